/*
 * Receives RTC engine events, logs them, and passes results on in two ways: as Messages to
 * registered MediaHandlers that accept the message code, and as direct calls on a weakly held
 * CharVideoActivity. A joined flag follows channel join and leave. Once isDoStart(true) is set,
 * stats callbacks drive a pay cycle that counts time units and renews a pay id, with restData
 * clearing the counters. Remote video stats are kept per uid, and remoteUids is filled on first
 * remote frames and pruned when a user's stats go stale.
 */
package me.melmedex.mobi.moudle.media;

import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import me.melmedex.mobi.moudle.chat.video.CharVideoActivity;

public class MediaHandlerMgr extends IRtcEngineEventHandler {

	/**
	 * Iteration in notify2UIThread runs over a snapshot, so handlers added or removed during
	 * dispatch cause no ConcurrentModificationException, and a handler added twice is stored once.
	 */
	private CopyOnWriteArraySet<MediaHandler> mHandlers = new CopyOnWriteArraySet<>();
	/**
	 * Stays null until setActivity is called; every read goes through checkAndGetUI.
	 */
	private WeakReference<CharVideoActivity> mWeakActivity;

	public void add(MediaHandler handler) {
		mHandlers.add(handler);
	}

	public void remove(MediaHandler handler) {
		mHandlers.remove(handler);
	}

    private static String LOG_TAG = "AGORA_SDK";

    private boolean joined = false;
    
    private int remoteWidth;
    private int remoteHeight;
    private int remoteElapsed;

    private int localWidth;
    private int localHeight;
    private int localElapsed;

    private int sentFrames;
    private int sentQP;
    private int sentRtt;
    private int sentLoss;

    private int byterate;
    private String uuid;
    /**
     * min counts stats callbacks since the cycle started and sum counts billed units; both are
     * zeroed by restData.
     */
    private int min, sum=0;
    private boolean doStart = false;

	public boolean notify2UIThread(int messageWhat) {
		return notify2UIThread(messageWhat, (Object[]) null);
	}

    public boolean isJoined() {
        return joined;
    }

    /**
     * obj is the whole varargs array, so receivers get an Object[] (for example {"EVT_ERROR 5"}),
     * or null from the no-argument overload. Returns true even if no handler accepted the code.
     */
    public boolean notify2UIThread(int messageWhat, Object... messageObj) {
		for (MediaHandler handler : mHandlers) {
			if (handler.canHandleMessage(messageWhat)) {
				Message message = handler.obtainMessage();
				message.what = messageWhat;
				message.obj = messageObj;
				handler.sendMessage(message);
			}
		}
		return true;
	}

    /**
     * Valid indexes for getUId are 0 to 4; anything else throws ArrayIndexOutOfBoundsException.
     */
    private int[] viewUid = {-1, -1, -1, -1, 0};
    
    public int getUId(int index) {
    	return viewUid[index];
    }
    
    private SparseArray<RemoteUser> remoteStatistics = new SparseArray<>();

    private ArrayList<Integer> remoteUids = new ArrayList<Integer>();

    /**
     * Returns the live list rather than a copy, so callers see later additions and removals.
     */
    public ArrayList<Integer> getAllUids() {
        return remoteUids;
    }
    
    /**
     * After this, the next started cycle renews the pay id at its first counted callback.
     */
    public void restData() {
    	min = 0;
    	sum = 0;
    	doStart = false;
    }

	@Override
    public void onError(int err) {
        Log.i(LOG_TAG, "EVT_ERROR " + err);
        notify2UIThread(MediaMessage.onWriteLog, "EVT_ERROR " + err);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        showLog("onJoinSuccess");
        Log.i(LOG_TAG, "EVT_JOIN_SUCCESS");
        notify2UIThread(MediaMessage.onWriteLog, "EVT_JOIN_SUCCESS");
        joined = true;
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        showLog("onRejoinSuccess");
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
        showLog("onAudioQuality");

        // Masking prints the uid as unsigned 32-bit, so uid -1 logs as 4294967295.
        String data = "onAudioQuality uid=" + (uid & 0xFFFFFFFFL)
                + ", delay=" + delay
                + ", lost=" + lost
                + ", jitter=";
        Log.i(LOG_TAG, data);
        notify2UIThread(MediaMessage.onWriteLog, data);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        // Also cleared by reset.
        joined = false;
    }

    @Override
    public void onNetworkQuality(int quality) {
        showLog("onNetworkQuality : " + quality);
        String data = "onNetworkQuality quality="+quality;
        Log.i(LOG_TAG, data);
        notify2UIThread(MediaMessage.onWriteLog, data);
    }
    
    @Override
    public void onRtcStats(RtcStats stats) {
    	// Every 30 stats callbacks counts one unit; every fifth unit settles the previous pay id and starts a new one
    	if(doStart) {
        CharVideoActivity activity = checkAndGetUI();
        boolean isAdd =false;
        Log.e("CharVideoActivity", min + "  " + sum );
    	// Java's remainder keeps the sign, so min 0 gives -1 and is skipped; units fall on min 1,
    	// 31, 61 and so on. At min 1 sum is 0, so a new id is made without paying; at min 151 sum
    	// is 5, so the id made at min 1 is paid and replaced.
    	if((min - 1)%30 == 0) {
    		if(sum % 5 == 0) {
    			isAdd = true;
    			// No payment at sum 0 because no unit has yet been counted under any id.
    			if(sum > 0 && activity != null) {
    				activity.doMediaPay(uuid);
    			}
    			uuid = UUID.randomUUID().toString();
    		}
    		sum++;
    		if (activity !=null) {
    			Log.e("=====", "activity sum  " + sum);
    			// isAdd is true only when the id was just renewed, so the activity can tell a new
    			// record from an update.
    			activity.saveOrUpdateMediaPayInfo(false, "" + sum, uuid, isAdd);
    		}else {
    			showLog("activity is null");
    		}
    		
    	}
    	// Advances on every callback while started, whether or not it counted a unit.
    	min ++;
    	}
    	
    }
    
