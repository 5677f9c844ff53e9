/*
 * Concrete binding for the order-info upload layout, which contains the title bar as a nested
 * binding. Invalidation, pending checks, lifecycle owner and each rebind are passed down to the
 * title binding. The title's left-area click goes through one fixed callback object, which
 * forwards to whatever listener setMyClick last stored. Replacing the listener therefore needs no
 * rebind of the title.
 */
package com.brilalio.distribution.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

public class ActivityUploadOrderinfoBindingImpl extends ActivityUploadOrderinfoBinding implements com.brilalio.distribution.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // One include entry per binding slot (10). Slot 1, the LinearLayout llRoot, holds an
        // include named common_title_view, which lands in slot 2 and is bound with the
        // common_title_view layout. That is how bindings[2] becomes a CommonTitleViewBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"common_title_view"},
            new int[] {2},
            new int[] {com.brilalio.distribution.R.layout.common_title_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_temperature_pre, 3);
        sViewsWithIds.put(R.id.tv_temperature_pre, 4);
        sViewsWithIds.put(R.id.rl_temperature, 5);
        sViewsWithIds.put(R.id.tv_temperature, 6);
        sViewsWithIds.put(R.id.precleView, 7);
        sViewsWithIds.put(R.id.precleView2, 8);
        sViewsWithIds.put(R.id.bt_set_delivery_status, 9);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public ActivityUploadOrderinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityUploadOrderinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (com.brilalio.distribution.databinding.CommonTitleViewBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Makes this binding the container of the title binding, so the title's rebinds are driven
        // from here.
        setContainedBinding(this.includeTitle);
        this.llCenterFragmentRoot.setTag(null);
        this.llRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies outside the flag map and marks a full rebind. It is the only bit
                // executeBindings tests.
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
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            // Bit 0x2 is recorded and a change is announced for variable 4, but executeBindings
            // does not test 0x2. The new listener takes effect because the callback reads mMyClick
            // on each click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the title binding uses the same lifecycle owner as this one.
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
        // Property id 0 sets flag 0x1 and returns true to request a rebind. Any other id is
        // ignored.
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener myClick = mMyClick;

        // Only a full invalidation, including the first bind, hands mCallback17 to the title's
        // left click. Later setMyClick calls leave this untouched.
        if ((dirtyFlags & 0x4L) != 0) {
            this.includeTitle.setOnImgLeftClick(mCallback17);
        }
        // Runs the title binding's pending work in the same pass, which applies the callback just
        // set.
        executeBindingsOn(includeTitle);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        android.view.View.OnClickListener myClick = mMyClick;
        // myClick != null
        boolean myClickJavaLangObjectNull = false;

        // The listener was read once into a local, so clearing it between this check and the call
        // cannot cause a null call. With no listener, the click is ignored. sourceId is not
        // checked because 1 is the only callback id.
        myClickJavaLangObjectNull = (myClick) != (null);
        if (myClickJavaLangObjectNull) {
            myClick.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeTitle
        flag 1 (0x2L): myClick
    flag mapping end*/
}
