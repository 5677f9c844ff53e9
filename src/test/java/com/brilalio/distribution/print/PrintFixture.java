package com.brilalio.distribution.print;

import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.printer.AppBluetoothPrinter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The printer connection through the picker, keeping the stub's orders, and finding rows, for the print tests. */
final class PrintFixture {

    private PrintFixture() {
    }

    /** Taps the screen's connect link, picks the printer the scan lists, and waits for the connection. */
    static void connect(FragmentActivity activity, View connectLink, String pickerTag, BlePrinter printer) {
        connectLink.performClick();
        Ui.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(pickerTag) != null);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(pickerTag);
        Ui.waitFor(() -> picker.getView() != null && Ui.withText(picker.getView(), printer.name) != null);
        rowOf(Ui.withText(picker.getView(), printer.name)).performClick();
        Ui.waitFor(() -> AppBluetoothPrinter.get().isConnected());
    }

    /** Releases the shared printer connection (disconnect waits on the main thread, so it runs aside). */
    static void disconnect() {
        Thread t = new Thread(() -> AppBluetoothPrinter.get().disconnect());
        t.start();
        Ui.waitFor(() -> !t.isAlive());
    }

    /** Snapshots the stub's live orders; running the result puts them back as they were. */
    static Runnable keepOrders(String... orderNos) {
        List<JsonObject> live = new ArrayList<>();
        List<JsonObject> saved = new ArrayList<>();
        for (String no : orderNos) {
            live.add(Stub.server().order(no));
            saved.add(Stub.server().order(no).deepCopy());
        }
        return () -> {
            for (int i = 0; i < live.size(); i++) {
                for (String k : new ArrayList<>(live.get(i).keySet())) {
                    live.get(i).remove(k);
                }
                for (Map.Entry<String, JsonElement> e : saved.get(i).entrySet()) {
                    live.get(i).add(e.getKey(), e.getValue());
                }
            }
        };
    }

    /** The list row (a RecyclerView child) holding this view. */
    static View rowOf(View v) {
        View row = v;
        ViewParent p = row.getParent();
        while (!(p instanceof RecyclerView)) {
            row = (View) p;
            p = row.getParent();
        }
        return row;
    }

    static View rowWithText(View root, String text) {
        return rowOf(Ui.withText(root, text));
    }
}
