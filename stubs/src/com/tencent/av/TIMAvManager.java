// Stand-in for Tencent's live recording and streaming manager: recording and pushing are accepted
// (a push answers one HLS address for the room under the stand-in server's /cdn/, a stopped
// recording its one file's address there), no media is recorded or streamed; results arrive on the
// main thread.
package com.tencent.av;

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import stub.relay.Relay;

public class TIMAvManager {
    private static final TIMAvManager INSTANCE = new TIMAvManager();
    private long channels;

    public enum StreamEncode { HLS }

    public static TIMAvManager getInstance() {
        return INSTANCE;
    }

    public class RoomInfo {
        int roomId;

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRelationId(int relationId) {
        }
    }

    public class RecordParam {
        /**
         * These setters and those of StreamParam keep nothing, so file name, class, transcoding,
         * screenshot, watermark, encoding and channel name have no effect on the answers, whereas
         * the SDK sends them with its request.
         */
        public void setFilename(String filename) { }
        public void setClassId(int classId) { }
        public void setTransCode(boolean transCode) { }
        public void setSreenShot(boolean screenShot) { }
        public void setWaterMark(boolean waterMark) { }
    }

    public class StreamParam {
        public void setEncode(StreamEncode encode) { }
        public void setChannelName(String name) { }
        public void setChannelDescr(String descr) { }
    }

    public class LiveUrl {
        private final String url;

        LiveUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public class StreamRes {
        private final long chnlId;
        private final List<LiveUrl> urls = new ArrayList<LiveUrl>();

        StreamRes(long chnlId, String url) {
            this.chnlId = chnlId;
            urls.add(new LiveUrl(url));
        }

        public List<LiveUrl> getUrls() {
            return urls;
        }

        public long getChnlId() {
            return chnlId;
        }
    }

    public void requestMultiVideoRecorderStart(RoomInfo room, RecordParam param, final TIMCallBack cb) {
        Relay.main(new Runnable() { public void run() { cb.onSuccess(); } });
    }

    public void requestMultiVideoRecorderStop(RoomInfo room, final TIMValueCallBack<List<String>> cb) {
        final List<String> files = new ArrayList<String>();
        files.add(Relay.base() + "/cdn/record_" + room.roomId + ".mp4");
        Relay.main(new Runnable() { public void run() { cb.onSuccess(files); } });
    }

    public void requestMultiVideoStreamerStart(final RoomInfo room, StreamParam param, final TIMValueCallBack<StreamRes> cb) {
        final StreamRes res = new StreamRes(++channels, Relay.base() + "/cdn/live_" + room.roomId + ".m3u8");
        Relay.main(new Runnable() { public void run() { cb.onSuccess(res); } });
    }

    public void requestMultiVideoStreamerStop(RoomInfo room, List<Long> channelIds, final TIMCallBack cb) {
        Relay.main(new Runnable() { public void run() { cb.onSuccess(); } });
    }
}
