/*
 * Declares the fields and the bindable click variable of activity_switch_environment's binding,
 * together with its static factory methods. The inflate overloads without a component argument
 * fetch DataBindingUtil's default component. They delegate to the deprecated overloads, which call
 * inflateInternal with R.layout.activity_switch_environment. bind follows the same path for a view
 * that is already inflated. A concrete subclass fills the fields through the constructor and
 * implements setMyClick.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;

/**
 * Binding for activity_switch_environment: the shared title bar, the address entry with its
 * add button, and the list of saved server addresses.
 */
public abstract class ActivitySwitchEnvironmentBinding extends ViewDataBinding {
    /**
     * btAdd, etIp and recyclerView are views from the layout, while includeTitle is the nested
     * binding of the included title bar.
     */
    @NonNull
    public final Button btAdd;

    @NonNull
    public final EditText etIp;

    @NonNull
    public final CommonTitleViewBinding includeTitle;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Set by the subclass setter and read back by getMyClick.
     */
    @Bindable
    protected View.OnClickListener mMyClick;

    protected ActivitySwitchEnvironmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button btAdd, EditText etIp, CommonTitleViewBinding includeTitle,
            RecyclerView recyclerView) {
        // The constructor only stores references handed in by the subclass; it inflates and looks
        // up nothing itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.btAdd = btAdd;
        this.etIp = etIp;
        this.includeTitle = includeTitle;
        this.recyclerView = recyclerView;
    }

    public abstract void setMyClick(@Nullable View.OnClickListener myClick);

    @Nullable
    public View.OnClickListener getMyClick() {
        return mMyClick;
    }

    @NonNull
    public static ActivitySwitchEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null when none was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySwitchEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySwitchEnvironmentBinding>inflateInternal(inflater, R.layout.activity_switch_environment, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySwitchEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the caller must attach the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySwitchEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivitySwitchEnvironmentBinding>inflateInternal(inflater, R.layout.activity_switch_environment, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_switch_environment layout.
     */
    public static ActivitySwitchEnvironmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySwitchEnvironmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so that bind builds the binding for that layout; the result is
        // then cast to this type.
        return (ActivitySwitchEnvironmentBinding)bind(component, view, R.layout.activity_switch_environment);
    }
}
