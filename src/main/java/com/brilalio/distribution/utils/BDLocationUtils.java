/*
 * Owns one Baidu LocationClient per instance. The constructor registers the listener once.
 * requestOnce and startTracking restart the client with a fresh option set, and stop halts it.
 * Fixes that are null or of any other location type are dropped, so GlobalConfig keeps the last
 * accepted coordinates.
 */
package com.brilalio.distribution.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brilalio.distribution.config.GlobalConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * The driver's position from the Baidu location client: each fix updates
 * GlobalConfig.LATITUDE/LONGITUDE and is posted on LiveEventBus "getBDLocationLive" for the
 * screens that observe it.
 */
public class BDLocationUtils {

    /**
     * Scan interval in milliseconds used by tracking mode.
     */
    private static final int TRACKING_SPAN = 10000;

    private final LocationClient client;

    public BDLocationUtils(Context context) {
        client = new LocationClient(context);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS, network, offline and cached fixes pass; any other type returns before
                // GlobalConfig or the bus are touched.
                if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation
                        && location.getLocType() != BDLocation.TypeCacheLocation)) {
                    return;
                }
                GlobalConfig.LATITUDE = location.getLatitude();
                GlobalConfig.LONGITUDE = location.getLongitude();
                LiveEventBus.get("getBDLocationLive", BDLocation.class).post(location);
            }
        });
    }

    /** One fix, then the client stops by itself. */
    public void requestOnce() {
        start(0);
    }

    /** A fix every few seconds until stop(). */
    public void startTracking() {
        start(TRACKING_SPAN);
    }

    private void start(int scanSpan) {
        // Stopping first lets a new scan span take effect on a running client, so the two modes
        // can be switched in either order.
        client.stop();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's latitude/longitude system, and these are the coordinates written to
        // GlobalConfig and posted on the bus.
        option.setCoorType("bd09ll");
        option.setScanSpan(scanSpan);
        client.setLocOption(option);
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
