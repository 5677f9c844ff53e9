/*
 * Shows placement media rows, each either an image or a video. setData hands the new items to
 * PutPlaceListDiff, which swaps them into this adapter's list and sends fine-grained change
 * notifications. bind shows a play icon for videos and loads the URL as the row image. A tap opens
 * either the video player or the photo browser with that URL.
 */
package com.brilalio.distribution.adapter.databinding;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.address.PhotoBrowserActivity;
import com.brilalio.distribution.activity.personal.Activity_JCVideoPlayer;
import com.brilalio.distribution.adapter.diff.PutPlaceListDiff;
import com.brilalio.distribution.bean.home.HumorImgAndVideoBean;
import com.brilalio.distribution.bean.home.PutPlaceBean;
import com.brilalio.distribution.databinding.ItemPutPlaceBinding;
import com.brilalio.distribution.utils.GlideLoadImageUtils;
import com.brilalio.distribution.utils.IntentDispose;
import com.brilalio.zdkworklib.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class PutPlaceAdapter extends BaseDataBindingAdapter<PutPlaceAdapter.ViewHolder, ItemPutPlaceBinding> {

    private ArrayList<PutPlaceBean> data = new ArrayList<>();

    private Activity context;

    public PutPlaceAdapter(Activity context) {
        this.context = context;
    }

    /**
     * A null list is ignored and the current items stay; otherwise the data list is replaced in
     * place and only changed rows are notified.
     */
    public void setData(List<PutPlaceBean> data) {
        if (data != null) {
            PutPlaceListDiff.dispatchReplace(this, this.data, data);
        }
    }

    /**
     * Returns null when the list is empty or when position is at or past its end.
     */
    public PutPlaceBean getItemData(int position) {
        if (ObjectUtils.isNotEmpty(this.data) && position < this.data.size())
            return data.get(position);
        return null;
    }


    @Override
    public ViewHolder getViewHolder(View inflate, OnItemClickListener onItemClickListener) {
        return new ViewHolder(mBinding, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    protected int setLayout() {
        return R.layout.item_put_place;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemPutPlaceBinding binding;
        private OnItemClickListener onItemClickListener;

        public ViewHolder(ItemPutPlaceBinding binding, OnItemClickListener onItemClickListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.onItemClickListener = onItemClickListener;
        }


        public void bind(int position) {
            PutPlaceBean bean = data.get(position);
            // The play icon is shown only for video items and hidden otherwise, so a recycled row
            // does not keep the previous item's icon.
            if (bean.isVideo()) {
                binding.ivJcStart.setVisibility(View.VISIBLE);
            } else {
                binding.ivJcStart.setVisibility(View.GONE);
            }

            GlideLoadImageUtils.loadUrlImage(context, bean.getPutPlaceUrls(), binding.ivPutPlace);
            // A new listener is set on every bind and replaces the previous one, so a tap always
            // acts on the bean bound last.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.isVideo()) {
                        // The video player receives the URL wrapped in a HumorImgAndVideoBean
                        // under the key needVideoUrlBean.
                        HumorImgAndVideoBean urlBean = new HumorImgAndVideoBean();
                        urlBean.urlPath = bean.getPutPlaceUrls();
                        Bundle bundle = new Bundle();

                        bundle.putSerializable("needVideoUrlBean",urlBean);

                        IntentDispose.startActivity(context, Activity_JCVideoPlayer.class,bundle );
                    } else {
                        // The photo browser receives a one-element imageUrls array and the same
                        // URL as curImageUrl, along with isLocalRes false, a null localImgRes
                        // array and scaleType 1.
                        String[] strings = {bean.getPutPlaceUrls()};
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("imageUrls", strings);
                        bundle.putIntArray("localImgRes", null);
                        bundle.putString("curImageUrl", bean.getPutPlaceUrls());
                        bundle.putBoolean("isLocalRes", false);
                        bundle.putInt("scaleType", 1);
                        IntentDispose.startActivity(context, PhotoBrowserActivity.class, bundle);
                    }

                }


            });

        }

        /**
         * Passes the row's current adapter position, possibly RecyclerView.NO_POSITION during a
         * pending update, to the listener given at creation.
         */
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
