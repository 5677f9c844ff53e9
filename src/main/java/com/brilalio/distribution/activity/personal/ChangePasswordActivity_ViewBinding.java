/*
 * Butter Knife binding for ChangePasswordActivity. It fills seven view fields: the header, the
 * old, new and confirm password inputs, and the submit button. unbind() nulls them. Click handling
 * is not wired here, so the activity sets up its own listeners.
 */
package com.brilalio.distribution.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilalio.distribution.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * Roots the lookup at the decor view, so it must run after the layout is set.
     */
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType checks both that the id exists and that the view's type matches. It
     * throws, naming the field, if either check fails.
     */
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.etConformPassword = Utils.findRequiredViewAsType(source, R.id.et_conform_password, "field 'etConformPassword'", EditText.class);
        target.btChangePassword = Utils.findRequiredViewAsType(source, R.id.bt_change_password, "field 'btChangePassword'", Button.class);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // Guards against a double unbind: the target is cleared on the first call and the second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected while the activity itself may still be
        // referenced.
        target.llLeft = null;
        target.tvLeft = null;
        target.tvTitle = null;
        target.etOldPassword = null;
        target.etNewPassword = null;
        target.etConformPassword = null;
        target.btChangePassword = null;
    }
}
