/*
 * Looks up the password-recovery screen's views inside a root view and stores them into the
 * activity's fields. Clicks on five of those views are routed to the activity's single onClick.
 * Each clickable view is also kept in a private field so that unbind can detach its listener after
 * clearing every injected field. The constructor needs the layout to be in place, and unbind may
 * run only once.
 */
package com.brilalio.distribution.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.distribution.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners; the activity's own
   * fields are nulled separately.
   */
  private View bntNextView;

  private View tvVerificationView;

  private View tvPhoneView;

  private View tvPwdView;

  private View llLeftView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, otherwise the first required lookup throws.
   */
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the id is absent, and
    // castView throws if the view is not a Button, so a layout mismatch fails here rather than
    // later.
    view = Utils.findRequiredView(source, R.id.bnt_next, "field 'bntNext' and method 'onClick'");
    target.bntNext = Utils.castView(view, R.id.bnt_next, "field 'bntNext'", Button.class);
    bntNextView = view;
    // Every listener forwards to the same onClick, which must tell views apart by the passed view;
    // the debouncing listener drops repeat taps that arrive before the previous click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etLoginTelephone = Utils.findRequiredViewAsType(source, R.id.et_login_telephone, "field 'etLoginTelephone'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.ev_verification, "field 'etVerification'", EditText.class);
    // Field and id names differ here: etOldPwd is read from et_login_pwd.
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etOldPwd'", EditText.class);
    target.evNewPwd = Utils.findRequiredViewAsType(source, R.id.ev_new_pwd, "field 'evNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification, "field 'tvVerification' and method 'onClick'");
    target.tvVerification = Utils.castView(view, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    tvVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'vtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvTitlePhone' and method 'onClick'");
    target.tvTitlePhone = Utils.castView(view, R.id.tv_phone, "field 'tvTitlePhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'tvTitlePwd' and method 'onClick'");
    target.tvTitlePwd = Utils.castView(view, R.id.tv_pwd, "field 'tvTitlePwd'", TextView.class);
    tvPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onClick'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.llTelephone = Utils.findRequiredViewAsType(source, R.id.ll_telephone, "field 'llTelephone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target and then clearing it first makes a second unbind hit the null check and throw
    // instead of clearing twice.
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bntNext = null;
    target.etLoginTelephone = null;
    target.etVerification = null;
    target.etOldPwd = null;
    target.evNewPwd = null;
    target.tvVerification = null;
    target.vtTitle = null;
    target.tvTitlePhone = null;
    target.tvTitlePwd = null;
    target.llLeft = null;
    target.llPwd = null;
    target.llTelephone = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable after unbind.
    bntNextView.setOnClickListener(null);
    bntNextView = null;
    tvVerificationView.setOnClickListener(null);
    tvVerificationView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvPwdView.setOnClickListener(null);
    tvPwdView = null;
    llLeftView.setOnClickListener(null);
    llLeftView = null;
  }
}
