/*
 * Declares the view holder for the activity_sort_order layout: a LinearLayout, a RecyclerView,
 * three TextViews and two bindable variables, an Activity_SortOrder.OnSortOrderEventHandler and a
 * Boolean. The variable setters are abstract and left to the concrete binding for this layout,
 * while the getters return the stored fields as last set. Static inflate and bind overloads
 * without a component forward to deprecated twins using DataBindingUtil.getDefaultComponent(),
 * which build the concrete binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.order.Activity_SortOrder;

public abstract class ActivitySortOrderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final RecyclerView svTaskList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the handler type nested in Activity_SortOrder; it stays null until setEventHandler
   * assigns it.
   */
  @Bindable
  protected Activity_SortOrder.OnSortOrderEventHandler mEventHandler;

  /**
   * A boxed Boolean, so it may be null as well as true or false; getIsEditSort returns it
   * unchanged.
   */
  @Bindable
  protected Boolean mIsEditSort;

  /**
   * View arguments are assigned to the final fields one for one, and _localFieldCount is passed
   * straight to ViewDataBinding.
   */
  protected ActivitySortOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llLeft, RecyclerView svTaskList, TextView tvCancel, TextView tvSure,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLeft = llLeft;
    this.svTaskList = svTaskList;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the handler in mEventHandler, and each implementation decides whether a
   * change triggers a rebind.
   */
  public abstract void setEventHandler(@Nullable Activity_SortOrder.OnSortOrderEventHandler eventHandler);

  @Nullable
  public Activity_SortOrder.OnSortOrderEventHandler getEventHandler() {
    return mEventHandler;
  }

  public abstract void setIsEditSort(@Nullable Boolean IsEditSort);

  @Nullable
  public Boolean getIsEditSort() {
    return mIsEditSort;
  }

  @NonNull
  public static ActivitySortOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySortOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_sort_order and returns the concrete binding
    // registered for that layout id.
    return ViewDataBinding.<ActivitySortOrderBinding>inflateInternal(inflater, R.layout.activity_sort_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySortOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySortOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false: the view gets no parent, and its layout_ attributes have none to apply
    // to.
    return ViewDataBinding.<ActivitySortOrderBinding>inflateInternal(inflater, R.layout.activity_sort_order, null, false, component);
  }

  public static ActivitySortOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySortOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this layout's concrete binding class.
    return (ActivitySortOrderBinding)bind(component, view, R.layout.activity_sort_order);
  }
}
