/*
 * Shows the given error layout as a full-screen, non-cancelable dialog and wires its optional
 * views. The title gets the given text, the refresh view dismisses and then calls refreshListener,
 * and both the back view and the back key dismiss the dialog and finish the given activity. Each
 * view is looked up and null-checked, so a layout missing one just loses that action.
 */
package com.brilalio.distribution.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brilalio.distribution.R;

/**
 * 网络错误页：全屏弹窗，内容为调用方给的错误布局（R.layout.err_activity：标题 tv_title、返回 ll_left、
 * 刷新按钮 error_refresh）。
 * 点刷新关闭弹窗并交给 refreshListener（BaseActivity.onClick 会重新 initData）；
 * 点返回或按返回键关闭弹窗并结束所在页面。
 */
public class NetWorkErrorDialog extends Dialog {

    public NetWorkErrorDialog(Context context, int themeResId, int layoutResId, String title,
                              View.OnClickListener refreshListener, Activity activity) {
        super(context, themeResId);
        // Must come before setContentView; the framework rejects feature requests once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(layoutResId, null, false);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Set after setContentView so the window fills the screen instead of wrapping its
            // content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Stops back and outside touches from simply closing the dialog; back is handled by the
        // key listener instead.
        setCancelable(false);

        TextView tvTitle = root.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View refresh = root.findViewById(R.id.error_refresh);
        if (refresh != null) {
            refresh.setOnClickListener(v -> {
                dismiss();
                if (refreshListener != null) {
                    refreshListener.onClick(v);
                }
            });
        }
        View back = root.findViewById(R.id.ll_left);
        if (back != null) {
            back.setOnClickListener(v -> closePage(activity));
        }
        setOnKeyListener((dialog, keyCode, event) -> {
            // Acting only on ACTION_UP runs closePage once per press, and the down event passes on
            // unhandled.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                closePage(activity);
                return true;
            }
            return false;
        });
    }

    private void closePage(Activity activity) {
        // Dismissed before finish, so the dialog's window is gone before the activity ends.
        dismiss();
        if (activity != null) {
            activity.finish();
        }
    }
}
