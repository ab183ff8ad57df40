/*
 * Plays one radio program's audio or video inside the header of a remarks list and pages through
 * listener remarks. A refresh reloads the program detail and the first remark page, and a
 * successful detail load fills the header, prepares the shared MediaPlayer asynchronously and
 * requests remarks again. The play CheckBox is the single switch for playback: its change listener
 * starts or pauses the player, while the MediaController's start and pause only toggle the box.
 * The box stays hidden until onPrepared, which also binds the controller and the SurfaceView
 * display. Picking another program from the show list returns a new showId and restarts the
 * refresh, which reuses the same player.
 */
package me.melmedex.mobi.moudle.radio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.radio.entity.RadioMediaPlayRemarksEntity;
import me.melmedex.mobi.moudle.radio.entity.RadioShowDetailEntity;
import me.melmedex.mobi.moudle.radio.entity.RadioShowDetailEntity.GiftsEntity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.BitmapUtils;
import org.rentatra.framework.utils.DateUtil;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.widget.BaseViewHolder;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class RadioMediaPlayActivity extends QjActivity implements RentaTraRefreshListener, View.OnClickListener,
		SurfaceHolder.Callback, MediaController.MediaPlayerControl, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, CompoundButton.OnCheckedChangeListener,
		View.OnTouchListener {
	private String TAG = "RadioMediaPlayActivity";
	private Handler handler;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Request code for the show list opened from the "more" view, which onActivityResult matches
	 * to pick up the chosen showId.
	 */
	private final int TO_SHOW_LIST = 0x100;

	@InjectView(R.id.radio_media_play_list)
	ListView listView;
	@InjectView(R.id.radio_media_play_refresh)
	RentaTraRefreshLayout refreshLayout;
	@InjectView(R.id.radio_media_play_send)
	Button sendRemark;
	@InjectView(R.id.radio_media_play_edit)
	EditText editRemark;

	private ImageView backBtn;
	private ImageView avatar;
	private TextView title;
	private TextView host;
	private TextView detail;
	private TextView count;
	private TextView remarkCount;
	private RelativeLayout headPlayerLayout;
	private SurfaceView surfaceView;
	private CheckBox control;

	private RemarkAdapter remarkAdapter;
	private String showId;
	private RadioShowDetailEntity showDetail;
	/**
	 * One-based remark page: onRefresh resets it to 1, onLoad increments it, and a failed or empty
	 * load decrements it so the next load asks for the same page. Example: at page 2, onLoad asks
	 * for 3, and an error brings it back to 2.
	 */
	private int page = 1;
	private MediaPlayer player;
	/**
	 * Set only in onPrepared and cleared before each reset in createMedia, it guards the stop
	 * calls, which MediaPlayer allows only after preparation.
	 */
	private boolean prepared = false;
	/**
	 * Holds the last percentage from onBufferingUpdate and is reset to 0 when a new source is
	 * loaded.
	 */
	private int bufferPercent = 0;
	private ImageView videoBg;
	private MediaController controller;
	/**
	 * True only when the show type is exactly "V", and onPrepared uses it to decide whether the
	 * banner image covers the surface.
	 */
	private boolean isVideo = false;
	private ViewGroup moreShow;
	private LinearLayout giftLayout;
	private RelativeLayout giftListLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio_media_play);
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (controller != null)
			controller.hide();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player exists only after the first successful detail load, and release frees it
		// whether or not preparation finished.
		if (player != null) {
			if (prepared)
				player.stop();
			player.release();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled returns keep the current show, and data is read only for an OK result.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case TO_SHOW_LIST:
			// Replacing showId and restarting the refresh reloads detail and remarks from page 1,
			// and createMedia then swaps the player's data source.
			showId = data.getStringExtra("showId");
			refreshLayout.startRefresh();
			break;
		default:
			break;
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
	public void onLoad() {
		// Rolled back by loadRemarksData when the request fails or returns no list.
		page++;
		loadRemarksData();
	}

	@Override
	public void onRefresh() {
		// Page 1 makes loadRemarksData clear the adapter before adding, so old remarks are
		// replaced.
		page = 1;
		loadShowData();
		loadRemarksData();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The controller is created in createMedia, so touches before the first detail load do
		// nothing.
		if (controller == null)
			return false;
		if (controller.isShowing()) {
			controller.hide();
		} else {
			controller.show();
		}
		// Returning false leaves the event unconsumed, and the toggle runs for each event this
		// listener receives.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.radio_media_play_send:
			sendRemark(editRemark.getText().toString());
			break;
		case R.id.radio_media_play_more:
			// The show list needs the group id from the loaded detail, so the click is ignored
			// until that detail arrives.
			if (showDetail == null)
				break;
			Intent intent = new Intent(context, RadioMediaShowListActivity.class);
			intent.putExtra("radioId", showDetail.getGroupId());
			startActivityForResult(intent, TO_SHOW_LIST);
			break;
		case R.id.radio_media_play_gift_list_layout:
			if (showDetail == null)
				break;
			showGifts();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.radio_media_play_control_btn:
			// Every playback start and pause goes through this listener, while start(), pause()
			// and onCompletion only change the box's checked state.
			if (isChecked) {
				_start();
			} else {
				_pause();
			}
			break;
		default:
			break;
		}
	}

	/** MediaPlayer 准备播放好的回调方法 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d(TAG, "onPrepared");
		prepared = true;
		// For audio the banner image stays over the surface as artwork, and for video it is hidden
		// so the surface is visible.
		if (isVideo) {
			videoBg.setVisibility(View.GONE);
		} else {
			videoBg.setVisibility(View.VISIBLE);
		}
		control.setVisibility(View.VISIBLE);
		// The controller calls back into this activity's MediaPlayerControl methods and floats
		// over the header's top player area.
		controller.setMediaPlayer(this);
		controller.setAnchorView(findViewById(R.id.radio_media_play_top));
		// Because it is posted to the handler, enabling runs after this callback returns, on a
		// later pass of the main thread's queue.
		handler.post(new Runnable() {
			@Override
			public void run() {
				controller.setEnabled(true);
			}
		});
		// While the surface is being created or already exists; otherwise surfaceChanged attaches
		// the display.
		if (surfaceView.getHolder().isCreating() || surfaceView.getHolder().getSurface().isValid())
			player.setDisplay(surfaceView.getHolder());
	}

	/** MediaPlayer 播放完成的回调方法 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(TAG, "onCompletion");
		control.setVisibility(View.VISIBLE);
		// Unchecking runs _pause, which shows the button again so the user can restart play.
		control.setChecked(false);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.d(TAG, "percent:" + percent);
		// Stored for getBufferPercentage, which the controller reads.
		bufferPercent = percent;
	}

	/** 当surfaceView创建的时候调用 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d(TAG, "surfaceChanged");
		// The callback is added in createMedia just before player is assigned, so player is set
		// whenever the surface reports a change.
		player.setDisplay(surfaceView.getHolder());
	}

	/** 当surfaceDestroyed的时候调用 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "surfaceDestroyed");
	}

	@Override
	public void start() {
		// Checking the box triggers onCheckedChanged, which calls _start, so the player itself is
		// not touched here.
		control.setChecked(true);
	}

	@Override
	public void pause() {
		control.setChecked(false);
	}

	@Override
	public int getDuration() {
		// Delegates straight to player, which exists once onPrepared has bound the controller to
		// this activity.
		return player.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return player.getCurrentPosition();
	}

	@Override
	public void seekTo(int pos) {
		player.seekTo(pos);
	}

	@Override
	public boolean isPlaying() {
		return player.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		int length = player.getDuration();
		// Returns 0 while the duration is 0. Otherwise, the last percentage reported by
		// onBufferingUpdate.
		if (length != 0)
			return bufferPercent;
		return 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	private void _start() {
		// This is only reachable after onPrepared, because the control box stays hidden until
		// then.
		player.start();
		// The button disappears while playing, and the controller shown by touching the surface
		// can then pause through pause().
		control.setVisibility(View.GONE);
		controller.hide();
	}

	private void _pause() {
		player.pause();
		control.setVisibility(View.VISIBLE);
		controller.hide();
	}

	private void init() {
		context = this;
		inflater = LayoutInflater.from(context);
		// Must run before listView, refreshLayout, sendRemark and editRemark are used below, since
		// it fills them through the activity's injector.
		ButterKnife.inject(this);
		handler = new Handler();
		showId = getIntent().getStringExtra("showId");
		remarkAdapter = new RemarkAdapter(context);
		// createHeadView assigns the header fields, so it has to run before their listeners are
		// set below.
		listView.addHeaderView(createHeadView());
		listView.setAdapter(remarkAdapter);
		backBtn.setOnClickListener(this);
		surfaceView.setOnTouchListener(this);
		control.setOnCheckedChangeListener(this);
		moreShow.setOnClickListener(this);
		sendRemark.setOnClickListener(this);
		giftListLayout.setOnClickListener(this);
		// The listener is registered before startRefresh so the refresh begun here reaches
		// onRefresh.
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.startRefresh();
	}

	private View createHeadView() {
		// These header views are found by hand because they live in this separately inflated
		// header, not in the activity layout the injector covers.
		View view = inflater.inflate(R.layout.radio_media_play_list_head, null);
		backBtn = (ImageView) view.findViewById(R.id.back_btn);
		avatar = (ImageView) view.findViewById(R.id.radio_media_play_head_icon);
		title = (TextView) view.findViewById(R.id.radio_media_play_head_title);
		host = (TextView) view.findViewById(R.id.radio_media_play_head_host);
		detail = (TextView) view.findViewById(R.id.radio_media_play_head_detail);
		count = (TextView) view.findViewById(R.id.radio_media_play_head_count);
		remarkCount = (TextView) view.findViewById(R.id.radio_media_play_head_remarks_count);
		moreShow = (ViewGroup) view.findViewById(R.id.radio_media_play_more);
		giftListLayout = (RelativeLayout) view.findViewById(R.id.radio_media_play_gift_list_layout);
		giftLayout = (LinearLayout) view.findViewById(R.id.radio_media_play_gift_layout);
		headPlayerLayout = (RelativeLayout) view.findViewById(R.id.radio_media_play_top);
		surfaceView = (SurfaceView) view.findViewById(R.id.radio_media_play_surfaceView);
		videoBg = (ImageView) view.findViewById(R.id.radio_media_play_media_bg);
		control = (CheckBox) view.findViewById(R.id.radio_media_play_control_btn);
		return view;
	}

	private void createMedia() {
		isVideo = "V".equals(showDetail.getType());
		Uri uri = Uri.parse(showDetail.getUrl());
		try {
			// One controller is kept for the activity's life and reused across shows.
			if (controller == null) {
				controller = new MediaController(this);
			}
			if (player == null) {
				// For the first show only, the surface gets the header's current pixel size,
				// callbacks are registered and a new player is built and prepared.
				surfaceView.getHolder().setFixedSize(headPlayerLayout.getWidth(), headPlayerLayout.getHeight());
				surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				surfaceView.getHolder().addCallback(this);
				player = new MediaPlayer();
				player.setOnPreparedListener(this);
				player.setOnCompletionListener(this);
				player.setScreenOnWhilePlaying(true);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setOnBufferingUpdateListener(this);
				player.setDataSource(showDetail.getUrl());
				// prepareAsync returns at once, and until onPrepared runs, prepared stays false
				// and the control box stays hidden.
				player.prepareAsync();
			} else {
				// pause() unchecks the button, so a playing player is paused through the listener.
				// stop (only once prepared) and reset then return it to the idle state, the only
				// state in which setDataSource is allowed.
				pause();
				if (prepared)
					player.stop();
				prepared = false;
				bufferPercent = 0;
				player.reset();
				player.setDataSource(showDetail.getUrl());
				player.prepareAsync();
			}
		} catch (IllegalStateException | IOException e) {
			// Failures from setDataSource or a wrong player state end here with a toast, leaving
			// the player unprepared.
			e.printStackTrace();
			ToastUtil.showToast(context, "播放失败");
		}
	}

	private void setShowDetailData(RadioShowDetailEntity show) {
		Net.displayImage(show.getIcon(), avatar);
		Net.displayImage(show.getBanner(), videoBg);
		title.setText(show.getTitle());
		host.setText(show.getSubTitle());
		detail.setText(show.getDescr());
		count.setText(show.getViewCnt());
		// The label wraps the server's comment count in parentheses, so a count of 12 gives
		// "听众点评(12)".
		remarkCount.setText("听众点评(" + show.getCmtCnt() + ")");
		setGifData(show.getGifts());
		String type = show.getType();
		// A case-insensitive "A" picks the audio button look, and any other type, including null,
		// picks the video look.
		if ("A".equalsIgnoreCase(type)) {
			control.setBackgroundResource(R.drawable.media_audio_control_btn_selector);
		} else {
			control.setBackgroundResource(R.drawable.media_video_control_btn_selector);
		}
		// Hidden until onPrepared, so playback cannot be toggled before the new source is ready.
		control.setVisibility(View.GONE);
	}

	private void setGifData(List<GiftsEntity> gifts) {
		// A null list hides the whole gift section, while an empty list keeps it shown with no
		// entries.
		if (gifts == null)
			giftListLayout.setVisibility(View.GONE);
		else {
			giftListLayout.setVisibility(View.VISIBLE);
			float scale = context.getResources().getDisplayMetrics().density;
			// One slot is 50dp converted to pixels with rounding: at density 2.0, 50 * 2.0 + 0.5 =
			// 100.5, which truncates to 100 px.
			int wid = (int) (50 * scale + 0.5f);
			// Counts the whole slots that fit in the row's current width, so 720 px / 100 px = 7,
			// and a row not yet laid out has width 0 and shows nothing.
			int size = giftLayout.getWidth() / wid;
			int len = gifts.size();
			TextView giftView;
			GiftsEntity gift;
			Log.d("giftdebug", "wid = " + wid + ", size = " + size + ", len = " + len);
			// Gifts beyond the slot count are dropped, so with 10 gifts and 7 slots, 7 are shown.
			if (len > size)
				len = size;
			// Removes entries from an earlier refresh so they are not added twice.
			giftLayout.removeAllViews();
			for (int i = 0; i < len; i++) {
				gift = gifts.get(i);
				giftView = new TextView(context);
				giftView.setPadding(5, 0, 5, 0);
				giftView.setLines(1);
				giftView.setEllipsize(TextUtils.TruncateAt.END);
				giftView.setGravity(Gravity.CENTER_HORIZONTAL);
				giftView.setText(gift.getName() + "x" + gift.getNum());
				giftView.setTextColor(getResources().getColor(R.color.text_ababab));
				giftView.setTextSize(11);
				// This final copy lets the asynchronous listener set the icon on this entry's own
				// view.
				final TextView view = giftView;
				// Loaded off the UI thread; the icon is set as the top drawable when it arrives.
				ImageLoader.getInstance().loadImage(gift.getIcon(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
						Drawable drawable = BitmapUtils.bitmapToDrawble(context, bitmap);
						// The icon is drawn as a 50dp square above the text, matching one slot's
						// width.
						drawable.setBounds(0, 0, DensityUtil.dip2px(context, 50), DensityUtil.dip2px(context, 50));
						view.setCompoundDrawables(null, drawable, null, null);
					}
				});
				giftLayout.addView(giftView);
			}
		}
	}

	private void showGifts() {
		Intent intent = new Intent(context, RadioMediaGiftListActivity.class);
		// The full gift list is passed, not only the entries shown in the row, and the cast
		// requires the list object to be Serializable.
		intent.putExtra("gifts", (Serializable) showDetail.getGifts());
		intent.putExtra("roomId", showId);
		startActivity(intent);
	}

	private void loadShowData() {
		String url = SystemConfig.BASEURL + "/multimedia/getAvDetail";
		Map<String, Object> map = new HashMap<String, Object>();
		// Requests the detail of the current showId, which onActivityResult can replace.
		map.put("id", showId);
		Net.with(context).fetch(url, map, new TypeToken<QjResult<RadioShowDetailEntity>>() {
		}, new QJNetUICallback<QjResult<RadioShowDetailEntity>>(context) {
			@Override
			public void onError(Exception e, QjResult<RadioShowDetailEntity> result, String requestFlag) {
				super.onError(e, result, requestFlag);
				// On failure showDetail keeps its previous value, so clicks that need it keep
				// using the old show or stay ignored.
				refreshLayout.finishRefresh();
			}

			@Override
			public void onSuccess(QjResult<RadioShowDetailEntity> result, String url) {
				super.onSuccess(result, url);
				refreshLayout.finishRefresh();
				RadioShowDetailEntity showDetailEntity = result.getResults();
				// Assigned before createMedia, which reads the type and url from showDetail.
				showDetail = showDetailEntity;
				setShowDetailData(showDetailEntity);
				createMedia();
				// Loads the remarks for the current page again, after the header is filled.
				loadRemarksData();
			}
		});
	}

	private void loadRemarksData() {
		// Raises a page left at 0 by a failed first-page load back to 1.
		if (page < 1)
			page = 1;
		String url = SystemConfig.BASEURL + "/multimedia/loadcomments";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("progId", showId);
		map.put("page", page);
		Net.with(context).fetch(url, map, new TypeToken<QjResult<List<RadioMediaPlayRemarksEntity>>>() {
		}, new QJNetUICallback<QjResult<List<RadioMediaPlayRemarksEntity>>>(context) {
			@Override
			public void onError(Exception e, QjResult<List<RadioMediaPlayRemarksEntity>> result, String requestFlag) {
				super.onError(e, result, requestFlag);
				// One call serves both refresh and load-more, so both indicators are stopped.
				refreshLayout.finishRefresh();
				refreshLayout.finishLoading();
				page--;
			}

			@Override
			public void onSuccess(QjResult<List<RadioMediaPlayRemarksEntity>> result, String url) {
				super.onSuccess(result, url);
				refreshLayout.finishRefresh();
				refreshLayout.finishLoading();
				List<RadioMediaPlayRemarksEntity> list = result.getResults();
				if (list != null) {
					// Page 1 replaces the list, and later pages append to it.
					if (page == 1)
						remarkAdapter.clear();
					remarkAdapter.addAll(list);
					remarkAdapter.notifyDataSetChanged();
				} else
					page--;
			}
		});
	}

	private void sendRemark(String content) {
		// Without a login, the remark text stays in the box and the login screen opens.
		if (!QJAccountUtil.checkAuth()) {
			ToastUtil.showToast(context, "请先登录");
			IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
		} else {
			// The broadcaster id comes from the loaded detail, so nothing is sent before that
			// detail arrives.
			if (showDetail == null)
				return;
			String url = SystemConfig.BASEURL + "/multimedia/comment";
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userid", QJAccountUtil.getAccount().getUserid());
			map.put("progId", showId);
			// The reply target is the show itself, with its broadcaster as the target user.
			map.put("replyToId", showId);
			map.put("replyToUserid", showDetail.getBroadcaster());
			map.put("content", content);
			Net.with(context).fetch(url, map, new TypeToken<QjResult<Map<String, String>>>() {
			}, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
				@Override
				public void onError(Exception e, QjResult<Map<String, String>> result, String requestFlag) {
					super.onError(e, result, requestFlag);
					refreshLayout.finishRefresh();
				}

				@Override
				public void onSuccess(QjResult<Map<String, String>> result, String url) {
					super.onSuccess(result, url);
					refreshLayout.finishRefresh();
					// Reloads from page 1 so the new remark appears in a fresh first page.
					page = 1;
					loadRemarksData();
					editRemark.setText("");
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// Hides the keyboard only when the input method reports itself active.
					if (imm.isActive())
						imm.hideSoftInputFromWindow(editRemark.getWindowToken(), 0);
				}
			});
		}
	}

	/**
	 * getView inflates its own row layout, so the layout id passed to the super constructor is not
	 * used by it.
	 */
	class RemarkAdapter extends ArrayAdapter<RadioMediaPlayRemarksEntity> {
		public RemarkAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_1);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled rows keep their holder in the view tag, so the id lookups happen once per
			// row view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.radio_media_play_remark_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.populateView(position, getItem(position));
			return convertView;
		}

		class ViewHolder extends BaseViewHolder<RadioMediaPlayRemarksEntity> {
			@InjectView(R.id.radio_remark_item_avatar)
			ImageView avatar;
			@InjectView(R.id.radio_remark_item_name)
			TextView name;
			@InjectView(R.id.radio_remark_item_content)
			TextView content;
			@InjectView(R.id.radio_remark_item_time)
			TextView time;

			public ViewHolder(View view) {
				super(view);
				ButterKnife.inject(this, view);
			}

			@Override
			public void populateView(int position, RadioMediaPlayRemarksEntity item) {
				Net.displayImage(item.getAvatar(), avatar);
				name.setText(item.getName());
				content.setText(item.getContent());
				// createdDate is parsed as a decimal long before formatting, and a non-numeric
				// value throws NumberFormatException.
				time.setText(DateUtil.getSimpleStringFormLong(Long.parseLong(item.getCreatedDate())));
			}
		}
	}
}
