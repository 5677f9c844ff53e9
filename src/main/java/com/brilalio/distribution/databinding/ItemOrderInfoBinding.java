/*
 * Gives typed access to the six views of the item_order_info layout (an image, a relative layout
 * and four text views) through final fields set once by the protected constructor. Static inflate
 * overloads build the view tree and binding together from R.layout.item_order_info, and those
 * without a component use DataBindingUtil's default. bind wraps a view already inflated from that
 * layout. The concrete binding the library returns finds each view and passes it to the
 * constructor in parameter order.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

public abstract class ItemOrderInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProductImg;

  @NonNull
  public final RelativeLayout rlOrderInfo;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductNum;

  @NonNull
  public final TextView tvProductSpecification;

  @NonNull
  public final TextView tvProviderName;

  /**
   * The subclass must pass views in exactly this order, since neighbouring parameters share the
   * TextView type and a swap would still compile.
   */
  protected ItemOrderInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProductImg, RelativeLayout rlOrderInfo, TextView tvProductName,
      TextView tvProductNum, TextView tvProductSpecification, TextView tvProviderName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProductImg = ivProductImg;
    this.rlOrderInfo = rlOrderInfo;
    this.tvProductName = tvProductName;
    this.tvProductNum = tvProductNum;
    this.tvProductSpecification = tvProductSpecification;
    this.tvProviderName = tvProviderName;
  }

  @NonNull
  public static ItemOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout parameters, and attachToRoot decides whether the row is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOrderInfoBinding>inflateInternal(inflater, R.layout.item_order_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOrderInfoBinding>inflateInternal(inflater, R.layout.item_order_info, null, false, component);
  }

  public static ItemOrderInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding registered for this layout id.
    return (ItemOrderInfoBinding)bind(component, view, R.layout.item_order_info);
  }
}
