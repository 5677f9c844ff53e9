/*
 * Binds the R.layout.login_activity layout: fourteen typed view references plus one bindable
 * click-listener variable. Instances come from the inflate overloads or from bind on an existing
 * root view. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent(). The listener is stored in mMyClick; it is read through
 * getMyClick and written through setMyClick, which a concrete subclass must implement.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;
import com.brilalio.distribution.views.ClearEditText;

/**
 * Abstract because setMyClick has no body here. Every instance returned by inflate or bind is
 * therefore a subclass that provides it.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
    @NonNull
    public final Button btLogin;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final CheckBox cbAgreeProtocol;

    @NonNull
    public final EditText etLoginPassword;

    /**
     * Typed as the app's ClearEditText rather than a plain EditText, unlike etLoginPassword, so
     * callers can reach its own methods without casting.
     */
    @NonNull
    public final ClearEditText etLoginTelephone;

    @NonNull
    public final ImageView iv2;

    @NonNull
    public final RelativeLayout llLoginContent;

    @NonNull
    public final LinearLayout login;

    @NonNull
    public final RelativeLayout rlCheck;

    @NonNull
    public final TextView tvFindPaw;

    @NonNull
    public final TextView tvPrivacyAgreement;

    @NonNull
    public final TextView tvRegister1;

    @NonNull
    public final TextView tvSwitchEnvironment;

    @NonNull
    public final TextView tvUserAgreement;

    @Bindable
    protected View.OnClickListener mMyClick;

    /**
     * The parameter order must match the field order, because the subclass passes views by
     * position. Several parameters share a type, such as two CheckBoxes and five TextViews, so a
     * swap would still compile.
     */
    protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull Button btLogin, @NonNull CheckBox cbAgree, @NonNull CheckBox cbAgreeProtocol,
            @NonNull EditText etLoginPassword, @NonNull ClearEditText etLoginTelephone,
            @NonNull ImageView iv2, @NonNull RelativeLayout llLoginContent,
            @NonNull LinearLayout login, @NonNull RelativeLayout rlCheck,
            @NonNull TextView tvFindPaw, @NonNull TextView tvPrivacyAgreement,
            @NonNull TextView tvRegister1, @NonNull TextView tvSwitchEnvironment,
            @NonNull TextView tvUserAgreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btLogin = btLogin;
        this.cbAgree = cbAgree;
        this.cbAgreeProtocol = cbAgreeProtocol;
        this.etLoginPassword = etLoginPassword;
        this.etLoginTelephone = etLoginTelephone;
        this.iv2 = iv2;
        this.llLoginContent = llLoginContent;
        this.login = login;
        this.rlCheck = rlCheck;
        this.tvFindPaw = tvFindPaw;
        this.tvPrivacyAgreement = tvPrivacyAgreement;
        this.tvRegister1 = tvRegister1;
        this.tvSwitchEnvironment = tvSwitchEnvironment;
        this.tvUserAgreement = tvUserAgreement;
    }

    /**
     * Implemented by the concrete subclass.
     */
    public abstract void setMyClick(@Nullable View.OnClickListener myClick);

    @Nullable
    public View.OnClickListener getMyClick() {
        // Returns the stored listener, which is null until setMyClick has stored one.
        return mMyClick;
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses a null parent and attachToRoot false, so the caller gets a detached root, for
        // example to pass to setContentView.
        return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
    }

    @NonNull
    public static LoginActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup uses the login_activity layout id; its ViewDataBinding result is cast to this
        // type.
        return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
    }
}
