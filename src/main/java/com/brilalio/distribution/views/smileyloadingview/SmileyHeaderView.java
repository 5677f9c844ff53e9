package com.brilalio.distribution.views.smileyloadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilalio.distribution.R;

/**
 * XRefreshView 的下拉刷新头：转圈 + 「正在刷新...」，高 60dp（XRefreshView 按头部自身高度展开）。
 */
public class SmileyHeaderView extends LinearLayout {

    public SmileyHeaderView(Context context) {
        this(context, null);
    }

    public SmileyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * density));

        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (22 * density);
        addView(progressBar, new LayoutParams(size, size));

        TextView text = new TextView(context);
        text.setText("正在刷新...");
        text.setTextColor(getResources().getColor(R.color.widget_text_sub));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (8 * density);
        addView(text, lp);
    }
}
