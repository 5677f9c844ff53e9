/*
 * Feeds a RecyclerView with a list of delivery orders (OrderInfoBean), one row per order, built
 * from item_task_list. Each row shows the delivery window, payment state, distance from the
 * device's last known location, address and status-dependent buttons, plus a detail section that
 * can be expanded. Callers supply rows with setData and the location with setBDLocation, and both
 * redraw every row. onBindViewHolder fills the fixed part of a row and then hands the expandable
 * part to isVisibleExtentsion, driven by the order's own isVisibleExtentsion flag. Clicks on the
 * row's buttons and areas all reach MyViewHolder.onClick, which forwards the clicked view and the
 * adapter position to one OnItemClickListener.
 */
package com.brilalio.distribution.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.address.PhotoBrowserActivity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.OrderProductSnapshotBean;
import com.brilalio.distribution.helper.DataHepler;
import com.brilalio.distribution.helper.OrderPayDisplayType;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.DateUtil;
import com.brilalio.distribution.utils.GlideLoadImageUtils;
import com.brilalio.distribution.utils.MyLog;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.distribution.views.FlowTabLayout;
import com.brilalio.zdkworklib.helper.DataDispose;
import com.brilalio.zdkworklib.utils.LocationUtils;
import com.brilalio.zdkworklib.utils.ObjectUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TasRVkListAdapter extends RecyclerView.Adapter<TasRVkListAdapter.MyViewHolder> {

    /**
     * Used for inflating rows, reading colours, converting dp to px, loading images and starting
     * the photo preview.
     */
    private Activity context;

    /**
     * Holds whatever list setData was given, as the same reference, and getData hands that
     * reference back. Changes made to it outside the adapter show up only after a notify call.
     */
    private ArrayList<OrderInfoBean> data;

    /**
     * Stays null until setBDLocation receives a non-null location. While it is null, every row
     * shows the "location off" text instead of a distance.
     */
    private BDLocation myLocation;
    private OnItemClickListener onItemClickListener;
    private SharePreferenceUtil sharePreferenceUtil;

    public TasRVkListAdapter(Activity context, SharePreferenceUtil sharePreferenceUtil) {
        this.context = context;
        this.sharePreferenceUtil = sharePreferenceUtil;
        data = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the current list is kept. Otherwise the list is replaced and
     * all rows are rebound.
     */
    public void setData(ArrayList<OrderInfoBean> infoBeanList) {
        if (infoBeanList != null) {
            this.data = infoBeanList;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Each holder captures the listener once, in onCreateViewHolder. Holders created before this
     * call keep the old value, so set the listener before the list first lays out its rows.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null location is ignored and the last one is kept. A non-null location triggers a full
     * rebind so that every distance is recomputed.
     */
    public void setBDLocation(BDLocation myLocation) {
        if (myLocation != null) {
            this.myLocation = myLocation;
            this.notifyDataSetChanged();
        }
    }

    /**
     * The view argument is the exact child that was clicked (button, address, detail area and so
     * on), so the receiver tells actions apart by that view's id. The position comes from
     * getAdapterPosition.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public OrderInfoBean getItem(int position) {
        return this.data.get(position);
    }


    public ArrayList<OrderInfoBean> getData() {
        return this.data;
    }


    /**
     * Moves one item by walking it through adjacent swaps, so the items in between shift one
     * place. Example: [A,B,C,D,E] moved from 1 to 4 swaps (1,2), (2,3) and (3,4), giving
     * [A,C,D,E,B]. Equal positions perform no swaps.
     */
    public void itemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(this.data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(this.data, i, i - 1);
            }
        }
        // One move notification matches the net effect of the swaps, so RecyclerView animates a
        // single item moving rather than several changes.
        notifyItemMoved(fromPosition, toPosition);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take the RecyclerView's
        // layout params. RecyclerView attaches the view itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task_list, parent, false), onItemClickListener);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The holder is the click listener for every interactive view. Clicks therefore go through
        // MyViewHolder.onClick and then to the adapter's listener.
        holder.btMakeCollection.setOnClickListener(holder);
        holder.llOrderDetail.setOnClickListener(holder);
        holder.llDeliveryOrderDetail.setOnClickListener(holder);
        holder.tvDetailAddress.setOnClickListener(holder);
        holder.btGPS.setOnClickListener(holder);
        if (data == null) {
            return;
        }

        //显示数据
        OrderInfoBean orderInfoBean = data.get(position);


        // The appointment start and end are epoch-millisecond strings. Long.parseLong throws
        // NumberFormatException if either is null or not numeric.
        Date bdate = new Date();
        bdate.setTime(Long.parseLong(orderInfoBean.getAppointDeliveryStartTime()));
        Date edate = new Date();
        edate.setTime(Long.parseLong(orderInfoBean.getAppointDeliveryEndTime()));
        // The date label uses only the start time in month-day form. The time label combines start
        // and end through DateUtil.
        holder.tvDeliveryDate.setText(DateUtil.getStrTime(orderInfoBean.getAppointDeliveryStartTime(), "MM-dd"));
        holder.tvDeliveryTime.setText(DateUtil.getBeginAndEndTime(bdate, edate));
        String paymethod = orderInfoBean.getPayMethod();
        // Cash-on-delivery orders get their own label: payment status "1" means paid, and any
        // other value, including null, means unpaid. All other methods are mapped by
        // OrderPayDisplayType.
        if ("cod".equals(paymethod)) {
            if ("1".equals(orderInfoBean.getPaymentStatus())) {
                holder.tvPaymethod.setText("货到付款(已支付)");
            } else {
                holder.tvPaymethod.setText("货到付款(未支付)");
            }
        } else {
            holder.tvPaymethod.setText(OrderPayDisplayType.showPayDisplayType(paymethod));
        }
        // The "location off" text is reset on every bind so that a recycled row never keeps the
        // previous order's distance. It is replaced only when the permission flag is set and a
        // location is known.
        holder.tvLocationDstance.setText("未开启定位");
        if (sharePreferenceUtil.isLocationPermission()) {
            if (myLocation != null) {
                double mylatitude = myLocation.getLatitude();
                double mylongitude = myLocation.getLongitude();
                String latitude = orderInfoBean.getAddressLat();
                String longitude = orderInfoBean.getAddressLng();
                // Double.parseDouble throws if the order's latitude or longitude is null or not a
                // number. The result is treated as metres. For example, 850 is shown with an m
                // suffix at 0 digits, while 2345 is divided to 2.345 and shown with a km suffix at
                // 2 digits.
                double distance = LocationUtils.distanceOfTwoPoints(mylatitude, mylongitude, Double.parseDouble(latitude), Double.parseDouble(longitude));
                if (distance < 1000) {
                    holder.tvLocationDstance.setText(String.format("距离%sm", DataHepler.subZeroAndDot(distance, 0)));
                } else {
                    holder.tvLocationDstance.setText(String.format("距离%skm", DataHepler.subZeroAndDot(distance / 1000, 2)));
                }
                MyLog.e("ZDK", "导航：latitude:" + mylatitude + ",longitude:" + mylongitude);
                MyLog.e("ZDK", "接口：latitude:" + latitude + ",longitude:" + longitude);
            }
        }


        // Visibility is set in both branches because rows are recycled. A non-empty extend number
        // is shown prefixed with "转".
        if (BaseUtil.isEmpty(orderInfoBean.getExtendNum())) {
            holder.tvExtendNum.setVisibility(View.GONE);
        } else {
            holder.tvExtendNum.setVisibility(View.VISIBLE);
            holder.tvExtendNum.setText("转".concat(orderInfoBean.getExtendNum()));
        }

        // The trailing dash separates the merchant name from the telephone shown next to it.
        holder.tvMerchantName.setText(String.format("%s-", orderInfoBean.getConsigneeMerchantName()));
        holder.tvMerchantTelephone.setText(orderInfoBean.getConsigneeTelephone());

        // An empty street name leaves only the district. Otherwise the result reads
        // district--street.
        String addressStreetName = orderInfoBean.getAddressStreetName();
        if (BaseUtil.isEmpty(addressStreetName)) {
            holder.tvDistrictStreet.setText(orderInfoBean.getAddressDistrictName());
        } else {
            holder.tvDistrictStreet.setText(orderInfoBean.getAddressDistrictName() + "--" + addressStreetName);
        }
        holder.tvDetailAddress.setText(orderInfoBean.getConsigneeAddress());
        // Hidden before the switch so that only a "4" order with payment status "0" shows the
        // collection button. Moving this line below the switch would hide it in that case too.
        holder.btMakeCollection.setVisibility(View.GONE);
        // A null status makes the string switch throw NullPointerException. Values other than "0"
        // to "5" change neither the status label nor the delivery button.
        switch (orderInfoBean.getOrderStatus()) {
            case "0":
                holder.btSetDeliveryStatus.setVisibility(View.GONE);
                holder.tvOrderStatus.setText("已取消");
                holder.tvOrderStatus.setTextColor(Color.RED);
                break;
            case "1":
                holder.btSetDeliveryStatus.setVisibility(View.GONE);
                holder.tvOrderStatus.setText("待付款");
                holder.tvOrderStatus.setTextColor(Color.parseColor("#8F8F8F"));
                break;
            case "2":
                holder.btSetDeliveryStatus.setVisibility(View.GONE);
                holder.tvOrderStatus.setText("待指派");
                holder.tvOrderStatus.setTextColor(Color.parseColor("#8F8F8F"));
                break;
            // Only statuses "3" and "4" show the delivery button, labelled to start delivery or to
            // confirm arrival respectively.
            case "3":
                holder.btSetDeliveryStatus.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("待配送");
                holder.tvOrderStatus.setTextColor(Color.GRAY);
                holder.btSetDeliveryStatus.setText("开始配送");
                break;
            case "4":
                holder.btSetDeliveryStatus.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("派送中");
                holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.tab_select_color));
                holder.btSetDeliveryStatus.setText("我已送达");
                if ("0".equals(orderInfoBean.getPaymentStatus())) {
                    holder.btMakeCollection.setVisibility(View.VISIBLE);
                }
                break;
            case "5":
                holder.btSetDeliveryStatus.setVisibility(View.GONE);
                holder.tvOrderStatus.setText("已送达");
                holder.tvOrderStatus.setTextColor(Color.parseColor("#2dde50"));
                break;
        }
        // Clicks on the expand area are only reported to the listener. This adapter reads the
        // order's expansion flag but never changes it.
        holder.llStretch.setOnClickListener(holder);


        // The order's own flag decides whether this row is drawn expanded or collapsed, so the
        // state survives recycling.
        isVisibleExtentsion(holder, orderInfoBean.isVisibleExtentsion(), orderInfoBean);

        holder.tvMerchantTelephone.setOnClickListener(holder);
        holder.btSetDeliveryStatus.setOnClickListener(holder);
    }


    /**
     * 打开图片预览
     */
    private static void startBrowse(String imageUrl, Activity context) {
        // The single URL is wrapped in a one-element array. Preview index 0 therefore always
        // points at the tapped image.
        List<String> imageUrlList = new ArrayList<>();
        imageUrlList.add(imageUrl);
        String[] photoUrls = new String[imageUrlList.size()];

        for (int i = 0; i < imageUrlList.size(); i++) {
            photoUrls[i] = imageUrlList.get(i);
        }

        PhotoBrowserActivity.startPreview(context, 0, photoUrls, R.mipmap.loading, false);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when data is null.
        return data == null ? 0 : data.size();
    }

    /**
     * In the expanded state this fills every detail view. In the collapsed state it only hides the
     * extension and switches the label and icon, leaving the old contents to be overwritten on the
     * next expand.
     */
    public void isVisibleExtentsion(MyViewHolder holder, boolean visibleExtentsion, OrderInfoBean orderInfoBean) {
        if (visibleExtentsion) {
            holder.tvStretch.setText("收起");
            holder.ivStretch.setImageResource(R.mipmap.ic_up1);
            holder.llContentExtension.setVisibility(View.VISIBLE);
            // Hidden first, then shown again only when a delivery number exists, so a recycled row
            // cannot keep it visible.
            holder.llDeliveryOrderDetail.setVisibility(View.GONE);
            if (!BaseUtil.isEmpty(orderInfoBean.getDeliveryNo())) {
                holder.llDeliveryOrderDetail.setVisibility(View.VISIBLE);
            }
            holder.tvDetailAddress2.setText(orderInfoBean.getConsigneeAddress());
            holder.tvRemark.setText(orderInfoBean.getRemark());
            holder.tvOrderNumber.setText(String.format("订单号：%s", orderInfoBean.getOrderNo()));
            holder.tvDeliveryOrderNumber.setText(String.format("配送单号：%s", orderInfoBean.getDeliveryNo()));

            holder.tvTotalPrice.setText(String.format("¥%s", orderInfoBean.getTotalPrice()));
            holder.tvPayablePrice.setText(String.format("¥%s", orderInfoBean.getPayablePrice()));
            holder.tvAssignNo.setText(String.format("指派单号: %s", orderInfoBean.getAssignNo()));
            /**地址描述*/
            if (ObjectUtils.isNotEmpty(orderInfoBean.getDeliveryAddressLatestAuditInfo())) {
                holder.tvAddressDescription.setVisibility(View.VISIBLE);
                holder.llImg.setVisibility(View.VISIBLE);
                holder.tvAddressDescription.setText("地址描述：" + orderInfoBean.getDeliveryAddressLatestAuditInfo().getDescription());

                // The container is emptied before adding images. Otherwise each rebind of a
                // recycled or re-expanded row would append another set of thumbnails.
                holder.mFlowTabLayout.removeAllViews();
                if (!BaseUtil.isEmpty(orderInfoBean.getDeliveryAddressLatestAuditInfo().getImageURLs())) {
                    // The image URLs are comma-separated. Each becomes an 80x80 dp thumbnail with
                    // 10 dp top and left margins, and one LayoutParams instance is shared by all
                    // of them.
                    String[] imgStr = orderInfoBean.getDeliveryAddressLatestAuditInfo().getImageURLs().split(",");
                    LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(DataDispose.dip2px(context, 80), DataDispose.dip2px(context, 80));
                    ll1.setMargins(DataDispose.dip2px(context, 10), DataDispose.dip2px(context, 10), 0, 0);
                    for (String aStr : imgStr) {
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setLayoutParams(ll1);
                        GlideLoadImageUtils.loadUrlImage(context, aStr, imageView);
                        holder.mFlowTabLayout.addView(imageView);
                        // Each lambda captures its own loop URL, so every thumbnail opens the
                        // image it shows.
                        imageView.setOnClickListener(v -> startBrowse(aStr, context));
                    }

                }
            } else {
                holder.tvAddressDescription.setVisibility(View.GONE);
                holder.llImg.setVisibility(View.GONE);
            }

            List<OrderProductSnapshotBean> orderProductSnapshotList = orderInfoBean.getOrderProductSnapshotList();
            // Null quantities are skipped, and the sum is rescaled to 4 digits with half-even
            // rounding after each addition. For example, 1.5 plus 2.25 shows "3.7500", while an
            // empty or null list shows "0".
            BigDecimal totalNum = new BigDecimal(0);
            if (orderProductSnapshotList != null && orderProductSnapshotList.size() > 0) {
                for (OrderProductSnapshotBean orderProductSnapshot : orderProductSnapshotList) {
                    if (orderProductSnapshot.getPurchasedNum() != null) {
                        totalNum = totalNum.add(orderProductSnapshot.getPurchasedNum()).setScale(4, BigDecimal.ROUND_HALF_EVEN);
                    }
                }
            }
            holder.tvTotalNum.setText(String.format("%s", totalNum));
        } else {
            holder.llContentExtension.setVisibility(View.GONE);
            holder.tvStretch.setText("展开");
            holder.ivStretch.setImageResource(R.mipmap.ic_app_spread);
        }
    }


    /**
     * The package-private view fields are assigned by the binding class in the same package, which
     * matches each field to a layout id.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView tvDeliveryDate;
        TextView tvDeliveryTime;
        TextView tvPaymethod;
        TextView tvMerchantName;
        RadioButton tvMerchantTelephone;
        TextView tvDistrictStreet;
        RadioButton tvDetailAddress;
        TextView tvOrderStatus;
        Button btSetDeliveryStatus;
        Button btGPS;
        LinearLayout llContent;
        LinearLayout llContentExtension;
        TextView tvStretch;
        ImageView ivStretch;
        TextView tvDetailAddress2;
        TextView tvRemark;
        TextView tvOrderNumber;
        TextView tvTotalNum;
        TextView tvTotalPrice;
        TextView tvPayablePrice;
        Button btCall;
        Button btUpdateAddress;
        Button btOrderInfo;
        Button btMakeCollection;
        LinearLayout llOrderDetail;
        LinearLayout llStretch;
        TextView tvLocationDstance;
        TextView tvAssignNo;
        TextView tvDeliveryOrderNumber;
        TextView tvExtendNum;
        TextView tvAddressDescription;
        FlowTabLayout mFlowTabLayout;
        LinearLayout llDeliveryOrderDetail;
        LinearLayout llImg;

        /**
         * Fixed at construction and never replaced afterwards.
         */
        private OnItemClickListener onItemClickListener;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            // Binding runs after super so that itemView is set. Every view field is filled before
            // onBindViewHolder first runs.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Clicks are dropped when no listener was set at the time this holder was created.
         */
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }


    }
}
