package com.brilalio.distribution.adapter.diff;

import com.brilalio.distribution.bean.presonal.MineStatusBean;

import java.util.Objects;

/**
 * 个人中心
 * {@link MineStatusBean}
 */
public final class MineStatusBeanDiff {
    private MineStatusBeanDiff() {
    }

    /**
     * 判断新的 Item 跟老的 Item 是不是如出一辙
     *
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return true一致，false不一致
     */
    public static boolean areItemsTheSame(MineStatusBean oldItem, MineStatusBean newItem) {
        if (oldItem == newItem) {
            return true;
        }
        if (oldItem == null || newItem == null) {
            return false;
        }

        // Identity is name plus status. A change to either counts as remove and insert, not as a
        // rebind.
        return Objects.equals(oldItem.getName(), newItem.getName()) &&
                Objects.equals(oldItem.getStatus(), newItem.getStatus());
    }

    /**
     * 判断内容是否有发生变化
     *
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return true无变化，false有变化
     */
    public static boolean areContentsTheSame(MineStatusBean oldItem, MineStatusBean newItem) {
        // Only the select flag is compared beyond identity, so toggling it rebinds just that row.
        return areItemsTheSame(oldItem, newItem) && oldItem.isSelect() == newItem.isSelect();
    }
}
