/*
 * Shows delivery orders in a list, one recycled row per OrderInfoBean, and turns every tap in a
 * row into an android.os.Message sent to the Handler given at construction. getView reads the bean
 * to fill dates, payment text, distance from the current location, address, and a status label
 * whose case also decides which action buttons show. isVisibleExtentsion fills or hides the
 * expandable detail block from the bean's own flag. The list, the latest location and the
 * location-permission setting are shared by all rows, and setData, insert and setBDLocation
 * refresh the list after changing them.
 */
package com.brilalio.distribution.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.brilalio.distribution.R;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.OrderProductSnapshotBean;
import com.brilalio.distribution.helper.DataHepler;
import com.brilalio.distribution.helper.OrderPayDisplayType;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.DateUtil;
import com.brilalio.distribution.utils.MyLog;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.zdkworklib.utils.LocationUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {
    /**
     * Backing list for every row. setData replaces it by reference, so later changes made by the
     * caller's list show up here.
     */
    private ArrayList<OrderInfoBean> data;
    private Context context;
    /**
     * Target of all row click messages. Each message's `what` code tells which action was tapped.
     */
    private Handler handler;
    private SharePreferenceUtil sharePreferenceUtil;
    //当前定位信息
    private BDLocation    myLocation;

    public TaskListAdapter(Context context, Handler handler, SharePreferenceUtil sharePreferenceUtil) {
        this.context = context;
        this.handler = handler;
        this.sharePreferenceUtil = sharePreferenceUtil;
        data = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the old list and display stay as they were.
     */
    public void setData(ArrayList<OrderInfoBean> data) {
        if (data != null) {
            this.data = data;
            this.notifyDataSetChanged();
        }
    }

    /**
     * getItem returns Object, so this calls List.remove(Object), which drops the first element
     * equal to the bean at `position`. No refresh is triggered here, so the caller has to call
     * notifyDataSetChanged for the row to disappear.
     */
    public void remove(int position) {
        if (data != null) {
            data.remove(getItem(position));
        }
    }

    /**
     * `position` must lie in 0..size, or ArrayList.add throws IndexOutOfBoundsException.
     */
    public void insert(int position, OrderInfoBean bean) {
        data.add(position, bean);
        this.notifyDataSetChanged();
    }

    /**
     * A null location is ignored, so the previous location and its distances stay on screen.
     */
    public void setBDLocation(BDLocation location) {
        if (location != null) {
            this.myLocation = location;
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift whenever an earlier item is removed or
        // inserted.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder rides in the view's tag, so a recycled row reuses its bound views and skips
        // inflation and lookup.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_task_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (data != null) {
            final OrderInfoBean bean = data.get(i);
            final int position = i;
            Date startDate = new Date();
            // Both appointment times must be decimal strings of epoch milliseconds. A null or
            // non-numeric value makes Long.parseLong throw and aborts this row's rendering.
            startDate.setTime(Long.parseLong(bean.getAppointDeliveryStartTime()));
            Date endDate = new Date();
            endDate.setTime(Long.parseLong(bean.getAppointDeliveryEndTime()));
            // Only the date part of the start time is shown here, and the next line shows the
            // start-to-end time range.
            holder.tvDeliveryDate.setText(DateUtil.getStrTime(bean.getAppointDeliveryStartTime(), "yyyy-MM-dd"));
            holder.tvDeliveryTime.setText(DateUtil.getBeginAndEndTime(startDate, endDate));


            String payMethod = bean.getPayMethod();
            // Cash-on-delivery orders show paid or unpaid based on payment status "1". Every other
            // method gets its label from OrderPayDisplayType.
            if ("cod".equals(payMethod)) {
                if("1".equals(bean.getPaymentStatus())){
                    holder.tvPaymethod.setText("货到付款(已支付)");
                }else{
                    holder.tvPaymethod.setText("货到付款(未支付)");
                }

            } else {
                holder.tvPaymethod.setText(OrderPayDisplayType.showPayDisplayType(payMethod));
            }
            // The text is reset on each bind because the row may be recycled from one that showed
            // a distance.
            holder.tvLocationDstance.setText("未开启定位");
            // 如果获取到位置则显示距离
            if (sharePreferenceUtil.isLocationPermission()) {
                if (myLocation != null) {
                    double myLatitude = myLocation.getLatitude();
                    double myLongitude = myLocation.getLongitude();
                    String latitude = bean.getAddressLat();
                    String longitude = bean.getAddressLng();
                    // The bean's latitude and longitude strings are parsed here, and a null or
                    // non-numeric value throws NumberFormatException.
                    double distance = LocationUtils.distanceOfTwoPoints(myLatitude, myLongitude, Double.parseDouble(latitude), Double.parseDouble(longitude));

                    // Example: 850 is below 1000 and gets the "m" text with 0 as the scale
                    // argument. 2500 is divided by 1000 to 2.5 and gets the "km" text with 2 as
                    // the scale argument.
                    if (distance < 1000) {
                        holder.tvLocationDstance.setText(String.format("距离%sm", DataHepler.subZeroAndDot(distance, 0)));
                    } else {
                        holder.tvLocationDstance.setText(String.format("距离%skm", DataHepler.subZeroAndDot(distance / 1000, 2)));
                    }
                    MyLog.e("ZDK", "导航：latitude:" + myLatitude + ",longitude:" + myLongitude);
                    MyLog.e("ZDK", "接口：latitude:" + latitude + ",longitude:" + longitude);
                }
            }
            // A "-" is appended so the merchant name reads as a prefix to the telephone shown next
            // to it.
            holder.tvMerchantName.setText(String.format("%s-", bean.getConsigneeMerchantName()));
            holder.tvMerchantTelephone.setText(bean.getConsigneeTelephone());

            String address3 = bean.getAddressStreetName();
            // With no street name only the district is shown. Otherwise it reads district--street,
            // for example "A--B".
            if(BaseUtil.isEmpty(address3)){
                holder.tvDistrictStreet.setText(bean.getAddressDistrictName());
            }else {
                holder.tvDistrictStreet.setText(bean.getAddressDistrictName()+"--"+address3);
            }

            holder.tvDetailAddress.setText(bean.getConsigneeAddress());
            //默认隐藏收款按钮
            holder.btMakeCollection.setVisibility(View.GONE);
            //0：已取消，1：待付款，2：待指派，3：待配送，4：配送中，5：已送达
            switch (bean.getOrderStatus()) {
                // Switching on a String throws NullPointerException when the order status is null.
                // Each listed case sets the status label and the visibility of the delivery-status
                // button.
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
                case "3":
                    // Only statuses 3 and 4 show the delivery-status button, which is why its
                    // click handler checks only those two values.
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
                    // 0:待支付，1：已支付
                    if ("0".equals(bean.getPaymentStatus())) {
                        // The collect button was hidden before the switch, so it appears only for
                        // an order in delivery (status 4) whose payment status is "0".
                        holder.btMakeCollection.setVisibility(View.VISIBLE);
                    }
                    break;
                case "5":
                    holder.btSetDeliveryStatus.setVisibility(View.GONE);
                    holder.tvOrderStatus.setText("已送达");
                    holder.tvOrderStatus.setTextColor(Color.parseColor("#2dde50"));
                    break;
                // An unlisted status leaves the label and button as the recycled row last had
                // them.
                default:
                    break;
            }

            //展开/收起
            holder.llStretch.setOnClickListener(v -> {
                // Expand/collapse message 20036 carries the bean and its position. This adapter
                // never changes the bean's expand flag, so the row only changes when that flag
                // changes and the list is refreshed.
                Message msg = new Message();
                msg.obj = bean;
                msg.arg1 = position;
                msg.what = 20036;
                handler.sendMessage(msg);
            });

            // The detail block follows the bean's stored flag, so a recycled row shows the
            // expanded or collapsed state of the bean it now displays.
            isVisibleExtentsion(holder,bean.isVisibleExtentsion(),bean);

            //联系买家
            holder.tvMerchantTelephone.setOnClickListener(v -> {
                // Message 10003 carries only the telephone string, with no bean or position.
                Message msg = new Message();
                msg.what = 10003;
                msg.obj = bean.getConsigneeTelephone();
                handler.sendMessage(msg);
            });

            //设置送达状态
            holder.btSetDeliveryStatus.setOnClickListener(v -> {
                // The status is read when the tap happens, not at bind time. Status 3 sends 10004
                // and status 4 sends 10005, and any other value leaves `what` at the Message
                // default of 0.
                Message msg = new Message();
                msg.obj = bean;
                msg.arg1 = position;
                // 开始配送
                if ("3".equals(bean.getOrderStatus())) {
                    msg.what = 10004;
                }
                // 我已送达
                if ("4".equals(bean.getOrderStatus())) {
                    msg.what = 10005;
                }

                handler.sendMessage(msg);
            });

            //收款
            holder.btMakeCollection.setOnClickListener(v -> {
                // Message 10015 for collecting payment carries the bean and position like the
                // delivery-status message.
                Message msg = new Message();
                msg.obj = bean;
                msg.arg1 = position;
                // 收款。
                msg.what = 10015;
                handler.sendMessage(msg);
            });

            // 查看订单详情
            holder.llOrderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order-detail message 10007 carries the bean but no position.
                    Message msg = new Message();
                    msg.obj = bean;
                    // 查看订单详情
                    msg.what = 10007;
                    handler.sendMessage(msg);
                }
            });

            // 商户地址
            holder.tvDetailAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the address sends 10008 with the bean.
                    Message msg = new Message();
                    msg.obj = bean;
                    msg.what = 10008;
                    handler.sendMessage(msg);
                }
            });

            // 导航
            holder.btGPS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation button sends 10009 with the bean.
                    Message msg = new Message();
                    msg.obj = bean;
                    msg.what = 10009;
                    handler.sendMessage(msg);
                }
            });
        }

        // The view is returned even when `data` is null, though getCount would already have failed
        // on a null list.
        return view;
    }

    // 是否显示附加信息
    public void isVisibleExtentsion(ViewHolder holder,boolean b,OrderInfoBean bean) {
            if (b) {
                holder.tvStretch.setText("收起");
                holder.ivStretch.setImageResource(R.mipmap.ic_up1);
                holder.llContentExtension.setVisibility(View.VISIBLE);
                holder.tvDetailAddress2.setText(bean.getConsigneeAddress());
                holder.tvRemark.setText(bean.getRemark());
                holder.tvOrderNumber.setText(String.format("订单号：%s",bean.getOrderNo()));
                // 总售价
                holder.tvTotalPrice.setText(String.format("¥%s",bean.getTotalPrice()));
                holder.tvPayablePrice.setText(String.format("¥%s",bean.getPayablePrice()));
                holder.tvAssignNo.setText(String.format("指派单号:%s",bean.getAssignNo()));
                List<OrderProductSnapshotBean> list = bean.getOrderProductSnapshotList();
                // Example: purchased numbers 1.5, null and 2 give 0 + 1.5 = 1.5000, the null is
                // skipped, then + 2 = 3.5000. Rounding to scale 4 with half-even happens after
                // each addition.
                BigDecimal totalQuantity = new BigDecimal(0);
                if (list != null && list.size() > 0) {
                    for (OrderProductSnapshotBean bean2 : list) {
                        if (bean2.getPurchasedNum() != null) {
                            totalQuantity = totalQuantity.add(bean2.getPurchasedNum()).setScale(4, BigDecimal.ROUND_HALF_EVEN);
                        }

                    }
                }
                // BigDecimal's string form is shown, so an empty or absent list shows "0", while
                // any added quantity shows four decimals.
                holder.tvTotalNum.setText(String.format("%s", totalQuantity));
            } else {
                // The detail texts are not cleared when collapsing. The next expand rewrites them
                // all from the bean.
                holder.llContentExtension.setVisibility(View.GONE);
                holder.tvStretch.setText("展开");
                holder.ivStretch.setImageResource(R.mipmap.ic_app_spread);
            }

    }

    /**
     * Holds the row's views so getView fills them without repeated lookups. Fields are
     * package-private so the generated binding can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_delivery_date)
        TextView tvDeliveryDate;
        @BindView(R.id.tv_delivery_time)
        TextView tvDeliveryTime;
        @BindView(R.id.tv_paymethod)
        TextView tvPaymethod;
        @BindView(R.id.tv_merchant_name)
        TextView tvMerchantName;
        /**
         * Declared as RadioButton, so the layout's view for this id must be a RadioButton for
         * binding to succeed.
         */
        @BindView(R.id.tv_merchant_telephone)
        RadioButton tvMerchantTelephone;
        @BindView(R.id.tv_district_street)
        TextView tvDistrictStreet;
        @BindView(R.id.tv_detail_address)
        RadioButton tvDetailAddress;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.bt_set_delivery_status)
        Button btSetDeliveryStatus;
        @BindView(R.id.bt_GPS)
        Button btGPS;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.ll_content_extension)
        LinearLayout llContentExtension;
        @BindView(R.id.tv_stretch)
        TextView tvStretch;
        @BindView(R.id.iv_stretch)
        ImageView ivStretch;

        @BindView(R.id.tv_detail_address2)
        TextView tvDetailAddress2;
        @BindView(R.id.tv_remark)
        TextView tvRemark;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_total_num)
        TextView tvTotalNum;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;
        @BindView(R.id.tv_payable_price)
        TextView tvPayablePrice;
        @BindView(R.id.bt_call)
        Button btCall;
        @BindView(R.id.bt_update_address)
        Button btUpdateAddress;
        @BindView(R.id.bt_order_info)
        Button btOrderInfo;
        @BindView(R.id.bt_makeCollection)
        Button btMakeCollection;
        @BindView(R.id.ll_orderDetail)
        LinearLayout llOrderDetail;
        @BindView(R.id.ll_stretch)
        LinearLayout llStretch;
        @BindView(R.id.tv_location_distance)
        TextView tvLocationDstance;
        @BindView(R.id.tv_assignNo)
        TextView tvAssignNo;


        /**
         * Binding happens once per inflated row. A missing or mismatched view makes this throw, so
         * the holder is never half-filled.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
