/*
 * Builds the concrete binding for item_refund_task. mapBindings fills an eleven-slot array from
 * the root, whose ids are numbered 1 to 10 in sViewsWithIds. The private constructor then reorders
 * those slots into the superclass's alphabetical parameters. The root LinearLayout stays in slot 0
 * and a private field. A single dirty bit, raised by invalidateAll and cleared by executeBindings,
 * is the only state. No variable or field drives any view.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for item_refund_task. layout declares no variables, so this binding only locates views and keeps the
 * dirty-flag bookkeeping ViewDataBinding expects.
 */
public class ItemRefundTaskBindingImpl extends ItemRefundTaskBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's number is its index in the bindings array. Slot 0 belongs to the root, which
        // is not listed.
        sViewsWithIds.put(com.brilalio.distribution.R.id.cb_refund_select, 1);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_refund_merchant, 2);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_refund_lines, 3);
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_refund_product_area, 4);
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_refund_toggle_products, 5);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_refund_product_chevron, 6);
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_refund_product_list, 7);
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_refund_actions, 8);
        sViewsWithIds.put(com.brilalio.distribution.R.id.btn_reject, 9);
        sViewsWithIds.put(com.brilalio.distribution.R.id.btn_fetch, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemRefundTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root plus ten ids. It must exceed the largest index, 10 for btn_fetch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemRefundTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, btn_fetch was registered as 10, so bindings[10] is the first argument and
        // becomes btnFetch. tv_refund_product_chevron, slot 6, is passed last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs after the field initializer has set all bits, and narrows the flags
        // to 0x1 before requesting the first pass.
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
            // Every id returns true while nothing is stored, since no variable field exists.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so this only clears the flags.
        synchronized(this) {
            // The flag is cleared under the same lock that invalidateAll and hasPendingBindings
            // use.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
