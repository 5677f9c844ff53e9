/*
 * Maps raw customer tags from orders to one of the internal tags "vip", "新客" or the trimmed raw
 * text, and derives badge texts from that. For an order, a non-ordinary customerTag wins.
 * Otherwise a truthy VIP achievement flag makes the order VIP. Every boolean and badge method
 * calls normalize, so matching rules change only there. bindListCustomerTag applies listBadgeText
 * to a TextView, hiding it when there is no special tag.
 */
package com.brilalio.distribution.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.bean.OrderInfoBean;

/**
 * 客户特殊标签统一处理
 */
public final class CustomerTagHelper {

    /**
     * Internal tag values returned by normalize and compared by every check below.
     */
    public static final String TAG_VIP = "vip";
    public static final String TAG_NEW = "新客";
    public static final String TAG_NORMAL = "普通";

    private CustomerTagHelper() {
    }

    /**
     * 将接口里的中文标签统一成内部标签。
     */
    public static String normalize(String rawTag) {
        if (TextUtils.isEmpty(rawTag)) {
            return "";
        }
        String tag = rawTag.trim();
        // Spaces are removed before the second match, so "金牌 VIP" and "金牌vip" both map to "vip",
        // ignoring case.
        if (TAG_VIP.equalsIgnoreCase(tag) || "金牌vip".equalsIgnoreCase(tag.replace(" ", ""))) {
            return TAG_VIP;
        }
        if (TAG_NEW.equals(tag) || "新客户".equals(tag)) {
            return TAG_NEW;
        }
        // Any other tag, such as "普通", comes back trimmed but otherwise unchanged.
        return tag;
    }

    /**
     * 订单级标签解析：优先 customerTag，其次业绩 VIP flag。
     */
    public static String normalize(OrderInfoBean order) {
        if (order == null) {
            return "";
        }
        String fromTag = normalize(order.getCustomerTag());
        // An empty tag or "普通" does not settle the result, so the achievement flag is checked
        // next.
        if (!TextUtils.isEmpty(fromTag) && !TAG_NORMAL.equals(fromTag)) {
            return fromTag;
        }
        if (isVipAchievement(order.getVipCustomerAchievementFlag())) {
            return TAG_VIP;
        }
        // Returns "普通", another raw tag or "" when the flag is not set.
        return fromTag;
    }

    private static boolean isVipAchievement(String flag) {
        // Accepts "1" or "true" in any case; null or any other value is false.
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    public static boolean isVip(String rawTag) {
        return TAG_VIP.equals(normalize(rawTag));
    }

    public static boolean isVip(OrderInfoBean order) {
        return TAG_VIP.equals(normalize(order));
    }

    public static boolean isNewCustomer(String rawTag) {
        return TAG_NEW.equals(normalize(rawTag));
    }

    public static boolean isNewCustomer(OrderInfoBean order) {
        return TAG_NEW.equals(normalize(order));
    }

    /** VIP / 新客等特殊角标（不含「普通」）。 */
    public static boolean hasSpecialTag(OrderInfoBean order) {
        String tag = normalize(order);
        return TAG_VIP.equals(tag) || TAG_NEW.equals(tag);
    }

    /**
     * 圆形角标（列表 / 顺序等）：VIP、NEW。
     */
    public static String mapBadgeText(OrderInfoBean order) {
        String tag = normalize(order);
        if (TAG_VIP.equals(tag)) {
            return "VIP";
        }
        if (TAG_NEW.equals(tag)) {
            return "NEW";
        }
        return "";
    }

    /**
     * 订单详情大标签：金牌 VIP / 新客户。
     */
    public static String detailBadgeText(OrderInfoBean order) {
        String tag = normalize(order);
        if (TAG_VIP.equals(tag)) {
            return "金牌 VIP 客户";
        }
        if (TAG_NEW.equals(tag)) {
            return "新客户";
        }
        return "";
    }

    /**
     * 订单列表小标签：VIP / 新客户。
     */
    public static String listBadgeText(OrderInfoBean order) {
        String tag = normalize(order);
        if (TAG_VIP.equals(tag)) {
            return "VIP";
        }
        if (TAG_NEW.equals(tag)) {
            return "新客户";
        }
        return "";
    }

    /**
     * 订单列表小标签统一绑定（复用 bg_route_seq_tag_*）。
     */
    public static void bindListCustomerTag(TextView tvTag, OrderInfoBean order) {
        if (tvTag == null) {
            return;
        }
        String badgeText = listBadgeText(order);
        if (TextUtils.isEmpty(badgeText)) {
            tvTag.setVisibility(View.GONE);
            return;
        }
        tvTag.setVisibility(View.VISIBLE);
        tvTag.setText(badgeText);
        // A non-empty badge that is not VIP can only be the new-customer one, so the else branch
        // gets the "new" background.
        if (isVip(order)) {
            tvTag.setBackgroundResource(R.drawable.bg_route_seq_tag_vip);
        } else {
            tvTag.setBackgroundResource(R.drawable.bg_route_seq_tag_new);
        }
    }
}
