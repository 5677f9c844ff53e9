/*
 * Turns full assignment numbers into short sequence codes and joins them with a route name into a
 * "line_short" label. Sales numbers keep the part after the last dash. Delivery numbers drop a
 * leading D and then a date or two-digit prefix. The two-argument label method picks the format
 * from the number itself.
 */
package com.brilalio.distribution.helper;

import com.brilalio.distribution.utils.BaseUtil;

public final class AssignNoHelper {

    private AssignNoHelper() {
    }

    /**
     * 销售订单：短码 = 分车编号最后一段 "-" 之后的序号（如 001、01）。
     */
    public static String formatSalesAssignNoShort(String assignNo) {
        if (BaseUtil.isEmpty(assignNo)) {
            return "";
        }
        String a = assignNo.trim();
        int pos = a.lastIndexOf('-');
        // The dash must exist and not be the last character, e.g. "A-B-001" gives "001", while
        // "A-B-" and "001" are returned whole.
        if (pos >= 0 && pos < a.length() - 1) {
            return a.substring(pos + 1);
        }
        return a;
    }

    /**
     * 出库单：短码为序号，可带前缀 D + yyyyMMdd（如 D20260503001）。
     */
    public static String formatDeliveryAssignNoShort(String assignNo) {
        if (BaseUtil.isEmpty(assignNo)) {
            return "";
        }
        String t = assignNo.trim();
        // A lone "D" is too short, fails this test and is returned unchanged.
        if (t.length() >= 2 && (t.charAt(0) == 'D' || t.charAt(0) == 'd')) {
            String body = t.substring(1);
            // "D20260503001" gives body "20260503001", whose first eight digits are dropped to
            // leave "001".
            if (body.length() > 8 && body.substring(0, 8).matches("\\d{8}")) {
                return body.substring(8);
            }
            // A body of nine or fewer characters cannot take the eight-digit branch; "D05001" then
            // drops "05" to leave "001".
            if (body.length() > 2 && body.substring(0, 2).matches("\\d{2}")) {
                return body.substring(2);
            }
            // A body with no digit prefix, e.g. "DX1" giving "X1", keeps everything after the D.
            return body;
        }
        return t;
    }

    /**
     * 线路 + 下划线 + 短编号。
     *
     * @param deliveryOrder true 为出库单（D… / 日期+序号），false 为销售单（末段序号）。
     */
    public static String formatRouteAssignLabel(String lineName, String assignNo, boolean deliveryOrder) {
        String line = BaseUtil.isEmpty(lineName) ? "" : lineName.trim();
        // The short code is computed before the line checks, so an empty line still returns the
        // short code alone.
        String short_ = deliveryOrder
                ? formatDeliveryAssignNoShort(assignNo)
                : formatSalesAssignNoShort(assignNo);
        if (BaseUtil.isEmpty(line)) {
            return short_;
        }
        if (BaseUtil.isEmpty(short_)) {
            return line;
        }
        return line + "_" + short_;
    }

    /**
     * 兼容旧调用：按编号是否以 D 开头判断出库单（出库单分车号常为 D20260503001）。
     *
     * @deprecated 列表等明确 isDelivery 时请用 {@link #formatRouteAssignLabel(String, String, boolean)}
     */
    @Deprecated
    public static String formatRouteAssignLabel(String lineName, String assignNo) {
        // Unlike formatDeliveryAssignNoShort, only an uppercase D selects the delivery format
        // here.
        boolean delivery = !BaseUtil.isEmpty(assignNo) && assignNo.trim().startsWith("D");
        return formatRouteAssignLabel(lineName, assignNo, delivery);
    }
}
