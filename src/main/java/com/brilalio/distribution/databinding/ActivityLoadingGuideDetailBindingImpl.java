/*
 * Builds the detail screen's binding from an inflated tree. The static table assigns sixteen ids
 * the slots 1 to 16, and mapBindings fills a 17-entry array whose slot 0 is the FrameLayout root.
 * The private constructor hands slots 1 to 16 to the parent's fields in its parameter order.
 * Nothing is bound to data: a single dirty bit marks that one rebind pass is owed. invalidateAll
 * sets it, executeBindings clears it, and hasPendingBindings reads it under the same lock.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_loading_guide_detail. layout declares no variables, so this binding only locates views and keeps the
 * dirty-flag bookkeeping ViewDataBinding expects.
 */
public class ActivityLoadingGuideDetailBindingImpl extends ActivityLoadingGuideDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the order the ids are listed here, and the constructor casts depend on
        // them; for instance, rv_products is slot 9 and must be cast to RecyclerView.
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_left, 1);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_merchant_name, 2);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_route_label, 3);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_readonly_badge, 4);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_address, 5);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_appoint_time, 6);
        sViewsWithIds.put(com.brilalio.distribution.R.id.rg_product_filter, 7);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_section_title, 8);
        sViewsWithIds.put(com.brilalio.distribution.R.id.rv_products, 9);
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_footer, 10);
        sViewsWithIds.put(com.brilalio.distribution.R.id.btn_action_none, 11);
        sViewsWithIds.put(com.brilalio.distribution.R.id.dot_none, 12);
        sViewsWithIds.put(com.brilalio.distribution.R.id.btn_action_partial, 13);
        sViewsWithIds.put(com.brilalio.distribution.R.id.dot_partial, 14);
        sViewsWithIds.put(com.brilalio.distribution.R.id.btn_action_full, 15);
        sViewsWithIds.put(com.brilalio.distribution.R.id.fab_scan, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityLoadingGuideDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 17 covers the sixteen slots plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLoadingGuideDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument, 0, is the count of observed fields. The views follow in the parent's
        // parameter order, so btn_action_full (slot 15) comes first even though it was listed
        // fifteenth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RadioGroup) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones starting value to the single bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock so that a clear made by executeBindings on another thread is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and ignores the value, since this binding has nothing to
            // store.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so no change can arrive and none can
        // trigger a rebind.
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
