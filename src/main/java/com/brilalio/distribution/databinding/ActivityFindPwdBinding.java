/*
 * Typed view holder for the activity_find_pwd layout: it keeps final references to the layout's
 * button, inputs, images, rows and text views plus the included title binding, and a bindable
 * click listener that the subclass applies. The static inflate overloads create it from a
 * LayoutInflater and the bind overloads attach it to an existing view; each overload without a
 * component argument delegates to the one with it, passing DataBindingUtil's default component.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

/**
 * Abstract because setMyClick is left to ActivityFindPwdBindingImpl, which also maps the inflated
 * views onto these fields.
 */
public abstract class ActivityFindPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button bntNext;

  @NonNull
  public final EditText etLoginPwd;

  @NonNull
  public final EditText etLoginTelephone;

  @NonNull
  public final EditText evNewPwd;

  @NonNull
  public final EditText evVerification;

  /**
   * Held as a binding of the included title layout rather than a plain view, so the subclass can
   * run the title's bindings together with its own.
   */
  @NonNull
  public final CommonTitleViewBinding includeTitle;

  @NonNull
  public final ImageView ivPwd;

  @NonNull
  public final ImageView ivVerification;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final LinearLayout llTelephone;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvVerification;

  /**
   * One click listener shared by every clickable view; ActivityFindPwdBindingImpl sets it through
   * setMyClick, which also schedules a rebind.
   */
  @Bindable
  protected View.OnClickListener mMyClick;

  /**
   * Receives each view already cast by the subclass; the subclass passes 1 for _localFieldCount,
   * the title binding being watched as local field 0.
   */
  protected ActivityFindPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bntNext, EditText etLoginPwd, EditText etLoginTelephone, EditText evNewPwd,
      EditText evVerification, CommonTitleViewBinding includeTitle, ImageView ivPwd,
      ImageView ivVerification, LinearLayout llPwd, LinearLayout llTelephone, TextView tvPhone,
      TextView tvPwd, TextView tvVerification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bntNext = bntNext;
    this.etLoginPwd = etLoginPwd;
    this.etLoginTelephone = etLoginTelephone;
    this.evNewPwd = evNewPwd;
    this.evVerification = evVerification;
    this.includeTitle = includeTitle;
    this.ivPwd = ivPwd;
    this.ivVerification = ivVerification;
    this.llPwd = llPwd;
    this.llTelephone = llTelephone;
    this.tvPhone = tvPhone;
    this.tvPwd = tvPwd;
    this.tvVerification = tvVerification;
  }

  public abstract void setMyClick(@Nullable View.OnClickListener myClick);

  @Nullable
  public View.OnClickListener getMyClick() {
    return mMyClick;
  }

  @NonNull
  public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated variants accept an explicit binding component; inflateInternal inflates
   * R.layout.activity_find_pwd and returns the binding created for it.
   */
  @NonNull
  @Deprecated
  public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFindPwdBinding>inflateInternal(inflater, R.layout.activity_find_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<ActivityFindPwdBinding>inflateInternal(inflater, R.layout.activity_find_pwd, null, false, component);
  }

  public static ActivityFindPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFindPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind for this layout id; the view must be the root of an
    // activity_find_pwd layout.
    return (ActivityFindPwdBinding)bind(component, view, R.layout.activity_find_pwd);
  }
}
