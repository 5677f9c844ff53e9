/*
 * Holds typed references to the views of the fragment_home layout, so callers reach them as fields
 * instead of looking each one up by ID. The static inflate overloads build a new view tree from
 * R.layout.fragment_home. The bind overloads attach to a tree that was already inflated. All of
 * them go through ViewDataBinding, which creates the concrete subclass that finds the views and
 * passes them to the constructor here. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so they behave like the deprecated forms called with that
 * default.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.views.ClearEditText;
import com.brilalio.distribution.widget.MyRadioButton;
import com.brilalio.zdkworklib.refreshview.XRefreshView;

/**
 * The class is abstract so a subclass supplies the per-layout binding logic; every field is final
 * and set once, so a binding keeps pointing at the views it was built with for its whole life.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btQRcode;

  @NonNull
  public final TextView btQRcodeService;

  @NonNull
  public final Button btStartDestribution;

  @NonNull
  public final TextView btnPrintDelivery;

  @NonNull
  public final AppCompatCheckBox cbSelectAll;

  @NonNull
  public final ClearEditText cetWarningKey;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivScanService;

  @NonNull
  public final LinearLayout llClaimOrder;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llLoadingGuide;

  @NonNull
  public final LinearLayout llOrderPlan;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llScanService;

  @NonNull
  public final LinearLayout llSelectAllBar;

  @NonNull
  public final LinearLayout llSelfRoute;

  @NonNull
  public final LinearLayout llSortRow;

  /**
   * Declared as a LinearLayout despite its prefix; the subclass fills it from slot 0 of its
   * bindings array, the layout's root view.
   */
  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final RelativeLayout rlPhoneKey;

  @NonNull
  public final View statusBar;

  @NonNull
  public final RecyclerView svTaskList;

  @NonNull
  public final XRefreshView swipeRefreshLayout;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvSearchKey;

  @NonNull
  public final TextView tvSelectCount;

  /**
   * Typed as MyRadioButton rather than TextView, so callers get that widget's own methods without
   * a cast.
   */
  @NonNull
  public final MyRadioButton tvSort;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are stored in parameter order, and eleven LinearLayouts and several TextViews share a
   * type, so passing two of them out of position would still compile but wire the wrong views.
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btQRcode, TextView btQRcodeService, Button btStartDestribution,
      TextView btnPrintDelivery, AppCompatCheckBox cbSelectAll, ClearEditText cetWarningKey,
      ImageView ivLeft, ImageView ivScan, ImageView ivScanService, LinearLayout llClaimOrder,
      LinearLayout llHead, LinearLayout llLeft, LinearLayout llLoadingGuide,
      LinearLayout llOrderPlan, LinearLayout llScan, LinearLayout llScanService,
      LinearLayout llSelectAllBar, LinearLayout llSelfRoute, LinearLayout llSortRow,
      LinearLayout rlContent, RelativeLayout rlPhoneKey, View statusBar, RecyclerView svTaskList,
      XRefreshView swipeRefreshLayout, TextView tvLeft, TextView tvSearchKey,
      TextView tvSelectCount, MyRadioButton tvSort, TextView tvTitle) {
    // The base constructor has to run before the assignments; it records the component and the
    // root view for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btQRcode = btQRcode;
    this.btQRcodeService = btQRcodeService;
    this.btStartDestribution = btStartDestribution;
    this.btnPrintDelivery = btnPrintDelivery;
    this.cbSelectAll = cbSelectAll;
    this.cetWarningKey = cetWarningKey;
    this.ivLeft = ivLeft;
    this.ivScan = ivScan;
    this.ivScanService = ivScanService;
    this.llClaimOrder = llClaimOrder;
    this.llHead = llHead;
    this.llLeft = llLeft;
    this.llLoadingGuide = llLoadingGuide;
    this.llOrderPlan = llOrderPlan;
    this.llScan = llScan;
    this.llScanService = llScanService;
    this.llSelectAllBar = llSelectAllBar;
    this.llSelfRoute = llSelfRoute;
    this.llSortRow = llSortRow;
    this.rlContent = rlContent;
    this.rlPhoneKey = rlPhoneKey;
    this.statusBar = statusBar;
    this.svTaskList = svTaskList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvLeft = tvLeft;
    this.tvSearchKey = tvSearchKey;
    this.tvSelectCount = tvSelectCount;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
  }

  /**
   * When attachToRoot is true the new views are added to root; otherwise root, which may be null,
   * only supplies layout parameters.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   *  @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding made for it; the type argument
    // assumes R.layout.fragment_home produces this class.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  /**
   * With no parent given, the result stays detached and gets no parent layout parameters until it
   * is added to a container.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   *  @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Use this for a view already inflated from fragment_home; no new views are created.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   *  @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the lookup which binding class to build for the given view.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
