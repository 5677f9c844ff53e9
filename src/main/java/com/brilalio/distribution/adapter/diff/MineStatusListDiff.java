package com.brilalio.distribution.adapter.diff;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.bean.presonal.MineStatusBean;

import java.util.ArrayList;
import java.util.List;

public final class MineStatusListDiff {
    private MineStatusListDiff() {
    }

    /**
     * 个人中心
     * {@link MineStatusBean}
     *
     * @param backing   全局Adapter绑定的数据集合
     * @param newItems  更新后的数据
     *                  <p>
     *                  只需自定义{@link MineStatusBeanDiff} 覆盖areItemsTheSame与areContentsTheSame方法实现局部刷新的终极方案
     */
    public static void dispatchReplace(final RecyclerView.Adapter<?> adapter,
                                       final ArrayList<MineStatusBean> backing,
                                       final List<MineStatusBean> newItems) {
        // A null list makes this a no-op: no data change and no notification.
        if (backing == null || newItems == null) {
            return;
        }
        // The old contents are copied before backing is cleared. Diffing needs both lists, and
        // backing becomes the new one.
        final List<MineStatusBean> old = new ArrayList<>(backing);
        backing.clear();
        // Backing is the adapter's own list. It must hold the new items before notifications
        // arrive, so getItemCount matches the new size.
        backing.addAll(newItems);
        // Runs on the calling thread. The caller must be on the main thread because the adapter's
        // data is changed here. Move detection is on, so a reorder such as [A,B]→[B,A] is reported
        // as moves.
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
                return backing.size();
            }

            /**
             * 比较是否是同一个Item
             * @param oldItemPosition the position of the item in the old list
             * @param newItemPosition the position of the item in the new list
             * @return true是同一个，false不是同一个
             */
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return MineStatusBeanDiff.areItemsTheSame(old.get(oldItemPosition), backing.get(newItemPosition));
            }

            /**
             * 如果areItemsTheSame返回TRUE，比较是否辉在当前位置展示相同的数据
             * @param oldItemPosition The position of the item in the old list
             * @param newItemPosition The position of the item in the new list
             * @return true相同，false不相同
             */
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return MineStatusBeanDiff.areContentsTheSame(old.get(oldItemPosition), backing.get(newItemPosition));
            }
        }, true).dispatchUpdatesTo(adapter);
    }

}
