package com.brilalio.distribution;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.config.Urls;
import com.brilalio.distribution.helper.SharedPrefHelper;
import com.brilalio.zdkworklib.toast.ToastUtils;

/**
 * The application: app-wide context, settings that survive a logout (sp), the backend addresses
 * and the handler that receives scan results.
 */
public class MyApplication extends Application {

    private static Context context;
    private static Urls mUrls;
    private static boolean baiduMapSdkInitialized = false;

    /**
     * Settings kept apart from the login data, so a logout or an environment switch keeps them:
     * the consent flag, the chosen backend address (netDomainName), personalisation.
     */
    public static SharedPrefHelper sp;

    /** Receives the QR scan results (what 10006) for the screen that opened the scanner. */
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ToastUtils.init(this);
        sp = new SharedPrefHelper(this, "distribution_settings");
        // The address chosen in Activity_SwitchEnvironment is the backend of this run.
        String netDomainName = sp.getString("netDomainName", "");
        if (!TextUtils.isEmpty(netDomainName)) {
            GlobalConfig.BASE_WEB = netDomainName;
        }
        mUrls = new Urls(GlobalConfig.BASE_WEB);
        // Third-party services start only once the driver has agreed to the privacy policy.
        if (!sp.getBoolean("firstPrivacyPolicyStart", true)) {
            ensureBaiduMapSdkInitialized();
            initThirdService();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Urls getUrls() {
        return mUrls;
    }

    public static void ensureBaiduMapSdkInitialized() {
        if (baiduMapSdkInitialized) {
            return;
        }
        baiduMapSdkInitialized = true;
        // The map and location SDKs may start only after the driver agreed to the privacy policy.
        SDKInitializer.setAgreePrivacy(context, true);
        LocationClient.setAgreePrivacy(true);
        SDKInitializer.initialize(context);
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /** The share service this build hands on to (the system share sheet) needs no set-up. */
    public static void initThirdService() {
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
