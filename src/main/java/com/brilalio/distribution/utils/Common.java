/*
 * Looks up one configuration entry in the cached ConfigBeanRes stored under "config". Callers
 * always get a ConfigBean back, so they can call getValue without a null check.
 */
package com.brilalio.distribution.utils;

import android.content.Context;

import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.ConfigBeanRes;

/**
 * 读取登录后缓存的配置项（SharePreferenceUtil 里保存的 "config"）
 */
public class Common {

    /**
     * 按 key 取配置项；没有缓存或没有该 key 时返回一个空的 ConfigBean（getValue() 为 null），不返回 null
     */
    public static ConfigBean getConfigByKey(SharePreferenceUtil sharePreferenceUtil, Context context, String key) {
        // A null helper or null key goes straight to the empty placeholder.
        if (sharePreferenceUtil != null && key != null) {
            Object o = sharePreferenceUtil.getObject("config");
            // Anything other than a ConfigBeanRes with a non-null content list under "config" is
            // treated as no cache.
            if (o instanceof ConfigBeanRes && ((ConfigBeanRes) o).getContent() != null) {
                for (ConfigBean bean : ((ConfigBeanRes) o).getContent()) {
                    if (bean != null && key.equals(bean.getKey())) {
                        // The first bean with a matching key is returned; later duplicates are
                        // never reached.
                        return bean;
                    }
                }
            }
        }
        return new ConfigBean();
    }
}
