package com.brilalio.distribution.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.order.Activity_SortOrder;
import com.brilalio.distribution.bean.OrderInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J70: drag orders into a new order and save it (Activity_SortOrder, started with "dataList"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // all of the driver's rows on screen
public class SortOrderActivityTest {

    private List<String> before;

    @Before
    public void login() {
        Session.login();
        before = orderNos(taskList());
    }

    @After
    public void restore() {
        for (String no : before) {
            Stub.server().order(no).remove("sequenceId");
        }
    }

    @Test
    public void draggedOrderIsSavedAndTheNextListComesInIt() {
        Activity_SortOrder screen = open();
        RecyclerView rv = screen.findViewById(R.id.sv_task_list);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_sure).getVisibility());

        drag(rv, 0, 1);
        assertEquals(Arrays.asList(before.get(1), before.get(0)), rowOrderNos(rv).subList(0, 2));
        screen.findViewById(R.id.tv_sure).performClick();
        Ui.waitFor(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        List<String> saved = new ArrayList<>(before);
        saved.set(0, before.get(1));
        saved.set(1, before.get(0));
        assertEquals(saved, orderNos(taskList()));
        assertEquals(1, Stub.server().order(before.get(1)).get("sequenceId").getAsInt());
    }

    @Test
    public void savingAnUnchangedOrderKeepsIt() {
        Activity_SortOrder screen = open();
        RecyclerView rv = screen.findViewById(R.id.sv_task_list);
        drag(rv, 0, 1);
        drag(rv, 1, 0);
        assertEquals(before, rowOrderNos(rv));
        screen.findViewById(R.id.tv_sure).performClick();
        Ui.waitFor(screen::isFinishing);
        assertEquals(before, orderNos(taskList()));
        assertEquals(before.size(), Stub.server().order(before.get(before.size() - 1)).get("sequenceId").getAsInt());
    }

    /** The driver's task list as the task list tab loads it (assigned and in transit, by sequence). */
    private static ArrayList<OrderInfoBean> taskList() {
        return RetrofitUtil.getInstance().getServer().getTaskList("3,4", null, true, null).blockingFirst().getContent();
    }

    private Activity_SortOrder open() {
        Bundle b = new Bundle();
        b.putSerializable("dataList", taskList());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_SortOrder.class).putExtras(b);
        Activity_SortOrder screen = Robolectric.buildActivity(Activity_SortOrder.class, i).setup().get();
        RecyclerView rv = screen.findViewById(R.id.sv_task_list);
        assertEquals(before, rowOrderNos(rv));
        assertTrue(Ui.texts(rv.getChildAt(0)).contains(taskList().get(0).getConsigneeMerchantName()));
        return screen;
    }

    private static List<String> orderNos(List<OrderInfoBean> orders) {
        List<String> out = new ArrayList<>();
        for (OrderInfoBean o : orders) {
            out.add(o.getOrderNo());
        }
        return out;
    }

    /** The order numbers the rows show, top to bottom. */
    private static List<String> rowOrderNos(RecyclerView rv) {
        Ui.settle(50);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        rows.sort((a, b) -> Float.compare(a.getY(), b.getY()));
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            List<String> t = Ui.texts(row);
            out.add(t.get(2));
        }
        return out;
    }

    /** Long-presses the row at position from and drags it onto the row at position to. */
    private static void drag(RecyclerView rv, int from, int to) {
        View a = rv.findViewHolderForAdapterPosition(from).itemView, b = rv.findViewHolderForAdapterPosition(to).itemView;
        // just past the target row's far edge, and not past the list's edge (that would scroll it)
        float x = a.getX() + a.getWidth() / 2f, y = a.getY() + a.getHeight() / 2f;
        float toY = y + (to > from ? b.getBottom() + 4 - a.getBottom() : b.getTop() - 4 - a.getTop());
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)); // long press
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the drop animation
    }
}
