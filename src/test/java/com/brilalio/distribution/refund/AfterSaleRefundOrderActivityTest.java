/*
 * Opens AfterSaleRefundOrderActivity after login and checks the title count, row count and footer
 * as pages load on scroll, when the today preset is picked, including while a page is still
 * loading, and for a custom two-day range picked on the calendar dialog. Row counts come from the
 * adapter, so rows off screen count too.
 */
package com.brilalio.distribution.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.refund.AfterSaleRefundOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** After-sale orders by audit date range, 20 a page, more on scroll. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleRefundOrderActivityTest {

    private AfterSaleRefundOrderActivity a;

    @Before
    public void open() {
        Session.login();
        a = Robolectric.buildActivity(AfterSaleRefundOrderActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int rows() {
        // Reads the adapter rather than the laid-out children, so rows off screen are counted.
        return ((RecyclerView) a.findViewById(R.id.rv_after_sale)).getAdapter().getItemCount();
    }

    @Test
    public void recentWeekPagesOnScrollAndPresetsReload() {
        // seed: 22 orders audited in the last seven days, one of them today
        Ui.waitFor(() -> "售后单(22)".equals(text(R.id.tv_as_title)));
        // The first page holds 20 of the 22 orders.
        assertEquals(20, rows());
        RecyclerView rv = a.findViewById(R.id.rv_after_sale);
        // One large scroll reaches the end and asks for page 2, which brings the last 2 rows.
        rv.scrollBy(0, 100000);
        Ui.waitFor(() -> rows() == 22);
        assertEquals("没有更多了", text(R.id.tv_as_footer));

        a.findViewById(R.id.chip_today).performClick();
        Ui.waitFor(() -> "售后单(1)".equals(text(R.id.tv_as_title)));
        assertEquals(1, rows());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
        assertEquals(today + " 至 " + today, text(R.id.tv_as_date_range));
        assertTrue(Ui.texts(rv).contains("鲜果便利店"));
    }

    @Test
    public void presetPickedWhileAPageLoadsShowsTheNewRange() {
        Ui.waitFor(() -> rows() == 20);
        ((RecyclerView) a.findViewById(R.id.rv_after_sale)).scrollBy(0, 100000); // page 2 on its way
        a.findViewById(R.id.chip_today).performClick();
        Ui.waitFor(() -> "售后单(1)".equals(text(R.id.tv_as_title)));
        // Gives the late page 2 time to arrive; one row afterwards shows it was not added to the
        // new range.
        Ui.settle(300);
        assertEquals(1, rows());
    }

    @Test
    public void customRangeWithoutOrdersShowsAnEmptyList() {
        Ui.waitFor(() -> rows() == 20);
        a.findViewById(R.id.tv_as_date_range).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Three taps back lands on a month with no seeded orders.
        for (int i = 0; i < 3; i++) {
            d.findViewById(R.id.tv_as_cal_prev).performClick();
        }
        // the month shown, "yyyy / MM", three months before any seeded order
        String[] ym = ((TextView) d.findViewById(R.id.tv_as_cal_month)).getText().toString().split(" / ");
        Calendar first = Calendar.getInstance();
        first.clear();
        // Calendar months count from 0, hence the minus one on the shown month.
        first.set(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]) - 1, 1);
        View cal = d.findViewById(R.id.as_range_calendar);
        // Lets the calendar lay out first, so tapCell gets a nonzero width.
        Ui.settle(50);
        // DAY_OF_WEEK runs from Sunday = 1, so with weeks starting on Sunday this is the count of
        // blank cells before the 1st; a month starting on Wednesday (4) puts the 1st at cell 3.
        int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
        tapCell(cal, offset);      // the 1st
        tapCell(cal, offset + 1);  // the 2nd
        d.findViewById(R.id.tv_as_cal_confirm).performClick();

        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String begin = ymd.format(first.getTime());
        // The end of the range is the day after the first tapped date.
        first.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(begin + " 至 " + ymd.format(first.getTime()), text(R.id.tv_as_date_range));
        Ui.waitFor(() -> rows() == 0 && "没有更多了".equals(text(R.id.tv_as_footer)));
        // With no orders the title drops its count altogether.
        assertEquals("售后单", text(R.id.tv_as_title));
    }

    private static void tapCell(View cal, int index) {
        // Cells are taken as square, width/7 on each side; with a width of 700, index 9 gives cell
        // 100, x = 250 and y = 150.
        float cell = cal.getWidth() / 7f;
        float x = (index % 7 + 0.5f) * cell;
        float y = (index / 7 + 0.5f) * cell;
        long t = SystemClock.uptimeMillis();
        // A DOWN then an UP at the same point, 50 ms apart, forms a tap on the cell's centre.
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
