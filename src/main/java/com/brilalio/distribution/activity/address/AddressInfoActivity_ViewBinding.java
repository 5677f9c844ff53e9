/*
 * Connects AddressInfoActivity's annotated fields to their views by id and clears them again. The
 * one-argument constructor searches the activity window's decor view. unbind nulls every field and
 * may be called only once.
 */
package com.brilalio.distribution.activity.address;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilalio.distribution.R;

public class AddressInfoActivity_ViewBinding implements Unbinder {
    private AddressInfoActivity target;

    public AddressInfoActivity_ViewBinding(AddressInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an exception that names the field when the id is missing or the view has
     * a different type, so a layout mismatch fails at binding time.
     */
    public AddressInfoActivity_ViewBinding(AddressInfoActivity target, View source) {
        this.target = target;

        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
        target.tvDescriptionInfo = Utils.findRequiredViewAsType(source, R.id.tv_description_info, "field 'tvDescriptionInfo'", TextView.class);
        target.llImagesInfo = Utils.findRequiredViewAsType(source, R.id.ll_images_info, "field 'llImagesInfo'", LinearLayout.class);
        target.btOpenMap = Utils.findRequiredViewAsType(source, R.id.bt_open_map, "field 'btOpenMap'", Button.class);
    }

    @Override
    public void unbind() {
        AddressInfoActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.llLeft = null;
        target.tvAddressInfo = null;
        target.tvDescriptionInfo = null;
        target.llImagesInfo = null;
        target.btOpenMap = null;
    }
}
