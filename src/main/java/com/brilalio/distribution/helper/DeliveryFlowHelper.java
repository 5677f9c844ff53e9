/*
 * Resolves shop feature switches from stored key values. persistShopEnvironmentKeysFromConfigList
 * copies a fixed set of config keys into SharedPreferences. The readers check the stored value
 * first and fall back to the cached "config" object, writing any value found back for later reads.
 * Most switches default to on; the delivery-order flow defaults to off.
 */
package com.brilalio.distribution.helper;

import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.ConfigBeanRes;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import java.util.ArrayList;

/**
 * 逻辑开关统一解析
 */
public final class DeliveryFlowHelper {

    private DeliveryFlowHelper() {
    }

    /**
     * 从配置列表中保存所需的配置键。
     */
    public static void persistShopEnvironmentKeysFromConfigList(ArrayList<ConfigBean> content) {
        // A null list leaves stored values untouched.
        if (content == null) {
            return;
        }
        SharePreferenceUtil s = SharePreferenceUtil.getInstense();
        for (ConfigBean configBean : content) {
            if (configBean == null || configBean.getKey() == null) {
                continue;
            }
            String key = configBean.getKey();
            // A null value is stored as "", which the readers treat as missing and so fall back to
            // the cached config.
            String value = configBean.getValue() != null ? configBean.getValue() : "";
            // Only these five keys are saved; any other key in the list is ignored.
            if ("DELIVERY_ORDER_LOGIC_ENABLE".equals(key)) {
                s.setKeyValue(key, value);
            } else if ("ORDER_SEQUENCE_FUNCTION_STATUS".equals(key)) {
                s.setKeyValue(key, value);
            } else if ("IS_OPEN_QRSCAN_PAY".equals(key)
                    || "WHOLESALE_ORDER_SHOW_QRCODE".equals(key)
                    || "ALLOW_DELIVERY_WITHOUT_FULL_LOAD".equals(key)) {
                s.setKeyValue(key, value);
            }
        }
    }

    /**
     * 订单打印小票是否需增加支付二维码区域。
     */
    public static boolean shouldPrintPaymentQrCode(OrderInfoBean itemBean) {
        // With the master QR-pay switch off, no order type prints a QR code.
        if (!isEnvEnabledDefaultTrue("IS_OPEN_QRSCAN_PAY")) {
            return false;
        }
        // Orders of type "2" also need the wholesale QR switch; all other orders, and a null
        // order, print it.
        if (itemBean != null && "2".equals(itemBean.getType())) {
            return isEnvEnabledDefaultTrue("WHOLESALE_ORDER_SHOW_QRCODE");
        }
        return true;
    }

    /**
     * 先读 SharedPreferences，再读缓存的配置列表；缺省或不为 false 时均为开启（true）。
     */
    public static boolean isEnvEnabledDefaultTrue(String configKey) {
        // An empty key cannot be looked up and counts as enabled.
        if (BaseUtil.isEmpty(configKey)) {
            return true;
        }
        SharePreferenceUtil s = SharePreferenceUtil.getInstense();
        String kv = s.getKeyValue(configKey);
        if (!BaseUtil.isEmpty(kv)) {
            // Only the exact string "false" disables, e.g. "0" or "FALSE" counts as enabled.
            return !"false".equals(kv);
        }
        try {
            Object o = s.getObject("config");
            if (o instanceof ConfigBeanRes) {
                ConfigBeanRes res = (ConfigBeanRes) o;
                if (res.getContent() != null) {
                    for (ConfigBean c : res.getContent()) {
                        if (c != null && configKey.equals(c.getKey())) {
                            String v = c.getValue();
                            if (!BaseUtil.isEmpty(v)) {
                                // Caching the value means the next call returns from the stored
                                // key without scanning the list again.
                                s.setKeyValue(configKey, v);
                                return !"false".equals(v);
                            }
                            // The first entry with this key ends the search even when its value is
                            // empty, which then falls through to the default.
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * 以 {@code DELIVERY_ORDER_LOGIC_ENABLE} 为准：仅 {@code true} 为出库单流程；其余值或缺省均为关闭。
     */
    public static boolean isDeliveryOrderFlow() {
        SharePreferenceUtil s = SharePreferenceUtil.getInstense();
        String kv = s.getKeyValue("DELIVERY_ORDER_LOGIC_ENABLE");
        if (!BaseUtil.isEmpty(kv)) {
            // Only the exact string "true" turns the flow on, so "TRUE" or "1" keep it off.
            return "true".equals(kv);
        }
        try {
            Object o = s.getObject("config");
            if (o instanceof ConfigBeanRes) {
                ConfigBeanRes res = (ConfigBeanRes) o;
                if (res.getContent() != null) {
                    for (ConfigBean c : res.getContent()) {
                        if (c != null && "DELIVERY_ORDER_LOGIC_ENABLE".equals(c.getKey())) {
                            String v = c.getValue();
                            if (!BaseUtil.isEmpty(v)) {
                                s.setKeyValue("DELIVERY_ORDER_LOGIC_ENABLE", v);
                                return "true".equals(v);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // With no stored or cached value, or on a read failure, the sales-order flow is used.
        return false;
    }

}
