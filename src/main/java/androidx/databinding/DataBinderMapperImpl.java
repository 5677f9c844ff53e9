package androidx.databinding;

/**
 * The root mapper the data-binding compiler would generate for this app. DataBindingUtil loads it
 * by this name; it hands every lookup to the app's own mapper, whose collectDependencies() adds
 * the mappers of the libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.brilalio.distribution.DataBinderMapperImpl());
    }
}
