/*
 * Binds the source-code screen's back layout, title and list into the activity and sends clicks on
 * the back layout to onClick. unbind clears the three fields and detaches that single listener,
 * and it throws if called twice.
 */
package com.brilalio.distribution.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.distribution.R;

public class SourceCodeActivity_ViewBinding implements Unbinder {
  private SourceCodeActivity target;

  private View llLeftView;

  public SourceCodeActivity_ViewBinding(SourceCodeActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SourceCodeActivity_ViewBinding(final SourceCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'onClick'");
    target.ll_left = Utils.castView(view, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The list field is filled from the mListView id; a missing view or one that is not a ListView
    // throws here.
    target.lvOrderInfo = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'lvOrderInfo'", ListView.class);
  }

  @Override
  public void unbind() {
    SourceCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_left = null;
    target.tvTitle = null;
    target.lvOrderInfo = null;

    llLeftView.setOnClickListener(null);
    llLeftView = null;
  }
}
