/*
 * Abstract binding for item_sort_orderlist that carries one bindable variable, an OrderInfoBean.
 * ItemSortOrderlistBindingImpl implements setBean and turns the bean into text. This class only
 * holds the bean for getBean and provides the inflate and bind entry points. Every inflate
 * overload resolves to ViewDataBinding.inflateInternal with R.layout.item_sort_orderlist, and bind
 * attaches to an already inflated root.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;
import com.brilalio.distribution.bean.OrderInfoBean;

/**
 * Binding for item_sort_orderlist, one draggable row of the sort screen. Its texts come from
 * the bean variable.
 */
public abstract class ItemSortOrderlistBinding extends ViewDataBinding {
    /**
     * Written only through setBean in the subclass, which announces each change with
     * notifyPropertyChanged(1).
     */
    @Bindable
    protected OrderInfoBean mBean;

    /**
     * No view fields are passed here. The subclass keeps all four views private because they are
     * filled only from the bean.
     */
    protected ItemSortOrderlistBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The subclass stores the value, raises a dirty bit and requests a rebind. A null bean is
     * accepted and leaves the texts empty.
     */
    public abstract void setBean(@Nullable OrderInfoBean bean);

    @Nullable
    public OrderInfoBean getBean() {
        // Returns the last value given to setBean, or null before any call. Reading it never
        // causes a rebind.
        return mBean;
    }

    @NonNull
    public static ItemSortOrderlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSortOrderlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the parent only supplies layout parameters.
        return ViewDataBinding.<ItemSortOrderlistBinding>inflateInternal(inflater, R.layout.item_sort_orderlist, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSortOrderlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSortOrderlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the row comes back detached and without parent layout parameters.
        return ViewDataBinding.<ItemSortOrderlistBinding>inflateInternal(inflater, R.layout.item_sort_orderlist, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_sort_orderlist layout.
     */
    public static ItemSortOrderlistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSortOrderlistBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding on the view for this layout id, then narrows it to this
        // type.
        return (ItemSortOrderlistBinding)bind(component, view, R.layout.item_sort_orderlist);
    }
}
