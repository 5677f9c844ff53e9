/*
 * Bottom-sheet date picker whose optional start and end bounds are given as yyyy-MM-dd text. The
 * constructor parses the bounds once. show builds the dialog on first use, seeds the picker from
 * the target TextView or today, clamps that date into the bounds and opens the dialog. Confirm
 * formats the picked date, writes it to the TextView passed to the latest show call and passes it
 * to the handler.
 */
package com.brilalio.distribution.selectordate;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.brilalio.distribution.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择器：底部弹出，年月日滚轮，可选范围为 [startDate, endDate]（yyyy-MM-dd）。
 * 确定后把 yyyy-MM-dd 写到 show 传入的 TextView，并回调 ResultHandler（可为 null）。
 */
public class TimeSelector {
    /**
     * One pattern is used for the bounds, the TextView text and the confirmed result.
     */
    public static final String FORMAT_STR = "yyyy-MM-dd";

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    /**
     * null when the matching constructor string is blank or unparsable, which leaves that side of
     * the range open.
     */
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    /**
     * Built once and reused, so the min and max dates always stay those given at construction.
     */
    private Dialog dialog;
    private DatePicker datePicker;
    /**
     * Replaced on every show; confirm writes into whichever view was passed last.
     */
    private TextView target;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.startCalendar = parse(startDate);
        this.endCalendar = parse(endDate);
    }

    /**
     * 弹出选择器；初始值为 textView 里的日期，解析不了时为今天（都限制在可选范围内）
     */
    public void show(TextView textView) {
        if (context == null) {
            return;
        }
        this.target = textView;
        if (dialog == null) {
            initDialog();
        }
        // Text that is not in yyyy-MM-dd form, or that has an out-of-range month or day, fails the
        // strict parse and falls back to today.
        Calendar initial = textView != null ? parse(textView.getText().toString()) : null;
        if (initial == null) {
            initial = Calendar.getInstance();
        }
        // A seed before the start moves to the start and one after the end moves to the end;
        // clones keep the stored bounds from being shared with the local variable.
        if (startCalendar != null && initial.before(startCalendar)) {
            initial = (Calendar) startCalendar.clone();
        }
        if (endCalendar != null && initial.after(endCalendar)) {
            initial = (Calendar) endCalendar.clone();
        }
        // DatePicker months are zero-based like Calendar.MONTH, so the fields pass through
        // unchanged.
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.WidgetDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_time_selector);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Using the full screen width makes the bottom sheet span edge to edge.
            lp.width = ScreenUtil.getInstance(context).getScreenWidth();
            window.setAttributes(lp);
        }
        datePicker = dialog.findViewById(R.id.dp_time_selector);
        // Max is set before min so that a min later than the picker's default max is accepted.
        if (endCalendar != null) {
            // Both bounds are epoch milliseconds of the parsed day in the default time zone.
            datePicker.setMaxDate(endCalendar.getTimeInMillis());
        }
        if (startCalendar != null) {
            datePicker.setMinDate(startCalendar.getTimeInMillis());
        }
        View cancel = dialog.findViewById(R.id.tv_time_selector_cancel);
        View confirm = dialog.findViewById(R.id.tv_time_selector_confirm);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            // clear() drops the current time of day and other fields before only the picked year,
            // month and day are set.
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            String time = new SimpleDateFormat(FORMAT_STR, Locale.CHINA).format(c.getTime());
            dialog.dismiss();
            if (target != null) {
                target.setText(time);
            }
            // The handler is optional; the TextView has already been updated by this point.
            if (handler != null) {
                handler.handle(time);
            }
        });
    }

    /**
     * Returns null for null, blank or non-matching text; otherwise the trimmed text is parsed into
     * a Calendar in the default time zone.
     */
    private static Calendar parse(String date) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_STR, Locale.CHINA);
            // Strict parsing rejects out-of-range fields, such as month 13 or day 31 in a 30-day
            // month, instead of rolling them forward.
            sdf.setLenient(false);
            Date d = sdf.parse(date.trim());
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            return c;
        } catch (ParseException e) {
            return null;
        }
    }
}
