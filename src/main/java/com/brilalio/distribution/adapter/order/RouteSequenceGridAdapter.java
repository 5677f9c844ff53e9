/*
 * Shows orders as a grid of cells, each with a running sequence number, an order number and a
 * merchant or consignee name. One cell at a time can be selected, and cells can be dragged to
 * reorder. setData copies the orders and clears the selection, clicks toggle the selection and
 * report it to an optional OnCellClickListener, and itemMove reorders the list while keeping the
 * selection on the same order. The sequence number is derived from the position, so a move must
 * also rebind every cell whose position changed.
 */
package com.brilalio.distribution.adapter.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.helper.CustomerTagHelper;
import com.brilalio.distribution.utils.BaseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 路线排序网格适配器：序号 / 订单号 / 商户名（或收货人）。
 * 支持点击选中状态高亮。
 */
public class RouteSequenceGridAdapter extends RecyclerView.Adapter<RouteSequenceGridAdapter.Holder> {

    public interface OnCellClickListener {
        void onCellClick(int position, OrderInfoBean order);
    }

    private final ArrayList<OrderInfoBean> data = new ArrayList<>();
    /**
     * -1 means no cell is selected; getSelectedItem checks the bounds again before reading.
     */
    private int selectedPosition = -1;
    private OnCellClickListener cellClickListener;

    public void setData(List<OrderInfoBean> orders) {
        // Copies the elements instead of keeping the caller's list, so later changes to that list
        // do not reach the adapter; null yields an empty grid.
        data.clear();
        if (orders != null) {
            data.addAll(orders);
        }
        // Positions from the old list mean nothing in the new one, so the selection is dropped
        // before the full refresh.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public ArrayList<OrderInfoBean> getData() {
        return data;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public OrderInfoBean getSelectedItem() {
        if (selectedPosition < 0 || selectedPosition >= data.size()) {
            return null;
        }
        return data.get(selectedPosition);
    }

    public void clearSelection() {
        if (selectedPosition < 0) return;
        int old = selectedPosition;
        selectedPosition = -1;
        notifyItemChanged(old);
    }

    /**
     * 切换指定位置的选中状态：
     * - 如果当前点击位置已选中，则取消选中
     * - 否则选中该位置（同时取消之前的选中）
     *
     * @param position 被点击位置
     * @return 返回切换后是否处于选中状态
     */
    public boolean toggleSelectedPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return false;
        }
        if (selectedPosition == position) {
            selectedPosition = -1;
            notifyItemChanged(position);
            return false;
        }
        // Both the old and the new cell are rebound, so the old highlight is cleared and the new
        // one drawn.
        int oldPos = selectedPosition;
        selectedPosition = position;
        if (oldPos >= 0) {
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(selectedPosition);
        return true;
    }

    /**
     * Unlike toggleSelectedPosition, selecting the already selected cell keeps it selected;
     * out-of-range positions are ignored without changing anything.
     */
    public void setSelectedPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        int oldPos = selectedPosition;
        selectedPosition = position;
        if (oldPos >= 0) {
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(selectedPosition);
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        this.cellClickListener = listener;
    }

