package com.brilalio.zdkworklib.listener;

import android.os.CountDownTimer;

/**
 * A countdown (for example the 60 s wait before a new SMS code) that reports each tick and the end
 * to a callback listener. start() and cancel() come from CountDownTimer.
 */
public class MyTimeCount extends CountDownTimer {

    private OnClickCallBackListener callBackListener;

    /**
     * @param millisInFuture    total time in milliseconds
     * @param countDownInterval time between ticks in milliseconds
     */
    public MyTimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setCallBackListener(OnClickCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (callBackListener != null) {
            callBackListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (callBackListener != null) {
            callBackListener.onFinish();
        }
    }

    public interface OnClickCallBackListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
