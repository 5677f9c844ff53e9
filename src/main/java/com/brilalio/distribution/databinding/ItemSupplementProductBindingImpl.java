/*
 * Binds one item_supplement_product row by mapping the inflated views into a 6-slot array, with
 * slot 0 for the root LinearLayout and slots 1 to 5 from sViewsWithIds, and passing them to the
 * parent binding as typed fields. With no variables or observed fields, the dirty flag only marks
 * that a rebind is pending, and executeBindings clears it.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for item_supplement_product, one product row of an expanded supplement
 * order. layout declares no variables, so this binding only locates views and keeps the
 * dirty-flag bookkeeping ViewDataBinding expects.
 */
public class ItemSupplementProductBindingImpl extends ItemSupplementProductBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These slot numbers decide which bindings[n] each constructor cast reads: the thumbnail is
     * slot 1 and the four texts are slots 2 to 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brilalio.distribution.R.id.iv_supplement_product_thumb, 1);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_supplement_product_name, 2);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_supplement_product_spec, 3);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_supplement_product_provider, 4);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_supplement_product_price_qty, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSupplementProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is slot 0 for the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSupplementProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the slot order: slot 5 is passed
        // third and slot 3 last. To match a field to its view, check the index rather than the
        // position.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag; setRootTag then stores this binding on the root so it can
        // be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Accepts any variableId without storing anything.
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