    /**
     * 单元格拖拽（排序）支持：
     * 将 fromPosition 位置的元素移动到 toPosition，并同步更新选中位置，保证选中态不丢失。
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

        // 同步更新选中位置
        if (selectedPosition == fromPosition) {
            selectedPosition = toPosition;
        } else if (fromPosition < selectedPosition && toPosition >= selectedPosition) {
            // The selected order sat inside the moved range and shifts left by one: from 1, to 3,
            // with selection at 2, the selection becomes 1.
            selectedPosition--;
        } else if (fromPosition > selectedPosition && toPosition <= selectedPosition) {
            // Mirror case: from 3, to 1, with selection at 2, the selection becomes 3. A selection
            // outside the range between from and to keeps its index.
            selectedPosition++;
        }

        notifyItemMoved(fromPosition, toPosition);

        // 刷新被移动范围内的序号
        int min = Math.min(fromPosition, toPosition);
        int max = Math.max(fromPosition, toPosition);
        // The count includes both ends: moving 1 to 3 rebinds positions 1, 2 and 3, whose sequence
        // numbers all changed.
        notifyItemRangeChanged(min, max - min + 1);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route_sequence_grid, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OrderInfoBean bean = data.get(position);
        // The 1-based sequence number comes from the position, not from the order, so it reflects
        // the current arrangement once the cell is rebound.
        holder.tvSeqNo.setText(String.valueOf(position + 1));
        String assignNo = bean.getAssignNo();
        holder.tvAssignNo.setText(BaseUtil.isEmpty(assignNo) ? "-" : assignNo);

        // Falls back from the merchant name to the consignee name, and shows "-" when both are
        // empty.
        String merchant = bean.getConsigneeMerchantName();
        if (BaseUtil.isEmpty(merchant)) {
            merchant = bean.getConsigneeName();
        }
        holder.tvMerchantName.setText(BaseUtil.isEmpty(merchant) ? "-" : merchant);

        // 选中态高亮 + 恢复底色
        boolean selected = (position == selectedPosition);
        holder.itemView.setBackgroundResource(selected
                ? R.drawable.bg_route_seq_cell_selected
                : R.drawable.bg_route_seq_cell_normal);
        int commonTextColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.mp_text_main);
        // 订单号、商户名使用统一字色，不随选中改变
        holder.tvAssignNo.setTextColor(commonTextColor);
        holder.tvMerchantName.setTextColor(commonTextColor);

        // 序号按客户标签设置背景与字色
        bindSeqNoByCustomerTag(holder.tvSeqNo, bean, commonTextColor);

        // The listener is set on every bind and reads getAdapterPosition at click time, so after a
        // drag it acts on the cell's current index rather than the position captured here. Clicks
        // that arrive while the holder has no position are ignored.
        holder.itemView.setOnClickListener(v -> {
            int adapterPos = holder.getAdapterPosition();
            if (adapterPos == RecyclerView.NO_POSITION) return;
            boolean selectedNow = toggleSelectedPosition(adapterPos);
            if (cellClickListener != null) {
                // The listener gets the order only when the click left the cell selected, and null
                // when the click cleared the selection.
                cellClickListener.onCellClick(adapterPos,
                        selectedNow ? data.get(adapterPos) : null);
            }
        });
    }

    /**
     * 按客户标签（VIP / 新顾客 / 普通）为路线单元格的序号设置背景与字色。
     */
    private void bindSeqNoByCustomerTag(@NonNull TextView tvSeqNo, @NonNull OrderInfoBean bean, int fallbackTextColor) {
        // VIP takes precedence when both tags apply. The else branch removes the background, so a
        // recycled cell does not keep a previous cell's tag colours.
        if (CustomerTagHelper.isVip(bean)) {
            tvSeqNo.setBackgroundResource(R.drawable.bg_route_seq_index_vip);
            tvSeqNo.setTextColor(ContextCompat.getColor(tvSeqNo.getContext(), android.R.color.white));
        } else if (CustomerTagHelper.isNewCustomer(bean)) {
            tvSeqNo.setBackgroundResource(R.drawable.bg_route_seq_index_new);
            tvSeqNo.setTextColor(ContextCompat.getColor(tvSeqNo.getContext(), android.R.color.white));
        } else {
            tvSeqNo.setBackground(null);
            tvSeqNo.setTextColor(fallbackTextColor);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvSeqNo;
        TextView tvAssignNo;
        TextView tvMerchantName;

        Holder(@NonNull View itemView) {
            super(itemView);
            tvSeqNo = itemView.findViewById(R.id.tv_seq_no);
            tvAssignNo = itemView.findViewById(R.id.tv_assign_no);
            tvMerchantName = itemView.findViewById(R.id.tv_merchant_name);
        }
    }
}
