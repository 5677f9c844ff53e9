/*
 * Typed binding for the activity_jc_video_player layout, holding only the JCVideoPlayerStandard
 * view. The inflate and bind overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated forms, which inflate or bind R.layout.activity_jc_video_player.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Declares no bindable variables or abstract setters; its single field is the player view.
 */
public abstract class ActivityJcVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final JCVideoPlayerStandard videoPlayerView;

  /**
   * _localFieldCount is handed unchanged to ViewDataBinding, which sizes its observed-field
   * tracking from it.
   */
  protected ActivityJcVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JCVideoPlayerStandard videoPlayerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPlayerView = videoPlayerView;
  }

  @NonNull
  public static ActivityJcVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJcVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityJcVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_jc_video_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityJcVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJcVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller adds the root view itself.
    return ViewDataBinding.<ActivityJcVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_jc_video_player, null, false, component);
  }

  public static ActivityJcVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityJcVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of an activity_jc_video_player layout.
    return (ActivityJcVideoPlayerBinding)bind(component, view, R.layout.activity_jc_video_player);
  }
}
