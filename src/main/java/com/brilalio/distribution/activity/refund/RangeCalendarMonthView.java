/*
 * Draws one month as a fixed 7-by-6 grid of square day cells, Sunday first, and lets the user pick
 * an inclusive date range by tapping. setMonth chooses the month, and setSelection or taps set
 * rangeStart and rangeEnd. onDraw maps each cell index to a date, fills the cells inside the range
 * and picks a text paint from that state. The index-to-date mapping exists both in onDraw and in
 * dayAtCell, so the two must stay identical for a tap to hit the drawn day. Dates are compared
 * with their time fields zeroed, and days after today or outside the shown month can't be chosen.
 */
package com.brilalio.distribution.activity.refund;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

public class RangeCalendarMonthView extends View {

    /**
     * Called after every accepted tap, including the first tap that sets only a start;
     * setSelection does not call it.
     */
    public interface OnRangeChangeListener {
        void onRangeChanged();
    }

    /**
     * paintDay and paintDayOnRange draw day numbers on a plain or a filled cell; paintSub and
     * paintSubOnRange draw the today label in those same two cases.
     */
    private final Paint paintDay = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDayOnRange = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintSub = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintSubOnRange = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used for every cell that is not selectable: leading and trailing days of other months and
     * days after today.
     */
    private final Paint paintDim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintBgMiddle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintBgEdge = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * month uses Calendar's zero-based numbering, because isSelectableDay compares it with
     * Calendar.MONTH.
     */
    private int year;
    private int month;
    /**
     * Both null means no selection; a start with a null end means a range waiting for its second
     * tap.
     */
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private OnRangeChangeListener rangeChangeListener;

    /**
     * Set only in onMeasure; zero until the first measure pass, which onDraw checks.
     */
    private float cellW;
    private float cellH;

    private static final int COLS = 7;
    private static final int ROWS = 6;

    public RangeCalendarMonthView(Context context) {
        super(context);
        init(context);
    }

    public RangeCalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RangeCalendarMonthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Center alignment makes the x passed to drawText the middle of the cell.
        paintDay.setTextAlign(Paint.Align.CENTER);
        paintDay.setColor(0xFF333333);
        paintDay.setTextSize(sp(context, 16));

        paintDayOnRange.setTextAlign(Paint.Align.CENTER);
        paintDayOnRange.setColor(0xFFFFFFFF);
        paintDayOnRange.setTextSize(sp(context, 16));
        paintDayOnRange.setFakeBoldText(true);

        paintSub.setTextAlign(Paint.Align.CENTER);
        paintSub.setColor(0xFF999999);
        paintSub.setTextSize(sp(context, 10));

        paintSubOnRange.setTextAlign(Paint.Align.CENTER);
        paintSubOnRange.setColor(0xE6FFFFFF);
        paintSubOnRange.setTextSize(sp(context, 10));

        paintDim.setTextAlign(Paint.Align.CENTER);
        paintDim.setColor(0xFFBBBBBB);
        paintDim.setTextSize(sp(context, 16));

        // Background fills for inner range days and for the start and end days; anti-aliasing is
        // turned off on both.
        paintBgMiddle.setColor(0xFF3975C6);
        paintBgMiddle.setAntiAlias(false);

