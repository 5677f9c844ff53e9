/*
 * Shows a dialog that scans for nearby Bluetooth LE devices, lists the named ones by signal
 * strength and hands the tapped device to a listener. onViewCreated sets up the list, checks
 * permissions and posts an automatic scan, and the "scan nearby" button starts a longer manual
 * scan through tryStartDiscovery. Both paths go through startBleScanInternal. Its ScanCallback
 * re-posts each result to the main thread, where addOrUpdateLe filters, sorts and trims the shared
 * rows list that DeviceAdapter renders. A delayed runnable ends the scan after 3 s (automatic) or
 * 12 s (manual). stopBleScanSafe also runs on restart, on a row tap and in onDestroyView.
 * Permission requests come back in onRequestPermissionsResult, which resumes the flow by request
 * code.
 */
package com.brilalio.distribution.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.RecyclerViewPerf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 扫描附近 BLE 打印机：打开本 Dialog 后开始扫描，选中或关闭后停止。
 * 使用 {@link android.bluetooth.le.BluetoothLeScanner} 以得到 RSSI 并用于排序展示。
 */
public class PrinterPickerDialogFragment extends DialogFragment {

    /** 仅保留最近一轮扫描中信号最强的前几台，按 RSSI 降序。 */
    private static final int MAX_VISIBLE_DEVICES = 8;

    /**
     * These permission names are plain strings and are only checked or requested when SDK_INT is
     * at least S (Android 12).
     */
    private static final String PERM_BT_SCAN = "android.permission.BLUETOOTH_SCAN";
    private static final String PERM_BT_CONNECT = "android.permission.BLUETOOTH_CONNECT";

    private static final String ARG_HINT = "hint";

    private TextView tvScanStatus;
    private ProgressBar pbScanning;
    private Button btnScan;
    private RecyclerView rv;

    private DeviceAdapter deviceAdapter;

    /**
     * btAdapter is set once in onViewCreated, and every later method assumes it is non-null
     * because a null adapter dismisses the dialog before any scan can start.
     */
    private BluetoothAdapter btAdapter;
    /**
     * leScanner and scanCallback together identify the running scan, and stopBleScanSafe only
     * calls stopScan when both are set.
     */
    private BluetoothLeScanner leScanner;
    private ScanCallback scanCallback;

    /** true：进入「选择打印机」页自动扫一轮；false：用户点击「扫描附近」 */
    private boolean pendingAutoEntryScan;

    private static final long AUTO_SCAN_DURATION_MS = 3000L;
    private static final long MANUAL_SCAN_DURATION_MS = 12000L;

    /**
     * Scan results and the timeout both run through this main-looper handler, so rows, the adapter
     * and the views are only changed on the main thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Rows are unique by device address, sorted by RSSI from strongest to weakest and capped at
     * MAX_VISIBLE_DEVICES; DeviceAdapter reads this same list.
     */
    private final List<DeviceRow> rows = new ArrayList<>();
    /**
     * Holds the pending scan timeout; it is non-null only while a timeout is scheduled, so it can
     * be cancelled before a new scan or on stop.
     */
    private Runnable scanStopRunnable;

    public interface OnPrinterPickedListener {
        void onPrinterSelected(BluetoothDevice device);
    }

    /**
     * The listener may be null, in which case a tap only stops the scan and dismisses the dialog.
     */
    private OnPrinterPickedListener listener;

    /**
     * The hint may be null and is stored in the arguments bundle under ARG_HINT.
     */
    public static PrinterPickerDialogFragment newInstance(@Nullable String optionalHint) {
        PrinterPickerDialogFragment f = new PrinterPickerDialogFragment();
        Bundle b = new Bundle();
        b.putString(ARG_HINT, optionalHint);
        f.setArguments(b);
        return f;
    }

