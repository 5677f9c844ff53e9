/*
 * Declares the typed views of the shared title bar layout and two bindable click listeners, one
 * for the left area and one for the right. The order-info binding holds it as a nested binding and
 * sets the left listener through setOnImgLeftClick. The inflate and bind methods give standalone
 * access.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

public abstract class CommonTitleViewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llLeft;
    @NonNull
    public final LinearLayout llRight;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvTitle;
    /**
     * Left-area listener. The subclass copies it onto llLeft during a rebind.
     */
    @Bindable
    protected View.OnClickListener mOnImgLeftClick;
    /**
     * Right-area listener. The concrete setter stores it without applying it to any view.
     */
    @Bindable
    protected View.OnClickListener mOnImgRightClick;

    /**
     * Receives the four views located by the subclass. They are final and stay the same for the
     * binding's life.
     */
    protected CommonTitleViewBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llLeft, 
            LinearLayout llRight, TextView tvRight, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract, so the subclass can mark its dirty flag and schedule a rebind when this listener
     * changes.
     */
    public abstract void setOnImgLeftClick(@Nullable View.OnClickListener onImgLeftClick);

    @Nullable
    public View.OnClickListener getOnImgLeftClick() {
        return mOnImgLeftClick;
    }

    public abstract void setOnImgRightClick(@Nullable View.OnClickListener onImgRightClick);

    @Nullable
    public View.OnClickListener getOnImgRightClick() {
        return mOnImgRightClick;
    }

    @NonNull
    public static CommonTitleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CommonTitleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CommonTitleViewBinding>inflateInternal(inflater, R.layout.common_title_view, root, attachToRoot, component);
    }
    @NonNull
    public static CommonTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CommonTitleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CommonTitleViewBinding>inflateInternal(inflater, R.layout.common_title_view, null, false, component);
    }
    /**
     * Expects the root of a view inflated from common_title_view.
     */
    @NonNull
    public static CommonTitleViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CommonTitleViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (CommonTitleViewBinding)bind(component, view, R.layout.common_title_view);
    }
}
