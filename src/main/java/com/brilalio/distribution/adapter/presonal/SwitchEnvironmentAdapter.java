/*
 * Holds a list of address strings and shows each one in an inflated item_switch_environment row.
 * setListData replaces all the rows at once. Row taps go to at most one listener with the row's
 * position, and getItemData turns that position back into its string.
 */
package com.brilalio.distribution.adapter.presonal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The server addresses of the switch-environment screen, one row each; a tap reports the row.
 */
public class SwitchEnvironmentAdapter extends RecyclerView.Adapter<SwitchEnvironmentAdapter.ViewHolder> {

    private final Context context;
    /**
     * The adapter keeps its own list, so later changes to the list passed to setListData do not
     * show here.
     */
    private final List<String> list = new ArrayList<>();
    /**
     * Null until setOnItemClickLisetener is called, and taps are ignored while it is null.
     */
    private OnItemClickLisetener onItemClickLisetener;

    public SwitchEnvironmentAdapter(Context context) {
        this.context = context;
    }

    /** Shows a copy of the given addresses. */
    public void setListData(List<String> listData) {
        list.clear();
        list.addAll(listData);
        // Every row is redrawn, since no per-row change is worked out.
        notifyDataSetChanged();
    }

    public String getItemData(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1, for
        // example -1.
        return list.get(position);
    }

    public void setOnItemClickLisetener(OnItemClickLisetener onItemClickLisetener) {
        this.onItemClickLisetener = onItemClickLisetener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_switch_environment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvEnvironment.setText(list.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickLisetener != null) {
                // The position is read when the tap happens rather than when the row was bound, so
                // it follows rows that have moved since binding.
                onItemClickLisetener.onItemClickListener(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvEnvironment;

        ViewHolder(View itemView) {
            super(itemView);
            tvEnvironment = itemView.findViewById(R.id.tv_environment);
        }
    }

    public interface OnItemClickLisetener {
        void onItemClickListener(View view, int position);
    }
}
