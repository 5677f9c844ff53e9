/*
 * Abstract binding for item_supplement_order that exposes twenty-one views as public final fields.
 * There are fifteen TextViews, including the two QR buttons, five LinearLayouts and one ImageView.
 * A concrete subclass finds the views and passes them into the constructor, and this class only
 * stores them. Instances come from the inflate overloads, which all resolve to
 * ViewDataBinding.inflateInternal with R.layout.item_supplement_order, or from bind on an existing
 * root. Overloads without a component pass DataBindingUtil's default component.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

/**
 * Binding for item_supplement_order, one unpaid cash-on-delivery order: appointment and pay
 * method, customer and address, the QR actions and the expandable order details.
 */
public abstract class ItemSupplementOrderBinding extends ViewDataBinding {
    /**
     * Every view field is final and set exactly once in the constructor. The values come from the
     * subclass, so nothing here looks a view up itself.
     */
    @NonNull
    public final TextView btnForwardQr;

    @NonNull
    public final TextView btnShowQr;

    @NonNull
    public final ImageView ivSupplementDial;

    /**
     * llExpandDeliveryNo and llExpandOrderNo are LinearLayouts, separate from the TextViews
     * tvExpandDeliveryNo and tvExpandOrderNo. Code can reach the container and the text
     * independently.
     */
    @NonNull
    public final LinearLayout llExpandDeliveryNo;

    @NonNull
    public final LinearLayout llExpandOrderNo;

    /**
     * llSupplementExpand is a LinearLayout distinct from the TextView tvSupplementExpand, so the
     * two must not be confused when changing visibility or text.
     */
    @NonNull
    public final LinearLayout llSupplementExpand;

    @NonNull
    public final LinearLayout llSupplementProducts;

    @NonNull
    public final LinearLayout llSupplementTimeRow;

    @NonNull
    public final TextView tvExpandAssignNo;

    @NonNull
    public final TextView tvExpandDeliveryNo;

    @NonNull
    public final TextView tvExpandOrderNo;

    @NonNull
    public final TextView tvExpandStatPayable;

    @NonNull
    public final TextView tvExpandStatProductPrice;

    @NonNull
    public final TextView tvExpandStatTotalNum;

    @NonNull
    public final TextView tvPayMethod;

    @NonNull
    public final TextView tvSupplementAddress;

    @NonNull
    public final TextView tvSupplementExpand;

    @NonNull
    public final TextView tvSupplementExtend;

    @NonNull
    public final TextView tvSupplementNamePhone;

    @NonNull
    public final TextView tvSupplementRemark;

    @NonNull
    public final TextView tvSupplementTime;

    /**
     * Twenty-one views arrive in alphabetical field order. Fifteen of the parameters are
     * TextViews, so a subclass that passes two of them in the wrong order still compiles but swaps
     * what the fields point to.
     */
    protected ItemSupplementOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnForwardQr, TextView btnShowQr, ImageView ivSupplementDial,
            LinearLayout llExpandDeliveryNo, LinearLayout llExpandOrderNo,
            LinearLayout llSupplementExpand, LinearLayout llSupplementProducts,
            LinearLayout llSupplementTimeRow, TextView tvExpandAssignNo,
            TextView tvExpandDeliveryNo, TextView tvExpandOrderNo, TextView tvExpandStatPayable,
            TextView tvExpandStatProductPrice, TextView tvExpandStatTotalNum, TextView tvPayMethod,
            TextView tvSupplementAddress, TextView tvSupplementExpand, TextView tvSupplementExtend,
            TextView tvSupplementNamePhone, TextView tvSupplementRemark, TextView tvSupplementTime) {
        // _localFieldCount goes to ViewDataBinding unchanged. The fields can be assigned only
        // after this call returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnForwardQr = btnForwardQr;
        this.btnShowQr = btnShowQr;
        this.ivSupplementDial = ivSupplementDial;
        this.llExpandDeliveryNo = llExpandDeliveryNo;
        this.llExpandOrderNo = llExpandOrderNo;
        this.llSupplementExpand = llSupplementExpand;
        this.llSupplementProducts = llSupplementProducts;
        this.llSupplementTimeRow = llSupplementTimeRow;
        this.tvExpandAssignNo = tvExpandAssignNo;
        this.tvExpandDeliveryNo = tvExpandDeliveryNo;
        this.tvExpandOrderNo = tvExpandOrderNo;
        this.tvExpandStatPayable = tvExpandStatPayable;
        this.tvExpandStatProductPrice = tvExpandStatProductPrice;
        this.tvExpandStatTotalNum = tvExpandStatTotalNum;
        this.tvPayMethod = tvPayMethod;
        this.tvSupplementAddress = tvSupplementAddress;
        this.tvSupplementExpand = tvSupplementExpand;
        this.tvSupplementExtend = tvSupplementExtend;
        this.tvSupplementNamePhone = tvSupplementNamePhone;
        this.tvSupplementRemark = tvSupplementRemark;
        this.tvSupplementTime = tvSupplementTime;
    }

    @NonNull
    public static ItemSupplementOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the parent only provides layout parameters, and the row is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSupplementOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id given here decides which binding inflateInternal creates before the cast
        // to this type.
        return ViewDataBinding.<ItemSupplementOrderBinding>inflateInternal(inflater, R.layout.item_supplement_order, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSupplementOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component to the two-argument overload, which inflates
        // without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSupplementOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and attachToRoot false return a detached view without parent layout
        // parameters.
        return ViewDataBinding.<ItemSupplementOrderBinding>inflateInternal(inflater, R.layout.item_supplement_order, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_supplement_order layout.
     */
    public static ItemSupplementOrderBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component, the same one the inflate overloads use.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSupplementOrderBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for the view, creating it if none is attached yet, and narrows it to
        // this type.
        return (ItemSupplementOrderBinding)bind(component, view, R.layout.item_supplement_order);
    }
}
