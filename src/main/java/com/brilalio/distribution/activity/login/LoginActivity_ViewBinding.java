/*
 * Binds the login screen's phone, password and ip inputs, its login button and its agreement
 * checkbox into the activity. Clicks on the checkbox and on the find-password text are routed to
 * widgetClick. The two clickable views are kept privately so that unbind can detach their
 * listeners after nulling the fields.
 */
package com.brilalio.distribution.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.distribution.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View agreeProtocolView;

  /**
   * Held only for listener removal, because the find-password text has no activity field.
   */
  private View findPawView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etLoginTelephone = Utils.findRequiredViewAsType(source, R.id.et_login_telephone, "field 'etLoginTelephone'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    // The login button is only stored; no listener is attached to it here.
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    target.ip = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'ip'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_agree_protocol, "field 'cbAgreeProtocol' and method 'widgetClick'");
    target.cbAgreeProtocol = Utils.castView(view, R.id.cb_agree_protocol, "field 'cbAgreeProtocol'", CheckBox.class);
    agreeProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // Looked up without castView because only a View is needed to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_find_paw, "method 'widgetClick'");
    findPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because target is cleared on the first.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginTelephone = null;
    target.etLoginPassword = null;
    target.btLogin = null;
    target.ip = null;
    target.cbAgreeProtocol = null;

    agreeProtocolView.setOnClickListener(null);
    agreeProtocolView = null;
    findPawView.setOnClickListener(null);
    findPawView = null;
  }
}
