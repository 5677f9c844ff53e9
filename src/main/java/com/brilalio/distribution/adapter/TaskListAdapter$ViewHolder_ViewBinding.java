/*
 * Binds each view field of a TaskListAdapter.ViewHolder to its view in a task-list row and later
 * releases those references. The constructor looks up all 28 views by resource id under `source`
 * and stores each in the matching holder field. unbind() then sets the same fields to null. It may
 * be called once per binding, because the first call clears the stored holder and any later call
 * throws.
 */
package com.brilalio.distribution.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilalio.distribution.R;

public class TaskListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It stays set from construction until unbind(), and
   * null afterwards marks the binding as already cleared.
   */
  private TaskListAdapter.ViewHolder target;

  /**
   * Each lookup fails with an exception when the id is absent under `source` or the view has
   * another class. The quoted description names the field in that message, so the whole holder is
   * filled or construction fails.
   */
  public TaskListAdapter$ViewHolder_ViewBinding(TaskListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDeliveryDate = Utils.findRequiredViewAsType(source, R.id.tv_delivery_date, "field 'tvDeliveryDate'", TextView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvPaymethod = Utils.findRequiredViewAsType(source, R.id.tv_paymethod, "field 'tvPaymethod'", TextView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    // This field is typed as RadioButton in the holder and is looked up as RadioButton here. The
    // layout must use that class (or a subclass) for this id.
    target.tvMerchantTelephone = Utils.findRequiredViewAsType(source, R.id.tv_merchant_telephone, "field 'tvMerchantTelephone'", RadioButton.class);
    target.tvDistrictStreet = Utils.findRequiredViewAsType(source, R.id.tv_district_street, "field 'tvDistrictStreet'", TextView.class);
    // Like the telephone field, the detail address is bound as a RadioButton, so the view class in
    // the layout and the holder's declared type must agree.
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", RadioButton.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.btSetDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.bt_set_delivery_status, "field 'btSetDeliveryStatus'", Button.class);
    target.btGPS = Utils.findRequiredViewAsType(source, R.id.bt_GPS, "field 'btGPS'", Button.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llContentExtension = Utils.findRequiredViewAsType(source, R.id.ll_content_extension, "field 'llContentExtension'", LinearLayout.class);
    target.tvStretch = Utils.findRequiredViewAsType(source, R.id.tv_stretch, "field 'tvStretch'", TextView.class);
    target.ivStretch = Utils.findRequiredViewAsType(source, R.id.iv_stretch, "field 'ivStretch'", ImageView.class);
    target.tvDetailAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_detail_address2, "field 'tvDetailAddress2'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPayablePrice = Utils.findRequiredViewAsType(source, R.id.tv_payable_price, "field 'tvPayablePrice'", TextView.class);
    target.btCall = Utils.findRequiredViewAsType(source, R.id.bt_call, "field 'btCall'", Button.class);
    target.btUpdateAddress = Utils.findRequiredViewAsType(source, R.id.bt_update_address, "field 'btUpdateAddress'", Button.class);
    target.btOrderInfo = Utils.findRequiredViewAsType(source, R.id.bt_order_info, "field 'btOrderInfo'", Button.class);
    target.btMakeCollection = Utils.findRequiredViewAsType(source, R.id.bt_makeCollection, "field 'btMakeCollection'", Button.class);
    target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_orderDetail, "field 'llOrderDetail'", LinearLayout.class);
    target.llStretch = Utils.findRequiredViewAsType(source, R.id.ll_stretch, "field 'llStretch'", LinearLayout.class);
    // The id tv_location_distance fills the field spelled tvLocationDstance, and the description
    // string carries that exact spelling.
    target.tvLocationDstance = Utils.findRequiredViewAsType(source, R.id.tv_location_distance, "field 'tvLocationDstance'", TextView.class);
    target.tvAssignNo = Utils.findRequiredViewAsType(source, R.id.tv_assignNo, "field 'tvAssignNo'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before the field is cleared, so the nulling below still has
    // a reference to work on.
    TaskListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder before nulling its fields makes any second unbind() hit the
    // IllegalStateException above.
    this.target = null;

    // After this block the holder no longer references any row view, so code still holding it
    // cannot touch the detached views.
    target.tvDeliveryDate = null;
    target.tvDeliveryTime = null;
    target.tvPaymethod = null;
    target.tvMerchantName = null;
    target.tvMerchantTelephone = null;
    target.tvDistrictStreet = null;
    target.tvDetailAddress = null;
    target.tvOrderStatus = null;
    target.btSetDeliveryStatus = null;
    target.btGPS = null;
    target.llContent = null;
    target.llContentExtension = null;
    target.tvStretch = null;
    target.ivStretch = null;
    target.tvDetailAddress2 = null;
    target.tvRemark = null;
    target.tvOrderNumber = null;
    target.tvTotalNum = null;
    target.tvTotalPrice = null;
    target.tvPayablePrice = null;
    target.btCall = null;
    target.btUpdateAddress = null;
    target.btOrderInfo = null;
    target.btMakeCollection = null;
    target.llOrderDetail = null;
    target.llStretch = null;
    target.tvLocationDstance = null;
    target.tvAssignNo = null;
  }
}
