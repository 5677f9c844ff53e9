/*
 * Applies shared RecyclerView tuning. Both entry points raise the off-screen view cache to ten
 * items. The default one also turns off change animations, so notifyItemChanged rebinds a row in
 * place without a cross-fade.
 */
package com.brilalio.distribution.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * 列表通用的性能设置
 */
public class RecyclerViewPerf {
    /** 离屏缓存的条目数（默认 2） */
    private static final int ITEM_VIEW_CACHE_SIZE = 10;

    /**
     * 加大离屏缓存，并关闭 notifyItemChanged 的闪烁动画
     */
    public static void applyDefaultListOptimizations(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setItemViewCacheSize(ITEM_VIEW_CACHE_SIZE);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Only a SimpleItemAnimator, such as the default animator, exposes
        // setSupportsChangeAnimations; a null or custom animator is left as it is.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * 只加大离屏缓存，保留条目动画（拖动排序的列表用）
     */
    public static void applyKeepItemAnimations(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setItemViewCacheSize(ITEM_VIEW_CACHE_SIZE);
    }
}
