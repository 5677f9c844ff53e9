/*
 * Binds the activity_order_info layout so that three views share one caller-supplied click
 * listener. The constructor maps the view tree into six slots, links the included title binding,
 * creates three numbered click proxies and calls invalidateAll. executeBindings attaches the
 * proxies when the full-rebind bit 0x4 is set, then runs the title's bindings. Each proxy calls
 * _internalCallbackOnClick, which forwards the click to whatever mMyClick holds at that moment.
 * mDirtyFlags is guarded by this object's lock and uses 0x1 for a title change, 0x2 for a new
 * listener and 0x4 for a full rebind.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilalio.distribution.BR;

public class ActivityOrderInfoBindingImpl extends ActivityOrderInfoBinding implements com.brilalio.distribution.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots, matching the constructor casts: 0 root, 1 checkTextView, 2 mTextView, 3
        // included title, 4 recycler list, 5 relative layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The root (slot 0) holds one include of common_title_view, placed in slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"common_title_view"},
            new int[] {3},
            new int[] {com.brilalio.distribution.R.layout.common_title_view});
        // These views are only located by id into slots 4 and 5; no expression binds them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brilalio.distribution.R.id.recycler_view, 4);
        sViewsWithIds.put(com.brilalio.distribution.R.id.mLinearLayout, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Proxy ids are 3 for mTextView, 1 for the title's left image and 2 for checkTextView; each id
     * selects a case in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback19;

    public ActivityOrderInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityOrderInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One locally observed field: field 0 is the included title, handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (com.brilalio.distribution.databinding.CommonTitleViewBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.checkTextView.setTag(null);
        // Makes this binding the parent of the included title binding.
        setContainedBinding(this.includeTitle);
        this.mTextView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 3);
        mCallback18 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 1);
        mCallback19 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 2);
        // Required for the first bind, because only the 0x4 bit it sets makes executeBindings
        // attach the click proxies.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which discards other pending bits; 0x4 covers
                // everything executeBindings does.
                mDirtyFlags = 0x4L;
        }
        // The included title is invalidated as well so that its views rebind in the same pass.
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
        // Pending work in the included title counts as pending here too.
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the myClick variable id; any other id is not handled and returns false.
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
            // Bit 0x2 alone reattaches nothing in executeBindings. The proxies read mMyClick on
            // every click, so a new listener takes effect without rewiring.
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
        // Only a whole-binding change (BR._all) of the title sets bit 0x1 and returns true; a
        // change to a single property returns false.
        if (fieldId == BR._all) {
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
            // Reading and clearing under the lock means that bits a setter sets after this point
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener myClick = mMyClick;

        // Example: after invalidateAll, dirtyFlags is 0x4, so the proxies are attached. A later
        // setMyClick leaves only 0x2, and this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.checkTextView.setOnClickListener(mCallback19);
            this.includeTitle.setOnImgLeftClick(mCallback18);
            this.mTextView.setOnClickListener(mCallback20);
        }
        // Runs the included title's pending bindings after this binding's own.
        executeBindingsOn(includeTitle);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the number each proxy got in the constructor; cases 1, 2 and 3 all forward
        // to the same listener.
        switch(sourceId) {
            // Click on the title's left image.
            case 1: {
                // localize variables for thread safety
                // myClick
                android.view.View.OnClickListener myClick = mMyClick;
                // myClick != null
                boolean myClickJavaLangObjectNull = false;



                myClickJavaLangObjectNull = (myClick) != (null);
                // With no listener set, the click does nothing.
                if (myClickJavaLangObjectNull) {




                    myClick.onClick(callbackArg_0);
                }
                break;
            }
            // Click on checkTextView.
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
            // Click on mTextView.
            case 3: {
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
}
