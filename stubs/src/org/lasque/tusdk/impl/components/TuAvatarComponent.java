// Stand-in for TuSDK's avatar component: no camera and no editor; showing it hands the device's newest
// picture (MediaStore) to the delegate as the chosen image, and does nothing when there is none.
package org.lasque.tusdk.impl.components;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.modules.components.TuSdkComponent;

import java.io.File;

public class TuAvatarComponent extends TuSdkComponent {
    private final Activity activity;
    private final TuSdkComponentDelegate delegate;

    public TuAvatarComponent(Activity activity, TuSdkComponentDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public void showComponent() {
        Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        String path = c != null && c.moveToFirst() ? c.getString(0) : null;
        if (c != null) {
            c.close();
        }
        Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
        if (image != null) {
            TuSdkResult result = new TuSdkResult();
            result.image = image;
            result.imageFile = new File(path);
            delegate.onComponentFinished(result, null, null);
        }
    }
}
