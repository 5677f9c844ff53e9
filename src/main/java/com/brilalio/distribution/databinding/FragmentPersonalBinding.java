/*
 * Gives typed access to the views of the fragment_personal layout plus one bindable click
 * listener, and provides static factories that either inflate that layout or attach to a view
 * already inflated from it. Each factory ends in a ViewDataBinding call keyed by
 * R.layout.fragment_personal, which builds the concrete subclass. That subclass locates the views
 * and passes them to the protected constructor, which stores them in final fields. Callers then
 * read views directly, and store or read the listener through setMyClick and getMyClick.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;

public abstract class FragmentPersonalBinding extends ViewDataBinding {
  @NonNull
  public final Button btGotoChangePassword;

  @NonNull
  public final Button btGotoCustomerPolicyLayout;

  @NonNull
  public final Button btGotoMyOrders;

  @NonNull
  public final TextView btLogout;

  @NonNull
  public final Button btUserStatus;

  @NonNull
  public final ImageView ivHeadImage;

  @NonNull
  public final LinearLayout llApplauseRate;

  @NonNull
  public final LinearLayout llDeliveryInfo;

  @NonNull
  public final LinearLayout llFragmentPersonal;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RelativeLayout rlRv;

  @NonNull
  public final TextView tvAverage;

  @NonNull
  public final TextView tvDeliveryName;

  @NonNull
  public final TextView tvDeliveryTelephone;

  @NonNull
  public final TextView tvGroundLabe2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bindable, so the binding library gives it a variable id; subclasses write it, and this class
   * only reads it.
   */
  @Bindable
  protected View.OnClickListener mMyClick;

  /**
   * The local field count tells the base class how many observable fields to track; every view
   * argument must already be located.
   */
  protected FragmentPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btGotoChangePassword, Button btGotoCustomerPolicyLayout, Button btGotoMyOrders,
      TextView btLogout, Button btUserStatus, ImageView ivHeadImage, LinearLayout llApplauseRate,
      LinearLayout llDeliveryInfo, LinearLayout llFragmentPersonal, RecyclerView recyclerView,
      RecyclerView recyclerView2, RelativeLayout rlRv, TextView tvAverage, TextView tvDeliveryName,
      TextView tvDeliveryTelephone, TextView tvGroundLabe2, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btGotoChangePassword = btGotoChangePassword;
    this.btGotoCustomerPolicyLayout = btGotoCustomerPolicyLayout;
    this.btGotoMyOrders = btGotoMyOrders;
    this.btLogout = btLogout;
    this.btUserStatus = btUserStatus;
    this.ivHeadImage = ivHeadImage;
    this.llApplauseRate = llApplauseRate;
    this.llDeliveryInfo = llDeliveryInfo;
    this.llFragmentPersonal = llFragmentPersonal;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.rlRv = rlRv;
    this.tvAverage = tvAverage;
    this.tvDeliveryName = tvDeliveryName;
    this.tvDeliveryTelephone = tvDeliveryTelephone;
    this.tvGroundLabe2 = tvGroundLabe2;
    this.tvTitle = tvTitle;
  }

  public abstract void setMyClick(@Nullable View.OnClickListener myClick);

  @Nullable
  public View.OnClickListener getMyClick() {
    // Null until a subclass stores a listener.
    return mMyClick;
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalBinding>inflateInternal(inflater, R.layout.fragment_personal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view gets no container layout parameters and is
    // returned unattached.
    return ViewDataBinding.<FragmentPersonalBinding>inflateInternal(inflater, R.layout.fragment_personal, null, false, component);
  }

  public static FragmentPersonalBinding bind(@NonNull View view) {
    // For a view inflated elsewhere from fragment_personal; the default component fills the
    // deprecated overload's extra argument.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding class registered for this layout id.
    return (FragmentPersonalBinding)bind(component, view, R.layout.fragment_personal);
  }
}
