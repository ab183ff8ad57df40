package org.rentatra.framework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File sizes, copies and deletion.
 */
public class FileUtils {

    /**
     * The size in bytes of a file, or of everything under a directory.
     */
    public static long getLongFromFile(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getLongFromFile(child);
        }
        return size;
    }

    /**
     * Deletes a file, or everything under a directory; the directory itself only when deleteSelf.
     */
    public static void deleteAllFilesOfDir(File file, boolean deleteSelf) {
        File[] children = file.listFiles();
        if (children == null) {
            file.delete();
            return;
        }
        for (File child : children) {
            deleteAllFilesOfDir(child, true);
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    /**
     * The text after the last dot of the name, "" when there is none.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static void copyFile(File src, File dest) throws IOException {
        dest.getParentFile().mkdirs();
        InputStream in = new FileInputStream(src);
        OutputStream out;
        try {
            out = new FileOutputStream(dest);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
