/*
 * Collects the second step of sign-up and submits it. The activity receives a username and
 * password from the launching intent, gathers an avatar, nickname, birth date, role, height and
 * weight through popups and dialogs, then posts everything as one multipart request. The avatar
 * passes through a chain of activity results: the album or camera result starts a crop, and the
 * crop's output file is decoded into the round image view and remembered in path. Picker callbacks
 * write into shared fields (path, imageResult, astroid, role, height, weight) that the submit
 * listener reads and validates. On a successful response the user is cached, services are started,
 * and the screen hands over to the next activity and closes.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.melmedex.mobi.QJApplication;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.bean.UserBean;
import me.melmedex.mobi.moudle.radio.control.RadioManager;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.TimeUtils;

public class RegisterActivitysNext extends QjActivity implements View.OnClickListener {
	public RegisterActivitysNext() {
		super();
	}

	/**
	 * MIME type for the album pick intent; it matches any image format.
	 */
	private final String IMAGE_TYPE = "image/*";
	/**
	 * File name appended to a storage directory; the camera capture and the crop output both use
	 * it, in different directories.
	 */
	private final static String IMAGE_AVATAR = "/avatar.jpg";
	private final int IMAGE_CODE = 0;

	/**
	 * Local path of the cropped avatar; it stays empty until getImageToView decodes the crop
	 * output, and an empty value blocks submission.
	 */
	private String path = "";
	@InjectView(R.id.register_nicknames)
	EditText register_nicknames;
	@InjectView(R.id.register_rg)
	RadioGroup register_rg;
	@InjectView(R.id.register_userimage)
	RoundedImageView register_userimage;
	@InjectView(R.id.register_nextsubmit)
	Button registerNextsubmit;
	@InjectView(R.id.register_high_layout)
	LinearLayout register_high_layout;
	@InjectView(R.id.register_wide_layout)
	LinearLayout register_wide_layout;
	@InjectView(R.id.register_high)
	TextView register_high;
	@InjectView(R.id.register_wide)
	TextView register_wide;
	@InjectView(R.id.register_dob_view)
	View registerDobView;
	@InjectView(R.id.register_dob)
	Button registerDob;
	@InjectView(R.id.user_detail_return_back_btn)
	Button backBtn;
	String username;
	String password;
	SharePrefenceUitl mUitl;
	PopupWindow popupWindow;
	/**
	 * height and weight hold the raw wheel values without units, such as "175" and "60"; each
	 * stays null until its wheel's OK button is pressed.
	 */
	String height;
	String weight;
	final CharSequence[] sizeItem = {"匀称", "苗条", "健壮", "熊", "猴子", "狒狒"};
	Boolean uploadhead = false;
	/**
	 * Set to 1 by any successful image result; submission also needs path, so a pick without a
	 * finished crop is still rejected.
	 */
	int imageResult = 0;
	/**
	 * Zodiac index from 1 to 12 derived from the birth date and sent as "constellation"; it stays
	 * 0 until a date is accepted.
	 */
	int astroid = 0;
	/**
	 * Value sent as "role": "1", "0" or "0.5" depending on the checked radio button, and "0" when
	 * none was touched.
	 */
	String role = "0";

	@Override
	protected void initActionBar() {
		hideActionBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout_1);
		ButterKnife.inject(this);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The launching intent must carry extras with "username" and "password"; without a bundle
		// this line throws.
		Bundle bundle = getIntent().getExtras();
		username = bundle.getString("username");
		password = bundle.getString("password");
		mUitl = SharePrefenceUitl.getInstance(this);
		initEvent();
	}

	private void initEvent() {
//		注册事件
		register_high_layout.setOnClickListener(this);
		register_wide_layout.setOnClickListener(this);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		registerNextsubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nickname = register_nicknames.getText().toString();
				String dob = registerDob.getText().toString();
				// Checks run in a fixed order and only the first failing one shows a message:
				// avatar, nickname, birth date, height, weight.
				if (imageResult == 0 || StringUtils.isEmpty(path)) {
					ToastUtil.showToast(RegisterActivitysNext.this, "请上传您的头像");
				} else if (StringUtils.isEmpty(nickname)) {
					ToastUtil.showToast(RegisterActivitysNext.this, "请输入昵称");
				} else if (StringUtils.isEmpty(dob)) {
					ToastUtil.showToast(RegisterActivitysNext.this, "请选择日期");
				} else if (StringUtils.isEmpty(height) || "未选择".equals(height)) {
					ToastUtil.showToast(RegisterActivitysNext.this, "请选择身高");
				} else if (StringUtils.isEmpty(weight) || "未选择".equals(weight)) {
					ToastUtil.showToast(RegisterActivitysNext.this, "请选择体重");
				} else
				{
					LoadingDialog.getInstance(getActivity()).show();
					// Keys here are the server's form field names. The avatar goes in as a File so
					// fetchMulti can send it as a file part, while astroid goes in as an Integer.
					HashMap<String, Object> map = new HashMap<>();
					map.put("username", username);
					map.put("nickname", register_nicknames.getText().toString());
					map.put("passwd", password);
					map.put("avatar", new File(path));
					map.put("dob", registerDob.getText().toString());
					map.put("role", role);
					map.put("constellation", astroid);
					map.put("height", height);
					map.put("weight", weight);
					LoadingDialog.getInstance(RegisterActivitysNext.this)
							.show();
					Net.with(RegisterActivitysNext.this).fetchMulti(
							SystemConfig.BASEURL + "/user/register", map,
							new TypeToken<QjResult<UserBean>>() {
							},
							new QJNetUICallback<QjResult<UserBean>>(
									RegisterActivitysNext.this) {
								@Override
								public void onSuccess(
										QjResult<UserBean> result) {
									// Marks a first registration in preferences, then caches the
									// returned user and starts the message service with it before
									// leaving, so the next screen runs with the new account in
									// place.
									LoadingDialog.getInstance(
											RegisterActivitysNext.this).dismiss();
									mUitl.save("firstregister", "1");
									ToastUtil.showToast(
											RegisterActivitysNext.this,
											"已经成功注册");
									QJAccountUtil
											.cacheUserInfo(
													RegisterActivitysNext.this,
													result.getResults());
									((QJApplication) getApplication())
											.startMsgService(result
													.getResults());
									RadioManager.getInstance().stopQCloudLive();
									// The next screen receives the new user id and "register" as
									// its source; finish then closes this screen so Back does not
									// return to it.
									Bundle params = new Bundle();
									params.putString("userid", result
											.getResults().getUserid());
									params.putString("source", "register");
									IntentHelper.getInstance(
											RegisterActivitysNext.this)
											.gotoActivity(
													AudioProcliamActivity.class,
													params);
									LoadingDialog.getInstance(getActivity()).dismiss();
									finish();
								}
							});
				}
			}
		});
		register_userimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initPopupWindow(view);
			}
		});
		registerDob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupCalendar();
			}
		});
		registerDobView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupCalendar();
			}
		});
		register_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup view, int id) {
				// Maps each radio id to a role value; an unknown id leaves role unchanged.
				switch (id) {
					case R.id.register_rb1:
						role = "1";
						break;
					case R.id.register_rb2:
						role = "0";
						break;
					case R.id.register_rb3:
						role = "0.5";
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Shows a date-picker dialog whose OK button validates the date, writes it to registerDob as
	 * yyyy-MM-dd and derives astroid from it. The dialog stays open while the chosen date is
	 * rejected.
	 */
	private void popupCalendar() {
		final Dialog dialog = new Dialog(RegisterActivitysNext.this);
		View v = View.inflate(this, R.layout.datepick_dialog, null);
		final DatePicker datePicker = (DatePicker) v
				.findViewById(R.id.date_picker);
		Button btn = (Button) v.findViewById(R.id.datepick_ok);
		dialog.setContentView(v);
		dialog.setTitle("选择日期");
		dialog.show();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// DatePicker months are zero-based, so the picker opens on 1 February 1990.
		datePicker.init(1990, 1, 1, null);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StringBuffer sb = new StringBuffer();
				// getMonth() is zero-based, hence the +1; year 1995, month index 6, day 3 gives
				// "1995-07-03".
				sb.append(String.format("%d-%02d-%02d",
						datePicker.getYear(), datePicker.getMonth() + 1,
						datePicker.getDayOfMonth()));
				// The date is passed with a fixed time of day appended. A true result rejects it
				// with a toast and keeps the dialog open.
				if (TimeUtils.getDayCountBydate(sb.toString() + " 11:11:11")) {
					ToastUtil.showToast(RegisterActivitysNext.this, "选择正确的出生日期");
				} else {
					registerDob.setText(sb.toString());
					// The sign name from getAstro is compared against the twelve signs, Aries
					// through Pisces, giving 1 to 12; a name that matches none leaves astroid at
					// its previous value.
					if (TimeUtils.getAstro(sb.toString()).equals("白羊座")) {
						astroid = 1;
					}
					else if (TimeUtils.getAstro(sb.toString()).equals("金牛座")) {
						astroid = 2;
					}
					else if (TimeUtils.getAstro(sb.toString()).equals("双子座")) {
						astroid = 3;
					} else if (TimeUtils.getAstro(sb.toString()).equals("巨蟹座")) {
						astroid = 4;
					}
					else if (TimeUtils.getAstro(sb.toString()).equals("狮子座")) {
						astroid = 5;
					}
					else if (TimeUtils.getAstro(sb.toString()).equals("处女座")) {
						astroid = 6;
					}
					else if (TimeUtils.getAstro(sb.toString()).equals("天秤座")) {
						astroid = 7;
					}
					else if (TimeUtils.getAstro(sb.toString()).equals("天蝎座")) {
						astroid = 8;
					}else if (TimeUtils.getAstro(sb.toString()).equals("射手座")) {
						astroid = 9;
					}else if (TimeUtils.getAstro(sb.toString()).equals("摩羯座")) {
						astroid = 10;
					}else if (TimeUtils.getAstro(sb.toString()).equals("水瓶座")) {
						astroid = 11;
					}else if (TimeUtils.getAstro(sb.toString()).equals("双鱼座")) {
						astroid = 12;
					}
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// 结果码为成功时
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Camera result: the capture intent wrote the photo to IMAGE_AVATAR under the
				// external storage root, so that file, not data, is handed to the crop step.
				case 1000:
					File picture = new File(Environment
							.getExternalStorageDirectory(), IMAGE_AVATAR);
					startPhotoZoom(Uri.fromFile(picture));
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					// imageResult is set before the crop finishes; only path shows that the crop
					// completed.
					imageResult = 1;
					break;
				case 1001:
					// 相册
					Uri imageUri = data.getData();
					// Album result: the picked image's Uri goes to the crop step; with no Uri
					// nothing is cropped, but imageResult is still set.
					if (imageUri != null) {
						startPhotoZoom(imageUri);
					}
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					imageResult = 1;
					break;
				// Crop result: getImageToView reads the cropped file from disk, so data only needs
				// to be non-null here.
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
	 * Builds a fresh bottom popup on every call, with album, camera and cancel choices; album and
	 * camera clicks are routed to this activity's onClick.
	 */
	private void initPopupWindow(View v) {
		View view = LayoutInflater.from(this).inflate(R.layout.photo_take_layout, null);
		Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		Button takeFromAlbum = (Button) view.findViewById(R.id.take_from_album);
		Button takeFromCamera = (Button) view.findViewById(R.id.take_from_camera);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that, together with setOutsideTouchable, a touch outside
		// or Back dismisses the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		takeFromAlbum.setOnClickListener(this);
		takeFromCamera.setOnClickListener(this);
	}

	/**
	 * Shared click handler for the avatar popup's two choices and the height and weight rows; each
	 * branch either starts an activity for a result or builds a fresh wheel dialog.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.take_from_album: {

				// Album pick limited to images; the chosen Uri comes back in onActivityResult.
				Intent intent = new Intent(Intent.ACTION_PICK, null);

				// 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"

				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						IMAGE_TYPE);

				startActivityForResult(intent,
						SystemConfig.TAKEPHOTOFROMIMAGE);
				break;
			}
			case R.id.take_from_camera: {
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its photo straight to IMAGE_AVATAR under external storage, the
				// same file onActivityResult later reads for cropping.
				cameraIntent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), IMAGE_AVATAR)));
				startActivityForResult(cameraIntent,
						SystemConfig.TAKEPHOTOFROMCAMERA);
				break;
			}
			case R.id.register_high_layout: {
				View wheelview = this.getLayoutInflater().inflate(
						R.layout.height_wheel_layout, null);
				final Dialog ageDialog = new Dialog(this);
				ageDialog.setTitle("选择身高");
				ageDialog.setContentView(wheelview);
				final WheelView height_Wheel = (WheelView) wheelview
						.findViewById(R.id.edit_height);
				Button wheelCloseBtn = (Button) wheelview
						.findViewById(R.id.height_wheel_close_btn);
				Button wheelOkBtn = (Button) wheelview
						.findViewById(R.id.height_wheel_ok_btn);
				List<String> heightList = new ArrayList<String>();
				// Heights 150 to 200 inclusive give 51 entries, so wheel index 0 is "150" and
				// index 25 is "175".
				for (int i = 150; i <= 200; i++) {
					heightList.add(String.valueOf(i));
				}
				final String[] heights = heightList.toArray(new String[0]);
				ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(
						this, heights);
				height_Wheel.setViewAdapter(arrayWheelAdapter);
				wheelCloseBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (ageDialog.isShowing()) {
							ageDialog.dismiss();
						}
					}
				});
				wheelOkBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The selected index reads from the same array the adapter shows;
						// register_high displays "175cm" while height keeps "175".
						height = heights[height_Wheel.getCurrentItem()];
						register_high.setText(height + "cm");
						if (ageDialog.isShowing()) {
							ageDialog.dismiss();
						}
					}
				});
				// The dialog was just created and is not yet showing, so this branch always shows
				// it.
				if (ageDialog.isShowing()) {
					ageDialog.dismiss();
				} else {
					ageDialog.show();
				}
				break;
			}
			case R.id.register_wide_layout: {
				View weightView = this.getLayoutInflater().inflate(
						R.layout.weight_wheel_layout, null);
				final Dialog weightDialog = new Dialog(this);
				weightDialog.setTitle("选择");
				weightDialog.setContentView(weightView);

				final WheelView weight_Wheel = (WheelView) weightView
						.findViewById(R.id.edit_weight);
				Button weightCloseBtn = (Button) weightView
						.findViewById(R.id.weight_wheel_close_btn);
				Button weightOkBtn = (Button) weightView
						.findViewById(R.id.weight_wheel_ok_btn);
				List<String> weightList = new ArrayList<String>();
				// Weights 40 to 120 inclusive give 81 entries, so wheel index 20 is "60".
				for (int i = 40; i <= 120; i++) {
					weightList.add(String.valueOf(i));
				}
				final String[] weightArr = weightList.toArray(new String[0]);
				ArrayWheelAdapter<String> weightAdapter = new ArrayWheelAdapter<String>(
						this, weightArr);
				weight_Wheel.setViewAdapter(weightAdapter);
				weightCloseBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (weightDialog.isShowing()) {
							weightDialog.dismiss();
						}
					}
				});
				weightOkBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Same pattern as height: the raw value goes to weight and the label gets
						// a "kg" suffix.
						weight = weightArr[weight_Wheel.getCurrentItem()];
						register_wide.setText(weight + "kg");
						if (weightDialog.isShowing()) {
							weightDialog.dismiss();
						}
					}
				});
				if (weightDialog.isShowing()) {
					weightDialog.dismiss();
				} else {
					weightDialog.show();
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Starts the crop activity for the given image, asking for a square 480 by 480 result that is
	 * written to IMAGE_AVATAR under the public DCIM directory rather than returned in the intent.
	 */
	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		intent.putExtra("return-data", false);

		// Any earlier avatar file is deleted and an empty one created so the crop has a fresh
		// target; a creation failure is only logged and the crop still starts.
		File file = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
				+ IMAGE_AVATAR);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			Log.e("creatnewfile", "lose");
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

		startActivityForResult(intent, SystemConfig.TAKEPHOTOFROMCROP);
	}

	/**
	 * Decodes the crop output from the DCIM avatar file, shows it as an oval in register_userimage
	 * and records its path for upload.
	 */
	private void getImageToView(Intent data) {
		try {
			Uri uri = Uri.fromFile(new File(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
					+ IMAGE_AVATAR));
			// If anything in this block throws a NullPointerException, path stays unchanged and a
			// retry message is shown instead.
			Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath().toString());
			Drawable drawable = new BitmapDrawable(bitmap);
			register_userimage.setOval(true);
			register_userimage.setImageDrawable(drawable);
			// Setting path is what lets the submit check pass; it points at the same file later
			// sent as "avatar".
			path = uri.getPath().toString();
			// 上传头像
			uploadhead = true;
		} catch (NullPointerException e) {
			ToastUtil.showToast(this, "获取数据失败，请重试");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegisterActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterActivity"); // 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
