/*
 * Image helpers for photo handling. LcmBit downsamples a file into a JPEG whose longer side is at
 * most 1280 px. getImageAbsolutePath resolves file, external-storage document, media document and
 * content Uris to paths, using getDataColumn for the MediaStore lookups. stringtoBitmap decodes
 * base64 image text. Most failures come back as false or null instead of being thrown.
 */
package com.brilalio.distribution.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片压缩、路径解析、base64 转图片
 */
public class ImageUtil {
    /** 压缩后长边最大像素 */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0 to 100 scale used by Bitmap.compress.
     */
    private static final int QUALITY = 80;

    /**
     * 把 srcPath 的图片按长边不超过 1280 采样，JPEG 80 质量写到 destPath；成功返回 true
     */
    public static boolean LcmBit(String srcPath, String destPath) {
        if (BaseUtil.isEmpty(srcPath) || BaseUtil.isEmpty(destPath) || !new File(srcPath).exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = calculateInSampleSize(options, MAX_SIDE, MAX_SIDE);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // calculateInSampleSize keeps both sides at or above the target, so this loop keeps
        // doubling until the rounded-up long side fits. Example: 4000x3000 gets 2,
        // ceil(4000/2)=2000 is still over 1280, so it becomes 4 and decodes at about 1000x750.
        while ((longSide + options.inSampleSize - 1) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // null means the source could not be decoded as an image.
        if (bitmap == null) {
            return false;
        }
        File dest = new File(destPath);
        // Missing parent directories are created; a bare file name has no parent and skips this
        // step.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            // compress's own result becomes the method's result.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            // The bitmap is recycled on every path once the write has been attempted.
            bitmap.recycle();
        }
    }

    /**
     * 采样率：2 的幂，使宽高都不小于目标尺寸
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Non-positive targets mean no downsampling.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // The halved sides are tested, so the result is the largest power of two that keeps
            // both sampled sides at or above the targets. Example: 3000x2000 against 1280 gives 1,
            // since the half height 1000 is already below.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Uri 转文件绝对路径：file、媒体库文档、content 三种来源；取不到返回 null
     */
    public static String getImageAbsolutePath(Activity context, Uri imageUri) {
        if (context == null || imageUri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        // Document Uris from the system picker are resolved only for the two providers below; any
        // other document provider gives null.
        if (DocumentsContract.isDocumentUri(context, imageUri)) {
            String authority = imageUri.getAuthority();
            String docId = DocumentsContract.getDocumentId(imageUri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // The id has the form "volume:relative path", and only the primary volume maps to
                // the external storage root. Example: "primary:DCIM/a.jpg" becomes that root plus
                // "/DCIM/a.jpg".
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // The part after the colon is used as the _ID in the external images table.
                String[] split = docId.split(":");
                if (split.length > 1) {
                    return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
                }
            }
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(imageUri.getScheme())) {
            // Plain content Uris are queried directly for the DATA column.
            return getDataColumn(context, imageUri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Activity context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Only the first row is read; a missing DATA column gives null.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // Query errors are logged and end in null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * base64 字符串（可带 data:image/...;base64, 前缀）转 Bitmap；解析失败返回 null
     */
    public static Bitmap stringtoBitmap(String string) {
        if (BaseUtil.isEmpty(string)) {
            return null;
        }
        String data = string;
        // Everything up to and including "base64," is dropped, which strips a data URI header;
        // plain base64 text is decoded unchanged.
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Base64.decode throws IllegalArgumentException on malformed input, which is caught
            // below; decodeByteArray returns null for bytes that are not an image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
