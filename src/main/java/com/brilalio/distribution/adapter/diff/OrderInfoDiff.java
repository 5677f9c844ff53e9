/*
 * Decides, for diffing order lists, whether two orders are the same entry and whether their
 * content changed.
 */
package com.brilalio.distribution.adapter.diff;

import com.brilalio.distribution.bean.OrderInfoBean;

import java.util.Objects;

public final class OrderInfoDiff {
    private OrderInfoDiff() {
    }

    /**
     * 判断新的 Item 跟老的 Item 是不是如出一辙
     *
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return true一致，false不一致
     */
    public static boolean areItemsTheSame(OrderInfoBean oldItem, OrderInfoBean newItem) {
        if (oldItem == newItem) {
            return true;
        }
        if (oldItem == null || newItem == null) {
            return false;
        }

        // When both orders have an order number, identity is the order number plus the shop id.
        // Otherwise it falls back to id, and a null id on either side means not the same. For
        // example, an old order with a number and a new one without compares ids only.
        if (oldItem.getOrderNo() != null && newItem.getOrderNo() != null) {
            return Objects.equals(oldItem.getOrderNo(), newItem.getOrderNo())
                    && Objects.equals(oldItem.getShopId(), newItem.getShopId());
        }
        Long id1 = oldItem.getId();
        Long id2 = newItem.getId();
        return id1 != null && id2 != null && id1.equals(id2);
    }

    /**
     * 判断内容是否有发生变化
     *
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return true无变化，false有变化
     */
    public static boolean areContentsTheSame(OrderInfoBean oldItem, OrderInfoBean newItem) {
        // Objects.equals is null-safe and delegates to the bean's equals.
        return Objects.equals(oldItem, newItem);
    }
}
