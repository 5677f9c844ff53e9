/*
 * Adapts a fixed set of dialog controls to the Runnable interface. The constructor captures three
 * radio buttons, a ChecklistPrintScope array and three row views, and each run() forwards them in
 * the same order to ChecklistPrintScopeDialog.showSelection.
 */
package com.brilalio.distribution.dialog;

import android.view.View;
import android.widget.RadioButton;

import com.brilalio.distribution.printer.ChecklistPrintScope;

/**
 * Runnable holding three radio buttons, a ChecklistPrintScope array and three views; run() passes
 * them on to ChecklistPrintScopeDialog.showSelection.
 */
public final class ChecklistPrintScopeRefresh implements Runnable {
    public final RadioButton rbAll;
    /**
     * Only the array reference is final and its elements can still change after construction, so
     * run() passes whatever the shared array holds at that moment.
     */
    public final ChecklistPrintScope[] selected;
    public final RadioButton rbFullBox;
    public final RadioButton rbNonFullBox;
    public final View rowAll;
    public final View rowFullBox;
    public final View rowNonFullBox;

    public ChecklistPrintScopeRefresh(RadioButton rbAll, ChecklistPrintScope[] selected, RadioButton rbFullBox, RadioButton rbNonFullBox, View rowAll, View rowFullBox, View rowNonFullBox) {
        this.rbAll = rbAll;
        this.selected = selected;
        this.rbFullBox = rbFullBox;
        this.rbNonFullBox = rbNonFullBox;
        this.rowAll = rowAll;
        this.rowFullBox = rowFullBox;
        this.rowNonFullBox = rowNonFullBox;
    }

    @Override
    public final void run() {
        // This can run any number of times, and nothing is cached between calls.
        ChecklistPrintScopeDialog.showSelection(this.rbAll, this.selected, this.rbFullBox, this.rbNonFullBox, this.rowAll, this.rowFullBox, this.rowNonFullBox);
    }
}
