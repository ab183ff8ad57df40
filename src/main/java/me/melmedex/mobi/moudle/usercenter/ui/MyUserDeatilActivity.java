/*
 * Shows the signed-in user's own profile and lets them change its avatar, voice intro and other
 * details. onCreate binds the views and starts an occupation-list request. Only when that request
 * succeeds does loadData fetch the profile; its callback fills counts, photo thumbnails and audio,
 * then setData fills the remaining fields, mostly from the cached account. Changing the avatar
 * runs through a popup, a camera or gallery pick, a 1:1 crop into a file and an upload, with
 * onActivityResult chaining each step by request code. Returning OK from the edit or audio-record
 * screen clears the added label and photo views and reloads the profile.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import me.melmedex.audio.AudioListener;
import me.melmedex.audio.AudioNetPlayer;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.ablum.ui.MyAblumActivity;
import me.melmedex.mobi.moudle.like.ui.LikeActivity;
import me.melmedex.mobi.moudle.loginandregister.bean.Occupation;
import me.melmedex.mobi.moudle.loginandregister.ui.AudioProcliamActivity;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoSingleActivity;
import me.melmedex.mobi.moudle.setting.ui.UserEditActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserGroupActivity;
import me.melmedex.mobi.utils.DialogUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.UploadUtils;
import me.melmedex.mobi.utils.UploadUtils.OnLoadListener;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.scrollview.QJScrollView;
import me.melmedex.mobi.widget.scrollview.ScrollListener;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.utils.STextUtils;

/**
 * The activity is its own OnClickListener, so one onClick serves the two audio buttons and the
 * three photo buttons of the avatar popup.
 */
public class MyUserDeatilActivity extends QjActivity implements OnClickListener {

	/**
	 * Fields marked InjectView are filled by ButterKnife.inject in onCreate and are null before
	 * it; their types must match the widgets in myuserdetail_layout.
	 */
	@InjectView(R.id.user_detail_scrollview)
	QJScrollView user_detail_scrollview;

	@InjectView(R.id.myuser_detail_avatar)
	RoundedImageView myuser_detail_avatar;
	@InjectView(R.id.detail_head_view)
	LinearLayout detail_head_view;
	@InjectView(R.id.myuser_detail_nicknameandqjcode)
	TextView myuser_detail_nicknameandqjcode;
	@InjectView(R.id.myuser_detail_slogan)
	TextView myuser_detail_slogan;
	@InjectView(R.id.myuser_detail_fans_nums)
	TextView myuser_detail_fans_nums;
	@InjectView(R.id.myuser_detail_sexandage)
	TextView myuser_detail_sexandage;
	@InjectView(R.id.myuser_detail_constellation)
	TextView myuser_detail_constellation;
	@InjectView(R.id.myuser_detail_height)
	TextView myuser_detail_height;
	@InjectView(R.id.myuser_detail_weight)
	TextView myuser_detail_weight;
	@InjectView(R.id.myuser_detail_city)
	TextView myuser_detail_city;
	@InjectView(R.id.myuser_detail_profession)
	TextView myuser_detail_profession;
	@InjectView(R.id.myuser_detail_lable_container)
	LinearLayout myuser_detail_lable_container;
	@InjectView(R.id.myuser_edit)
	ImageView myuser_edit;
	@InjectView(R.id.myuser_detail_return_back_btn)
	Button myuser_detail_return_back_btn;
	@InjectView(R.id.myuser_detail_photocontainer)
	LinearLayout user_detail_photocontainer;
	@InjectView(R.id.user_detail_lable_fornull)
	TextView user_detail_lable_fornull;
	@InjectView(R.id.myuser_detail_photocontainer_layout)
	LinearLayout myuser_detail_photocontainer_layout;

	@InjectView(R.id.user_detail_activity_container)
	LinearLayout user_detail_activity_container;

	@InjectView(R.id.myuser_detail_group_layout)
	LinearLayout myuser_detail_group_layout;

	@InjectView(R.id.myuser_detail_activitynums)
	TextView user_detail_activitynums;
	@InjectView(R.id.myuser_detail_grouplist)
	TextView myuser_detail_grouplist;

	Context context;

	/**
	 * Holds the comma-separated labels copied from the account in setData, which loadLableView1
	 * turns into label rows.
	 */
	String labls = "";

	/**
	 * Set to 1 after each camera, gallery or crop result in onActivityResult.
	 */
	int imageResult = 0;

