package com.brilalio.distribution;

import android.content.Context;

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
        // preferences singleton that still holds the previous test's context.
        try {
            Field util = SharePreferenceUtil.class.getDeclaredField("util");
            util.setAccessible(true);
            util.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("distribution_settings", Context.MODE_PRIVATE).edit()
                .putString("netDomainName", Stub.baseUrl()).commit();
        super.onCreate();
    }
}
