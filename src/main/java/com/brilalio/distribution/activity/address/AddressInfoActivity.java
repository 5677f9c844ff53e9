/*
 * Displays a dispatch order's delivery address, free-text description and address photos, with a
 * button that starts map navigation to the consignee. The OrderInfoBean comes from the "bean"
 * extra in initData. initData builds one address line and adds one image view per photo URL.
 * initWidget makes this activity the click listener for the back and map controls, and widgetClick
 * handles both ids.
 */
package com.brilalio.distribution.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilalio.distribution.R;
import com.brilalio.distribution.base.BaseActivity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.GlideLoadImageUtils;
import com.brilalio.distribution.utils.MapNavigationHelper;

public class AddressInfoActivity extends BaseActivity {
    private String lng;
    private String lat;

    private OrderInfoBean bean;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.tv_description_info)
    TextView tvDescriptionInfo;
    @BindView(R.id.ll_images_info)
    LinearLayout llImagesInfo;
    @BindView(R.id.bt_open_map)
    Button btOpenMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate runs, so the bound
        // views are already filled when the base class's onCreate starts.
        setContentView(R.layout.activity_address_info);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        llLeft.setOnClickListener(this);
        btOpenMap.setOnClickListener(this);

    }

    @Override
    public void initData() {
        tvLeft.setText("派单列表");
        tvTitle.setText("地址详情");
        bean = (OrderInfoBean) getIntent().getSerializableExtra("bean");
        lng = bean.getAddressLng();
        lat = bean.getAddressLat();
        // Province, city and district are always joined with spaces, the street is added only when
        // present, and the detailed consignee address comes last. For example, "A B C", then " D",
        // then " 12 Road" gives "A B C D 12 Road".
        String addressInfo = bean.getAddressProvinceName() + " " + bean.getAddressCityName() + " " + bean.getAddressDistrictName();
        if (!BaseUtil.isEmpty(bean.getAddressStreetName())) {
            addressInfo = addressInfo + " " + bean.getAddressStreetName();
        }
        addressInfo = addressInfo + " " + bean.getConsigneeAddress();
        tvAddressInfo.setText(addressInfo);
        // ScrollingMovementMethod lets long address and description text scroll inside their
        // TextViews.
        tvAddressInfo.setMovementMethod(new ScrollingMovementMethod());
        tvDescriptionInfo.setText(bean.getAddressDescription());
        tvDescriptionInfo.setMovementMethod(new ScrollingMovementMethod());
        String addressImageURLs = bean.getAddressImageURLs();
        if (!BaseUtil.isEmpty(addressImageURLs)) {
            // The URL field is a comma-separated list, and each entry gets its own image view in
            // the row.
            final String[] photoArr = addressImageURLs.split(",");
            for (int i = 0; i < photoArr.length; i++) {
                ImageView imageView = new ImageView(this);
                // Width 0 with weight 1 makes the images share the row width equally; with three
                // photos, each takes a third.
                LinearLayout.LayoutParams imageParentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageParentParams.weight = 1;
                imageView.setLayoutParams(imageParentParams);
                llImagesInfo.addView(imageView);
                GlideLoadImageUtils.loadUrlImage(mContext, photoArr[i], imageView);
                // The loop index is captured, so a tap opens that same photo's URL in
                // ShowImageActivity with type "url".
                final Integer finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ShowImageActivity.class);
                        intent.putExtra("path", photoArr[finalI]);
                        intent.putExtra("type", "url");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_left);
                    }
                });
            }
        }

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.bt_open_map:
                // 使用MapNavigationHelper直接调用地图应用
                MapNavigationHelper.openNavigationToConsignee(this, bean, findViewById(R.id.ll_address_info));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