    /**
     * Turning the cycle off leaves min and sum unchanged; restData is needed to start again from
     * zero.
     */
    public void isDoStart(boolean isStart) {
    	doStart =isStart;
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        showLog("onUserJoined");
        String data = String.format("user %d joined", (uid & 0xFFFFFFFFL));
        if (elapsed > 0) {
            data = data + ", elapsed " + elapsed + " ms";
        }
        Log.i(LOG_TAG, data);
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        showLog("onUserMuteAudio");
        String data = String.format("user %d audio %s", (uid & 0xFFFFFFFFL), muted ? "muted" : "unmuted");
        Log.i(LOG_TAG, data);
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        showLog("onUserMuteVideo");
        String data = String.format("user %d video %s", (uid & 0xFFFFFFFFL), muted ? "muted" : "unmuted");
        Log.i(LOG_TAG, data);
    }

    @Override
    public void onRemoteVideoStat(int uid, int deltaFrames, int delay, int deltaBytes) {
        showLog("onRemoteVideoStat");
        long now = System.currentTimeMillis();

        RemoteUser remoteUser = remoteStatistics.get(uid);

        if (remoteUser != null) {
            // Whole seconds since this uid's last stat, rounded so that 600 ms or more past a
            // second counts up: 1,700 ms gives 2 and 1,500 ms gives 1. Under 600 ms gives 0, and
            // the deltas are left unscaled.
            int deltaTime = (int) ((now - remoteUser.time + 400) / 1000);
            if (deltaTime != 0) {
                deltaFrames /= deltaTime;
                deltaBytes /= deltaTime;
            }
        }

        RemoteUser r = new RemoteUser();
        r.frameCount = deltaFrames;
        r.delay = delay;
        r.receivedBytes = deltaBytes;
        r.time = now;

        remoteStatistics.put(uid, r);

        // Drop one user whose stats are older than 4 seconds
        for (int i = 0; i < remoteStatistics.size(); ++i) {
            // The loop stops after the first stale entry, so at most one user is dropped per
            // callback. The entry just stored is never stale.
            if (now - remoteStatistics.valueAt(i).time > 4 * 1000) {
                int staleUid = remoteStatistics.keyAt(i);
                remoteStatistics.removeAt(i);
                // Boxing makes this remove(Object), removing the uid value rather than the element
                // at that index.
                remoteUids.remove(new Integer(staleUid));
                break;
            }
        }

        updateRemoteStatus();
    }

    @Override
    public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
        showLog("onLocalVideoStat");
        // Only byterate takes a value from the callback arguments.
        byterate = sentBitrate;
        sentFrames = sentFrames;
        sentQP = sentQP;
        sentRtt = sentRtt;
        sentLoss = sentLoss;
        updateLocalStatus();
    }
    
    private CharVideoActivity checkAndGetUI() {
    	// Null when setActivity was never called or the activity has been garbage-collected.
    	return mWeakActivity != null ? mWeakActivity.get() : null;
    }
    
    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        showLog("onFirstRemoteVideoFrame");
        remoteWidth = width;
        remoteHeight = height;
        remoteElapsed = elapsed;
        updateRemoteResolution();
        // No duplicate check, so the same uid is added again if this event repeats for it.
        remoteUids.add(uid);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        showLog("onFirstRemoteVideoDecoded");
        CharVideoActivity activity = checkAndGetUI();
        if(activity !=null) {
        	// Forwarded only while the activity is still reachable; otherwise the event is
        	// dropped.
        	activity.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        showLog("onUserOffline");
        CharVideoActivity activity = checkAndGetUI();
        if(activity !=null) {
        	// The reason code is not passed on.
        	activity.onUserOffline(uid);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        showLog("onFirstLocalVideoFrame");
        localWidth = width;
        localHeight = height;
        localElapsed = elapsed;
        updateRemoteResolution();
    }

    private void updateLocalStatus() {
        checkAndGetUI();
    }

    private void updateRemoteResolution() {
        checkAndGetUI();
    }

    private void updateRemoteStatus() {
        String msg = "";
        for (int i = 0; i < remoteStatistics.size(); ++i) {
            int uid = remoteStatistics.keyAt(i);
            RemoteUser remoteUser = remoteStatistics.valueAt(i);

            msg += "uid " + (uid & 0xFFFFFFFFL) + " ";
            msg += "R: " + (remoteUser.receivedBytes / 1000) + " ";
            msg += "FPS " + remoteUser.frameCount + "\n";
        }
        checkAndGetUI();
    }

    /**
     * Clears only the join flag; the pay counters are reset separately by restData.
     */
    public void reset() {
    	joined = false;
    }

	/**
	 * A later call replaces the reference, so callbacks then go to the new activity.
	 */
	public void setActivity(WeakReference<CharVideoActivity> activity) {
		mWeakActivity = activity;

    }
    
    private void showLog(String address) {
    	Log.d("myLog", address);
    }
}
