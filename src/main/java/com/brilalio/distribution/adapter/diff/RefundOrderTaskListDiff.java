/*
 * Swaps a refund order task list to new contents and lets DiffUtil, using the RefundOrderTaskDiff
 * rules with move detection, send the adapter only the needed notifications.
 */
package com.brilalio.distribution.adapter.diff;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.bean.refund.RefundOrderTaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RefundOrderTaskBean}
 */
public final class RefundOrderTaskListDiff {
    private RefundOrderTaskListDiff() {
    }

    /**
     * {@link RefundOrderTaskBean}
     *
     * @param newList  全局Adapter绑定的集合
     * @param newItems 更新后的数据
     *                 <p>
     *                 只需自定义{@link RefundOrderTaskDiff} 覆盖areItemsTheSame与areContentsTheSame方法实现局部刷新的终极方案
     */
    public static void dispatchReplace(
            final RecyclerView.Adapter<?> adapter,
            final List<RefundOrderTaskBean> newList,
            final List<RefundOrderTaskBean> newItems
    ) {
        // If either list is null, everything is left untouched.
        if (newList == null || newItems == null) {
            return;
        }
        // newList is the adapter's own list and is changed in place. The copy keeps the old
        // positions for the callback, and refilling before dispatch lets the adapter report the
        // new count when it is notified.
        final List<RefundOrderTaskBean> old = new ArrayList<>(newList);
        newList.clear();
        newList.addAll(newItems);
        // The diff is computed on the calling thread, so large lists are worked through there
        // before any notification is sent.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return RefundOrderTaskDiff.areItemsTheSame(old.get(oldItemPosition), newList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return RefundOrderTaskDiff.areContentsTheSame(old.get(oldItemPosition), newList.get(newItemPosition));
            }
        }, true).dispatchUpdatesTo(adapter);
    }
}
