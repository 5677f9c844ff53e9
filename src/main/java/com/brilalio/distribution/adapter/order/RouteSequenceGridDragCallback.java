/*
 * An ItemTouchHelper callback for the route-sequence grid. Each move step reorders the adapter and
 * sets a flag. When the finger is lifted, clearView reports the finished drag once to
 * OnDragFinishedListener, then resets the flag for the next drag.
 */
package com.brilalio.distribution.adapter.order;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 路线排序网格拖拽：长按单元格拖到新位置即调整顺序（上下左右均可），不支持滑动删除；
 * 松手时若顺序有变化，回调 onDragFinished 以便刷新地图序号与详情卡。
 */
public class RouteSequenceGridDragCallback extends ItemTouchHelper.Callback {

    public interface OnDragFinishedListener {
        void onDragFinished();
    }

    private final RouteSequenceGridAdapter adapter;
    private final OnDragFinishedListener listener;
    /** Set by a move during the current drag, so a long press without a move does not call back. */
    private boolean moved;

    public RouteSequenceGridDragCallback(RouteSequenceGridAdapter adapter, OnDragFinishedListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // All four directions are enabled because cells in a grid also sit next to each other left
        // and right.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A holder being removed, or waiting for a layout, reports NO_POSITION. Returning false in
        // that case leaves the order untouched.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        adapter.itemMove(from, to);
        moved = true;
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Drag starts from a long press alone, with no separate drag handle.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The base call puts the dragged view's translation and elevation back first.
        super.clearView(recyclerView, viewHolder);
        // The flag is cleared before calling back, so the next drag starts fresh. The callback
        // fires after any drag with at least one move, even if the cell ends up where it started.
        if (moved) {
            moved = false;
            if (listener != null) {
                listener.onDragFinished();
            }
        }
    }
}
