/*
 * Binds the activity_phone_bind layout so that the submit button, the code text view and the
 * title's left image share one caller-supplied click listener. The constructor maps seven slots,
 * links the included title binding, creates three numbered click proxies and calls invalidateAll.
 * executeBindings attaches the proxies when the full-rebind bit 0x4 is set, then runs the title's
 * bindings. Each proxy reaches _internalCallbackOnClick, which forwards the click to the current
 * mMyClick. mDirtyFlags is guarded by this object's lock and uses 0x1 for a title change, 0x2 for
 * a new listener and 0x4 for a full rebind.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilalio.distribution.BR;

public class ActivityPhoneBindBindingImpl extends ActivityPhoneBindBinding implements com.brilalio.distribution.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots, matching the constructor casts: 0 root, 1 code text, 2 submit button, 3
        // included title, 4 phone label, 5 telephone field, 6 code field.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The root holds one include of common_title_view, placed in slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"common_title_view"},
            new int[] {3},
            new int[] {com.brilalio.distribution.R.layout.common_title_view});
        // The label and both input fields are only located by id; no expression binds them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_phoneLabel, 4);
        sViewsWithIds.put(com.brilalio.distribution.R.id.et_telephone, 5);
        sViewsWithIds.put(com.brilalio.distribution.R.id.et_code, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Proxy 3 serves the submit button, 1 the title's left image and 2 the code text; the ids
     * select cases in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback22;

    public ActivityPhoneBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One locally observed field: field 0 is the included title, handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.brilalio.distribution.views.ClearEditText) bindings[6]
            , (com.brilalio.distribution.views.ClearEditText) bindings[5]
            , (com.brilalio.distribution.databinding.CommonTitleViewBinding) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.btSubmit.setTag(null);
        // Makes this binding the parent of the included title binding.
        setContainedBinding(this.includeTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 3);
        mCallback21 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 2);
        // Needed for the first bind, because only the 0x4 bit it sets attaches the proxies.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; the 0x4 bit alone covers everything executeBindings
                // does.
                mDirtyFlags = 0x4L;
        }
        // The title is invalidated too so that both rebind together.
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
        // Pending work in the included title also counts as pending here.
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the myClick variable id; any other id returns false so the caller knows the
        // variable was not applied.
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
            // Bit 0x2 triggers no rewiring in executeBindings. The proxies read mMyClick on each
            // click, so the new listener applies at once.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding gets the same lifecycle owner as this one.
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
        // Only a whole-binding change (BR._all) of the title marks bit 0x1 and returns true; a
        // single-property change returns false.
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
            // Read and cleared under the lock so that bits set after this point wait for the next
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener myClick = mMyClick;

        // Example: after invalidateAll, dirtyFlags is 0x4, so all three proxies attach. A later
        // setMyClick leaves 0x2, and this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btSubmit.setOnClickListener(mCallback23);
            this.includeTitle.setOnImgLeftClick(mCallback21);
            this.tvCode.setOnClickListener(mCallback22);
        }
        // The title's bindings run after this binding's own.
        executeBindingsOn(includeTitle);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the number each proxy got in the constructor; all three cases forward to the
        // same listener.
        switch(sourceId) {
            // Click on the title's left image.
            case 1: {
                // localize variables for thread safety
                // myClick
                android.view.View.OnClickListener myClick = mMyClick;
                // myClick != null
                boolean myClickJavaLangObjectNull = false;



                myClickJavaLangObjectNull = (myClick) != (null);
                // A null listener makes the click a no-op.
                if (myClickJavaLangObjectNull) {




                    myClick.onClick(callbackArg_0);
                }
                break;
            }
            // Click on the code text view.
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
            // Click on the submit button.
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
