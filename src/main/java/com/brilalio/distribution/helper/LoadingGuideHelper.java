/*
 * Supports the loading-guide screens: building request bodies keyed by business type and business
 * number, matching scanned products, and summarising loaded against required quantities. The
 * delivery flag picks DELIVERY_ORDER or SALES_ORDER and decides which of orderNo or deliveryNo is
 * set, with the number from ManualSortHelper.bizNo. It also maps server status strings to button
 * visibility and display text. Quantities use BigDecimal with zero defaults for null.
 */
package com.brilalio.distribution.helper;

import android.text.TextUtils;

import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.loadingguide.LoadingGuideProductBean;
import com.brilalio.distribution.bean.loadingguide.LoadingGuideScanResultBean;
import com.brilalio.distribution.bean.request.LoadingGuideBizBody;
import com.brilalio.distribution.bean.request.LoadingGuideSubmitRequest;
import com.brilalio.distribution.bean.request.QueryTruckLoadedKeysRequest;
import com.brilalio.distribution.utils.BaseUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 装车引导业务工具：调度状态归一化、页面按钮可见性、提交 body 构建、行操作等纯工具方法。
 */
public final class LoadingGuideHelper {
    public static final String BIZ_TYPE_DELIVERY = "DELIVERY_ORDER";
    public static final String BIZ_TYPE_SALES = "SALES_ORDER";
    public static final String ACTION_FULL = "FULL";
    public static final String ACTION_PARTIAL = "PARTIAL";
    public static final String ACTION_NONE = "NONE";
    public static final String STATUS_DRAFT = "DRAFT";
    /**
     * 服务端终态：已全部装车（展示「已装车」、可查看详情）
     */
    public static final String STATUS_FULL = "FULL";
    /**
     * 服务端中间态：已保存但未全部实装
     */
    public static final String STATUS_PARTIAL = "PARTIAL";
    /**
     * 服务端终态：全部未装
     */
    public static final String STATUS_NONE = "NONE";
    /**
     * Business code treated as pending stockout audit; the message text is checked as a second
     * signal.
     */
    public static final int CODE_PENDING_STOCKOUT = 88;
    private static final String MSG_PENDING_STOCKOUT = "待审核的装车缺货";

    private LoadingGuideHelper() {
    }

    /**
     * 业务 code 或文案表示存在待审核的装车缺货
     */
    public static boolean isPendingStockoutAudit(int code, String message) {
        if (code == CODE_PENDING_STOCKOUT) {
            return true;
        }
        return !TextUtils.isEmpty(message) && message.contains(MSG_PENDING_STOCKOUT);
    }

