/*
 * Shows a list of orders through data binding and lets callers reorder it one move at a time, as a
 * drag-to-sort list. The adapter owns one ArrayList: setData refreshes it through
 * OrderInfoListDiff, and itemMove reorders it in place. Each view holder keeps a reference to that
 * same list object and binds by position, so the list itself is never replaced after construction.
 */
package com.brilalio.distribution.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.adapter.diff.OrderInfoListDiff;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.databinding.ItemSortOrderlistBinding;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 订单排序列表适配器
 */
public class SortOrderRVAdapter extends RecyclerView.Adapter<SortOrderRVAdapter.MyViewHolder> {

    private Context context;
    private ItemSortOrderlistBinding mBinding;
    /**
     * Created once in the constructor and never reassigned, because every holder reads items from
     * this exact list object.
     */
    private ArrayList<OrderInfoBean> data;

    public SortOrderRVAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    public void setData(ArrayList<OrderInfoBean> orders) {
        if (orders != null) {
            OrderInfoListDiff.dispatchReplace(this, this.data, orders);
        }
    }

    public OrderInfoBean getItem(int position) {
        return data.get(position);
    }

    public ArrayList<OrderInfoBean> getData() {
        return data;
    }

    /**
     * Moves one item by adjacent swaps, so the items in between shift by one. Moving from 1 to 3
     * turns [A,B,C,D] into [A,C,D,B], which matches what notifyItemMoved tells the RecyclerView.
     */
    public void itemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_sort_orderlist, parent, false);
        return new MyViewHolder(mBinding, data);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 :
                data.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ArrayList<OrderInfoBean> data;
        private ItemSortOrderlistBinding binding;

        public MyViewHolder(@NonNull ItemSortOrderlistBinding binding, ArrayList<OrderInfoBean> data) {
            super(binding.getRoot());
            this.binding = binding;
            this.data = data;
        }

        /**
         * Binds from the shared list, so the position must be valid in that list when binding
         * happens.
         */
        public void bind(int position) {
            OrderInfoBean bean = data.get(position);
            binding.setBean(bean);
        }
    }
}
