/*
 * Shows a dialog for choosing which part of the checklist to print. The choice is kept in a
 * one-element array shared by the click listeners and a ChecklistPrintScopeRefresh runnable.
 * Tapping a row or its radio button stores that scope and runs the refresh, which calls
 * showSelection to check the matching button and mark its row selected. Confirm dismisses the
 * dialog and reports the stored scope; cancel and outside touch report nothing.
 */
package com.brilalio.distribution.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.brilalio.distribution.R;
import com.brilalio.distribution.printer.ChecklistPrintScope;

/**
 * 点货单（总清单）打印范围选择：全部 / 仅整件 / 仅非整件，默认全部。
 * 点「打印」关闭弹窗并回调所选范围；「取消」或返回键不回调。
 */
public class ChecklistPrintScopeDialog {

    public interface OnScopeSelectedListener {
        void onScopeSelected(ChecklistPrintScope scope);
    }

    public static void show(Activity activity, OnScopeSelectedListener listener) {
        // A missing or finishing activity shows nothing, and the listener is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.WidgetDialogStyle);
        dialog.setContentView(R.layout.dialog_checklist_print_scope);
        dialog.setCanceledOnTouchOutside(true);

        RadioButton rbAll = dialog.findViewById(R.id.rb_scope_all);
        RadioButton rbFullBox = dialog.findViewById(R.id.rb_scope_full_box);
        RadioButton rbNonFullBox = dialog.findViewById(R.id.rb_scope_non_full_box);
        View rowAll = dialog.findViewById(R.id.ll_scope_all);
        View rowFullBox = dialog.findViewById(R.id.ll_scope_full_box);
        View rowNonFullBox = dialog.findViewById(R.id.ll_scope_non_full_box);
        // One-element array so the click listeners and the refresh runnable share the choice.
        final ChecklistPrintScope[] selected = {ChecklistPrintScope.ALL};
        final Runnable refresh = new ChecklistPrintScopeRefresh(
                rbAll, selected, rbFullBox, rbNonFullBox, rowAll, rowFullBox, rowNonFullBox);

        bindChoice(rowAll, rbAll, ChecklistPrintScope.ALL, selected, refresh);
        bindChoice(rowFullBox, rbFullBox, ChecklistPrintScope.FULL_BOX, selected, refresh);
        bindChoice(rowNonFullBox, rbNonFullBox, ChecklistPrintScope.NON_FULL_BOX, selected, refresh);
        // Runs once before showing, so the default ALL is drawn whatever the layout's own checked
        // state.
        refresh.run();

        dialog.findViewById(R.id.tv_scope_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_scope_confirm).setOnClickListener(v -> {
            // Dismisses first, then reports, so the listener acts with this dialog already gone.
            dialog.dismiss();
            if (listener != null) {
                // selected[0] is never null: it starts as ALL and is only set to one of the three
                // constants.
                listener.onScopeSelected(selected[0]);
            }
        });
        dialog.show();
    }

    private static void bindChoice(View row, RadioButton radioButton, ChecklistPrintScope scope,
                                   ChecklistPrintScope[] selected, Runnable refresh) {
        // The same listener goes on the row and on its button, so a tap on either picks the scope.
        View.OnClickListener choose = v -> {
            selected[0] = scope;
            refresh.run();
        };
        row.setOnClickListener(choose);
        radioButton.setOnClickListener(choose);
    }

    /**
     * Shows selected[0] on the three radio buttons and highlights its row.
     */
    static void showSelection(RadioButton rbAll, ChecklistPrintScope[] selected, RadioButton rbFullBox,
                               RadioButton rbNonFullBox, View rowAll, View rowFullBox, View rowNonFullBox) {
        ChecklistPrintScope scope = selected[0];
        // With FULL_BOX stored, only rbFullBox is checked and only rowFullBox is selected; setting
        // all three each time leaves exactly one checked.
        rbAll.setChecked(scope == ChecklistPrintScope.ALL);
        rbFullBox.setChecked(scope == ChecklistPrintScope.FULL_BOX);
        rbNonFullBox.setChecked(scope == ChecklistPrintScope.NON_FULL_BOX);
        rowAll.setSelected(scope == ChecklistPrintScope.ALL);
        rowFullBox.setSelected(scope == ChecklistPrintScope.FULL_BOX);
        rowNonFullBox.setSelected(scope == ChecklistPrintScope.NON_FULL_BOX);
    }
}
