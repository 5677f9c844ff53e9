/*
 * Gives typed access to the three views of the item_put_place layout (two ImageViews, plus a
 * RelativeLayout held in a field named mLinearLayout) through final fields set once by the
 * protected constructor. Static inflate overloads build view and binding together from
 * R.layout.item_put_place, defaulting the component through DataBindingUtil. bind wraps a view
 * already inflated from that layout.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

public abstract class ItemPutPlaceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivJcStart;

  @NonNull
  public final ImageView ivPutPlace;

  @NonNull
  public final RelativeLayout mLinearLayout;

  /**
   * The two ImageView parameters share a type, so swapping ivJcStart and ivPutPlace would compile
   * but bind the wrong views.
   */
  protected ItemPutPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivJcStart, ImageView ivPutPlace, RelativeLayout mLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivJcStart = ivJcStart;
    this.ivPutPlace = ivPutPlace;
    this.mLinearLayout = mLinearLayout;
  }

  @NonNull
  public static ItemPutPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout parameters; attachToRoot decides whether the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPutPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPutPlaceBinding>inflateInternal(inflater, R.layout.item_put_place, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPutPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPutPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPutPlaceBinding>inflateInternal(inflater, R.layout.item_put_place, null, false, component);
  }

  public static ItemPutPlaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPutPlaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding registered for this layout id.
    return (ItemPutPlaceBinding)bind(component, view, R.layout.item_put_place);
  }
}
