/*
 * Runs a BLE GATT session for a receipt printer. connect starts the GATT connection on the main
 * looper and blocks the caller until ConnectCallback has requested an MTU, discovered services,
 * picked a writable characteristic and, where one is chosen, enabled notifications. write then
 * sends bytes in small pieces, posting each GATT write to the main thread and waiting on the
 * writeDone semaphore for the callback or a failure. The GATT handle, the chosen characteristic,
 * the connected flag and the write signals are shared between the calling thread and the
 * main-thread callbacks. connect must succeed before write, and disconnectBlocking tears the
 * session down at the start of connect and on every connect failure.
 */
package com.brilalio.distribution.printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * BLE GATT 蓝牙打印底层实现。
 * <p>
 * 负责连接、服务发现、可写特征选择、MTU 请求、按 20 字节分片、Write Without Response
 * 或 Write Request 写入、同步 disconnectBlocking 释放资源。
 */
public class BleEscPosPrinter {

    /**
     * Largest piece that write() sends in one GATT write.
     */
    private static final int CHUNK_SIZE = 20;
    /**
     * Descriptor written with ENABLE_NOTIFICATION_VALUE to turn on notifications for the chosen
     * notify characteristic.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Every GATT call and the session cleanup are posted here so they run on the main looper,
     * while callers block on a latch, a lock or the semaphore.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private final AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Starts with no permits; each chunk in write waits for one permit, released by
     * onCharacteristicWrite or by the posted write task when the write cannot start.
     */
    private final Semaphore writeDone = new Semaphore(0);
    /**
     * Status from the latest onCharacteristicWrite; write resets it to null before each chunk, so
     * null after the wait means no status arrived for that chunk.
     */
    private final AtomicReference<Integer> lastWriteStatus = new AtomicReference<>();

    /**
     * True only when setup finished and both the GATT handle and the write characteristic are
     * still held; disconnectBlocking clears all three.
     */
    public boolean isConnected() {
        return connected.get() && gatt != null && writeCharacteristic != null;
    }

    public void disconnect() {
        disconnectBlocking();
    }

    /**
     * 同步清理 GATT 会话，供 connect 失败/打印结束复用。
     */
    public void disconnectBlocking() {
        // Cleanup runs on the main thread; the caller waits up to 5 seconds on this latch and
        // returns after that even if the task has not run.
        CountDownLatch latch = new CountDownLatch(1);
        mainHandler.post(() -> {
            try {
                connected.set(false);
                writeCharacteristic = null;
                if (gatt != null) {
                    // disconnect and close are tried separately, so an exception from one still
                    // lets the other run and the handle be dropped.
                    try {
                        gatt.disconnect();
                    } catch (Exception ignored) {
                    }
                    try {
                        gatt.close();
                    } catch (Exception ignored) {
                    }
                    gatt = null;
                }
            } finally {
                latch.countDown();
            }
        });
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // 清掉残留的写入完成信号
        while (writeDone.tryAcquire()) {
        }
    }

