/*
 * Fills twelve view fields of the address-update activity from a root view, and each lookup checks
 * both presence and type. No click listeners are attached here, so unbind only nulls the fields.
 */
package com.brilalio.distribution.activity.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilalio.distribution.R;

public class UpdateAddressActivity_ViewBinding implements Unbinder {
  /**
   * This is the only state kept; because no listeners are set, no view references are stored
   * beside it.
   */
  private UpdateAddressActivity target;

  public UpdateAddressActivity_ViewBinding(UpdateAddressActivity target) {
    // Relies on the decor view already containing the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateAddressActivity_ViewBinding(UpdateAddressActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException naming the field if the id is missing or the view has
    // the wrong class, so a failure leaves earlier fields set and later ones unset.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.llUpdateAddress = Utils.findRequiredViewAsType(source, R.id.ll_update_address, "field 'llUpdateAddress'", LinearLayout.class);
    target.btGetLngLat = Utils.findRequiredViewAsType(source, R.id.bt_get_lng_lat, "field 'btGetLngLat'", Button.class);
    target.tvLng = Utils.findRequiredViewAsType(source, R.id.tv_lng, "field 'tvLng'", TextView.class);
    target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
    target.btChoosePhoto = Utils.findRequiredViewAsType(source, R.id.bt_choose_photo, "field 'btChoosePhoto'", Button.class);
    target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'llImages'", LinearLayout.class);
    // tvAddressInfo is read from tv_update_address_info, whose id differs from the field name.
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_address_info, "field 'tvAddressInfo'", TextView.class);
    target.etAddressDescribe = Utils.findRequiredViewAsType(source, R.id.et_address_describe, "field 'etAddressDescribe'", EditText.class);
    target.btUploadInfo = Utils.findRequiredViewAsType(source, R.id.bt_upload_info, "field 'btUploadInfo'", Button.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields means a repeated unbind throws at the null check.
    UpdateAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.llLeft = null;
    target.llUpdateAddress = null;
    target.btGetLngLat = null;
    target.tvLng = null;
    target.tvLat = null;
    target.btChoosePhoto = null;
    target.llImages = null;
    target.tvAddressInfo = null;
    target.etAddressDescribe = null;
    target.btUploadInfo = null;
  }
}
