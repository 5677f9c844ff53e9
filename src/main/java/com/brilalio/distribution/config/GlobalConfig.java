package com.brilalio.distribution.config;

import android.os.Environment;

/**
 * App-wide constants and the few values the screens share at run time.
 */
public class GlobalConfig {

    /**
     * Debug build switch: the environment switch, the tally sheet entry and logging show only in
     * a debug build; the register link only in a release build. A release build unless the run
     * sets -Ddistribution.debug=true.
     */
    public static boolean ISDEBUG = Boolean.getBoolean("distribution.debug");

    /**
     * Base address of the backend. MyApplication replaces it at start with the "netDomainName"
     * that Activity_SwitchEnvironment stores, when one is stored.
     */
    public static String BASE_WEB = "https://service.delivery-app.example/";

    public static final String BASE_DEBUG_WEB = "https://test.service.delivery-app.example/";

    public static final String VEHICLE_PATH_BASE_WEB = "http://192.168.0.24:9002/";

    /** Folder for the photos the app takes. */
    public static String SOURECE_PATH = Environment.getExternalStorageDirectory().getPath() + "/distribution/image";

    /** How many images the picker may return; screens set it before they open the picker. */
    public static int MULTI_SELECTION_IMG = 3;

    /** Last known position of the driver, kept up to date by BDLocationUtils. */
    public static double LATITUDE = 0;
    public static double LONGITUDE = 0;

    /** When true the supplement-payment rows forward the payment QR code, else they save it. */
    public static boolean SUPPLEMENT_PAY_QR_FORWARD_SHARE_ENABLED = true;
}
