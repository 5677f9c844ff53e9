// Stand-in for the Baidu Map SDK's SDKInitializer (not served here): no map engine to start, and the
// stand-in map needs neither the privacy consent nor a coordinate type, so these calls do nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
