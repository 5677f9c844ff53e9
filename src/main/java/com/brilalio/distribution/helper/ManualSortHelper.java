/*
 * Helpers for manual order sorting: they pick each row's business number, check that the selected
 * rows share one appointment window, and build the items to save. The configDeliveryByWarehouse
 * flag decides throughout whether rows are keyed by delivery number or by order number. The same
 * flag value must be passed to bizNo, buildSaveItem and numberType so the numbers sent match the
 * declared type. Appointment times are normalised to yyyy-MM-dd HH:mm:ss before they are compared.
 */
package com.brilalio.distribution.helper;

import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.request.ManualSortSaveRequest;
import com.brilalio.distribution.utils.BaseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 手动排序工具。 */
public final class ManualSortHelper {

    public static final String NUMBER_TYPE_ORDER_NO = "ORDER_NO";
    public static final String NUMBER_TYPE_DELIVERY_NO = "DELIVERY_NO";

    private ManualSortHelper() {}

    public static String bizNo(OrderInfoBean row, boolean configDeliveryByWarehouse) {
        if (row == null) {
            return null;
        }
        if (configDeliveryByWarehouse) {
            return row.getDeliveryNo();
        }
        return row.getOrderNo();
    }

    /**
     * Null rows and rows with an empty number are skipped. The result can therefore be shorter
     * than orderList, and its positions do not line up with it.
     */
    public static List<String> bizNos(List<OrderInfoBean> orderList, boolean configDeliveryByWarehouse) {
        List<String> list = new ArrayList<>();
        if (orderList == null) {
            return list;
        }
        for (OrderInfoBean row : orderList) {
            String no = bizNo(row, configDeliveryByWarehouse);
            if (!BaseUtil.isEmpty(no)) {
                list.add(no);
            }
        }
        return list;
    }

    /** 同批次：多选时预约配送时间区间一致（格式化后比较）。 */
    public static boolean validateSameAppoint(List<OrderInfoBean> orders) {
        // An empty list fails, and so does a first row that lacks either time. The loop also
        // compares the first row with itself, which always matches.
        if (orders == null || orders.isEmpty()) {
            return false;
        }
        String start = formatAppointStart(orders.get(0));
        String end = formatAppointEnd(orders.get(0));
        if (BaseUtil.isEmpty(start) || BaseUtil.isEmpty(end)) {
            return false;
        }
        for (OrderInfoBean row : orders) {
            if (!start.equals(formatAppointStart(row)) || !end.equals(formatAppointEnd(row))) {
                return false;
            }
        }
        return true;
    }

    public static String formatAppointStart(OrderInfoBean row) {
        return formatAppointForApi(pickAppointRaw(row.getAppointDeliveryStartTime(),
                row.getAppointDeliveryStartTimeStr()));
    }

    public static String formatAppointEnd(OrderInfoBean row) {
        return formatAppointForApi(pickAppointRaw(row.getAppointDeliveryEndTime(),
                row.getAppointDeliveryEndTimeStr()));
    }

    public static ManualSortSaveRequest.ManualSortSaveItem buildSaveItem(OrderInfoBean row,
                                                                          int sortNo,
                                                                          boolean configDeliveryByWarehouse) {
        ManualSortSaveRequest.ManualSortSaveItem item = new ManualSortSaveRequest.ManualSortSaveItem();
        item.sortNo = sortNo;
        if (configDeliveryByWarehouse) {
            item.deliveryNo = row.getDeliveryNo();
        } else {
            item.orderNo = row.getOrderNo();
        }
        return item;
    }

    public static String numberType(boolean configDeliveryByWarehouse) {
        return configDeliveryByWarehouse ? NUMBER_TYPE_DELIVERY_NO : NUMBER_TYPE_ORDER_NO;
    }

    /**
     * The millisecond field wins when it is non-empty. Otherwise the string field is used, and if
     * both are empty the result is "".
     */
    private static String pickAppointRaw(String millis, String str) {
        if (!BaseUtil.isEmpty(millis)) {
            return millis.trim();
        }
        if (!BaseUtil.isEmpty(str)) {
            return str.trim();
        }
        return "";
    }

    /**
     * 将时间戳/日期字符串统一成接口要求的 {@code yyyy-MM-dd HH:mm:ss}。
     */
    public static String formatAppointForApi(String raw) {
        if (BaseUtil.isEmpty(raw)) {
            return "";
        }
        String s = raw.trim();
        // A positive value below 10^12 is read as seconds; for example, 1234567890 becomes
        // 1234567890000 ms before formatting. Zero is not scaled. Formatting uses the device's
        // default time zone. A digit string too long for a long throws, which is caught, and falls
        // through to the checks below.
        if (s.matches("\\d+")) {
            try {
                long ms = Long.parseLong(s);
                if (ms > 0 && ms < 1000000000000L) {
                    ms = ms * 1000L;
                }
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(new Date(ms));
            } catch (Exception ignored) {
            }
        }
        // A string of at least 19 characters with a space at index 10 is cut to date plus
        // HH:mm:ss, dropping anything after the seconds.
        if (s.length() >= 19 && s.charAt(10) == ' ') {
            return s.substring(0, 19);
        }
        // Any other string of at least 16 characters that contains a space keeps its first 16
        // characters and gets ":00" appended. Anything shorter is returned trimmed and otherwise
        // unchanged.
        if (s.length() >= 16 && s.contains(" ")) {
            return s.substring(0, 16) + ":00";
        }
        return s;
    }
}
