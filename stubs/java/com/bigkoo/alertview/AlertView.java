// Stand-in for bigkoo AlertView (not served here): an AlertDialog with the title, the message, one
// button per destructive/other item (positions 0..n-1) and the cancel button (position -1).
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style { ActionSheet, Alert }

    public static final int CANCELPOSITION = -1;

    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> items = new ArrayList<>();
    private final Context context;
    private final OnItemClickListener listener;

    /**
     * The style argument is ignored and every style shows the same AlertDialog, whereas the real
     * AlertView lays out either a bottom action sheet or a centred alert.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        this.context = context;
        this.listener = onItemClickListener;
    }

    public void show() {
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setView(buttons);
        if (cancel != null) {
            builder.setNegativeButton(cancel, (d, which) -> click(CANCELPOSITION));
        }
        AlertDialog dialog = builder.create();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            Button button = new Button(context);
            button.setText(items.get(i));
            button.setOnClickListener(v -> {
                dialog.dismiss();
                click(position);
            });
            buttons.addView(button);
        }
        dialog.show();
    }

    private void click(int position) {
        if (listener != null) {
            listener.onItemClick(this, position);
        }
    }
}
