/*
 * Concrete binding for fragment_order_print that locates the layout's views once and then keeps
 * them, with no expressions or variables to update later. The constructor scans the root with
 * mapBindings into a 28-slot array. It passes 27 of the views to the parent and keeps slot 0, the
 * root FrameLayout, in a private field. It then tags the root and marks the binding dirty.
 * mDirtyFlags is the only state that changes afterwards: invalidateAll sets it, hasPendingBindings
 * tests it, and executeBindings clears it, each while holding the lock on this object.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilalio.distribution.R;

public class FragmentOrderPrintBindingImpl extends FragmentOrderPrintBinding {

    /**
     * The layout has no includes, so no child bindings are created during the scan.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each resource ID to an array slot. Slots run from 1 to 27, with 0 left for the root, so
     * adding a view needs a new entry here and a larger count in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_printer_status_strip, 1);
        sViewsWithIds.put(R.id.iv_printer_status_icon, 2);
        sViewsWithIds.put(R.id.tv_printer_status, 3);
        sViewsWithIds.put(R.id.tv_printer_disconnect, 4);
        sViewsWithIds.put(R.id.btn_print_summary_sheet, 5);
        sViewsWithIds.put(R.id.btn_print_selected, 6);
        sViewsWithIds.put(R.id.btn_mark_printed, 7);
        sViewsWithIds.put(R.id.tv_connect_printer, 8);
        sViewsWithIds.put(R.id.gl_appoint_dates, 9);
        sViewsWithIds.put(R.id.cb_check_all_print, 10);
        sViewsWithIds.put(R.id.tv_print_selected_count, 11);
        sViewsWithIds.put(R.id.tv_route_plan_stub, 12);
        sViewsWithIds.put(R.id.iv_route_plan_icon, 13);
        sViewsWithIds.put(R.id.pb_route_plan_icon, 14);
        sViewsWithIds.put(R.id.tv_route_plan_text, 15);
        sViewsWithIds.put(R.id.ll_route_sequence_adjust, 16);
        sViewsWithIds.put(R.id.ll_loading_guide, 17);
        sViewsWithIds.put(R.id.ll_route_planning_groups, 18);
        sViewsWithIds.put(R.id.ll_route_group_items, 19);
        sViewsWithIds.put(R.id.view_group_divider, 20);
        sViewsWithIds.put(R.id.ll_search_print_bar, 21);
        sViewsWithIds.put(R.id.et_search_print, 22);
        sViewsWithIds.put(R.id.btn_refresh_print, 23);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 24);
        sViewsWithIds.put(R.id.rv_print_orders, 25);
        sViewsWithIds.put(R.id.ll_print_unavailable_mask, 26);
        sViewsWithIds.put(R.id.tv_print_unavailable_retry, 27);
    }
    /**
     * Holds the root FrameLayout from slot 0; here it is used only to clear its tag, and callers
     * reach it through getRoot().
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentOrderPrintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the slot count, the root plus slots 1 to 27 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentOrderPrintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's order, each index taken from sViewsWithIds.
        // For example, btn_mark_printed is put at 7, so bindings[7] becomes btnMarkPrinted. The 0
        // declares no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[10]
            , (android.widget.EditText) bindings[22]
            , (android.widget.GridLayout) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ProgressBar) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (com.brilalio.zdkworklib.refreshview.XRefreshView) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[20]
            );
        // This assignment has to follow super, since this class's fields cannot be set before the
        // parent constructor returns.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the plain tag that let the scan recognise the root.
        this.mboundView0.setTag(null);
        // Ties the root to this binding so a later lookup from the root view finds it.
        setRootTag(root);
        // Queues the first executeBindings so the binding counts as pending until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag, bit 0, then asks for a rebind to be scheduled.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending; reading under the lock keeps it consistent with
        // concurrent writers.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to hold, so every id is accepted, nothing is stored, and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, because zero local fields were declared, so no field change
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags completes a rebind, since no expression results need writing to
            // the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
