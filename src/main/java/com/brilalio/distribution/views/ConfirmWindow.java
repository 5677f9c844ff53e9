package com.brilalio.distribution.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilalio.distribution.R;

/**
 * 确认弹窗（PopupWindow，铺满屏幕的半透明背景上居中一张卡片）：提示文字、取消、确定。
 * 按钮点击交给 ConfirmCleckListener，由调用方决定是否 dismiss。
 * 取消文字为空或 showCancel 为 false 时只显示确定按钮。点背景关闭（setOutsideTouchable(false) 时不关闭）。
 */
public class ConfirmWindow extends PopupWindow {

    public interface ConfirmCleckListener {
        void cleckSure(View view);

        void cleckCancel(View view);
    }

    private ConfirmCleckListener confirmCleckListener;
    private boolean closeOnBackgroundTouch = true;

    /**
     * @param owner      打开弹窗的页面（Activity 或 Fragment），按钮事件走 setOnConfirmCleckListener
     * @param title      提示文字
     * @param cancelText 取消按钮文字
     * @param sureText   确定按钮文字
     * @param showCancel 是否显示取消按钮
     */
    public ConfirmWindow(Activity activity, View.OnClickListener owner, String title, String cancelText,
                         String sureText, boolean showCancel) {
        super(LayoutInflater.from(activity).inflate(R.layout.view_confirm_window, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View root = getContentView();
        TextView tvTitle = root.findViewById(R.id.tv_confirm_window_title);
        TextView tvCancel = root.findViewById(R.id.tv_confirm_window_cancel);
        TextView tvSure = root.findViewById(R.id.tv_confirm_window_sure);
        View divider = root.findViewById(R.id.v_confirm_window_divider);
        tvTitle.setText(title);
        tvSure.setText(TextUtils.isEmpty(sureText) ? "确定" : sureText);
        boolean cancelShown = showCancel && !TextUtils.isEmpty(cancelText);
        tvCancel.setText(cancelText);
        tvCancel.setVisibility(cancelShown ? View.VISIBLE : View.GONE);
        divider.setVisibility(cancelShown ? View.VISIBLE : View.GONE);

        tvSure.setOnClickListener(v -> {
            if (confirmCleckListener != null) {
                confirmCleckListener.cleckSure(v);
            } else {
                dismiss();
            }
        });
        tvCancel.setOnClickListener(v -> {
            if (confirmCleckListener != null) {
                confirmCleckListener.cleckCancel(v);
            } else {
                dismiss();
            }
        });
        root.findViewById(R.id.fl_confirm_window_bg).setOnClickListener(v -> {
            if (closeOnBackgroundTouch) {
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    public void setOnConfirmCleckListener(ConfirmCleckListener confirmCleckListener) {
        this.confirmCleckListener = confirmCleckListener;
    }

    /**
     * The window covers the whole screen, so "outside" is its dim background.
     */
    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        closeOnBackgroundTouch = touchable;
    }
}
