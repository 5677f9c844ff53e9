/*
 * Opens PrintTallySheetActivity from a plain intent, connects a BlePrinter through the picker,
 * prints tickets for two chosen customers, then prints the summary checklist in each of three
 * scopes and reads back what the printer received. Each checklist is read from the printer's byte
 * count taken before that print, so text from earlier tickets or scopes is left out. tearDown
 * releases the shared printer connection; no stub orders are edited, so none are restored.
 */
package com.brilalio.distribution.print;

import static org.junit.Assert.assertEquals;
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

import java.util.Arrays;
import java.util.List;

/** The tally sheet opened as the task list opens it: tickets of the chosen orders, then the checklist by scope. */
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

    /**
     * Finds the row from its customer line and ticks that row's checkbox, not the row itself.
     */
    private static void choose(View root, String customerLine) {
        PrintFixture.rowWithText(root, customerLine).findViewById(R.id.cb_select).performClick();
    }

    /** Prints the checklist in the scope of this row of the scope dialog; the lines the printer gets. */
    private static List<String> printChecklist(PrintTallySheetActivity sheet, BlePrinter printer, int scopeRow) {
        // The byte offset and the toast count are taken before the click, so the wait and the
        // readback cover only this print.
        int before = printer.size();
        int toasts = ShadowToast.shownToastCount();
        sheet.mBinding.btnPrintSummarySheet.performClick();
        Dialog scope = ShadowDialog.getLatestDialog();
        // scopeRow is the view id of a choice inside the scope dialog, such as R.id.ll_scope_all.
        scope.findViewById(scopeRow).performClick();
        scope.findViewById(R.id.tv_scope_confirm).performClick();
        // Waits for any new toast rather than for its text, because the same text appears again
        // for each scope.
        Ui.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("已发送点货单打印", ShadowToast.getTextOfLatestToast());
        return Arrays.asList(printer.textFrom(before).split("\n"));
    }

    private static boolean hasLineEnding(List<String> lines, String end) {
        return lines.stream().anyMatch(l -> l.endsWith(end));
    }

    @Test
    public void printsTheChosenOrdersThenTheChecklistInEachScope() {
        // Its address differs from the printer in the order-print tests.
        BlePrinter printer = new BlePrinter("PT-210", "00:11:22:33:44:66");
        PrintTallySheetActivity sheet = Robolectric.buildActivity(PrintTallySheetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrintTallySheetActivity.class)).setup().get();
        View root = sheet.mBinding.getRoot();
        Ui.waitFor(() -> Ui.withText(root, "鲜果便利店 王小姐 - 13900000011") != null
                && Ui.withText(root, "老赵餐馆 赵先生 - 13900000012") != null);
        // Connecting only after both customers are listed keeps the picker from opening over a
        // list that is still loading.
        PrintFixture.connect(sheet, sheet.mBinding.tvConnectPrinter, "printer_pick_print_tally", printer);

        choose(root, "鲜果便利店 王小姐 - 13900000011");
        choose(root, "老赵餐馆 赵先生 - 13900000012");
        sheet.mBinding.btnPrintSelected.performClick();
        Ui.waitFor(() -> "已发送打印".equals(ShadowToast.getTextOfLatestToast()));
        // Split on LF: a line for each order number and each item (after its size command).
        String text = printer.textFrom(0);
        // Both tickets arrive in one stream; a line starting with an order number marks each
        // ticket.
        List<String> tickets = Arrays.asList(text.split("\n"));
        assertTrue(text, tickets.stream().anyMatch(l -> l.startsWith("SO1001 | "))
                && tickets.stream().anyMatch(l -> l.startsWith("SO1002 | ")));
        assertTrue(text, hasLineEnding(tickets, "冷冻鸡翅-") && hasLineEnding(tickets, "速冻水饺-")
                && hasLineEnding(tickets, "冷鲜猪肉-"));

        // One entry per specification; 冷鲜猪肉 comes in 件 (full box), the others in 袋, named with their unit.
        List<String> all = printChecklist(sheet, printer, R.id.ll_scope_all);
        assertTrue(String.join("\n", all), all.contains("冷鲜猪肉")
                && hasLineEnding(all, "(袋)冷冻鸡翅") && hasLineEnding(all, "(袋)速冻水饺"));
        // Full-box scope keeps only 冷鲜猪肉, and non-full-box keeps only the 袋 items, so together the
        // two match the all scope.
        List<String> fullBox = printChecklist(sheet, printer, R.id.ll_scope_full_box);
        assertTrue(String.join("\n", fullBox), fullBox.contains("冷鲜猪肉")
                && !hasLineEnding(fullBox, "冷冻鸡翅") && !hasLineEnding(fullBox, "速冻水饺"));
        List<String> nonFullBox = printChecklist(sheet, printer, R.id.ll_scope_non_full_box);
        assertTrue(String.join("\n", nonFullBox), !hasLineEnding(nonFullBox, "冷鲜猪肉")
                && hasLineEnding(nonFullBox, "(袋)冷冻鸡翅") && hasLineEnding(nonFullBox, "(袋)速冻水饺"));
    }
}
