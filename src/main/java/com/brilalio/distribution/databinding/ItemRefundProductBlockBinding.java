/*
 * Abstract binding for item_refund_product_block that exposes a TextView and a plain View as final
 * fields, which the concrete ItemRefundProductBlockBindingImpl fills. Callers get an instance in
 * one of two ways. They can inflate the layout through an inflate overload, and every overload
 * ends in ViewDataBinding.inflateInternal with R.layout.item_refund_product_block. Or they can
 * attach to an already inflated root with bind. The overloads without a component argument pass
 * DataBindingUtil's default component on to the deprecated overloads that take one.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

/**
 * Binding for item_refund_product_block: one refunded product's lines and the divider
 * below it.
 */
public abstract class ItemRefundProductBlockBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvRefundProductLines;

    /**
     * Typed as View rather than a widget subclass, so only plain View methods such as visibility
     * are reachable through it.
     */
    @NonNull
    public final View vRefundProductDivider;

    /**
     * _localFieldCount is the number of observable fields the subclass watches. The concrete
     * subclass passes 0.
     */
    protected ItemRefundProductBlockBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView tvRefundProductLines, View vRefundProductDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvRefundProductLines = tvRefundProductLines;
        this.vRefundProductDivider = vRefundProductDivider;
    }

    @NonNull
    public static ItemRefundProductBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout parameters and the inflated
        // view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRefundProductBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemRefundProductBlockBinding>inflateInternal(inflater, R.layout.item_refund_product_block, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRefundProductBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRefundProductBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the view comes back detached and without
        // parent layout parameters.
        return ViewDataBinding.<ItemRefundProductBlockBinding>inflateInternal(inflater, R.layout.item_refund_product_block, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_refund_product_block layout.
     */
    public static ItemRefundProductBlockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRefundProductBlockBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for this layout id on the given view, then narrows it to
        // this type.
        return (ItemRefundProductBlockBinding)bind(component, view, R.layout.item_refund_product_block);
    }
}
