/*
 * Exposes every view of the R.layout.item_task_list layout as a public final, non-null field.
 * These are buttons, a checkbox, image views, nested LinearLayouts, a FlowTabLayout, a
 * RecyclerView, a MyRadioButton and many TextViews. Instances come from the inflate overloads,
 * which inflate a fresh copy, or from bind, which wraps an existing root view. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads, which call ViewDataBinding with this layout id. Declares no bindable variables, so
 * the class only looks up views; callers set text, listeners and visibility themselves.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.views.FlowTabLayout;
import com.brilalio.distribution.widget.MyRadioButton;

/**
 * Declared abstract, with a protected constructor, so only a subclass, reached through inflate or
 * bind, can create it. Holds no state apart from the view references.
 */
public abstract class ItemTaskListBinding extends ViewDataBinding {
    /**
     * The five Button fields are only references. This class attaches no click listeners, so
     * callers must wire each one.
     */
    @NonNull
    public final Button btCall;

    @NonNull
    public final Button btMakeCollection;

    @NonNull
    public final Button btOrderInfo;

    @NonNull
    public final Button btSetDeliveryStatus;

    @NonNull
    public final Button btUpdateAddress;

    /**
     * cbSelect is an AppCompatCheckBox and flSelect is the FrameLayout kept beside it. Both are
     * exposed separately, so callers can change the checkbox state and the container's visibility
     * on their own.
     */
    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final FrameLayout flSelect;

    @NonNull
    public final ImageView ivCopyDeliveryNo;

    @NonNull
    public final ImageView ivCopyOrderNo;

    /**
     * ivStretch, tvStretch and llStretch are three separate references. Changing one of them has
     * no effect on the other two unless the caller links them.
     */
    @NonNull
    public final ImageView ivStretch;

    /**
     * The LinearLayout fields give callers direct access to container views, for example to toggle
     * visibility or add children. None of them is filled from data here.
     */
    @NonNull
    public final LinearLayout llActionNav;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llContentExtension;

    @NonNull
    public final LinearLayout llDeliveryOrderDetail;

    @NonNull
    public final LinearLayout llImg;

    @NonNull
    public final LinearLayout llOrderActions;

    @NonNull
    public final LinearLayout llOrderDetail;

    @NonNull
    public final LinearLayout llPutPlace;

    @NonNull
    public final LinearLayout llSeqMeta;

    @NonNull
    public final LinearLayout llStretch;

    @NonNull
    public final LinearLayout llTimeRange;

    /**
     * Typed as the app's own FlowTabLayout rather than a platform view, so callers can reach its
     * own methods without casting.
     */
    @NonNull
    public final FlowTabLayout mFlowTabLayout;

    /**
     * A RecyclerView with no adapter or layout manager set by this class. The code that binds a
     * task row must attach both before any child appears.
     */
    @NonNull
    public final RecyclerView rvPutPlace;

    /**
     * The TextView fields are plain view handles. Their text is whatever the layout sets until a
     * caller overwrites it.
     */
    @NonNull
    public final TextView tvActionFixLocation;

    @NonNull
    public final TextView tvActionSms;

    @NonNull
    public final TextView tvAddressDescription;

    @NonNull
    public final TextView tvAssignNo;

    @NonNull
    public final TextView tvCustomerNo;

    @NonNull
    public final TextView tvCustomerTag;

    @NonNull
    public final TextView tvDeliveryDate;

    @NonNull
    public final TextView tvDeliveryOrderNumber;

    @NonNull
    public final TextView tvDeliveryTime;

    @NonNull
    public final TextView tvDetailAddress;

    /**
     * A separate TextView from tvDetailAddress, so the two can be filled or hidden on their own.
     */
    @NonNull
    public final TextView tvDetailAddress2;

    @NonNull
    public final TextView tvDistrictStreet;

    @NonNull
    public final TextView tvExtendNum;

    @NonNull
    public final TextView tvLocationDistance;

    @NonNull
    public final TextView tvMerchantName;

    /**
     * Despite the tv prefix, this field's declared type is MyRadioButton, and any code that casts
     * it or sets checked state must treat it as that type.
     */
    @NonNull
    public final MyRadioButton tvMerchantTelephone;

    @NonNull
    public final TextView tvOrderNumber;

    @NonNull
    public final TextView tvOrderStatus;

    @NonNull
    public final TextView tvPayablePrice;

    @NonNull
    public final TextView tvPaymethod;

    @NonNull
    public final TextView tvPieceCount;

    @NonNull
    public final TextView tvRemark;

    @NonNull
    public final TextView tvSeqNo;

    @NonNull
    public final TextView tvStretch;

    @NonNull
    public final TextView tvTotalNum;

    @NonNull
    public final TextView tvTotalPrice;

