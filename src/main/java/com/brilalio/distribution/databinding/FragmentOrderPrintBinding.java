/*
 * Gives typed access to twenty-seven views of the fragment_order_print layout, each kept as a
 * final field. Callers get an instance in one of two ways. They can inflate
 * R.layout.fragment_order_print through the inflate overloads, or attach to an existing tree
 * through bind. Both routes end in ViewDataBinding, which builds the concrete subclass that finds
 * the views and passes them to the constructor. The layout's root view is not among these fields;
 * it is reached through getRoot().
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.zdkworklib.refreshview.XRefreshView;

/**
 * Fields are final and assigned once, so to work with a freshly inflated tree, create a new
 * binding rather than reusing this one.
 */
public abstract class FragmentOrderPrintBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnMarkPrinted;

  @NonNull
  public final TextView btnPrintSelected;

  @NonNull
  public final TextView btnPrintSummarySheet;

  @NonNull
  public final TextView btnRefreshPrint;

  @NonNull
  public final AppCompatCheckBox cbCheckAllPrint;

  @NonNull
  public final EditText etSearchPrint;

  @NonNull
  public final GridLayout glAppointDates;

  @NonNull
  public final ImageView ivPrinterStatusIcon;

  @NonNull
  public final ImageView ivRoutePlanIcon;

  @NonNull
  public final LinearLayout llLoadingGuide;

  @NonNull
  public final LinearLayout llPrintUnavailableMask;

  @NonNull
  public final LinearLayout llPrinterStatusStrip;

  @NonNull
  public final LinearLayout llRouteGroupItems;

  @NonNull
  public final LinearLayout llRoutePlanningGroups;

  @NonNull
  public final LinearLayout llRouteSequenceAdjust;

  @NonNull
  public final LinearLayout llSearchPrintBar;

  @NonNull
  public final ProgressBar pbRoutePlanIcon;

  @NonNull
  public final RecyclerView rvPrintOrders;

  @NonNull
  public final XRefreshView swipeRefreshLayout;

  @NonNull
  public final TextView tvConnectPrinter;

  @NonNull
  public final TextView tvPrintSelectedCount;

  @NonNull
  public final TextView tvPrintUnavailableRetry;

  @NonNull
  public final TextView tvPrinterDisconnect;

  @NonNull
  public final TextView tvPrinterStatus;

  /**
   * Declared as a LinearLayout despite its prefix, so container methods apply to it and setText
   * does not.
   */
  @NonNull
  public final LinearLayout tvRoutePlanStub;

  @NonNull
  public final TextView tvRoutePlanText;

  /**
   * A plain View, so only the generic View calls are available on it.
   */
  @NonNull
  public final View viewGroupDivider;

  /**
   * Parameters are stored in declaration order. Ten TextViews and eight LinearLayouts share types,
   * so a caller that swaps two of them still compiles but binds the wrong views. _localFieldCount
   * sizes the base class's tracking of observable fields.
   */
  protected FragmentOrderPrintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnMarkPrinted, TextView btnPrintSelected, TextView btnPrintSummarySheet,
      TextView btnRefreshPrint, AppCompatCheckBox cbCheckAllPrint, EditText etSearchPrint,
      GridLayout glAppointDates, ImageView ivPrinterStatusIcon, ImageView ivRoutePlanIcon,
      LinearLayout llLoadingGuide, LinearLayout llPrintUnavailableMask,
      LinearLayout llPrinterStatusStrip, LinearLayout llRouteGroupItems,
      LinearLayout llRoutePlanningGroups, LinearLayout llRouteSequenceAdjust,
      LinearLayout llSearchPrintBar, ProgressBar pbRoutePlanIcon, RecyclerView rvPrintOrders,
      XRefreshView swipeRefreshLayout, TextView tvConnectPrinter, TextView tvPrintSelectedCount,
      TextView tvPrintUnavailableRetry, TextView tvPrinterDisconnect, TextView tvPrinterStatus,
      LinearLayout tvRoutePlanStub, TextView tvRoutePlanText, View viewGroupDivider) {
    // The parent constructor must run first; it keeps the component and root before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMarkPrinted = btnMarkPrinted;
    this.btnPrintSelected = btnPrintSelected;
    this.btnPrintSummarySheet = btnPrintSummarySheet;
    this.btnRefreshPrint = btnRefreshPrint;
    this.cbCheckAllPrint = cbCheckAllPrint;
    this.etSearchPrint = etSearchPrint;
    this.glAppointDates = glAppointDates;
    this.ivPrinterStatusIcon = ivPrinterStatusIcon;
    this.ivRoutePlanIcon = ivRoutePlanIcon;
    this.llLoadingGuide = llLoadingGuide;
    this.llPrintUnavailableMask = llPrintUnavailableMask;
    this.llPrinterStatusStrip = llPrinterStatusStrip;
    this.llRouteGroupItems = llRouteGroupItems;
    this.llRoutePlanningGroups = llRoutePlanningGroups;
    this.llRouteSequenceAdjust = llRouteSequenceAdjust;
    this.llSearchPrintBar = llSearchPrintBar;
    this.pbRoutePlanIcon = pbRoutePlanIcon;
    this.rvPrintOrders = rvPrintOrders;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvConnectPrinter = tvConnectPrinter;
    this.tvPrintSelectedCount = tvPrintSelectedCount;
    this.tvPrintUnavailableRetry = tvPrintUnavailableRetry;
    this.tvPrinterDisconnect = tvPrinterDisconnect;
    this.tvPrinterStatus = tvPrinterStatus;
    this.tvRoutePlanStub = tvRoutePlanStub;
    this.tvRoutePlanText = tvRoutePlanText;
    this.viewGroupDivider = viewGroupDivider;
  }

  /**
   * Delegates with the default component, which the base class keeps so the binding can reach it.
   */
  @NonNull
  public static FragmentOrderPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   *  @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentOrderPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the inflated views join root; if false they stay detached, and root,
    // when given, only provides layout parameters.
    return ViewDataBinding.<FragmentOrderPrintBinding>inflateInternal(inflater, R.layout.fragment_order_print, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the root's layout attributes are not applied until it is added to a
   * container.
   */
  @NonNull
  public static FragmentOrderPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   *  @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentOrderPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentOrderPrintBinding>inflateInternal(inflater, R.layout.fragment_order_print, null, false, component);
  }

  /**
   * For a tree already inflated from fragment_order_print; the existing views are wrapped and none
   * are created.
   */
  @NonNull
  public static FragmentOrderPrintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   *  @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentOrderPrintBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects which binding class the lookup produces, and the cast expects it to be
    // this one.
    return (FragmentOrderPrintBinding)bind(component, view, R.layout.fragment_order_print);
  }
}
