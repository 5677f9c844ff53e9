/*
 * Concrete binding for activity_print_tally_sheet. It locates the layout's views once, hands them
 * to the base class and keeps a single dirty bit. The layout has no variables and no observable
 * fields, so a rebind only clears that bit and never touches a view. The lookup table maps each
 * view id to a slot in the array that mapBindings fills, and the private constructor reads the
 * views back from those slots.
 */
package com.brilalio.distribution.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;

public class ActivityPrintTallySheetBindingImpl extends ActivityPrintTallySheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the tagged root LinearLayout, and the ids here fill slots 1 to 11,
        // which is why mapBindings is asked for 12 slots. For example, rv_print_orders lands in
        // slot 11 and becomes rvPrintOrders.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_printer_warn_bar, 1);
        sViewsWithIds.put(R.id.tv_printer_status_line, 2);
        sViewsWithIds.put(R.id.tv_printer_disconnect, 3);
        sViewsWithIds.put(R.id.cb_check_all_print, 4);
        sViewsWithIds.put(R.id.btn_print_summary_sheet, 5);
        sViewsWithIds.put(R.id.btn_print_selected, 6);
        sViewsWithIds.put(R.id.tv_connect_printer, 7);
        sViewsWithIds.put(R.id.tv_print_selected_count, 8);
        sViewsWithIds.put(R.id.et_search_print, 9);
        sViewsWithIds.put(R.id.btn_refresh_print, 10);
        sViewsWithIds.put(R.id.rv_print_orders, 11);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x1, the only
     * bit this binding uses.
     */
    private long mDirtyFlags = -1L;

    public ActivityPrintTallySheetBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityPrintTallySheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type of the matching base field. The argument order
        // follows the base constructor, not slot order, so btnPrintSelected comes from slot 6 and
        // llPrintTallyRoot from slot 0.
        super(bindingComponent, root, 0
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
                , (EditText) bindings[9]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[11]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                );
        // Clears the tag that mapBindings used to find the root, now that the reference is held in
        // a field.
        this.llPrintTallyRoot.setTag(null);
        // Stores this binding on the root view, so a later bind or getBinding on that view returns
        // this same instance.
        setRootTag(root);
        // Marks the binding dirty so that the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every flag access takes this object's lock, as hasPendingBindings and executeBindings
        // also do. A plain 64-bit long is not guaranteed atomic across threads without it.
        synchronized(this) {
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty bit, because with no variables there is nothing to push into the
        // views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
