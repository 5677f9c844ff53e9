/*
 * Shares a ready-made payment QR card bitmap to WeChat through the Umeng share panel.
 * sharePayQrBitmap checks, in order, that the activity is alive, that the bitmap is usable and
 * that WeChat is installed; it shows a toast and stops at the first failed check. It then opens a
 * panel that offers only WeChat friends and Moments. A single static listener serves every share
 * and reacts only to errors.
 */
package com.brilalio.distribution.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.utils.CustomToast;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/** 收款码卡片分享到微信。 */
public final class PayQrShareHelper {

    private PayQrShareHelper() {}

    /**
     * The listener is static and keeps no activity. Its error toast uses the application context
     * because the sharing activity may already be gone.
     */
    private static final UMShareListener UM_LISTENER = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            String msg = throwable != null && throwable.getMessage() != null
                    ? throwable.getMessage()
                    : "未知错误";
            Toast.makeText(MyApplication.getContext(), "分享失败：" + msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * 将已生成的收款码大图通过微信分享（好友 + 朋友圈）。
     */
    public static void sharePayQrBitmap(Activity activity, Bitmap cardBitmap) {
        // A finishing activity returns silently with no toast, since there is nothing left to show
        // one on.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (cardBitmap == null || cardBitmap.isRecycled()) {
            CustomToast.show(activity, "图片生成失败", Toast.LENGTH_SHORT);
            return;
        }
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        if (!wxapi.isWXAppInstalled()) {
            CustomToast.show(activity, "您未安装微信", Toast.LENGTH_LONG);
            return;
        }

        UMImage umImage = new UMImage(activity, cardBitmap);
        new ShareAction(activity)
                .withMedia(umImage)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(UM_LISTENER)
                .open();
    }
}
