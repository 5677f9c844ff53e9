/*
 * Declares the typed view holder for activity_personalized_recommendation: final references to an
 * image, a left-hand container and two text views, plus two bindable variables, a click listener
 * and a nullable Boolean edit-sort flag. Both setters are abstract, so the subclass decides what a
 * change triggers, while the getters return the stored field. The inflate and bind overloads route
 * to ViewDataBinding with that layout id, using DataBindingUtil's default component when none is
 * supplied.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

@SuppressWarnings("unchecked")
public abstract class ActivityPersonalizedRecommendationBinding extends ViewDataBinding {
  @Bindable
  protected View.OnClickListener mMyClick;

  @Bindable
  protected Boolean mIsEditSort;

  @NonNull
  public final ImageView ivIsFreePassword;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are located by the subclass and handed in; _localFieldCount is the number of observable
   * fields tracked by the base class.
   */
  protected ActivityPersonalizedRecommendationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIsFreePassword, LinearLayout llLeft, TextView tvMark,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIsFreePassword = ivIsFreePassword;
    this.llLeft = llLeft;
    this.tvMark = tvMark;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the subclass; the getter below only returns the last stored listener.
   */
  public abstract void setMyClick(@Nullable View.OnClickListener MyClick);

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
  public static ActivityPersonalizedRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalizedRecommendationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalizedRecommendationBinding>inflateInternal(inflater, R.layout.activity_personalized_recommendation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalizedRecommendationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalizedRecommendationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so the root view gets no parent layout params.
    return ViewDataBinding.<ActivityPersonalizedRecommendationBinding>inflateInternal(inflater, R.layout.activity_personalized_recommendation, null, false, component);
  }

  public static ActivityPersonalizedRecommendationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalizedRecommendationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from activity_personalized_recommendation for this cast to
    // hold.
    return (ActivityPersonalizedRecommendationBinding)bind(component, view, R.layout.activity_personalized_recommendation);
  }
}
