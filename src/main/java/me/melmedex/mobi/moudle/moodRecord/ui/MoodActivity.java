/*
 * Shows a screen where the user picks one of seven moods, saves it as text or as a short voice
 * clip, and browses earlier entries fetched from the server. onCreate sets the layout, injects
 * views and applies the first-use overlay preference; initView then sizes the picker and initEvent
 * wires the listeners. The shared moodIndex (1 to 7) drives the picker images, the music track and
 * the saved entry, while moodPage holds the next history page to fetch. recordState moves between
 * NO_AUDIO, RECORDING, CANPLAY and PLAYING as the audio button, the auto-stop timer and the player
 * callbacks change it. History rows are built by popMoodRecord and played or opened through
 * moodItemClick.
 */
package me.melmedex.mobi.moudle.moodrecord.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.melmedex.audio.AudioListener;
import me.melmedex.audio.AudioNetPlayer;
import me.melmedex.audio.AudioRecorder;
import me.melmedex.audio.RecordListener;
import me.melmedex.mobi.NCE;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.moodRecord.bean.UserMood;
import me.melmedex.mobi.moudle.setting.ui.AgreementActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.DialogUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.UploadUtils;
import me.melmedex.mobi.utils.UploadUtils.OnLoadListener;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.PullToRefreshView.OnFooterRefreshListener;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DateUtil;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.utils.FileUtils;
import org.rentatra.framework.utils.RelalayoutViewTool;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

public class MoodActivity extends QjActivity implements OnClickListener {

    private Context context;
    @InjectView(R.id.mood_prv)
    PullToRefreshView mood_prv;
    @InjectView(R.id.mood_type_container)
    RelativeLayout mood_type_container;
    @InjectView(R.id.mood_type)
    ImageView mood_type;
    @InjectView(R.id.mood_date)
    TextView mood_date;
    @InjectView(R.id.mood_btn)
    ImageButton mood_btn;
    @InjectView(R.id.mood_record_container)
    LinearLayout mood_record_container;
    @InjectView(R.id.mood_dialog_audio_container)
    LinearLayout mood_dialog_audio_container;
    @InjectView(R.id.mood_dialog_text_container)
    LinearLayout mood_dialog_text_container;
    @InjectView(R.id.mood_dialog_rg)
    RadioGroup mood_dialog_rg;
    @InjectView(R.id.mood_dialog_audio_btn)
    ImageView mood_dialog_audio_btn;
    @InjectView(R.id.mood_dialog_audio_rerecord)
    TextView mood_dialog_audio_rerecord;
    @InjectView(R.id.mood_dialog_audio_confirm)
    TextView mood_dialog_audio_confirm;
    @InjectView(R.id.mood_dialog_length)
    TextView mood_dialog_length;
    @InjectView(R.id.mood_dialog)
    LinearLayout mood_dialog;
    @InjectView(R.id.mood_dialog_close)
    ImageButton mood_dialog_close;
    @InjectView(R.id.mood_newtext_et)
    EditText mood_newtext_et;
    @InjectView(R.id.mood_dialog_comfirm)
    ImageButton mood_dialog_comfirm;
    @InjectView(R.id.close_btn)
    ImageButton close_btn;
    @InjectView(R.id.mood_help)
    ImageButton mood_help;
    /**
     * Currently selected mood, kept within 1..7 by the touch handler on mood_type, which wraps 7
     * to 1 and 1 to 7; it is sent as the "mood" param with each save.
     */
    private int moodIndex = 1;
    /**
     * Page that the next footer refresh requests; it rises by one only after a non-empty page
     * arrives and is set back to 1 after each successful save.
     */
    private int moodPage = 1;

    private int screenHeight;

    /**
     * Player for history rows, kept apart from audioNetPlayer, which plays the clip just recorded
     * in the dialog.
     */
    AudioNetPlayer historyPlayer;
    /**
     * Status icon of the history row started last, so the next row tap can put it back to the play
     * image.
     */
    private ImageView lastPlayView;

    AudioNetPlayer audioNetPlayer;
    AudioRecorder mAudioRecorder;
    SoundPool pool;

    SharePrefenceUitl sharePrefenceUitl;

    private Dialog uploadDialog;

    private Handler handler;

    /**
     * Start of the current recording in milliseconds, set in onStartRecord and read by onRecording
     * to show elapsed seconds.
     */
    private long recordStartTime;

    /**
     * Decides what each tap on the dialog's audio button does; onCreate starts it at NO_AUDIO.
     */
    RecordState recordState;

