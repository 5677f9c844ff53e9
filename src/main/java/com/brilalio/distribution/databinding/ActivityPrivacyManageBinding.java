/*
 * Declares the view holder for the activity_privacy_manage layout: a LinearLayout, three
 * MyOneLineView rows, a TextView, and two bindable variables, a click listener and a Boolean.
 * Setters for both variables are abstract, so the concrete binding decides whether a change
 * schedules a rebind, while the getters return the stored fields as last set. Static inflate and
 * bind overloads without a component argument forward to deprecated twins with
 * DataBindingUtil.getDefaultComponent(). Those twins create the concrete class for the layout.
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
import com.brilalio.distribution.views.MyOneLineView;

public abstract class ActivityPrivacyManageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final MyOneLineView personalizedRecommendationSettings;

  @NonNull
  public final MyOneLineView privacyPolicyLayout;

  @NonNull
  public final MyOneLineView rlUserPolicy;

  @NonNull
  public final TextView tvTitle;

  /**
   * The concrete binding reads this each time one of its wired views is clicked; while it is null,
   * those clicks do nothing.
   */
  @Bindable
  protected View.OnClickListener mMyClick;

  /**
   * Holds the layout's isEditSort variable as a boxed Boolean, so it may be null as well as true
   * or false.
   */
  @Bindable
  protected Boolean mIsEditSort;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and the view arguments are assigned to
   * the final fields one for one.
   */
  protected ActivityPrivacyManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llLeft, MyOneLineView personalizedRecommendationSettings,
      MyOneLineView privacyPolicyLayout, MyOneLineView rlUserPolicy, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLeft = llLeft;
    this.personalizedRecommendationSettings = personalizedRecommendationSettings;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.rlUserPolicy = rlUserPolicy;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations assign mMyClick; the concrete one also sets its dirty bit and requests a
   * rebind.
   */
  public abstract void setMyClick(@Nullable View.OnClickListener myClick);

  @Nullable
  public View.OnClickListener getMyClick() {
    return mMyClick;
  }

  public abstract void setIsEditSort(@Nullable Boolean IsEditSort);

  @Nullable
  public Boolean getIsEditSort() {
    return mIsEditSort;
  }

  @NonNull
  public static ActivityPrivacyManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_privacy_manage and returns the concrete binding
    // that DataBindingUtil maps to that layout id.
    return ViewDataBinding.<ActivityPrivacyManageBinding>inflateInternal(inflater, R.layout.activity_privacy_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivacyManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the new view is added to no parent and its layout_ attributes
    // have no parent to apply to.
    return ViewDataBinding.<ActivityPrivacyManageBinding>inflateInternal(inflater, R.layout.activity_privacy_manage, null, false, component);
  }

  public static ActivityPrivacyManageBinding bind(@NonNull View view) {
    // Binds to an already inflated activity_privacy_manage root instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the layout id selects this layout's concrete binding class.
    return (ActivityPrivacyManageBinding)bind(component, view, R.layout.activity_privacy_manage);
  }
}
