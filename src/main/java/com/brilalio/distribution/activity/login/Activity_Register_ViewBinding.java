/*
 * Binds Activity_Register's views by id and forwards clicks on four of them to widgetClick, then
 * undoes all of it in unbind. The constructor stores the target and keeps each clicked view in a
 * field so that unbind can clear its listener later. unbind may run only once.
 */
package com.brilalio.distribution.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.distribution.R;

public class Activity_Register_ViewBinding implements Unbinder {
  private Activity_Register target;

  private View ivShowPasswordView;

  private View tvRegister1View;

  private View tvFindPawView;

  private View llBackView;

  /**
   * Searches the activity's decor view for the ids, so it must run after setContentView has
   * inflated the layout.
   */
  public Activity_Register_ViewBinding(Activity_Register target) {
    this(target, target.getWindow().getDecorView());
  }

  public Activity_Register_ViewBinding(final Activity_Register target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.etLoginTelephone = Utils.findRequiredViewAsType(source, R.id.et_login_telephone, "field 'etLoginTelephone'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    // For a view with both a field and a click method, the view is fetched once, cast for the
    // field, and kept here for unbind.
    View view = Utils.findRequiredView(source, R.id.iv_2, "field 'ivShowPassword' and method 'widgetClick'");
    target.ivShowPassword = Utils.castView(view, R.id.iv_2, "field 'ivShowPassword'", ImageView.class);
    ivShowPasswordView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so a fast double tap reaches widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register1, "field 'tvRegister1' and method 'widgetClick'");
    target.tvRegister1 = Utils.castView(view, R.id.tv_register1, "field 'tvRegister1'", TextView.class);
    tvRegister1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.tvVerification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.tvPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement'", TextView.class);
    // tv_find_paw and ll_back have no target field; only their click binding is kept.
    view = Utils.findRequiredView(source, R.id.tv_find_paw, "method 'widgetClick'");
    tvFindPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'widgetClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Activity_Register target = this.target;
    // A second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the views be released even while the activity object lives
    // on.
    target.etLoginTelephone = null;
    target.etLoginPassword = null;
    target.btLogin = null;
    target.ivShowPassword = null;
    target.tvRegister1 = null;
    target.tvVerification = null;
    target.cbAgree = null;
    target.tvUserAgreement = null;
    target.tvPrivacyAgreement = null;

    // The listeners hold the target, so removing them drops those references from the views.
    ivShowPasswordView.setOnClickListener(null);
    ivShowPasswordView = null;
    tvRegister1View.setOnClickListener(null);
    tvRegister1View = null;
    tvFindPawView.setOnClickListener(null);
    tvFindPawView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