    public void setOnPrinterPickedListener(@Nullable OnPrinterPickedListener l) {
        this.listener = l;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_printer_picker, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Widens the dialog window to full screen width in onStart, while the height still wraps
        // its content.
        if (getDialog() != null) {
            Window w = getDialog().getWindow();
            if (w != null) {
                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvScanStatus = view.findViewById(R.id.tv_scan_status);
        pbScanning = view.findViewById(R.id.pb_scanning);
        btnScan = view.findViewById(R.id.btn_scan_nearby);
        rv = view.findViewById(R.id.rv_bt_devices);
        TextView tvBtFaq = view.findViewById(R.id.tv_bt_faq);
        if (tvBtFaq != null) {
            tvBtFaq.setOnClickListener(v -> new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.bt_scan_faq)
                    .setMessage(R.string.bt_printer_detail)
                    .setPositiveButton(android.R.string.ok, null)
                    .show());
        }

        btAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the dialog dismisses and returns before the list, the
        // adapter or the scan button are set up.
        if (btAdapter == null) {
            CustomToast.show(getContext(), "本机不支持蓝牙", 0);
            dismissAllowingStateLoss();
            return;
        }

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        Drawable btDivider = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider_bt_device);
        if (btDivider != null) {
            DividerItemDecoration divider = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(btDivider);
            rv.addItemDecoration(divider);
        }
        deviceAdapter = new DeviceAdapter();
        rv.setAdapter(deviceAdapter);
        RecyclerViewPerf.applyDefaultListOptimizations(rv);

        // On Android 12+ the CONNECT permission is requested first (code 9402), and the automatic
        // scan then starts from onRequestPermissionsResult. If CONNECT is granted but SCAN is not,
        // no automatic scan runs and the user must press the button. Below Android 12 the
        // automatic scan runs only if location is already granted, so opening the dialog never
        // prompts there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!hasPermission(PERM_BT_CONNECT)) {
                requestPermissions(new String[]{PERM_BT_CONNECT}, 9402);
            } else if (hasScanPermissions()) {
                // Posting to the view delays the first scan until after this callback returns and
                // the view is in place.
                view.post(() -> tryStartDiscovery(true));
            }
        } else if (hasScanPermissions()) {
            view.post(() -> tryStartDiscovery(true));
        }

        // A manual scan passes false, which selects the 12 s duration.
        btnScan.setOnClickListener(v -> tryStartDiscovery(false));
    }

    /**
     * @param autoEntryScan true=打开列表页时自动扫约 3s；false=用户点击「扫描附近」最长约 12s。
     */
    private void tryStartDiscovery(boolean autoEntryScan) {
        // The mode is stored before the permission checks, so a scan started later from
        // onRequestPermissionsResult (code 9401) still uses the right duration.
        pendingAutoEntryScan = autoEntryScan;
        // If Bluetooth is off, only a toast is shown and no scan starts.
        if (!btAdapter.isEnabled()) {
            CustomToast.show(getContext(), "请先打开手机蓝牙", 0);
            return;
        }
        if (!hasScanPermissions()) {
            requestScanPermissionsWithPurpose();
            return;
        }
        startBleScanInternal();
    }

    /**
     * 申请扫描权限：Android 12+ 使用 {@code BLUETOOTH_SCAN}/{@code BLUETOOTH_CONNECT}；
     * 需要定位权限时，先弹出用途说明再发起系统授权。
     */
    private void requestScanPermissionsWithPurpose() {
        // Below Android 12 the list holds location permissions, so an explanation dialog comes
        // before the system prompt. On Android 12+ the list has no location entry and the request
        // goes out at once.
        final String[] perms = scanPermissionArray();
        boolean coverLocationFamily = false;
        for (String p : perms) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(p)
                    || Manifest.permission.ACCESS_COARSE_LOCATION.equals(p)) {
                coverLocationFamily = true;
                break;
            }
        }
        if (!coverLocationFamily) {
            requestPermissions(perms, 9401);
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.bt_location_permission_title)
                .setMessage(R.string.bt_location_permission_message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, w) -> requestPermissions(scanPermissionArray(), 9401))
                .setNegativeButton("拒绝", (d, w) -> CustomToast.show(getContext(), "未授权定位权限，无法搜索附近打印机", 0))
                .show();
    }

    /**
     * Runs on the main thread for each scan result. A device whose name fails the filter is
     * removed if it was listed. A known address has its row replaced with the new RSSI. A new
     * address is appended, and then sortAndTrimRows may drop it at once: with 8 rows where the
     * weakest is -90, a new -70 device takes that place, while a new -95 device is trimmed away.
     */
    private void addOrUpdateLe(BluetoothDevice device, int rssi) {
        if (device == null || device.getAddress() == null) {
            return;
        }
        if (!shouldShowBleDeviceName(device.getName())) {
            removeDeviceRow(device.getAddress());
            return;
        }
        String addr = device.getAddress();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).device.getAddress().equals(addr)) {
                rows.set(i, new DeviceRow(device, rssi));
                sortAndTrimRows();
                deviceAdapter.notifyDataSetChanged();
                return;
            }
        }
        rows.add(new DeviceRow(device, rssi));
        sortAndTrimRows();
        deviceAdapter.notifyDataSetChanged();
    }

    /** 按 RSSI 降序；只保留前 {@link #MAX_VISIBLE_DEVICES} 条。 */
    private void sortAndTrimRows() {
        // The comparator compares b before a, so -50 sorts ahead of -80.
        Collections.sort(rows, (a, b) -> Integer.compare(b.rssi, a.rssi));
        while (rows.size() > MAX_VISIBLE_DEVICES) {
            rows.remove(rows.size() - 1);
        }
    }

    private void removeDeviceRow(String address) {
        // Only the first matching row is removed, and only that position is reported to the
        // adapter.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).device.getAddress().equals(address)) {
                rows.remove(i);
                deviceAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /** 隐藏无名称、占位名及疑似 MAC/长随机串，尽量只展示可识别设备。 */
    private static boolean shouldShowBleDeviceName(@Nullable String name) {
        // For example, a 24-character name made only of letters and digits is hidden, while
        // "Printer-58mm" is shown because of its hyphen, and a 23-character alphanumeric name is
        // also shown.
        if (name == null) {
            return false;
        }
        String t = name.trim();
        if (t.isEmpty()) {
            return false;
        }
        if ("未知设备".equals(t)) {
            return false;
        }
        // 多为 MAC 去冒号或纯长随机标识，用户无法辨别，不展示
        if (t.length() >= 24 && t.matches("[A-Za-z0-9]+")) {
            return false;
        }
        return true;
    }

    private boolean hasPermission(@NonNull String p) {
        return ContextCompat.checkSelfPermission(requireContext(), p) == PackageManager.PERMISSION_GRANTED;
    }

    /** Android 12+ 需 SCAN+CONNECT；Android 11 及以下需 ACCESS_FINE_LOCATION 与 ACCESS_COARSE_LOCATION。 */
    private boolean hasScanPermissions() {
        // Returns true only if every permission for the running Android version is granted: SCAN
        // and CONNECT on 12+, fine and coarse location below.
        for (String p : scanPermissionArray()) {
            if (!hasPermission(p)) {
                return false;
            }
        }
        return true;
    }

    private String[] scanPermissionArray() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{PERM_BT_SCAN, PERM_BT_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 9401 comes from requestScanPermissionsWithPurpose. When it is granted, the scan
        // starts directly and keeps the duration mode already stored in pendingAutoEntryScan.
        if (requestCode == 9401) {
            if (allGranted(grantResults)) {
                startBleScanInternal();
            } else {
                String hint = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? "需要蓝牙扫描/连接权限才能搜索附近打印机，请在设置中允许"
                        : "需要定位权限才能搜索附近打印机（仅用于蓝牙扫描），请在设置中允许";
                CustomToast.show(getContext(), hint, 1);
            }
        } else if (requestCode == 9402) {
            if (!allGranted(grantResults)) {
                CustomToast.show(getContext(), "需要「蓝牙连接」权限才能连接打印机", 1);
            } else if (getView() != null && hasScanPermissions()) {
                getView().post(() -> tryStartDiscovery(true));
            }
        }
    }

    /**
     * An empty result array counts as all granted, because the loop never runs.
     */
    private boolean allGranted(@NonNull int[] grantResults) {
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    private void startBleScanInternal() {
        // CONNECT is checked again here because the 9401 path can reach this method without going
        // through onViewCreated's check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!hasPermission(PERM_BT_CONNECT)) {
                requestPermissions(new String[]{PERM_BT_CONNECT}, 9402);
                return;
            }
        }
        // Stopping first cancels any earlier callback and timeout, so only one scan and one timer
        // are ever active.
        stopBleScanSafe();

        // The scanner is fetched fresh for each scan, and the toast covers the case where it is
        // null.
        leScanner = btAdapter.getBluetoothLeScanner();
        if (leScanner == null) {
            CustomToast.show(getContext(), "当前环境不支持 BLE 扫描，请确认蓝牙已打开", 1);
            return;
        }

        // Each scan starts from an empty list, so only devices seen in this round are shown.
        rows.clear();
        deviceAdapter.notifyDataSetChanged();

        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice dev = result.getDevice();
                if (dev == null) {
                    return;
                }
                // The RSSI is read on the callback thread and passed by value into the posted task
                // together with the device.
                final int rssi = result.getRssi();
                uiHandler.post(() -> addOrUpdateLe(dev, rssi));
            }

            @Override
            public void onScanFailed(int errorCode) {
                // A failure resets the spinner and button and shows the error code. The timeout
                // stays scheduled, so when it fires it replaces this text with the "none" or
                // "done" message.
                uiHandler.post(() -> {
                    setScanningUi(false);
                    if (tvScanStatus != null) {
                        tvScanStatus.setVisibility(View.VISIBLE);
                        tvScanStatus.setText("搜索失败(" + errorCode + ")，请重试");
                    }
                });
            }
        };

        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();

        setScanningUi(true);
        if (tvScanStatus != null) {
            tvScanStatus.setVisibility(View.VISIBLE);
            tvScanStatus.setText(R.string.bt_scan_scanning);
        }

        try {
            // Null filters mean every advertising device is reported. A SecurityException resets
            // the UI and returns before the timeout is scheduled.
            leScanner.startScan(null, settings, scanCallback);
        } catch (SecurityException e) {
            setScanningUi(false);
            CustomToast.show(getContext(), "蓝牙权限不足: " + e.getMessage(), 1);
            return;
        }

        if (scanStopRunnable != null) {
            uiHandler.removeCallbacks(scanStopRunnable);
        }
        // On timeout the scan stops, and the status shows the "none" string if nothing passed the
        // filter, otherwise the "done" string.
        scanStopRunnable = () -> {
            stopBleScanSafe();
            if (tvScanStatus != null && rows.isEmpty()) {
                tvScanStatus.setText(R.string.bt_scan_none);
            } else if (tvScanStatus != null) {
                tvScanStatus.setText(R.string.bt_scan_done);
            }
        };
        // Automatic scans run 3000 ms and manual scans 12000 ms.
        long scanStopDelay = pendingAutoEntryScan ? AUTO_SCAN_DURATION_MS : MANUAL_SCAN_DURATION_MS;
        uiHandler.postDelayed(scanStopRunnable, scanStopDelay);
    }

    /**
     * Safe to call repeatedly: it cancels the timer, stops the scan only if one is registered,
     * ignores any exception from stopScan, and always clears the callback and resets the scanning
     * UI.
     */
    private void stopBleScanSafe() {
        if (scanStopRunnable != null) {
            uiHandler.removeCallbacks(scanStopRunnable);
            scanStopRunnable = null;
        }
        if (leScanner != null && scanCallback != null) {
            try {
                leScanner.stopScan(scanCallback);
            } catch (Exception ignored) {
            }
        }
        scanCallback = null;
        setScanningUi(false);
    }

    /**
     * The status text is only made visible here and never hidden, so the last message stays on
     * screen after a scan ends.
     */
    private void setScanningUi(boolean scanning) {
        if (pbScanning != null) {
            pbScanning.setVisibility(scanning ? View.VISIBLE : View.GONE);
        }
        if (tvScanStatus != null) {
            if (scanning) {
                tvScanStatus.setVisibility(View.VISIBLE);
            }
        }
        if (btnScan != null) {
            btnScan.setEnabled(!scanning);
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping before the view is destroyed keeps the scan from running on, and the timeout
        // from firing, after the dialog's views are gone.
        stopBleScanSafe();
        super.onDestroyView();
    }

    /**
     * An immutable snapshot of one result; a newer result replaces the whole row rather than
     * changing it.
     */
    private static class DeviceRow {
        final BluetoothDevice device;
        final int rssi;

        DeviceRow(BluetoothDevice device, int rssi) {
            this.device = device;
            this.rssi = rssi;
        }
    }

    @SuppressLint("MissingPermission")
    private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Vh> {

        class Vh extends RecyclerView.ViewHolder {
            TextView name;
            TextView signal;

            Vh(View v) {
                super(v);
                name = v.findViewById(R.id.tv_bt_name);
                signal = v.findViewById(R.id.tv_bt_signal);
            }
        }

        @NonNull
        @Override
        public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bluetooth_device_row, parent, false);
            return new Vh(v);
        }

        @Override
        public void onBindViewHolder(@NonNull Vh h, int position) {
            DeviceRow row = rows.get(position);
            BluetoothDevice d = row.device;
            String n = d.getName();
            // The name shown is trimmed, the same way shouldShowBleDeviceName trimmed it before
            // accepting the row.
            h.name.setText(n != null ? n.trim() : "");
            h.signal.setText(signalBars(row.rssi));
            // On Android 12+ without CONNECT, a tap only asks for the permission (code 9402) and
            // the dialog stays open. Otherwise it stops the scan, passes the captured device to
            // the listener and dismisses.
            h.itemView.setOnClickListener(v -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!hasPermission(PERM_BT_CONNECT)) {
                        CustomToast.show(getContext(), "请先允许蓝牙连接权限", 0);
                        requestPermissions(new String[]{PERM_BT_CONNECT}, 9402);
                        return;
                    }
                }
                stopBleScanSafe();
                if (listener != null) {
                    listener.onPrinterSelected(d);
                }
                dismissAllowingStateLoss();
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    /**
     * Maps RSSI to five marks in 10 dBm steps: -55 or more gives 5 filled, -60 gives 4, -80 gives
     * 2, and anything below -85, such as -90, gives 1.
     */
    private static String signalBars(int rssi) {
        if (rssi >= -55) {
            return "●●●●●";
        }
        if (rssi >= -65) {
            return "●●●●○";
        }
        if (rssi >= -75) {
            return "●●●○○";
        }
        if (rssi >= -85) {
            return "●●○○○";
        }
        return "●○○○○";
    }
}