    public static int findProductIndex(List<LoadingGuideProductBean> list, LoadingGuideScanResultBean result) {
        if (list == null || result == null) {
            return -1;
        }
        // An item with the exact snapshot id is returned first; otherwise the first item that
        // shares the specification id is returned. The method returns -1 on null input or when
        // nothing matches.
        int specIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            LoadingGuideProductBean p = list.get(i);
            if (p == null) {
                continue;
            }
            if (result.orderProductSnapshotId != null && result.orderProductSnapshotId.equals(p.orderProductSnapshotId)) {
                return i;
            }
            if (specIndex < 0 && result.specificationId != null && result.specificationId.equals(p.specificationId)) {
                specIndex = i;
            }
        }
        return specIndex;
    }

    /**
     * Yields e.g. "SALES_ORDER:" followed by the sales business number, so the same order gets
     * different keys in the two flows.
     */
    public static String buildBizKey(OrderInfoBean itemBean, boolean isDeliveryFlow) {
        return resolveBizType(isDeliveryFlow) + ":" + ManualSortHelper.bizNo(itemBean, isDeliveryFlow);
    }

    public static LoadingGuideBizBody buildBizBody(OrderInfoBean itemBean, boolean isDeliveryFlow) {
        LoadingGuideBizBody body = new LoadingGuideBizBody();
        body.bizType = resolveBizType(isDeliveryFlow);
        // Exactly one of orderNo and deliveryNo is filled; the other is explicitly null.
        if (isDeliveryFlow) {
            body.orderNo = null;
            body.deliveryNo = ManualSortHelper.bizNo(itemBean, true);
        } else {
            body.orderNo = ManualSortHelper.bizNo(itemBean, false);
            body.deliveryNo = null;
        }
        return body;
    }

    /**
     * A null list gives the empty request; otherwise one item is added per list element, in order,
     * with the same single-number rule as buildBizBody.
     */
    public static QueryTruckLoadedKeysRequest buildQueryLoadedKeysBody(List<OrderInfoBean> orderInfoBeans, boolean isDeliveryFlow) {
        QueryTruckLoadedKeysRequest request = new QueryTruckLoadedKeysRequest();
        String bizType = resolveBizType(isDeliveryFlow);
        if (orderInfoBeans == null) {
            return request;
        }
        for (OrderInfoBean bean : orderInfoBeans) {
            if (isDeliveryFlow) {
                request.items.add(new QueryTruckLoadedKeysRequest.TruckLoadedKeyItem(
                    bizType, null, ManualSortHelper.bizNo(bean, true)));
            } else {
                request.items.add(new QueryTruckLoadedKeysRequest.TruckLoadedKeyItem(
                    bizType, ManualSortHelper.bizNo(bean, false), null));
            }
        }
        return request;
    }

    /**
     * 归一化调度状态：空值统一为空串。
     */
    public static String normalizeStatus(String status) {
        // Null becomes "", so later equals checks never see null.
        return TextUtils.isEmpty(status) ? "" : status;
    }

    /**
     * 是否显示「开始装车」按钮（FULL 不显示）。
     */
    public static boolean canShowGoLoadButton(String status) {
        // Every status except FULL among the known ones shows the button, and so does an empty or
        // null status; an unknown non-empty status does not.
        return TextUtils.isEmpty(status) || STATUS_DRAFT.equals(status)
            || STATUS_PARTIAL.equals(status) || STATUS_NONE.equals(status);
    }

    /**
     * 是否显示「查看装车详情」（仅 STATUS=FULL）。
     */
    public static boolean canShowViewDetailButton(String status) {
        return STATUS_FULL.equals(status);
    }

    /**
     * 获取状态展示文案（平铺 List 卡片用）。
     */
    public static String getStatusText(String status) {
        if (STATUS_FULL.equals(status)) return "已装车";
        if (STATUS_DRAFT.equals(status)) return "装车中";
        if (STATUS_PARTIAL.equals(status)) return "部分装车";
        if (STATUS_NONE.equals(status)) return "全部未装";
        // Empty, null and unknown statuses all show as waiting to load.
        return "待装车";
    }

    public static String trimFractionalZeros(BigDecimal value) {
        // Any zero, whatever its scale, returns "0" before the stripping below.
        if (value == null || value.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }
        // toPlainString avoids exponent form, e.g. 1E+2 prints as "100", and the '.' check keeps
        // zeros of whole numbers.
        String s = value.stripTrailingZeros().toPlainString();
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("\\.$", "");
        }
        return s;
    }

    public static String trimFractionalZeros(Object number) {
        if (number == null) {
            return "0";
        }
        try {
            // Goes through the text form, so anything that does not parse as a number yields "0".
            return trimFractionalZeros(new BigDecimal(String.valueOf(number)));
        } catch (Exception e) {
            return "0";
        }
    }

    public static BigDecimal getPurchasedNumValue(OrderInfoBean itemBean) {
        if (itemBean == null) {
            return BigDecimal.ZERO;
        }
        return itemBean.getPurchasedNum() != null ? itemBean.getPurchasedNum() : BigDecimal.ZERO;
    }

    /**
     * 购买总件数 与 实装件数
     */
    public static String formatPurchasedLoadedQtyText(BigDecimal purchased, BigDecimal loaded) {
        BigDecimal loadedSafe = loaded != null ? loaded : BigDecimal.ZERO;
        // E.g. purchased 12.50 and loaded null give "12.5件(实装0件)".
        return trimFractionalZeros(purchased) + "件(实装" + trimFractionalZeros(loadedSafe) + "件)";
    }

    /**
     * Prefers the merchant name, then the consignee name; "-" marks neither being present.
     */
    public static String getMerchantName(OrderInfoBean itemBean) {
        if (itemBean == null) {
            return "-";
        }
        if (!BaseUtil.isEmpty(itemBean.getConsigneeMerchantName())) {
            return itemBean.getConsigneeMerchantName();
        }
        if (!BaseUtil.isEmpty(itemBean.getConsigneeName())) {
            return itemBean.getConsigneeName();
        }
        return "-";
    }

    public static String getAddress(OrderInfoBean itemBean) {
        if (itemBean == null) {
            return "-";
        }
        if (!BaseUtil.isEmpty(itemBean.getConsigneeAddress())) {
            return itemBean.getConsigneeAddress();
        }
        return "-";
    }

    /**
     * Starts from buildBizBody so the type and number rules match the query and key builders.
     */
    public static LoadingGuideSubmitRequest buildSubmitBody(OrderInfoBean itemBean, boolean isDeliveryFlow, String action, List<LoadingGuideProductBean> productList) {
        LoadingGuideSubmitRequest submitBody = new LoadingGuideSubmitRequest();
        LoadingGuideBizBody bizBody = buildBizBody(itemBean, isDeliveryFlow);
        submitBody.bizType = bizBody.bizType;
        submitBody.orderNo = bizBody.orderNo;
        submitBody.deliveryNo = bizBody.deliveryNo;

        // Optional fields are set only when a real value exists; the "-" placeholders from the
        // name and address getters are not sent.
        if (itemBean != null) {
            if (!BaseUtil.isEmpty(itemBean.getAssignNo())) {
                submitBody.assignNo = itemBean.getAssignNo();
            }
            String label = itemBean.getRouteAssignLabel();
            if (!BaseUtil.isEmpty(label)) {
                submitBody.routeAssignLabel = label;
            }
            String consignee = getMerchantName(itemBean);
            if (!"-".equals(consignee)) {
                submitBody.consigneeMerchantName = consignee;
            }
            String addr = getAddress(itemBean);
            if (!"-".equals(addr)) {
                submitBody.consigneeAddress = addr;
            }
            submitBody.appointDeliveryStartTime = ManualSortHelper.formatAppointStart(itemBean);
            submitBody.appointDeliveryEndTime = ManualSortHelper.formatAppointEnd(itemBean);
            BigDecimal purchased = getPurchasedNumValue(itemBean);
            // A zero or negative purchased count leaves purchasedNum unset.
            if (purchased.compareTo(BigDecimal.ZERO) > 0) {
                submitBody.purchasedNum = purchased;
            }
        }

        submitBody.action = action;
        submitBody.products = new ArrayList<>();
        if (productList != null) {
            for (LoadingGuideProductBean product : productList) {
                if (product == null) {
                    continue;
                }
                // Each product is copied into a new bean, so setting actualNum for the request
                // does not change the caller's list.
                LoadingGuideProductBean item = new LoadingGuideProductBean();
                item.orderProductSnapshotId = product.orderProductSnapshotId;
                item.productId = product.productId;
                item.productName = product.productName;
                item.specificationId = product.specificationId;
                item.specificationName = product.specificationName;
                item.unit = product.unit;
                item.requiredNum = product.requiredNum;
                // NONE sends zero for every product whatever was entered; other actions send the
                // entered amount, null as zero.
                if (ACTION_NONE.equals(action)) {
                    item.actualNum = BigDecimal.ZERO;
                } else {
                    item.actualNum = product.actualNum == null ? BigDecimal.ZERO : product.actualNum;
                }
                submitBody.products.add(item);
            }
        }
        return submitBody;
    }

    /**
     * An empty or null list returns the defaults, which report allMatch with nothing loaded and no
     * shortage.
     */
    public static LoadSummary getLoadSummary(List<LoadingGuideProductBean> productList) {
        LoadSummary summary = new LoadSummary();
        if (productList == null || productList.isEmpty()) {
            return summary;
        }
        // Differences below one millionth count as equal, so decimal noise does not break a match.
        BigDecimal epsilon = new BigDecimal("0.000001");
        for (LoadingGuideProductBean item : productList) {
            BigDecimal required = item.requiredNum == null ? BigDecimal.ZERO : item.requiredNum;
            BigDecimal actual = item.actualNum == null ? BigDecimal.ZERO : item.actualNum;
            if (required.subtract(actual).abs().compareTo(epsilon) >= 0) {
                summary.allMatch = false;
            }
            if (actual.compareTo(epsilon) > 0) {
                summary.hasLoaded = true;
            }
            // E.g. required 5 and actual 4.5 set hasLoaded and hasShortage and clear allMatch;
            // overloading only clears allMatch.
            if (required.subtract(actual).compareTo(epsilon) > 0) {
                summary.hasShortage = true;
            }
        }
        return summary;
    }

    /**
     * Clamps an entered amount to between 0 and the required amount, treating null or negative
     * required as 0.
     */
    public static BigDecimal normalizeActual(BigDecimal actual, BigDecimal requiredNum) {
        BigDecimal required = requiredNum == null || requiredNum.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO : requiredNum;
        BigDecimal value = actual == null ? BigDecimal.ZERO : actual;
        if (value.compareTo(BigDecimal.ZERO) < 0) {
            value = BigDecimal.ZERO;
        }
        if (value.compareTo(required) > 0) {
            value = required;
        }
        if (value.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        // Rounds to four places half up, e.g. 7.12345 gives 7.1235; 10.0000 strips to 1E+1, which
        // trimFractionalZeros still prints as "10".
        return value.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros();
    }

    public static String actionText(String action) {
        if (ACTION_FULL.equals(action)) {
            return "全部装车";
        }
        if (ACTION_PARTIAL.equals(action)) {
            return "部分装车";
        }
        if (ACTION_NONE.equals(action)) {
            return "全部未装";
        }
        // Unknown actions are shown as their raw text and null shows as "".
        return action == null ? "" : action;
    }

    public static String resolveBizType(boolean isDeliveryFlow) {
        return isDeliveryFlow ? BIZ_TYPE_DELIVERY : BIZ_TYPE_SALES;
    }

    /**
     * Flags start as "everything matches, nothing loaded, no shortage", and getLoadSummary only
     * moves them away from those values.
     */
    public static class LoadSummary {
        public boolean allMatch = true;
        public boolean hasLoaded = false;
        public boolean hasShortage = false;
    }
}
