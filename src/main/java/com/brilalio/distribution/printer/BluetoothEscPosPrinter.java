/*
 * Wraps one BleEscPosPrinter and adds the display name of the last connected device. connect,
 * write, isConnected and disconnect pass straight through, and the name is set only after the BLE
 * connect returns without throwing.
 */
package com.brilalio.distribution.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.io.IOException;

/**
 * Android 蓝牙（BLE）打印入口。
 * <p>
 * 上层输入系统选中的 BluetoothDevice 和 Context，底层调用 BleEscPosPrinter，
 * 完成连接和小票字节写入。
 */
public class BluetoothEscPosPrinter {
    private final BleEscPosPrinter ble = new BleEscPosPrinter();
    /** 最近一次 connect 成功时的设备简称。 */
    private volatile String lastConnectedDisplayName;

    public void connect(BluetoothDevice device, Context context) throws IOException {
        ble.connect(device, context);
        if (device != null) {
            String name = device.getName();
            // Uses the trimmed device name and falls back to the address when the name is null or
            // blank; e.g. " Printer A " becomes "Printer A".
            lastConnectedDisplayName = (name != null && !name.trim().isEmpty()) ? name.trim() : device.getAddress();
        } else {
            lastConnectedDisplayName = null;
        }
    }

    /** 上次 {@link #connect} 成功时的打印机名称或地址；调用 {@link #disconnect} 后清空。 */
    public String getLastConnectedDisplayName() {
        return lastConnectedDisplayName;
    }

    public void write(byte[] data) throws IOException {
        ble.write(data);
    }

    public boolean isConnected() {
        return ble.isConnected();
    }

    public void disconnect() {
        ble.disconnect();
        lastConnectedDisplayName = null;
    }

    /**
     * Returns the platform default adapter, which is null on a device without Bluetooth.
     */
    public static BluetoothAdapter getDefaultAdapterSafe() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}
