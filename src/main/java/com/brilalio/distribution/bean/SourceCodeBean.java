/*
 * Serializable record for one trace entry: its id, trace number and batch string, plus the product
 * and specification ids it refers to. Each field has a plain getter and setter.
 */
package com.brilalio.distribution.bean;

import java.io.Serializable;

public class SourceCodeBean implements Serializable {
    /**
     * The id fields are primitive int, so a value never set reads as 0, not null.
     */
    private int id;
    private String traceNo;
    private String batch;
    private int productBasicId;
    private int productBasicSpecificationId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public int getProductBasicId() {
        return productBasicId;
    }

    public void setProductBasicId(int productBasicId) {
        this.productBasicId = productBasicId;
    }

    public int getProductBasicSpecificationId() {
        return productBasicSpecificationId;
    }

    public void setProductBasicSpecificationId(int productBasicSpecificationId) {
        this.productBasicSpecificationId = productBasicSpecificationId;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }
}
