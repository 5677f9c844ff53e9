package com.brilalio.distribution.config;

import android.net.Uri;

/**
 * Addresses of the deliveryman report pages (H5) that the personal tab opens in WebViewActivity.
 * Each page gets the login token, the deliveryman id and the flow in its query string; the
 * flow is "deliveryOrder" when the delivery-order logic is on, else "order".
 */
public class DeliverymanH5Urls {

    private static final String BASE = "https://service.delivery-app.example/app-webview/deliveryman/";

    // 件数统计
    public static String deliverNumSummary(String token, long deliverymanId, boolean deliveryOrderFlow) {
        return build("deliver-num-summary/", token, deliverymanId, deliveryOrderFlow);
    }

    // 里程统计
    public static String deliveryDistance(String token, long deliverymanId, boolean deliveryOrderFlow) {
        return build("delivery-distance/", token, deliverymanId, deliveryOrderFlow);
    }

    // 请假管理
    public static String leaveManagement(String token, long deliverymanId, boolean deliveryOrderFlow) {
        return build("leave-management/", token, deliverymanId, deliveryOrderFlow);
    }

    private static String build(String page, String token, long deliverymanId, boolean deliveryOrderFlow) {
        // The token is encoded, so a token holding "&" or "+" cannot split the query.
        return BASE + page + "?token=" + Uri.encode(token == null ? "" : token)
                + "&deliverymanId=" + deliverymanId
                + "&flow=" + (deliveryOrderFlow ? "deliveryOrder" : "order");
    }
}
