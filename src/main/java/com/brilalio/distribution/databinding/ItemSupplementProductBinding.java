/*
 * Holds typed, non-null references to the five views of the R.layout.item_supplement_product
 * layout, one ImageView and four TextViews. Callers get an instance in one of two ways: they
 * inflate that layout through an inflate overload, or they wrap a view that is already inflated
 * with bind. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, and that twin hands the layout id
 * to ViewDataBinding.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

/**
 * Declared abstract, so ViewDataBinding's layout-id lookup must return a concrete subclass. Every
 * view field is final and assigned once in the constructor.
 */
public abstract class ItemSupplementProductBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSupplementProductThumb;

    @NonNull
    public final TextView tvSupplementProductName;

    @NonNull
    public final TextView tvSupplementProductPriceQty;

    @NonNull
    public final TextView tvSupplementProductProvider;

    @NonNull
    public final TextView tvSupplementProductSpec;

    /**
     * Stores each view exactly as passed. The component, root view and count of observed local
     * fields go unchanged to ViewDataBinding.
     */
    protected ItemSupplementProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull ImageView ivSupplementProductThumb, @NonNull TextView tvSupplementProductName,
            @NonNull TextView tvSupplementProductPriceQty, @NonNull TextView tvSupplementProductProvider,
            @NonNull TextView tvSupplementProductSpec) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSupplementProductThumb = ivSupplementProductThumb;
        this.tvSupplementProductName = tvSupplementProductName;
        this.tvSupplementProductPriceQty = tvSupplementProductPriceQty;
        this.tvSupplementProductProvider = tvSupplementProductProvider;
        this.tvSupplementProductSpec = tvSupplementProductSpec;
    }

    @NonNull
    public static ItemSupplementProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSupplementProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the root view has no parent and
        // no parent layout params. The caller must add it to a hierarchy.
        return ViewDataBinding.<ItemSupplementProductBinding>inflateInternal(inflater, R.layout.item_supplement_product, null, false, component);
    }

    @NonNull
    public static ItemSupplementProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSupplementProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSupplementProductBinding>inflateInternal(inflater, R.layout.item_supplement_product, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSupplementProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSupplementProductBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on the item_supplement_product layout id, and its ViewDataBinding
        // result is cast to this type.
        return (ItemSupplementProductBinding)bind(component, view, R.layout.item_supplement_product);
    }
}
