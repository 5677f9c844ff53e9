/*
 * Connects the sort-order screen's views to two variables, an event handler and an edit flag, and
 * routes clicks on the left area, the cancel button and the confirm button to that handler. Each
 * setter stores its value, sets a dirty bit and requests a rebind. executeBindings later reads and
 * clears the bits, attaches the three click callbacks on a full rebind, and shows or hides the two
 * buttons from the edit flag. Each callback carries a source id that _internalCallbackOnClick uses
 * to pick a case, and every case reads mEventHandler at click time, so swapping the handler needs
 * no rebind.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_sort_order. Every clickable view goes through one callback,
 * which hands the view to eventHandler.onClick; isEditSort shows the cancel and save
 * buttons while the list is being reordered.
 */
public class ActivitySortOrderBindingImpl extends ActivitySortOrderBinding implements com.brilalio.distribution.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title and the list are found by id; slots 1 to 3 hold the bound views, which
        // mapBindings locates through the tags the layout gives them.
        sViewsWithIds.put(com.brilalio.distribution.R.id.tv_title, 4);
        sViewsWithIds.put(com.brilalio.distribution.R.id.sv_task_list, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback9;
    @NonNull
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;

    public ActivitySortOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySortOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 1 first, then slot
        // 5 (sv_task_list), then slots 2, 3 and 4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The bound views' tags were needed only for mapping, so they are cleared here, as is the
        // root's.
        this.llLeft.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvSure.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 2);
        // Each callback's second argument is the source id passed back to
        // _internalCallbackOnClick: 1 for llLeft (mCallback8), 2 for tvCancel (mCallback9) and 3
        // for tvSure (mCallback10), matching the listeners set in executeBindings.
        mCallback10 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 3);
        mCallback8 = new com.brilalio.distribution.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x4, which executeBindings treats as a full rebind that both attaches
        // listeners and sets visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids 2 and 3 are the same ids the setters pass to notifyPropertyChanged; any other id
        // leaves both fields untouched and returns false.
        if (2 == variableId) {
            setEventHandler((com.brilalio.distribution.activity.order.Activity_SortOrder.OnSortOrderEventHandler) variable);
        }
        else if (3 == variableId) {
            // The cast throws ClassCastException if a non-Boolean value is passed under id 3.
            setIsEditSort((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventHandler(@Nullable com.brilalio.distribution.activity.order.Activity_SortOrder.OnSortOrderEventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // Bit 0x1 is masked out of both tests in executeBindings, so a new handler changes no
            // view; it is only read when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setIsEditSort(@Nullable java.lang.Boolean IsEditSort) {
        this.mIsEditSort = IsEditSort;
        synchronized(this) {
            // Example: setIsEditSort(true) leaves dirty 0x2. Since 0x2 & 0x6 is non-zero, both
            // buttons become VISIBLE; since 0x2 & 0x4 is zero, the listeners are not set again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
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
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and its own requestRebind schedules another pass, so the change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brilalio.distribution.activity.order.Activity_SortOrder.OnSortOrderEventHandler eventHandler = mEventHandler;
        java.lang.Boolean isEditSort = mIsEditSort;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEditSort = false;
        int isEditSortViewVISIBLEViewGONE = 0;

        // A null isEditSort unboxes to false, so the buttons start hidden.
        if ((dirtyFlags & 0x6L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isEditSort)
                androidxDatabindingViewDataBindingSafeUnboxIsEditSort = androidx.databinding.ViewDataBinding.safeUnbox(isEditSort);

                // read androidx.databinding.ViewDataBinding.safeUnbox(isEditSort) ? View.VISIBLE : View.GONE
                isEditSortViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsEditSort) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Listeners are attached only on a full rebind; each click reads mEventHandler afresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.llLeft.setOnClickListener(mCallback8);
            this.tvCancel.setOnClickListener(mCallback9);
            this.tvSure.setOnClickListener(mCallback10);
        }
        // Visibility is written only when the flag changed or on a full rebind, and both buttons
        // always receive the same value.
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvCancel.setVisibility(isEditSortViewVISIBLEViewGONE);
            this.tvSure.setVisibility(isEditSortViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The cases match the callbacks' source ids, and an unknown id does nothing. All three
        // call the same handler method, so the handler can tell them apart only by the view it
        // receives.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // eventHandler
                com.brilalio.distribution.activity.order.Activity_SortOrder.OnSortOrderEventHandler eventHandler = mEventHandler;
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = false;

                eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {

                    // When no handler is set, the click is dropped.
                    eventHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // eventHandler
                com.brilalio.distribution.activity.order.Activity_SortOrder.OnSortOrderEventHandler eventHandler = mEventHandler;
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = false;

                eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {

                    eventHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // eventHandler
                com.brilalio.distribution.activity.order.Activity_SortOrder.OnSortOrderEventHandler eventHandler = mEventHandler;
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = false;

                eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {

                    eventHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventHandler
        flag 1 (0x2L): isEditSort
        flag 2 (0x4L): null
    flag mapping end*/
}
