package com.brilalio.distribution.print;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.PrintTallySheetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tally sheet (J41) opened as the task list opens it: tickets of the chosen orders, then the checklist by scope. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PrintTallySheetActivityTest {

    @Before
    public void setUp() {
        Session.login();
    }

    @After
    public void tearDown() {
        PrintFixture.disconnect();
    }

    private static void choose(View root, String customerLine) {
        PrintFixture.rowWithText(root, customerLine).findViewById(R.id.cb_select).performClick();
    }

    @Test
    public void printsTheChosenOrdersThenTheChecklistInTheChosenScope() {
        BlePrinter printer = new BlePrinter("PT-210", "00:11:22:33:44:66");
        PrintTallySheetActivity sheet = Robolectric.buildActivity(PrintTallySheetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrintTallySheetActivity.class)).setup().get();
        View root = sheet.mBinding.getRoot();
        Ui.waitFor(() -> Ui.withText(root, "鲜果便利店 王小姐 - 13900000011") != null
                && Ui.withText(root, "老赵餐馆 赵先生 - 13900000012") != null);
        PrintFixture.connect(sheet, sheet.mBinding.tvConnectPrinter, "printer_pick_print_tally", printer);

        choose(root, "鲜果便利店 王小姐 - 13900000011");
        choose(root, "老赵餐馆 赵先生 - 13900000012");
        sheet.mBinding.btnPrintSelected.performClick();
        Ui.waitFor(() -> "已发送打印".equals(ShadowToast.getTextOfLatestToast()));
        String tickets = printer.textFrom(0);
        assertTrue(tickets, tickets.contains("SO1001") && tickets.contains("SO1002") && tickets.contains("冷鲜猪肉"));

        int before = printer.size();
        sheet.mBinding.btnPrintSummarySheet.performClick();
        Dialog scope = ShadowDialog.getLatestDialog();
        scope.findViewById(R.id.ll_scope_non_full_box).performClick();
        scope.findViewById(R.id.tv_scope_confirm).performClick();
        Ui.waitFor(() -> "已发送点货单打印".equals(ShadowToast.getTextOfLatestToast()));
        // One line per specification, summed over the two orders.
        String checklist = printer.textFrom(before);
        assertTrue(checklist, checklist.contains("冷冻鸡翅") && checklist.contains("速冻水饺") && checklist.contains("冷鲜猪肉"));
    }
}
