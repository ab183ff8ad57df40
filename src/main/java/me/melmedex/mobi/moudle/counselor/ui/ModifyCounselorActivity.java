/*
 * Lets a counselor edit their profile and submit it to the server. onCreate reads the Counselor
 * from the intent and fills the form, and it starts loading category tags. Click handlers write
 * each choice into the activity's string fields through dialogs or child screens. The action bar's
 * submit button runs upImage first. upImage uploads any qualification images and then calls
 * upTextContent. upTextContent validates the fields and builds a map, and modifyCounselorInfo
 * posts that map. On success it caches some values and finishes with result 1003.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.counselor.adapter.UpLoadImageGridAdapter;
import me.melmedex.mobi.moudle.counselor.bean.CatgKey;
import me.melmedex.mobi.moudle.takepic.bean.ImageItem;
import me.melmedex.mobi.moudle.takepic.ui.ImageGridActivity;
import me.melmedex.mobi.moudle.takepic.ui.PhotoActivity;
import me.melmedex.mobi.moudle.takepic.view.NoScrollGridView;
import me.melmedex.mobi.moudle.usercenter.ui.UpdateSignActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.UploadUtils;
import me.melmedex.mobi.widget.ListDialog;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.citylist.CityListActivity;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.TimeUtils;

/***
 * 咨询师资料修改界面.
 */
