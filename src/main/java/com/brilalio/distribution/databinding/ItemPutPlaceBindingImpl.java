/*
 * Finds the root RelativeLayout and the two ImageViews of item_put_place and passes them to
 * ItemPutPlaceBinding. It then keeps a single dirty bit that invalidateAll raises and
 * executeBindings clears. No values are bound from data, so a rebind pass changes no view.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for item_put_place. The root RelativeLayout is mLinearLayout; the adapter
 * loads the picture and shows the play mark for videos.
 */
public class ItemPutPlaceBindingImpl extends ItemPutPlaceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brilalio.distribution.R.id.iv_put_place, 1);
        // iv_put_place takes slot 1 and iv_jc_start slot 2. The root holds slot 0, which is why
        // the array size below is 3.
        sViewsWithIds.put(com.brilalio.distribution.R.id.iv_jc_start, 2);
    }

    public ItemPutPlaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPutPlaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's field order, so slot 2 (iv_jc_start) is passed before
        // slot 1 (iv_put_place) and the root.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the marker tag that mapBindings used to find the root. setRootTag then stores the
        // binding on the root view so it can be fetched back from the view.
        this.mLinearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is set, which replaces the all-ones initial value.
                // hasPendingBindings therefore reports true until executeBindings runs.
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
