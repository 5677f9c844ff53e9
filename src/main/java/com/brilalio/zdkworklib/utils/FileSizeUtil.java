package com.brilalio.zdkworklib.utils;

import java.io.File;

/**
 * File size lookups.
 */
public class FileSizeUtil {

    /**
     * Size of the file at filePath in bytes; 0 when the path is null or is not an existing file.
     */
    public static long getFileSize(String filePath) {
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        return file.isFile() ? file.length() : 0;
    }
}
