/*
 * Builds a geo: view intent from an order's consignee coordinates or, failing those, its address
 * text, and hands it to any map app that can open it, showing a toast when there is nothing to
 * navigate to or no app to handle it.
 */
package com.brilalio.distribution.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brilalio.distribution.bean.OrderInfoBean;

/**
 * 调起手机上的地图应用导航到收货地址
 */
public class MapNavigationHelper {

    /**
     * 用 geo: Uri 打开地图应用，目标为收货人的经纬度，标注为收货地址；没有坐标时按地址搜索；
     * 没有能处理的地图应用时提示。
     * The anchor is the caller's page root; the map opens as another app, so nothing is drawn on it.
     */
    public static void openNavigationToConsignee(Activity activity, OrderInfoBean bean, View anchor) {
        if (activity == null || bean == null) {
            return;
        }
        // A null address becomes empty, so the checks below only need to test for emptiness.
        String address = bean.getConsigneeAddress() == null ? "" : bean.getConsigneeAddress();
        String lat = bean.getAddressLat();
        String lng = bean.getAddressLng();
        Uri uri;
        if (!BaseUtil.isEmpty(lat) && !BaseUtil.isEmpty(lng)) {
            String point = lat.trim() + "," + lng.trim();
            String label = BaseUtil.isEmpty(address) ? "" : "(" + address + ")";
            // Example: lat "31.2", lng "121.5" and address "A" give geo:31.2,121.5 with q set to
            // the encoded "31.2,121.5(A)", so the pin sits on the point and carries the address as
            // its label.
            uri = Uri.parse("geo:" + point + "?q=" + Uri.encode(point + label));
        } else if (!BaseUtil.isEmpty(address)) {
            // A geo:0,0 URI with a q query asks the map app to search for the text instead of
            // opening a fixed point.
            uri = Uri.parse("geo:0,0?q=" + Uri.encode(address));
        } else {
            CustomToast.show(activity, "暂无客户地址信息", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When no installed app handles the geo: intent, startActivity throws
        // ActivityNotFoundException, which is turned into a toast here.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.show(activity, "未找到可用的地图应用，请先安装地图", Toast.LENGTH_SHORT);
        }
    }
}
