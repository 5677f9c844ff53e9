package androidx.databinding;

/**
 * The component interface the data-binding compiler would generate for this app. The app declares
 * no instance @BindingAdapter methods, so it has no getters.
 */
public interface DataBindingComponent {
}
