package com.brilalio.distribution.dialog;

import android.view.View;
import android.widget.RadioButton;

import com.brilalio.distribution.printer.ChecklistPrintScope;

/**
 * Runnable holding three radio buttons, a ChecklistPrintScope array and three views; run() passes
 * them on to ChecklistPrintScopeDialog._lambda$show$0.
 */
public final class ChecklistPrintScopeRefresh implements Runnable {
    public final RadioButton f$0;
    public final ChecklistPrintScope[] f$1;
    public final RadioButton f$2;
    public final RadioButton f$3;
    public final View f$4;
    public final View f$5;
    public final View f$6;

    public ChecklistPrintScopeRefresh(RadioButton radioButton, ChecklistPrintScope[] checklistPrintScopeArr, RadioButton radioButton2, RadioButton radioButton3, View view, View view2, View view3) {
        this.f$0 = radioButton;
        this.f$1 = checklistPrintScopeArr;
        this.f$2 = radioButton2;
        this.f$3 = radioButton3;
        this.f$4 = view;
        this.f$5 = view2;
        this.f$6 = view3;
    }

    @Override
    public final void run() {
        // Arguments go in the order they were captured, so reordering the constructor parameters
        // would change which button and view each position receives.
        ChecklistPrintScopeDialog._lambda$show$0(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6);
    }
}
