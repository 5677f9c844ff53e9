/*
 * A vertical LinearLayout that inflates its own row layout into itself in both constructors and
 * exposes chainable setters for the row text and the top and bottom dividers.
 */
package com.brilalio.distribution.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalio.distribution.R;

/**
 * 设置页的一行：左侧文字，右侧箭头，上下可选分隔线。init(文字) 后可链式 showDivider。
 */
public class MyOneLineView extends LinearLayout {
    private TextView tvText;
    private View dividerTop;
    private View dividerBottom;

    public MyOneLineView(Context context) {
        super(context);
        inflateContent(context);
    }

    public MyOneLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContent(context);
    }

    private void inflateContent(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot set to true adds the inflated views as children of this view, so
        // findViewById below finds them directly.
        LayoutInflater.from(context).inflate(R.layout.view_my_one_line, this, true);
        tvText = findViewById(R.id.tv_one_line_text);
        dividerTop = findViewById(R.id.v_one_line_divider_top);
        dividerBottom = findViewById(R.id.v_one_line_divider_bottom);
    }

    /**
     * Returns this so that calls chain, for example init(text).showDivider(false, true) to show
     * only the bottom line.
     */
    public MyOneLineView init(String text) {
        tvText.setText(text);
        return this;
    }

    public MyOneLineView showDivider(boolean showTopDivider, boolean showBottomDivider) {
        // GONE, unlike INVISIBLE, also removes the divider's height from the row.
        dividerTop.setVisibility(showTopDivider ? VISIBLE : GONE);
        dividerBottom.setVisibility(showBottomDivider ? VISIBLE : GONE);
        return this;
    }
}
