// Stand-in for the TuSDK image engine (native code): it starts nothing; its filter manager is ready
// at once and its message hub shows nothing.
package org.lasque.tusdk.core;

import android.content.Context;

import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class TuSdk {
    private static final MessageHub HUB = new MessageHub();

    public static void init(Context context, String appKey) {
    }

    public static void checkFilterManager(FilterManager.FilterManagerDelegate delegate) {
        delegate.onFilterManagerInited(new FilterManager());
    }

    public static MessageHub messageHub() {
        return HUB;
    }

    public static class MessageHub {
        public void setStatus(Context context, int resId) {
        }

        public void showSuccess(Context context, int resId) {
        }
    }
}
