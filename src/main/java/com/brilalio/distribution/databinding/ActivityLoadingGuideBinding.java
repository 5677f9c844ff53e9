/*
 * Typed binding for the activity_loading_guide layout: final references to two tab buttons with
 * their underline views, a RecyclerView for the guide list, a left-side LinearLayout, a header
 * total and title text, and four summary text views. It declares no bindable variables or
 * listeners, so callers set text and click handlers on these views directly. The static inflate
 * and bind overloads create or attach the binding, and each form without a component argument
 * forwards DataBindingUtil's default component.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;

/**
 * Abstract, though it declares no abstract members; the concrete instance comes from
 * inflateInternal or bind.
 */
public abstract class ActivityLoadingGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnTabLoaded;

  @NonNull
  public final TextView btnTabPending;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final RecyclerView rvLoadingGuide;

  @NonNull
  public final TextView tvHeaderTotal;

  @NonNull
  public final TextView tvSummaryAppoint;

  @NonNull
  public final TextView tvSummaryPoints;

  @NonNull
  public final TextView tvSummaryQty;

  @NonNull
  public final TextView tvSummaryQtyLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so only View methods such as setVisibility apply without a cast.
   */
  @NonNull
  public final View vTabLoadedUnderline;

  @NonNull
  public final View vTabPendingUnderline;

  /**
   * Takes the views in the same order as the fields; _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  protected ActivityLoadingGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnTabLoaded, TextView btnTabPending, LinearLayout llLeft,
      RecyclerView rvLoadingGuide, TextView tvHeaderTotal, TextView tvSummaryAppoint,
      TextView tvSummaryPoints, TextView tvSummaryQty, TextView tvSummaryQtyLabel, TextView tvTitle,
      View vTabLoadedUnderline, View vTabPendingUnderline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTabLoaded = btnTabLoaded;
    this.btnTabPending = btnTabPending;
    this.llLeft = llLeft;
    this.rvLoadingGuide = rvLoadingGuide;
    this.tvHeaderTotal = tvHeaderTotal;
    this.tvSummaryAppoint = tvSummaryAppoint;
    this.tvSummaryPoints = tvSummaryPoints;
    this.tvSummaryQty = tvSummaryQty;
    this.tvSummaryQtyLabel = tvSummaryQtyLabel;
    this.tvTitle = tvTitle;
    this.vTabLoadedUnderline = vTabLoadedUnderline;
    this.vTabPendingUnderline = vTabPendingUnderline;
  }

  @NonNull
  public static ActivityLoadingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_loading_guide into root, attaching only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityLoadingGuideBinding>inflateInternal(inflater, R.layout.activity_loading_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoadingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the root view stays detached until the
    // caller adds it.
    return ViewDataBinding.<ActivityLoadingGuideBinding>inflateInternal(inflater, R.layout.activity_loading_guide, null, false, component);
  }

  public static ActivityLoadingGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoadingGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic result of bind for this layout id; the view must be the root of an
    // activity_loading_guide layout.
    return (ActivityLoadingGuideBinding)bind(component, view, R.layout.activity_loading_guide);
  }
}
