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
 * 确认弹窗：铺满屏幕的 PopupWindow，半透明背景上居中一张卡片（提示文字、取消、确定）。
 * 按钮点击交给 ConfirmCleckListener，由调用方决定是否 dismiss（未设置监听时按钮直接关闭弹窗）。
 * 取消文字为空或 showCancel 为 false 时只显示确定按钮。点背景关闭（setOutsideTouchable(false) 时不关闭）。
 * <p>
 * The PopupWindow is held rather than extended: callers pass findViewById(..) (a generic View) to
 * showAtLocation, which against the full platform classes would also match PopupWindow's
 * showAtLocation(IBinder, ..) overload and not compile.
 */
public class ConfirmWindow {

    public interface ConfirmCleckListener {
        void cleckSure(View view);

        void cleckCancel(View view);
    }

    private final PopupWindow popupWindow;
    private ConfirmCleckListener confirmCleckListener;
    private boolean closeOnBackgroundTouch = true;

    /**
     * @param owner      打开弹窗的页面（Activity 或 Fragment）；按钮事件走 setOnConfirmCleckListener
     * @param title      提示文字
     * @param cancelText 取消按钮文字
     * @param sureText   确定按钮文字
     * @param showCancel 是否显示取消按钮
     */
    public ConfirmWindow(Activity activity, View.OnClickListener owner, String title, String cancelText,
                         String sureText, boolean showCancel) {
        View root = LayoutInflater.from(activity).inflate(R.layout.view_confirm_window, null, false);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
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
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
    }

    public void setOnConfirmCleckListener(ConfirmCleckListener confirmCleckListener) {
        this.confirmCleckListener = confirmCleckListener;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * false：返回键不关闭弹窗
     */
    public void setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
    }

    /**
     * The window covers the whole screen, so "outside" is its dim background.
     */
    public void setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
        closeOnBackgroundTouch = touchable;
    }
}
