package com.brilalio.zdkworklib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo processing before upload: shrinking a picture into a compressed copy, and stamping a
 * time watermark onto a camera shot.
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";
    /** Longest side, in pixels, of a compressed copy. */
    private static final int COMPRESS_MAX_SIDE = 1920;
    /** Target size of a compressed copy; the quality is lowered until it fits or reaches 30. */
    private static final int COMPRESS_MAX_BYTES = 1024 * 1024;
    /** Longest side, in pixels, of a watermarked shot. */
    private static final int WATERMARK_MAX_SIDE = 2560;

    /**
     * Writes a JPEG copy of the image at srcPath, scaled down to at most 1920 px on its longest
     * side, upright by its EXIF orientation, at the highest quality (90 down to 30) that fits in
     * 1 MB. The copy goes to a new file in the app's external "compress" folder (the cache folder
     * when there is none). The source is deleted afterwards when deleteSrc is true.
     *
     * @return the path of the copy, or null when the source can't be read or the copy not written
     */
    public static String compressImage(Context context, String srcPath, boolean deleteSrc) {
        Bitmap bitmap = decodeUpright(srcPath, COMPRESS_MAX_SIDE, false);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > COMPRESS_MAX_BYTES && quality > 30) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();

        File dir = context.getExternalFilesDir("compress");
        if (dir == null) {
            dir = new File(context.getCacheDir(), "compress");
        }
        FileOutputStream out = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                Log.e(TAG, "cannot create " + dir);
                return null;
            }
            File outFile = File.createTempFile("compress_", ".jpg", dir);
            out = new FileOutputStream(outFile);
            baos.writeTo(out);
            out.flush();
            if (deleteSrc) {
                new File(srcPath).delete();
            }
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "compressImage " + srcPath, e);
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Stamps text (the shooting time, e.g. "2024.05.01 14:30") in white with a dark shadow into the
     * bottom-right corner of the photo at path, and writes the result back to the same file as an
     * upright JPEG. The text size follows the picture's shorter side. A photo that can't be read
     * is left as it is.
     */
    public static void makePhoto(Activity activity, String path, String text) {
        Bitmap bitmap = decodeUpright(path, WATERMARK_MAX_SIDE, true);
        if (bitmap == null) {
            Log.e(TAG, "makePhoto: cannot decode " + path);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float textSize = Math.max(12f, Math.min(width, height) / 18f);
        float margin = textSize / 2;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setShadowLayer(textSize / 8, 2, 2, Color.BLACK);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text == null ? "" : text, width - margin, height - margin, paint);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "makePhoto " + path, e);
        } finally {
            closeQuietly(out);
            bitmap.recycle();
        }
    }

    /**
     * Decodes the image at path, subsampled by powers of two to at most maxSide px on its longest
     * side and turned upright by its EXIF orientation. Returns null for a missing or unreadable
     * file.
     */
    private static Bitmap decodeUpright(String path, int maxSide, boolean mutable) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inMutable = mutable;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = readRotation(path);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
            if (mutable && !bitmap.isMutable()) {
                bitmap = rotated.copy(Bitmap.Config.ARGB_8888, true);
                rotated.recycle();
            }
        }
        return bitmap;
    }

    /** Clockwise rotation in degrees that the EXIF orientation of the file asks for; 0 if none. */
    private static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static void closeQuietly(FileOutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
