package com.brilalio.distribution.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The config list reply as cached under the "config" key. Gson fills content from the reply's
 * "content" array; the rest of the envelope is not kept. Serializable for
 * SharePreferenceUtil.saveObject.
 */
public class ConfigBeanRes implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<ConfigBean> content;

    public ArrayList<ConfigBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<ConfigBean> content) {
        this.content = content;
    }
}
