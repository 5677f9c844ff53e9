/*
 * Implements the item_task_list binding by resolving all 50 views in one pass over the inflated
 * hierarchy. A static table maps each view id to a slot in an Object array, and mapBindings fills
 * the array. The private constructor then casts each slot to its field type and passes them by
 * position to the parent constructor. The root LinearLayout, which has no id, always sits in slot
 * 0. No variables or observable fields exist, so the dirty-flag cycle only marks the binding
 * pending and then clears it; no view ever changes during a rebind.
 */
package com.brilalio.distribution.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

/**
 * Created with a DataBindingComponent and a root view. The public constructor must run before any
 * field is read, because the single mapBindings pass fills every field.
 */
public class ItemTaskListBindingImpl extends ItemTaskListBinding  {

    /**
     * A null value tells mapBindings there are no included layouts to resolve as nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a resource id to the slot index in the bindings array. It is built once per class load
     * and shared by every row instance.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the id-less root. For example, R.id.fl_select maps
        // to 1, so the view with that id is stored in bindings[1] and later cast to FrameLayout
        // for flSelect.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_select, 1);
        sViewsWithIds.put(R.id.cb_select, 2);
        sViewsWithIds.put(R.id.ll_seq_meta, 3);
        sViewsWithIds.put(R.id.tv_seq_no, 4);
        sViewsWithIds.put(R.id.tv_customer_no, 5);
        sViewsWithIds.put(R.id.tv_piece_count, 6);
        sViewsWithIds.put(R.id.ll_time_range, 7);
        sViewsWithIds.put(R.id.tv_delivery_date, 8);
        sViewsWithIds.put(R.id.tv_delivery_time, 9);
        sViewsWithIds.put(R.id.tv_paymethod, 10);
        sViewsWithIds.put(R.id.ll_content, 11);
        sViewsWithIds.put(R.id.tv_merchant_name, 12);
        sViewsWithIds.put(R.id.tv_customer_tag, 13);
        sViewsWithIds.put(R.id.tv_extendNum, 14);
        sViewsWithIds.put(R.id.tv_merchant_telephone, 15);
        sViewsWithIds.put(R.id.tv_detail_address, 16);
        sViewsWithIds.put(R.id.tv_remark, 17);
        sViewsWithIds.put(R.id.tv_location_distance, 18);
        sViewsWithIds.put(R.id.tv_district_street, 19);
        sViewsWithIds.put(R.id.ll_order_actions, 20);
        sViewsWithIds.put(R.id.ll_action_nav, 21);
        sViewsWithIds.put(R.id.tv_action_fix_location, 22);
        sViewsWithIds.put(R.id.tv_action_sms, 23);
        sViewsWithIds.put(R.id.bt_set_delivery_status, 24);
        sViewsWithIds.put(R.id.bt_makeCollection, 25);
        sViewsWithIds.put(R.id.ll_putPlace, 26);
        sViewsWithIds.put(R.id.rv_putPlace, 27);
        sViewsWithIds.put(R.id.tv_order_status, 28);
        sViewsWithIds.put(R.id.ll_stretch, 29);
        sViewsWithIds.put(R.id.tv_stretch, 30);
        sViewsWithIds.put(R.id.iv_stretch, 31);
        sViewsWithIds.put(R.id.ll_content_extension, 32);
        sViewsWithIds.put(R.id.ll_orderDetail, 33);
        sViewsWithIds.put(R.id.tv_order_number, 34);
        sViewsWithIds.put(R.id.iv_copy_order_no, 35);
        sViewsWithIds.put(R.id.ll_deliveryOrderDetail, 36);
        sViewsWithIds.put(R.id.tv_deliveryOrderNumber, 37);
        sViewsWithIds.put(R.id.iv_copy_delivery_no, 38);
        sViewsWithIds.put(R.id.tv_assignNo, 39);
        sViewsWithIds.put(R.id.tv_detail_address2, 40);
        sViewsWithIds.put(R.id.bt_call, 41);
        sViewsWithIds.put(R.id.bt_update_address, 42);
        sViewsWithIds.put(R.id.bt_order_info, 43);
        sViewsWithIds.put(R.id.tv_total_num, 44);
        sViewsWithIds.put(R.id.tv_total_price, 45);
        sViewsWithIds.put(R.id.tv_payable_price, 46);
        sViewsWithIds.put(R.id.tv_addressDescription, 47);
        sViewsWithIds.put(R.id.ll_img, 48);
        // The highest slot is 49. Together with slot 0 that makes 50 entries, which is the size
        // passed to mapBindings. Adding an id here means raising that count to match.
        sViewsWithIds.put(R.id.mFlowTabLayout, 49);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Walks the root's hierarchy once, placing each view whose id is in sViewsWithIds into its
     * slot, then delegates to the private constructor.
     */
    public ItemTaskListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private ItemTaskListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 as the local field count means no observable fields are tracked. Each cast
        // index must agree with the table above; for example, bindings[41] is R.id.bt_call, which
        // becomes btCall.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[41]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[43]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[42]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[7]
            , (com.brilalio.distribution.views.FlowTabLayout) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (com.brilalio.distribution.widget.MyRadioButton) bindings[15]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            );
        // Slot 0 is the root LinearLayout itself. It is kept only in this private field, because
        // the parent class has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag so that setRootTag on the next line can store this binding on the
        // root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, which is what lets a later bind call on that same
        // view find it.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind. Since executeBindings only resets the
        // flags, this has no visible effect on the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes to mDirtyFlags are guarded by this instance's lock, because a rebind may be
        // requested from one thread and executed on another.
        synchronized(this) {
                // 0x1 is the only bit in use, since the layout declares no variables whose
                // individual bits would need tracking.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it here, so several invalidations made
        // before the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever any dirty bit is set. Before the first executeBindings this is
            // always true, because the initial value has every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId without storing the value or touching the dirty flags,
        // so setting a variable on this binding changes nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change callback never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work is clearing the dirty flags under the lock, which makes hasPendingBindings
        // return false afterwards. The field below starts with all 64 bits set, so a new instance
        // counts as pending until this runs.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
