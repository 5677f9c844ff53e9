/*
 * Adds the status bar height to a root view's own top padding through a window-insets listener.
 */
package com.brilalio.distribution.utils;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Fragment 根布局避开状态栏
 */
public class FragmentInsetHelper {

    /**
     * 根布局顶部内边距 = 布局原有 paddingTop + 状态栏高度；每次 insets 变化都按原值重新计算，不会累加
     */
    public static void applyStatusBarPaddingTop(View root) {
        if (root == null) {
            return;
        }
        // Captured once when the helper is applied; every inset pass adds to this base, so the
        // height is never counted twice.
        final int originalTop = root.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingLeft(), originalTop + bars.top, v.getPaddingRight(), v.getPaddingBottom());
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
        // Requesting insets makes the listener run even when the view was attached before it was
        // set.
        ViewCompat.requestApplyInsets(root);
    }
}
