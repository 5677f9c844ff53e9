/*
 * Concrete binding for the address-update layout. It locates each view with an ID once, passes the
 * views to the parent constructor, and keeps a dirty-flag word for pending work. No view property
 * is bound, so a rebind only clears the flags. The listener given to setMyClick is kept for
 * getMyClick and nothing else.
 */
package com.brilalio.distribution.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

public class ActivityUpdateAddressBindingImpl extends ActivityUpdateAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the array filled by mapBindings. Slot 0 is the root, so
        // the 21 IDs take slots 1 to 21 and the array needs 22 entries. For example,
        // R.id.bt_choose_photo goes to slot 17, which the constructor casts to Button and passes
        // as btChoosePhoto.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(R.id.tv_old_lnglat, 2);
        sViewsWithIds.put(R.id.tv_old_address, 3);
        sViewsWithIds.put(R.id.tv_current_lnglat, 4);
        sViewsWithIds.put(R.id.tv_currentLocationName, 5);
        sViewsWithIds.put(R.id.bt_get_lng_lat, 6);
        sViewsWithIds.put(R.id.btn_one_key_fill, 7);
        sViewsWithIds.put(R.id.tv_distance_diff, 8);
        sViewsWithIds.put(R.id.map_view_update_address, 9);
        sViewsWithIds.put(R.id.ll_map_focus_current, 10);
        sViewsWithIds.put(R.id.tv_map_legend_current, 11);
        sViewsWithIds.put(R.id.ll_map_focus_original, 12);
        sViewsWithIds.put(R.id.tv_map_legend_original, 13);
        sViewsWithIds.put(R.id.tv_update_address_info, 14);
        sViewsWithIds.put(R.id.et_address_describe, 15);
        sViewsWithIds.put(R.id.tv_address_desc_counter, 16);
        sViewsWithIds.put(R.id.bt_choose_photo, 17);
        sViewsWithIds.put(R.id.ll_images, 18);
        sViewsWithIds.put(R.id.tv_lng, 19);
        sViewsWithIds.put(R.id.tv_lat, 20);
        sViewsWithIds.put(R.id.bt_upload_info, 21);
    }

    public ActivityUpdateAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the views in the slots listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityUpdateAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because no observable object is watched. This matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[15]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[0]
            , (com.baidu.mapapi.map.MapView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            );
        // llUpdateAddress is bindings[0], the root. Its tag is cleared once mapping is done, and
        // setRootTag then stores this binding on the root so a later bind on the same view can
        // find it.
        this.llUpdateAddress.setTag(null);
        setRootTag(root);
        // Leaves a dirty bit set, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is outside the flag map's single myClick bit and marks a full rebind.
                mDirtyFlags = 0x2L;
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
        // 4 is the only variable id accepted. Any other id returns false, so the caller can tell
        // the variable does not belong to this layout.
        if (4 == variableId) {
            setMyClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyClick(@Nullable android.view.View.OnClickListener MyClick) {
        // Only stores the listener. No dirty bit is set, no rebind is requested, and
        // executeBindings does not read it.
        this.mMyClick = MyClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since there are no view properties to
            // update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): myClick
    flag mapping end*/
}
