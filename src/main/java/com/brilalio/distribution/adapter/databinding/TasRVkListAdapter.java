/*
 * Binds delivery orders (OrderInfoBean) into item_task_list data-binding rows, showing the
 * delivery window, payment method, distance to the delivery point, piece counts and a
 * status-dependent action button. A batch-selection mode keeps a set of order keys (delivery
 * number, else order number). Row taps add only status "3" orders to that set, and setSelectAll,
 * pruneSelectedKeys, collectSelectedOrders and isAllSelected all compare it against the current
 * data list. setData replaces the list through OrderInfoListDiff, prunes stale keys and notifies
 * the selection listener. setBDLocation redraws only the distance text through a payload, and row
 * clicks go through the ViewHolder to the base adapter's item listener with the adapter position.
 */
package com.brilalio.distribution.adapter.databinding;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.address.PhotoBrowserActivity;
import com.brilalio.distribution.adapter.diff.OrderInfoListDiff;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.OrderProductSnapshotBean;
import com.brilalio.distribution.bean.home.PutPlaceBean;
import com.brilalio.distribution.databinding.ItemTaskListBinding;
import com.brilalio.distribution.dialog.CustomSecondEnsureDialog;
import com.brilalio.distribution.dict.OrderPayMethod;
import com.brilalio.distribution.helper.CustomerTagHelper;
import com.brilalio.distribution.helper.DataHepler;
import com.brilalio.distribution.helper.LoadingGuideHelper;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.DateUtil;
import com.brilalio.distribution.utils.GlideLoadImageUtils;
import com.brilalio.distribution.utils.MyLog;
import com.brilalio.distribution.utils.RecyclerViewPerf;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.zdkworklib.helper.DataDispose;
import com.brilalio.zdkworklib.utils.LocationUtils;
import com.brilalio.zdkworklib.utils.ObjectUtils;
import com.brilalio.zdkworklib.utils.VerifyPhoneUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TasRVkListAdapter extends BaseDataBindingAdapter<TasRVkListAdapter.ViewHolder, ItemTaskListBinding> {

    /**
     * Host activity, used for colors, dialogs, the clipboard, image loading and launching the
     * photo browser; showTipDialog checks isFinishing before using it.
     */
    private Activity context;
    /**
     * Backing list, created empty in the constructor. getData returns this same instance, so
     * outside edits change what the adapter shows without any notify.
     */
    private ArrayList<OrderInfoBean> data;
    /**
     * Latest location fix. It stays null until setBDLocation gets a non-null value, and while it
     * is null every row shows the "未开启定位" text.
     */
    private BDLocation myLocation;
    /**
     * Supplies the location permission flag that bindLocationDistance checks before computing any
     * distance.
     */
    private SharePreferenceUtil sharePreferenceUtil;
    /** 是否展示勾选框 */
    private boolean showSelectCheckbox;
    /**
     * Keys from orderSelectKey for checked orders. It is cleared when checkbox mode is turned off
     * and trimmed by pruneSelectedKeys to keys of status "3" orders still in the list.
     * getSelectedKeys returns it directly, so callers share this set.
     */
    private final Set<String> selectedKeys = new HashSet<>();
    /**
     * Called after selectedKeys changes through a row tap, setSelectAll or setData.
     */
    private OnSelectionChangedListener selectionChangedListener;

    /**
     * Result codes of setSelectAll, so the caller can tell the user why some or all orders were
     * not checked.
     */
    public static final int SELECT_ALL_OK = 0;
    public static final int SELECT_ALL_PARTIAL_FILTERED = 1;
    public static final int SELECT_ALL_NONE_PENDING = 2;

    /**
     * Payload marker sent by setBDLocation; onBindViewHolder matches it with equals and then
     * rebinds only the distance text.
     */
    private static final Object PAYLOAD_LOCATION = "payload_location_distance";
    /** 全部订单页：不展示配送终端入口 */
    private boolean fromAllOrders;
    /** 当前正在执行「我已送达」请求的配送订单 key（deliveryNo 优先，否则 orderNo） */
    private String deliveringProcessingKey;
    public void setSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    /**
     * Turning the mode off also drops every selection. A full notifyDataSetChanged is used because
     * the checkbox area of every row changes visibility. The selection listener is not called
     * here.
     */
    public void setShowSelectCheckbox(boolean showSelectCheckbox) {
        this.showSelectCheckbox = showSelectCheckbox;
        if (!showSelectCheckbox) {
            selectedKeys.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isShowSelectCheckbox() {
        return showSelectCheckbox;
    }

    /**
     * Returns the live set, not a copy; adding to it directly bypasses the status "3" check that
     * row taps apply.
     */
    public Set<String> getSelectedKeys() {
        return selectedKeys;
    }

    /**
     * 全选/取消：仅勾选「待配送」；其他状态一律不勾选。
     *
     * @return {@link #SELECT_ALL_OK} 取消全选，或已勾选当前列表中全部订单；
     *         {@link #SELECT_ALL_PARTIAL_FILTERED} 有非待配送订单未勾选（其余待配送单仍会勾选）；
     *         {@link #SELECT_ALL_NONE_PENDING} 列表中无待配送订单，只有非待配送订单。
     */
    public int setSelectAll(boolean checked) {
        // The set is emptied first, so a select-all after a partial manual selection replaces it.
        // Orders with empty keys are skipped and counted in neither total. Example: statuses 3, 3,
        // 4 with keys give two selected and one skipped, so PARTIAL_FILTERED; statuses 4, 5 give
        // zero selected and two skipped, so NONE_PENDING; an empty list with checked=true leaves
        // both counts at zero, so OK.
        selectedKeys.clear();
        int selectedPending = 0;
        int inTransitButSkipped = 0;
        if (checked && data != null) {
            for (OrderInfoBean order : data) {
                String key = orderSelectKey(order);
                if (BaseUtil.isEmpty(key)) {
                    continue;
                }
                if (isPendingDelivery(order)) {
                    selectedKeys.add(key);
                    selectedPending++;
                } else {
                    inTransitButSkipped++;
                }
            }
        }
        notifyDataSetChanged();
        if (selectionChangedListener != null) {
            selectionChangedListener.onSelectionChanged();
        }
        // Clearing always reports SELECT_ALL_OK, whatever the list holds.
        if (!checked) {
            return SELECT_ALL_OK;
        }
        if (selectedPending == 0 && inTransitButSkipped > 0) {
            return SELECT_ALL_NONE_PENDING;
        }
        if (inTransitButSkipped > 0) {
            return SELECT_ALL_PARTIAL_FILTERED;
        }
        return SELECT_ALL_OK;
    }

    /**
     * 当前列表中「待配送」是否均已勾选。
     */
    public boolean isAllSelected() {
        // An empty or null list is never reported as all selected.
        if (data == null || data.isEmpty()) {
            return false;
        }
        int pending = 0;
        for (OrderInfoBean order : data) {
            if (!isPendingDelivery(order)) {
                continue;
            }
            String key = orderSelectKey(order);
            if (BaseUtil.isEmpty(key)) {
                continue;
            }
            pending++;
            if (!selectedKeys.contains(key)) {
                return false;
            }
        }
        // True only when at least one status "3" order with a key exists and every such key is in
        // the set; other statuses and keyless orders are ignored. Example: statuses 3 and 4 with
        // the 3 selected gives true; only status 4 orders leave pending at 0, so false.
        return pending > 0;
    }

    /** 待配送可批量勾选；其他状态不可勾选、不可参与全选。 */
    public static boolean isPendingDelivery(OrderInfoBean order) {
        // Status "3" is the one labelled 待配送 in the status switch below; a null order counts as
        // not pending.
        return order != null && "3".equals(order.getOrderStatus());
    }

    /** 进行中：勾选框不可点。 */
    public static boolean isInTransit(OrderInfoBean order) {
        // Status "4" is the one labelled 派送中; onBindViewHolder disables the checkbox for such
        // rows.
        return order != null && "4".equals(order.getOrderStatus());
    }

    public ArrayList<OrderInfoBean> collectSelectedOrders() {
        // Walks data in list order, so the result follows the displayed order rather than set
        // order. Selected keys whose orders are no longer in the list produce nothing.
        ArrayList<OrderInfoBean> out = new ArrayList<>();
        if (data == null) {
            return out;
        }
        for (OrderInfoBean order : data) {
            String key = orderSelectKey(order);
            if (!BaseUtil.isEmpty(key) && selectedKeys.contains(key)) {
                out.add(order);
            }
        }
        return out;
    }

    public void pruneSelectedKeys() {
        // Keeps only keys that still belong to status "3" orders in the current list, so an order
        // that changed status or left the list stops counting as selected. setData calls this
        // after the diff. Example: selected {A, B}, with A now in status 3 and B in status 4,
        // becomes {A}.
        if (selectedKeys.isEmpty()) {
            return;
        }
        Set<String> valid = new HashSet<>();
        if (data != null) {
            for (OrderInfoBean order : data) {
                if (!isPendingDelivery(order)) {
                    continue;
                }
                String key = orderSelectKey(order);
                if (!BaseUtil.isEmpty(key)) {
                    valid.add(key);
                }
            }
        }
        selectedKeys.retainAll(valid);
    }

    public static String orderSelectKey(OrderInfoBean order) {
        // The delivery number wins and the order number is the fallback when it is empty. The
        // result can still be null or empty, and every caller treats that as not selectable. The
        // status "4" bind branch repeats the same rule inline for deliveringProcessingKey.
        if (order == null) {
            return null;
        }
        return !BaseUtil.isEmpty(order.getDeliveryNo()) ? order.getDeliveryNo() : order.getOrderNo();
    }

    /** 设置是否从全部订单页进入（用于控制配送终端入口显示） */
    public void setFromAllOrders(boolean fromAllOrders) {
        // A full range rebind without a payload is needed because the 配送终端 entry visibility is
        // decided from this flag in the full bind.
        this.fromAllOrders = fromAllOrders;
        if (data != null && !data.isEmpty()) {
            notifyItemRangeChanged(0, data.size());
        }
    }

    /** 设置当前正在处理「我已送达」的配送订单 key，用于按钮显示处理中 */
    public void setDeliveringProcessingKey(String key) {
        // Rebinds every row, so the row whose key equals this value shows the processing label
        // with a disabled button and any previous row reverts. Passing null or empty clears the
        // state for all rows.
        this.deliveringProcessingKey = key;
        if (data != null && !data.isEmpty()) {
            notifyItemRangeChanged(0, data.size());
        }
    }

    public interface OnItemClickListener extends BaseDataBindingAdapter.OnItemClickListener {
    }

    public TasRVkListAdapter(Activity context, SharePreferenceUtil util) {
        this.context = context;
        sharePreferenceUtil = util;
        // The list starts empty, so getItemCount is 0 until setData.
        data = new ArrayList<>();
    }

    public void setData(ArrayList<OrderInfoBean> list) {
        // A null list is ignored and leaves the current rows and selection untouched. The range
        // notify after the diff rebinds every row whatever the diff dispatched, which keeps
        // position-based text such as the "#01" sequence numbers current.
        if (list != null) {
            OrderInfoListDiff.dispatchReplace(this, this.data, list);
            pruneSelectedKeys();
            if (data.size() > 0) {
                notifyItemRangeChanged(0, data.size());
            }
            if (selectionChangedListener != null) {
                selectionChangedListener.onSelectionChanged();
            }
        }
    }

    public void setBDLocation(BDLocation bdLocation) {
        // Null fixes are ignored so the last known location stays in use. The payload lets rows
        // redraw only the distance.
        if (bdLocation != null) {
            this.myLocation = bdLocation;
            if (data != null && !data.isEmpty()) {
                notifyItemRangeChanged(0, data.size(), PAYLOAD_LOCATION);
            }
        }
    }

    public OrderInfoBean getItem(int pos) {
        // No bounds check; pos must be within 0 and size - 1.
        return data.get(pos);
    }

    public ArrayList<OrderInfoBean> getData() {
        return data;
    }

    /**
     * Keeps the row binding and acts as the click listener for the row's clickable views, so one
     * listener instance serves every button in the row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ItemTaskListBinding binding;
        private BaseDataBindingAdapter.OnItemClickListener onItemClickListener;


        public ViewHolder(ItemTaskListBinding binding, BaseDataBindingAdapter.OnItemClickListener onItemClickListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Forwards the clicked view and the current adapter position; the receiver tells the
            // buttons apart by the view. The position can be RecyclerView.NO_POSITION while the
            // row is being removed or laid out.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * 位置
     *
     * @param from 原始的位置
     * @param to   最终的位置
     */
    public void itemMove(int from, int to) {
        // Moves the item with adjacent swaps, so the items in between shift one slot toward from,
        // which matches what notifyItemMoved expects. Example: from=1, to=3 on [a, b, c, d] swaps
        // (1,2) then (2,3), giving [a, c, d, b].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        //调用该方法会将数据模型所对应视图上的holder互相交换，这样有动画的好处是可以看到两个holder的交换过程
        notifyItemMoved(from, to);
    }

    /**
     * 计算并展示当前定位与订单送货点的直线距离
     */
    private void bindLocationDistance(ViewHolder holder, OrderInfoBean bean) {
        ItemTaskListBinding binding = holder.binding;
        // The default text is set before any check, so a row without permission, without a fix,
        // without coordinates or with unparsable coordinates shows it instead of a distance left
        // over from a reused view.
        binding.tvLocationDistance.setText("未开启定位");
        if (!sharePreferenceUtil.isLocationPermission() || myLocation == null) {
            return;
        }
        String latitude = bean.getAddressLat();
        String longitude = bean.getAddressLng();
        if (BaseUtil.isEmpty(latitude) || BaseUtil.isEmpty(longitude)) {
            return;
        }
        // A coordinate string that Double.parseDouble rejects lands in the catch, and the row
        // keeps the default text.
        try {
            double nlatitude = myLocation.getLatitude();// 纬度
            double nlongitude = myLocation.getLongitude();// 经度
            double live_latitude = Double.parseDouble(latitude);
            double live_longitude = Double.parseDouble(longitude);
            double distanceOfTwoPoints = LocationUtils.distanceOfTwoPoints(nlatitude, nlongitude, live_latitude, live_longitude);
            // The value is treated as metres. Below 1000 it is shown in m with 0 decimals,
            // otherwise divided by 1000 and shown in km with 2 decimals; for example 2345 is
            // passed on as 2.345.
            if (distanceOfTwoPoints < 1000) {
                binding.tvLocationDistance.setText(String.format("距离%sm", DataHepler.subZeroAndDot(distanceOfTwoPoints, 0)));
            } else {
                binding.tvLocationDistance.setText(String.format("距离%skm", DataHepler.subZeroAndDot(distanceOfTwoPoints / 1000, 2)));
            }
            MyLog.e("ZDK", "导航：latitude:" + nlatitude + ",longitude:" + nlongitude);
            MyLog.e("ZDK", "接口：latitude:" + latitude + ",longitude:" + longitude);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.item_task_list;
    }

    @Override
    public ViewHolder getViewHolder(View v, BaseDataBindingAdapter.OnItemClickListener onItemClickListener) {
        return new ViewHolder(mBinding, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // If any payload is the location marker and the position is in range, only the distance is
        // redrawn and the full bind is skipped. An empty payload list or other payloads fall
        // through to the full bind.
        if (!payloads.isEmpty()) {
            for (Object p : payloads) {
                if (PAYLOAD_LOCATION.equals(p) && data != null && position < data.size()) {
                    bindLocationDistance(holder, data.get(position));
                    return;
                }
            }
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ItemTaskListBinding binding = holder.binding;

        // Click targets are set again on every bind, all sharing the holder as their listener.
        binding.llTimeRange.setOnClickListener(holder);
        binding.btMakeCollection.setOnClickListener(holder);
        binding.llOrderDetail.setOnClickListener(holder);
        binding.llDeliveryOrderDetail.setOnClickListener(holder);
        binding.llActionNav.setOnClickListener(holder);
        binding.tvActionSms.setOnClickListener(holder);
        binding.tvActionFixLocation.setOnClickListener(holder);

        if (showSelectCheckbox) {
            binding.flSelect.setVisibility(View.VISIBLE);
            final OrderInfoBean order =
                    (data != null && position < data.size()) ? data.get(position) : null;
            final String key = orderSelectKey(order);
            final boolean pendingDelivery = isPendingDelivery(order);
            final boolean inTransit = isInTransit(order);
            // The checked-change listener is removed before any setChecked, so state set in code
            // on a reused row cannot run selection logic.
            binding.cbSelect.setOnCheckedChangeListener(null);
            // In-transit rows are forced unchecked and made non-clickable, so they cannot be
            // toggled at all.
            if (inTransit) {
                binding.cbSelect.setEnabled(false);
                binding.cbSelect.setChecked(false);
                binding.flSelect.setClickable(false);
                binding.flSelect.setFocusable(false);
                binding.flSelect.setOnClickListener(null);
            } else {
                binding.cbSelect.setEnabled(true);
                binding.flSelect.setClickable(true);
                binding.flSelect.setFocusable(true);
                // The checked state comes only from selectedKeys, never from the view, so recycled
                // rows show the state of their own order.
                binding.cbSelect.setChecked(!BaseUtil.isEmpty(key) && selectedKeys.contains(key));
                // A selected key can always be removed by a tap, but adding one needs status "3".
                // Other statuses, such as "5", get the tip dialog and stay unchecked without
                // calling the listener.
                binding.flSelect.setOnClickListener(v -> {
                    if (BaseUtil.isEmpty(key) || order == null) {
                        return;
                    }
                    if (selectedKeys.contains(key)) {
                        selectedKeys.remove(key);
                        binding.cbSelect.setChecked(false);
                    } else {
                        if (!pendingDelivery) {
                            showTipDialog("请选择待配送的订单");
                            return;
                        }
                        selectedKeys.add(key);
                        binding.cbSelect.setChecked(true);
                    }
                    if (selectionChangedListener != null) {
                        selectionChangedListener.onSelectionChanged();
                    }
                });
            }
        } else {
            // With batch mode off, the frame is hidden and the checkbox is reset to enabled and
            // unchecked, so switching the mode on later starts from that state.
            binding.flSelect.setOnClickListener(null);
            binding.cbSelect.setOnCheckedChangeListener(null);
            binding.flSelect.setVisibility(View.GONE);
            binding.cbSelect.setEnabled(true);
            binding.cbSelect.setChecked(false);
        }

        if (data != null) {
            // Both appointment times must be epoch-millisecond strings, since Long.parseLong
            // throws NumberFormatException on null or non-numeric text.
            OrderInfoBean bean = data.get(position);
            Date beginDate = new Date();
            beginDate.setTime(Long.parseLong(bean.getAppointDeliveryStartTime()));
            Date endDate = new Date();
            endDate.setTime(Long.parseLong(bean.getAppointDeliveryEndTime()));
            binding.tvDeliveryDate.setText(DateUtil.getStrTime(bean.getAppointDeliveryStartTime(), "MM-dd"));
            binding.tvDeliveryTime.setText(DateUtil.getBeginAndEndTime(beginDate, endDate));

            // Cash on delivery ("cod") shows paid or unpaid from paymentStatus "1"; other methods
            // are looked up through OrderPayMethod. The text color follows the same cod test.
            String payMethod = bean.getPayMethod();
            if ("cod".equals(payMethod)) {
                if ("1".equals(bean.getPaymentStatus())) {
                    binding.tvPaymethod.setText("货到付款(已支付)");
                } else {
                    binding.tvPaymethod.setText("货到付款(未支付)");
                }
            } else {
                binding.tvPaymethod.setText(OrderPayMethod.get(payMethod));
            }
            // 根据支付方式设置颜色
            if ("cod".equals(payMethod)) {
                binding.tvPaymethod.setTextColor(ContextCompat.getColor(context, R.color.mp_order_index));
            } else {
                binding.tvPaymethod.setTextColor(ContextCompat.getColor(context, R.color.mp_orange_pay));
            }
            bindLocationDistance(holder, bean);

            if (BaseUtil.isEmpty(bean.getExtendNum())) {
                binding.tvExtendNum.setVisibility(View.GONE);
            } else {
                binding.tvExtendNum.setVisibility(View.VISIBLE);
                binding.tvExtendNum.setText("转" + bean.getExtendNum());
            }

            binding.tvSeqNo.setVisibility(View.VISIBLE);
            // The label comes from the list position, padded to two digits: position 0 gives "#01"
            // and position 11 gives "#12"; 100 or more rows show three digits.
            binding.tvSeqNo.setText(String.format("#%02d", position + 1));
            if (BaseUtil.isEmpty(bean.getRouteAssignLabel())) {
                binding.tvCustomerNo.setVisibility(View.GONE);
            } else {
                binding.tvCustomerNo.setVisibility(View.VISIBLE);
                binding.tvCustomerNo.setText(bean.getRouteAssignLabel());
            }
            // 已采/已装进度
            BigDecimal pn = bean.getPurchasedNum();
            // Without an order-level purchased quantity, it is summed from the product snapshots,
            // skipping null quantities, and a missing list gives zero. Example: snapshots 2, null,
            // 1.5 give 3.5. A missing loaded quantity also counts as zero.
            if (pn == null) {
                BigDecimal rollup = BigDecimal.ZERO;
                List<OrderProductSnapshotBean> snaps = bean.getOrderProductSnapshotList();
                if (snaps != null) {
                    for (OrderProductSnapshotBean s : snaps) {
                        if (s.getPurchasedNum() != null) {
                            rollup = rollup.add(s.getPurchasedNum());
                        }
                    }
                }
                pn = rollup;
            }
            BigDecimal ln = bean.getLoadedNum() != null ? bean.getLoadedNum() : BigDecimal.ZERO;
            binding.tvPieceCount.setVisibility(View.VISIBLE);
            binding.tvPieceCount.setText(
                    LoadingGuideHelper.formatPurchasedLoadedQtyText(pn, ln));
            binding.tvMerchantName.setText(String.format("%s-", bean.getConsigneeMerchantName()));
            CustomerTagHelper.bindListCustomerTag(binding.tvCustomerTag, bean);
            binding.tvMerchantTelephone.setText(VerifyPhoneUtils.settingphone(bean.getConsigneeTelephone()));
            String addressStreetName = bean.getAddressStreetName();
            if (BaseUtil.isEmpty(addressStreetName)) {
                binding.tvDistrictStreet.setText(bean.getAddressDistrictName());
            } else {
                binding.tvDistrictStreet.setText(bean.getAddressDistrictName() + "--" + addressStreetName);
            }

            binding.tvDetailAddress.setText(bean.getConsigneeAddress());
            binding.tvRemark.setText("备注 " + (BaseUtil.isEmpty(bean.getRemark()) ? "-" : bean.getRemark()));
            int mainColor = ContextCompat.getColor(context, R.color.mp_primary_blue);
            // Type "3" hides the 配送终端 entry with INVISIBLE, keeping its space, while the
            // all-orders page uses GONE for other types. Each branch sets both visibility and
            // clickability, because a reused row may come from the other branch.
            boolean isThirdparty = "3".equals(bean.getType());
            // 明确设置可见性，确保重用时状态正确恢复
            if (!isThirdparty) {
                // 普通配送（type != "3"）显示"配送终端"，全部订单页隐藏
                if (fromAllOrders) {
                    binding.tvActionSms.setVisibility(View.GONE);
                    binding.tvActionSms.setClickable(false);
                } else {
                    binding.tvActionSms.setVisibility(View.VISIBLE);
                    binding.tvActionSms.setClickable(true);
                }
            } else {
                // type == "3" 时隐藏"配送终端"
                binding.tvActionSms.setVisibility(View.INVISIBLE);
                binding.tvActionSms.setClickable(false);
            }
            // The collection button is hidden for every status even though it still gets the
            // holder as click listener above.
            binding.btMakeCollection.setVisibility(View.GONE);

            // getOrderStatus must not be null, because a switch on a null String throws
            // NullPointerException. Codes outside these six match no case and leave the label,
            // color and action button as the view last had them.
            switch (bean.getOrderStatus()) {
                case "3":   // 待配送
                    binding.btSetDeliveryStatus.setVisibility(View.VISIBLE);
                    binding.tvOrderStatus.setText("待配送");
                    binding.tvOrderStatus.setTextColor(mainColor);
                    binding.btSetDeliveryStatus.setText("开始配送");
                    binding.btSetDeliveryStatus.setEnabled(true);
                    binding.btSetDeliveryStatus.setAlpha(1f);
                    break;
                case "4":   // 派送中
                    binding.btSetDeliveryStatus.setVisibility(View.VISIBLE);
                    binding.tvOrderStatus.setText("派送中");
                    binding.tvOrderStatus.setTextColor(mainColor);

                    // 判断当前是否正在处理「我已送达」请求，显示不同状态
                    boolean isProcessing = false;
                    // Uses the same delivery-number-then-order-number rule as orderSelectKey. When
                    // it matches, the button is disabled and dimmed so it cannot be tapped again
                    // while that request runs.
                    if (!BaseUtil.isEmpty(deliveringProcessingKey)) {
                        String itemKey = !BaseUtil.isEmpty(bean.getDeliveryNo()) ? bean.getDeliveryNo() : bean.getOrderNo();
                        isProcessing = deliveringProcessingKey.equals(itemKey);
                    }
                    if (isProcessing) {
                        binding.btSetDeliveryStatus.setText("处理中...");
                        binding.btSetDeliveryStatus.setEnabled(false);
                        binding.btSetDeliveryStatus.setAlpha(0.6f);
                    } else {
                        binding.btSetDeliveryStatus.setText("我已送达");
                        binding.btSetDeliveryStatus.setEnabled(true);
                        binding.btSetDeliveryStatus.setAlpha(1f);
                    }

                    if ("0".equals(bean.getPaymentStatus())) {
                    }
                    break;
                case "5":   // 已送达
                    binding.btSetDeliveryStatus.setVisibility(View.GONE);
                    binding.tvOrderStatus.setText("已送达");
                    binding.tvOrderStatus.setTextColor(mainColor);
                    break;
                case "1":   // 待付款
                    binding.btSetDeliveryStatus.setVisibility(View.GONE);
                    binding.tvOrderStatus.setText("待付款");
                    binding.tvOrderStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    break;
                case "2":   // 待指派
                    binding.btSetDeliveryStatus.setVisibility(View.GONE);
                    binding.tvOrderStatus.setText("待指派");
                    binding.tvOrderStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    break;
                case "0":   // 已取消
                    binding.btSetDeliveryStatus.setVisibility(View.GONE);
                    binding.tvOrderStatus.setText("已取消");
                    binding.tvOrderStatus.setTextColor(Color.RED);
                    break;
            }
            // The expanded state is read from the bean rather than kept in the view, so a recycled
            // row follows its own order.
            binding.llStretch.setOnClickListener(holder);
            isVisibleExtentsion(holder, bean.isVisibleExtentsion(), bean);
            binding.tvMerchantTelephone.setOnClickListener(holder);
            binding.btSetDeliveryStatus.setOnClickListener(holder);
        }
        // Applies pending data-binding changes right away so the row holds its final content
        // before it is measured and drawn.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Rebuilds the row's horizontal media strip and, when isVisible is true, fills the extended
     * detail section. A new LinearLayoutManager and PutPlaceAdapter are attached on every call, so
     * the strip never keeps items from another order.
     */
    public void isVisibleExtentsion(ViewHolder holder, boolean isVisible, OrderInfoBean bean) {
        ItemTaskListBinding binding = holder.binding;
        //定义一个layoutManager
        LinearLayoutManager gridlayoutManager = new LinearLayoutManager(context);
        //设置方向
        gridlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvPutPlace.setNestedScrollingEnabled(false);
        binding.rvPutPlace.setFocusable(false);
        binding.rvPutPlace.setLayoutManager(gridlayoutManager);
        RecyclerViewPerf.applyDefaultListOptimizations(binding.rvPutPlace);
        PutPlaceAdapter putPlaceAdapter = new PutPlaceAdapter(context);
        binding.rvPutPlace.setAdapter(putPlaceAdapter);
        List<PutPlaceBean> list= new ArrayList<PutPlaceBean>();

        // Image URLs come before video URLs; each field is split on commas and tagged with the
        // video flag. Example: images "a,b" and videos "v" give a and b as images, then v as
        // video. When both are empty, the strip is hidden and the new adapter gets no data.
        if (BaseUtil.isNotEmpty(bean.getPutPlaceImageUrls())||BaseUtil.isNotEmpty(bean.getPutPlaceVideoUrls())){
            binding.llPutPlace.setVisibility(View.VISIBLE);
            if (BaseUtil.isNotEmpty(bean.getPutPlaceImageUrls())){
                List<String> putImge= Arrays.asList(bean.getPutPlaceImageUrls().split(","));
                putImge.forEach(string->{
                    PutPlaceBean put=new PutPlaceBean();
                    put.setPutPlaceUrls(string);
                    put.setVideo(false);
                    list.add(put);
                });
            }
            if (BaseUtil.isNotEmpty(bean.getPutPlaceVideoUrls())){
                List<String> putvideo= Arrays.asList(bean.getPutPlaceVideoUrls().split(","));
                putvideo.forEach(string->{
                    PutPlaceBean put=new PutPlaceBean();
                    put.setPutPlaceUrls(string);
                    put.setVideo(true);
                    list.add(put);
                });
            }

            putPlaceAdapter.setData(list);
        }else {
            binding.llPutPlace.setVisibility(View.GONE);
        }
        if (isVisible) {
            binding.tvStretch.setText("收起");
            binding.ivStretch.setImageResource(R.mipmap.ic_up1);
            binding.llContentExtension.setVisibility(View.VISIBLE);
            /**
             * 根据配送单号来判断是否显示配送单
             */
            binding.llDeliveryOrderDetail.setVisibility(View.GONE);
            if (!BaseUtil.isEmpty(bean.getDeliveryNo())) {
                binding.llDeliveryOrderDetail.setVisibility(View.VISIBLE);
            }
            binding.tvDetailAddress2.setText(bean.getConsigneeAddress());
            binding.tvOrderNumber.setText(String.format("订单号 %s", BaseUtil.isEmpty(bean.getOrderNo()) ? "-" : bean.getOrderNo()));
            binding.tvDeliveryOrderNumber.setText(String.format("配送单号 %s", BaseUtil.isEmpty(bean.getDeliveryNo()) ? "-" : bean.getDeliveryNo()));
            binding.tvTotalPrice.setText(String.format("¥%s", bean.getTotalPrice()));
            binding.tvPayablePrice.setText(String.format("¥%s", bean.getPayablePrice()));
            binding.tvAssignNo.setText(String.format("指派单号：%s", !BaseUtil.isEmpty(bean.getAssignNo()) ? bean.getAssignNo() : "-"));

            // The copy listeners capture this bean, so they are set again on every expanded bind;
            // copyText ignores empty numbers.
            binding.ivCopyOrderNo.setOnClickListener(v -> copyText(bean.getOrderNo(), "订单号已复制"));
            binding.ivCopyDeliveryNo.setOnClickListener(v -> copyText(bean.getDeliveryNo(), "配送单号已复制"));

            //地址信息
            if (ObjectUtils.isNotEmpty(bean.getDeliveryAddressLatestAuditInfo())) {
                binding.tvAddressDescription.setVisibility(View.VISIBLE);
                binding.llImg.setVisibility(View.VISIBLE);
                binding.tvAddressDescription.setText("地址描述："+ bean.getDeliveryAddressLatestAuditInfo().getDescription());
                // Thumbnails are removed before adding, so repeated binds do not stack images.
                // Each comma-separated URL becomes an 80dp square with 10dp top and left margins,
                // and tapping it opens that single image in the browser. All thumbnails share one
                // LayoutParams object.
                binding.mFlowTabLayout.removeAllViews();
                //实例放镶嵌图片
                if (!BaseUtil.isEmpty(bean.getDeliveryAddressLatestAuditInfo().getImageURLs())){
                    String[]  newString = bean.getDeliveryAddressLatestAuditInfo().getImageURLs().split(",");
                    //镶嵌布局参数
                    LinearLayout.LayoutParams childParam;
                    childParam = new LinearLayout.LayoutParams(DataDispose.dip2px(context, 80),
                            DataDispose.dip2px(context, 80));
                    childParam.setMargins(DataDispose.dip2px(context,10),DataDispose.dip2px(context,10),0,0);
                    //遍历添加
                    for (String s :newString) {
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY );
                        imageView.setLayoutParams(childParam);
                        GlideLoadImageUtils.loadUrlImage(context,s,imageView);
                        binding.mFlowTabLayout.addView(imageView);
                        imageView.setOnClickListener(v-> startBrowse(s,context));
                    }
                }
            }else {
                binding.tvAddressDescription.setVisibility(View.GONE);
                binding.llImg.setVisibility(View.GONE);
            }
            List<OrderProductSnapshotBean> snaps = bean.getOrderProductSnapshotList();
            // Adds the non-null snapshot quantities, rounding half-even to four decimals after
            // each addition. Example: 1.00005 rounds to 1.0000, then adding 2 gives 3.0000. Unlike
            // the piece count, this ignores the order-level purchased quantity.
            BigDecimal totalNum = new BigDecimal(0);
            if (snaps != null && snaps.size() > 0) {
                for (OrderProductSnapshotBean s : snaps) {
                    if (s.getPurchasedNum() != null) {
                        totalNum = totalNum.add(s.getPurchasedNum()).setScale(4, BigDecimal.ROUND_HALF_EVEN);
                    }
                }
            }
            binding.tvTotalNum.setText(DataHepler.subZeroAndDot(totalNum.doubleValue(), 4));
        } else {
            // Collapsing only hides the section and resets the toggle text and icon; the media
            // strip above is built either way.
            binding.llContentExtension.setVisibility(View.GONE);
            binding.tvStretch.setText("展开");
            binding.ivStretch.setImageResource(R.mipmap.ic_app_spread);
        }
    }

    private void showTipDialog(String message) {
        // Skips the dialog when the activity is missing or finishing, because showing a dialog on
        // a finishing activity can fail.
        if (context == null || context.isFinishing()) {
            return;
        }
        CustomSecondEnsureDialog dialog = new CustomSecondEnsureDialog(context, false);
        dialog.builder()
                .setTitle("温馨提示")
                .setSubTitle(message)
                .setCenterButton("确定", v -> dialog.dismiss())
                .setCancelable(true)
                .show();
    }

    private void copyText(String text, String tip) {
        // Does nothing for empty text. The tip is shown only when the clipboard service was
        // obtained and the plain-text clip labelled "order" was set.
        if (BaseUtil.isEmpty(text) || context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData clip = ClipData.newPlainText("order", text);
            cm.setPrimaryClip(clip);
            CustomToast.show(context, tip, Toast.LENGTH_SHORT);
        }
    }
    private static void startBrowse(String urls,Activity activity) {
        // Wraps the one URL in a one-element array, the form the photo browser takes, and opens it
        // at index 0.
        List<String> images = new ArrayList<>();
        images.add(urls);
        String[] string = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            string[i] = images.get(i);
        }
        PhotoBrowserActivity.startPreview(activity, 0, string, R.mipmap.loading, false);
    }

    /**
     * Carries no data, so an implementation reads the new state from the adapter, for example
     * through getSelectedKeys, collectSelectedOrders or isAllSelected.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }
}
