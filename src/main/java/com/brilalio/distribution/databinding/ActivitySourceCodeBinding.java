/*
 * Declares the view fields and the bindable click variable of the activity_source_code layout's
 * binding, and provides static entry points that create it. The inflate overloads without a
 * component argument supply DataBindingUtil's default component. They delegate to the overloads
 * that call inflateInternal with R.layout.activity_source_code. The bind overloads follow the same
 * path for a view that is already inflated. Subclasses implement setMyClick so that a new listener
 * reaches the views.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

/**
 * Binding for activity_source_code: the shared title bar and the list of trace codes.
 */
public abstract class ActivitySourceCodeBinding extends ViewDataBinding {
    /**
     * includeTitle is a nested binding for the included title layout, not a view.
     */
    @NonNull
    public final CommonTitleViewBinding includeTitle;

    @NonNull
    public final ListView mListView;

    /**
     * Written only through the subclass setter; the getter below just returns it.
     */
    @Bindable
    protected View.OnClickListener mMyClick;

    protected ActivitySourceCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CommonTitleViewBinding includeTitle, ListView mListView) {
        // The local field count tells ViewDataBinding how many observed slots to reserve; the
        // subclass passes 1 for the title include.
        super(_bindingComponent, _root, _localFieldCount);
        this.includeTitle = includeTitle;
        this.mListView = mListView;
    }

    public abstract void setMyClick(@Nullable View.OnClickListener myClick);

    @Nullable
    public View.OnClickListener getMyClick() {
        return mMyClick;
    }

    @NonNull
    public static ActivitySourceCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the process-wide default component, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySourceCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySourceCodeBinding>inflateInternal(inflater, R.layout.activity_source_code, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySourceCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySourceCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated view is not added to any parent,
        // so the caller must attach it.
        return ViewDataBinding.<ActivitySourceCodeBinding>inflateInternal(inflater, R.layout.activity_source_code, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_source_code layout.
     */
    public static ActivitySourceCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySourceCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets bind build the binding for that layout; the result is then cast to
        // this type.
        return (ActivitySourceCodeBinding)bind(component, view, R.layout.activity_source_code);
    }
}
