package com.brilalio.distribution.bean;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * Lookup tables that come with the print data: shop id to company, order source code to text,
 * pay method code to text.
 */
@Data
public class OrderPrintDictBean implements Serializable {
    private Map<String, OrderPrintCompanyBean> company;
    private Map<String, String> orderSource;
    private Map<String, String> paymethod;
}
