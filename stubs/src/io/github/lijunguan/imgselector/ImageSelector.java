// Stand-in for lijunguan's image selector: opens the stand-in picker for a result (request code
// 4132, paths under "selected_result").
package io.github.lijunguan.imgselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ImageSelector {
    private static final int REQUEST_SELECT_IMAGE = 4132;
    private static final ImageSelector INSTANCE = new ImageSelector();
    private int maxCount = 9;

    public static ImageSelector getInstance() {
        return INSTANCE;
    }

    /**
     * The select model, grid columns and camera flag are ignored here, and only the max count
     * reaches the picker; the library applies them to its picker.
     */
    public ImageSelector setSelectModel(int model) {
        return this;
    }

    public ImageSelector setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImageSelector setGridColumns(int columns) {
        return this;
    }

    public ImageSelector setShowCamera(boolean show) {
        return this;
    }

    public void startSelect(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ImageSelectorActivity.class).putExtras(bundle).putExtra("max", maxCount);
        ((Activity) context).startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }
}