    private enum RecordState {
        NO_AUDIO, CANPLAY, PLAYING, RECORDING,
    }

    /**
     * Maps a raw resource id to the sample id that SoundPool.load returned, so each track is
     * decoded once; onDestroy clears it together with the pool, because those sample ids only
     * exist in that pool.
     */
    private HashMap<Integer, Integer> resMaps = new HashMap<Integer, Integer>();

    int statusBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject below, since injection looks the views
        // up in this content.
        setContentView(R.layout.mood_layout);

        context = this;
        recordState = RecordState.NO_AUDIO;

        ButterKnife.inject(this);
        sharePrefenceUitl = SharePrefenceUitl.getInstance(context);
        // Visibility changes only when the preference holds a non-empty value: "1", saved when the
        // overlay is tapped, hides it, and any other value shows it; a missing or empty value
        // leaves what the layout declares.
        if (sharePrefenceUitl.get(CHECK_FIRST) != null
                && !"".equals(sharePrefenceUitl.get(CHECK_FIRST))) {
            if (sharePrefenceUitl.get(CHECK_FIRST).equals("1")) {
                mood_shadow.setVisibility(View.GONE);
            } else {
                mood_shadow.setVisibility(View.VISIBLE);
            }
        }
        // Both run after injection because they use the injected fields; initEvent also creates
        // the handler and recorder that the recording callbacks need.
        initView();
        initEvent();
    }

    @InjectView(R.id.mood_shadow)
    ImageView mood_shadow;
    @InjectView(R.id.mood_musics_switch) ImageView mood_musics_switch;
    @Override
    public void onClick(View view) {
        // Only the music switch is registered with this activity as its click listener (in
        // initView), so only that id is handled.
        switch (view.getId()) {
            case R.id.mood_musics_switch:
                startMoodMusic();
                break;
        }
    }

    /**
     * Plays the track for the current moodIndex through playMedia, e.g. moodIndex 3 plays
     * meida_mood_3; a value outside 1..7 matches no case and plays nothing.
     */
    void startMoodMusic() {
        switch (moodIndex) {
            case 1:
                playMedia(R.raw.meida_mood_1);
                break;
            case 2:
                playMedia(R.raw.meida_mood_2);
                break;
            case 3:
                playMedia(R.raw.meida_mood_3);
                break;
            case 4:
                playMedia(R.raw.meida_mood_4);
                break;
            case 5:
                playMedia(R.raw.meida_mood_5);
                break;
            case 6:
                playMedia(R.raw.meida_mood_6);
                break;
            case 7:
                playMedia(R.raw.meida_mood_7);
                break;
        }
    }

    @Override
    protected void initActionBar() {
        hideActionBar();
    }

    private void returnBack() {
        // overridePendingTransition is called right after finish so the top-in, bottom-out
        // animation applies to this exit.
        finish();
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed here so it always leaves through returnBack with the same animation as
        // close_btn; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Preference key for the first-use overlay flag, read in onCreate and written by the overlay's
     * click handler.
     */
    String CHECK_FIRST = "CheckFirst";

    /**
     * Brings the big mood image and the add button image in line with moodIndex; it must be called
     * after every change of moodIndex. Values outside 1..7 leave both images unchanged.
     */
    private void onMoodIndexChange() {
        switch (moodIndex) {
            case 1:
                mood_type.setImageResource(R.drawable.mood_1);
                mood_btn.setImageResource(R.drawable.mood_new_sel_1);
                break;
            case 2:
                mood_type.setImageResource(R.drawable.mood_2);
                mood_btn.setImageResource(R.drawable.mood_new_sel_2);
                break;
            case 3:
                mood_type.setImageResource(R.drawable.mood_3);
                mood_btn.setImageResource(R.drawable.mood_new_sel_3);
                break;
            case 4:
                mood_type.setImageResource(R.drawable.mood_4);
                mood_btn.setImageResource(R.drawable.mood_new_sel_4);
                break;
            case 5:
                mood_type.setImageResource(R.drawable.mood_5);
                mood_btn.setImageResource(R.drawable.mood_new_sel_5);
                break;
            case 6:
                mood_type.setImageResource(R.drawable.mood_6);
                mood_btn.setImageResource(R.drawable.mood_new_sel_6);
                break;
            case 7:
                mood_type.setImageResource(R.drawable.mood_7);
                mood_btn.setImageResource(R.drawable.mood_new_sel_7);
                break;
        }
    }

    /**
     * Posted 20 seconds after recording starts so a recording stops by itself; onFinishRecord and
     * onDestroy remove it so it cannot fire later.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finishRecord();
        }
    };

    private void finishRecord() {
        // Only when stopRecording reports success does the dialog move to CANPLAY, show the play
        // icon and bind a player to the recorder's temp file path; the audio button and the timed
        // runnable both end recording through here.
        if (mAudioRecorder.stopRecording()) {
            recordState = RecordState.CANPLAY;
            mood_dialog_audio_btn.setImageResource(R.drawable.mood_record_play);
            audioNetPlayer = AudioNetPlayer.getInstance(this, AudioRecorder.sdcardTempFilePath, mAudioListener);
        }
    }

    private void initView() {

        mood_musics_switch.setOnClickListener(this);
        
        screenHeight = DensityUtil.getScreenHeight(this);
        statusBarHeight = DensityUtil.getStatusBarHeight(context);
        // The picker is given the full screen height minus the status bar, so it fills the first
        // screen and the history list sits below it in the pull-to-refresh view: 1920 px minus a
        // 75 px bar gives 1845 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, screenHeight - statusBarHeight);
        mood_type_container.setLayoutParams(params);
        mood_date.setText(DateUtil.getDateStr(new Date()));
        // 有导航栏时调整底部边距
        if (CommonUtils.getNavigationBarHeight(context) != 0) {
            // setMargins takes pixels: 100 px below the add button and 20 px below the date.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mood_btn.getLayoutParams();
            params1.setMargins(0, 0, 0, 100);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mood_date.getLayoutParams();
            params2.setMargins(0, 0, 0, 20);
        }
    }

    private void initEvent() {
        // Volume keys on this screen adjust the music stream, the one the SoundPool in playMedia
        // plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        handler = new Handler();
        mAudioRecorder = new AudioRecorder();
        // The recorder is created once per activity; its listener starts and cancels the auto-stop
        // runnable and updates the seconds label.
        mAudioRecorder.setListener(mRecordListener);
        // Only the footer refresh is used; each footer pull fetches moodPage.
        mood_prv.setHeaderViewVisibility(View.GONE);
        mood_prv.setOnFooterRefreshListener(new OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadMoodRecord(moodPage);
            }
        });

        // An empty listener still makes the panel clickable, so taps on the dialog are consumed
        // and do not reach the views behind it.
        mood_dialog.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        mood_shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mood_shadow.setVisibility(View.GONE);
                // Storing "1" makes onCreate hide the overlay on later launches.
                sharePrefenceUitl.save(CHECK_FIRST, "1");
            }
        });

        mood_dialog_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mood_dialog.setVisibility(View.GONE);
                Utils.hideSoftInput(MoodActivity.this, mood_newtext_et);
            }
        });

        mood_dialog_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb1 shows the text field and opens the keyboard, rb2 shows the recorder and
                // hides the keyboard; any other id falls back to the text field without opening
                // the keyboard.
                switch (checkedId) {
                    case R.id.mood_dialog_rb1:
                        mood_dialog_audio_container.setVisibility(View.GONE);
                        mood_dialog_text_container.setVisibility(View.VISIBLE);
                        Utils.showSoftInput(context, mood_newtext_et);
                        break;
                    case R.id.mood_dialog_rb2:
                        mood_dialog_audio_container.setVisibility(View.VISIBLE);
                        mood_dialog_text_container.setVisibility(View.GONE);
                        Utils.hideSoftInput(MoodActivity.this, mood_newtext_et);
                        break;
                    default:
                        mood_dialog_audio_container.setVisibility(View.GONE);
                        mood_dialog_text_container.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        mood_dialog_audio_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // NO_AUDIO starts recording, CANPLAY plays the clip, PLAYING stops it and
                // RECORDING ends the recording. The callbacks in mAudioListener also set PLAYING
                // and CANPLAY, so the state follows playback that ends on its own.
                switch (recordState) {
                    case NO_AUDIO:// 可以录音
                    {
                        recordState = RecordState.RECORDING;
                        mAudioRecorder.startRecording();
                        mood_dialog_audio_btn.setImageResource(R.drawable.mood_record_record);
                        break;
                    }

                    case CANPLAY:// 播放
                        // CANPLAY is first reached in finishRecord right after audioNetPlayer is
                        // assigned, so this branch plays the finished recording.
                        audioNetPlayer.play();
                        recordState = RecordState.PLAYING;
                        mood_dialog_audio_btn.setImageResource(R.drawable.mood_record_pause);
                        break;

                    case PLAYING:// 停止播放
                        audioNetPlayer.stop();
                        recordState = RecordState.CANPLAY;
                        mood_dialog_audio_btn.setImageResource(R.drawable.mood_record_play);
                        break;

                    case RECORDING:// 结束录音
                        finishRecord();
                        break;
                    default:
                        break;
                }
            }
        });

        mood_dialog_audio_rerecord.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignored while playing or recording; otherwise it only returns to NO_AUDIO so the
                // next tap on the audio button starts a new recording.
                if (recordState != RecordState.PLAYING && recordState != RecordState.RECORDING) {
                    recordState = RecordState.NO_AUDIO;
                    mood_dialog_audio_btn.setImageResource(R.drawable.mood_record_record);
                }
            }
        });

        mood_dialog_audio_confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Nothing can be sent until a recording has finished; a running playback is
                // stopped and the button reset before the upload starts.
                if (recordState == RecordState.NO_AUDIO || recordState == RecordState.RECORDING) {
                    ToastUtil.showToast(context, "没有录音,请重试。");
                    return;
                }
                if (recordState == RecordState.PLAYING) {
                    recordState = RecordState.CANPLAY;
                    audioNetPlayer.stop();
                    mood_dialog_audio_btn.setImageResource(R.drawable.mood_record_play);
                }
                File file = new File(AudioRecorder.sdcardTempFilePath);
                // The cast binds before the division, so the duration is truncated to whole
                // seconds: 12500 ms gives 12.
                int length = (int) mAudioRecorder.getAudioDuration() / 1000; // 得到该语音文件的时间长度
                uploadAudioMood(file, length);
            }
        });

        close_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                returnBack();
            }
        });

        mood_newtext_et.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only this callback stores anything; the other two do nothing.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mood_type.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taps on the right half of the screen move to the next mood and taps on the left
                // half to the previous one, both wrapping in 1..7: from 7 a right tap gives 1,
                // from 1 a left tap gives 7. Only ACTION_DOWN is consumed; other actions return
                // false.
                int wid = DensityUtil.getScreenWidth((Activity) v.getContext());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getX() > wid / 2) {
                        if (moodIndex == 7) {
                            moodIndex = 1;
                        } else {
                            moodIndex++;
                        }
                        onMoodIndexChange();
                    } else {
                        if (moodIndex == 1) {
                            moodIndex = 7;
                        } else {
                            moodIndex--;
                        }
                        onMoodIndexChange();
                    }
                    return true;
                }
                return false;
            }
        });

        mood_help.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // AgreementActivity receives "help" = "0" in its extras bundle.
                bundle.putString("help", "0");
                IntentHelper.getInstance(context).gotoActivity(AgreementActivity.class, bundle);
            }
        });

        mood_dialog_comfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final String mood = mood_newtext_et.getText().toString();
                Utils.hideSoftInput(MoodActivity.this, mood_newtext_et);
                // Empty text only shows a toast and keeps the dialog open; the keyboard is hidden
                // before the check either way.
                if (TextUtils.isEmpty(mood) || mood.length() == 0) {
                    ToastUtil.showToast(context, "说点什么呗~");
                    return;
                }

                // Without a logged-in account the login screen opens and nothing is sent.
                if (!QJAccountUtil.checkAuth()) {
                    ToastUtil.showToast(context, "请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                    return;
                }

                // The button stays disabled for the whole request so repeated taps do not post the
                // same text again; onCompleted enables it and hides the dialog.
                mood_dialog_comfirm.setEnabled(false);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("content", mood);
                params.put("mood", moodIndex);
                params.put("userid", QJAccountUtil.getAccount().getUserid());
                // "0" marks a text entry whose content is the text itself; the voice path sends
                // "1" with the uploaded name as content plus a length, and popMoodRecord uses the
                // same codes to pick how a row is shown.
                params.put("type", "0");
                Net.with(context).fetch(
                        SystemConfig.BASEURL + "/user/savemood",
                        params,
                        new TypeToken<QjResult<Object>>() {
                        },
                        new QJNetUICallback<QjResult<Object>>(context) {
                            @Override
                            public void onSuccess(QjResult<Object> result) {
                                ToastUtil.showToast(context, "提交成功");
                                // Paging restarts from page 1: loadMoodRecord(1) clears the list
                                // before adding rows, and moodPage becomes 2 once that page
                                // arrives with rows.
                                moodPage = 1;
                                loadMoodRecord(1);
                                mood_newtext_et.setText("");
                            }

                            @Override
                            public void onCompleted(Exception e,
                                    QjResult<Object> result) {
                                super.onCompleted(e, result);
                                mood_dialog_comfirm.setEnabled(true);
                                mood_dialog.setVisibility(View.GONE);
                            }
                        });
            }
        });

        mood_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the entry dialog with focus and the keyboard on the text field.
                mood_newtext_et.setFocusable(true);
                mood_newtext_et.requestFocus();
                Utils.showSoftInput(context, mood_newtext_et);
                mood_dialog.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches one history page for the logged-in user. A non-empty page is appended and moodPage
     * advances; page 1 first clears the list and shows the footer again. An empty page shows a
     * toast and hides the footer so no more pages are pulled. onCompleted ends the footer's
     * refresh animation.
     */
    private void loadMoodRecord(final int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getAccount().getUserid());
        params.put("page", page);
        Net.with(context).fetch(SystemConfig.BASEURL + "/user/moodhistory",
                params,
                new TypeToken<QjResult<List<UserMood>>>() {
                },
                new QJNetUICallback<QjResult<List<UserMood>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<UserMood>> result) {
                        if (!isResultEmpty(result)) {
                            if (page == 1) {
                                mood_record_container.removeAllViews();
                                mood_prv.setFooterViewVisibility(View.VISIBLE);
                            }
                            moodPage++;
                            mood_record_container.setVisibility(View.VISIBLE);
                            popMoodRecord(result.getResults());
                        } else {
                            ToastUtil.showToast(context, "数据加载完毕");
                            mood_prv.setFooterViewVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCompleted(Exception e,
                                            QjResult<List<UserMood>> result) {
                        super.onCompleted(e, result);
                        mood_prv.onFooterRefreshComplete();
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<UserMood>> result) {
                        super.onError(e, result);
                        ToastUtil.showToast(context, "网络连接错误");
                    }
                });
    }

    /**
     * Callbacks for the clip just recorded; they keep recordState and the button image in step
     * with playback, including playback that ends by itself.
     */
    AudioListener mAudioListener = new AudioListener() {

        @Override
        public void onLoadSuccess(MediaPlayer mp) {
        }

        @Override
        public void onPlaying(MediaPlayer mp) {
            recordState = RecordState.PLAYING;
            mood_dialog_audio_btn.setImageResource(R.drawable.mood_record_pause);
            // Shows elapsed playback plus one second: at 2300 ms the label reads 3''.
            int now = mp.getCurrentPosition();
            long nowint = now / 1000;
            mood_dialog_length.setText((nowint + 1) + "''");
        }

        @Override
        public void onStartPlay(MediaPlayer mp) {
            recordState = RecordState.PLAYING;
            mood_dialog_audio_btn.setImageResource(R.drawable.mood_record_pause);
        }

        @Override
        public void onCompletePlay(MediaPlayer mp) {
            recordState = RecordState.CANPLAY;
            mood_dialog_audio_btn.setImageResource(R.drawable.mood_record_play);
        }

        @Override
        public void onLoadFailed() {
        }

        @Override
        public void onAudioLoading() {
        }

        @Override
        public void onStopPlay() {
            recordState = RecordState.CANPLAY;
            mood_dialog_audio_btn.setImageResource(R.drawable.mood_record_play);
        }
    };

    /**
     * Start schedules the 20-second auto-stop, progress updates the seconds label, and finish
     * cancels the pending auto-stop so it cannot fire during a later recording.
     */
    RecordListener mRecordListener = new RecordListener() {

        @Override
        public void onStartRecord() {
            recordStartTime = System.currentTimeMillis();
            handler.postDelayed(runnable, 1000 * 20);
        }

        @Override
        public void onRecording(MediaRecorder mr) {
            long nowtime = System.currentTimeMillis();
            // Whole seconds since start, truncated: after 4900 ms the label reads 4''.
            long time = (nowtime - recordStartTime) / 1000;
            Log.e("------", "" + time);
            mood_dialog_length.setText(time + "''");
        }

        @Override
        public void onFinishRecord(MediaRecorder mr) {
            handler.removeCallbacks(runnable);
        }
    };

    /**
     * Uploads the recorded file and then saves a voice entry pointing at the name the upload
     * returned, sending type "1" and the length in seconds. The progress dialog is created once
     * and reused on later uploads. On save success the file is copied to MSG_AUDIO_LOCALPATH plus
     * that name and history reloads from page 1. An upload or save failure shows a toast and
     * closes the progress dialog.
     */
    private void uploadAudioMood(final File file, final int length) {

        if (!QJAccountUtil.checkAuth()) {
            ToastUtil.showToast(context, "请先登录");
            IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
            return;
        }

        if (uploadDialog == null) {
            uploadDialog = DialogUtil.getCustomDialog(context, "心情保存中...");
        }
        uploadDialog.show();
        final UploadUtils mUploadUtils = new UploadUtils();
        mUploadUtils.uploadFile(context, file, "audio",
                new OnLoadListener() {

                    @Override
                    public void onLoadSuccess(final String str) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("userid", QJAccountUtil.getAccount().getUserid());
                        params.put("mood", moodIndex);
                        params.put("content", str);
                        params.put("type", "1");
                        params.put("length", length);
                        Net.with(context).fetch(
                                SystemConfig.BASEURL + "/user/savemood",
                                params,
                                new TypeToken<QjResult<Object>>() {
                                },
                                new QJNetUICallback<QjResult<Object>>(context) {
                                    @Override
                                    public void onSuccess(QjResult<Object> result) {
                                        super.onSuccess(result);
                                        dismissDialog();
                                        try {
                                            // A failed copy is only logged; the reload and hiding
                                            // of the dialog still run.
                                            FileUtils.copyFile(file, new File(SystemConfig.MSG_AUDIO_LOCALPATH + str));
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                            Log.e("-------", "------------");
                                        }
                                        moodPage = 1;
                                        loadMoodRecord(moodPage);
                                        mood_dialog.setVisibility(View.GONE);
                                        Utils.hideSoftInput(MoodActivity.this, mood_newtext_et);
                                    }

                                    @Override
                                    public void onError(Exception e,
                                                        QjResult<Object> result) {
                                        super.onError(e, result);
                                        ToastUtil.showToast(context, "保存失败，请重试");
                                        dismissDialog();
                                    }
                                });
                    }

                    @Override
                    public void onLoadSuccess(String str, int index) {
                    }

                    @Override
                    public void onLoadFail(Exception e) {
                        ToastUtil.showToast(context, "保存失败，请重试");
                        dismissDialog();
                    }
                });
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void dismissDialog() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Length label and entry of the history row now playing; lastMood is null when no row is
     * playing, and the toggle in moodItemClick depends on that.
     */
    private TextView lastLengthView;
    private UserMood lastMood;

    /**
     * Touches only the row that started playback; on completion it restores the play icon and
     * stored length and clears lastMood so a later tap on the same row plays it again.
     */
    AudioListener historyAudioListener = new AudioListener() {

        @Override
        public void onLoadSuccess(MediaPlayer mp) {
        }

        @Override
        public void onPlaying(MediaPlayer mp) {
            if (lastMood != null && lastLengthView != null) {
                int now = mp.getCurrentPosition();
                long nowint = now / 1000;
                lastLengthView.setText((nowint + 1) + "''");
            }
        }

        @Override
        public void onStartPlay(MediaPlayer mp) {
        }

        @Override
        public void onCompletePlay(MediaPlayer mp) {
            if (lastPlayView != null) {
                lastPlayView.setImageResource(R.drawable.mood_voice_play);
            }
            if (lastLengthView != null && lastMood != null) {
                lastLengthView.setText(lastMood.getLength() + "''");
            }
            lastMood = null;
        }

        @Override
        public void onLoadFailed() {
        }

        @Override
        public void onAudioLoading() {
        }

        @Override
        public void onStopPlay() {
        }
    };

    /**
     * 显示文字的情绪
     *
     * @param mood
     */
    private void showMoodDetail(UserMood mood) {
        // This local shadows the field; it stays 1 when the mood text is not a number, and
        // out-of-range values also become 1, so headRes[moodIndex - 1] stays in bounds: "9" gives
        // 1 and mood_h1.
        int moodIndex = 1;
        try {
            moodIndex = Integer.valueOf(mood.getMood());
        } catch (NumberFormatException e) {
        }
        if (moodIndex > 7 || moodIndex < 1) {
            moodIndex = 1;
        }
        final Dialog chatDialog = new Dialog(context, R.style.ChatDialogStyle);
        chatDialog.setCancelable(true);
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.mood_detail_dialog_layout, null);
        RelalayoutViewTool.relayoutViewWithScale(dialogView, NCE.WIDTHSCALE);

        LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.mood_dia_body);
        ImageView mood_dia_head = (ImageView) dialogView.findViewById(R.id.mood_dia_head);
        mood_dia_head.setImageResource(headRes[moodIndex - 1]);

        TextView tv = (TextView) dialogView.findViewById(R.id.mood_dia_content);
        tv.setText(mood.getContent());

        // requestWindowFeature has to run before setContentView; Android rejects it once content
        // has been set.
        chatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chatDialog.setContentView(dialogView);

        int[] des = DensityUtil.getScreenSize((Activity) context);
        // The dialog is the screen size less 40 px in width and 160 px in height: 1080x1920 gives
        // 1040x1760.
        chatDialog.getWindow().setLayout(des[0] - 40, des[1] - 160);

        // A tap anywhere on the content closes the dialog; setCancelable above also lets back
        // close it.
        dialogView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                chatDialog.dismiss();
            }
        });

        chatDialog.show();

    }

    /**
     * Head images indexed by mood minus one; the seven entries match moods 1 to 7.
     */
    private static final int[] headRes = new int[]{R.drawable.mood_h1, R.drawable.mood_h2, R.drawable.mood_h3,
            R.drawable.mood_h4, R.drawable.mood_h5, R.drawable.mood_h6, R.drawable.mood_h7};

    OnClickListener moodItemClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each row carries its entry as tag (set in popMoodRecord); type "1" toggles voice
            // playback, any other type opens the text dialog.
            UserMood mood = (UserMood) v.getTag();
            if (mood != null) {
                if ("1".equals(mood.getType())) {
                    // The previous playback is stopped and its row reset to the play icon and
                    // stored length first, so only one row plays at a time.
                    if (historyPlayer != null) {
                        historyPlayer.stop();
                    }
                    if (lastPlayView != null) {
                        lastPlayView.setImageResource(R.drawable.mood_voice_play);
                    }
                    if (lastLengthView != null && lastMood != null) {
                        lastLengthView.setText(lastMood.getLength() + "''");
                    }
                    lastPlayView = (ImageView) v.findViewById(R.id.mood_item_status);
                    lastPlayView.setImageResource(R.drawable.mood_voice_pause);
                    lastLengthView = (TextView) v.findViewById(R.id.mood_item_length);
                    // Tapping the row that is playing only stops it: lastMood is cleared, the icon
                    // returns to play and no new player starts.
                    if (lastMood != null && lastMood.equals(mood)) {
                        lastMood = null;
                        lastPlayView.setImageResource(R.drawable.mood_voice_play);
                        return;
                    }
                    lastMood = mood;
                    // For voice entries the content is the audio location given to the player.
                    historyPlayer = AudioNetPlayer.getInstance(context, mood.getContent(), historyAudioListener);
                    historyPlayer.play();

                } else {
                    showMoodDetail(mood);
                }
            }
        }
    };

    /**
     * Builds one row per entry and appends it to the history container; each row is tagged with
     * its entry and shares moodItemClick.
     */
    private void popMoodRecord(List<UserMood> list) {
        for (final UserMood mood : list) {
            final View v = LayoutInflater.from(context).inflate(R.layout.mood_record_item, null);

            ImageView imageView = (ImageView) v.findViewById(R.id.mood_left_del);
            // Delete sends the entry id and user id to delmood and, on success, removes only this
            // row; other rows and moodPage are unchanged.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("id", mood.getId());
                    params.put("userid", QJAccountUtil.getAccount().getUserid());
                    Net.with(context).fetch(
                            SystemConfig.BASEURL + "/user/delmood",
                            params,
                            new TypeToken<QjResult<Object>>() {
                            },
                            new QJNetUICallback<QjResult<Object>>(context) {
                                @Override
                                public void onSuccess(QjResult<Object> result) {
                                    ToastUtil.showToast(context, "删除成功");
                                    mood_record_container.removeView(v);
                                }
                            });
                }
            });
            TextView mood_left_time = (TextView) v.findViewById(R.id.mood_left_time);
            TextView mood_left_date = (TextView) v.findViewById(R.id.mood_left_date);
            RelativeLayout mood_bg = (RelativeLayout) v.findViewById(R.id.mood_bg);
            TextView mood_content = (TextView) v.findViewById(R.id.mood_content);
            LinearLayout mood_voice_container = (LinearLayout) v.findViewById(R.id.mood_voice_container);
            ImageView item_status = (ImageView) v.findViewById(R.id.mood_item_status);
            TextView item_length = (TextView) v.findViewById(R.id.mood_item_length);

            // Type "0" shows the text; every other type is treated as voice and shows the stored
            // length in seconds.
            if ("0".equals(mood.getType())) {
                mood_content.setText(mood.getContent());
                mood_content.setVisibility(View.VISIBLE);
                mood_voice_container.setVisibility(View.GONE);
            } else {
                mood_content.setVisibility(View.GONE);
                mood_voice_container.setVisibility(View.VISIBLE);
                item_length.setText(mood.getLength() + "''");
            }

            // createdDate is in seconds, so it is multiplied by 1000 to get milliseconds for both
            // the date and time labels.
            mood_left_date.setText(TimeUtils.getStrTimewithFormat(
                    Long.valueOf(mood.getCreatedDate()) * 1000, "MM/dd"));
            mood_left_time.setText(TimeUtils.getStrTimewithFormat(
                    Long.valueOf(mood.getCreatedDate()) * 1000, "HH:mm"));

            // Mood numbers outside 1..7 fall to the default case and get the style of mood 1.
            int moodIndex = Integer.valueOf(STextUtils.getNumWithNoEmpty(mood.getMood()));
            switch (moodIndex) {
                case 1:
                    mood_bg.setBackgroundResource(R.drawable.mood_content_bg1);
                    imageView.setImageResource(R.drawable.mood_del_1);
                    break;
                case 2:
                    mood_bg.setBackgroundResource(R.drawable.mood_content_bg2);
                    imageView.setImageResource(R.drawable.mood_del_2);
                    break;
                case 3:
                    mood_bg.setBackgroundResource(R.drawable.mood_content_bg3);
                    imageView.setImageResource(R.drawable.mood_del_3);
                    break;
                case 4:
                    mood_bg.setBackgroundResource(R.drawable.mood_content_bg4);
                    imageView.setImageResource(R.drawable.mood_del_4);
                    break;
                case 5:
                    mood_bg.setBackgroundResource(R.drawable.mood_content_bg5);
                    imageView.setImageResource(R.drawable.mood_del_5);
                    break;
                case 6:
                    mood_bg.setBackgroundResource(R.drawable.mood_content_bg6);
                    imageView.setImageResource(R.drawable.mood_del_6);
                    break;
                case 7:
                    mood_bg.setBackgroundResource(R.drawable.mood_content_bg7);
                    imageView.setImageResource(R.drawable.mood_del_7);
                    break;
                default:
                    mood_bg.setBackgroundResource(R.drawable.mood_content_bg1);
                    imageView.setImageResource(R.drawable.mood_del_1);
                    break;
            }
            v.setTag(mood);
            v.setOnClickListener(moodItemClick);
            mood_record_container.addView(v);
        }
    }

    /**
     * Plays a raw mood track through a pool created on first use with room for 100 streams. A zero
     * music volume only shows a hint; the track still plays. autoPause pauses any playing track
     * first, so tracks do not overlap. A cached sample plays at once, while a new one is loaded
     * and played by the load-complete listener when decoding finishes.
     */
    public void playMedia(final int res) {
        if (pool == null) {
            pool = new SoundPool(100, AudioManager.STREAM_MUSIC,10);
        }
        AudioManager l_am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int l_vol = l_am.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (l_vol == 0) {
            ToastUtil.showToast(context, "检测到您的声音已关闭，开启后效果更好哦");
        }
        Set<Integer> keys = resMaps.keySet();
        pool.autoPause();
        if (keys.contains(res)) {
            pool.play(resMaps.get(res), 1f, 1f, 0, 0, 1f);
        } else {
            // Each new load sets this listener again; it plays whatever sample finished loading at
            // full volume, without looping, at normal rate.
            pool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(sampleId, 1f, 1f, 0, 0, 1f);
                }
            });
            resMaps.put(res, pool.load(context, res, 1));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pool != null) {
            // Pauses any playing track when the screen leaves the foreground.
            pool.autoPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops an unfinished recording and cancels the auto-stop runnable, then releases the pool
        // and clears resMaps so a later playMedia builds a fresh pool with new sample ids.
        if (mAudioRecorder != null && recordState == RecordState.RECORDING) {
            mAudioRecorder.stopRecording();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (pool != null) {
            pool.release();
            pool = null;
            resMaps.clear();
        }
        super.onDestroy();
    }
}
