/*
 * Shows a list of order product snapshots, one data-bound row each. setData copies the items into
 * the adapter's own list and redraws everything. bind fills a row's image, name, provider,
 * specification and price-times-quantity text from the item at its position. Row taps go to the
 * listener that was set before the holder was created.
 */
package com.brilalio.distribution.adapter.databinding;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.bean.OrderProductSnapshotBean;
import com.brilalio.distribution.databinding.ItemOrderInfoBinding;
import com.brilalio.distribution.helper.DataHepler;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.GlideLoadImageUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoAdapter extends BaseDataBindingAdapter<OrderInfoAdapter.ViewHolder, ItemOrderInfoBinding> {

    private final ArrayList<OrderProductSnapshotBean> data = new ArrayList<>();

    private final Activity context;

    public OrderInfoAdapter(Activity context) {
        this.context = context;
    }

    /**
     * A null list empties the adapter; otherwise the items are copied, so later changes to the
     * caller's list are not seen until setData is called again.
     */
    public void setData(List<OrderProductSnapshotBean> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when position is outside 0..size-1.
     */
    public OrderProductSnapshotBean getItemData(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public ViewHolder getViewHolder(View inflate, OnItemClickListener onItemClickListener) {
        // Uses mBinding, which the base class set just before this call, rather than the passed
        // view; both refer to the same freshly inflated row.
        return new ViewHolder(mBinding, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
        // Runs pending binding updates now rather than on the next frame, so the row is measured
        // with this item's values.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    protected int setLayout() {
        return R.layout.item_order_info;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ItemOrderInfoBinding binding;
        /**
         * Captured once at creation, so calling setOnItemClickListener later does not reach
         * holders that already exist.
         */
        private final OnItemClickListener onItemClickListener;

        public ViewHolder(ItemOrderInfoBinding binding, OnItemClickListener onItemClickListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.onItemClickListener = onItemClickListener;
            binding.getRoot().setOnClickListener(this);
        }

        public void bind(int position) {
            OrderProductSnapshotBean item = data.get(position);
            if (item == null) return;

            // Image loading is skipped for an empty URL, so a recycled row keeps whatever image it
            // showed before.
            if (!BaseUtil.isEmpty(item.getProductPreviewImageURL())) {
                GlideLoadImageUtils.loadUrlImage(context, item.getProductPreviewImageURL(), binding.ivProductImg);
            }
            binding.tvProductName.setText(item.getProductName());
            binding.tvProviderName.setText(String.format("平台入驻商：%s", item.getProviderName()));
            binding.tvProductSpecification.setText(item.getSpecificationName());
            binding.tvProductNum.setText(String.format("%s元×%s件", item.getSpecificationUnitPrice(), DataHepler.subZeroAndDot(item.getPurchasedNum().doubleValue(), 4)));
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition gives the row's current position, which may be
                // RecyclerView.NO_POSITION while an update is pending.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