        paintBgEdge.setColor(0xFFE54D42);
        paintBgEdge.setAntiAlias(false);
    }

    /**
     * Converts scaled pixels to pixels with the display metrics, so text follows the user's font
     * scale.
     */
    private static float sp(Context c, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, c.getResources().getDisplayMetrics());
    }

    /**
     * The new month is only redrawn; the current selection is kept even if it lies in another
     * month.
     */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    public int getDisplayYear() {
        return year;
    }

    public int getDisplayMonth() {
        return month;
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        this.rangeChangeListener = listener;
    }

    /**
     * Inputs are cloned before stripTime, so the caller's Calendars are not changed; for example,
     * a start of tomorrow with a null end becomes today with a null end.
     */
    public void setSelection(Calendar startInclusive, Calendar endInclusive) {
        this.rangeStart = startInclusive == null ? null : (Calendar) startInclusive.clone();
        this.rangeEnd = endInclusive == null ? null : (Calendar) endInclusive.clone();
        stripTime(rangeStart);
        stripTime(rangeEnd);
        clampRangeToToday();
        invalidate();
    }

    /**
     * Returns copies, so a caller changing the result cannot alter the view's selection.
     */
    public Calendar getRangeStart() {
        return rangeStart == null ? null : (Calendar) rangeStart.clone();
    }

    public Calendar getRangeEnd() {
        return rangeEnd == null ? null : (Calendar) rangeEnd.clone();
    }

    /**
     * Mutates its argument; zeroing the time makes before/after comparisons compare dates only.
     */
    private static void stripTime(Calendar c) {
        if (c == null) {
            return;
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Midnight of the current day, used as the upper bound for selection and to find the today
     * cell.
     */
    private Calendar todayCalendar() {
        Calendar t = Calendar.getInstance(Locale.US);
        stripTime(t);
        return t;
    }

    // Future dates are pulled back to today, then start/end are put in order.
    private void clampRangeToToday() {
        Calendar today = todayCalendar();
        if (rangeStart != null && rangeStart.after(today)) {
            rangeStart = (Calendar) today.clone();
        }
        if (rangeEnd != null && rangeEnd.after(today)) {
            rangeEnd = (Calendar) today.clone();
        }
        if (rangeStart != null && rangeEnd != null && rangeStart.after(rangeEnd)) {
            Calendar t = rangeStart;
            rangeStart = rangeEnd;
            rangeEnd = t;
        }
    }

    /**
     * Also strips the time of the passed day in place; an in-month day that equals today counts as
     * selectable.
     */
    private boolean isSelectableDay(Calendar day, Calendar today) {
        stripTime(day);
        if (day.get(Calendar.YEAR) != year || day.get(Calendar.MONTH) != month) {
            return false;
        }
        return !day.after(today);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from the width alone: a width of 700 gives 100-pixel square cells and a
        // measured height of 600.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        cellW = w / (float) COLS;
        cellH = cellW;
        setMeasuredDimension(w, (int) (cellH * ROWS + 0.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first measure, cellW is 0 and nothing is drawn.
        if (cellW <= 0) {
            return;
        }
        Calendar firstDay = Calendar.getInstance(Locale.US);
        firstDay.set(year, month, 1);
        stripTime(firstDay);
        // Number of leading cells before day 1 (weeks start on Sunday).
        int offset = (firstDay.get(Calendar.DAY_OF_WEEK) - 1 + 7) % 7;
        int dim = firstDay.getActualMaximum(Calendar.DAY_OF_MONTH);

        Calendar start = orderedStart();
        Calendar end = orderedEnd();
        Calendar today = todayCalendar();

        for (int i = 0; i < COLS * ROWS; i++) {
            int gridRow = i / COLS;
            int gridCol = i % COLS;
            float left = gridCol * cellW;
            float top = gridRow * cellH;

            // If day 1 is a Wednesday, offset is 3, so cells 0 to 2 get dayNum -2, -1 and 0, and
            // cell 3 is day 1.
            int dayNum = i - offset + 1;
            Calendar cell = Calendar.getInstance(Locale.US);
            boolean thisMonth = dayNum >= 1 && dayNum <= dim;
            if (thisMonth) {
                cell.set(year, month, dayNum);
            } else if (dayNum < 1) {
                // Counting back from day 1: dayNum 0 adds -1 and lands on the last day of the
                // previous month, and dayNum -2 lands three days before the 1st.
                cell.set(year, month, 1);
                cell.add(Calendar.DAY_OF_MONTH, dayNum - 1);
            } else {
                // dayNum dim+1 adds one day to the last day and lands on the 1st of the next
                // month.
                cell.set(year, month, dim);
                cell.add(Calendar.DAY_OF_MONTH, dayNum - dim);
            }
            stripTime(cell);

            // Other-month cells are never selectable, so they get no fill even when their date
            // lies inside the range.
            boolean selectable = isSelectableDay(cell, today);

            // With only a start chosen, orderedEnd returns a copy of that start, so the start cell
            // matches both isStart and isEnd here and gets the edge fill.
            if (start != null && end != null && selectable) {
                if (!cell.before(start) && !cell.after(end)) {
                    boolean isStart = isSameDay(cell, start);
                    boolean isEnd = isSameDay(cell, end);
                    if (isStart && isEnd) {
                        drawFullEdge(canvas, left, top);
                    } else if (isStart) {
                        drawFullEdge(canvas, left, top);
                    } else if (isEnd) {
                        drawFullEdge(canvas, left, top);
                    } else {
                        drawMiddle(canvas, left, top);
                    }
                }
            } else if (start != null && rangeEnd == null && selectable && isSameDay(cell, start)) {
                drawFullEdge(canvas, left, top);
            }

            String txt = String.valueOf(cell.get(Calendar.DAY_OF_MONTH));
            float tx = left + cellW / 2f;
            // The day number baseline sits at 38% of the cell height, leaving room below it for
            // the today label at 72%.
            float ty = top + cellH * 0.38f;
            boolean onRangePaint = start != null && end != null && selectable
                    && !cell.before(start) && !cell.after(end);
            boolean single = start != null && rangeEnd == null && selectable && isSameDay(cell, start);
            boolean bgDrawn = onRangePaint || single;

            // White-on-fill text is used exactly where a background was drawn; all other cells are
            // dimmed.
            if (thisMonth && selectable) {
                if (bgDrawn) {
                    canvas.drawText(txt, tx, ty, paintDayOnRange);
                } else {
                    canvas.drawText(txt, tx, ty, paintDay);
                }
            } else {
                canvas.drawText(txt, tx, ty, paintDim);
            }

            // The label is drawn under the today cell even when that cell belongs to the
            // neighbouring month.
            if (isToday(cell, today)) {
                Paint pSub;
                if (bgDrawn && thisMonth) {
                    pSub = paintSubOnRange;
                } else {
                    pSub = paintSub;
                }
                canvas.drawText("今日", tx, top + cellH * 0.72f, pSub);
            }
        }
    }

    /**
     * Both fills cover the whole cell, so adjacent range cells form one continuous band.
     */
    private void drawFullEdge(Canvas canvas, float left, float top) {
        canvas.drawRect(left, top, left + cellW, top + cellH, paintBgEdge);
    }

    private void drawMiddle(Canvas canvas, float left, float top) {
        canvas.drawRect(left, top, left + cellW, top + cellH, paintBgMiddle);
    }

    /**
     * Both ordering helpers return copies, so onDraw can compare against them without touching the
     * stored fields; when start and end are equal, either order gives the same day.
     */
    private Calendar orderedStart() {
        if (rangeStart == null) {
            return null;
        }
        if (rangeEnd == null) {
            return (Calendar) rangeStart.clone();
        }
        return (Calendar) (rangeStart.before(rangeEnd) ? rangeStart : rangeEnd).clone();
    }

    private Calendar orderedEnd() {
        if (rangeStart == null) {
            return null;
        }
        if (rangeEnd == null) {
            return (Calendar) rangeStart.clone();
        }
        return (Calendar) (rangeStart.before(rangeEnd) ? rangeEnd : rangeStart).clone();
    }

    /**
     * Time of day is ignored, so this holds for any two moments on the same calendar day.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private boolean isToday(Calendar c, Calendar today) {
        return isSameDay(c, today);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed so the gesture keeps reaching this view; only ACTION_UP goes on
        // to pick a day.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                break;
            default:
                return true;
        }
        float x = event.getX();
        float y = event.getY();
        // Truncation maps a touch to its cell: with 100-pixel cells, x 250 and y 130 give column
        // 2, row 1, which is cell index 9.
        int col = (int) (x / cellW);
        int row = (int) (y / cellH);
        if (col < 0 || col >= COLS || row < 0 || row >= ROWS) {
            return true;
        }
        Calendar day = dayAtCell(row * COLS + col);
        if (day == null) {
            return true;
        }
        stripTime(day);
        // Taps on other-month or future cells are consumed but change nothing.
        if (!isSelectableDay(day, todayCalendar())) {
            return true;
        }
        onDayTapped(day);
        return true;
    }

    // First tap (or tap after a complete range) starts a new range; second tap closes it.
    private void onDayTapped(Calendar tapped) {
        if (rangeEnd != null) {
            rangeStart = (Calendar) tapped.clone();
            rangeEnd = null;
        } else if (rangeStart == null) {
            rangeStart = (Calendar) tapped.clone();
            rangeEnd = null;
        } else {
            rangeEnd = (Calendar) tapped.clone();
            // Tapping the 5th after a start on the 10th swaps them, giving a range from the 5th to
            // the 10th.
            if (rangeEnd.before(rangeStart)) {
                Calendar t = rangeStart;
                rangeStart = rangeEnd;
                rangeEnd = t;
            }
        }
        clampRangeToToday();
        invalidate();
        // The listener runs after the redraw is requested and can read the new range through the
        // getters.
        if (rangeChangeListener != null) {
            rangeChangeListener.onRangeChanged();
        }
    }

    /**
     * Reuses the firstDay instance as the result, and returns a date for every index, including
     * days of the neighbouring months.
     */
    private Calendar dayAtCell(int cellIndex) {
        Calendar firstDay = Calendar.getInstance(Locale.US);
        firstDay.set(year, month, 1);
        stripTime(firstDay);
        int offset = (firstDay.get(Calendar.DAY_OF_WEEK) - 1 + 7) % 7;
        int dim = firstDay.getActualMaximum(Calendar.DAY_OF_MONTH);
        int dayNum = cellIndex - offset + 1;
        Calendar cell = firstDay;
        if (dayNum >= 1 && dayNum <= dim) {
            cell.set(year, month, dayNum);
        } else if (dayNum < 1) {
            cell.set(year, month, 1);
            cell.add(Calendar.DAY_OF_MONTH, dayNum - 1);
        } else {
            cell.set(year, month, dim);
            cell.add(Calendar.DAY_OF_MONTH, dayNum - dim);
        }
        stripTime(cell);
        return cell;
    }
}
