package com.brilalio.distribution.payment;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.brilalio.distribution.Stub;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** Reading QR codes, the customer paying, and undoing it. */
final class PaymentFixture {

    private PaymentFixture() {
    }

    /**
     * The text of the QR code in the bitmap (ZXing core): found in a picture, or, for a bare code
     * (its quiet zone is one module, too thin for ZXing's finder), read as a pure barcode.
     */
    static String readQr(Bitmap bmp) throws Exception {
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)));
        try {
            return new QRCodeReader().decode(image).getText();
        } catch (NotFoundException e) {
            return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        }
    }

    /**
     * The customer opens the payment link of a QR code and pays. The link's https host is sent to
     * this run's own stub (another test run on the machine may hold the shared https port).
     */
    static void pay(String link) throws Exception {
        String local = link.replace("https://service.delivery-app.example/", Stub.baseUrl());
        HttpURLConnection c = (HttpURLConnection) new URL(local).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertEquals(200, c.getResponseCode());
            String body = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertEquals(body, 100, JsonParser.parseString(body).getAsJsonObject().get("code").getAsInt());
        }
    }

    /** Puts a stub order back as a copy taken before (payment and test edits undone). */
    static void restore(JsonObject saved) {
        JsonObject o = Stub.server().order(saved.get("orderNo").getAsString());
        for (String k : new ArrayList<>(o.keySet())) {
            o.remove(k);
        }
        for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
    }
}
