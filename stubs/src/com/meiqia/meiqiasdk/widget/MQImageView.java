// Stand-in for the Meiqia SDK's image view.
package com.meiqia.meiqiasdk.widget;

import android.content.Context;
import android.widget.ImageView;

public class MQImageView extends ImageView {
    public MQImageView(Context context) {
        super(context);
    }
}
