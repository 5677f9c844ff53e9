/*
 * Declares the view holder for the activity_route_sequence_adjust layout: two action TextViews, a
 * Baidu map MapView, a RecyclerView, a LinearLayout and eight detail TextViews. It declares no
 * bindable variables, so the views are reached only through the public final fields. Overloads
 * without a component argument forward to deprecated twins with
 * DataBindingUtil.getDefaultComponent(). Those twins call ViewDataBinding to inflate or bind the
 * layout and return its concrete binding class typed as this one.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.brilalio.distribution.R;

public abstract class ActivityRouteSequenceAdjustBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnRestoreSystemSort;
    @NonNull
    public final TextView btnSaveSequence;
    @NonNull
    public final LinearLayout layoutDetailCard;
    /**
     * Held as a plain reference; this class makes no calls on the map view itself.
     */
    @NonNull
    public final MapView mapView;
    @NonNull
    public final RecyclerView rvRouteSequenceGrid;
    @NonNull
    public final TextView tvDetailAddress;
    @NonNull
    public final TextView tvDetailAssignNo;
    @NonNull
    public final TextView tvDetailCustomerTag;
    @NonNull
    public final TextView tvDetailDistance;
    @NonNull
    public final TextView tvDetailIndex;
    @NonNull
    public final TextView tvDetailItemCount;
    @NonNull
    public final TextView tvDetailMerchantName;
    @NonNull
    public final TextView tvDetailTimeWindow;

    /**
     * Fields are assigned in declaration order from the arguments the concrete subclass supplies,
     * and _localFieldCount goes straight to ViewDataBinding.
     */
    protected ActivityRouteSequenceAdjustBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            TextView btnRestoreSystemSort,
            TextView btnSaveSequence,
            LinearLayout layoutDetailCard,
            MapView mapView,
            RecyclerView rvRouteSequenceGrid,
            TextView tvDetailAddress,
            TextView tvDetailAssignNo,
            TextView tvDetailCustomerTag,
            TextView tvDetailDistance,
            TextView tvDetailIndex,
            TextView tvDetailItemCount,
            TextView tvDetailMerchantName,
            TextView tvDetailTimeWindow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRestoreSystemSort = btnRestoreSystemSort;
        this.btnSaveSequence = btnSaveSequence;
        this.layoutDetailCard = layoutDetailCard;
        this.mapView = mapView;
        this.rvRouteSequenceGrid = rvRouteSequenceGrid;
        this.tvDetailAddress = tvDetailAddress;
        this.tvDetailAssignNo = tvDetailAssignNo;
        this.tvDetailCustomerTag = tvDetailCustomerTag;
        this.tvDetailDistance = tvDetailDistance;
        this.tvDetailIndex = tvDetailIndex;
        this.tvDetailItemCount = tvDetailItemCount;
        this.tvDetailMerchantName = tvDetailMerchantName;
        this.tvDetailTimeWindow = tvDetailTimeWindow;
    }

    @NonNull
    public static ActivityRouteSequenceAdjustBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // If attachToRoot is false, root only supplies layout params and the returned view has no
        // parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRouteSequenceAdjustBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_route_sequence_adjust and returns the binding
        // that DataBindingUtil maps to that layout id.
        return ViewDataBinding.<ActivityRouteSequenceAdjustBinding>inflateInternal(inflater,
                R.layout.activity_route_sequence_adjust, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRouteSequenceAdjustBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers without a parent ViewGroup; it forwards through the deprecated overload
        // below with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRouteSequenceAdjustBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with false adds the view to no parent and leaves its layout_ attributes
        // without a parent to resolve against.
        return ViewDataBinding.<ActivityRouteSequenceAdjustBinding>inflateInternal(inflater,
                R.layout.activity_route_sequence_adjust, null, false, component);
    }

    @NonNull
    public static ActivityRouteSequenceAdjustBinding bind(@NonNull View view) {
        // Binds to a view already inflated from activity_route_sequence_adjust instead of
        // inflating it again. @NonNull here is only an annotation, because the value comes from
        // the cast in the overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRouteSequenceAdjustBinding bind(@NonNull View view, @Nullable Object component) {
        // The superclass bind returns a plain ViewDataBinding. The cast holds because the layout
        // id selects this layout's concrete binding.
        return (ActivityRouteSequenceAdjustBinding) bind(component, view, R.layout.activity_route_sequence_adjust);
    }
}
