/*
 * Builds the refund pickup binding by collecting the inflated views into a 14-slot array: slot 0
 * is the root linear layout, and the static id table fills slots 1 to 13. The private constructor
 * casts each slot to the type the base constructor expects. It then calls invalidateAll, which
 * leaves the dirty flags at 0x1 and schedules one rebind. executeBindings only clears the flags,
 * and setVariable returns true for any id without storing anything.
 */
package com.brilalio.distribution.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

public class FragmentRefundPickupBindingImpl extends FragmentRefundPickupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example R.id.btn_refund_print goes to slot 9 and becomes btnRefundPrint.
        sViewsWithIds.put(R.id.ll_refund_printer_bar, 1);
        sViewsWithIds.put(R.id.iv_refund_printer_warn, 2);
        sViewsWithIds.put(R.id.tv_refund_printer_status, 3);
        sViewsWithIds.put(R.id.tv_refund_disconnect, 4);
        sViewsWithIds.put(R.id.btn_tab_pending, 5);
        sViewsWithIds.put(R.id.v_tab_pending_underline, 6);
        sViewsWithIds.put(R.id.btn_tab_done, 7);
        sViewsWithIds.put(R.id.v_tab_done_underline, 8);
        sViewsWithIds.put(R.id.btn_refund_print, 9);
        sViewsWithIds.put(R.id.btn_refund_connect_printer, 10);
        sViewsWithIds.put(R.id.et_refund_search, 11);
        sViewsWithIds.put(R.id.srl_refund_pickup, 12);
        sViewsWithIds.put(R.id.rv_refund_tasks, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentRefundPickupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentRefundPickupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[10], the connect-printer text view, comes first to match the base parameter
        // order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then links this binding to that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit suffices because no variable or field contributes its own bit.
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
            // No variable is stored; the result is true for every id.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to views; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Overwritten by invalidateAll before the constructor returns.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
