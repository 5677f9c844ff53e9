/*
 * Lets callers restart the scan preview after a delay by posting restart_preview to the capture
 * handler; without a handler, nothing happens.
 */
package com.brilalio.distribution.fragments;

import android.os.Handler;

import com.brilalio.distribution.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

public class MyCaptureFragment extends CaptureFragment {

    public void restartPreviewAfterDelay(long delayMS) {
        Handler handler = getHandler();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }
}
