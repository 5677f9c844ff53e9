/*
 * Keeps four views private and, on each rebind pass, copies three strings from the bean into three
 * TextViews. setBean and invalidateAll both raise a dirty bit and request a rebind.
 * executeBindings then takes and clears the bits under a lock, reads the bean's getters only when
 * a bit is set, and writes the texts. Order matters: a bean set after the pass has taken the flags
 * raises a new bit and gets another pass.
 */
package com.brilalio.distribution.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for item_sort_orderlist. Setting bean rebinds the merchant, address and
 * order number texts on the next pass.
 */
public class ItemSortOrderlistBindingImpl extends ItemSortOrderlistBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no ids registered, mapBindings locates all four views through their binding tags,
        // so slots 0 to 3 follow those tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemSortOrderlistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root LinearLayout plus the three TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSortOrderlistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces a first pass with bit 0x2, so the texts are written even if setBean is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit and bean changes use 0x1. executeBindings handles
                // both bits the same way.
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
        // Id 1 is the same id setBean passes to notifyPropertyChanged. Any other id returns false
        // and stores nothing.
        if (1 == variableId) {
            setBean((com.brilalio.distribution.bean.OrderInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.brilalio.distribution.bean.OrderInfoBean Bean) {
        // The bean is assigned before the flag is raised, so the pass that requestRebind schedules
        // reads the new value.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A setBean that arrives during this pass
        // raises a fresh bit and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brilalio.distribution.bean.OrderInfoBean bean = mBean;
        java.lang.String beanConsigneeMerchantName = null;
        java.lang.String beanConsigneeAddress = null;
        java.lang.String beanOrderNo = null;

        // The mask 0x3 covers both bits. After only setBean the flags are 0x1, and 0x1 & 0x3 = 1,
        // so the getters run. With flags 0, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves all three strings null, so the three texts are set from null.
                if (bean != null) {
                    // read bean.consigneeMerchantName
                    beanConsigneeMerchantName = bean.getConsigneeMerchantName();
                    // read bean.consigneeAddress
                    beanConsigneeAddress = bean.getConsigneeAddress();
                    // read bean.orderNo
                    beanOrderNo = bean.getOrderNo();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanConsigneeMerchantName);
            // Which TextView shows which field depends on slot order. Slot 1 gets the merchant
            // name, slot 2 the address and slot 3 the order number.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanConsigneeAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, beanOrderNo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
