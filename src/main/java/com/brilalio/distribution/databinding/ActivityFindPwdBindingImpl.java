/*
 * Concrete binding for the find-password screen: it maps the inflated views into the base fields,
 * routes clicks on five views through numbered callbacks to the single myClick listener, and
 * tracks pending work in a dirty-flag bit mask. Setting myClick or invalidating marks bits and
 * requests a rebind; executeBindings later takes and clears the mask under a lock and, on a full
 * invalidate, attaches the callbacks. Each callback reads mMyClick at click time, so a new
 * listener takes effect without re-registering views.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the Listener interface so each numbered OnClickListener created below calls back into
 * _internalCallbackOnClick.
 */
public class ActivityFindPwdBindingImpl extends ActivityFindPwdBinding implements com.brilalio.distribution.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen binding slots, 0 to 13; the view in slot 0 contains the included
        // common_title_view, whose binding lands in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_view"},
            new int[] {5},
            new int[] {com.brilalio.distribution.R.layout.common_title_view});
        // Views with ids but no bound expressions get fixed slots 6 to 13; slots 1 to 4 have no
        // entry here and are the clickable text views and button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_telephone, 6);
        sViewsWithIds.put(com.brilalio.distribution.R.id.et_login_telephone, 7);
        sViewsWithIds.put(com.brilalio.distribution.R.id.iv_verification, 8);
        sViewsWithIds.put(com.brilalio.distribution.R.id.ev_verification, 9);
        sViewsWithIds.put(com.brilalio.distribution.R.id.ll_pwd, 10);
        sViewsWithIds.put(com.brilalio.distribution.R.id.et_login_pwd, 11);
        sViewsWithIds.put(com.brilalio.distribution.R.id.iv_pwd, 12);
        sViewsWithIds.put(com.brilalio.distribution.R.id.ev_new_pwd, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public ActivityFindPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityFindPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is picked by slot index: for example bntNext is slot 4, the title binding
        // slot 5, and tvPhone, tvPwd and tvVerification slots 1 to 3.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[9]
            , (com.brilalio.distribution.databinding.CommonTitleViewBinding) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags the library used to locate these views; the root gets its own tag from
        // setRootTag below.
        this.bntNext.setTag(null);
        setContainedBinding(this.includeTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPhone.setTag(null);
        this.tvPwd.setTag(null);
        this.tvVerification.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping bits 0x1 and 0x2; 0x4 is the only bit
                // executeBindings acts on, and it wires the click callbacks.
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
        // Variable id 4 is myClick, the same id given to notifyPropertyChanged; any other id is
        // refused and false is returned.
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
            // Marks only bit 0x2, which executeBindings does not act on, because the callbacks
            // already read mMyClick when a click happens.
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
        // Local field 0 is the included title, matching the count of 1 passed to the base
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTitle((com.brilalio.distribution.databinding.CommonTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitle(com.brilalio.distribution.databinding.CommonTitleViewBinding IncludeTitle, int fieldId) {
        // Only a change to all of the title's properties sets bit 0x1 and returns true; a
        // single-property change returns false.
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
        // Copying and clearing the mask under the lock keeps bits set during binding for the next
        // pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener myClick = mMyClick;

        // Listeners are attached only on a full invalidate, for example a mask of 0x4 or 0x6; a
        // mask of 0x2 from setMyClick alone skips this block.
        if ((dirtyFlags & 0x4L) != 0) {

            this.bntNext.setOnClickListener(mCallback5);
            // The title receives callback 1 through its own setOnImgLeftClick setter instead of
            // setOnClickListener.
            this.includeTitle.setOnImgLeftClick(mCallback1);
            this.tvPhone.setOnClickListener(mCallback2);
            this.tvPwd.setOnClickListener(mCallback3);
            this.tvVerification.setOnClickListener(mCallback4);
        }
        executeBindingsOn(includeTitle);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // myClick
        android.view.View.OnClickListener myClick = mMyClick;
        // myClick != null
        boolean myClickJavaLangObjectNull = false;



        // With no listener set, a click is simply ignored rather than throwing.
        myClickJavaLangObjectNull = (myClick) != (null);
        if (myClickJavaLangObjectNull) {


            // The clicked view is passed on unchanged; since sourceId is not forwarded, the
            // listener can tell the five sources apart only by that view.
            myClick.onClick(callbackArg_0);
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
