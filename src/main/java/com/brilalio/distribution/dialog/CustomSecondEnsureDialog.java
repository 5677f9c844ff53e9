/*
 * Builds a confirmation dialog with a title, an explanatory line and up to three buttons.
 * builder() must run first: it creates the Dialog and finds every view, and each setter
 * dereferences those fields. Setters fill in text and make a button visible through bindButton,
 * which wraps the caller's listener so the dialog dismisses after it runs. show() reads which
 * buttons are visible to decide on the divider, and adds a default centre button when none was
 * set.
 */
package com.brilalio.distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brilalio.distribution.R;

/**
 * 二次确认弹窗：标题、说明文字，以及「取消/确认」两个按钮或一个居中按钮。
 * builder() 和各 set 方法都返回本对象，可链式调用后 show()。
 * 点任何按钮都会先执行其监听再关闭弹窗。
 */
public class CustomSecondEnsureDialog {
    private final Context context;
    /**
     * Applied in builder(), before any setCancelable call can follow.
     */
    private final boolean cancelOnTouchOutside;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvNegative;
    private TextView tvPositive;
    private TextView tvCenter;
    private View buttonDivider;

    /**
     * @param cancelOnTouchOutside 点击弹窗外部是否关闭（仅在 setCancelable(true) 时生效）
     */
    public CustomSecondEnsureDialog(Context context, boolean cancelOnTouchOutside) {
        this.context = context;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    public CustomSecondEnsureDialog builder() {
        // Each call makes a new Dialog and refinds the view fields, dropping everything set on the
        // previous one.
        dialog = new Dialog(context, R.style.WidgetDialogStyle);
        dialog.setContentView(R.layout.dialog_custom_second_ensure);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        tvTitle = dialog.findViewById(R.id.tv_ensure_title);
        tvSubTitle = dialog.findViewById(R.id.tv_ensure_sub_title);
        tvNegative = dialog.findViewById(R.id.tv_ensure_negative);
        tvPositive = dialog.findViewById(R.id.tv_ensure_positive);
        tvCenter = dialog.findViewById(R.id.tv_ensure_center);
        buttonDivider = dialog.findViewById(R.id.v_ensure_button_divider);
        return this;
    }

    /**
     * 弹窗在屏幕上的位置，如 Gravity.CENTER
     */
    public CustomSecondEnsureDialog setGravity(int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    public CustomSecondEnsureDialog setTitle(String title) {
        tvTitle.setText(title);
        // An empty or null title hides the view instead of leaving a blank line.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomSecondEnsureDialog setTitle(String title, int color) {
        // Calls setTitle first, so text and visibility follow the same rules; only the color is
        // added.
        setTitle(title);
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * 说明文字，左对齐
     */
    public CustomSecondEnsureDialog setSubTitle(String subTitle) {
        tvSubTitle.setText(subTitle);
        // Resets the gravity to START on every call, so setSubCenterTitle must set CENTER after
        // calling this, as it does.
        tvSubTitle.setGravity(Gravity.START);
        tvSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 说明文字，居中，指定颜色
     */
    public CustomSecondEnsureDialog setSubCenterTitle(String subTitle, int color) {
        setSubTitle(subTitle);
        tvSubTitle.setGravity(Gravity.CENTER);
        tvSubTitle.setTextColor(color);
        return this;
    }

    public CustomSecondEnsureDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public CustomSecondEnsureDialog setNegativeButton(String text, View.OnClickListener listener) {
        bindButton(tvNegative, text, listener);
        return this;
    }

    public CustomSecondEnsureDialog setPositiveButton(String text, View.OnClickListener listener) {
        bindButton(tvPositive, text, listener);
        return this;
    }

    public CustomSecondEnsureDialog setPositiveButton(String text, int color, View.OnClickListener listener) {
        bindButton(tvPositive, text, listener);
        // bindButton leaves the color alone, so this overload is the only way the positive button
        // gets one.
        tvPositive.setTextColor(color);
        return this;
    }

    /**
     * 只有一个按钮时用：居中显示
     */
    public CustomSecondEnsureDialog setCenterButton(String text, View.OnClickListener listener) {
        bindButton(tvCenter, text, listener);
        return this;
    }

    private void bindButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        // show() counts a button as set only by its visibility, which this makes VISIBLE.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Dismiss runs after the listener, so the listener still sees the dialog open; with a
            // null listener the button just closes it.
            dismiss();
        });
    }

    public void show() {
        // The divider only separates two side-by-side buttons. With no button set, the centre
        // button shows as 确定 so the dialog can always be closed.
        boolean negative = tvNegative.getVisibility() == View.VISIBLE;
        boolean positive = tvPositive.getVisibility() == View.VISIBLE;
        if (!negative && !positive && tvCenter.getVisibility() != View.VISIBLE) {
            bindButton(tvCenter, "确定", null);
        }
        // Example: with negative and positive set, the divider shows. With positive alone, centre
        // alone, or negative alone, it is hidden.
        buttonDivider.setVisibility(negative && (positive || tvCenter.getVisibility() == View.VISIBLE)
                ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before builder() or when the dialog is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
