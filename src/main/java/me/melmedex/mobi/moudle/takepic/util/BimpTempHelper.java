package me.melmedex.mobi.moudle.takepic.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.moudle.takepic.bean.ImageItem;

/**
 * The pictures chosen for the post being written, shared by the picker, the preview and the
 * screen that posts them; bmp holds their decoded copies.
 */
public class BimpTempHelper {

    private static final BimpTempHelper instance = new BimpTempHelper();

    public final List<Bitmap> bmp = new ArrayList<>();
    private final List<ImageItem> imageItemsChoosend = new ArrayList<>();

    public static BimpTempHelper getInstance() {
        return instance;
    }

    public List<ImageItem> getImageItemsChoosend() {
        return imageItemsChoosend;
    }

    public void clearData() {
        imageItemsChoosend.clear();
        bmp.clear();
    }
}
