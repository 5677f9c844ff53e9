/*
 * Declares the typed view holder for activity_phone_bind: a submit button, two ClearEditText
 * fields, an included title-bar binding and two text views, plus one bindable click listener whose
 * setter the subclass implements. The inflate and bind overloads route to ViewDataBinding with
 * that layout id, using DataBindingUtil's default component when none is supplied.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;
import com.brilalio.distribution.views.ClearEditText;

@SuppressWarnings("unchecked")
public abstract class ActivityPhoneBindBinding extends ViewDataBinding {
  @NonNull
  public final Button btSubmit;

  @NonNull
  public final ClearEditText etCode;

  @NonNull
  public final ClearEditText etTelephone;

  @NonNull
  public final CommonTitleViewBinding includeTitle;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvPhoneLabel;

  /**
   * Shared click listener for the submit button, the code text and the title image; it is null
   * until setMyClick runs, and the subclass reads it at click time.
   */
  @Bindable
  protected View.OnClickListener mMyClick;

  /**
   * Views arrive already located; _localFieldCount tells the base class how many observable fields
   * it tracks, here the included title.
   */
  protected ActivityPhoneBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSubmit, ClearEditText etCode, ClearEditText etTelephone,
      CommonTitleViewBinding includeTitle, TextView tvCode, TextView tvPhoneLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSubmit = btSubmit;
    this.etCode = etCode;
    this.etTelephone = etTelephone;
    this.includeTitle = includeTitle;
    this.tvCode = tvCode;
    this.tvPhoneLabel = tvPhoneLabel;
  }

  /**
   * Implemented by the subclass so that the change sets a dirty bit and requests a rebind;
   * assigning mMyClick directly skips both.
   */
  public abstract void setMyClick(@Nullable View.OnClickListener MyClick);

  @Nullable
  public View.OnClickListener getMyClick() {
    return mMyClick;
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhoneBindBinding>inflateInternal(inflater, R.layout.activity_phone_bind, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root view gets no parent layout params.
    return ViewDataBinding.<ActivityPhoneBindBinding>inflateInternal(inflater, R.layout.activity_phone_bind, null, false, component);
  }

  public static ActivityPhoneBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneBindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from activity_phone_bind.
    return (ActivityPhoneBindBinding)bind(component, view, R.layout.activity_phone_bind);
  }
}
