/*
 * Copies and deletes files by path and reports the outcome as a boolean instead of throwing.
 * copyFile first creates any absent parent folders of the target, then overwrites an existing
 * target.
 */
package com.zenreria.pickmedialib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

    public static boolean copyFile(String src, String dst) {
        File target = new File(dst);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            Files.copy(new File(src).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        // False when nothing exists at the path or it names a non-empty folder.
        return new File(path).delete();
    }
}
