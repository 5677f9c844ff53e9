/*
 * Builds a bottom-anchored dialog from the stored title, item labels and listener each time show()
 * runs. The setters only record state. show() inflates a fresh view, adds one 50dp row per item
 * with 1px dividers, and wires item clicks to dismiss-then-select and every other way of closing
 * to onCancel. The dialog field holds the last dialog created, so calling show() again while it is
 * visible does nothing.
 */
package com.brilalio.distribution.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalio.distribution.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单：标题（可选）、菜单项、取消。点菜单项回调 onItemSelected(下标, 文字)，
 * 点取消、返回键或外部回调 onCancel。菜单项在 show() 时按 addMenuItem 的顺序生成。
 */
public class ActionSheet {

    public interface MenuListener {
        void onItemSelected(int position, String item);

        void onCancel();
    }

    private final Context context;
    /**
     * Nothing in the class removes items, so calling addMenuItem again on a reused sheet appends
     * to the earlier labels.
     */
    private final List<String> items = new ArrayList<>();
    private String title;
    private MenuListener menuListener;
    private Dialog dialog;

    public ActionSheet(Context context) {
        this.context = context;
    }

    public ActionSheet setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionSheet addMenuItem(String item) {
        items.add(item);
        return this;
    }

    public ActionSheet setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
        return this;
    }

    public void show() {
        // This only blocks stacking a second visible dialog; after a dismissal, a new dialog is
        // built that picks up any items added since.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null, false);
        TextView tvTitle = root.findViewById(R.id.tv_action_sheet_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        LinearLayout llItems = root.findViewById(R.id.ll_action_sheet_items);

        dialog = new Dialog(context, R.style.ActionSheetDialog);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final String item = items.get(i);
            // A divider precedes each item except the first when there is no title; title plus two
            // items gives divider, item, divider, item, and no title gives item, divider, item.
            if (i > 0 || !TextUtils.isEmpty(title)) {
                View divider = new View(context);
                divider.setBackgroundColor(context.getResources().getColor(R.color.widget_divider));
                llItems.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView tv = new TextView(context);
            tv.setText(item);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(context.getResources().getColor(R.color.widget_button_blue));
            tv.setOnClickListener(v -> {
                // dismiss(), unlike cancel(), does not reach the cancel listener.
                dialog.dismiss();
                if (menuListener != null) {
                    menuListener.onItemSelected(position, item);
                }
            });
            // The row height is 50dp in pixels; at density 3.0 that is 150px.
            llItems.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (50 * density)));
        }
        // cancel(), unlike dismiss(), fires the cancel listener set below, so the cancel button
        // reports onCancel.
        root.findViewById(R.id.tv_action_sheet_cancel).setOnClickListener(v -> dialog.cancel());

        dialog.setContentView(root);
        // An outside touch and the back key both cancel the dialog, so both also reach onCancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(d -> {
            if (menuListener != null) {
                menuListener.onCancel();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity plus MATCH_PARENT width makes the sheet span the bottom edge of the
            // screen.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }
}
