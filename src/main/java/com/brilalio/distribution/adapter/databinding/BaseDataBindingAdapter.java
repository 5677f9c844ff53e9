/*
 * Base for RecyclerView adapters whose rows are data-binding layouts: onCreateViewHolder inflates
 * the layout id the subclass returns from setLayout, stores that binding in mBinding, and hands
 * its root view and the current click listener to the subclass's getViewHolder.
 */
package com.brilalio.distribution.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.MyApplication;

public abstract class BaseDataBindingAdapter<VH extends RecyclerView.ViewHolder, BD extends ViewDataBinding> extends RecyclerView.Adapter<VH> {
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the row just inflated;
     * subclasses read it inside getViewHolder, before the next row is created.
     */
    public BD mBinding;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(MyApplication.getContext()), setLayout(), parent, false);
        return getViewHolder(mBinding.getRoot(), onItemClickListener);
    }

    public abstract VH getViewHolder(View inflate, OnItemClickListener onItemClickListener);


    public OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置布局layout的id
     *
     * @return layoutId
     */
    protected abstract int setLayout();
}
