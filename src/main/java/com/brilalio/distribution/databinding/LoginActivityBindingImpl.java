/*
 * Binds login_activity and routes clicks on iv2, tvRegister1 and tvFindPaw to whatever
 * View.OnClickListener is held in mMyClick. The constructor maps 14 slots, builds three forwarding
 * callbacks tagged 1 to 3 and requests a full rebind; executeBindings then attaches those
 * callbacks. setMyClick, or setVariable with id 4, only swaps the stored listener. Because
 * _internalCallbackOnClick reads that listener at click time, a listener set after the first
 * rebind still receives clicks. Flag 0x1 marks myClick changes and 0x2 marks a full invalidation.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for login_activity. The eye icon and the register and find-password links
 * send their clicks through one callback to myClick; the login button and the agreement
 * row are wired by the screen itself.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding implements com.brilalio.distribution.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 13 come from these ids. Slots 1 to 3 are absent here; they are the views whose
     * tags the constructor clears and that get click listeners.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brilalio.distribution.R.id.login, 4);
        sViewsWithIds.put(com.brilalio.distribution.R.id.et_login_telephone, 5);
        sViewsWithIds.put(com.brilalio.distribution.R.id.et_login_password, 6);
        sViewsWithIds.put(com.brilalio.distribution.R.id.bt_login, 7);
        sViewsWithIds.put(com.brilalio.distribution.R.id.rl_check, 8);
        sViewsWithIds.put(com.brilalio.distribution.R.id.cb_agree, 9);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_user_agreement, 10);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_privacy_agreement, 11);
        sViewsWithIds.put(com.brilalio.distribution.R.id.cb_agree_protocol, 12);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_switch_environment, 13);
    }
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback30;
    /**
     * Each callback is built with this binding as its listener and a source id that
     * _internalCallbackOnClick switches on.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback31;
    @NonNull
    private final android.view.View.OnClickListener mCallback29;

    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is slot 0 for the root plus slots 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields: the only variable is a plain listener, so onFieldChange has nothing
        // to watch.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.EditText) bindings[6]
            , (com.brilalio.distribution.views.ClearEditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the binding tags on the root and on the three clickable views once mapping has
        // found them.
        this.iv2.setTag(null);
        this.llLoginContent.setTag(null);
        this.tvFindPaw.setTag(null);
        this.tvRegister1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 2);
        // Like mCallback30, these are created before invalidateAll, so the first executeBindings
        // has them to attach. Source id 1 goes to iv2, 2 to tvRegister1 and 3 to tvFindPaw.
        mCallback31 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 3);
        mCallback29 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag. It replaces the all-ones initial value, and only
                // this bit makes executeBindings attach listeners.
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
        // 4 is the id this binding uses for myClick and also passes to notifyPropertyChanged. Any
        // other id returns false so the caller knows it was not handled; a non-listener value
        // fails the cast.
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
            // Sets flag 0x1, which executeBindings does not act on, since the callbacks read the
            // new value on each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setMyClick that lands during
            // binding sets a fresh flag for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener myClick = mMyClick;

        // Listeners are attached only on a full rebind; each click reads mMyClick afresh.
        if ((dirtyFlags & 0x2L) != 0) {
            this.iv2.setOnClickListener(mCallback29);
            this.tvFindPaw.setOnClickListener(mCallback31);
            this.tvRegister1.setOnClickListener(mCallback30);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All three cases behave alike: each forwards the clicked view to the current listener,
        // which must tell the three views apart itself.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // myClick
                android.view.View.OnClickListener myClick = mMyClick;
                // myClick != null
                boolean myClickJavaLangObjectNull = false;

                // A null listener makes the click a no-op.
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
    /* flag mapping
        flag 0 (0x1L): myClick
        flag 1 (0x2L): null
    flag mapping end*/
}
