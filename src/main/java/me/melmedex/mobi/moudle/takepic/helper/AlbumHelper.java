/*
 * Shared singleton that reads every image row from the device media store once, newest modified
 * first, and keeps the list until clearData drops it. getImageItems and clearData are synchronized
 * on the instance, so a concurrent caller waits for the scan to finish or sees the cached list.
 */
package me.melmedex.mobi.moudle.takepic.helper;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.moudle.takepic.bean.ImageItem;

/**
 * The pictures of the device's album, newest first, read once until clearData.
 */
public class AlbumHelper {

    private static final AlbumHelper instance = new AlbumHelper();
    private List<ImageItem> images;

    public static AlbumHelper getHelper() {
        return instance;
    }

    public synchronized List<ImageItem> getImageItems(Context context) {
        if (images == null) {
            images = new ArrayList<>();
            String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT};
            Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // query may return null; the list then stays empty but cached, so later calls return
            // it empty until clearData is called.
            if (c != null) {
                while (c.moveToNext()) {
                    ImageItem item = new ImageItem();
                    item.imagePath = c.getString(0);
                    item.setDimension(c.getInt(1), c.getInt(2));
                    images.add(item);
                }
                c.close();
            }
        }
        return images;
    }

    public synchronized void clearData() {
        images = null;
    }
}
