/*
 * Binds each view field of an OrderListAdapter.ViewHolder to its child view in a row layout and
 * clears those fields again. The constructor looks up every widget under the given row root and
 * assigns it to the matching holder field. unbind() reverses that by nulling the same fields, and
 * it may run only once per binding object. The target reference is the only state shared between
 * the two methods.
 */
package com.brilalio.distribution.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilalio.distribution.R;

public class OrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills and later clears; unbind() sets it to null so that a
   * second call can be detected.
   */
  private OrderListAdapter.ViewHolder target;

  /**
   * Runs the lookups in the order the fields are declared. The third argument to each lookup names
   * the field and goes into ButterKnife's error message when the id is missing or the view has a
   * different type.
   */
  public OrderListAdapter$ViewHolder_ViewBinding(OrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only within source, the row's root view, so ids must be present in the
    // inflated row layout.
    target.tvDeliveryDate = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery_date, "field 'tvDeliveryDate'", TextView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvPaymethod = Utils.findRequiredViewAsType(source, R.id.tv_order_paymethod, "field 'tvPaymethod'", TextView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_order_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.tvMerchantTelephone = Utils.findRequiredViewAsType(source, R.id.tv_order_merchant_telephone, "field 'tvMerchantTelephone'", TextView.class);
    target.tvDistrictStreet = Utils.findRequiredViewAsType(source, R.id.tv_order_district_street, "field 'tvDistrictStreet'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_order_status, "field 'tvOrderStatus'", TextView.class);
    target.btGPS = Utils.findRequiredViewAsType(source, R.id.bt_order_GPS, "field 'btGPS'", Button.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_order_content, "field 'llContent'", LinearLayout.class);
    target.llContentExtension = Utils.findRequiredViewAsType(source, R.id.ll_order_content_extension, "field 'llContentExtension'", LinearLayout.class);
    target.tvDetailAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address2, "field 'tvDetailAddress2'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvRemark'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvDeliveryNO = Utils.findRequiredViewAsType(source, R.id.tv_deliveryNO, "field 'tvDeliveryNO'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_order_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPayablePrice = Utils.findRequiredViewAsType(source, R.id.tv_order_payable_price, "field 'tvPayablePrice'", TextView.class);
    target.btCall = Utils.findRequiredViewAsType(source, R.id.bt_order_call, "field 'btCall'", Button.class);
    target.btUpdateAddress = Utils.findRequiredViewAsType(source, R.id.bt_order_update_address, "field 'btUpdateAddress'", Button.class);
    target.btOrderInfo = Utils.findRequiredViewAsType(source, R.id.bt_order_order_info, "field 'btOrderInfo'", Button.class);
  }

  /**
   * Releases the holder's references to the row views so the holder no longer keeps them
   * reachable.
   */
  @Override
  public void unbind() {
    OrderListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind: after the first call target is null, so a repeat call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned; a field added there needs a matching line
    // here.
    target.tvDeliveryDate = null;
    target.tvDeliveryTime = null;
    target.tvPaymethod = null;
    target.tvMerchantName = null;
    target.tvMerchantTelephone = null;
    target.tvDistrictStreet = null;
    target.tvDetailAddress = null;
    target.tvOrderStatus = null;
    target.btGPS = null;
    target.llContent = null;
    target.llContentExtension = null;
    target.tvDetailAddress2 = null;
    target.tvRemark = null;
    target.tvOrderNumber = null;
    target.tvDeliveryNO = null;
    target.tvTotalNum = null;
    target.tvTotalPrice = null;
    target.tvPayablePrice = null;
    target.btCall = null;
    target.btUpdateAddress = null;
    target.btOrderInfo = null;
  }
}
