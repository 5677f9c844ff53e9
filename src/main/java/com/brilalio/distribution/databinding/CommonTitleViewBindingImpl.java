/*
 * Concrete binding for the title bar layout. It maps the views with IDs plus the left area, and
 * applies the left-click listener to llLeft whenever that listener changes or the binding is fully
 * invalidated. The right-click listener is only stored.
 */
package com.brilalio.distribution.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

public class CommonTitleViewBindingImpl extends CommonTitleViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 4 come from view IDs. Slot 0 is the root and slot 1 is llLeft, which has no
        // ID entry and is found by its binding tag, giving 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.ll_right, 3);
        sViewsWithIds.put(R.id.tv_right, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CommonTitleViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CommonTitleViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.llLeft.setTag(null);
        // The root RelativeLayout is kept only privately. Its tag and llLeft's are cleared once
        // mapping is done, and setRootTag ties this binding to the root.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind and is not a variable flag.
                mDirtyFlags = 0x4L;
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
        // Variable ids 5 and 6 select the left and right listeners. Any other id returns false.
        if (5 == variableId) {
            setOnImgLeftClick((android.view.View.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setOnImgRightClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnImgLeftClick(@Nullable android.view.View.OnClickListener OnImgLeftClick) {
        this.mOnImgLeftClick = OnImgLeftClick;
        synchronized(this) {
            // Sets flag 0x1 so the next pass applies the new listener to llLeft.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setOnImgRightClick(@Nullable android.view.View.OnClickListener OnImgRightClick) {
        // Stored only. No flag is set and no rebind is requested.
        this.mOnImgRightClick = OnImgRightClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onImgLeftClick = mOnImgLeftClick;

        // 0x5 combines the left-listener bit 0x1 and the full-rebind bit 0x4. After
        // setOnImgLeftClick the flags hold 0x1, and 0x1 & 0x5 is nonzero, so llLeft gets the
        // listener. A null listener is passed on as well, replacing the one set before.
        if ((dirtyFlags & 0x5L) != 0) {
            this.llLeft.setOnClickListener(onImgLeftClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onImgLeftClick
        flag 1 (0x2L): onImgRightClick
    flag mapping end*/
}
