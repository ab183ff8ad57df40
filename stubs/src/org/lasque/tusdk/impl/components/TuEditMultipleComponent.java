// Stand-in for TuSDK's multiple editor component.
package org.lasque.tusdk.impl.components;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.modules.components.TuSdkComponent;

import java.io.File;

public class TuEditMultipleComponent extends TuSdkComponent {
    /**
     * The image is ignored here, so there is nothing to edit; TuSDK's component edits the image it
     * is given.
     */
    public TuEditMultipleComponent setImage(Bitmap image) {
        return this;
    }

    public TuEditMultipleComponent setImageSqlInfo(TuSdkResult.ImageSqlInfo info) {
        return this;
    }

    public TuEditMultipleComponent setTempFilePath(File file) {
        return this;
    }
}
