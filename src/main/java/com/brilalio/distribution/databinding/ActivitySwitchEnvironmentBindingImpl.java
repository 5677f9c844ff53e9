/*
 * Binds activity_switch_environment's root, add button, address field, list and included title
 * bar. Clicks on the add button and on the title's left image go to the myClick variable.
 * Construction maps five slots, links the title include, creates two callbacks with source ids 1
 * and 2, and calls invalidateAll. Rebinds, pending-work checks and the lifecycle owner are passed
 * on to the include. executeBindings sets both listeners on a full rebind and then always runs the
 * include's bindings. At click time _internalCallbackOnClick reads mMyClick, so a single listener
 * serves both controls and must tell them apart by the view argument.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_switch_environment. The back button and the add button send
 * their clicks through the callback to myClick.
 */
public class ActivitySwitchEnvironmentBindingImpl extends ActivitySwitchEnvironmentBinding implements com.brilalio.distribution.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The common_title_view include is a child of the root (slot 0) and is stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_view"},
            new int[] {2},
            new int[] {com.brilalio.distribution.R.layout.common_title_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 (btAdd) and slot 2 (the include) are absent from this table: btAdd is a bound
        // view found through its layout tag, and the include is found through sIncludes.
        sViewsWithIds.put(com.brilalio.distribution.R.id.et_ip, 3);
        sViewsWithIds.put(com.brilalio.distribution.R.id.recycler_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback24;
    @NonNull
    private final android.view.View.OnClickListener mCallback16;

    public ActivitySwitchEnvironmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySwitchEnvironmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the title include; the casts follow the parent
        // constructor's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (com.brilalio.distribution.databinding.CommonTitleViewBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // btAdd is the only child view bound to an expression, so only its mapping tag is cleared.
        this.btAdd.setTag(null);
        setContainedBinding(this.includeTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 2);
        // Source id 2 (mCallback24) goes to btAdd and id 1 (mCallback16) to the title's left
        // image, as wired in executeBindings.
        mCallback16 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 forces listener attachment on the next pass, and the include is
                // invalidated as well.
                mDirtyFlags = 0x4L;
        }
        includeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true even when only the include is waiting for a rebind.
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the id setMyClick notifies; other ids are reported as not set.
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
        this.mMyClick = MyClick;
        synchronized(this) {
            // executeBindings never tests 0x2, but the non-zero flag still makes
            // hasPendingBindings true until the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTitle((com.brilalio.distribution.databinding.CommonTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitle(com.brilalio.distribution.databinding.CommonTitleViewBinding IncludeTitle, int fieldId) {
        // Only whole-object change notices from the include set bit 0x1; a single-field notice
        // returns false.
        if (fieldId == com.brilalio.distribution.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits that a setter sets after this copy survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener myClick = mMyClick;

        // Listeners are attached only on a full rebind; each click reads mMyClick afresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btAdd.setOnClickListener(mCallback24);
            this.includeTitle.setOnImgLeftClick(mCallback16);
        }
        // Runs on every pass, so the include's pending bindings are flushed with this binding's.
        executeBindingsOn(includeTitle);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids other than 1 and 2 match no case and do nothing; both cases forward the clicked view
        // unchanged.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // myClick
                android.view.View.OnClickListener myClick = mMyClick;
                // myClick != null
                boolean myClickJavaLangObjectNull = false;

                myClickJavaLangObjectNull = (myClick) != (null);
                if (myClickJavaLangObjectNull) {

                    myClick.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // myClick
                android.view.View.OnClickListener myClick = mMyClick;
                // myClick != null
                boolean myClickJavaLangObjectNull = false;

                myClickJavaLangObjectNull = (myClick) != (null);
                if (myClickJavaLangObjectNull) {

                    myClick.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeTitle
        flag 1 (0x2L): myClick
        flag 2 (0x4L): null
    flag mapping end*/
}
