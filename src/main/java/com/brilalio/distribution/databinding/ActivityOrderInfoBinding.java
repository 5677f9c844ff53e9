/*
 * Declares the typed view holder for the activity_order_info layout: final references to a check
 * text view, an included title-bar binding, a relative layout, a text view and a recycler list,
 * plus one bindable click listener. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, using DataBindingUtil's default
 * component when none is given. setMyClick is left to the subclass, which applies the listener to
 * the views.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;

@SuppressWarnings("unchecked")
public abstract class ActivityOrderInfoBinding extends ViewDataBinding {
  @Bindable
  protected View.OnClickListener mMyClick;

  @NonNull
  public final TextView checkTextView;

  @NonNull
  public final CommonTitleViewBinding includeTitle;

  @NonNull
  public final RelativeLayout mLinearLayout;

  @NonNull
  public final TextView mTextView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The views are located by the subclass before this runs; _localFieldCount is the number of
   * observable fields the base class tracks for this binding.
   */
  protected ActivityOrderInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView checkTextView, CommonTitleViewBinding includeTitle,
      RelativeLayout mLinearLayout, TextView mTextView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkTextView = checkTextView;
    this.includeTitle = includeTitle;
    this.mLinearLayout = mLinearLayout;
    this.mTextView = mTextView;
    this.recyclerView = recyclerView;
  }

  /**
   * Must go through the subclass so the change sets a dirty bit and requests a rebind; assigning
   * mMyClick directly skips both.
   */
  public abstract void setMyClick(@Nullable View.OnClickListener MyClick);

  @Nullable
  public View.OnClickListener getMyClick() {
    return mMyClick;
  }

  @NonNull
  public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderInfoBinding>inflateInternal(inflater, R.layout.activity_order_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the layout is inflated unattached, so the root view gets no layout params
    // from a parent.
    return ViewDataBinding.<ActivityOrderInfoBinding>inflateInternal(inflater, R.layout.activity_order_info, null, false, component);
  }

  public static ActivityOrderInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_order_info.
    return (ActivityOrderInfoBinding)bind(component, view, R.layout.activity_order_info);
  }
}
