/*
 * Adds a tappable clear icon to the right drawable slot of an EditText. init captures the icon
 * once; then a focus listener and a text watcher put it into that slot or take it out, and
 * onTouchEvent treats an ACTION_UP over the slot as a request to clear. The hasFocus field is
 * shared by the focus listener and the watcher, so text changes while unfocused never show the
 * icon.
 */
package com.brilalio.distribution.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.brilalio.distribution.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示「×」，点它清空内容。
 * 布局里给了 drawableRight 时用它作清除图标。
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * The icon is kept here even while hidden; the right slot itself is null whenever it is
     * hidden.
     */
    private Drawable mClearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 is the right drawable in left, top, right, bottom order; it must be read before
        // setClearIconVisible(false) empties that slot.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.widget_clear_icon);
        }
        if (mClearDrawable != null) {
            // setCompoundDrawables draws nothing without bounds, so they are set once here to the
            // icon's natural size.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        setOnFocusChangeListener((v, focus) -> {
            hasFocus = focus;
            setClearIconVisible(focus && length() > 0);
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A setText while unfocused changes the text without touching the icon.
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A tap released inside the icon's horizontal span clears the text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the live slot, not mClearDrawable, means taps do nothing while the icon is
        // hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon spans from where the total right padding (padding, icon and drawable
            // padding) starts to where the plain right padding starts; width 500, total 80,
            // padding 20 accepts x strictly between 420 and 480.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // setText fires onTextChanged, which hides the icon because the length is now 0;
                // the event still goes to super below.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] ds = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(ds[0], ds[1], right, ds[3]);
    }
}
