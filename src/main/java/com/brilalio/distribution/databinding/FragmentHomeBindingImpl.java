/*
 * Concrete binding for fragment_home: it finds the layout's views once, hands them to the parent
 * constructor, and then runs a refresh cycle that has no expressions to evaluate. Construction
 * scans the tree with mapBindings using the static ID-to-slot table, tags the root with this
 * binding, and marks everything dirty so a first rebind is scheduled. The dirty flag is the only
 * state that changes afterwards: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the lock on this object.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilalio.distribution.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource ID to its slot in the bindings array. No ID maps to 0, because
     * slot 0 holds the root view, which the constructor reads as rlContent.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 1);
        sViewsWithIds.put(R.id.ll_head, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.ll_order_plan, 4);
        sViewsWithIds.put(R.id.ll_self_route, 5);
        sViewsWithIds.put(R.id.ll_loading_guide, 6);
        sViewsWithIds.put(R.id.ll_claim_order, 7);
        sViewsWithIds.put(R.id.ll_left, 8);
        sViewsWithIds.put(R.id.iv_left, 9);
        sViewsWithIds.put(R.id.tv_left, 10);
        sViewsWithIds.put(R.id.btn_print_delivery, 11);
        sViewsWithIds.put(R.id.ll_scan_service, 12);
        sViewsWithIds.put(R.id.iv_scan_service, 13);
        sViewsWithIds.put(R.id.bt_QRcode_service, 14);
        sViewsWithIds.put(R.id.ll_sort_row, 15);
        sViewsWithIds.put(R.id.ll_scan, 16);
        sViewsWithIds.put(R.id.iv_scan, 17);
        sViewsWithIds.put(R.id.bt_QRcode, 18);
        sViewsWithIds.put(R.id.tv_sort, 19);
        sViewsWithIds.put(R.id.ll_select_all_bar, 20);
        sViewsWithIds.put(R.id.cb_select_all, 21);
        sViewsWithIds.put(R.id.tv_select_count, 22);
        sViewsWithIds.put(R.id.rl_phone_key, 23);
        sViewsWithIds.put(R.id.cet_warning_key, 24);
        sViewsWithIds.put(R.id.tv_search_key, 25);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 26);
        sViewsWithIds.put(R.id.sv_task_list, 27);
        // The highest slot is 28, so the array built by mapBindings needs 29 entries.
        sViewsWithIds.put(R.id.bt_start_destribution, 28);
    }

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the slot count, the root at 0 plus the 28 IDs above; it must cover every slot in
        // the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot assigned in sViewsWithIds and follows the parent constructor's
        // parameter order. For example, bt_QRcode is put at 18, so bindings[18] becomes btQRcode.
        // The 0 means no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[28]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[21]
            , (com.brilalio.distribution.views.ClearEditText) bindings[24]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (com.brilalio.zdkworklib.refreshview.XRefreshView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (com.brilalio.distribution.widget.MyRadioButton) bindings[19]
            , (android.widget.TextView) bindings[3]
            );
        // The root's plain tag only served to find it during the scan, so it is cleared once the
        // view is in hand.
        this.rlContent.setTag(null);
        // Stores this binding on the root so a later lookup from that view returns this object.
        setRootTag(root);
        // Marks the binding dirty, so a first pass of executeBindings is queued before the view is
        // drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this layout has; requestRebind then schedules
                // executeBindings rather than running it at once.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock is the same one the writers of mDirtyFlags hold, so a check from another thread
        // sees a consistent value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variable fields, so the value is ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, since the local field count is 0, so no change ever asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so clearing the flags is the whole rebind;
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
