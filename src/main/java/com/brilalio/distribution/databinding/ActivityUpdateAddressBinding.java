/*
 * Declares the typed view handles for the address-update layout, together with static entry points
 * that create a binding for it or attach one to an existing view. Callers either inflate the
 * layout through an inflate overload or wrap an already inflated root with bind. Both paths end in
 * the data binding library, which builds the concrete subclass and hands each view to the
 * constructor here. The layout's one bindable variable is a click listener, exposed through the
 * abstract setter and the getter below.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.brilalio.distribution.R;

/**
 * Subclasses supply the setter and the rebind steps. This type only holds view references, which
 * are final and set once, so they stay the same for the binding's life.
 */
public abstract class ActivityUpdateAddressBinding extends ViewDataBinding {
    @NonNull
    public final Button btChoosePhoto;
    @NonNull
    public final Button btGetLngLat;
    @NonNull
    public final Button btUploadInfo;
    @NonNull
    public final Button btnOneKeyFill;
    @NonNull
    public final EditText etAddressDescribe;
    /**
     * Held as a plain View, so this class gives no nested binding object for the title area.
     */
    @NonNull
    public final View includeTitle;
    @NonNull
    public final LinearLayout llImages;
    @NonNull
    public final LinearLayout llMapFocusCurrent;
    @NonNull
    public final LinearLayout llMapFocusOriginal;
    @NonNull
    public final LinearLayout llUpdateAddress;
    @NonNull
    public final MapView mapViewUpdateAddress;
    @NonNull
    public final TextView tvAddressDescCounter;
    @NonNull
    public final TextView tvCurrentLnglat;
    @NonNull
    public final TextView tvCurrentLocationName;
    @NonNull
    public final TextView tvDistanceDiff;
    @NonNull
    public final TextView tvLat;
    @NonNull
    public final TextView tvLng;
    @NonNull
    public final TextView tvMapLegendCurrent;
    @NonNull
    public final TextView tvMapLegendOriginal;
    @NonNull
    public final TextView tvOldAddress;
    @NonNull
    public final TextView tvOldLnglat;
    @NonNull
    public final TextView tvUpdateAddressInfo;
    /**
     * Backing field for the bindable listener. It is null until setMyClick stores something, and
     * getMyClick returns it as stored.
     */
    @Bindable
    protected View.OnClickListener mMyClick;

    /**
     * Receives views already located by the subclass, in parameter order. _localFieldCount tells
     * the base class how many observable fields this binding tracks.
     */
    protected ActivityUpdateAddressBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btChoosePhoto, 
            Button btGetLngLat, Button btUploadInfo, Button btnOneKeyFill, EditText etAddressDescribe, 
            View includeTitle, LinearLayout llImages, LinearLayout llMapFocusCurrent, 
            LinearLayout llMapFocusOriginal, LinearLayout llUpdateAddress, MapView mapViewUpdateAddress, 
            TextView tvAddressDescCounter, TextView tvCurrentLnglat, TextView tvCurrentLocationName, 
            TextView tvDistanceDiff, TextView tvLat, TextView tvLng, TextView tvMapLegendCurrent, 
            TextView tvMapLegendOriginal, TextView tvOldAddress, TextView tvOldLnglat, 
            TextView tvUpdateAddressInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btChoosePhoto = btChoosePhoto;
        this.btGetLngLat = btGetLngLat;
        this.btUploadInfo = btUploadInfo;
        this.btnOneKeyFill = btnOneKeyFill;
        this.etAddressDescribe = etAddressDescribe;
        this.includeTitle = includeTitle;
        this.llImages = llImages;
        this.llMapFocusCurrent = llMapFocusCurrent;
        this.llMapFocusOriginal = llMapFocusOriginal;
        this.llUpdateAddress = llUpdateAddress;
        this.mapViewUpdateAddress = mapViewUpdateAddress;
        this.tvAddressDescCounter = tvAddressDescCounter;
        this.tvCurrentLnglat = tvCurrentLnglat;
        this.tvCurrentLocationName = tvCurrentLocationName;
        this.tvDistanceDiff = tvDistanceDiff;
        this.tvLat = tvLat;
        this.tvLng = tvLng;
        this.tvMapLegendCurrent = tvMapLegendCurrent;
        this.tvMapLegendOriginal = tvMapLegendOriginal;
        this.tvOldAddress = tvOldAddress;
        this.tvOldLnglat = tvOldLnglat;
        this.tvUpdateAddressInfo = tvUpdateAddressInfo;
    }

    /**
     * Implemented by the subclass, which decides whether storing the listener also schedules a
     * rebind.
     */
    public abstract void setMyClick(@Nullable View.OnClickListener MyClick);

    @Nullable
    public View.OnClickListener getMyClick() {
        return mMyClick;
    }

    /**
     * Uses the default binding component. With attachToRoot false, the root only supplies layout
     * parameters and the caller must add the returned root view itself.
     */
    @NonNull
    public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The library inflates activity_update_address and constructs the matching subclass. The
     * component argument is passed through unchanged.
     */
    @Deprecated
    @NonNull
    public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityUpdateAddressBinding>inflateInternal(inflater, R.layout.activity_update_address, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityUpdateAddressBinding>inflateInternal(inflater, R.layout.activity_update_address, null, false, component);
    }
    /**
     * Expects the root of a view inflated from this layout, since the lookup is keyed on that
     * layout resource.
     */
    @NonNull
    public static ActivityUpdateAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityUpdateAddressBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityUpdateAddressBinding)bind(component, view, R.layout.activity_update_address);
    }
}
