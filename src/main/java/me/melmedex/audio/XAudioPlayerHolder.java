/*
 * Keeps one shared holder that hands out XAudioPlayer objects, reusing one per audio URL, and lets
 * only one player per group name play at a time. Downloads go through Ion into a temporary
 * directory and are then moved into the final audio directory. A file's presence in one directory
 * or the other is how isDownloading and isDownloaded tell its state. Every getInstance call
 * rebinds the context and re-registers a proximity listener that switches output between speaker
 * and earpiece.
 */
package me.melmedex.audio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.melmedex.mobi.config.SystemConfig;

public class XAudioPlayerHolder {
    public static final String TAG = "XAudioPlayerHolder";
    public static interface FileDownloadCallback {
        public void onSuccess(File finalFile);
        public void onFailure(Exception error, File partialFile);
    }
    /**
     * The instance is created once, but every call replaces the stored context and reruns
     * audioSetup, so the most recent caller's context is used for later downloads and sensor
     * registration.
     */
    public static XAudioPlayerHolder getInstance(final Context context) {
    	if (instance == null)
    		instance = new XAudioPlayerHolder();
    	instance.context = context;
    	instance.audioSetup();
    	return instance;
    }
    
    // Switches between speaker and earpiece based on the proximity sensor
    private void audioSetup() {
    	final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	audioManager.setMode(AudioManager.MODE_IN_CALL);
    	SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        final Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Removing the listener from the previous call first means repeated getInstance calls
        // leave only one proximity listener registered.
        if (proximityListener != null)
        	proximitySensorManager.unregisterListener(proximityListener);
        proximityListener = new SensorEventListener(){
    		public void onSensorChanged(SensorEvent event) {
    			float range = event.values[0];
                // A reading equal to the sensor's maximum range means nothing is near, so audio
                // goes to the speaker. Any smaller reading, such as 0 with the phone at the ear,
                // turns the speaker off and sets normal mode.
                if (range == mSensor.getMaximumRange()) {
                    Log.d(XAudioPlayerHolder.TAG, "======> Switch to Speaker");
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setSpeakerphoneOn(true);
                } else {
                	Log.d(XAudioPlayerHolder.TAG, "======> Switch to Phone");
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(false);
                }
    		}
    		public void onAccuracyChanged(Sensor sensor, int accuracy) {
    		}
    	};
        mSensorManager.registerListener(proximityListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Stored so the next audioSetup call can unregister this listener from the same manager.
        proximitySensorManager = mSensorManager;
    }
    
    public void download(final String audioUrl, final FileDownloadCallback callback) throws IOException {
	    final String fileName = getFileName(audioUrl);
	    File tempPath = new File(SystemConfig.MSG_AUDIO_LOCALPATH_TEMP);
	    if (!tempPath.exists())
	    	tempPath.mkdirs();
	    // Ion writes to the temp directory under the URL's last path segment, with a 5000 ms
	    // timeout. The callback then either reports the failure and deletes the partial file, or
	    // moves the file into MSG_AUDIO_LOCALPATH.
	    Ion.with(context).load(audioUrl).setTimeout(5000).write(new File(tempPath, fileName)).setCallback(new FutureCallback<File>() {
		    @Override
		    public void onCompleted(Exception e, File object) {
		        if (e != null) {
		        	if (callback != null)
		        		callback.onFailure(e, object);
		        	// The failure callback runs before the delete, so the listener is handed the
		        	// partial file while it still exists.
		        	if (object != null)
		        		object.delete();
		       } else {
		    	   String targetFileName = SystemConfig.MSG_AUDIO_LOCALPATH + fileName;
		    	   File targetFile = new File(targetFileName);
		    	   // Moving the file out of the temp directory is what makes isDownloading report
		    	   // false and isDownloaded report true for this URL.
		    	   object.renameTo(targetFile);
		    	   if (callback != null)
		    		   callback.onSuccess(targetFile);
		       }
		    }
	    });
    }
    
    public boolean isDownloaded(String audioUrl) {
    	String targetFileName = getTargetFileName(audioUrl);
    	File file = new File(targetFileName);
    	return file.exists();
    }
    
    /**
     * A temp file counts as an active download only if it was modified within the last 60 seconds.
     * For example, a file last modified 90 s ago gives 90000 > 60000, so it is deleted and false
     * is returned.
     */
    public boolean isDownloading(String audioUrl) {
    	String tempFileName = getTempFileName(audioUrl);
    	File file = new File(tempFileName);
    	boolean isDownloading = false;
    	if (file.exists()) {
    		long downloadTimestap = file.lastModified();
    		Date now = new Date();
    		long currentTimestamp = now.getTime();
    		if (currentTimestamp - downloadTimestap > 60 * 1000) {
    			file.delete();
    			isDownloading = false;
    		} else {
    			isDownloading = true;
    		}
    	}
    	return isDownloading;
    }
    
    String getFileName(String audioUrl) {
    	int index = audioUrl.lastIndexOf("/");
    	return audioUrl.substring(index + 1);
    }
    
    String getTempFileName(String audioUrl) {
    	String fileName = getFileName(audioUrl);
    	return SystemConfig.MSG_AUDIO_LOCALPATH_TEMP + fileName;
    }
    
    /**
     * A value already under the local audio directory is returned unchanged, so callers may pass
     * either a remote URL or a local path.
     */
    String getTargetFileName(String audioUrl) {
    	if(!audioUrl.startsWith(SystemConfig.MSG_AUDIO_LOCALPATH)) {
    		String fileName = getFileName(audioUrl);
    		audioUrl = SystemConfig.MSG_AUDIO_LOCALPATH + fileName;
    	}
    	return audioUrl;
    }
    
    public void activePlayer(String groupName, XAudioPlayer player) {
    	activePlayer.put(groupName, player);
    }
    
    /**
     * Stops each group's current player but keeps the entries in the map.
     */
    public void stopAll() {
    	Iterator<Map.Entry<String, XAudioPlayer>> it = activePlayer.entrySet().iterator();
    	while(it.hasNext()) {
    		Map.Entry<String, XAudioPlayer> entry = it.next();
    		entry.getValue().stop();
    	}
    }
    
    /**
     * Keeps at most one active player per group. The equals check stops a player that re-announces
     * itself from being stopped.
     */
    public void playerGroupMutex(XAudioPlayer player) {
    	String groupName = player.getGroupName();
    	XAudioPlayer lastActivePlayer = activePlayer.get(groupName);
		if (lastActivePlayer != null && !lastActivePlayer.equals(player)) {
			lastActivePlayer.stop();
		}
		activePlayer(groupName, player);
    }
    
    private XAudioPlayerHolder() {
    	playerPool = new HashMap<String, XAudioPlayer>();
    	playerGroup = new HashMap<String, Set<XAudioPlayer>>();
    	activePlayer = new HashMap<String, XAudioPlayer>();
    }
    
    /**
     * One player per audio URL, reused across getPlayer calls.
     */
    private Map<String, XAudioPlayer> playerPool;
    
    /**
     * Players requested under each group name. Because getPlayer overwrites a player's group name,
     * a player can remain in the sets of several groups.
     */
    private Map<String, Set<XAudioPlayer>> playerGroup;
    
    /**
     * The player most recently made active in each group.
     */
    private Map<String, XAudioPlayer> activePlayer;

    private static XAudioPlayerHolder instance;
    
    private Context context;
    
    private SensorEventListener proximityListener;
    
    private SensorManager proximitySensorManager;
    
    private final String DEFAULT_PLAYER_GROUP_NAME = "DEFAULT_LISTENER_GROUP";
    
    /**
     * The context is used only when a new player is created. Group name and holder are overwritten
     * on every call, while a null listener leaves the player's existing listener in place.
     */
    public XAudioPlayer getPlayer(Context context, String audioUrl, String groupName, XAudioPlayerListener listener) {
    	XAudioPlayer player = playerPool.get(audioUrl);
    	if (player == null) {
    		player = new XAudioPlayer(context, audioUrl);
    		playerPool.put(audioUrl, player);
    	}
    	
    	Set<XAudioPlayer> playerSet = playerGroup.get(groupName);
    	if (playerSet == null) {
    		playerSet = new HashSet<XAudioPlayer>();
    		playerGroup.put(groupName, playerSet);
    	}
    	player.setGroupName(groupName);
    	player.setHolder(this);
    	
    	playerSet.add(player);
    	if (listener != null)
	    	player.setListener(listener);
    	return player;
    }
    
	public XAudioPlayer getPlayer(Context context, String audioUrl, XAudioPlayerListener listener) {
	    	return getPlayer(context, audioUrl, DEFAULT_PLAYER_GROUP_NAME, listener);
	    }
	
	public XAudioPlayer getPlayer(Context context, String audioUrl, String groupName) {
    	return getPlayer(context, audioUrl, groupName, null);
    }
    
    public XAudioPlayer getPlayer(Context context, String audioUrl) {
    	return getPlayer(context, audioUrl, DEFAULT_PLAYER_GROUP_NAME, null);
    }

}
