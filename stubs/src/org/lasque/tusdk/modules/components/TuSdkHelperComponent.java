// Stand-in for TuSDK's helper that holds the activity components start from.
package org.lasque.tusdk.modules.components;

import android.app.Activity;

public class TuSdkHelperComponent {
    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) {
        this.activity = activity;
    }

    public Activity activity() {
        return activity;
    }
}
