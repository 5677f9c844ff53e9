package com.brilalio.distribution.adapter.diff;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.bean.OrderInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表刷新工具
 * {@link OrderInfoBean}
 */
public final class OrderInfoListDiff {
    private OrderInfoListDiff() {
    }

    /**
     * 订单列表
     * {@link OrderInfoBean}
     *
     * @param newList  全局Adapter绑定的集合
     * @param newItems 更新后的数据
     *                 <p>
     *                 只需自定义{@link OrderInfoDiff} 覆盖areItemsTheSame与areContentsTheSame方法实现局部刷新的终极方案
     */
    public static void dispatchReplace(final RecyclerView.Adapter<?> adapter, final List<OrderInfoBean> newList,
                                       final List<OrderInfoBean> newItems) {
        // newList is the list the adapter shows, not a fresh list. It is replaced in place with
        // newItems.
        if (newList == null || newItems == null) {
            return;
        }
        // Snapshot taken before clearing, since the diff compares it with the refilled list.
        final List<OrderInfoBean> old = new ArrayList<>(newList);
        newList.clear();
        newList.addAll(newItems);
        // Move detection is on, so an order whose position changes is moved, not rebound. This
        // runs on the calling thread, which must be the main thread.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            /**
             * 老数据大小
             * @return
             */
            @Override
            public int getOldListSize() {
                return old.size();
            }

            /**
             * 新数据大小
             * @return
             */
            @Override
            public int getNewListSize() {
                return newList.size();
            }

            /**
             * 比较是否是同一个Item
             * @param oldItemPosition the position of the item in the old list
             * @param newItemPosition the position of the item in the new list
             * @return true是同一个，false不是同一个
             */
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return OrderInfoDiff.areItemsTheSame(old.get(oldItemPosition), newList.get(newItemPosition));
            }

            /**
             * 如果areItemsTheSame返回TRUE，比较是否辉在当前位置展示相同的数据
             * @param oldItemPosition The position of the item in the old list
             * @param newItemPosition The position of the item in the new list
             * @return true相同，false不相同
             */
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return OrderInfoDiff.areContentsTheSame(old.get(oldItemPosition), newList.get(newItemPosition));
            }
        }, true).dispatchUpdatesTo(adapter);
    }


    /**
     * 订单列表
     * {@link OrderInfoBean}
     *
     * @param orderBeforeSort 旧的
     * @param sortedBacking   排序之后的数据
     *                        <p>
     *                        只需自定义{@link OrderInfoDiff} 覆盖areItemsTheSame与areContentsTheSame方法实现局部刷新的终极方案
     */
    public static void dispatchAfterInPlaceSort(RecyclerView.Adapter<?> adapter, final List<OrderInfoBean> orderBeforeSort,
                                                final List<OrderInfoBean> sortedBacking) {
        // Does not change either list. orderBeforeSort must be a separate copy taken before
        // sorting. If both arguments are the same list, nothing is notified.
        if (orderBeforeSort == null || sortedBacking == null) {
            return;
        }
        // For example, copy [A,B,C] and sorted [C,A,B] gives one move from index 2 to 0, plus
        // rebinds for any order whose content also changed.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            /**
             * 老数据大小
             * @return
             */
            @Override
            public int getOldListSize() {
                return orderBeforeSort.size();
            }

            /**
             * 新数据大小
             * @return
             */
            @Override
            public int getNewListSize() {
                return sortedBacking.size();
            }

            /**
             * 比较是否是同一个Item
             * @param oldItemPosition the position of the item in the old list
             * @param newItemPosition the position of the item in the new list
             * @return true是同一个，false不是同一个
             */
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return OrderInfoDiff.areItemsTheSame(orderBeforeSort.get(oldItemPosition), sortedBacking.get(newItemPosition));
            }

            /**
             * 如果areItemsTheSame返回TRUE，比较是否辉在当前位置展示相同的数据
             * @param oldItemPosition The position of the item in the old list
             * @param newItemPosition The position of the item in the new list
             * @return true相同，false不相同
             */
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return OrderInfoDiff.areContentsTheSame(orderBeforeSort.get(oldItemPosition), sortedBacking.get(newItemPosition));
            }
        }, true).dispatchUpdatesTo(adapter);
    }

}
