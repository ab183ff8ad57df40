package me.melmedex.mobi.moudle.takepic.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The folder of scaled picture copies made for upload.
 */
public class FileUtils {

    private static final String SDPATH = Environment.getExternalStorageDirectory() + "/melmedex/formats/";

    /** Saves bm as JPEG under a name made from picName; answers the file's path. */
    public static String saveBitmap(Bitmap bm, String picName) throws IOException {
        File dir = new File(SDPATH);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + SDPATH);
        }
        File f = new File(dir, picName.replaceAll("[^\\w.-]", "_") + ".JPEG");
        FileOutputStream out = new FileOutputStream(f);
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return f.getPath();
    }

    public static void deleteDir() {
        File[] files = new File(SDPATH).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