public class ModifyCounselorActivity extends QjActivity implements
		View.OnClickListener {
	/**
	 * Holds the images chosen for the qualification grid. upImage reads its list at submit, and
	 * onResume refreshes it after the picker screens return.
	 */
	private UpLoadImageGridAdapter adapter;
	/**
	 * The code "1" means male and "0" means female, as set by initValue and the gender dialog.
	 */
	String gender = "0";
	@InjectView(R.id.name_edit)
	EditText name_edit;

	@InjectView(R.id.name_isPending)
	TextView name_isPending;

	@InjectView(R.id.gender_layout)
	LinearLayout gender_layout;
	@InjectView(R.id.gender_text)
	TextView gender_text;

	@InjectView(R.id.constellation_layout)
	LinearLayout constellation_layout;
	@InjectView(R.id.constellation_text)
	TextView constellation_text;

	@InjectView(R.id.city_layout)
	ViewGroup cityLayout;
	@InjectView(R.id.city_text)
	TextView cityText;

	@InjectView(R.id.signature_layout)
	LinearLayout signature_layout;
	@InjectView(R.id.signature_text)
	TextView signature_text;

	@InjectView(R.id.agency_edit)
	EditText agency_edit;

	@InjectView(R.id.resume_layout)
	LinearLayout resume_layout;
	@InjectView(R.id.resume_text)
	EditText resume_text;

	@InjectView(R.id.qua_layout)
	LinearLayout qua_layout;
	@InjectView(R.id.qua_text)
	TextView qua_text;

	@InjectView(R.id.qua_isPending)
	TextView qua_isPending;

	@InjectView(R.id.qua_img)
	NoScrollGridView noScrollgridview;

	@InjectView(R.id.catgKeys_layout)
	LinearLayout catgKeys_layout;
	@InjectView(R.id.catgKeys_text)
	TextView catgKeys_text;
	
	@InjectView(R.id.price_layout)
	LinearLayout price_layout;
	@InjectView(R.id.price_text)
	TextView price_text;
	

	/**
	 * Holds the comma-joined keys of the chosen categories. It changes only when the dialog is
	 * confirmed with at least one item checked. While it is empty, no catgKeys are sent.
	 */
	String catgKeys = "";
	/**
	 * keys, label and defSel are parallel arrays of equal length, rebuilt in loadCatgKeys. Until
	 * that load succeeds they stay empty, so the category dialog lists nothing.
	 */
	String[] keys = new String[] {};
	String[] label = new String[] {};
	boolean[] defSel = new boolean[] {};

	ListDialog listDialog;
	Counselor mCounselor;
	String name;
	String dob;
	String constellation;
	String signature;
	String agency;
	String resume;
	String qua;
	String address;
	String price;
	Context context;
	List<CatgKey> catgs;
	/**
	 * Set only by the upload success callback in upImage. It is sent as quaPhoto when the
	 * qualification is not pending.
	 */
	String quaPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifycounselor);
		ButterKnife.inject(this);
		context = this;
		// Without a Counselor the screen closes at once. Returning here keeps initValue from
		// reading a null mCounselor.
		mCounselor = (Counselor) getIntent().getSerializableExtra("Counselor");
		if (mCounselor == null) {
			finish();
			return;
		}
		gender_layout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		constellation_layout.setOnClickListener(this);
		signature_layout.setOnClickListener(this);
		qua_layout.setOnClickListener(this);
		catgKeys_layout.setOnClickListener(this);
		price_layout.setOnClickListener(this);

		listDialog = new ListDialog(context);
		initValue();
	}

	private void initValue() {
		// The load is asynchronous, so the category arrays fill some time after the form is shown.
		loadCatgKeys();// 初始化分类
		// 更新基本的值
		// 如果咨询师的昵称正在审核中，不再让其修改
		if ("1".equals(mCounselor.getIsNamePending())) {
			name_edit.setEnabled(false);
			name = String.valueOf(mCounselor.getNameDraft());
			name_edit.setText(name);
			name_isPending.setVisibility(View.VISIBLE);
		} else {
			name = String.valueOf(mCounselor.getNickname());
			name_edit.setText(name);
			name_isPending.setVisibility(View.GONE);
		}

		gender = String.valueOf(mCounselor.getGender());
		// Any gender value other than "1" is displayed as female.
		gender_text.setText("1".equals(gender) ? "男" : "女");

		dob = String.valueOf(mCounselor.getDob());
		constellation = String.valueOf(mCounselor.getConstellation());
		// Displays the birth date and the result of TimeUtils.getAstro for it, separated by a
		// slash.
		constellation_text.setText(dob + "/" + TimeUtils.getAstro(dob));

		signature = String.valueOf(mCounselor.getSlogan());
		signature_text.setText(signature);

		agency = String.valueOf(mCounselor.getClinicName());
		agency_edit.setText(agency);

		resume = String.valueOf(mCounselor.getResume());
		resume_text.setText(resume);

		// While the qualification is under review, the row is disabled and the image grid hidden.
		// The field qua stays unset, so upTextContent sends no qualification.
		if ("1".equals(mCounselor.getIsQuaPending())) {
			qua_layout.setEnabled(false);
			String qua = String.valueOf(mCounselor.getQuaDraft());
			qua_text.setText(qua);
			noScrollgridview.setVisibility(View.GONE);
			qua_isPending.setVisibility(View.VISIBLE);
		} else {
			qua_layout.setEnabled(true);
			String qua = String.valueOf(mCounselor.getQualification());
			qua_text.setText(String.valueOf(mCounselor.getQualification()));
			noScrollgridview.setVisibility(View.VISIBLE);
			qua_isPending.setVisibility(View.GONE);
		}

		catgKeys_text.setText(mCounselor.getCatgs());
		price = String.valueOf(mCounselor.getFee());
		// An empty fee shows an input hint instead of a price.
		if (!StringUtils.isEmpty(price)) {
			price_text.setText(price+"元/小时");
		} else {
			price_text.setHint("请输入面询单价：元/小时");
		}
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new UpLoadImageGridAdapter(this);
		noScrollgridview.setAdapter(adapter);

		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position equal to getDataChoosed acts as the add cell and opens the image
				// picker with a limit of 3. Any other position opens PhotoActivity with that
				// position as ID.
				if (arg2 == adapter.getDataChoosed()) {
					Intent intent = new Intent(context, ImageGridActivity.class);
					intent.putExtra("max", 3);
					intent.putExtra("isDymic", true);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, PhotoActivity.class);
					intent.putExtra("ID", arg2);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.gender_layout:
			// Index 0 (male) sets gender to "1" and index 1 (female) sets it to "0".
			final String[] item = new String[] { "男", "女" };
			listDialog.showListDialog(item, new ListDialog.ListDialogListener() {
				@Override
				public void OnitemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					gender_text.setText(item[position]);
					if (item[position].equals("女")) {
						gender = "0";
					} else {
						gender = "1";
					}
				}
			});
			break;
		case R.id.constellation_layout:
			CheckedConstellation();
			break;
		case R.id.city_layout:// 城市
			Intent intent = new Intent(this, CityListActivity.class);
			// Request code 100 is matched in onActivityResult to fill the city text.
			startActivityForResult(intent, 100);
			break;

		case R.id.signature_layout:
			Intent intent_sign = new Intent(this, UpdateSignActivity.class);
			String sign = signature_text.getText().toString();
			// The placeholder slogan is treated like an empty one, so the editor opens blank
			// instead of prefilled with it.
			if (StringUtils.isEmpty(sign) || sign.equals("这家伙很懒，什么也没留下=。=")) {
				Bundle bundle = new Bundle();
				bundle.putString("sign", "");
				intent_sign.putExtras(bundle);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("sign", sign);
				intent_sign.putExtras(bundle);
			}
			startActivityForResult(intent_sign, 78);
			break;
		case R.id.qua_layout:
			List<ImageItem> imageList = adapter.getImageList();
			// qua stores the chosen label text itself, and upTextContent sends that text as qua.
			final String[] items = new String[] { "国二", "国三", "实习生" };
			listDialog.showListDialog(items, new ListDialog.ListDialogListener() {
				@Override
				public void OnitemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					qua_text.setText(items[position]);
					qua = items[position];
				}
			});
			break;

		case R.id.catgKeys_layout:
			// The buffers are created on each click, so every confirm builds its string from
			// scratch.
			final StringBuffer stringBufferKey = new StringBuffer();
			final StringBuffer stringBufferLab = new StringBuffer();
			AlertDialog catgDialog = new AlertDialog.Builder(this,R.style.ChatDialogStyle)
					.setTitle("选择擅长")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The dialog writes the checks into defSel, so this loop sees
									// the current choices, and they persist to the next opening.
									// Example: defSel {true,false,true} with keys {a,b,c} builds
									// "a,c,", and the trim below leaves "a,c".
									for (int i = 0; i < defSel.length; i++) {
										if (defSel[i]) {
											stringBufferKey.append(keys[i]
													+ ",");
											stringBufferLab.append(label[i]
													+ ",");
										}
									}
									// If nothing is checked, catgKeys and the displayed text keep
									// their earlier values.
									if (stringBufferKey.length() > 0) {
										catgKeys = stringBufferKey.substring(0,
												stringBufferKey.length() - 1);
										catgKeys_text
												.setText(stringBufferLab
														.substring(
																0,
																stringBufferLab
																		.length() - 1));
									}
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							})
					.setMultiChoiceItems(label, defSel,
							new DialogInterface.OnMultiChoiceClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {

								}
							}).create();
			catgDialog.show();
			break;
			
			
		case R.id.price_layout:
			// The typed text is taken as-is as the fee. For example, "200" displays as "200元/小时"
			// and is sent as fee "200".
			listDialog.showEditDialog("", new ListDialog.EditTextDialogListener() {
				
				@Override
				public void onClick(String editContent) {
					price_text.setText(editContent + "元/小时");
					price = editContent;
				}
			});
			break;
		}
	}

	void loadCatgKeys() {
		String url = SystemConfig.BASEURL + "/consultant/loadTags";
		Net.with(this)
				.fetch(url, new HashMap<String, Object>(),
						new TypeToken<QjResult<List<CatgKey>>>() {
						},
						new QJNetUICallback<QjResult<List<CatgKey>>>(this) {
							@Override
							public void onSuccess(
									QjResult<List<CatgKey>> result, String url) {
								super.onSuccess(result, url);
								Log.e("result", result.toString());
								// The first entry of the returned list is dropped before the
								// arrays are built. Five results therefore give four selectable
								// categories.
								catgs = result.getResults();
								if (catgs != null) {
									if (!catgs.isEmpty()) {
										catgs.remove(0);
									}
									keys = new String[catgs.size()];
									label = new String[catgs.size()];
									for (int i = 0; i < catgs.size(); i++) {
										keys[i] = catgs.get(i).getTag_catg_key();
										label[i] = catgs.get(i)
												.getTag_catg_label();
									}
									// Every load resets all selections to unchecked.
									defSel = new boolean[label.length];
								}
							}

							@Override
							public void onCompleted(Exception ex,
									QjResult<List<CatgKey>> result) {
								super.onCompleted(ex, result);
							}

							@Override
							public void onError(Exception ex,
									QjResult<List<CatgKey>> result) {
								super.onError(ex, result);
								ToastUtil.makeText(context, "获取数据异常，请重试...",
										Toast.LENGTH_SHORT).show();
								// A failed tag load closes the screen, so the form is never edited
								// without categories.
								finish();
							}
						});
	}

	/** 选择日期并且获取星座 **/
	void CheckedConstellation() {
		final Dialog dialog = new Dialog(this);
		View v = View.inflate(this, R.layout.datepick_dialog, null);
		final DatePicker datePicker = (DatePicker) v
				.findViewById(R.id.date_picker);
		Button btn = (Button) v.findViewById(R.id.datepick_ok);
		dialog.setTitle("选择生日");
		dialog.setContentView(v);
		dialog.show();

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// DatePicker months count from zero, so the picker starts on 1990-02-01.
		datePicker.init(1990, 1, 1, null);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				StringBuffer sb = new StringBuffer();
				// The month gets +1 for the same zero-based reason. Year 1990, month index 1, day
				// 1 becomes "1990-02-01".
				sb.append(String.format("%d-%02d-%02d",
						datePicker.getYear(), datePicker.getMonth() + 1,
						datePicker.getDayOfMonth()));
				// When TimeUtils.getDayCountBydate1 returns true for the date with a fixed time
				// appended, the date is rejected. The dialog then stays open.
				if (TimeUtils.getDayCountBydate1(sb.toString() + " 11:11:11")) {
					ToastUtil.showToast(ModifyCounselorActivity.this,
							"请选择正确的时间");
				} else {
					dob = sb.toString();
					String astro = TimeUtils.getAstro(dob);
					// constellation keeps the numeric code from StringUtils, while the text shows
					// the name from getAstro.
					constellation = StringUtils
							.getConstellationNum(astro);
					constellation_text.setText(dob + "/" + TimeUtils.getAstro(dob));
					dialog.dismiss();
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled child screens change nothing, and data is read only for RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 78:
				String sign = data.getStringExtra("sign");
				signature_text.setText(sign);
				break;
			case 100:
				String cityName = data.getStringExtra("cityName");
				cityText.setText(cityName);
				break;
			}
		}
	}

	void upTextContent() {
		HashMap<String, Object> map = new HashMap<String, Object>();

		// The checks run in order, and the first failing one shows a toast and returns without
		// sending anything.
		if (StringUtils.isEmpty(mCounselor.getUserid())) {
			ToastUtil.makeText(context, "本次登录异常，请重新登录.", Toast.LENGTH_SHORT).show();
			return;
		} else {
			map.put("userid", mCounselor.getUserid());
		}
		// A name is sent only when the pending flag is exactly "0" and the text differs from the
		// loaded name. Clearing the name to empty is refused.
		if ("0".equals(mCounselor.getIsNamePending())) {
			if (!name_edit.getText().toString().equals(name)) {
				if (StringUtils.isEmpty(name_edit.getText().toString())) {
					ToastUtil.makeText(context, "随便写个名字嘛!", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				map.put("name", name_edit.getText().toString());
			}
		}
		if (StringUtils.isEmpty(gender)) {
			ToastUtil.makeText(context, "选个性别呗...", Toast.LENGTH_SHORT).show();
			return;
		} else {
			map.put("gender", gender);
		}
		if (StringUtils.isEmpty(dob)) {
			ToastUtil.makeText(context, "告诉我生日呗...!", Toast.LENGTH_SHORT).show();
			return;
		} else {
			map.put("dob", dob);
		}
		if (StringUtils.isEmpty(constellation)) {
			ToastUtil.makeText(context, "请问什么星座的...!", Toast.LENGTH_SHORT).show();
			return;
		} else {
			map.put("constellation", constellation);
		}
		
		// Agency and resume are read from their edit boxes at submit time, not when the user
		// types.
		agency = agency_edit.getText().toString();
		if (StringUtils.isEmpty(agency)) {
			ToastUtil.makeText(context, "不能不写哦...!", Toast.LENGTH_SHORT).show();
			return;
		} else {
			map.put("agency", agency);
		}
		resume = resume_text.getText().toString();
		if (StringUtils.isEmpty(resume)) {
			ToastUtil.makeText(context, "写点什么吧...!", Toast.LENGTH_SHORT).show();
			return;
		} else {
			map.put("resume", resume);
		}  


		// qua and quaPhoto are sent only when the qualification is not pending, and only if they
		// were set during this session.
		if ("0".equals(mCounselor.getIsQuaPending())) {
			if (!StringUtils.isEmpty(qua)) {
				map.put("qua", qua);
			}
			if (!StringUtils.isEmpty(quaPhoto)) {
				map.put("quaPhoto", quaPhoto);
			}
		}
		if (!StringUtils.isEmpty(catgKeys)) {
			map.put("catgKeys", catgKeys);
		}
		if (!StringUtils.isEmpty(price)) {
			map.put("fee", price);
		}
		
		// The city is sent unless it is empty or still the placeholder text.
		String city = cityText.getText().toString();
		if (!StringUtils.isEmpty(city)) {
			if(!"请选择城市".equals(city)){
				map.put("city", city);	
			}
			
		}
		modifyCounselorInfo(map);
	}

	/**
	 * Any null or empty image list skips straight to upTextContent. Otherwise each upImagePath
	 * becomes a File, and all of them are uploaded together. Only the upload's success callback
	 * continues to upTextContent, so a failed upload submits nothing.
	 */
	void upImage() {
		List<File> list = new ArrayList<File>();
		List<ImageItem> imageList = adapter.getImageList();
		if (imageList == null) {
			upTextContent();
		} else {
			if (imageList.isEmpty()) {
				upTextContent();
			} else {
				for (int i = 0; i < imageList.size(); i++) {
					list.add(new File(imageList.get(i).upImagePath));
				}
				LoadingDialog.getInstance(context).show("正在上传照片...");
				UploadUtils helper = new UploadUtils();
				helper.uploadFiles(getApplicationContext(), list, "image",
						new UploadUtils.OnLoadListener() {
							@Override
							public void onLoadSuccess(String filePath, int i) {
							}

							@Override
							public void onLoadSuccess(String filedir) {
								// quaPhoto must be set before upTextContent runs, so that it is
								// included in the map.
								quaPhoto = filedir;
								LoadingDialog.getInstance(context).dismiss();
								upTextContent();
							}

							@Override
							public void onLoadFail(Exception e) {
								Log.e(TAG, e.toString());
								LoadingDialog.getInstance(context).dismiss();
								ToastUtil.makeText(context, "上传照片失败，请重试",
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		}
	}

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("修改资料");
		setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submitting always starts with upImage, so images are uploaded before the profile
				// fields.
				upImage();
			}
		});
	}

	void modifyCounselorInfo(HashMap<String, Object> map) {
		LoadingDialog.getInstance(context).show("正在提交数据...");
		String url = SystemConfig.BASEURL + "/consultant/updateProfile";
		Net.with(this)
				.fetch(url, map, new TypeToken<QjResult<Counselor>>() {
				},
						new QJNetUICallback<QjResult<Counselor>>(this) {
							@Override
							public void onSuccess(QjResult<Counselor> result,
									String url) {
								super.onSuccess(result, url);
								// Caches name as loaded in initValue, not the edited text. The
								// gender code is cached under the "role" key.
								QJAccountUtil
										.cacheUserProperty(context,
												"nickname", name);
								QJAccountUtil.cacheUserProperty(context,
										"role", gender);
								QJAccountUtil.cacheUserProperty(context, "dob",
										dob);
								QJAccountUtil.cacheUserProperty(context,
										"constellation", constellation);
								ToastUtil.makeText(context, "提交完成", Toast.LENGTH_SHORT).show();
								Log.e("result", result.toString());
								// Result code 1003 tells the calling screen that the profile was
								// updated.
								setResult(1003);
								finish();
							}

							@Override
							public void onCompleted(Exception e,
									QjResult<Counselor> result) {
								super.onCompleted(e, result);
							}

							@Override
							public void onError(Exception e,
									QjResult<Counselor> result) {
								super.onError(e, result);
								Log.e("onErrorException", e.toString());
								// On failure the screen stays open with its edits, so the user can
								// submit again.
								ToastUtil.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
							}
						});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the grid when the user returns from the image picker or photo screens.
		adapter.notifyDataSetChanged();
		adapter.upImageDate();
		// The page-start and resume calls pair with the page-end and pause calls in onPause.
		MobclickAgent.onPageStart("ModifyCounselorActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ModifyCounselorActivity");
		MobclickAgent.onPause(this);
	}
}
