/*
 * Binds activity_personalized_recommendation so that the left container and the image share one
 * click listener. The constructor maps five slots, creates two numbered click proxies and calls
 * invalidateAll. executeBindings attaches the proxies when the full-rebind bit 0x4 is set. Each
 * proxy forwards through _internalCallbackOnClick to whatever mMyClick holds when the click
 * arrives. There are no included layouts or observed fields, so onFieldChange reports no change.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPersonalizedRecommendationBindingImpl extends ActivityPersonalizedRecommendationBinding implements com.brilalio.distribution.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Slots follow the constructor casts: 0 root, 1 left container, 2
        // image, 3 title text, 4 mark text.
        sIncludes = null;
        // The two text views are only located by id; no expression binds them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_title, 3);
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_mark, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Proxy 2 serves the image and proxy 1 the left container; the ids select cases in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback6;

    public ActivityPersonalizedRecommendationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalizedRecommendationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero locally observed fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.ivIsFreePassword.setTag(null);
        this.llLeft.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 1);
        // Needed for the first bind, because only the 0x4 bit it sets attaches the proxies.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-rebind bit and discards other pending bits; 0x4 covers all of
                // executeBindings.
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
        // 4 is myClick and 3 is isEditSort; any other id returns false.
        if (4 == variableId) {
            setMyClick((android.view.View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setIsEditSort((Boolean) variable);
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
            // Here the listener bit is 0x1. executeBindings does not act on it, because the
            // proxies read mMyClick on each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setIsEditSort(@Nullable Boolean IsEditSort) {
        this.mIsEditSort = IsEditSort;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so every field change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock so that bits set after this point wait for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener myClick = mMyClick;

        // Example: after invalidateAll, dirtyFlags is 0x4 and both proxies are attached. A later
        // setMyClick leaves 0x1, and nothing is reattached.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivIsFreePassword.setOnClickListener(mCallback7);
            this.llLeft.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Click on the left container.
            case 1: {
                // localize variables for thread safety
                // myClick
                android.view.View.OnClickListener myClick = mMyClick;
                // myClick != null
                boolean myClickJavaLangObjectNull = false;



                myClickJavaLangObjectNull = (myClick) != (null);
                // A null listener turns the click into a no-op.
                if (myClickJavaLangObjectNull) {




                    myClick.onClick(callbackArg_0);
                }
                break;
            }
            // Click on the image.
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
}
