/*
 * Gives typed access to the thirteen views of the fragment_refund_pickup layout and provides
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * The class has no binding variables, only final view fields set once by its protected
 * constructor. Each factory ends in a ViewDataBinding call keyed by
 * R.layout.fragment_refund_pickup. That call builds the concrete subclass, which finds the views
 * and calls the constructor.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilalio.distribution.R;

public abstract class FragmentRefundPickupBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRefundConnectPrinter;

  @NonNull
  public final TextView btnRefundPrint;

  @NonNull
  public final TextView btnTabDone;

  @NonNull
  public final TextView btnTabPending;

  @NonNull
  public final EditText etRefundSearch;

  @NonNull
  public final ImageView ivRefundPrinterWarn;

  @NonNull
  public final LinearLayout llRefundPrinterBar;

  @NonNull
  public final RecyclerView rvRefundTasks;

  @NonNull
  public final SwipeRefreshLayout srlRefundPickup;

  @NonNull
  public final TextView tvRefundDisconnect;

  @NonNull
  public final TextView tvRefundPrinterStatus;

  @NonNull
  public final View vTabDoneUnderline;

  @NonNull
  public final View vTabPendingUnderline;

  /**
   * Views arrive already located, in this parameter order, which the subclass must match when
   * casting.
   */
  protected FragmentRefundPickupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRefundConnectPrinter, TextView btnRefundPrint, TextView btnTabDone,
      TextView btnTabPending, EditText etRefundSearch, ImageView ivRefundPrinterWarn,
      LinearLayout llRefundPrinterBar, RecyclerView rvRefundTasks,
      SwipeRefreshLayout srlRefundPickup, TextView tvRefundDisconnect,
      TextView tvRefundPrinterStatus, View vTabDoneUnderline, View vTabPendingUnderline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefundConnectPrinter = btnRefundConnectPrinter;
    this.btnRefundPrint = btnRefundPrint;
    this.btnTabDone = btnTabDone;
    this.btnTabPending = btnTabPending;
    this.etRefundSearch = etRefundSearch;
    this.ivRefundPrinterWarn = ivRefundPrinterWarn;
    this.llRefundPrinterBar = llRefundPrinterBar;
    this.rvRefundTasks = rvRefundTasks;
    this.srlRefundPickup = srlRefundPickup;
    this.tvRefundDisconnect = tvRefundDisconnect;
    this.tvRefundPrinterStatus = tvRefundPrinterStatus;
    this.vTabDoneUnderline = vTabDoneUnderline;
    this.vTabPendingUnderline = vTabPendingUnderline;
  }

  @NonNull
  public static FragmentRefundPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root supplies layout parameters, and attachToRoot
    // decides whether the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRefundPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen together, so the returned object already has every field set.
    return ViewDataBinding.<FragmentRefundPickupBinding>inflateInternal(inflater, R.layout.fragment_refund_pickup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRefundPickupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRefundPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is returned unattached and without container layout
    // parameters.
    return ViewDataBinding.<FragmentRefundPickupBinding>inflateInternal(inflater, R.layout.fragment_refund_pickup, null, false, component);
  }

  public static FragmentRefundPickupBinding bind(@NonNull View view) {
    // Use this for a view inflated elsewhere from fragment_refund_pickup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRefundPickupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding registered for this layout id.
    return (FragmentRefundPickupBinding)bind(component, view, R.layout.fragment_refund_pickup);
  }
}