    /**
     * The parameter order must match the field order exactly, because the subclass passes views by
     * position. Swapping two parameters of the same type would compile and silently bind the wrong
     * views.
     */
    protected ItemTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull Button btCall, @NonNull Button btMakeCollection, @NonNull Button btOrderInfo,
            @NonNull Button btSetDeliveryStatus, @NonNull Button btUpdateAddress,
            @NonNull AppCompatCheckBox cbSelect, @NonNull FrameLayout flSelect,
            @NonNull ImageView ivCopyDeliveryNo, @NonNull ImageView ivCopyOrderNo,
            @NonNull ImageView ivStretch, @NonNull LinearLayout llActionNav,
            @NonNull LinearLayout llContent, @NonNull LinearLayout llContentExtension,
            @NonNull LinearLayout llDeliveryOrderDetail, @NonNull LinearLayout llImg,
            @NonNull LinearLayout llOrderActions, @NonNull LinearLayout llOrderDetail,
            @NonNull LinearLayout llPutPlace, @NonNull LinearLayout llSeqMeta,
            @NonNull LinearLayout llStretch, @NonNull LinearLayout llTimeRange,
            @NonNull FlowTabLayout mFlowTabLayout, @NonNull RecyclerView rvPutPlace,
            @NonNull TextView tvActionFixLocation, @NonNull TextView tvActionSms,
            @NonNull TextView tvAddressDescription, @NonNull TextView tvAssignNo,
            @NonNull TextView tvCustomerNo, @NonNull TextView tvCustomerTag,
            @NonNull TextView tvDeliveryDate, @NonNull TextView tvDeliveryOrderNumber,
            @NonNull TextView tvDeliveryTime, @NonNull TextView tvDetailAddress,
            @NonNull TextView tvDetailAddress2, @NonNull TextView tvDistrictStreet,
            @NonNull TextView tvExtendNum, @NonNull TextView tvLocationDistance,
            @NonNull TextView tvMerchantName, @NonNull MyRadioButton tvMerchantTelephone,
            @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderStatus,
            @NonNull TextView tvPayablePrice, @NonNull TextView tvPaymethod,
            @NonNull TextView tvPieceCount, @NonNull TextView tvRemark, @NonNull TextView tvSeqNo,
            @NonNull TextView tvStretch, @NonNull TextView tvTotalNum,
            @NonNull TextView tvTotalPrice) {
        // The component, root and count of observed local fields go to ViewDataBinding first,
        // before the fields are set, since Java requires the super call to come first.
        super(_bindingComponent, _root, _localFieldCount);
        this.btCall = btCall;
        this.btMakeCollection = btMakeCollection;
        this.btOrderInfo = btOrderInfo;
        this.btSetDeliveryStatus = btSetDeliveryStatus;
        this.btUpdateAddress = btUpdateAddress;
        this.cbSelect = cbSelect;
        this.flSelect = flSelect;
        this.ivCopyDeliveryNo = ivCopyDeliveryNo;
        this.ivCopyOrderNo = ivCopyOrderNo;
        this.ivStretch = ivStretch;
        this.llActionNav = llActionNav;
        this.llContent = llContent;
        this.llContentExtension = llContentExtension;
        this.llDeliveryOrderDetail = llDeliveryOrderDetail;
        this.llImg = llImg;
        this.llOrderActions = llOrderActions;
        this.llOrderDetail = llOrderDetail;
        this.llPutPlace = llPutPlace;
        this.llSeqMeta = llSeqMeta;
        this.llStretch = llStretch;
        this.llTimeRange = llTimeRange;
        this.mFlowTabLayout = mFlowTabLayout;
        this.rvPutPlace = rvPutPlace;
        this.tvActionFixLocation = tvActionFixLocation;
        this.tvActionSms = tvActionSms;
        this.tvAddressDescription = tvAddressDescription;
        this.tvAssignNo = tvAssignNo;
        this.tvCustomerNo = tvCustomerNo;
        this.tvCustomerTag = tvCustomerTag;
        this.tvDeliveryDate = tvDeliveryDate;
        this.tvDeliveryOrderNumber = tvDeliveryOrderNumber;
        this.tvDeliveryTime = tvDeliveryTime;
        this.tvDetailAddress = tvDetailAddress;
        this.tvDetailAddress2 = tvDetailAddress2;
        this.tvDistrictStreet = tvDistrictStreet;
        this.tvExtendNum = tvExtendNum;
        this.tvLocationDistance = tvLocationDistance;
        this.tvMerchantName = tvMerchantName;
        this.tvMerchantTelephone = tvMerchantTelephone;
        this.tvOrderNumber = tvOrderNumber;
        this.tvOrderStatus = tvOrderStatus;
        this.tvPayablePrice = tvPayablePrice;
        this.tvPaymethod = tvPaymethod;
        this.tvPieceCount = tvPieceCount;
        this.tvRemark = tvRemark;
        this.tvSeqNo = tvSeqNo;
        this.tvStretch = tvStretch;
        this.tvTotalNum = tvTotalNum;
        this.tvTotalPrice = tvTotalPrice;
    }

    @NonNull
    public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the returned root has no parent.
        // That suits code that adds the view to a container itself.
        return ViewDataBinding.<ItemTaskListBinding>inflateInternal(inflater, R.layout.item_task_list, null, false, component);
    }

    @NonNull
    public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, so code that never registers one still reaches the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true and root is non-null, the inflated layout is added to root as
        // part of inflation.
        return ViewDataBinding.<ItemTaskListBinding>inflateInternal(inflater, R.layout.item_task_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTaskListBinding bind(@NonNull View view) {
        // Binds using DataBindingUtil.getDefaultComponent().
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTaskListBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup uses the item_task_list layout id; its ViewDataBinding result is cast to this
        // type.
        return (ItemTaskListBinding)bind(component, view, R.layout.item_task_list);
    }
}
