package com.brilalio.distribution.print;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * The Bluetooth LE ESC/POS printer of the tests: Robolectric's Bluetooth shadows are the device.
 * The app may use Bluetooth (its permissions are granted); a scan finds it; on connectGatt it
 * offers one service with a writable characteristic and reports the connection; it keeps every
 * byte the app writes, in order.
 */
public final class BlePrinter {
    private static final UUID SERVICE = UUID.fromString("000018f0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("00002af1-0000-1000-8000-00805f9b34fb");

    final String name;
    final BluetoothDevice device;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public BlePrinter(String name, String address) {
        this.name = name;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -58, 0L));
    }

    private void onConnect(BluetoothGatt gatt) {
        ShadowBluetoothGatt sg = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        sg.addDiscoverableService(service);
        BluetoothGattCallback app = sg.getGattCallback();
        // Stands between the shadow and the app's callback to keep each written chunk.
        sg.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                synchronized (received) {
                    received.write(c.getValue(), 0, c.getValue().length);
                }
                app.onCharacteristicWrite(g, c, status);
            }
        });
        // The printer answers once the app holds its GATT handle.
        new Handler(Looper.getMainLooper()).post(() -> sg.notifyConnection(device.getAddress()));
    }

    /** Everything received from byte offset on, read as the printer reads it (GBK). */
    public String textFrom(int offset) {
        synchronized (received) {
            byte[] all = received.toByteArray();
            return new String(all, offset, all.length - offset, Charset.forName("GBK"));
        }
    }

    int size() {
        synchronized (received) {
            return received.size();
        }
    }
}