	/**
	 * Progress dialog for the avatar upload, created on first use in getImageToView and reused
	 * afterwards.
	 */
	private Dialog avatarDialog;

	/**
	 * File name of the avatar image. It is joined to the DCIM folder for the crop output and the
	 * upload, and to the external storage root for the camera output, so these are two different
	 * files.
	 */
	private static final String IMAGE_AVATAR = "/avatar.jpg";

	// 音频状态
	private static final int AUDIO_STATE_NONE = 0;
	/**
	 * audioState starts at 0, the NONE value, until the player reports a load; playOrStopAudio
	 * plays only from READY, so a tap before loading ends calls stop.
	 */
	private static final int AUDIO_STATE_READY = 1;
	private static final int AUDIO_STATE_PLAYING = 2;

	/**
	 * Request code for the audio-record screen; a RESULT_OK from it reloads the profile, the same
	 * as the edit screen's code 66.
	 */
	private static final int REQUEST_CODE_AUDIO_RECORD = 1;

	@InjectView(R.id.audio_play_btn)
	ImageButton audioPlayBtn;

	@InjectView(R.id.audio_record_btn)
	ImageButton audioRecordBtn;

	@InjectView(R.id.audio_length_txt)
	TextView audioLengthTxt;

	@InjectView(R.id.audio_playing_bobble)
	ImageView audioPlayingBobble;

	/**
	 * Built anew on each avatar tap; onActivityResult closes it after a camera or gallery result.
	 */
	PopupWindow popupWindow;

	@InjectView(R.id.myuser_detail_bloodtype)
	TextView myuser_detail_bloodtype;

	@InjectView(R.id.myuser_detail_hobby)
	TextView myuser_detail_hobby;
	private String path = "";

	private int audioState;
	/**
	 * Set only when the profile has a non-empty audio URL and null otherwise, so the play button
	 * and onPause do nothing with it in that case.
	 */
	AudioNetPlayer audioNetPlayer;


	@Override
	protected void initActionBar() {
		hideActionBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	
		// The layout must be set before ButterKnife.inject, because the injector looks the views
		// up in this activity's content.
		setContentView(R.layout.myuserdetail_layout);
		ButterKnife.inject(this);
		context = this;
		
		// The profile load waits for this list because setData reads occid and occitem, which stay
		// null until this callback fills them. Here loadData is reached only from this success
		// path.
		Net.with(context).fetch(SystemConfig.BASEURL + "/com/loadOccupations", new HashMap<String, Object>(), new TypeToken<QjResult<List<Occupation>>>() {
		}, new QJNetUICallback<QjResult<List<Occupation>>>(context) {

			@Override
			public void onSuccess(QjResult<List<Occupation>> result) {
				List<Occupation> occupations = result.getResults();
				// The two arrays are parallel: index i holds the label and the id of the same
				// occupation, which setData uses to turn the account's id into a label.
				occitem = new String[occupations.size()];
				occid = new String[occupations.size()];
				for (int i = 0; i < occupations.size(); i++) {
					occitem[i] = occupations.get(i).getLabel();
					occid[i] = occupations.get(i).getId();
				}
				loadData();
			}
		});
		
		// Runs right after the request is sent, not after its reply, so the listeners are attached
		// while the profile may still be loading.
		initEvent();

	}


	String occid[];
	String occitem[];

