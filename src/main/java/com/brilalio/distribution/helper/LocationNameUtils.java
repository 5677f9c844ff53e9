/*
 * Turns a latitude/longitude pair into a readable address with Baidu's GeoCoder. The constructor
 * creates one GeoCoder and registers a result listener. getAddressFromLocation records the
 * caller's listener and starts a reverse lookup, and the result reaches that listener
 * asynchronously. Call destroy when finished to release the GeoCoder.
 */
package com.brilalio.distribution.helper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class LocationNameUtils  {

    private GeoCoder mGeoCoder;
    /**
     * Only the most recent listener is kept, so when lookups overlap, every result goes to the
     * last caller.
     */
    private OnLocationResultListener mListener;

    public LocationNameUtils() {
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // 可以根据需要处理正向地理编码的结果
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result or any error code reports the fixed failure message. On success,
                // the full address from result.getAddress() is passed on.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
                    String address = component.province + component.city + component.district + component.street + component.streetNumber;

                    if (mListener != null) {
                        mListener.onSuccess(result.getAddress());
                    }
                } else {
                    if (mListener != null) {
                        mListener.onFailure("获取地址失败");
                    }
                }
            }
        });
    }

    /**
     * 获取当前位置的详细地址
     *
     * @param latitude   纬度
     * @param longitude  经度
     * @param listener   位置地址回调监听器
     */
    public void getAddressFromLocation(double latitude, double longitude, OnLocationResultListener listener) {
        mListener = listener;
        // The arguments are latitude first, then longitude, matching the LatLng constructor.
        LatLng latLng = new LatLng(latitude, longitude);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * 位置结果监听器接口
     */
    public interface OnLocationResultListener {
        void onSuccess(String address);
        void onFailure(String errorMsg);
    }

    public void destroy() {
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
    }
}
