/*
 * Equality rules for diffing refund order task lists: identity comes from the refund order number,
 * and content from a fixed set of fields that includes the checked and product-expanded flags.
 */
package com.brilalio.distribution.adapter.diff;

import com.brilalio.distribution.bean.refund.RefundOrderTaskBean;

import java.util.Objects;

public final class RefundOrderTaskDiff {
    private RefundOrderTaskDiff() {
    }

    /**
     * 判断新的 Item 跟老的 Item 是不是如出一辙
     *
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return true一致，false不一致
     */
    public static boolean areItemsTheSame(RefundOrderTaskBean oldItem, RefundOrderTaskBean newItem) {
        if (oldItem == newItem) {
            return true;
        }
        if (oldItem == null || newItem == null) {
            return false;
        }

        // Uses Objects.equals, so two tasks that both lack a refund order number count as the same
        // item.
        return Objects.equals(oldItem.getRefundOrderNo(), newItem.getRefundOrderNo());
    }

    /**
     * 判断内容是否有发生变化
     *
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return true无变化，false有变化
     */
    public static boolean areContentsTheSame(RefundOrderTaskBean oldItem, RefundOrderTaskBean newItem) {
        // The same reference, including both null, counts as unchanged; only one side null counts
        // as changed.
        if (oldItem == newItem) {
            return true;
        }
        if (oldItem == null || newItem == null) {
            return false;
        }

        // Flags are compared with == and text fields null-safely. Because isChecked and
        // isProductExpanded are included, toggling either while the number stays the same gives
        // that row a change notification rather than a removal and an insertion.
        return oldItem.getFetchStatus() == newItem.getFetchStatus()
                && oldItem.isChecked() == newItem.isChecked()
                && oldItem.isProductExpanded() == newItem.isProductExpanded()
                && Objects.equals(oldItem.getConsigneeMerchantName(), newItem.getConsigneeMerchantName())
                && Objects.equals(oldItem.getRegisterTelephone(), newItem.getRegisterTelephone())
                && Objects.equals(oldItem.getConsigneeTelephone(), newItem.getConsigneeTelephone())
                && Objects.equals(oldItem.getConsigneeName(), newItem.getConsigneeName())
                && Objects.equals(oldItem.getConsigneeAddress(), newItem.getConsigneeAddress())
                && Objects.equals(oldItem.getLineName(), newItem.getLineName())
                && Objects.equals(oldItem.getSalesmanName(), newItem.getSalesmanName())
                && Objects.equals(oldItem.getReturnCauseDescription(), newItem.getReturnCauseDescription())
                && Objects.equals(oldItem.getDescription(), newItem.getDescription())
                && Objects.equals(oldItem.getStatus(), newItem.getStatus());
    }
}
