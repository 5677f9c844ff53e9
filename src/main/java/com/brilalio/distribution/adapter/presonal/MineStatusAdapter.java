/*
 * A status picker for the personal centre backed by its own list. setListData passes the old and
 * new lists to MineStatusListDiff. onBindViewHolder styles each name by its isSelect flag. A click
 * reports the view and its current adapter position to OnItemClickListener, and the screen reads
 * the bean through getItemData.
 */
package com.brilalio.distribution.adapter.presonal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.adapter.diff.MineStatusListDiff;
import com.brilalio.distribution.bean.presonal.MineStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心：配送员状态（空闲中 / 运输中 / 离线），选中项高亮。
 */
public class MineStatusAdapter extends RecyclerView.Adapter<MineStatusAdapter.ViewHolder> {

    private final Context context;
    /**
     * The adapter's own list. Outside of reads, it is only touched through
     * MineStatusListDiff.dispatchReplace.
     */
    private final ArrayList<MineStatusBean> listData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MineStatusAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position at click time; MineToolAdapter reuses this interface.
         */
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setListData(List<MineStatusBean> list) {
        // The adapter, its backing list and the new list all go to the diff helper, which owns the
        // update of both.
        MineStatusListDiff.dispatchReplace(this, listData, list);
    }

    public MineStatusBean getItemData(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
        return listData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MineStatusBean bean = listData.get(position);
        holder.tvName.setText(bean.getName());
        // One flag drives three things: the view's selected state, the background and the text
        // colour. A selected item shows bg_mine_status_selected with white text.
        holder.tvName.setSelected(bean.isSelect());
        holder.tvName.setBackgroundResource(bean.isSelect() ? R.drawable.bg_mine_status_selected : R.drawable.bg_mine_status_normal);
        // Unselected items use dark grey #333333.
        holder.tvName.setTextColor(bean.isSelect() ? Color.WHITE : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time. NO_POSITION, seen while a row is being removed
            // or before a layout, makes the click be ignored.
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_mine_status_name);
        }
    }
}
