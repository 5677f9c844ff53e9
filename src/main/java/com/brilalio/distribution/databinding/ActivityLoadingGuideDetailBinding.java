/*
 * Declares the typed view references for the loading-guide detail screen and the static ways to
 * obtain them. The inflate overloads inflate activity_loading_guide_detail and return the binding
 * the framework creates for it, while bind adopts an already inflated root. The forms without a
 * component argument fall back to DataBindingUtil's default component. A subclass fills every
 * field once in the constructor, so the references stay fixed for the binding's life, and no
 * bindable variables are declared here.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;

/**
 * Binding for activity_loading_guide_detail: the order header, the product list with its
 * case / non-case filter, the three submit actions and the draggable scan button.
 */
public abstract class ActivityLoadingGuideDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnActionFull;

    @NonNull
    public final android.widget.TextView btnActionNone;

    @NonNull
    public final android.widget.TextView btnActionPartial;

    /**
     * Held as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View dotNone;

    @NonNull
    public final View dotPartial;

    @NonNull
    public final TextView fabScan;

    @NonNull
    public final LinearLayout llFooter;

    @NonNull
    public final LinearLayout llLeft;

    @NonNull
    public final RadioGroup rgProductFilter;

    @NonNull
    public final RecyclerView rvProducts;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvAppointTime;

    @NonNull
    public final TextView tvMerchantName;

    @NonNull
    public final TextView tvReadonlyBadge;

    @NonNull
    public final TextView tvRouteLabel;

    @NonNull
    public final TextView tvSectionTitle;

    /**
     * Parameter order is the contract with the subclass, which passes views by position from its
     * slot array. Swapping two parameters of the same type, such as the three action TextViews,
     * would compile but bind the wrong views.
     */
    protected ActivityLoadingGuideDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, android.widget.TextView btnActionFull,
            android.widget.TextView btnActionNone, android.widget.TextView btnActionPartial,
            View dotNone, View dotPartial, TextView fabScan, LinearLayout llFooter,
            LinearLayout llLeft, RadioGroup rgProductFilter, RecyclerView rvProducts,
            TextView tvAddress, TextView tvAppointTime, TextView tvMerchantName,
            TextView tvReadonlyBadge, TextView tvRouteLabel, TextView tvSectionTitle) {
        // _localFieldCount is the number of observable fields the subclass tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnActionFull = btnActionFull;
        this.btnActionNone = btnActionNone;
        this.btnActionPartial = btnActionPartial;
        this.dotNone = dotNone;
        this.dotPartial = dotPartial;
        this.fabScan = fabScan;
        this.llFooter = llFooter;
        this.llLeft = llLeft;
        this.rgProductFilter = rgProductFilter;
        this.rvProducts = rvProducts;
        this.tvAddress = tvAddress;
        this.tvAppointTime = tvAppointTime;
        this.tvMerchantName = tvMerchantName;
        this.tvReadonlyBadge = tvReadonlyBadge;
        this.tvRouteLabel = tvRouteLabel;
        this.tvSectionTitle = tvSectionTitle;
    }

    @NonNull
    public static ActivityLoadingGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which is null unless the app has set
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoadingGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_loading_guide_detail, attaches it to root only when attachToRoot is
        // true, and returns the binding created for the inflated tree.
        return ViewDataBinding.<ActivityLoadingGuideDetailBinding>inflateInternal(inflater, R.layout.activity_loading_guide_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoadingGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoadingGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the result is detached and its root layout params are
        // not resolved against any parent.
        return ViewDataBinding.<ActivityLoadingGuideDetailBinding>inflateInternal(inflater, R.layout.activity_loading_guide_detail, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_loading_guide_detail layout.
     */
    public static ActivityLoadingGuideDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoadingGuideDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for an already inflated tree; the layout id selects which binding the
        // framework creates, and the cast narrows the framework's general return type.
        return (ActivityLoadingGuideDetailBinding)bind(component, view, R.layout.activity_loading_guide_detail);
    }
}
