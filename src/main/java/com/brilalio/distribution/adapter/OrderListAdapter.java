/*
 * Fills a ListView with order rows from a list of OrderInfoBean. getView recycles row views
 * through ViewHolder, writes the date, pay method, contact, address and status text, and then
 * calls bindExtension to show or hide a detail section. Button clicks do not act directly; they
 * post Messages to the Handler given by the caller, with a what code and either the bean or the
 * consignee telephone as obj. Whether the detail section is open is stored on each bean, so it
 * survives view recycling and refreshes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilalio.distribution.R;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.OrderProductSnapshotBean;
import com.brilalio.distribution.dict.OrderPayMethod;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.DateUtil;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.zdkworklib.utils.VerifyPhoneUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    /**
     * Backing list; setData stores the caller's list itself rather than a copy, so later changes
     * to that list show up here.
     */
    private ArrayList<OrderInfoBean> data;
    private Context context;
    /**
     * Receives the Messages posted by the row buttons; the owner of this handler decides what each
     * what code does.
     */
    private Handler handler;
    private SharePreferenceUtil sharePreferenceUtil;

    public OrderListAdapter(Context context, Handler handler,SharePreferenceUtil sharePreferenceUtil) {
        this.context = context;
        this.handler = handler;
        this.sharePreferenceUtil = sharePreferenceUtil;
        data = new ArrayList<>();
    }

    /**
     * A null argument empties the current list in place instead of replacing it, so a list the
     * caller passed in earlier is cleared too. Either way the ListView is told to redraw.
     */
    public void setData(ArrayList<OrderInfoBean> data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();//通知ListView需要更新数据
        } else {
            if (this.data != null) {
                this.data.clear();
            }
            notifyDataSetChanged();//通知ListView需要更新数据
        }
    }

    @Override
    public int getCount() {
        // Treats a null list as empty so the ListView shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads straight from the list; a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across data changes.
        return position;
    }

    /**
     * Binds one row. Every listener is set again on each call because a recycled view still
     * carries listeners bound to the bean it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use inflates the row and stores the holder as the view's tag; reused views get
        // their holder back from that tag instead of looking up the views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Skips binding when the position is beyond the current list, returning the view
        // unchanged.
        if (data != null && position < data.size()) {
            final OrderInfoBean bean = data.get(position);

            // The appointment start and end times arrive as strings of epoch milliseconds and are
            // parsed into Dates for the time-range text.
            Date start = new Date();
            start.setTime(Long.parseLong(bean.getAppointDeliveryStartTime()));
            Date end = new Date();
            end.setTime(Long.parseLong(bean.getAppointDeliveryEndTime()));

            // The date line uses only the start time, formatted as year-month-day.
            holder.tvDeliveryDate.setText(DateUtil.getStrTime(bean.getAppointDeliveryStartTime(),"yyyy-MM-dd"));
            holder.tvDeliveryTime.setText(DateUtil.getBeginAndEndTime(start, end));

            //处理支付方式
            String paymethod = bean.getPayMethod();
            // Cash on delivery gets its own label with a paid or unpaid suffix chosen by payment
            // status "1"; every other method is looked up through OrderPayMethod.
            if ("cod".equals(paymethod)) {
                if ("1".equals(bean.getPaymentStatus())) {
                    holder.tvPaymethod.setText("货到付款(已支付)");//已支付
                } else {
                    holder.tvPaymethod.setText("货到付款(未支付)");
                }
            }else {
                holder.tvPaymethod.setText(OrderPayMethod.get(paymethod));
            }

            holder.tvMerchantName.setText(bean.getConsigneeMerchantName());

            holder.tvMerchantTelephone.setText(VerifyPhoneUtils.settingphone(bean.getConsigneeTelephone()));

            String addressDistrict = bean.getAddressStreetName();
            // With district "A" and street "B" the row shows "A--B"; when BaseUtil.isEmpty reports
            // the street empty it shows just "A".
            if (BaseUtil.isEmpty(addressDistrict)) {
                holder.tvDistrictStreet.setText(bean.getAddressDistrictName());
            } else {
                holder.tvDistrictStreet.setText(bean.getAddressDistrictName() + "--" + addressDistrict);
            }

            holder.tvDetailAddress.setText(bean.getConsigneeAddress());

            String orderStatus = bean.getOrderStatus();
            // Maps status codes "0" to "6" to a label and text color.
            switch (orderStatus) {
                case "0"://已取消
                    holder.tvOrderStatus.setText("已取消");
                    holder.tvOrderStatus.setTextColor(Color.RED);
                    break;
                case "1"://待提交
                    holder.tvOrderStatus.setText("待提交");
                    holder.tvOrderStatus.setTextColor(Color.parseColor("#00008B"));
                    break;
                case "2"://待指派
                    holder.tvOrderStatus.setText("待指派");
                    holder.tvOrderStatus.setTextColor(Color.parseColor("#00008B"));
                    break;
                case "3"://已指派
                    holder.tvOrderStatus.setText("已指派");
                    holder.tvOrderStatus.setTextColor(Color.RED);
                    break;
                case "4"://配送中
                    holder.tvOrderStatus.setText("配送中");
                    holder.tvOrderStatus.setTextColor(Color.parseColor("#FFA500"));
                    break;
                case "5"://已送达
                    holder.tvOrderStatus.setText("已送达");
                    holder.tvOrderStatus.setTextColor(Color.parseColor("#2dde50"));
                    break;
                case "6": //待打印
                    holder.tvOrderStatus.setText("待打印");
                    holder.tvOrderStatus.setTextColor(Color.parseColor("#00008B"));
                    break;
            }

            //点击展开扩展布局
            final ViewHolder finalHolder = holder;
            // Clicking the summary area flips the open flag stored on the bean and rebinds only
            // this row's detail section, without notifying the whole list.
            holder.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setVisibleExtentsion(!bean.isVisibleExtentsion());

                    bindExtension(finalHolder, bean);
                }
            });

            //一键呼叫
            holder.btCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts what 10003 with the consignee telephone as obj, leaving the call
                    // itself to the handler.
                    Message msg = new Message();
                    msg.what = 10003;
                    msg.obj = bean.getConsigneeTelephone();
                    handler.sendMessage(msg);
                }
            });

            //订单信息
            holder.btOrderInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order info, GPS and update address buttons each post the whole bean with
                    // their own what code (10007, 10008, 10009).
                    Message msg = new Message();
                    msg.obj = bean;
                    msg.what = 10007;
                    handler.sendMessage(msg);
                }
            });

            //地图导航
            holder.btGPS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.obj = bean;
                    msg.what = 10008;
                    handler.sendMessage(msg);
                }
            });

            //修改地址（更改收货地址）
            holder.btUpdateAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.obj = bean;
                    msg.what = 10009;
                    handler.sendMessage(msg);
                }
            });

            // Applies the bean's stored open or closed state, so a recycled view does not keep the
            // detail section of the row it showed before.
            bindExtension(holder, bean);
        }

        return convertView;
    }

    /**
     * Shows or hides the detail section of a row from the bean's flag and, when it is open, fills
     * its texts. Collapsed rows return early, so their hidden texts may still hold values from an
     * earlier bean until they are opened.
     */
    private void bindExtension(ViewHolder finalHolder, OrderInfoBean bean) {
        boolean visibleExtentsion = false;
        if (bean != null) {
            visibleExtentsion = bean.isVisibleExtentsion();
        }

        // Visibility is set before the early returns so that a null bean or a closed flag always
        // leaves the section hidden.
        finalHolder.llContentExtension.setVisibility(visibleExtentsion ? View.VISIBLE : View.GONE);
        if (!visibleExtentsion) {
            return;
        }

        if (bean == null) {
            return;
        }

        //详细地址
        finalHolder.tvDetailAddress2.setText(bean.getConsigneeAddress());
        //备注
        finalHolder.tvRemark.setText(bean.getRemark());

        //配送单号
        String deliveryNo = bean.getDeliveryNo();
        // The delivery number line is hidden entirely when the number is empty rather than shown
        // with a blank value.
        if (!BaseUtil.isEmpty(deliveryNo)){
            finalHolder.tvDeliveryNO.setVisibility(View.VISIBLE);
            finalHolder.tvDeliveryNO.setText("配送单号："+bean.getDeliveryNo());
        } else {
            finalHolder.tvDeliveryNO.setVisibility(View.GONE);
        }

        //订单号
        finalHolder.tvOrderNumber.setText("订单号：" + bean.getOrderNo());

        //总额
        finalHolder.tvTotalPrice.setText("总额："+ bean.getTotalPrice() +"元");

        //应付
        finalHolder.tvPayablePrice.setText("应付："+bean.getPayablePrice()+"元");

        //总件数
        List<OrderProductSnapshotBean> orderProductSnapshotList = bean.getOrderProductSnapshotList();
        // Sums purchased quantities as BigDecimal and skips null entries and null quantities. For
        // quantities 2 and 3.5 the text ends in 5.5; an empty or null list gives 0.
        BigDecimal totalNum = new BigDecimal(0);
        if (orderProductSnapshotList != null && orderProductSnapshotList.size() > 0) {
            for (OrderProductSnapshotBean tmp : orderProductSnapshotList) {
                if (tmp != null && tmp.getPurchasedNum() != null) {
                    totalNum = totalNum.add(tmp.getPurchasedNum());
                }
            }
        }
        finalHolder.tvTotalNum.setText("总件数："+totalNum);
    }

    /**
     * Holds the widgets of one row so that getView does not look them up again on every bind; the
     * field names and ids match OrderListAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.tv_order_delivery_date)
        TextView tvDeliveryDate;
        @BindView(R.id.tv_order_delivery_time)
        TextView tvDeliveryTime;
        @BindView(R.id.tv_order_paymethod)
        TextView tvPaymethod;
        @BindView(R.id.tv_order_merchant_name)
        TextView tvMerchantName;
        @BindView(R.id.tv_order_merchant_telephone)
        TextView tvMerchantTelephone;
        @BindView(R.id.tv_order_district_street)
        TextView tvDistrictStreet;
        @BindView(R.id.tv_order_detail_address)
        TextView tvDetailAddress;
        @BindView(R.id.tv_order_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.bt_order_GPS)
        Button btGPS;
        @BindView(R.id.ll_order_content)
        LinearLayout llContent;

        @BindView(R.id.ll_order_content_extension)
        LinearLayout llContentExtension;

        //扩展布局
        @BindView(R.id.tv_order_detail_address2)
        TextView tvDetailAddress2;
        @BindView(R.id.tv_order_remark)
        TextView tvRemark;
        @BindView(R.id.tv_order_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_deliveryNO)
        TextView tvDeliveryNO;

        @BindView(R.id.tv_order_total_num)
        TextView tvTotalNum;
        @BindView(R.id.tv_order_total_price)
        TextView tvTotalPrice;
        @BindView(R.id.tv_order_payable_price)
        TextView tvPayablePrice;

        @BindView(R.id.bt_order_call)
        Button btCall;

        @BindView(R.id.bt_order_update_address)
        Button btUpdateAddress;

        @BindView(R.id.bt_order_order_info)
        Button btOrderInfo;

        /**
         * Fills the annotated fields from the row's root view through ButterKnife.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
