/*
 * Declares the my-orders screen's view references and its one bindable value, the shared click
 * listener. A subclass fills the seven view fields once in the constructor. It also implements
 * setMyClick so that storing a listener marks the binding dirty and schedules a rebind; getMyClick
 * only reads the stored value. The static inflate and bind overloads load or adopt
 * activity_my_orders, and the shorter ones use DataBindingUtil's default component.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilalio.distribution.R;

/**
 * Binding for activity_my_orders: the date picker in the title bar, the search row and the
 * refreshable order list. Clicks on the back, date and search views go to myClick.
 */
public abstract class ActivityMyOrdersBinding extends ViewDataBinding {
    @NonNull
    public final TextView btSearch;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final SwipeRefreshLayout fragmentHomeRefresh;

    @NonNull
    public final LinearLayout llDatePicker;

    @NonNull
    public final LinearLayout llLeft;

    @NonNull
    public final RecyclerView rvTaskList;

    @NonNull
    public final TextView tvRight;

    /**
     * One listener serves every clickable view on this page; null turns the clicks into
     * no-ops.
     */
    @Bindable
    protected View.OnClickListener mMyClick;

    /**
     * Parameter order is a positional contract with the subclass. btSearch and tvRight are both
     * TextViews, and llDatePicker and llLeft are both LinearLayouts, so a swap would compile but
     * attach clicks to the wrong view.
     */
    protected ActivityMyOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btSearch, EditText etSearch, SwipeRefreshLayout fragmentHomeRefresh,
            LinearLayout llDatePicker, LinearLayout llLeft, RecyclerView rvTaskList,
            TextView tvRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btSearch = btSearch;
        this.etSearch = etSearch;
        this.fragmentHomeRefresh = fragmentHomeRefresh;
        this.llDatePicker = llDatePicker;
        this.llLeft = llLeft;
        this.rvTaskList = rvTaskList;
        this.tvRight = tvRight;
    }

    /**
     * Implementations store the listener in mMyClick, because click dispatch reads that field at
     * the moment of each click.
     */
    public abstract void setMyClick(@Nullable View.OnClickListener myClick);

    @Nullable
    public View.OnClickListener getMyClick() {
        // Returns null until setMyClick is called, since the field has no initializer.
        return mMyClick;
    }

    @NonNull
    public static ActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_my_orders and returns its binding; the result is attached to root only
        // when attachToRoot is true.
        return ViewDataBinding.<ActivityMyOrdersBinding>inflateInternal(inflater, R.layout.activity_my_orders, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses no parent and no attach, so the caller places the returned root itself.
        return ViewDataBinding.<ActivityMyOrdersBinding>inflateInternal(inflater, R.layout.activity_my_orders, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_my_orders layout.
     */
    public static ActivityMyOrdersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyOrdersBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMyOrdersBinding)bind(component, view, R.layout.activity_my_orders);
    }
}