    public void connect(BluetoothDevice device, Context context) throws IOException {
        if (device == null || context == null) {
            throw new IOException("设备或上下文无效");
        }
        final Context appContext = context.getApplicationContext();
        // The previous session is torn down first, which also drains leftover write permits, so a
        // new attempt does not inherit old state.
        disconnectBlocking();

        // connectLock, errorRef and finished are shared with this attempt's ConnectCallback;
        // whichever side reports an outcome first sets finished and wakes the waiting caller.
        final Object connectLock = new Object();
        final AtomicReference<IOException> errorRef = new AtomicReference<>();
        final AtomicBoolean finished = new AtomicBoolean(false);

        mainHandler.post(() -> {
            try {
                // From API level M the LE transport is requested explicitly, and older levels use
                // the overload without a transport. autoConnect is false, so a direct connection
                // attempt is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    gatt = device.connectGatt(
                            appContext,
                            false,
                            new ConnectCallback(connectLock, errorRef, finished),
                            BluetoothDevice.TRANSPORT_LE
                    );
                } else {
                    gatt = device.connectGatt(appContext, false, new ConnectCallback(connectLock, errorRef, finished));
                }
                // A null handle means no callback will arrive, so the failure is reported here to
                // release the waiting caller at once.
                if (gatt == null) {
                    synchronized (connectLock) {
                        errorRef.set(new IOException("connectGatt 失败"));
                        finished.set(true);
                        connectLock.notifyAll();
                    }
                }
            } catch (Exception e) {
                synchronized (connectLock) {
                    errorRef.set(new IOException(e.getMessage() != null ? e.getMessage() : "连接异常"));
                    finished.set(true);
                    connectLock.notifyAll();
                }
            }
        });

        synchronized (connectLock) {
            // Waits up to 45 seconds in 500 ms slices. If the deadline passes with no outcome,
            // errorRef is empty and the check below throws because connected is still false.
            long deadline = System.currentTimeMillis() + 45000;
            while (!finished.get() && System.currentTimeMillis() < deadline) {
                try {
                    connectLock.wait(500);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, drops the half-open session and reports the
                    // interruption.
                    Thread.currentThread().interrupt();
                    disconnectBlocking();
                    throw new IOException("连接被中断");
                }
            }
        }
        IOException err = errorRef.get();
        if (err != null) {
            disconnectBlocking();
            throw err;
        }
        // Success needs the callback to have set connected and stored a write characteristic; any
        // other end, including a timeout, tears the session down before throwing.
        if (!connected.get() || writeCharacteristic == null) {
            disconnectBlocking();
            throw new IOException("未找到可写特征或服务");
        }
    }

    public void write(byte[] data) throws IOException {
        if (data == null) {
            throw new IOException("数据为空");
        }
        if (!isConnected()) {
            throw new IOException("打印机未连接");
        }
        // Both handles are read once into locals, so every chunk of this call uses the same
        // characteristic and GATT object even if the fields are cleared meanwhile.
        final BluetoothGattCharacteristic charRef = writeCharacteristic;
        final BluetoothGatt gattRef = gatt;
        if (charRef == null || gattRef == null) {
            throw new IOException("打印机未连接");
        }
        // Chunks go out strictly one at a time, and the next is posted only after the previous
        // one's permit and status are checked; e.g. 45 bytes are sent as 20, 20 and 5.
        for (int offset = 0; offset < data.length; ) {
            int chunk = Math.min(CHUNK_SIZE, data.length - offset);
            final byte[] part = Arrays.copyOfRange(data, offset, offset + chunk);
            // Cleared before posting, so a status left from the previous chunk cannot be taken for
            // this one's.
            lastWriteStatus.set(null);
            final IOException[] holder = new IOException[1];
            mainHandler.post(() -> {
                try {
                    charRef.setValue(part);
                    // Uses write-without-response when the characteristic supports it, otherwise a
                    // normal write request.
                    charRef.setWriteType(
                            (charRef.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                                    ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                                    : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    );
                    // When the write cannot start, no callback will follow, so the task releases
                    // the permit itself with the error in holder.
                    if (!gattRef.writeCharacteristic(charRef)) {
                        holder[0] = new IOException("写入失败(writeCharacteristic=false)");
                        writeDone.release();
                    }
                } catch (Exception e) {
                    holder[0] = new IOException(e.getMessage() != null ? e.getMessage() : "写入异常");
                    writeDone.release();
                }
            });
            try {
                // A chunk that gets neither a callback nor a failure within 15 seconds aborts the
                // whole write, after earlier chunks have already been sent.
                if (!writeDone.tryAcquire(15, TimeUnit.SECONDS)) {
                    throw new IOException("写入超时");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("写入被中断");
            }
            // holder is filled on the main thread before the permit is released, so the error is
            // visible here once tryAcquire succeeds.
            if (holder[0] != null) {
                throw holder[0];
            }
            Integer st = lastWriteStatus.get();
            // Any non-success status from onCharacteristicWrite stops the write and reports the
            // status code.
            if (st != null && st != BluetoothGatt.GATT_SUCCESS) {
                throw new IOException("GATT 写入错误: " + st);
            }
            offset += chunk;
        }
    }

    /**
     * Callback for one connect attempt: it moves the link through the MTU request, service
     * discovery, characteristic choice and notification setup, reports the outcome through the
     * attempt's lock, and then keeps reporting write completions for the session.
     */
    private class ConnectCallback extends BluetoothGattCallback {
        private final Object connectLock;
        private final AtomicReference<IOException> errorRef;
        private final AtomicBoolean finished;
        /**
         * Set when a CCCD write is started, so onDescriptorWrite finishes the connect only for
         * that write.
         */
        private volatile boolean descriptorPending;

        ConnectCallback(Object connectLock, AtomicReference<IOException> errorRef, AtomicBoolean finished) {
            this.connectLock = connectLock;
            this.errorRef = errorRef;
            this.finished = finished;
        }

        /**
         * Reports the connect outcome once; later calls, such as a disconnect after success, are
         * ignored so they cannot replace the result or wake the caller again.
         */
        private void finishConnect(IOException error) {
            synchronized (connectLock) {
                if (finished.get()) {
                    return;
                }
                if (error != null) {
                    errorRef.set(error);
                }
                finished.set(true);
                connectLock.notifyAll();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // From Lollipop a larger MTU is requested first and discovery waits for
                // onMtuChanged; older levels start discovery right away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    g.requestMtu(517);
                } else {
                    g.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Also clears connected for a live session, so isConnected turns false after a
                // drop; during connect this fails the attempt.
                connected.set(false);
                finishConnect(new IOException("蓝牙已断开"));
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            // Discovery goes ahead whatever the MTU status is.
            g.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                finishConnect(new IOException("发现服务失败: " + status));
                return;
            }
            try {
                pickCharacteristicsAndOpen(g);
            } catch (IOException io) {
                finishConnect(io);
            }
        }

        /**
         * Prefers a single service that holds a writable, a notifying and a readable
         * characteristic, taking the first of each within it. Without such a service, the first
         * writable characteristic across all services is used and no notifications are enabled.
         * E.g. service A with only a writable characteristic and service B with all three gives
         * B's writable one; if B lacked the readable one, A's would be chosen.
         */
        private void pickCharacteristicsAndOpen(BluetoothGatt g) throws IOException {
            List<BluetoothGattService> services = g.getServices();
            BluetoothGattCharacteristic nord = null;
            BluetoothGattCharacteristic nowr = null;
            BluetoothGattCharacteristic notify = null;
            // 优先选用同一服务内同时具备可写、通知、可读特征的组合
            for (BluetoothGattService s : services) {
                // The candidates are reset for each service, so all three can only come from the
                // same service.
                nord = null;
                nowr = null;
                notify = null;
                for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                    int p = c.getProperties();
                    boolean canNotify = (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
                    if (canNotify && notify == null) {
                        notify = c;
                    }
                    boolean canWrite = (p & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                            || (p & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
                    if (canWrite) {
                        if (nord == null) {
                            nord = c;
                        }
                    }
                    if ((p & BluetoothGattCharacteristic.PROPERTY_READ) != 0 && nowr == null) {
                        nowr = c;
                    }
                    if (nord != null && nowr != null && notify != null) {
                        break;
                    }
                }
                if (nord != null && nowr != null && notify != null) {
                    break;
                }
            }
            // When no service had all three, the leftovers from the last service scanned are
            // dropped, so notifications are set up only for a complete set.
            if (nord == null || nowr == null || notify == null) {
                nord = null;
                notify = null;
            }
            BluetoothGattCharacteristic w = nord != null ? nord : null;
            if (w == null) {
                // Fallback scan in service order that stops at the first characteristic with
                // either write property.
                for (BluetoothGattService s : services) {
                    for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                        int p = c.getProperties();
                        if ((p & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                                || (p & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                            w = c;
                            break;
                        }
                    }
                    if (w != null) {
                        break;
                    }
                }
            }
            if (w == null) {
                throw new IOException("未找到可写特征");
            }
            // Stored before notification setup; connected stays false until that setup finishes.
            writeCharacteristic = w;
            // 开启通知：在 notify 特征上打开 CCCD
            if (notify != null) {
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor desc = notify.getDescriptor(CCCD);
                if (desc != null) {
                    descriptorPending = true;
                    desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // The connect then completes in onDescriptorWrite; if the notify
                    // characteristic has no CCCD, it completes right away below.
                    g.writeDescriptor(desc);
                    return;
                }
            }
            connected.set(true);
            finishConnect(null);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // A failed descriptor write fails the whole connect, and the waiting caller then tears
            // the session down.
            if (descriptorPending) {
                descriptorPending = false;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected.set(true);
                    finishConnect(null);
                } else {
                    finishConnect(new IOException("打开通知失败: " + status));
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // The status is recorded before the permit is released, so write reads this chunk's
            // status once its tryAcquire returns.
            lastWriteStatus.set(status);
            writeDone.release();
        }
    }
}
