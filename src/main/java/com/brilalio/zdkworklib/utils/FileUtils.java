package com.brilalio.zdkworklib.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;

/**
 * File housekeeping.
 */
public class FileUtils {

    /**
     * Deletes the image file at filePath and removes it from the media store, so the system
     * gallery no longer lists it: rows whose DATA column is this path are deleted, and the path is
     * scanned again so a gallery that indexed it by scanning drops it too.
     */
    @SuppressWarnings("deprecation")
    public static void deleteImageAndUpdateGallery(Context context, String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{filePath});
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }
}
