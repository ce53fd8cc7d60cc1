// Stands in for the media picker's file helper (not served by any registry).
package com.quexin.pickmedialib;

import java.io.File;

public class FileUtils {

    /** Makes the folder if it is missing; whether it exists. */
    public static boolean createDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.exists();
    }
}
