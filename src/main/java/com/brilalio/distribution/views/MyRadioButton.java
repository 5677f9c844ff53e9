/*
 * A RadioButton that draws an unread-count badge on top of its normal drawing. The two setters
 * store the flag and the count and invalidate. onDraw draws only when the flag is on and the count
 * is positive, placing a red pill at the top-right of the top icon with white centred text. The
 * paints are configured once, at construction.
 */
package com.brilalio.distribution.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.brilalio.distribution.R;

/**
 * 底部导航的 RadioButton，可在图标右上角画红色数字角标（超过 99 显示 99+）。
 */
public class MyRadioButton extends AppCompatRadioButton {
    private boolean isShowMessageNum;
    private int messageNum;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyRadioButton(Context context) {
        super(context);
        initPaint();
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        circlePaint.setColor(getResources().getColor(R.color.widget_badge_red));
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10sp is turned into pixels with scaledDensity, so the badge text follows the user's font
        // scale.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIsShowMessageNum(boolean isShowMessageNum) {
        this.isShowMessageNum = isShowMessageNum;
        invalidate();
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isShowMessageNum || messageNum <= 0) {
            return;
        }
        // Counts above 99 are capped only in the text; the stored count is unchanged.
        String text = messageNum > 99 ? "99+" : String.valueOf(messageNum);
        float density = getResources().getDisplayMetrics().density;
        float radius = 8 * density;
        float textWidth = textPaint.measureText(text);
        // The pill is at least a circle of 16dp across and widens for longer text; at density 2
        // the radius is 16px, so one digit gives 32px, and "99+" measuring 30px gives 30 + 16 =
        // 46px.
        float badgeWidth = Math.max(radius * 2, textWidth + 8 * density);
        // The badge sits at the top-right corner of the top drawable (the tab icon), or of the
        // button when there is none.
        Drawable top = getCompoundDrawables()[1];
        float cx;
        float cy;
        if (top != null) {
            // A horizontally centred icon's right edge lies at half the view width plus half the
            // icon width, so the badge centre goes there, half a radius below the top padding.
            cx = getWidth() / 2f + top.getBounds().width() / 2f;
            cy = getPaddingTop() + radius / 2f;
        } else {
            cx = getWidth() - badgeWidth / 2f;
            cy = radius;
        }
        // These clamps keep the whole pill inside the view: the centre moves left so the right
        // edge stays within the width, and down so the top does not go above 0.
        cx = Math.min(cx, getWidth() - badgeWidth / 2f);
        cy = Math.max(cy, radius);
        canvas.drawRoundRect(cx - badgeWidth / 2f, cy - radius, cx + badgeWidth / 2f, cy + radius,
                radius, radius, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moving the baseline by minus half of ascent plus descent centres the glyphs vertically
        // on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
