package com.brilalio.distribution.bean.home;

import java.io.Serializable;

/**
 * Body of orp/orderSort. No caller builds one, so no field is mapped.
 */
public class RequestOrderSortBean implements Serializable {
}
