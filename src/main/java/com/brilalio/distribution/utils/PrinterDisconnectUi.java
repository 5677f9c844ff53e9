/*
 * Runs the printer's blocking disconnect on a new worker thread and reports back on the main
 * thread. The Activity form owns the loading dialog, the toast and the onDone call. The Fragment
 * form only wraps onDone so that it is skipped once the fragment has been removed.
 */
package com.brilalio.distribution.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brilalio.distribution.printer.BluetoothEscPosPrinter;
import com.brilalio.distribution.views.WeiboDialogUtils;

/**
 * 断开蓝牙打印机：显示进度框，在后台线程断开（disconnect 会等待主线程清理，不能在主线程调用），
 * 完成后回到主线程关闭进度框、提示并执行 onDone 刷新打印机状态栏。
 */
public class PrinterDisconnectUi {

    public static void disconnectWithProgress(Activity activity, BluetoothEscPosPrinter printer, Runnable onDone) {
        if (printer == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            // No screen to show progress on: the printer is still released.
            new Thread(printer::disconnect).start();
            return;
        }
        final Dialog progress = WeiboDialogUtils.createLoadingDialog(activity, "正在断开打印机...");
        // The worker thread keeps a reference to the activity until disconnect returns and the
        // posted block has run.
        new Thread(() -> {
            printer.disconnect();
            activity.runOnUiThread(() -> {
                WeiboDialogUtils.closeDialog(progress);
                // The dialog is closed before this check so it is always taken down, while the
                // toast and onDone are skipped for a page that is going away.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                CustomToast.show(activity, "打印机已断开", Toast.LENGTH_SHORT);
                if (onDone != null) {
                    onDone.run();
                }
            });
        }).start();
    }

    /**
     * onDone runs only while the fragment is still added.
     */
    public static void disconnectWithProgress(Fragment fragment, BluetoothEscPosPrinter printer, Runnable onDone) {
        if (fragment == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        // When the fragment is detached, the activity is null; the Activity form then disconnects
        // without any UI and never calls this wrapper.
        disconnectWithProgress(activity, printer, () -> {
            if (fragment.isAdded() && onDone != null) {
                onDone.run();
            }
        });
    }
}
