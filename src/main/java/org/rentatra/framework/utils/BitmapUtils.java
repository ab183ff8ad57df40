/*
 * Decodes images in two passes: the first, with inJustDecodeBounds, reads only the size,
 * sampleSize turns that into a power-of-two step, and the second decodes the image at that reduced
 * size. compress decodes from a content URI this way and writes the bitmap to a file as JPEG at
 * quality 80.
 */
package org.rentatra.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images scaled down to a size and writes them as JPEG. A size of 0 leaves that side free.
 */
public class BitmapUtils {

    public static Bitmap decodeSampleFromUri(Context context, Uri uri, int reqWidth, int reqHeight)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass returns no bitmap but fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        // decode opens a new stream each time, because the first pass has used up its stream.
        decode(context, uri, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return decode(context, uri, options);
    }

    public static Bitmap decodeSampleFromFile(Context context, File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * Writes the image at uri to path as JPEG, scaled down to the size; false when it can't be
     * decoded.
     */
    public static boolean compress(Context context, Uri uri, String path, int reqWidth, int reqHeight)
            throws IOException {
        Bitmap bitmap = decodeSampleFromUri(context, uri, reqWidth, reqHeight);
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // Makes any missing parent folders; an existing file at path is overwritten.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            // Closed even when compress throws.
            out.close();
        }
    }

    public static Drawable bitmapToDrawble(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // An unreadable URI makes this throw FileNotFoundException, an IOException.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Doubles the step while halving again keeps a side at or above its request. With 4000x3000
     * and a request of 1000x1000, 2000 gives 2, 1000 gives 4, and 500 stops, so the image decodes
     * at 1000x750. With both sizes 0 the step stays 1.
     */
    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int size = 1;
        while (reqWidth > 0 && options.outWidth / (size * 2) >= reqWidth
                || reqHeight > 0 && options.outHeight / (size * 2) >= reqHeight) {
            size *= 2;
        }
        return size;
    }
}
