/*
 * Wires the route-sequence-adjust screen's views into the fields of the parent binding. A static
 * table maps thirteen view ids to array slots, and the public constructor has
 * ViewDataBinding.mapBindings fill a fourteen-slot array from the inflated tree. The private
 * constructor hands those slots on and keeps slot 0 as the root LinearLayout. Nothing is bound
 * from data, so the rest tracks one dirty bit: invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_route_sequence_adjust. layout declares no variables, so this binding only locates views and keeps the
 * dirty-flag bookkeeping ViewDataBinding expects.
 */
public class ActivityRouteSequenceAdjustBindingImpl extends ActivityRouteSequenceAdjustBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; the size of 14 passed to mapBindings is
        // these thirteen entries plus the root in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brilalio.distribution.R.id.map_view, 1);
        sViewsWithIds.put(com.brilalio.distribution.R.id.layout_detail_card, 2);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_detail_index, 3);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_detail_assign_no, 4);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_detail_merchant_name, 5);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_detail_customer_tag, 6);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_detail_address, 7);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_detail_distance, 8);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_detail_item_count, 9);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_detail_time_window, 10);
        sViewsWithIds.put(com.brilalio.distribution.R.id.rv_route_sequence_grid, 11);
        sViewsWithIds.put(com.brilalio.distribution.R.id.btn_restore_system_sort, 12);
        sViewsWithIds.put(com.brilalio.distribution.R.id.btn_save_sequence, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRouteSequenceAdjustBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityRouteSequenceAdjustBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order: slot 12
        // (btn_restore_system_sort) comes first and slot 1 (the map view) fourth. A slot change
        // must therefore match both the table and this list. The 0 is the number of observed local
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (com.baidu.mapapi.map.MapView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single bit so that the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only bit; it is read by hasPendingBindings and cleared by
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No id is recognised and nothing is stored; the method reports true whatever id and
            // value are passed.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so this only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
