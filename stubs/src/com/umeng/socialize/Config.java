// Stand-in for UMeng social's settings: the progress dialog shown while a share is sent.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog;
}
