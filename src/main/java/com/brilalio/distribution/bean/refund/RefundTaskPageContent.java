package com.brilalio.distribution.bean.refund;

import java.util.ArrayList;

/**
 * One page of refund pickup tasks: the rows, the total count over all pages, and the
 * dictionaries shared by the rows.
 */
public class RefundTaskPageContent {
    private ArrayList<RefundOrderTaskBean> records;
    private int total;
    private RefundCauseDict dict;

    public ArrayList<RefundOrderTaskBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public RefundCauseDict getDict() {
        return dict;
    }
}
