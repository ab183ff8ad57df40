/*
 * Plays notification sounds through lazily created SoundPools. The message-tip path checks two
 * stored preferences, sound and vibration, where any text other than "0" counts as on; it loads
 * the tip sound once into its own pool, replays the stored id later, and vibrates for half a
 * second. The other method loads and plays any raw resource in a shared public pool.
 */
package me.melmedex.mobi.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import me.melmedex.mobi.R;

import org.rentatra.framework.utils.STextUtils;

public class MediaUtils {

    /**
     * Shared pool for playMedia(Context, int), created on first use.
     */
    public static SoundPool pool;
    private static SoundPool tipsPool;
    /**
     * Zero until the tip sound is first loaded; a non-zero id means later calls play it directly
     * instead of loading again.
     */
    private static int tipsSoundId;
    public static void playMedia(Context context){
        // A separate pool for the message tips is created once and reused; the local name hides the static field.
        if (tipsPool == null) tipsPool = new SoundPool(100,AudioManager.STREAM_SYSTEM,10);//第一个参数表示：最多可以容纳多少个音频
        SoundPool pool = tipsPool;
        Object mediaState = SharePrefenceUitl.getInstance(context).get("mediastate");
        Object shock = SharePrefenceUitl.getInstance(context).get("shock");
        String mediaStateText = STextUtils.getStrWithNoEmpty(String.valueOf(mediaState));
        String shockText = STextUtils.getStrWithNoEmpty(String.valueOf(shock));
        // Only the exact text "0" turns sound or vibration off.
        boolean state = false;

        // 如果消息提示音打开状态就播放
        if(mediaStateText.equals("0")) {
            state = false;
        }else{
            state = true;
        }
        if(state) {
            //第三个参数为优先级
            if (tipsSoundId == 0) {
                // On the first call the sound plays from the load-complete listener, since a
                // sample cannot play before it has loaded.
                tipsSoundId = pool.load(context, R.raw.message_tips,1);
                pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                });
            } else {
                pool.play(tipsSoundId, 1, 1, 0, 0, 1);
            }
        }

        // 如果手机震动打开就震动
        if(shockText.equals("0")) {
            state = false;
        }else{
            state = true;
        }
        if(state) {
            // context.VIBRATOR_SERVICE reaches the static Context constant through the instance;
            // vibrate(500) runs for 500 ms.
            Vibrator vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
        }

    }

    public static void playMedia(Context context, int resId){
        // Each call loads the resource again and plays it once loading finishes; the listener set
        // last handles every pending load, and each of them simply plays its sample.
        if (pool == null) pool = new SoundPool(100,AudioManager.STREAM_SYSTEM,10);//第一个参数表示：最多可以容纳多少个音频
        //第三个参数为优先级
        pool.load(context, resId,1);
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
    }

}
