/*
 * Wraps a Dialog that shows a title, an HTML text with tappable links and two buttons whose
 * listeners are set straight on the views. builder() creates the Dialog, finds the views and hooks
 * the × view to dismiss; it must precede every setter. show() and dismiss() check for a missing
 * dialog, and onDestroy() dismisses the dialog and drops it until builder() runs again.
 */
package com.brilalio.distribution.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brilalio.distribution.R;

/**
 * 启动页的《用户服务协议》《隐私政策》同意弹窗。
 * 说明文字是 HTML，其中的链接可点击（由系统浏览器打开）。按钮只执行调用方的监听，关闭由调用方决定；
 * 右上角「×」关闭弹窗。
 */
public class MyCustomEnsureDialog {
    private final Activity activity;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvTip;
    private TextView tvClose;
    private TextView tvNegative;
    private TextView tvPositive;

    public MyCustomEnsureDialog(Activity activity) {
        this.activity = activity;
    }

    public MyCustomEnsureDialog builder() {
        dialog = new Dialog(activity, R.style.WidgetDialogStyle);
        dialog.setContentView(R.layout.dialog_my_custom_ensure);
        // Outside taps never close it; the buttons, the × or back, unless setCancelable(false) is
        // used, are the ways out.
        dialog.setCanceledOnTouchOutside(false);
        tvTitle = dialog.findViewById(R.id.tv_consent_title);
        tvTip = dialog.findViewById(R.id.tv_consent_tip);
        tvClose = dialog.findViewById(R.id.tv_consent_close);
        tvNegative = dialog.findViewById(R.id.tv_consent_negative);
        tvPositive = dialog.findViewById(R.id.tv_consent_positive);
        tvClose.setOnClickListener(v -> dismiss());
        return this;
    }

    public MyCustomEnsureDialog setGravity(int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    public MyCustomEnsureDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * HTML 说明文字，&lt;a href&gt; 链接可点击
     */
    @SuppressWarnings("deprecation")
    public MyCustomEnsureDialog setSubTitleTip(String html) {
        // A null html becomes empty text before it reaches Html.fromHtml.
        tvTip.setText(Html.fromHtml(html == null ? "" : html));
        // Without LinkMovementMethod the link spans would be drawn but would not respond to taps.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public MyCustomEnsureDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * 右上角关闭按钮的可见性（View.VISIBLE / View.GONE）
     */
    public MyCustomEnsureDialog setCancelButtonVisibility(int visibility) {
        tvClose.setVisibility(visibility);
        return this;
    }

    public MyCustomEnsureDialog setNegativeButton(String text, View.OnClickListener listener) {
        tvNegative.setText(text);
        // Passing null clears any earlier listener, leaving the button inert.
        tvNegative.setOnClickListener(listener);
        return this;
    }

    public MyCustomEnsureDialog setPositiveButton(String text, View.OnClickListener listener) {
        tvPositive.setText(text);
        tvPositive.setOnClickListener(listener);
        return this;
    }

    public void show() {
        // Skipped before builder(), after onDestroy(), and once the activity is finishing and can
        // no longer host the window.
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Activity 销毁时调用：关闭弹窗，避免窗口泄漏
     */
    public void onDestroy() {
        dismiss();
        // With the field cleared, later show() and dismiss() calls do nothing.
        dialog = null;
    }
}
