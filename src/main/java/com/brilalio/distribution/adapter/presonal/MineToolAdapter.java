/*
 * A tool grid for the personal centre with the same shape as MineStatusAdapter. It uses the same
 * bean type, the same diff helper and the same listener interface, but shows only names. The
 * screen tells tools apart by the bean it reads through getItemData.
 */
package com.brilalio.distribution.adapter.presonal;

import android.content.Context;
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
 * 个人中心：常用工具（全部订单、修改密码、统计、隐私管理……），点击按条目的 status 区分。
 */
public class MineToolAdapter extends RecyclerView.Adapter<MineToolAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<MineStatusBean> listData = new ArrayList<>();
    /**
     * Uses MineStatusAdapter's listener type, so one screen can handle both lists the same way.
     */
    private MineStatusAdapter.OnItemClickListener onItemClickListener;

    public MineToolAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(MineStatusAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setListData(List<MineStatusBean> list) {
        // The update goes through the shared diff helper, which fills listData and notifies this
        // adapter.
        MineStatusListDiff.dispatchReplace(this, listData, list);
    }

    public MineStatusBean getItemData(int position) {
        // Read by the click handler in the screen. An out-of-range position throws.
        return listData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the name is shown; unlike the status list, no selection styling is applied.
        holder.tvName.setText(listData.get(position).getName());
        holder.itemView.setOnClickListener(v -> {
            // The position is re-read when the click happens, and a row that has no position any
            // more is ignored.
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Caches the single name view, looked up once per inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_mine_tool_name);
        }
    }
}
