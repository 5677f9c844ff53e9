package com.brilalio.distribution.bean.presonal;

import java.io.Serializable;

import lombok.Data;

/**
 * One entry of the personal page's status and tool lists: label, selected flag and status code.
 */
@Data
public class MineStatusBean implements Serializable {
    private String name;
    private boolean select;
    private String status;

    public MineStatusBean(String name, boolean select, String status) {
        this.name = name;
        this.select = select;
        this.status = status;
    }
}
