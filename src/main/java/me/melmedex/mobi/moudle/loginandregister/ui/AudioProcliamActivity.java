/*
 * Records a short voice clip, plays it back and saves it to the user's profile. A four-value state
 * decides what each button tap does, and invalidateRecordStatus repaints the buttons from that
 * state. The recorder and player report back through listener callbacks that move the state on.
 * Starting a recording also starts a shrinking bar animation, and when that animation ends the
 * recording stops, which caps its length at DURATION. When recording finishes, the file path, its
 * length and a new-record flag are kept. The confirm button then uploads the file and posts the
 * returned URL and the length to the profile endpoint before closing.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.melmedex.audio.AudioListener;
import me.melmedex.audio.AudioNetPlayer;
import me.melmedex.audio.AudioRecorder;
import me.melmedex.audio.RecordListener;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.utils.AudioUtils;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.UploadUtils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class AudioProcliamActivity extends QjActivity implements AudioListener,RecordListener{
    private enum RecordState {
        NO_AUDIO, CANPLAY, PLAYING, RECORDING
    }
    /**
     * Wall-clock time in milliseconds when recording began. It drives the seconds label and is the
     * fallback length.
     */
    private long recordStartTime;
    /**
     * Clip length in milliseconds, converted to whole seconds only when it is sent.
     */
    private long audioLen;
    /**
     * 20000 ms, or 20 seconds. This is the animation length, after which recording stops
     * automatically.
     */
    private static final long DURATION = 20000;
    AudioNetPlayer audioNetPlayer;
    AudioRecorder mAudioRecorder;
    RecordState recordState;
    /**
     * Set only once a recording has finished. While it is false, the confirm step just closes the
     * screen without uploading.
     */
    private boolean hasNewRecord = false;
    @InjectView(R.id.close_btn)
    ImageView close_btn;
    @InjectView(R.id.audio_play)
    ImageButton audio_play;
    @InjectView(R.id.audio_record)
    ImageButton audio_record;
    @InjectView(R.id.audio_record_comp_btn)
    Button audioRecordCompBtn;
    @InjectView(R.id.audio_length)
    TextView audio_length;
    @InjectView(R.id.record_progress)
    View record_progress;
    private Animation animation;
    /**
     * Intent extra that carries the address of an existing clip to offer for playback.
     */
    public static final String AUDIO_URL="audio_url";
    /**
     * userid and source come from the intent, and audioPath holds the file of the last finished
     * recording.
     */
    String userid,source,audioPath;
    @Override
    protected void initActionBar() {
        hideActionBar();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.audioprocliam_layout);
        ButterKnife.inject(this);
        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        initView();
        // These are read after initView, which works because the listeners only use them on click.
        Intent intent=getIntent();
        userid=intent.getStringExtra("userid");
        source=intent.getStringExtra("source");

    }
    private void initView() {

        mAudioRecorder = new AudioRecorder();
        mAudioRecorder.setListener(this);
        String audioPath=getIntent().getStringExtra(AUDIO_URL);
        recordState=RecordState.NO_AUDIO;
        // When an existing clip is passed in, the screen opens in CANPLAY. Otherwise the player
        // stays null until a recording finishes, and the play button is made unclickable.
        if (!StringUtils.isEmpty(audioPath)){
            audioNetPlayer=AudioNetPlayer.getInstance(this,audioPath,this);
            recordState=RecordState.CANPLAY;
        }
        invalidateRecordStatus();

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the listener first keeps the animation's end callback from calling
                // finishRecord while the screen closes.
                if (animation!=null){
                    animation.setAnimationListener(null);
                }
                record_progress.clearAnimation();
                if (recordState==RecordState.RECORDING){
                    mAudioRecorder.stopRecording();
                }else if (recordState==RecordState.PLAYING && audioNetPlayer!=null){
                    audioNetPlayer.stop();
                }
                finish();
            }
        });

        audio_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap in CANPLAY or NO_AUDIO starts a new recording, a tap while recording stops
                // it early, and a tap during playback is ignored.
                if (recordState==RecordState.CANPLAY || recordState==RecordState.NO_AUDIO){
                    recordState=RecordState.RECORDING;
                    invalidateRecordStatus();
                    mAudioRecorder.startRecording();
                }else if (recordState==RecordState.RECORDING){
                    finishRecord();
                }
            }
        });

        audioRecordCompBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a userid from the intent, the confirm tap does nothing.
                if (!StringUtils.isEmpty(userid)){
                    doUpdateProfileAudio();

                }
            }
        });
        audio_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only asks the player to start or stop. The state itself changes in
                // onStartPlay, onStopPlay and onCompletePlay.
                if (recordState==RecordState.CANPLAY){

                    audioNetPlayer.play();
                }else if (recordState==RecordState.PLAYING){
                    audioNetPlayer.stop();
                }
            }
        });
    }

    /**
     * Reached by a second tap on the record button or by the end of the animation. The state moves
     * to CANPLAY only when the recorder reports a successful stop; otherwise it stays RECORDING.
     */
    private void finishRecord(){
        if (mAudioRecorder.stopRecording()){
            recordState=RecordState.CANPLAY;
            invalidateRecordStatus();
            audioNetPlayer=AudioNetPlayer.getInstance(this,AudioRecorder.sdcardTempFilePath,this);
        }
    }
    /**
     * PLAYING changes only the play button and the label colour, leaving the record button as it
     * was. RECORDING does not change whether the play button is clickable, but its listener
     * ignores taps in that state.
     */
    private void invalidateRecordStatus(){
        switch (recordState){
            case NO_AUDIO:
                audio_record.setBackgroundResource(R.drawable.audio_record_start);
                audio_play.setBackgroundResource(R.drawable.audio_default);
                audio_play.setClickable(false);
                break;
            case CANPLAY:
                audio_length.setTextColor(getResources().getColor(R.color.audio_com));
                audio_record.setBackgroundResource(R.drawable.audio_record_start);
                audio_play.setBackgroundResource(R.drawable.audio_stoping);
                audio_play.setClickable(true);
                break;
            case PLAYING:
                audio_length.setTextColor(getResources().getColor(R.color.red));
                audio_play.setBackgroundResource(R.drawable.audio_playing);
                break;
            case RECORDING:
                audio_length.setTextColor(getResources().getColor(R.color.red));
                audio_record.setBackgroundResource(R.drawable.audio_recording);
                audio_play.setBackgroundResource(R.drawable.audio_default);
                break;
        }
    }
    /**
     * Works in two steps: upload the file, then send the URL it returns to the profile endpoint.
     * Without a new recording, the screen just closes.
     */
    private void doUpdateProfileAudio() {
        if (hasNewRecord) {
            UploadUtils utils = new UploadUtils();

            utils.uploadFile(this, new File(audioPath), "audio",
                    new UploadUtils.OnLoadListener() {

                // Left empty, because only the single-URL success callback is used for this
                // upload.
                @Override
                public void onLoadSuccess(String url, int index) {
                }

                @Override
                public void onLoadSuccess(String url) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("userid", userid);
                    map.put("audio", url);
                    // Converts milliseconds to whole seconds, rounding down, so 12345 becomes 12.
                    map.put("audiolen", audioLen / 1000);
                    LoadingDialog.getInstance(AudioProcliamActivity.this).show("上传中...");
                    Net.with(AudioProcliamActivity.this).fetch(SystemConfig.BASEURL + "/user/updateProfile_v2", map,
                            new TypeToken<QjResult<QJUser>>() {
                            },
                            new QJNetUICallback<QjResult<QJUser>>(AudioProcliamActivity.this) {
                                @Override
                                public void onSuccess(QjResult<QJUser> result) {
                                    // Tells the caller the profile was updated. When the screen
                                    // was opened from registration (source "register"), the main
                                    // screen is opened too before this one closes.
                                    setResult(RESULT_OK);
                                    if ("register".equals(source)){
                                        IntentHelper.getInstance(AudioProcliamActivity.this).gotoActivity(QJMainActivity.class);
                                    }

                                    finish();
                                }
                            });
                }

                @Override
                public void onLoadFail(Exception e) {
                    Log.e(TAG,e.toString());
                    ToastUtil.showToast(AudioProcliamActivity.this, "上传失败，请重试");
                }
            });
        } else {
            finish();
        }
    }
    @Override
    public void onStartPlay(MediaPlayer mediaPlayer) {
        recordState=RecordState.PLAYING;
        invalidateRecordStatus();
    }

    @Override
    public void onLoadSuccess(MediaPlayer mediaPlayer) {
        // Resets the label to zero once a clip has loaded.
        audio_length.setText("0''");
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onCompletePlay(MediaPlayer mediaPlayer) {
        recordState=RecordState.CANPLAY;
        invalidateRecordStatus();
    }

    @Override
    public void onStopPlay() {
        recordState=RecordState.CANPLAY;
        invalidateRecordStatus();
    }

    @Override
    public void onAudioLoading() {

    }

    @Override
    public void onPlaying(MediaPlayer mediaPlayer) {
        // The position is in milliseconds, so 2500 gives 2 and the label shows 3''. The label
        // counts the second being played, starting from 1.
        int duration=mediaPlayer.getCurrentPosition();
        long length=(duration)/1000;
        audio_length.setText((1+length)+"''");
    }


    @Override
    public void onStartRecord() {
        recordStartTime=System.currentTimeMillis();
        // Scales the width from 1 to 0 with the height unchanged and the pivot at the centre, so
        // the bar shrinks toward its middle over DURATION. Fill-after keeps the bar at zero width
        // once the animation is done.
        animation = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ends the recording automatically when the 20-second bar runs out.
                finishRecord();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        record_progress.startAnimation(animation);
        // Confirm stays disabled while recording and is enabled again in onFinishRecord.
        audioRecordCompBtn.setEnabled(false);
    }

    @Override
    public void onRecording(MediaRecorder mediaRecorder) {
        // Works like playback: 4200 ms elapsed gives 4, shown as 5''.
        long length=(System.currentTimeMillis()-recordStartTime)/1000;
        audio_length.setText((1+length)+"''");
    }

    @Override
    public void onFinishRecord(MediaRecorder mediaRecorder) {
        record_progress.clearAnimation();
        // Keeps the recorder's temp file as the clip to play and upload.
        audioPath=AudioRecorder.sdcardTempFilePath;
        audioNetPlayer=AudioNetPlayer.getInstance(this,audioPath,this);
        try {
            // If reading the duration fails, audioLen falls back to the elapsed recording time.
            audioLen=AudioUtils.getAmrDuration(audioPath);
        } catch (IOException e) {
            Log.e(TAG,e.getMessage());
            // The fallback is also in milliseconds, so the seconds sent are computed the same way.
            audioLen=System.currentTimeMillis()-recordStartTime;
        }
        audioRecordCompBtn.setEnabled(true);
        // Marks that there is a recording to upload on confirm.
        hasNewRecord=true;
    }
}
