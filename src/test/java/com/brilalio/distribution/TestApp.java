package com.brilalio.distribution;

import android.content.Context;
import android.os.Environment;

import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import java.lang.reflect.Field;

/**
 * The application under test: before the app starts, points the app's backend setting
 * (netDomainName, as Activity_SwitchEnvironment stores it) at the stub backend on this machine.
 */
public class TestApp extends MyApplication {

    @Override
    public void onCreate() {
        // Robolectric makes a new application per test but keeps static fields: drop the
        // preferences singleton that still holds the previous test's context,
        try {
            Field util = SharePreferenceUtil.class.getDeclaredField("util");
            util.setAccessible(true);
            util.set(null, null);
            // LiveEventBus keeps its events, with the observers of earlier tests' screens, statically.
            Field bus = com.jeremyliao.liveeventbus.core.LiveEventBusCore.class.getDeclaredField("bus");
            bus.setAccessible(true);
            ((java.util.Map<?, ?>) bus.get(com.jeremyliao.liveeventbus.core.LiveEventBusCore.get())).clear();
            // FileProvider keeps each authority's roots in a static map too: drop the previous app folders.
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // and the photo folder that was worked out under the previous test's storage.
        GlobalConfig.SOURECE_PATH = Environment.getExternalStorageDirectory().getPath() + "/distribution/image";
        // The Qiniu SDK's upload-log reporting stays off in runs and tests.
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        // Native graphics caches its java.nio buffer classes on first use; done here on the main
        // thread, since that lookup fails on a Glide decode thread and aborts the whole run.
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        getSharedPreferences("distribution_settings", Context.MODE_PRIVATE).edit()
                .putString("netDomainName", Stub.baseUrl()).commit();
        super.onCreate();
    }
}
