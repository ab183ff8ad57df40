/*
 * Shows the signed-in user's own counselor profile and lets them edit it or replace their avatar.
 * onCreate binds the views, starts an asynchronous profile fetch and wires the listeners. On
 * success the result goes into mCounselor, and initviews fills the views and lays out the rating
 * labels in wrapping rows. An avatar change runs from the bottom popup through album or camera, a
 * square crop into a file under DCIM, an upload, and an updateAvatar_v2 request; that request's
 * success updates the view, the cached account and a broadcast. A result code of 1003 from any
 * started activity reloads the profile.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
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

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.bean.Catgs;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.counselor.ui.ModifyCounselorActivity;
import me.melmedex.mobi.moudle.counselor.ui.TagCommentActivity;
import me.melmedex.mobi.moudle.like.ui.LikeActivity;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoSingleActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.UploadUtils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.scrollview.QJScrollView;
import me.melmedex.mobi.widget.scrollview.ScrollListener;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

public class MyConsultantDetailActivity extends QjActivity implements OnClickListener {

	@Override
	protected void initActionBar() {
		// The layout supplies its own header, consultant_detail_head_view with a back button, so
		// the platform action bar is hidden.
		hideActionBar();
	}

	@InjectView(R.id.consultant_detail_nicknameandqjcode)
	TextView consultant_detail_nicknameandqjcode;
	@InjectView(R.id.consultant_detail_return_back_btn)
	Button consultant_detail_return_back_btn;
	@InjectView(R.id.consultant_detail_head_view)
	LinearLayout consultant_detail_head_view;

	@InjectView(R.id.consultant_detail_avatar)
	RoundedImageView consultant_detail_avatar;// 头像

	@InjectView(R.id.counselor_face_price)
	TextView counselor_face_price;// 咨询价格

	@InjectView(R.id.counselor_goodat)
	TextView counselor_goodat;

	@InjectView(R.id.counselor_vote_container)
	LinearLayout counselor_vote_container;

	@InjectView(R.id.counselor_detail_vote_layout)
	LinearLayout counselor_detail_vote_layout;// 投票的按钮

	@InjectView(R.id.counselor_hounr_result)
	TextView counselor_hounr_result;

	@InjectView(R.id.counselor_personvita)
	TextView counselor_personvita;// 个人介绍

	@InjectView(R.id.counselor_clinicname)
	TextView counselor_clinicname; // 诊所名称

	@InjectView(R.id.consultant_detail_slogan)
	TextView consultant_detail_slogan;// 签名

	@InjectView(R.id.consultant_detail_constellation)
	TextView consultant_detail_constellation;// 星座

	@InjectView(R.id.consultant_detail_sexandage)
	TextView consultant_detail_sexandage;// 性别和年龄

	@InjectView(R.id.consultant_detail_fans_nums)
	TextView consultant_detail_fans_nums;// 喜欢的数量

	@InjectView(R.id.consultant_detail_scrollview)
	QJScrollView consultant_detail_scrollview;

	@InjectView(R.id.modify_info)
	ImageView modify_info;//修改信息

	private Context context;
	/**
	 * Stays null until the first successful fetch and is replaced on each reload; setSlogan checks
	 * for null because onResume runs before the fetch returns.
	 */
	private Counselor mCounselor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myconsultantdetail_layout);
		// Must follow setContentView so the ids can be found, and must come before initEvent,
		// which dereferences the bound fields at once.
		ButterKnife.inject(this);
		context = this;
		loadData();
		initEvent();
	}

	private void loadData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The viewer id and the counselor id are both the current account's id, so the request
		// always returns the user's own profile.
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("cuserid", QJAccountUtil.getAccount().getUserid());

		Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/consultantProfile", map, new TypeToken<QjResult<Counselor>>() {
		}, new QJNetUICallback<QjResult<Counselor>>(context) {
			@Override
			public void onSuccess(QjResult<Counselor> result) {
				// When the callback reports the result as empty, the screen closes instead of
				// showing an unfilled profile.
				if (isResultEmpty(result)) {
					finish();
				} else {
					mCounselor = result.getResults();
					initviews();
				}
			}
		});
	}

	private void initEvent() {
		consultant_detail_fans_nums.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				IntentHelper.getInstance(context).gotoActivity(LikeActivity.class);
			}
		});
		consultant_detail_return_back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		consultant_detail_avatar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				initPopupWindow(view);
			}
		});
		// The header starts fully transparent; the listener below raises its alpha as the content
		// scrolls.
		consultant_detail_head_view.getBackground().setAlpha(0);
		consultant_detail_head_view.invalidate();
		consultant_detail_scrollview.setScrollListener(new ScrollListener() {
			@Override
			public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
				// Alpha is y/500 of full opacity, capped at 204 once the ratio passes 0.8. At y =
				// 200 the ratio is 0.4, giving alpha 102; at y = 400 it is 0.8, giving 204 through
				// the else branch. Anything above 400 lands on a capped branch, so the header
				// never becomes fully opaque.
				if (y > 500) {
					consultant_detail_head_view.getBackground().setAlpha(204);
					consultant_detail_head_view.invalidate();
				} else {
					float ratio = (float) y / (float) 500;
					if (ratio > 0.8) {
						consultant_detail_head_view.getBackground().setAlpha(204);
						consultant_detail_head_view.invalidate();
					} else {
						consultant_detail_head_view.getBackground().setAlpha((int) (255 * ratio));
						consultant_detail_head_view.invalidate();
					}
				}
			}
		});

	}

	private PopupWindow popupWindow;

	/**
	 * Builds a fresh popup on each avatar tap and keeps it in popupWindow so onActivityResult can
	 * dismiss it once a photo comes back.
	 */
	private void initPopupWindow(View v) {
		View view = LayoutInflater.from(this).inflate(R.layout.photo_takeshow_layout, null);
		Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		Button takeFromAlbum = (Button) view.findViewById(R.id.take_from_album);
		Button showPhoto = (Button) view.findViewById(R.id.take_show);
		Button takeFromCamera = (Button) view.findViewById(R.id.take_from_camera);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A background drawable combined with outside-touchable and focusable lets a tap outside
		// the window, or the back key, dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		if (!popupWindow.isShowing())
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		// These three buttons are handled by the activity's own onClick, which switches on their
		// ids.
		showPhoto.setOnClickListener(this);
		takeFromAlbum.setOnClickListener(this);
		takeFromCamera.setOnClickListener(this);
	}

	private String price;

	/**
	 * Called from initviews and again on every onResume; it does nothing before the first load. An
	 * empty slogan is replaced by a fixed placeholder.
	 */
	void setSlogan() {
		if (mCounselor != null) {
			String slogan = STextUtils.getStrWithNoEmpty(mCounselor.getSlogan());
			if (slogan.equals("")) {
				slogan = "尚无个性签名";
			}
			consultant_detail_slogan.setText(slogan);
		}
	}

	/**
	 * Runs from the fetch callback after mCounselor has been assigned, so it reads the counselor
	 * without a null check; a reload runs it again and overwrites every view.
	 */
	private void initviews() {
		Net.displayImage(mCounselor.getAvatar(), consultant_detail_avatar, R.drawable.default_avatar);
		consultant_detail_nicknameandqjcode.setText(mCounselor.getNickname());

		setSlogan();
		consultant_detail_fans_nums.setText(" " + STextUtils.getNumWithNoEmpty(mCounselor.getLike_cnt()));
		// "0" becomes 1, any other value is parsed, and results outside 1..12 become 12. So "5"
		// shows entry 5 and "15" shows entry 12; index 0 is never shown, so the array needs at
		// least 13 entries.
		String constellation = STextUtils.getNumWithNoEmpty(STextUtils.getStrWithNoEmpty(mCounselor.getConstellation()));
		int xingzuo = 0;
		if (constellation.equals("0")) {
			xingzuo = 1;
		} else {
			xingzuo = Integer.valueOf(constellation);
		}
		if (xingzuo > 12 || xingzuo < 1) {
			xingzuo = 12;
		}
		String[] constellations = getResources().getStringArray(R.array.constellation_choice2);
		consultant_detail_constellation.setText(constellations[xingzuo]);
		// "1" selects the man background, "0" the woman one, and any other value, including an
		// empty one, the secret one.
		String gender = STextUtils.getNumWithNoEmpty(mCounselor.getGender()); 
		if(gender.equals("1")){
			consultant_detail_sexandage.setBackgroundResource(R.drawable.qj_man);
		}else if(gender.equals("0")){
			consultant_detail_sexandage.setBackgroundResource(R.drawable.qj_woman);
		}else{
			consultant_detail_sexandage.setBackgroundResource(R.drawable.qj_secret);
		}
		consultant_detail_sexandage.setText(STextUtils.getStrWithNoEmpty(mCounselor.getAge()));
		consultant_detail_sexandage.setPadding(50, 0, 0, 0);
		counselor_clinicname.setText(STextUtils.getStrWithNoEmpty(mCounselor.getClinicName()));
		List<Catgs> lists = mCounselor.getCatgsRating();
		popLables(lists);
		price = STextUtils.getStrWithNoEmpty(mCounselor.getFee());
		counselor_face_price.setText(price + "元/小时");
		counselor_hounr_result.setText(STextUtils.getStrWithNoEmpty(mCounselor.getHonor()));
		counselor_goodat.setText(STextUtils.getStrWithNoEmpty(mCounselor.getCatgs()));
		counselor_personvita.setText(STextUtils.getStrWithNoEmpty(mCounselor.getResume()));
		counselor_hounr_result.setText(STextUtils.getStrWithNoEmpty(mCounselor.getHonor()));
		
		// The edit button responds only after a profile has loaded, so ModifyCounselorActivity
		// always receives a non-null counselor.
		modify_info.setOnClickListener(this); 
	}

	/**
	 * Bubble sort on rating, highest first; equal ratings are never swapped, so they keep their
	 * order. The first pass turns [3, 5, 4] into [5, 3, 4] and then [5, 4, 3]. A null or empty
	 * list leaves the container as it was and gives the vote area no listener.
	 */
	private void popLables(List<Catgs> list) {
		if (list != null && list.size() != 0) {
			// sort by rating, highest first
			for (int i = 0; i < list.size() - 1; i++) {
				for (int j = 1; j < list.size() - i; j++) {
					Integer ratingPrev = StringUtils.convertToInt(list.get(j - 1).getRating());
					Integer ratingNext = StringUtils.convertToInt(list.get(j).getRating());
					if (ratingPrev - ratingNext < 0) {
						Catgs temp = list.get(j - 1);
						list.set(j - 1, list.get(j));
						list.set(j, temp);
					}
				}
			}
			addText2(list);
		}
	}

	/**
	 * Each label is measured at its natural width and appended to the current row while row width
	 * plus label width stays below the window width minus 100. Otherwise the current row goes into
	 * the container and a new row starts with that label. With a 1080-pixel window the limit is
	 * 980, so a 120-pixel label wraps after a 900-pixel row, since 1020 exceeds it.
	 */
	void addText2(List<Catgs> list) {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		// Clears earlier rows so that a reload after editing does not duplicate the labels.
		counselor_vote_container.removeAllViews();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(getLableLLParms());
		int windowWidth = Constants.APPWindow.WINDOW_W;

		for (int x = 0; x < list.size(); x++) {

			TextView tv = new TextView(context);
			String lable = STextUtils.getStrWithNoEmpty(list.get(x).getLabel());
			String rating = STextUtils.getStrWithNoEmpty(list.get(x).getRating());
			tv.setText(String.format("%s(%s)", lable, rating));
			tv.setTag(list.get(x));
			tv.setTextSize(12);
			tv.setBackgroundResource(R.drawable.xlj_label_bg);
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(getLableTextParms());
			tv.setTextColor(getResources().getColor(R.color.black77777));
			tv.setPadding(20, 10, 20, 10);

			// start a new row when the label no longer fits the current one
			tv.measure(w, h);
			layout.measure(w, h);
			int layoutWidth = layout.getMeasuredWidth();
			int tvWidth = tv.getMeasuredWidth();
			if ((layoutWidth + tvWidth) < (windowWidth - 100)) {
				layout.addView(tv);
			} else {
				Log.e("layout", "new LinearLayout(context)");
				counselor_vote_container.addView(layout);
				layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setLayoutParams(getLableLLParms());
				layout.addView(tv);
			}
			// The last row must be added explicitly, because until now a row reaches the container
			// only when it overflows.
			if (x == list.size() - 1) {
				counselor_vote_container.addView(layout);
			}

		}

		// The listener is attached only here, so the vote area stays inert when there are no
		// rating labels.
		counselor_detail_vote_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("consultantId", QJAccountUtil.getAccount().getUserid());
				bundle.putSerializable("Counselor", mCounselor);
				IntentHelper.getInstance(context).gotoActivity(TagCommentActivity.class, bundle);
			}
		});

	}

	/**
	 * Each call returns a new instance, so every row and label gets its own parameters: rows are
	 * full width with 10-pixel margins, labels wrap with 10-pixel side margins.
	 */
	private LinearLayout.LayoutParams getLableLLParms() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 10);
		return params;
	}

	private LinearLayout.LayoutParams getLableTextParms() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		return params;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the slogan on return from other screens. The analytics page-start and resume
		// calls pair with the page-end and pause calls in onPause, under the same TAG.
		setSlogan();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/**
	 * The same file name is used in two directories: the camera writes it at the external storage
	 * root, the crop writes it under DCIM.
	 */
	private String IMAGE_AVATAR = "/avatar.jpg";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_info:
			Intent modifyIntent = new Intent(this, ModifyCounselorActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("Counselor", mCounselor);
			modifyIntent.putExtras(bundle);		 
			startActivityForResult(modifyIntent, 1003);
			break;
		case R.id.take_from_album:
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, SystemConfig.TAKEPHOTOFROMIMAGE);
			break;
		case R.id.take_from_camera:
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_AVATAR)));
			startActivityForResult(cameraIntent, SystemConfig.TAKEPHOTOFROMCAMERA);
			break;
		// Opens the account's cached avatar URL in a single-photo viewer, and does nothing when
		// that URL is empty.
		case R.id.take_show:
			if (!TextUtils.isEmpty(QJAccountUtil.getAccount().getAvatar())) {
				Bundle b = new Bundle();
				b.putString(PhotoSingleActivity.IMAGE_URL, QJAccountUtil.getAccount().getAvatar());
				IntentHelper.getInstance(context).gotoActivity(PhotoSingleActivity.class, b);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1003 reloads the profile and still falls through to the switch; any
		// other code except RESULT_OK ends here.
		if(resultCode == 1003){
			loadData();
			Log.e("onActivityResult", "loadData...");
		}else if(resultCode != RESULT_OK){
			return;
		} 
		
		switch (requestCode) {
		// Starts the crop from the picked image's URI; the popup is dismissed even when no URI
		// came back.
		case 1001:
			Uri imageUri = data.getData();

			if (imageUri != null)
				startPhotoZoom(imageUri);
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		// Reads the file the camera was told to write, not the result data.
		case 1000:
			File picture = new File(Environment.getExternalStorageDirectory(), IMAGE_AVATAR);
			startPhotoZoom(Uri.fromFile(picture));
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case 1002:
			if (data != null) {
				getImageToView(data);
			}
			break;
		}
	}

	/**
	 * Requests a 1:1 crop scaled to 480×480, written to DCIM/avatar.jpg instead of returned in the
	 * result. The target file is deleted and recreated empty first; a failure to create it is only
	 * logged, and the crop still starts.
	 */
	private void startPhotoZoom(Uri uri) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", 480);
		cropIntent.putExtra("outputY", 480);
		cropIntent.putExtra("return-data", false);
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + IMAGE_AVATAR);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			Log.e("creatnewfile", "lose");
		}
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(cropIntent, SystemConfig.TAKEPHOTOFROMCROP);
	}

	/**
	 * Decodes the cropped file into a drawable up front, shows the loading dialog and uploads the
	 * file. The returned path goes to updateAvatar_v2, and only when that request succeeds does
	 * the drawable appear in the avatar view. Upload failures are only logged, and a
	 * NullPointerException during setup shows a retry toast.
	 */
	private void getImageToView(Intent data) {

		try {
			Uri uri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + IMAGE_AVATAR));
			Bitmap bm = BitmapFactory.decodeFile(uri.getPath().toString());
			final Drawable drawable = new BitmapDrawable(bm);
			LoadingDialog.getInstance(context).show();
			UploadUtils utils = new UploadUtils();
			utils.uploadFile(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + IMAGE_AVATAR), "image", new UploadUtils.OnLoadListener() {
				@Override
				public void onLoadSuccess(String pic_path, int num) {
				}

				@Override
				public void onLoadSuccess(String path) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("userid", QJAccountUtil.getUserId(context));
					map.put("avatar", path);
					Net.with(context).fetch(SystemConfig.BASEURL + "/user/updateAvatar_v2", map, new TypeToken<QjResult<QJUser>>() {
					}, new QJNetUICallback<QjResult<QJUser>>(context) {
						@Override
						public void onSuccess(QjResult<QJUser> result) {
							// Makes the avatar view draw the new image as an oval.
							consultant_detail_avatar.setOval(true);
							consultant_detail_avatar.setImageDrawable(drawable);
							// Caches the server's avatar URL and broadcasts it under
							// "me.melmedex.mobi.avatar_change" so other screens can refresh.
							QJAccountUtil.cacheUserProperty(context, "avatar", result.getResults().getAvatar());
							ToastUtil.showToast(context, "已成功修改头像");// 成功修改
							Intent intent = new Intent("me.melmedex.mobi.avatar_change");
							intent.putExtra("avatar", result.getResults().getAvatar());
							sendBroadcast(intent);
						}
					});
				}

				@Override
				public void onLoadFail(Exception e) {
					Log.e(TAG, e.toString());
				}
			});

		} catch (NullPointerException e) {
			ToastUtil.showToast(context, "获取数据失败，请重试");
		}

	}

}
