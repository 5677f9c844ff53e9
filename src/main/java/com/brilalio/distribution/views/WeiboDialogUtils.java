package com.brilalio.distribution.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brilalio.distribution.R;

/**
 * 加载中弹窗：转圈 + 文字，返回键可关闭，点外部不关闭
 */
public class WeiboDialogUtils {

    /**
     * 创建并显示加载框；页面已结束时只创建不显示
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog loadingDialog = new Dialog(context, R.style.WidgetDialogStyle);
        loadingDialog.setContentView(R.layout.dialog_weibo_loading);
        TextView tipText = loadingDialog.findViewById(R.id.tv_weibo_loading);
        tipText.setText(msg);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * 关闭加载框；null 或已关闭时不做任何事
     */
    public static void closeDialog(Dialog mDialogUtils) {
        if (mDialogUtils != null && mDialogUtils.isShowing()) {
            try {
                mDialogUtils.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already detached with its activity.
                e.printStackTrace();
            }
        }
    }
}
