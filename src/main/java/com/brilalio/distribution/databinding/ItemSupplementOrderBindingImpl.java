/*
 * Binds the inflated item_supplement_order row: mapBindings walks the view tree once and fills a
 * 22-slot array, with slot 0 holding the root LinearLayout and slots 1 to 21 the views listed in
 * sViewsWithIds. The private constructor then hands those slots to the parent binding as typed
 * fields. The layout has no variables or observed fields, so the dirty flags only record whether a
 * rebind is pending, and executeBindings just clears them. Callers reach the row's views through
 * the parent's fields, and nothing here reacts to data.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for item_supplement_order. layout declares no variables, so this binding only locates views and keeps the
 * dirty-flag bookkeeping ViewDataBinding expects.
 */
public class ItemSupplementOrderBindingImpl extends ItemSupplementOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. The constructor's casts read these
     * numbers, so moving an id to another slot means changing the matching bindings[n] below as
     * well.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so only the root and the ids below are mapped.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_supplement_time_row, 1);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_supplement_time, 2);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_pay_method, 3);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_supplement_name_phone, 4);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_supplement_extend, 5);
        sViewsWithIds.put(com.brilalio.distribution.R.id.iv_supplement_dial, 6);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_supplement_address, 7);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_supplement_remark, 8);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_supplement_expand, 9);
        sViewsWithIds.put(com.brilalio.distribution.R.id.btn_show_qr, 10);
        sViewsWithIds.put(com.brilalio.distribution.R.id.btn_forward_qr, 11);
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_supplement_expand, 12);
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_expand_order_no, 13);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_expand_order_no, 14);
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_expand_delivery_no, 15);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_expand_delivery_no, 16);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_expand_assign_no, 17);
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_supplement_products, 18);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_expand_stat_total_num, 19);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_expand_stat_product_price, 20);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_expand_stat_payable, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSupplementOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 covers slot 0 for the root plus slots 1 to 21 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ItemSupplementOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks, which is why onFieldChange
        // never has a change to report. Each cast assumes the view in that slot has the stated
        // type; a view of another type makes this constructor throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root, leaving the view tag free for
        // other use.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be fetched back from the view, as
        // DataBindingUtil.getBinding does.
        setRootTag(root);
        // Replaces the all-ones initial flags with the single full-rebind bit and schedules a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings clears under, so a write made on another
        // thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing, as the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