	/**
	 * Fills the header and attribute rows. Only the nickname, slogan, constellation, gender and
	 * age come from the user argument; the avatar, city, blood type, hobby, occupation and labels
	 * are read from the cached account, so they show that cache rather than the profile response.
	 */
	void setData(QJUser user){
		Net.displayImage(QJAccountUtil.getAccount().getAvatar()+SystemConfig.Width120, myuser_detail_avatar, R.drawable.default_avatar);
		myuser_detail_nicknameandqjcode.setText(STextUtils.getStrWithNoEmpty(user.getNickname())); 
		myuser_detail_slogan.setText(STextUtils.getStrWithNoEmpty(user.getSlogan())); 


		// constellation
		String constellationNum = STextUtils.getNumWithNoEmpty(STextUtils.getStrWithNoEmpty(user
				.getConstellation()));
		// Worked cases: "0" maps to 1, "7" stays 7, and anything above 12 or below 1 becomes 12.
		// The value is then used directly as an index, so constellation_choice2 needs at least 13
		// entries, and index 0 is never shown.
		int xingzuo = 0;
		if (constellationNum.equals("0"))
		{
			xingzuo = 1;
		} else
			xingzuo = Integer.valueOf(constellationNum);
		if (xingzuo > 12 || xingzuo < 1) {
			xingzuo = 12;
		}

		String[] constellations = getResources().getStringArray(
				R.array.constellation_choice2);
		myuser_detail_constellation.setText(constellations[xingzuo]);

		// sexAndAge
		String gender = STextUtils.getNumWithNoEmpty(user.getGender());
		// Any value other than "1" or "0" gets the qj_secret background.
		if (gender.equals("1")) {//0代表女性，1代表男性
			myuser_detail_sexandage
					.setBackgroundResource(R.drawable.qj_man);
		} else if (gender.equals("0")) {
			myuser_detail_sexandage
					.setBackgroundResource(R.drawable.qj_woman);
		} else {
			myuser_detail_sexandage
					.setBackgroundResource(R.drawable.qj_secret);
		}
		myuser_detail_sexandage.setText(STextUtils.getStrWithNoEmpty(user.getAge()));
		// The age text is pushed 50 pixels from the left edge; setPadding takes raw pixels, not
		// dp, so the visible offset changes with screen density.
		myuser_detail_sexandage.setPadding(50, 0, 0, 0);

		// city
		if (!"".equals(String.valueOf(QJAccountUtil.getAccount().getCity()))
				&& QJAccountUtil.getAccount().getCity() != null) {
			myuser_detail_city.setText(STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getCity()));			
		} else {
			myuser_detail_city.setText("未选择");
		}


		// Blood type and hobby are compared only with the empty string, so the placeholder appears
		// just when the cached value is exactly empty.
		if (QJAccountUtil.getAccount().getBloodType()
				.equals("")) {
			myuser_detail_bloodtype.setText("未选择");
		} else {
			myuser_detail_bloodtype.setText(QJAccountUtil.getAccount().getBloodType());
		}

		if (QJAccountUtil.getAccount().getHobby().equals("") ) {
			myuser_detail_hobby.setText("未选择");
		} else {
			myuser_detail_hobby.setText(QJAccountUtil.getAccount().getHobby());
		}

		// profession
		
