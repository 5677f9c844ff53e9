/*
 * Abstract binding for item_refund_task that holds ten views as public final fields: a CheckBox,
 * two TextViews used as buttons, three other TextViews and four LinearLayouts.
 * ItemRefundTaskBindingImpl finds the views and passes them in. Instances come from the inflate
 * overloads, which all resolve to ViewDataBinding.inflateInternal with R.layout.item_refund_task,
 * or from bind on an existing root. The overloads without a component pass DataBindingUtil's
 * default one.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

/**
 * Binding for item_refund_task: the selection box, merchant and detail lines, the
 * collapsible product area and the fetch / reject actions of one refund task.
 */
public abstract class ItemRefundTaskBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once by the constructor. For example, btnFetch is filled
     * from slot 10 of the array the concrete binding maps.
     */
    @NonNull
    public final TextView btnFetch;

    @NonNull
    public final TextView btnReject;

    @NonNull
    public final CheckBox cbRefundSelect;

    /**
     * llRefundActions, slot 8, is a separate container from the two TextView buttons btnReject and
     * btnFetch, slots 9 and 10.
     */
    @NonNull
    public final LinearLayout llRefundActions;

    @NonNull
    public final LinearLayout llRefundProductArea;

    @NonNull
    public final LinearLayout llRefundProductList;

    @NonNull
    public final LinearLayout llRefundToggleProducts;

    @NonNull
    public final TextView tvRefundLines;

    @NonNull
    public final TextView tvRefundMerchant;

    @NonNull
    public final TextView tvRefundProductChevron;

    /**
     * Parameters come in alphabetical field order. Adjacent parameters often share a type, so a
     * subclass that swaps two TextViews or two LinearLayouts still compiles but points the fields
     * at the wrong views.
     */
    protected ItemRefundTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnFetch, TextView btnReject, CheckBox cbRefundSelect,
            LinearLayout llRefundActions, LinearLayout llRefundProductArea,
            LinearLayout llRefundProductList, LinearLayout llRefundToggleProducts,
            TextView tvRefundLines, TextView tvRefundMerchant, TextView tvRefundProductChevron) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFetch = btnFetch;
        this.btnReject = btnReject;
        this.cbRefundSelect = cbRefundSelect;
        this.llRefundActions = llRefundActions;
        this.llRefundProductArea = llRefundProductArea;
        this.llRefundProductList = llRefundProductList;
        this.llRefundToggleProducts = llRefundToggleProducts;
        this.tvRefundLines = tvRefundLines;
        this.tvRefundMerchant = tvRefundMerchant;
        this.tvRefundProductChevron = tvRefundProductChevron;
    }

    @NonNull
    public static ItemRefundTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the parent only provides layout parameters, and the item view is
        // not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRefundTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id passed here decides which binding class inflateInternal builds before the
        // cast to this type.
        return ViewDataBinding.<ItemRefundTaskBinding>inflateInternal(inflater, R.layout.item_refund_task, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRefundTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRefundTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the returned root is detached and has no parent layout
        // parameters.
        return ViewDataBinding.<ItemRefundTaskBinding>inflateInternal(inflater, R.layout.item_refund_task, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_refund_task layout.
     */
    public static ItemRefundTaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRefundTaskBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for the view, creating it if the view carries none yet, and narrows
        // it to this type.
        return (ItemRefundTaskBinding)bind(component, view, R.layout.item_refund_task);
    }
}
