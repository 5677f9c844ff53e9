/*
 * Shows a bottom, screen-wide dialog with a RangeCalendarMonthView and reports the chosen day
 * range through Callback. show seeds the selection from the optional initial yyyy-MM-dd strings. A
 * missing end is filled from the other one, or, when both are missing, from the recentWeek preset
 * of AfterSaleDateRanges. The previous, next and today buttons only change the displayed month and
 * refresh the title. Confirming orders the two days, clamps them to today and passes them as
 * strings, then the dialog closes.
 */
package com.brilalio.distribution.activity.refund;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brilalio.distribution.R;
import com.brilalio.distribution.selectordate.ScreenUtil;
import com.brilalio.distribution.utils.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 「自定义日期范围」：底部弹窗 + {@link RangeCalendarMonthView}，顶栏按钮切换上月/下月。
 */
public final class AfterSaleRangeCalendarDialog {

    private AfterSaleRangeCalendarDialog() {
    }

    public interface Callback {
        /**
         * 至少选定开始日期；仅选一天时 beginDate 与 endDate 相同。
         */
        void onConfirm(String beginYmd, String endYmd);
    }

    /**
     * @param initialBeginYmd 打开时回显的开始日（yyyy-MM-dd），可选；与 {@code initialEndYmd} 都为空时用「最近七天」预设
     * @param initialEndYmd   打开时回显的结束日（yyyy-MM-dd），可选
     * @param callback        确认后回调
     */
    public static void show(Context context, String initialBeginYmd, String initialEndYmd, Callback callback) {
        // Without a context or a callback, no dialog is built and nothing is reported.
        if (context == null || callback == null) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.time_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_after_sale_range_calendar);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = w.getAttributes();
            // The width is set to the full screen width, and the gravity set above pins the dialog
            // to the bottom.
            lp.width = ScreenUtil.getInstance(context).getScreenWidth();
            w.setAttributes(lp);
        }

        RangeCalendarMonthView rangeCalendarMonthView = dialog.findViewById(R.id.as_range_calendar);
        TextView tvMonth = dialog.findViewById(R.id.tv_as_cal_month);
        TextView tvPrev = dialog.findViewById(R.id.tv_as_cal_prev);
        TextView tvNext = dialog.findViewById(R.id.tv_as_cal_next);
        TextView tvToday = dialog.findViewById(R.id.tv_as_cal_today);
        TextView tvCancel = dialog.findViewById(R.id.tv_as_cal_cancel);
        TextView tvConfirm = dialog.findViewById(R.id.tv_as_cal_confirm);

        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar sel0 = null;
        Calendar sel1 = null;
        // A string that fails to parse leaves its Calendar holding the current moment, because the
        // instance is created before parse; a failure on the begin string also skips parsing the
        // end.
        try {
            if (initialBeginYmd != null && !initialBeginYmd.isEmpty()) {
                sel0 = Calendar.getInstance(Locale.US);
                sel0.setTime(ymd.parse(initialBeginYmd));
                strip(sel0);
            }
            if (initialEndYmd != null && !initialEndYmd.isEmpty()) {
                sel1 = Calendar.getInstance(Locale.US);
                sel1.setTime(ymd.parse(initialEndYmd));
                strip(sel1);
            }
        } catch (ParseException ignored) {
            // 解析失败时保留已创建的日历对象
        }
        // Missing sides are filled so both are non-null below. With neither given, the last seven
        // days are used, or today for both if that preset cannot be parsed; with only one given,
        // the selection is a single day.
        if (sel0 == null && sel1 == null) {
            Calendar todayCal = Calendar.getInstance(Locale.US);
            strip(todayCal);
            String[] preset = AfterSaleDateRanges.rangeForPreset("recentWeek");
            try {
                sel0 = Calendar.getInstance(Locale.US);
                sel0.setTime(ymd.parse(preset[0]));
                strip(sel0);
                sel1 = Calendar.getInstance(Locale.US);
                sel1.setTime(ymd.parse(preset[1]));
                strip(sel1);
            } catch (ParseException ignored) {
                sel0 = (Calendar) todayCal.clone();
                sel1 = (Calendar) todayCal.clone();
            }
        } else if (sel0 != null && sel1 == null) {
            sel1 = (Calendar) sel0.clone();
        } else if (sel0 == null) {
            sel0 = (Calendar) sel1.clone();
        }

        // The view opens on the start day's month.
        rangeCalendarMonthView.setMonth(sel0.get(Calendar.YEAR), sel0.get(Calendar.MONTH));
        rangeCalendarMonthView.setSelection(sel0, sel1);
        tvMonth.setText(formatMonthTitle(sel0.get(Calendar.YEAR), sel0.get(Calendar.MONTH)));

        // Shared by the navigation buttons to keep the title in step with the month the view
        // shows.
        Runnable refreshTitle = () -> tvMonth.setText(formatMonthTitle(
                rangeCalendarMonthView.getDisplayYear(),
                rangeCalendarMonthView.getDisplayMonth()));

        tvPrev.setOnClickListener(v -> {
            int y = rangeCalendarMonthView.getDisplayYear();
            int mo = rangeCalendarMonthView.getDisplayMonth() - 1;
            // Months are 0-based, so stepping back from January (0) gives -1, which wraps to
            // December of the previous year.
            if (mo < 0) {
                mo = Calendar.DECEMBER;
                y--;
            }
            rangeCalendarMonthView.setMonth(y, mo);
            refreshTitle.run();
        });
        tvNext.setOnClickListener(v -> {
            int y = rangeCalendarMonthView.getDisplayYear();
            int mo = rangeCalendarMonthView.getDisplayMonth() + 1;
            // Stepping past December wraps to January of the next year.
            if (mo > Calendar.DECEMBER) {
                mo = Calendar.JANUARY;
                y++;
            }
            rangeCalendarMonthView.setMonth(y, mo);
            refreshTitle.run();
        });
        // Today only moves the display to the current month; the selection is unchanged.
        tvToday.setOnClickListener(v -> {
            Calendar t = Calendar.getInstance(Locale.US);
            strip(t);
            rangeCalendarMonthView.setMonth(t.get(Calendar.YEAR), t.get(Calendar.MONTH));
            refreshTitle.run();
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            Calendar a = rangeCalendarMonthView.getRangeStart();
            // With no start chosen, a toast asks for a date and the dialog stays open.
            if (a == null) {
                CustomToast.show(context, "请选择日期", Toast.LENGTH_SHORT);
                return;
            }
            Calendar bEnd = rangeCalendarMonthView.getRangeEnd();
            if (bEnd == null) {
                // No end means a single day, so the end becomes a copy of the start.
                bEnd = (Calendar) a.clone();
            }
            // The earlier day becomes the start regardless of tap order.
            Calendar start = a.before(bEnd) ? a : bEnd;
            Calendar end = a.before(bEnd) ? bEnd : a;
            Calendar todayLimit = Calendar.getInstance(Locale.US);
            strip(todayLimit);
            // Both ends are clamped to today, so future days never reach the callback. For
            // example, three days ago to two days ahead becomes three days ago to today, and a
            // range wholly in the future collapses to today.
            if (start.after(todayLimit)) {
                start = (Calendar) todayLimit.clone();
            }
            if (end.after(todayLimit)) {
                end = (Calendar) todayLimit.clone();
            }
            if (start.after(end)) {
                Calendar tmp = start;
                start = end;
                end = tmp;
            }
            try {
                // The finally block closes the dialog even if the callback throws.
                callback.onConfirm(ymd.format(start.getTime()), ymd.format(end.getTime()));
            } finally {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private static String formatMonthTitle(int year, int month0) {
        // month0 is 0-based, so 0 prints as 01.
        return String.format(Locale.CHINA, "%d / %02d", year, month0 + 1);
    }

    /**
     * Midnight-aligned values let before and after compare whole days.
     */
    private static void strip(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }
}
