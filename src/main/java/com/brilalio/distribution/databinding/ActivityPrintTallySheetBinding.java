/*
 * Declares the view holder for the activity_print_tally_sheet layout. It has twelve final fields,
 * each pointing at one view from that layout, and static factories that either inflate the layout
 * or attach to a root that is already inflated. Each inflate or bind overload without a component
 * argument forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(). That twin
 * then calls into ViewDataBinding, which builds the concrete binding for this layout and returns
 * it typed as this class.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;

public abstract class ActivityPrintTallySheetBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnPrintSelected;
    @NonNull
    public final TextView btnPrintSummarySheet;
    @NonNull
    public final TextView btnRefreshPrint;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox cbCheckAllPrint;
    @NonNull
    public final EditText etSearchPrint;
    @NonNull
    public final LinearLayout llPrintTallyRoot;
    @NonNull
    public final LinearLayout llPrinterWarnBar;
    @NonNull
    public final RecyclerView rvPrintOrders;
    @NonNull
    public final TextView tvConnectPrinter;
    @NonNull
    public final TextView tvPrintSelectedCount;
    @NonNull
    public final TextView tvPrinterDisconnect;
    @NonNull
    public final TextView tvPrinterStatusLine;

    /**
     * Takes the views in the order the subclass reads them from its binding array.
     * _localFieldCount goes to ViewDataBinding unchanged and sets how many observable fields it
     * tracks; the concrete subclass passes 0.
     */
    protected ActivityPrintTallySheetBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            TextView btnPrintSelected,
            TextView btnPrintSummarySheet,
            TextView btnRefreshPrint,
            androidx.appcompat.widget.AppCompatCheckBox cbCheckAllPrint,
            EditText etSearchPrint,
            LinearLayout llPrintTallyRoot,
            LinearLayout llPrinterWarnBar,
            RecyclerView rvPrintOrders,
            TextView tvConnectPrinter,
            TextView tvPrintSelectedCount,
            TextView tvPrinterDisconnect,
            TextView tvPrinterStatusLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPrintSelected = btnPrintSelected;
        this.btnPrintSummarySheet = btnPrintSummarySheet;
        this.btnRefreshPrint = btnRefreshPrint;
        this.cbCheckAllPrint = cbCheckAllPrint;
        this.etSearchPrint = etSearchPrint;
        this.llPrintTallyRoot = llPrintTallyRoot;
        this.llPrinterWarnBar = llPrinterWarnBar;
        this.rvPrintOrders = rvPrintOrders;
        this.tvConnectPrinter = tvConnectPrinter;
        this.tvPrintSelectedCount = tvPrintSelectedCount;
        this.tvPrinterDisconnect = tvPrinterDisconnect;
        this.tvPrinterStatusLine = tvPrinterStatusLine;
    }

    @NonNull
    public static ActivityPrintTallySheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // When attachToRoot is false, root is still used to give the new view layout params, and
        // the view is returned without being added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPrintTallySheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_print_tally_sheet through DataBindingUtil,
        // which picks the concrete binding class registered for that layout id.
        return ViewDataBinding.<ActivityPrintTallySheetBinding>inflateInternal(inflater,
                R.layout.activity_print_tally_sheet, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPrintTallySheetBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers that have no parent ViewGroup; it forwards through the deprecated overload
        // below with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPrintTallySheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false mean the inflated root is added to no parent, and its own layout_
        // attributes get no parent to be resolved against.
        return ViewDataBinding.<ActivityPrintTallySheetBinding>inflateInternal(inflater,
                R.layout.activity_print_tally_sheet, null, false, component);
    }

    /**
     * Binds to a view that was already inflated from activity_print_tally_sheet instead of
     * inflating a new one.
     */
    public static ActivityPrintTallySheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPrintTallySheetBinding bind(@NonNull View view, @Nullable Object component) {
        // The superclass bind returns a plain ViewDataBinding. The cast holds because the layout
        // id selects this layout's concrete binding class.
        return (ActivityPrintTallySheetBinding) bind(component, view, R.layout.activity_print_tally_sheet);
    }
}
