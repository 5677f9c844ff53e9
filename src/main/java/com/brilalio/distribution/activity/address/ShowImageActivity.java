/*
 * Shows one address photo full screen. initWidget inflates the layout and sends clicks on both the
 * frame and the image to widgetClick, which closes the screen. initData then loads the path from
 * the intent through GlideLoadImageUtils.
 */
package com.brilalio.distribution.activity.address;

import android.view.View;
import android.widget.ImageView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.base.BaseActivity;
import com.brilalio.distribution.utils.GlideLoadImageUtils;

import java.io.File;

/**
 * 查看单张地址照片：extra "path" 为图片地址，"type" 为 "url"（网络图片）或 "filePath"（本地文件）。点击关闭。
 */
public class ShowImageActivity extends BaseActivity {

    private ImageView ivShowImage;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_show_image);
        ivShowImage = findViewById(R.id.iv_show_image);
        findViewById(R.id.fl_show_image).setOnClickListener(this);
        ivShowImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String path = getIntent().getStringExtra("path");
        // Only the exact type filePath is loaded as a local File; any other or absent type is
        // passed on as a URL string. This step uses ivShowImage, so initWidget must run first.
        if ("filePath".equals(getIntent().getStringExtra("type"))) {
            GlideLoadImageUtils.loadUrlImage(mContext, new File(path), ivShowImage);
        } else {
            GlideLoadImageUtils.loadUrlImage(mContext, path, ivShowImage);
        }
    }

    @Override
    public void widgetClick(View v) {
        finish();
    }
}
