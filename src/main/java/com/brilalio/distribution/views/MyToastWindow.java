/*
 * A full-screen focusable PopupWindow that shows a message with one or two buttons and shows
 * itself from its own constructor. A button click first dismisses the window and then notifies the
 * listener. Showing depends on the parent view's window token: the window shows at once when the
 * parent is attached, or the show is posted to the parent's queue otherwise. Nothing is shown when
 * the activity is finishing or the parent is null.
 */
package com.brilalio.distribution.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilalio.distribution.R;

/**
 * 提示弹窗（PopupWindow）：构造时即在 parent 上居中显示一段提示和按钮。
 * 取消文字为空时只显示确定按钮。点按钮先关闭弹窗再回调 OnButtonClickListener；点背景不关闭。
 */
public class MyToastWindow extends PopupWindow {

    public interface OnButtonClickListener {
        void onSureClick(View view);

        void onCancelClick(View view);
    }

    private OnButtonClickListener onButtonClickListener;

    public MyToastWindow(Activity activity, View parent, String message, String cancelText, String sureText) {
        // The final true makes the window focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.view_my_toast_window, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View root = getContentView();
        TextView tvMessage = root.findViewById(R.id.tv_toast_window_title);
        TextView tvCancel = root.findViewById(R.id.tv_toast_window_cancel);
        TextView tvSure = root.findViewById(R.id.tv_toast_window_sure);
        tvMessage.setText(message);
        tvSure.setText(TextUtils.isEmpty(sureText) ? "确定" : sureText);
        // An empty or null cancel label hides both the cancel button and its divider, leaving only
        // the sure button.
        boolean cancelShown = !TextUtils.isEmpty(cancelText);
        tvCancel.setText(cancelText);
        tvCancel.setVisibility(cancelShown ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.v_toast_window_divider).setVisibility(cancelShown ? View.VISIBLE : View.GONE);

        tvSure.setOnClickListener(v -> {
            // The window is closed before the callback, so the listener runs with it already gone.
            dismiss();
            if (onButtonClickListener != null) {
                onButtonClickListener.onSureClick(v);
            }
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (onButtonClickListener != null) {
                onButtonClickListener.onCancelClick(v);
            }
        });
        // A transparent background lets the layout's own backdrop show, and touches outside the
        // content do not dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);

        if (activity.isFinishing() || parent == null) {
            return;
        }
        // showAtLocation needs the parent's window token, which stays null until the view is
        // attached to a window.
        if (parent.getWindowToken() != null) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            // Not attached yet (called from onCreate): show once the window is there.
            parent.post(() -> {
                // The activity may start finishing between posting and running, so it is checked
                // again.
                if (!activity.isFinishing()) {
                    showAtLocation(parent, Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    /**
     * Clicks read the listener when they happen, so setting it after construction, with the window
     * already showing, still takes effect.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
