/*
 * Turns an inflated activity_loading_guide tree into typed view references. The static table gives
 * each of twelve view ids a slot from 1 to 12, and mapBindings fills a 13-entry array with the
 * LinearLayout root in slot 0. The private constructor then casts each slot into the parent's
 * fields. No values are bound, so the only state is a dirty mask: invalidateAll sets bit 0x1 and
 * schedules a rebind, hasPendingBindings reports it, and executeBindings clears it. Texts and
 * adapters set by the caller are never touched by a rebind.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_loading_guide. The screen sets every text itself, so the
 * views are only located here.
 */
public class ActivityLoadingGuideBindingImpl extends ActivityLoadingGuideBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must stay in step with the casts in the private constructor; for
        // example, tv_title gets slot 2 and is passed as the tenth view argument.
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_left, 1);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_title, 2);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_header_total, 3);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_summary_points, 4);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_summary_qty_label, 5);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_summary_qty, 6);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_summary_appoint, 7);
        sViewsWithIds.put(com.brilalio.distribution.R.id.btn_tab_pending, 8);
        sViewsWithIds.put(com.brilalio.distribution.R.id.v_tab_pending_underline, 9);
        sViewsWithIds.put(com.brilalio.distribution.R.id.btn_tab_loaded, 10);
        sViewsWithIds.put(com.brilalio.distribution.R.id.v_tab_loaded_underline, 11);
        sViewsWithIds.put(com.brilalio.distribution.R.id.rv_loading_guide, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLoadingGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the highest slot above plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLoadingGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the field names, not the slots, so each cast picks its slot
        // explicitly; btn_tab_loaded (slot 10) is passed first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one pass pending; when the framework runs it, the pass only clears the mask.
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
            // Any set bit counts as pending, not just 0x1, so the all-ones starting value of the
            // field also reads as pending.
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
