/*
 * Shows a consultant's video profile and lets the user start a call to them. getInfo posts the
 * user id and the "recive_id" intent extra to the videoProfile endpoint. When the answer holds a
 * profile, init fills in the balance, call-time and sign texts, enables or greys the voice and
 * video call buttons from their "1" flags, and points the VideoView at a cached file or at the
 * remote URL. currentPosition, localVideo and videoPrepared carry playback state between the
 * callbacks: videoPause saves the position on a touch or in onPause, and videoStart resumes from
 * it. getInfo runs in onCreate and again in every onResume, so init and its listener setup run
 * again each time a profile arrives.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.DownloaderThread;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.charge.ui.ChargeYueActivity;
import me.melmedex.mobi.moudle.chat.video.CharVideoActivity;
import me.melmedex.mobi.moudle.counselor.bean.VideoProfile;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;

public class CounselorCharVideoActivity extends QjActivity implements
		View.OnClickListener {
	Context context;
	ProgressBar showPlayerLoading;
	TextView text_charge, text_voice, text_video, text_sign;
	VideoProfile videoProfile;
	ImageButton phone_voice_char, phone_video_char, phone_charge;
	TextView textview_voice, textview_video;
	ImageView back_btn;
	VideoView video_intro;
	/**
	 * Offset in milliseconds taken from VideoView.getCurrentPosition. videoPause saves it,
	 * videoStart seeks back to it, and completion resets it to 0 so the next start begins from the
	 * top.
	 */
	int currentPosition = 0;
	/**
	 * Set by setViewPath when the video was found in the local cache directory. videoStart then
	 * hides the spinner at once instead of waiting for prepare.
	 */
	boolean localVideo = false;
	/**
	 * Cleared by setViewPath for each new source and set by onPrepared. While it is false,
	 * starting a stream shows the spinner.
	 */
	boolean videoPrepared = false;
	ImageView image_first, image_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_counselor_charvideo);
		context = this;
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		video_intro = (VideoView) findViewById(R.id.video_intro);
		// Every touch event is consumed by returning true, and only a press reacts, by pausing.
		// Playback resumes only through image_start.
		video_intro.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					videoPause();
					break;
				}
				return true;
			}
		});
		image_first = (ImageView) findViewById(R.id.image_first);
		image_start = (ImageView) findViewById(R.id.image_start);
		image_start.setOnClickListener(this);
		showPlayerLoading = (ProgressBar) findViewById(R.id.showPlayerLoading);
		phone_voice_char = (ImageButton) findViewById(R.id.phone_voice_char);
		phone_voice_char.setOnClickListener(this);
		phone_video_char = (ImageButton) findViewById(R.id.phone_video_char);
		phone_video_char.setOnClickListener(this);
		phone_charge = (ImageButton) findViewById(R.id.phone_charge);
		phone_charge.setOnClickListener(this);
		textview_voice = (TextView) findViewById(R.id.textview_voice);
		textview_video = (TextView) findViewById(R.id.textview_video);
		text_charge = (TextView) findViewById(R.id.text_charge);
		text_voice = (TextView) findViewById(R.id.text_voice);
		text_video = (TextView) findViewById(R.id.text_video);
		text_sign = (TextView) findViewById(R.id.text_sign);
		// The fetch is asynchronous and init runs later from the callback, so every view init
		// touches must already be looked up above.
		getInfo();
	}

	@Override
	public void onUpdate(QJUpdateListenerManager.NotifyType cmd, Object content) {
		if (QJUpdateListenerManager.NotifyType.TYPE_SCORE_UPDATED.equals(cmd)) {
			@SuppressWarnings("unchecked")
			Map<String, String> data = (Map<String, String>) content;
			String score = data.get("score");
			String balance = data.get("balance");
			// The balance from the notification is shown at once. The profile is fetched again only
			// when the balance differs from the one it holds (every answer sends this notification).
			if (videoProfile != null && !balance.equals(videoProfile.getBalance())) {
				getInfo();
			}
			text_charge.setText("￥" + balance);
			Log.d(this.TAG, "ScoreUpdate[score:" + score + ", balance"
					+ balance + "]");
		}
	}

	/**
	 * Runs from getInfo's success callback with a non-null profile. Pipes in the explain text
	 * become line breaks, so "A|B" shows as two lines.
	 */
	void init(VideoProfile videoProfile) {
		String url = videoProfile.getVideo();
		if (!StringUtils.isEmpty(url) && url.length() > 10) {
			DownVideo(url);
		}
		// The poster is requested from the video URL with a fixed query suffix, and img_video_bg
		// is also passed to the call.
		Net.displayImage(url + "?vframe/jpg/offset/3", image_first,
				R.drawable.img_video_bg);
		text_sign.setText(videoProfile.getExplain().replace("|", "\n"));
		text_charge.setText("￥" + videoProfile.getBalance());
		text_voice.setText(videoProfile.getAudioCallTime());
		text_video.setText(videoProfile.getVideoCallTime());
		// Only the exact string "1" enables the video button. Any other value, null included,
		// disables it and hides its note; INVISIBLE keeps the note's space in the layout.
		if ("1".equals(videoProfile.getCanVideoCall())) {
			textview_video.setVisibility(View.VISIBLE);
			phone_video_char
					.setBackgroundResource(R.drawable.phone_video_char);
			phone_video_char.setEnabled(true);
		} else {
			phone_video_char.setEnabled(false);
			textview_video.setVisibility(View.INVISIBLE);
			phone_video_char
					.setBackgroundResource(R.drawable.phone_video_char_defult);
		}
		// The explain text is set whatever the flag is, so it is already in place if a later
		// refresh makes the note visible.
		textview_video.setText("(" + videoProfile.getVideoCallExplain() + ")");
		if ("1".equals(videoProfile.getCanAudioCall())) {
			textview_voice.setVisibility(View.VISIBLE);
			phone_voice_char
					.setBackgroundResource(R.drawable.phone_voice_char);
			phone_voice_char.setEnabled(true);
		} else {
			phone_voice_char.setEnabled(false);
			phone_voice_char
					.setBackgroundResource(R.drawable.phone_voice_char_defult);
			textview_voice.setVisibility(View.INVISIBLE);
		}
		textview_voice.setText("(" + videoProfile.getAudioCallExplain() + ")");


		// With no media controller there are no on-screen controls. Playback is driven only by
		// image_start and by touch-to-pause.
		video_intro.setMediaController(null);
		// Resetting the position makes the next videoStart seek to 0, and showing the start button
		// again offers a replay.
		video_intro.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				currentPosition = 0;
				image_start.setVisibility(View.VISIBLE);

			}
		});
		video_intro.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				videoPrepared = true;
				showPlayerLoading.setVisibility(View.GONE);
			}
		});
		video_intro.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ToastUtil.showToast(context, "网络错误");
				showPlayerLoading.setVisibility(View.GONE);
				// Returning false leaves VideoView to carry on with its own error handling after
				// the toast.
				return false;
			}
		});
		// 缓冲开始时显示加载提示，缓冲结束且在播放时隐藏
		if (Build.VERSION.SDK_INT >= 17) {
			// VideoView accepts an info listener only from API 17, so older devices get no
			// buffering spinner updates.
			video_intro.setOnInfoListener(new MediaPlayer.OnInfoListener() {

				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					switch (what) {
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						showPlayerLoading.setVisibility(View.VISIBLE);
						break;
					case MediaPlayer.MEDIA_INFO_BUFFERING_END:
						// The poster and spinner are hidden only if playback is running. Buffering
						// that ends while paused leaves both as they are.
						if(mp.isPlaying()){
							image_first.setVisibility(View.GONE);
							showPlayerLoading.setVisibility(View.GONE);
						}
						break;
					}
					return true;
				}
			});
		}
 		// Picks the cached file or the stream for the URL, and may queue a second download of the
 		// same URL.
 		setViewPath(url, video_intro);
	}

	/**
	 * The cache name is the text after the last '/', so ".../v/abc.mp4" is looked up as
	 * MSG_VIDEO_LOCALPATH + "abc.mp4". A null or empty URL leaves the view untouched.
	 */
	void setViewPath(String url, VideoView videoView) {
		if (url != null && !"".equals(url)) {
			String name = url.substring(url.lastIndexOf("/") + 1, url.length());
			// Reset before a new source is set, so a stale onPrepared state is not taken as ready
			// for this video.
			videoPrepared = false;
			File file = new File(SystemConfig.MSG_VIDEO_LOCALPATH + name);
			if (file.exists()) {
				localVideo = true;
				videoView.setVideoPath(file.getAbsolutePath());
				showPlayerLoading.setVisibility(View.GONE);
			} else {
				localVideo = false;
				Uri uri = Uri.parse(url);
				video_intro.setVideoURI(uri);
				DownVideo(url);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.image_start:
			videoStart();
			break;
		// Opens the balance top-up screen with an empty bundle. The new balance comes back through
		// onUpdate or the refetch in onResume.
		case R.id.phone_charge:
			bundle = new Bundle();
			IntentHelper.getInstance(this).gotoActivity(ChargeYueActivity.class,
					bundle);
			break;
		case R.id.phone_voice_char:
			// A consultant account (flag "1") is refused with a toast. Otherwise the receiver id
			// from this screen's intent is forwarded with TYPE 0 for voice (1 for video below),
			// and this screen finishes.
			if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
				ToastUtil.showToast(context, "咨询师不能主动拨出");
				break;
			}
			bundle = new Bundle();
			bundle.putInt("TYPE", 0);
			bundle.putString("recive_id", getIntent()
					.getStringExtra("recive_id"));
			IntentHelper.getInstance(this).gotoActivity(CharVideoActivity.class,
					bundle);finish();
			break;
		case R.id.phone_video_char:
			if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
				ToastUtil.showToast(context, "咨询师不能主动拨出");
				break;
			}
			bundle = new Bundle();
			bundle.putInt("TYPE", 1);
			bundle.putString("recive_id", getIntent()
					.getStringExtra("recive_id"));
			IntentHelper.getInstance(this).gotoActivity(CharVideoActivity.class,
					bundle);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * For a local file the poster and spinner are hidden at once. For a stream the poster is hidden
	 * at once, and the spinner, shown only before prepare, stays until onPrepared or the end of
	 * buffering hides it.
	 */
	private void videoStart() {
		if (localVideo) {
			image_first.setVisibility(View.GONE);
			showPlayerLoading.setVisibility(View.GONE);
		} else {
			image_first.setVisibility(View.GONE);
			if (!videoPrepared) {
				showPlayerLoading.setVisibility(View.VISIBLE);
			}
		}

		// If the video is already playing, a second tap only repeats the visibility changes above.
		if (video_intro == null || video_intro.isPlaying()) {
			return;
		}
		// start comes before seekTo, and the seek restores the offset saved by the last pause, or
		// 0 after completion.
		video_intro.start();
		video_intro.seekTo(currentPosition);
		image_start.setVisibility(View.GONE);

	}

	private void videoPause() {
		if (video_intro == null) {
			return;
		}
		// The position is saved even when pausing is not allowed. The start button is shown only
		// when a pause actually happened.
		currentPosition = video_intro.getCurrentPosition();
		if (video_intro.canPause()) {
			video_intro.pause();
			image_start.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The consultant id comes from the "recive_id" extra. A null result shows a toast, and a null
	 * bean is ignored without a message.
	 */
	void getInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", QJAccountUtil.getAccount().getUserid());
		params.put("consultantid",
				getIntent().getStringExtra("recive_id"));
		Net.with(context)
				.fetch(SystemConfig.BASEURL + "/consultant/videoProfile",
						params,
						new TypeToken<QjResult<VideoProfile>>() {
						},
						new QJNetUICallback<QjResult<VideoProfile>>(context) {
							@Override
							public void onSuccess(QjResult<VideoProfile> bean) {
								if (bean != null) {
									videoProfile = bean.getResults();
									if (videoProfile != null) {
										init(videoProfile);
									} else {
										ToastUtil.showToast(context, "数据异常");
									}
								}
							}
						});

	}

	/**
	 * Passed to each DownloaderThread as its reply handler. Any message it gets is dropped.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/*
	 * 下载视频文件
	 */
	private void DownVideo(String nextUrl) {
		// Each call starts a new thread. The loop spins on the calling thread until the thread
		// publishes its handler, then sends a message with what 100 and the URL as obj.
		DownloaderThread downloaderThread = new DownloaderThread(handler, this);
		downloaderThread.start();
		Handler downHandler;
		do {
			downHandler = downloaderThread.getDownHandler();
		} while (downHandler == null);
		Message msg = new Message();
		msg.what = 100;
		msg.obj = nextUrl;
		downHandler.sendMessage(msg);
	}

	@Override
	protected void initActionBar() {
	}

	@Override
	protected boolean displayActionBar() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches so that the balance and call flags reflect changes made elsewhere, for example
		// after returning from the top-up screen.
		getInfo();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing here saves the position, so resuming the screen can continue from the same
		// point.
		videoPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The reference is released only if the video was playing and could be paused. Otherwise
		// the view keeps it.
		if (video_intro != null && video_intro.isPlaying() && video_intro.canPause()) {
			video_intro.pause();
			video_intro.pause();
			video_intro = null;
		}
		super.onDestroy();
	}
}
