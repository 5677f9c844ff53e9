/*
 * Holds the two views the main screen reaches through its binding, the bottom RadioGroup and the
 * MyRadioButton for refunds, and offers the usual inflate and bind entry points for activity_main.
 * Both fields are set once by the subclass constructor and never change. The overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated ones.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;
import com.brilalio.distribution.views.MyRadioButton;

/**
 * Binding for activity_main: the bottom tab group and the refund tab, which carries the
 * pending-refund badge.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final MyRadioButton rbRefund;

    @NonNull
    public final RadioGroup rgNavigation;

    /**
     * rbRefund comes before rgNavigation here, while the subclass maps them to slots 2 and 1, so
     * callers of this constructor must keep this order.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MyRadioButton rbRefund, RadioGroup rgNavigation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rbRefund = rbRefund;
        this.rgNavigation = rgNavigation;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding created for the freshly inflated activity_main; the result is
        // attached to root only when attachToRoot is true.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the caller must add the returned root to a container
        // itself.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_main layout.
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
