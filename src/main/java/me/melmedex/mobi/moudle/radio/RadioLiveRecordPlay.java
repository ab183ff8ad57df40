/*
 * Plays a recorded radio live, passed in the launching intent, as a sequence of video files, with
 * close and share buttons. In onCreate, init reads the item and shows its view count. It then
 * wires the listeners, splits the item's comma-separated file list into mUris and loads the first
 * file. onPrepared starts each loaded file, while onCompletion and the next and previous controls
 * move mIndex through mUris. onDestroy releases the player.
 */
package me.melmedex.mobi.moudle.radio;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.VideoControlsButtonListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.devbrackets.android.exomedia.ui.widget.VideoControls;

import me.melmedex.mobi.R;
import me.melmedex.mobi.UMengHelper;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.moudle.radio.entity.RadioRecordListItem;

public class RadioLiveRecordPlay extends QjActivity implements OnPreparedListener,
        OnCompletionListener, OnErrorListener, View.OnClickListener {

    @InjectView(R.id.video_play_activity_video_view)
    EMVideoView mEMVideoView;
    @InjectView(R.id.radio_live_record_close_btn)
    ImageButton radioLiveRecordCloseBtn;
    @InjectView(R.id.radio_live_record_share_btn)
    ImageButton radioLiveRecordShareBtn;
    @InjectView(R.id.radio_live_record_top_txt)
    TextView radioLiveRecordTopTxt;
    /**
     * Starts as an empty array rather than null, so length checks work when the item has no files;
     * creatUriList replaces it.
     */
    private Uri[] mUris = new Uri[0];
    /**
     * Index into mUris of the current file; it starts at 0 and is changed by onCompletion and the
     * previous and next controls.
     */
    private int mIndex = 0;
    private RadioRecordListItem mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_live_record_play);
        // Injection must precede init, which uses the bound views.
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources when the activity is destroyed.
        mEMVideoView.release();
    }

    private void init() {

        // Reads the Parcelable that the record list put under "item"; init uses it without a
        // check, so it must be present.
        mItem = getIntent().getParcelableExtra("item");
        this.radioLiveRecordTopTxt.setText(String.format("精彩回放 %s 人看过",mItem.getViewCnt()));

        this.radioLiveRecordShareBtn.setOnClickListener(this);
        this.radioLiveRecordCloseBtn.setOnClickListener(this);

        // Controls are configured before the listeners and the source are set, so the previous and
        // next buttons route to ControlsListener from the first file on.
        updateVideoControls();
        mEMVideoView.setOnCompletionListener(this);
        mEMVideoView.setOnPreparedListener(this);
        mEMVideoView.setOnErrorListener(this);
        // Must run before the length check below, since it fills mUris from the item.
        creatUriList();
        if (mUris != null && mUris.length > 0) {

            if (mIndex < 0 && mIndex > mUris.length) {
            }
            // Loads the first file; onPrepared starts playback once the player reports it ready.
            mEMVideoView.setVideoURI(mUris[mIndex]);
        }
    }

    private void creatUriList() {
        String files = mItem.getFiles();


        if (!TextUtils.isEmpty(files)) {
            // Example: "a.mp4,b.mp4" yields two URIs played in that order; String.split drops
            // trailing empty pieces but keeps empty ones in the middle.
            String[] uris = files.split(",");

            int length = uris.length;
            mUris = new Uri[length];

            for(int i = 0; i <length;i++){
                mUris[i] = Uri.parse(uris[i]);
            }
        }
    }

    private void updateVideoControls() {
        VideoControls videoControls = mEMVideoView.getVideoControls();
        if (videoControls != null) {
            // Previous and next stay visible because ControlsListener uses them to step through
            // mUris.
            videoControls.setPreviousButtonRemoved(false);
            videoControls.setNextButtonRemoved(false);
            videoControls.setButtonListener(new ControlsListener());
        }
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    public void onPrepared() {
        // Called for each file loaded with setVideoURI, so every file in the sequence starts
        // without a tap.
        mEMVideoView.start();
    }

    @Override
    public void onCompletion() {
        // Advances when a file finishes. After the last one, e.g. mIndex 2 in a 2-file list,
        // nothing more is loaded.
        mIndex++;
        if (mIndex < mUris.length && mIndex >= 0) {
            mEMVideoView.setVideoURI(mUris[mIndex]);
        }
    }

    @Override
    public boolean onError() {
        return false;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.radio_live_record_close_btn:
                finish();
                break;
            case R.id.radio_live_record_share_btn:
                // The share link is built from the item's room id, and the avatar URL is attached
                // as the share image.
                String targetUrl = "http://console.liveapp.example/multimedia/liveshare_v2?id=" + mItem.getRoomid();
                String avatar = mItem.getAvatar();
                UMengHelper.MediaInfo mediaInfo = new UMengHelper.MediaInfo();
                mediaInfo.setMediaType(UMengHelper.MEDIA_TYPE.IMAGE);
                mediaInfo.setUrl(avatar);
                UMengHelper.openSharePanel(this, "我心直播", mItem.getTitle(), targetUrl, mediaInfo, null);
                break;
        }

    }

    private class ControlsListener implements VideoControlsButtonListener {
        /**
         * Called when the play/pause button is clicked
         *
         * @return True if the event was handled
         */
        @Override
        public boolean onPlayPauseClicked() {
            // Toggles according to the player's current state.
            if (mEMVideoView.isPlaying()) {
                mEMVideoView.pause();
            } else {
                mEMVideoView.start();
            }
            return true;
        }


        @Override
        public boolean onPreviousClicked() {
            // Steps back one file; from index 0 it drops to -1 and nothing is loaded.
            mIndex--;
            if (mIndex >= 0) {
                mEMVideoView.setVideoURI(mUris[mIndex]);
            }
            return false;
        }

        /**
         * Called when the Next button is clicked
         *
         * @return True if the event was handled
         */
        @Override
        public boolean onNextClicked() {
            // Steps forward one file; from the last index, e.g. 1 of 2, it becomes 2 and nothing
            // is loaded.
            mIndex++;
            if (mIndex <= mUris.length - 1 && mIndex >= 0) {
                mEMVideoView.setVideoURI(mUris[mIndex]);
            }
            return false;
        }

        /**
         * Called when the Rewind button is clicked
         *
         * @return True if the event was handled
         */
        @Override
        public boolean onRewindClicked() {
            return false;
        }

        /**
         * Called when the Fast Forward button is clicked
         *
         * @return True if the event was handled
         */
        @Override
        public boolean onFastForwardClicked() {
            return false;
        }
    }
}
