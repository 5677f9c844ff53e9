/*
 * Holds one BluetoothEscPosPrinter, created when the class loads, so every caller of get() shares
 * the same printer session.
 */
package com.brilalio.distribution.printer;

/** 全局单例蓝牙打印通道。 */
public final class AppBluetoothPrinter {
    private static final BluetoothEscPosPrinter INSTANCE = new BluetoothEscPosPrinter();

    private AppBluetoothPrinter() {
    }

    public static BluetoothEscPosPrinter get() {
        return INSTANCE;
    }
}
