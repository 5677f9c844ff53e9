/*
 * An ItemTouchHelper callback for vertical drag-and-drop in SortOrderRVAdapter. Each move step
 * forwards the two adapter positions to adapter.itemMove. The first move this instance ever sees
 * also runs onFirstMove.
 */
package com.brilalio.distribution.adapter.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press drag to reorder the rows of SortOrderRVAdapter; the first move tells the screen
 * that the order is being edited.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    private final SortOrderRVAdapter adapter;
    private final Runnable onFirstMove;
    /**
     * Never reset, so onFirstMove runs once for the life of this callback, not once per drag.
     */
    private boolean moved = false;

    public ItemDragCallback(SortOrderRVAdapter adapter, Runnable onFirstMove) {
        this.adapter = adapter;
        this.onFirstMove = onFirstMove;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only up and down drags are allowed; the swipe flags are 0, so rows cannot be swiped
        // away.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // A long drag arrives as several steps between neighbouring positions, and each step is
        // applied to the adapter right away.
        adapter.itemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        if (!moved) {
            moved = true;
            onFirstMove.run();
        }
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
