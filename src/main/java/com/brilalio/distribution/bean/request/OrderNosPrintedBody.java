package com.brilalio.distribution.bean.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of orderMarkPrintedHandler: the order numbers just printed.
 */
public class OrderNosPrintedBody {
    public List<String> orderNos = new ArrayList<>();
}
