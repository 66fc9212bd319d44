/*
 * Builds a timestamp name in the pattern yyyyMMdd_HHmmss_SSS and deletes a file by path, returning
 * File.delete's result.
 */
package com.zenreria.zdzq.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    public static String getTimeName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date());
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }
}
