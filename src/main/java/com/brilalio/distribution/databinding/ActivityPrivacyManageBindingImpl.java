/*
 * Concrete binding for activity_privacy_manage. It finds the layout's views, builds four click
 * forwarders and, on a full rebind, attaches one to each clickable view. Each forwarder calls back
 * into _internalCallbackOnClick with its own source id, and every id ends in a call to the current
 * mMyClick. So all four views share one listener that can be swapped without reattaching anything.
 * Dirty bits record what changed, and executeBindings consumes them under the object lock, with
 * only the full-invalidate bit attaching listeners.
 */
package com.brilalio.distribution.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;

public class ActivityPrivacyManageBindingImpl extends ActivityPrivacyManageBinding implements com.brilalio.distribution.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the title is found by a plain view id. Slots 0 to 4 hold tagged views that
        // mapBindings finds by tag, so 6 slots are needed in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Four forwarders built once in the constructor. Their source ids 1 to 4 select a case in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;

    public ActivityPrivacyManageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPrivacyManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 is the root LinearLayout, 1 llLeft, 2 rlUserPolicy, 3 privacyPolicyLayout,
        // 4 personalizedRecommendationSettings, and 5 tvTitle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.brilalio.distribution.views.MyOneLineView) bindings[4]
            , (com.brilalio.distribution.views.MyOneLineView) bindings[3]
            , (com.brilalio.distribution.views.MyOneLineView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings read once each view is held. tvTitle was found by id,
        // so it has no tag to clear.
        this.llLeft.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.personalizedRecommendationSettings.setTag(null);
        this.privacyPolicyLayout.setTag(null);
        this.rlUserPolicy.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 3);
        // Each forwarder keeps this binding and a source id: 3 for privacyPolicyLayout, 4 for
        // personalizedRecommendationSettings, 1 for llLeft and 2 for rlUserPolicy, matching the
        // wiring in executeBindings.
        mCallback28 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 4);
        mCallback25 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 1);
        mCallback26 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x4 so that the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because the full-invalidate bit 0x4 alone is enough for
            // executeBindings to do all its work.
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
        // Ids 4 and 3 are the ids this binding accepts for myClick and isEditSort. Any other id
        // returns false, telling the caller that the variable is not part of this layout.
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

    /**
     * Stores the listener, marks bit 0x1, notifies observers of property 4 and schedules a rebind.
     * That rebind sees only 0x1, so it attaches nothing. The new listener still takes effect
     * because the forwarders read mMyClick at click time.
     */
    public void setMyClick(@Nullable android.view.View.OnClickListener MyClick) {
        this.mMyClick = MyClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setIsEditSort(@Nullable Boolean IsEditSort) {
        this.mIsEditSort = IsEditSort;
    }

    /**
     * No observable fields are registered, since the constructor passes a field count of 0, so
     * there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A setter that runs during this pass then
        // sets a bit that the next pass will see, rather than one that is wiped here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener myClick = mMyClick;

        // True only after invalidateAll. For example, flags of 0x1 from setMyClick alone give 0x1
        // & 0x4 = 0, so this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.llLeft.setOnClickListener(mCallback25);
            this.personalizedRecommendationSettings.setOnClickListener(mCallback28);
            this.privacyPolicyLayout.setOnClickListener(mCallback27);
            this.rlUserPolicy.setOnClickListener(mCallback26);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The four cases behave alike. The id only says which forwarder fired, and the clicked
        // view itself is passed on to mMyClick.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                boolean myClickJavaLangObjectNull = false;
                android.view.View.OnClickListener myClick = mMyClick;
                // Testing and calling through the one local read means a concurrent
                // setMyClick(null) cannot land between the test and the call.
                myClickJavaLangObjectNull = (myClick) != (null);
                if (myClickJavaLangObjectNull) {
                    myClick.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean myClickJavaLangObjectNull = false;
                android.view.View.OnClickListener myClick = mMyClick;
                myClickJavaLangObjectNull = (myClick) != (null);
                if (myClickJavaLangObjectNull) {
                    myClick.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                boolean myClickJavaLangObjectNull = false;
                android.view.View.OnClickListener myClick = mMyClick;
                myClickJavaLangObjectNull = (myClick) != (null);
                if (myClickJavaLangObjectNull) {
                    myClick.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                boolean myClickJavaLangObjectNull = false;
                android.view.View.OnClickListener myClick = mMyClick;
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
        flag 1 (0x2L): isEditSort
        flag 2 (0x4L): null
    flag mapping end*/
}
