/*
 * Starts Baidu location fixes for an activity after checking, in order, that the device location
 * service is on and that location permissions are held. startGetLocation checks the service; if it
 * is off, it shows a dialog that leads to the system settings. getLocationPermission either
 * requests permissions or goes on to setLocation, which builds and starts a LocationClient. The
 * static sLocClient links successive calls: each new start stops the client from the previous one.
 * The settings screen and the permission request report back to the activity under
 * GPS_REQUEST_CODE and LOCATION_CODE.
 */
package com.brilalio.distribution.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brilalio.distribution.base.APPLogger;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.distribution.utils.permission.EasyPermission;

public class LocationHelper {
    /**
     * Request code for the location settings screen opened from the dialog in startGetLocation.
     */
    public static final int GPS_REQUEST_CODE = 87;

    /**
     * Below API 23, permissions are granted at install time, so setLocation runs directly. On
     * newer versions both coarse and fine permissions must be held. Otherwise the request is sent
     * and no location is started in this call.
     */
    public static void getLocationPermission(Activity mContext, LocationClient mLocClient, LocationManager alm, BDLocationListener myListener){
        if (showCheckPermissions()) {
            //检查权限  兼容Android 6.0 适配（android6.0需要主动请求权限）
            if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
                APPLogger.e("kzg","*******************************有权限");
                setLocation(mContext,mLocClient,alm,myListener);
            } else {
                ActivityCompat.requestPermissions(mContext, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        LOCATION_CODE);
                APPLogger.e("kzg","*******************************没有权限");
            }
        } else {
            setLocation(mContext,mLocClient,alm,myListener);
        }
    }

    /**
     * Request code for the runtime permission request in getLocationPermission; the activity's
     * permission result carries it.
     */
    public static final int LOCATION_CODE = 88;   //获取定位权限的请求码

    public static void startGetLocation(Activity mContext,LocationClient mLocClient,LocationManager alm, BDLocationListener myListener,SharePreferenceUtil sharePreferenceUtil ) {
        if (isLocServiceEnable(mContext)) {
            APPLogger.e("kzg","*******************************开启了定位服务");
            getLocationPermission(mContext,mLocClient,alm,myListener);
            // The stored flag reflects only that the location service is on. It is set before the
            // permission outcome is known.
            sharePreferenceUtil.setLocationPermission(true);
        } else {
            sharePreferenceUtil.setLocationPermission(false);
            APPLogger.e("kzg","*******************************未开启定位服务");
            // A single-button alert: position 0 is that button, and it opens the system location
            // source settings for a result.
            AlertView  alertViewExt = new AlertView("GPS未开启", "请打开GPS位置服务", null,new String[]{"去设置"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                  APPLogger.e("kzg","*******************************position:"+position);
                    if (position ==0){
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivityForResult(intent,GPS_REQUEST_CODE);
                    }
                }
            });
            alertViewExt.show();
        }
    }

    /**
     * GPS是否打开
     */
    private static boolean isLocServiceEnable(Context context) {
        int locationMode;
        // From KitKat on, the LOCATION_MODE setting is read, and any mode other than off counts as
        // enabled. If the setting is missing, location counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Older versions expose the list of allowed providers. A null or empty value means no
            // provider is enabled.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !BaseUtil.isEmpty(locationProviders);
        }
    }


    private static boolean showCheckPermissions() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Holds the client started by the last setLocation call. This is the only reference that
     * survives, because the mLocClient and alm parameters are reassigned locally and the caller's
     * variables keep their old values.
     */
    private static LocationClient sLocClient;
    /**
     * Builds a new LocationClient on every call with GPS on and bd09ll coordinates, stopping the
     * one started by the previous call; fixes go to myListener.
     */
    public static void setLocation(Activity mContext, LocationClient mLocClient, LocationManager alm,BDLocationListener myListener) {
        // 定位
        if (sLocClient != null) {
            sLocClient.stop();
        }
        mLocClient = new LocationClient(mContext);
        sLocClient = mLocClient;
        //获取定位服务
        alm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_status = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //注册百度定位监听
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型

        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Returns true when the permissions in perms are already held. Otherwise it launches the
     * request with a rationale and returns false, and the outcome arrives later under
     * REQUEST_PERMISSION.
     */
    public static boolean hasSDcardPermissions(Activity mContext,String[] perms,int REQUEST_PERMISSION) {
        // Have permissions, do the thing!
        if (EasyPermission.hasPermissions(mContext,perms)) {
            return true;
        } else {
            // Ask for the missing permissions
            EasyPermission.with(mContext)
                    .rationale("配送端需要定位权限")
                    .addRequestCode(REQUEST_PERMISSION)
                    .permissions(perms)
                    .request();
            return false;
        }
    }

}
