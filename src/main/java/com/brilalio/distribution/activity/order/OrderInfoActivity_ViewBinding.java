/*
 * Binds OrderInfoActivity's views from a source view: it fills the tvLeft, tvTitle, lvOrderInfo
 * and mTextView fields, and sets click listeners on tv_left, mTextView and checkTextView that all
 * call widgetClick. The clicked views are kept in fields so unbind can detach those listeners, and
 * unbind throws if it is called twice.
 */
package com.brilalio.distribution.activity.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.distribution.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  private OrderInfoActivity target;

  private View tvLeftView;

  private View mTextViewView;

  private View checkTextViewView;

  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // Without an explicit source, views are looked up under the activity window's decor view, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_left is absent, and this description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'widgetClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvOrderInfo = Utils.findRequiredViewAsType(source, R.id.lv_order_info, "field 'lvOrderInfo'", ListView.class);
    view = Utils.findRequiredView(source, R.id.mTextView, "field 'mTextView' and method 'widgetClick'");
    target.mTextView = Utils.castView(view, R.id.mTextView, "field 'mTextView'", TextView.class);
    mTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    // checkTextView gets only a listener and no activity field, so checkTextViewView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.checkTextView, "method 'widgetClick'");
    checkTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.lvOrderInfo = null;
    target.mTextView = null;

    // The listeners are removed so the released views no longer reach the activity through the
    // anonymous listeners.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    mTextViewView.setOnClickListener(null);
    mTextViewView = null;
    checkTextViewView.setOnClickListener(null);
    checkTextViewView = null;
  }
}
