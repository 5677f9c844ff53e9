/*
 * Butter Knife binding for PayQRcodeActivity. It assigns five required views of the QR payment
 * screen to the activity's fields and nulls them again in unbind(). No listeners are attached
 * here.
 */
package com.brilalio.distribution.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilalio.distribution.R;

public class PayQRcodeActivity_ViewBinding implements Unbinder {
    private PayQRcodeActivity target;

    /**
     * Binds against the window's decor view, so setContentView must already have run.
     */
    public PayQRcodeActivity_ViewBinding(PayQRcodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id throws at once, with the quoted field name in the
     * message.
     */
    public PayQRcodeActivity_ViewBinding(PayQRcodeActivity target, View source) {
        this.target = target;

        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivQRcodePayImg = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_pay_img, "field 'ivQRcodePayImg'", ImageView.class);
        target.tvQRcodePayTitle = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_pay_title, "field 'tvQRcodePayTitle'", TextView.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PayQRcodeActivity target = this.target;
        // Unbinding twice throws, because the target was already cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only field references are released, since this binding attached no click listeners.
        target.tvLeft = null;
        target.tvTitle = null;
        target.ivQRcodePayImg = null;
        target.tvQRcodePayTitle = null;
        target.llLeft = null;
    }
}
