package com.brilalio.distribution.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Shop details printed in the ticket footer.
 */
@Data
public class OrderPrintCompanyBean implements Serializable {
    private String name;
    private String address;
    private String tel;
}
