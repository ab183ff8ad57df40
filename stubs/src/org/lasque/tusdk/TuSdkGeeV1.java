// Stand-in for TuSDK's component factory.
package org.lasque.tusdk;

import android.app.Activity;

import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuAlbumMultipleComponent;
import org.lasque.tusdk.impl.components.TuAvatarComponent;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuSdkGeeV1 {
    /**
     * The activity and delegate are ignored by every factory method here except the avatar one;
     * TuSDK ties each component to them.
     */
    public static TuSdkComponent albumCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuSdkComponent();
    }

    public static TuAlbumMultipleComponent albumMultipleCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuAlbumMultipleComponent();
    }

    public static TuAvatarComponent avatarCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuAvatarComponent(activity, delegate);
    }

    public static TuEditMultipleComponent editMultipleCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuEditMultipleComponent();
    }

    public static TuEditMultipleComponent editMultipleCommponent(TuFragment fragment, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuEditMultipleComponent();
    }
}
