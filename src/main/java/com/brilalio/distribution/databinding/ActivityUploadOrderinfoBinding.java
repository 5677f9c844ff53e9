/*
 * Declares the typed view handles for the order-info upload layout, including the included title
 * bar as a nested binding, plus inflate and bind entry points that go through the data binding
 * library. The single bindable variable is a click listener. The concrete subclass decides how
 * that listener reaches the title bar.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;

public abstract class ActivityUploadOrderinfoBinding extends ViewDataBinding {
    @NonNull
    public final Button btSetDeliveryStatus;
    /**
     * A nested binding for the included title layout, so its views and listener variables are
     * reachable through this field rather than through plain views.
     */
    @NonNull
    public final CommonTitleViewBinding includeTitle;
    /**
     * A RelativeLayout. The concrete subclass assigns the layout root, bindings[0], to it.
     */
    @NonNull
    public final RelativeLayout llCenterFragmentRoot;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final RecyclerView precleView;
    @NonNull
    public final RecyclerView precleView2;
    @NonNull
    public final RelativeLayout rlTemperature;
    @NonNull
    public final RelativeLayout rlTemperaturePre;
    @NonNull
    public final TextView tvTemperature;
    @NonNull
    public final TextView tvTemperaturePre;
    /**
     * Null until setMyClick runs. The subclass reads it at click time instead of copying it into
     * views.
     */
    @Bindable
    protected View.OnClickListener mMyClick;

    /**
     * _localFieldCount is the number of observed fields. The subclass passes 1 so the nested title
     * binding can report changes back as field 0.
     */
    protected ActivityUploadOrderinfoBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btSetDeliveryStatus, 
            CommonTitleViewBinding includeTitle, RelativeLayout llCenterFragmentRoot, 
            LinearLayout llRoot, RecyclerView precleView, RecyclerView precleView2, 
            RelativeLayout rlTemperature, RelativeLayout rlTemperaturePre, TextView tvTemperature, 
            TextView tvTemperaturePre) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btSetDeliveryStatus = btSetDeliveryStatus;
        this.includeTitle = includeTitle;
        this.llCenterFragmentRoot = llCenterFragmentRoot;
        this.llRoot = llRoot;
        this.precleView = precleView;
        this.precleView2 = precleView2;
        this.rlTemperature = rlTemperature;
        this.rlTemperaturePre = rlTemperaturePre;
        this.tvTemperature = tvTemperature;
        this.tvTemperaturePre = tvTemperaturePre;
    }

    public abstract void setMyClick(@Nullable View.OnClickListener MyClick);

    @Nullable
    public View.OnClickListener getMyClick() {
        return mMyClick;
    }

    /**
     * Uses the default component. With attachToRoot false, the caller must add the returned root
     * view to a parent.
     */
    @NonNull
    public static ActivityUploadOrderinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityUploadOrderinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityUploadOrderinfoBinding>inflateInternal(inflater, R.layout.activity_upload_orderinfo, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityUploadOrderinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityUploadOrderinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityUploadOrderinfoBinding>inflateInternal(inflater, R.layout.activity_upload_orderinfo, null, false, component);
    }
    /**
     * Expects the root of a view already inflated from this layout.
     */
    @NonNull
    public static ActivityUploadOrderinfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityUploadOrderinfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityUploadOrderinfoBinding)bind(component, view, R.layout.activity_upload_orderinfo);
    }
}
