/*
 * Lets the user switch message alert sound and vibration on or off, storing each as 1 or 0 under
 * the preference keys "mediastate" and "shock". onCreate sets the two checkboxes from those keys,
 * treating an empty value as checked. It then wires click handlers that save the new state and
 * give a preview when an option is enabled: a short tone for sound and a half-second vibration for
 * vibration. The SoundPool built for the preview is kept in a field, so each new preview and
 * onDestroy release the previous one.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.utils.SharePrefenceUitl;

/***
 * 消息提醒setting
 */
public class MessageAlertSettingActivity extends QjActivity {

    @InjectView(R.id.messagealert_audiocheckbox)
    CheckBox messagealert_audiocheckbox;
    @InjectView(R.id.messagealert_shockcheckbox)
    CheckBox messagealert_shockcheckbox;
    /**
     * Last value written for each option, 1 for on and 0 for off. Only the click handlers set
     * them.
     */
    int checkaudio = 0;
    int checkshock = 0;
    private Context context;
    private SoundPool soundPool;

    @Override
    protected void initActionBar() {
        this.setActionTitle("消息提醒");
        this.enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagealertsetting_layout);
        ButterKnife.inject(this);
        context = this;

        // The stored value is read as text. "1" checks the box, any other integer unchecks it, and
        // an empty string counts as on.
        if (String.valueOf(SharePrefenceUitl.getInstance(this).get("mediastate")) != null && !"".equals(String.valueOf(SharePrefenceUitl.getInstance(this).get("mediastate")))) {
            int audio = Integer.parseInt(String.valueOf(SharePrefenceUitl.getInstance(this).get("mediastate")));
            if (audio == 1) {
                messagealert_audiocheckbox.setChecked(true);
            } else {
                messagealert_audiocheckbox.setChecked(false);
            }
        } else {
            messagealert_audiocheckbox.setChecked(true);
        }
        if (String.valueOf(SharePrefenceUitl.getInstance(this).get("shock")) != null && !"".equals(String.valueOf(SharePrefenceUitl.getInstance(this).get("shock")))) {
            int shock = Integer.parseInt(String.valueOf(SharePrefenceUitl.getInstance(this).get("shock")));
            if (shock == 1) {
                messagealert_shockcheckbox.setChecked(true);
            } else {
                messagealert_shockcheckbox.setChecked(false);
            }
        } else {
            messagealert_shockcheckbox.setChecked(true);
        }
        initEvent();
    }

    private void initEvent() {
        messagealert_audiocheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before onClick runs, so isChecked already gives the
                // new state to save.
                if (messagealert_audiocheckbox.isChecked()) {
                    checkaudio = 1;
                    SharePrefenceUitl.getInstance(MessageAlertSettingActivity.this).save("mediastate", checkaudio);
                    // Releases the pool from an earlier tap before replacing it, so repeated
                    // toggling does not keep old pools and their loaded sounds alive.
                    if (soundPool != null) {
                        soundPool.release();
                    }
                    // Creates room for 100 streams on the system audio stream, then loads the tip
                    // sound with priority 1.
                    soundPool = new SoundPool(100, AudioManager.STREAM_SYSTEM, 10);
                    soundPool.load(context, R.raw.message_tips, 1);
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

                            // Playing waits for the load to finish, because SoundPool cannot play
                            // a sample that is still loading.
                            soundPool.play(
                                    1,
                                    1, // 左耳道音量【0~1】
                                    1, // 右耳道音量【0~1】
                                    0, // 播放优先级【0表示最低优先级】
                                    0, // 循环模式【0表示循环一次，-1表示一直循环，其他表示数字+1表示当前数字对应的循环次数】
                                    1.0f // 播放速度【1是正常，范围从0~2】
                            );
                        }
                    });
                } else {
                    checkaudio = 0;
                    SharePrefenceUitl.getInstance(MessageAlertSettingActivity.this).save("mediastate", checkaudio);
                }
            }
        });

        messagealert_shockcheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messagealert_shockcheckbox.isChecked()) {
                    checkshock = 1;
                    SharePrefenceUitl.getInstance(MessageAlertSettingActivity.this).save("shock", checkshock);
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    // A 500 ms vibration previews the setting.
                    vibrator.vibrate(500);
                } else {
                    checkshock = 0;
                    SharePrefenceUitl.getInstance(MessageAlertSettingActivity.this).save("shock", checkshock);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart and onResume here pair with onPageEnd and onPause in
        // onPause, using the same page name.
        MobclickAgent.onPageStart("MessageAlertSettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageAlertSettingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Frees the preview pool. Setting the field to null means no later code can touch the
        // released pool.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }
}
