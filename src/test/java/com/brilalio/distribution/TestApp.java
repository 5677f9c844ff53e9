package com.brilalio.distribution;

import android.content.Context;

/**
 * The application under test: before the app starts, points the app's backend setting
 * (netDomainName, as Activity_SwitchEnvironment stores it) at the stub backend on this machine.
 */
public class TestApp extends MyApplication {

    @Override
    public void onCreate() {
        getSharedPreferences("distribution_settings", Context.MODE_PRIVATE).edit()
                .putString("netDomainName", Stub.baseUrl()).commit();
        super.onCreate();
    }
}
