package com.brilalio.distribution.bean;

import java.io.Serializable;

/**
 * One entry of the shop's system config list (customer/common/config/list): a key such as
 * DELIVERY_ORDER_LOGIC_ENABLE and its text value. Serializable because the whole list is cached
 * with SharePreferenceUtil.saveObject inside ConfigBeanRes.
 */
public class ConfigBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
