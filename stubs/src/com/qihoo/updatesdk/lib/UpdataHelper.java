// Stand-in for the Qihoo 360 update SDK: the check always finds no update.
package com.qihoo.updatesdk.lib;

import android.content.Context;

public class UpdataHelper {
    private static final UpdataHelper INSTANCE = new UpdataHelper();

    public static UpdataHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int color) {
    }

    public void autoUpdate(String packageName) {
    }
}
