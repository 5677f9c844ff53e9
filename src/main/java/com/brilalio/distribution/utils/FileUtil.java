/*
 * Turns a picked image Uri into a file path, and creates directories. getRealPathFromURI returns
 * the path of a file Uri directly. Otherwise it queries the MediaStore DATA column on the Uri and
 * falls back to ImageUtil.getImageAbsolutePath when that yields nothing.
 */
package com.brilalio.distribution.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件路径工具
 */
public class FileUtil {

    /**
     * 相册返回的 Uri 转成文件路径；取不到时返回 null
     */
    public static String getRealPathFromURI(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Query errors, such as a provider that rejects the projection, are logged and leave
            // path null so the fallback still runs.
            cursor = activity.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 for a missing column, which also leaves path null.
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (path == null) {
            path = ImageUtil.getImageAbsolutePath(activity, uri);
        }
        return path;
    }

    /**
     * 创建目录（含父目录），已存在时不做任何事
     */
    public static void makeRootDirectory(String filePath) {
        if (filePath == null) {
            return;
        }
        // Nothing happens when the path already exists, even if it is a file rather than a
        // directory.
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
