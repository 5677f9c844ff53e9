/*
 * Builds the my-orders binding and routes clicks from four views to one listener. The constructor
 * maps an eight-slot array, clears the clickable views' tags, and creates one callback object per
 * view, each carrying a source id from 1 to 4. The first executeBindings, triggered by
 * invalidateAll's 0x2 bit, attaches those callbacks, while setMyClick only stores the listener and
 * sets bit 0x1. On a click, _internalCallbackOnClick reads the current listener and forwards the
 * view when it is non-null. A listener replaced later therefore takes effect without re-attaching
 * anything.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_my_orders. Every clickable view goes through one callback
 * method, which hands the clicked view to myClick.
 */
public class ActivityMyOrdersBindingImpl extends ActivityMyOrdersBinding implements com.brilalio.distribution.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the three views without click bindings appear in this table. Slots 1 to 4 belong to
        // the clickable views, and slot 0 is the root.
        sViewsWithIds.put(com.brilalio.distribution.R.id.et_search, 5);
        sViewsWithIds.put(com.brilalio.distribution.R.id.fragment_home_refresh, 6);
        sViewsWithIds.put(com.brilalio.distribution.R.id.rv_task_list, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final android.view.View.OnClickListener mCallback13;
    @NonNull
    private final android.view.View.OnClickListener mCallback11;

    public ActivityMyOrdersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMyOrdersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags on the four clickable views and the root; setRootTag then records the
        // binding on the root.
        this.btSearch.setTag(null);
        this.llDatePicker.setTag(null);
        this.llLeft.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRight.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 4);
        mCallback12 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 2);
        mCallback13 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 1);
        // The callbacks must already exist at this point, because the pass scheduled here attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, and 0x1 belongs to myClick.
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
        // 4 is the id this class uses for myClick, matching notifyPropertyChanged below; any other
        // id returns false so the caller knows the value was not accepted.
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
            // Marks only the myClick bit, so the pass scheduled here attaches nothing; the
            // listeners stay attached from the full pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding's properties that id 4 changed.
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
            // Taking and clearing the mask together under the lock means a setter that runs in the
            // meantime sets its bit again afterwards and gets another pass, rather than being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener myClick = mMyClick;

        // Listeners are attached only on a full rebind; each click reads mMyClick afresh.
        if ((dirtyFlags & 0x2L) != 0) {
            // The first pass after construction sees mask 0x2 and attaches all four listeners; a
            // later setMyClick alone gives 0x1, and this block is skipped.
            this.btSearch.setOnClickListener(mCallback14);
            this.llDatePicker.setOnClickListener(mCallback12);
            this.llLeft.setOnClickListener(mCallback11);
            this.tvRight.setOnClickListener(mCallback13);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the callback in the constructor, and an id outside 1 to 4
        // does nothing. Each case reads mMyClick once into a local, so the null check and the call
        // see the same listener even if another thread replaces it.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // myClick
                android.view.View.OnClickListener myClick = mMyClick;
                // myClick != null
                boolean myClickJavaLangObjectNull = false;

                myClickJavaLangObjectNull = (myClick) != (null);
                if (myClickJavaLangObjectNull) {

                    // A click made before setMyClick, or after the listener is set to null, is
                    // dropped here.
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
            case 4: {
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
