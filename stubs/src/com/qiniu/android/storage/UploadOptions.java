// Stand-in for the Qiniu SDK's upload options (the app passes none).
package com.qiniu.android.storage;

public class UploadOptions {
}
