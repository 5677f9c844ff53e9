package com.brilalio.distribution.scan;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.lang.reflect.Field;
import java.util.Arrays;

/** QR codes made with ZXing, shown to the scanner's camera as preview frames. */
final class ScanFrames {

    private ScanFrames() {
    }

    static BitMatrix qr(String text) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
    }

    /** The camera the scanner has open (the stand-in's own field; the shadow keeps no registry). */
    static Camera camera() throws Exception {
        Field f = CaptureFragment.class.getDeclaredField("openCamera");
        f.setAccessible(true);
        return (Camera) f.get(null);
    }

    /** Delivers one NV21 preview frame of the camera's preview size with the code in its middle. */
    static void show(String text) throws Exception {
        Camera camera = camera();
        BitMatrix code = qr(text);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int cx = x - left, cy = y - top;
                boolean black = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                nv21[y * size.width + x] = (byte) (black ? 16 : 235);
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
    }
}
