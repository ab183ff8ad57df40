/*
 * Prepares pictures for upload: it reads the camera rotation, decodes at reduced size, turns the
 * picture and compresses it to JPEG. Each helper stands alone, so callers combine them.
 */
package me.melmedex.mobi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Scaling, turning and compressing of pictures before upload.
 */
public class PictureUtil {

    /** The rotation the camera recorded in the file: 0, 90, 180 or 270. */
    public static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Flipped or transposed orientations, and files with no orientation tag, count
                    // as unturned.
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file also gives 0.
            return 0;
        }
    }

    /** Decodes the file at about 480x800. */
    public static Bitmap getSmallBitmap(String path) {
        return decodeSampled(path, 480, 800);
    }

    /** Decodes the file halved while both sides stay at least width and height. */
    public static Bitmap decodeSampled(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This pass reads only the size; no pixels are loaded.
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample while halving once more still keeps both sides at or above the
        // target: 3000x4000 for 480x800 gives 2, then 4 (750x1000), and stops before 8 because 375
        // is under 480.
        while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** Turns the picture 90 degrees clockwise. */
    public static Bitmap toturn(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Returns a new, filtered bitmap; the one passed in is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static byte[] bitmap2bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 of 100; the whole image is held in memory as bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