		if (!STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getOccupationId()).equals("") && 
				STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getOccupationId()) != null) {
			// Shows the label of the occupation whose id equals the account's; if no id matches,
			// the view keeps whatever text it had before.
			for (int i = 0; i < occitem.length; i++) {
				if (occid[i].toString().equals(QJAccountUtil.getAccount().getOccupationId())) {
					myuser_detail_profession.setText(occitem[i].toString());
				}
			}
		}   else {
			myuser_detail_profession.setText("未填写");
		}
		// Labels are used unless the account string reads "null". They are appended to the label
		// container, so every reload path clears that container first.
		if (STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getLabel()) != null && 
				!"null".equals(STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getLabel()))) {
			this.labls = STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getLabel());
			loadeditlabls();
		}

	}
	
	
	/**
	 * Requests the current user's profile, sending the same id as both userid and cuserid. The
	 * success callback fills the activity count, likes, photos, group count and audio, then calls
	 * setData, which also appends label rows. The photo and label containers are not cleared here;
	 * onActivityResult clears them before calling this again.
	 */
	private void loadData() {
		LoadingDialog.getInstance(this).show();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getUserId(this));
		map.put("cuserid", QJAccountUtil.getUserId(this));
		Net.with(this).fetch(SystemConfig.BASEURL + "/user/profile", map, new TypeToken<QjResult<QJUser>>(){}, new QJNetUICallback<QjResult<QJUser>>(this){
			@Override
			public void onSuccess(QjResult<QJUser> result) {
				QJUser qjUser = result.getResults();
				user_detail_activitynums.setText(STextUtils.getNumWithNoEmpty(qjUser.getActivityCnt()));
				myuser_detail_fans_nums.setText(" " + STextUtils.getNumWithNoEmpty(qjUser.getLike_cnt()));
				List<String> photos = qjUser.getPhotos();
				loadPhotoShow(photos);
				myuser_detail_grouplist.setText(String.valueOf(qjUser.getGroupCnt()));
				populateUserAudio(qjUser.getAudio(), qjUser.getAudioLength());
				setData(qjUser);
			}
		});
	}

	private void initEvent() {
		// Tapping the likes count opens LikeActivity.
		myuser_detail_fans_nums.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentHelper.getInstance(MyUserDeatilActivity.this).gotoActivity(LikeActivity.class);
			}
		});
		
		// The group row and the group count both open UserGroupActivity with the user's id; they
		// differ only in the isMy extra, which is the user id here and a fixed string below.
		myuser_detail_group_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("userid", QJAccountUtil.getUserId(MyUserDeatilActivity.this));
				bundle.putString("isMy", QJAccountUtil.getUserId(MyUserDeatilActivity.this));
				IntentHelper.getInstance(MyUserDeatilActivity.this).gotoActivity(
						UserGroupActivity.class, bundle);
			}
		});
		
		myuser_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyUserDeatilActivity.this, UserEditActivity.class);
				// Request code 66 is matched in onActivityResult, where a RESULT_OK reloads the
				// profile.
				startActivityForResult(intent, 66);
			}
		});

		myuser_detail_return_back_btn
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		myuser_detail_avatar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				initPopupWindow(v);

			}
		});

		// The header starts fully transparent and fades in as the page scrolls. Alpha is 255 times
		// y / 500 up to y = 400 and then stays at 204. For example, y = 200 gives 0.4 and alpha
		// 102; y = 400 gives 0.8, which is not above 0.8, so 255 × 0.8 = 204; any y above 400 sets
		// 204 directly, so the value never jumps.
		detail_head_view.getBackground().setAlpha(0);
		detail_head_view.invalidate();
		user_detail_scrollview
				.setScrollListener(new ScrollListener() {

					@Override
					public void onScrollChanged(ScrollView scrollView, int x,
							int y, int oldx, int oldy) {
						if (y > 500) {
							detail_head_view.getBackground().setAlpha(204);
							detail_head_view.invalidate();
						} else {
							float alpha = ((float) y) / 500;
							if (alpha > 0.8) {
								detail_head_view.getBackground().setAlpha(204);
								detail_head_view.invalidate();
							} else {
								detail_head_view.getBackground().setAlpha(
										(int) (255 * alpha));
								detail_head_view.invalidate();
							}
						}

					}

				});
		myuser_detail_grouplist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("userid", QJAccountUtil.getUserId(MyUserDeatilActivity.this));
				bundle.putString("isMy", "adwdsa");
				IntentHelper.getInstance(MyUserDeatilActivity.this).gotoActivity(
						UserGroupActivity.class, bundle);
			}
		});

		audioPlayBtn.setOnClickListener(this);
		audioRecordBtn.setOnClickListener(this);
	}
	

	/**
	 * Passes the stored labels to loadLableView1, which shows the placeholder text when they are
	 * empty.
	 */
	private void loadeditlabls() {
		if (labls != null || !"".equals(labls)) {
			loadLableView1(labls);
		}
	}

	/**
	 * Builds the player only for a non-empty URL and stores that URL as a tag on both audio
	 * buttons. onClick reads the record button's tag to hand the current audio to the record
	 * screen, so with no audio that tag is null. The length shown comes from the loaded player's
	 * duration, not from the server's length value.
	 */
	private void populateUserAudio(String audio, String audioLen) {
		if (!StringUtils.isEmpty(audio)) {
			audioNetPlayer = AudioNetPlayer.getInstance(this, audio, new AudioListener() {
				@Override
				public void onAudioLoading() {

				}

				@Override
				public void onLoadFailed() {

				}

				@Override
				public void onLoadSuccess(MediaPlayer mediaPlayer) {
					// The duration in milliseconds is cut to whole seconds: 12,500 ms shows as
					// 12''.
					int len = mediaPlayer.getDuration() / 1000;
					audioLengthTxt.setText(String.format("%s''", String.valueOf(len)));

					// READY is set here and again whenever playback completes or stops, which lets
					// playOrStopAudio start playing.
					audioState = AUDIO_STATE_READY;
				}

				@Override
				public void onStartPlay(MediaPlayer mediaPlayer) {
					audioState = AUDIO_STATE_PLAYING;
					audioPlayBtn.setBackgroundResource(R.drawable.audio_stop);
					audioPlayingBobble.setVisibility(View.VISIBLE);
				}

				@Override
				public void onPlaying(MediaPlayer mediaPlayer) {

				}

				@Override
				public void onCompletePlay(MediaPlayer mediaPlayer) {
					audioState = AUDIO_STATE_READY;
					audioPlayBtn.setBackgroundResource(R.drawable.audio_play);
					audioPlayingBobble.setVisibility(View.GONE);
				}

				@Override
				public void onStopPlay() {
					audioState = AUDIO_STATE_READY;
					audioPlayBtn.setBackgroundResource(R.drawable.audio_play);
					audioPlayingBobble.setVisibility(View.GONE);
				}
			});

			audioPlayBtn.setTag(R.id.profile_audio_url, audio);
			audioRecordBtn.setTag(R.id.profile_audio_url, audio);
		}
	}

	/**
	 * Acts on the current state: from READY it plays; from PLAYING, and also from NONE before
	 * loading ends, it calls stop. The listener callbacks change the state and the button icon;
	 * this method does not.
	 */
	private void playOrStopAudio() {
		if (audioNetPlayer != null) {
			if (audioState == AUDIO_STATE_READY) {
				audioNetPlayer.play();
			} else {
				audioNetPlayer.stop();
			}
		}
	}


	/**
	 * Lays the labels out three to a row, each TextView with equal weight. The row count is the
	 * ceiling of count / 3: 7 labels give 7 / 3 + 1 = 3 rows. Slots past the last label get an
	 * invisible placeholder TextView, so labels in a partial row keep the same width; with 7
	 * labels the third row holds 1 label and 2 placeholders.
	 */
	private void loadLableView1(String labels) {
		if (labels == null || labels.equals("")) {
			user_detail_lable_fornull.setVisibility(View.VISIBLE);
		} else {
			String[] list = labels.trim().split(",");
			if (list == null || list.length == 0) {
				user_detail_lable_fornull.setVisibility(View.VISIBLE);
				Log.e(TAG, "LABLE NULL");
			} else {
				user_detail_lable_fornull.setVisibility(View.GONE);
				int rowCount;
				if (list.length % 3 == 0) {
					rowCount = list.length / 3;
				} else {
					rowCount = list.length / 3 + 1;
				}
				for (int i = 0; i < rowCount; i++) {

					LinearLayout layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setLayoutParams(getLableLLParms());
					for (int j = 0; j < 3; j++) {
						if ((list.length - 1) < (i * 3 + j)) {
							TextView tv = new TextView(this);
							tv.setLayoutParams(getLableTextParms());
							tv.setText("内向");
							tv.setVisibility(View.INVISIBLE);
							layout.addView(tv);
						} else {
							TextView tv = new TextView(this);
							tv.setTextSize(15);
							tv.setGravity(Gravity.CENTER);
							tv.setLayoutParams(getLableTextParms());
							tv.setBackgroundResource(R.drawable.label_detail_bg);
							tv.setText(list[i * 3 + j]);
							tv.setTextColor(getResources().getColor(R.color.white));
							tv.setPadding(0, 10, 20, 10);
							layout.addView(tv);
						}
					}
					myuser_detail_lable_container.addView(layout);
				}
			}

		}
	}

	/**
	 * Row params: full width, wrapped height, with margins of 5 and 10 pixels between rows.
	 */
	private LinearLayout.LayoutParams getLableLLParms() {
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(5, 10, 5, 10);
		return textParams;
	}

	/**
	 * Width 0 with weight 1 makes the three cells of a row share its width equally.
	 */
	private LinearLayout.LayoutParams getLableTextParms() {
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		textParams.setMargins(30, 0, 30, 0);
		return textParams;
	}

	/**
	 * Takes the cropped image from the DCIM avatar file that startPhotoZoom set as the crop
	 * output, not from the intent. It decodes that file for the on-screen avatar, uploads the same
	 * file, then posts the returned URL to updateAvatar_v2. Only after that post succeeds is the
	 * new image shown, cached and broadcast. An upload failure and an update failure both dismiss
	 * the progress dialog and show a retry toast.
	 */
	private void getImageToView(Intent data) {
		try {

			Uri contentUri = Uri.fromFile(new File(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
					+ IMAGE_AVATAR));

			String imageurl = contentUri.getPath().toString();

			Bitmap bitmap = BitmapFactory.decodeFile(imageurl);

			// The drawable is built before the upload and captured by the callback, so the avatar
			// can change once the server accepts without decoding the file again.
			final Drawable drawable = new BitmapDrawable(bitmap);

			if (avatarDialog == null) {
				avatarDialog = DialogUtil.getCustomDialog(context, "头像修改中...");
			}
			avatarDialog.show();
			UploadUtils utils = new UploadUtils();
			File file = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
					+ IMAGE_AVATAR);
			utils.uploadFile(context, file, "image",
					new OnLoadListener() {

						@Override
						public void onLoadSuccess(String url, int index) {

						}

						@Override
						public void onLoadSuccess(String url) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("userid", QJAccountUtil.getUserId(MyUserDeatilActivity.this));
							map.put("avatar", url);
							Net.with(MyUserDeatilActivity.this).fetch(SystemConfig.BASEURL+"/user/updateAvatar_v2", map, new TypeToken<QjResult<QJUser>>(){}, new QJNetUICallback<QjResult<QJUser>>(MyUserDeatilActivity.this){

								@Override
								public void onSuccess(QjResult<QJUser> result) {
									avatarDialogDismiss();
									myuser_detail_avatar.setOval(true);
									myuser_detail_avatar.setImageDrawable(drawable);
									// The cached avatar and the broadcast both carry the server's
									// URL, so screens listening for me.melmedex.mobi.avatar_change
									// can refresh.
									QJAccountUtil.cacheUserProperty(MyUserDeatilActivity.this, "avatar", result.getResults().getAvatar());
									ToastUtil.showToast(MyUserDeatilActivity.this, "已成功修改头像");
									Intent intent = new Intent("me.melmedex.mobi.avatar_change");
									intent.putExtra("avatar", result.getResults().getAvatar());
									sendBroadcast(intent);
								}

								@Override
								public void onError(Exception e, QjResult<QJUser> result) {
									super.onError(e, result);
									avatarDialogDismiss();
									ToastUtil.showToast(MyUserDeatilActivity.this, "头像上传失败，请重试。");
								}
							});

						}

						@Override
						public void onLoadFail(Exception e) {
							Log.e(TAG, e.toString());
							avatarDialogDismiss();
							ToastUtil.showToast(MyUserDeatilActivity.this,
									"头像上传失败，请重试。");
						}
					});
		} catch (NullPointerException nullpoint) {
			// A NullPointerException thrown while the upload is being prepared or started ends
			// here with a toast.
			ToastUtil.showToast(this, "获取数据失败，请重试");
		}

	}

	private void avatarDialogDismiss() {
		if (avatarDialog != null) {
			avatarDialog.dismiss();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled pick, crop or recording leaves the screen as it
		// was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_AUDIO_RECORD:
				// Both containers are cleared before loadData because setData and loadPhotoShow
				// append views; without this, each reload would duplicate labels and photos.
				myuser_detail_lable_container.removeAllViews();
				user_detail_photocontainer.removeAllViews();
				loadData();
				break;
			case 66:
				myuser_detail_lable_container.removeAllViews();
				user_detail_photocontainer.removeAllViews();
				loadData();
				break;
			// The literal codes 1000, 1001 and 1002 handle the camera, gallery and crop steps.
			// onClick and startPhotoZoom send SystemConfig.TAKEPHOTOFROMCAMERA, TAKEPHOTOFROMIMAGE
			// and TAKEPHOTOFROMCROP, so those constants must hold these values for the chain to
			// run.
			case 1000:
				// The camera wrote to the avatar file in the external storage root, the path given
				// in onClick; the crop then writes to the DCIM file.
				File pic = new File(Environment.getExternalStorageDirectory(), IMAGE_AVATAR);
				startPhotoZoom(Uri.fromFile(pic));
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				imageResult = 1;
				break;
			case 1001:
				// The gallery returns the picked image as the intent's data URI.
				Uri imageUri = data.getData();
				if (imageUri != null) {
					startPhotoZoom(imageUri);
				}
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				imageResult = 1;
				break;
			case 1002:
				if (data != null) {
					getImageToView(data);
				}
				imageResult = 1;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Asks the system crop activity for a square 480 by 480 crop written to the DCIM avatar file
	 * instead of being returned in the intent. Any old file is deleted and an empty one created
	 * first, so what getImageToView reads comes from this crop.
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		intent.putExtra("return-data", false);
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
				+ IMAGE_AVATAR);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, SystemConfig.TAKEPHOTOFROMCROP);
	}


	@Override
	public void onClick(View view) {
		// Serves the two audio buttons and, once initPopupWindow registers them, the popup's
		// album, camera and show buttons.
		switch (view.getId()) {
			case R.id.audio_play_btn:
				playOrStopAudio();
				break;
			case R.id.audio_record_btn:
				Bundle params = new Bundle();
				// The tag was set in populateUserAudio; it is null when the profile had no audio.
				String audioUrl = (String)view.getTag(R.id.profile_audio_url);
				params.putString("audio_url", audioUrl);
				params.putString("userid", QJAccountUtil.getUserId(this));
				Intent recordIntent = new Intent(this, AudioProcliamActivity.class);
				recordIntent.putExtras(params);
				startActivityForResult(recordIntent, REQUEST_CODE_AUDIO_RECORD);
				break;
			case R.id.take_from_album:
				Intent IntentFromAlbum = new Intent(Intent.ACTION_PICK, null);
				IntentFromAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(IntentFromAlbum, SystemConfig.TAKEPHOTOFROMIMAGE);
				break;
			case R.id.take_from_camera:
				// The camera writes its image to the root avatar file, which case 1000 of
				// onActivityResult then crops.
				Intent intentFromCamera = new Intent("android.media.action.IMAGE_CAPTURE");
				intentFromCamera.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
								IMAGE_AVATAR)));
				startActivityForResult(intentFromCamera, SystemConfig.TAKEPHOTOFROMCAMERA);
				break;

			case R.id.take_show:
				// Viewing is skipped when the account has no avatar URL.
				if (!TextUtils.isEmpty(QJAccountUtil.getAccount().getAvatar())) {
					Bundle bundle = new Bundle();
					bundle.putString(PhotoSingleActivity.IMAGE_URL, QJAccountUtil.getAccount().getAvatar());
					IntentHelper.getInstance(this).gotoActivity(PhotoSingleActivity.class, bundle);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * A new popup is built on each avatar tap and shown at the bottom of the window. The
	 * background drawable, together with outside-touchable and focusable, lets a touch outside it
	 * or the back key close it. The cancel button closes it too, and the other three buttons go to
	 * onClick.
	 */
	private void initPopupWindow(View v) {
		View view = LayoutInflater.from(this).inflate(R.layout.photo_takeshow_layout,
				null);
		Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		Button takeFromAlbum = (Button) view.findViewById(R.id.take_from_album);
		Button showPhoto = (Button) view.findViewById(R.id.take_show);
		Button takeFromCamera = (Button) view.findViewById(R.id.take_from_camera);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		if (!(popupWindow.isShowing())) {
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		showPhoto.setOnClickListener(this);
		takeFromAlbum.setOnClickListener(this);
		takeFromCamera.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// onPageStart here pairs with onPageEnd in onPause for the analytics page timing.
		super.onResume();
		MobclickAgent.onPageStart("MyUserDeatilActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping here keeps the voice intro from playing after the screen leaves the foreground.
		if (audioNetPlayer != null) {
			audioNetPlayer.stop();
		}
		MobclickAgent.onPageEnd("MyUserDeatilActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Sets the container's click to open the album of the current user, whose id is parsed to an
	 * int, even when there are no photos. It then adds up to three 45 dp round thumbnails.
	 */
	private void loadPhotoShow(final List<String> list) {
		user_detail_photocontainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String urls = "";
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						if (i < list.size() - 1) {
							urls += list.get(i) + ",";
						} else {
							urls += list.get(i);
						}
					}
				}
				Bundle b = new Bundle();
				b.putInt("USERID", Integer.parseInt(QJAccountUtil.getUserId(MyUserDeatilActivity.this)));
				b.putBoolean("ISCUUSER", true);
				IntentHelper.getInstance(MyUserDeatilActivity.this)
						.gotoActivity(MyAblumActivity.class, b);
			}
		});
		if (list == null || list.size() == 0) {
			return;
		}

		// at most three photos are shown
		int i = 0;
		for (String photoUrl : list) {
			RoundedImageView iv = new RoundedImageView(this);
			iv.setOval(true);
			iv.setScaleType(ScaleType.FIT_XY);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(this, 45), DensityUtil.dip2px(this, 45));
			// The margins are raw pixels, while the size is converted from dp.
			params.setMargins(8, 0, 16, 0);
			iv.setLayoutParams(params);
			Net.displayImage(photoUrl+SystemConfig.Width80, iv, R.drawable.loading100);
			user_detail_photocontainer.addView(iv);
			i++;
			// With five URLs, the counter reaches 3 after the third thumbnail and the method
			// returns; list order decides which photos appear.
			if (i == 3) {
				return;
			}
		}
	}

}
