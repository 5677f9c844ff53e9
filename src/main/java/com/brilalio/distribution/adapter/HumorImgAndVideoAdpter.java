/*
 * Backs a photo grid with the caller's own list, which is not copied. Each cell is either a
 * selected photo or a trailing add cell. The add cell's click asks the host for more photos
 * through addDataNoVideo. A photo cell's tap, long press and delete badge report the cell's
 * current adapter position to the host. The host changes the list itself and notifies the adapter.
 */
package com.brilalio.distribution.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.bean.home.HumorImgAndVideoBean;
import com.brilalio.distribution.config.GlobalConfig;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 照片格子：已选的照片（点开、长按、右上角删除），未满 GlobalConfig.MULTI_SELECTION_IMG 张时末尾多一个「添加」格。
 */
public class HumorImgAndVideoAdpter extends RecyclerView.Adapter<HumorImgAndVideoAdpter.ViewHolder> {

    /**
     * Callbacks implemented by the hosting screen. Positions are read with getAdapterPosition when
     * the event happens, not when the cell is bound.
     */
    public interface OnMyItemClick {
        void VideoClick();

        void addData();

        void addDataNoVideo();

        void ImageClick(int position);

        void deleteItem(int position);

        void ImageLongClick(int position);
    }

    private final Activity activity;
    private final ArrayList<HumorImgAndVideoBean> lists;
    /**
     * May stay null; every click handler checks it and does nothing when it is unset.
     */
    private OnMyItemClick onMyItemClick;

    public HumorImgAndVideoAdpter(Activity activity, ArrayList<HumorImgAndVideoBean> lists) {
        this.activity = activity;
        this.lists = lists;
    }

    public void setOnMyItemClick(OnMyItemClick onMyItemClick) {
        this.onMyItemClick = onMyItemClick;
    }

    @Override
    public int getItemCount() {
        // One extra cell is shown while the list is below the limit. With a limit of N, N-1 photos
        // give N cells and the last one is the add cell; N photos also give N cells, with no add
        // cell.
        return lists.size() < GlobalConfig.MULTI_SELECTION_IMG ? lists.size() + 1 : lists.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_humor_img_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any position past the list is the add cell; in practice that is only the last position,
        // when the list is short.
        boolean isAdd = position >= lists.size();
        holder.tvAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.tvDelete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (isAdd) {
            // A recycled holder may still show a photo, so Glide's request is cleared and the add
            // cell appears empty.
            Glide.with(activity).clear(holder.ivImg);
            holder.itemView.setOnClickListener(v -> {
                if (onMyItemClick != null) {
                    onMyItemClick.addDataNoVideo();
                }
            });
            // The holder may come from a photo cell, so its long-click listener is removed. The
            // delete badge keeps its old listener but is hidden.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        HumorImgAndVideoBean bean = lists.get(position);
        Glide.with(activity).load(bean.path).into(holder.ivImg);
        // The bean is captured at bind time, but positions are read at click time. After a
        // deletion shifts rows, the callback still receives the row's current index.
        holder.itemView.setOnClickListener(v -> {
            if (onMyItemClick == null) {
                return;
            }
            if (bean.isVideo) {
                onMyItemClick.VideoClick();
            } else {
                onMyItemClick.ImageClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onMyItemClick != null) {
                onMyItemClick.ImageLongClick(holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
        holder.tvDelete.setOnClickListener(v -> {
            if (onMyItemClick != null) {
                onMyItemClick.deleteItem(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Holds the image, the add label and the delete badge of one cell. All three are looked up
     * once, when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final TextView tvAdd;
        final TextView tvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_humor_img);
            tvAdd = itemView.findViewById(R.id.tv_humor_add);
            tvDelete = itemView.findViewById(R.id.tv_humor_delete);
        }
    }
}
