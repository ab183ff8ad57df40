package me.melmedex.mobi.moudle.takepic.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import me.melmedex.mobi.utils.PictureUtil;

/**
 * Decodes album pictures at a small size off the main thread and keeps them in memory.
 */
public class BitmapCache {

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    private final int size;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Handler main = new Handler(Looper.getMainLooper());

    public BitmapCache(Context context) {
        this(context, 250);
    }

    public BitmapCache(Context context, int size) {
        this.size = size;
    }

    /** Shows the picture when it is in memory; else loads it and sends handler message 1. */
    public void displayBmp(ImageView imageView, final String path, final Handler handler) {
        Bitmap bm = cache.get(path);
        if (bm != null) {
            imageView.setImageBitmap(bm);
            return;
        }
        imageView.setImageBitmap(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (load(path) != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Loads thumbPath, or sourcePath when there is no thumbnail, and hands it to the callback
     * with sourcePath as params[0]; the view is tagged with sourcePath.
     */
    public void displayBmp(final ImageView imageView, String thumbPath, final String sourcePath,
                           final ImageCallback callback) {
        imageView.setTag(sourcePath);
        final String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
        Bitmap bm = cache.get(path);
        if (bm != null) {
            callback.imageLoad(imageView, bm, sourcePath);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = load(path);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoad(imageView, loaded, sourcePath);
                    }
                });
            }
        }).start();
    }

    private Bitmap load(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bm = PictureUtil.decodeSampled(path, size, size);
        if (bm != null) {
            cache.put(path, bm);
        }
        return bm;
    }

    public void clearCache() {
        cache.evictAll();
    }
}
