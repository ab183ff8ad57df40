// Stand-in for WebRTC's media constraints: key/value lists.
package org.webrtc;

import java.util.LinkedList;
import java.util.List;

public class MediaConstraints {
    /**
     * Only the mandatory list exists here; WebRTC's class also has an optional list.
     */
    public final List<KeyValuePair> mandatory = new LinkedList<KeyValuePair>();

    public static class KeyValuePair {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
