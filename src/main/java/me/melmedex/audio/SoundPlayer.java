/*
 * Lazily creates one shared instance that owns a SoundPool on the music stream and registers
 * itself as the pool's load-complete listener. An inner handler reacts to a SOUND_LOAD_OK message
 * by playing the sample whose id is carried in arg1.
 */
package me.melmedex.audio;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak" })
public class SoundPlayer implements OnLoadCompleteListener {
	
	public final static int SOUND_LOAD_OK = 1;
	
    List<String> sounds = new ArrayList<String>();
    SoundPool soundPool = null;
    private static SoundPlayer instance = null;

    private SoundPlayer() {
        soundPool = new SoundPool(sounds.size(), AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(this);
    }
    
    // Creates the instance on the first call; every later call returns that same object.
    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void addSound() {
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    }

    private class SoundHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SoundPlayer.SOUND_LOAD_OK:
                    // Plays at 0.8 volume on both channels with priority 16 at normal rate; a loop
                    // value of 1 repeats the sample once, so it sounds twice.
                    soundPool.play(msg.arg1, 0.8f, 0.8f, 16, 1, 1f);
                    break;
                default:
            }
        }
    }
}
