/*
 * Butter Knife binding for WebViewActivity. The constructor finds five required views under the
 * source view, stores them in the activity's fields and sends clicks on the left header area to
 * target.onClick. unbind() releases them.
 */
package com.brilalio.distribution.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.distribution.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View llLeftView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * this runs.
   */
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    // findRequiredView throws if the id is missing, and the description string names the field and
    // the method in that error.
    View view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onClick'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // Butter Knife's debouncing listener drops clicks that come in quick succession, so a fast
    // double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rlAddRecordRoot = Utils.findRequiredViewAsType(source, R.id.rl_add_record_root, "field 'rlAddRecordRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.llLeft = null;
    target.mTitle = null;
    target.llBottom = null;
    target.rlAddRecordRoot = null;

    // Removing the listener stops the view from keeping the activity reachable after unbinding.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
  }
}
