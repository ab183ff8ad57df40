// Stand-in for TuSDK's size (the stand-in editors use none).
package org.lasque.tusdk.core.struct;

public class TuSdkSize {
    public TuSdkSize(int width, int height) {
    }
}
