/*
 * Screen for writing and publishing a post made of text, a grid of chosen images and an optional
 * location. The chosen images come from the shared BimpTempHelper list, which init and onResume
 * re-read into dataChoosed. GridAdapter.loading writes compressed copies on a background thread
 * and then posts to its handler to refresh the grid. Submitting either uploads the files through
 * UploadUtils and then sends the returned photo string with per-image dimensions, or sends text
 * alone, to the createuserevent_v2 endpoint. Leaving by the back key or the back button asks for
 * confirmation, then clears the shared selection and temp files.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.ablum.ui.MyAblumActivity;
import me.melmedex.mobi.moudle.takepic.bean.ImageItem;
import me.melmedex.mobi.moudle.takepic.helper.AlbumHelper;
import me.melmedex.mobi.moudle.takepic.helper.BitmapCache;
import me.melmedex.mobi.moudle.takepic.ui.ImageGridActivity;
import me.melmedex.mobi.moudle.takepic.ui.PhotoActivity;
import me.melmedex.mobi.moudle.takepic.util.BimpTempHelper;
import me.melmedex.mobi.moudle.takepic.util.FileUtils;
import me.melmedex.mobi.moudle.takepic.view.NoScrollGridView;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.DialogUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.UploadUtils;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.network.NetUICallback;
import org.rentatra.framework.utils.BitmapUtils;
import org.rentatra.framework.utils.STextUtils;

public class CreatDynamicByMeActivity extends QjActivity {

	@InjectView(R.id.usernoScrollgridview)
	NoScrollGridView noScrollgridview;
	@InjectView(R.id.usercreatdynamic_edittext)
	EditText activitiescreatdynamic_edittext;
	@InjectView(R.id.usercreatdynamic_address)
	TextView activitiescreatdynamic_address;
	@InjectView(R.id.userdynamiccreat_checkbox)
	CheckBox activitiesdynamiccreat_checkbox;
	@InjectView(R.id.usercreatdynamic_icon)
	ImageView usercreatdynamic_icon;
	/**
	 * Holds whatever BimpTempHelper returns for the chosen items. It is reassigned in init and
	 * onResume so that picks made in other screens show up here.
	 */
	List<ImageItem> dataChoosed;
	private GridAdapter adapter;
	private Dialog dialog;
	/**
	 * Collects "," plus a dimension for each uploaded image. It is reset with setLength(0) on each
	 * submit, and the leading comma is stripped before sending.
	 */
	private StringBuffer dimension = new StringBuffer("");
	SharePrefenceUitl mUtil = null;
	/**
	 * Set by photo() to the file the camera is asked to write.
	 */
	private String path = "";
	Context context;
	private static final int TAKE_PICTURE = 0x000000;
	BitmapCache cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creatdynamicbyme_layout);
		ButterKnife.inject(this);
		context = this;
		cache = new BitmapCache(this,250);

		// init must run after ButterKnife.inject because it uses the injected grid and address
		// views. It also creates adapter, which onResume relies on.
		init();
		initEvent();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	
	private void initEvent(){
		// The icon and colour only signal whether the address will be sent. The submit handler
		// reads isChecked itself to choose the location value.
		activitiesdynamiccreat_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if(isChecked){
					usercreatdynamic_icon.setBackgroundResource(R.drawable.dynamic_address);
					activitiescreatdynamic_address.setTextColor(getResources().getColor(R.color.text_red));
				}else{
					usercreatdynamic_icon.setBackgroundResource(R.drawable.dynamic_address_grey);
					activitiescreatdynamic_address.setTextColor(getResources().getColor(R.color.address_nocheck));
				}
			}
		});
	}

	protected void initActionBar() {
		resetActionBar();
		enableActionBackBtn(new View.OnClickListener() {
			@Override
	
			public void onClick(final View v) {
				showDialog();
			}
		});
		setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
			@Override
	
			public void onClick(final View v) {

				// Refuses to submit when no images are chosen and the text is blank after plain
				// spaces are removed. For example, "   " with zero images shows the toast.
				if (BimpTempHelper.getInstance().getImageItemsChoosend().size() == 0&&activitiescreatdynamic_edittext.getText().toString().replace(" ", "").equals("")) {
					ToastUtil.showToast(context, "请填写动态内容，或添加图片");
				} else {
					// The progress dialog is built once and reused on later submits.
					if (dialog == null)
						dialog = DialogUtil.getCustomDialog(context, "动态发表中...");
					dialog.show();
					List<String> photoPaths = new ArrayList<String>();

					// Uploads the thumbnailPath copies that loading() writes on a background
					// thread, or the original imagePath file when no copy has been written yet.
					for (int i = 0; i < dataChoosed.size(); i++) {
						String thumb = dataChoosed.get(i).thumbnailPath;
						photoPaths.add(thumb != null ? thumb : dataChoosed.get(i).imagePath);
					}
					List<File> files = new ArrayList<File>();
					for (String photoPath : photoPaths) {
						files.add(new File(photoPath));

					}
					// With at least one file, the upload runs first and the post is created from
					// its result. Otherwise only the text is posted.
					if (files.size() > 0) {
						dimension.setLength(0);
						UploadUtils utils = new UploadUtils();
						utils.uploadFiles(context, files, "image", new UploadUtils.OnLoadListener() {
							@Override
							public void onLoadSuccess(final String photos, int index) {

								// index names the image that finished. Dimensions d0 and d1
								// reported for indices 0 then 1 leave ",d0,d1".
								dimension.append("," + dataChoosed.get(index).dimension);
							}

							@Override
							public void onLoadSuccess(final String photos) {
								String value;
								// Strips the leading comma, so ",d0,d1" becomes "d0,d1" and is
								// sent as "[d0,d1]". With no per-image callbacks it is sent as
								// "[]".
								if (dimension.length() == 0) {
									value = "";
								} else {
									value = dimension.toString().substring(1);
								}

								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("userid", QJAccountUtil.getUserId(context));
								map.put("photos", photos);
								map.put("dimension", "[" + value + "]");
								map.put("content", STextUtils.getStrWithNoEmpty(activitiescreatdynamic_edittext.getText().toString()));
								// The branch below always overwrites this location. The checkbox
								// chooses between the shown address and an empty string.
								map.put("location", mUtil.get("CITYLOCATION"));
								if(activitiesdynamiccreat_checkbox.isChecked()){
									map.put("location",activitiescreatdynamic_address.getText().toString());
								}else{
									map.put("location","");
								}
								Net.with(context).fetch(SystemConfig.BASEURL + "/social/createuserevent_v2", map, new TypeToken<QjResult<Object>>() {
								}, new NetUICallback<QjResult<Object>>(context) {
									@Override
	
									public void onSuccess(QjResult<Object> result) {
										dialogDismiss();
										ToastUtil.showToast(context, "恭喜，发表成功");
										// Clears the temp files, the shared selection and the
										// album state so the next post starts empty. RESULT_OK
										// tells the caller a post was created.
										FileUtils.deleteDir();
										BimpTempHelper.getInstance().clearData();
										AlbumHelper.getHelper().clearData();
										setResult(RESULT_OK);
										finish();
									}

									@Override
	
									public void onError(Exception e, QjResult<Object> result) {
										// A failed create call still clears the selection and temp
										// files and closes the screen, so the images must be
										// picked again.
										super.onError(e, result);
										dialogDismiss();
										ToastUtil.showToast(context, "发表失败，请重试！");
										Intent intent = new Intent(context, MyAblumActivity.class);
										FileUtils.deleteDir();
										intent.putExtra("ISCUUSER", true);
										BimpTempHelper.getInstance().clearData();
										AlbumHelper.getHelper().clearData();
										finish();
									}
								});
							}

							@Override
	
							public void onLoadFail(Exception e) {
								// An upload failure keeps the screen and the selection, so submit
								// can be tried again. Only the dialog is dismissed.
								Log.e(TAG, e.toString());
								ToastUtil.showToast(context, "发表失败，请重试！");
								dialogDismiss();
							}
						});
					} else {
						// Text-only path: no photos or dimension keys are sent, and nothing shared
						// is cleared.
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("userid", QJAccountUtil.getUserId(context));
						map.put("content", STextUtils.getStrWithNoEmpty(activitiescreatdynamic_edittext.getText().toString()));
						map.put("location", mUtil.get("CITYLOCATION"));
						if(activitiesdynamiccreat_checkbox.isChecked()){
							map.put("location",activitiescreatdynamic_address.getText().toString());
						}else{
							map.put("location","");
						}
						Net.with(context).fetch(SystemConfig.BASEURL + "/social/createuserevent_v2", map, new TypeToken<QjResult<Object>>() {
						}, new NetUICallback<QjResult<Object>>(context) {
							@Override
	
							public void onSuccess(QjResult<Object> result) {
								dialogDismiss();
								ToastUtil.showToast(context, "恭喜，发表成功");
								setResult(RESULT_OK);
								finish();
							}

							@Override
	
							public void onError(Exception e, QjResult<Object> result) {
								super.onError(e, result);
								dialogDismiss();
								ToastUtil.showToast(context, "发表失败，请重试！");
								Intent intent = new Intent(context, MyAblumActivity.class);
								intent.putExtra("ISCUUSER", true);
								finish();
							}
						});
					}
				}

			}
		});
		setActionTitle("发表动态");
	}

	/**
	 * Does nothing when no dialog has been created yet.
	 */
	private void dialogDismiss() {
		if (dialog != null)
			dialog.dismiss();

	}

	public void init() {
		dataChoosed = BimpTempHelper.getInstance().getImageItemsChoosend();
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mUtil = SharePrefenceUitl.getInstance(context);
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		// Prefills the address with the city stored under CITYLOCATION.
		activitiescreatdynamic_address.setText(mUtil.get("CITYLOCATION").toString());
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell one past the last image is the add button, which opens the picker. Any
				// other cell opens the viewer at that index. With nine images getCount is 9, so
				// there is no add cell.
				if (position == dataChoosed.size()) {
					Intent intent = new Intent(context, ImageGridActivity.class);
					intent.putExtra("isDymic", true);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}

		});

	}

	public String getString(String s) {
		String path = null;
		if (s == null) {
			return "";
		}
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Asks the camera app to write a timestamp-named jpg under myimage on external storage and
	 * keeps that path. The result comes back with request code TAKE_PICTURE.
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Confirming finishes the activity, then clears the shared selection, the album data and the
	 * temp directory.
	 */
	private void showDialog() {
		AlertDialogs alert = AlertDialogs.getAlertDialog(this);
		alert.showAlertDialog("确定放弃本次编辑吗?", new View.OnClickListener() {

			@Override
	
			public void onClick(View view) {
				 CreatDynamicByMeActivity.this.finish();
				 BimpTempHelper.getInstance().clearData();
				 AlbumHelper.getHelper().clearData();
				 FileUtils.deleteDir();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Back asks for confirmation instead of closing right away; other keys keep their default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the shared selection because the picker and viewer opened from the grid may
		// have changed it. update starts a background reload, and notifyDataSetChanged redraws at
		// once with the current items.
		dataChoosed = BimpTempHelper.getInstance().getImageItemsChoosend();
		adapter.update();
		adapter.notifyDataSetChanged();
		// This start/end pair with onPause lets the analytics agent time this screen.
		MobclickAgent.onPageStart("PhotoForDymicActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PhotoForDymicActivity");
		MobclickAgent.onPause(this);
	}

	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private boolean shape;
		private int selectedPosition = -1;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {

			loading();
		}

		@Override
	
		public int getCount() {
			// Caps the grid at nine cells. With 0 to 8 images the count is size+1, so 3 images
			// give 4 cells with the last one as the add cell. At exactly 9 the add cell is
			// dropped.
			if (dataChoosed.size() == 9) {
				return 9;
			}
			return (dataChoosed.size() + 1);
		}

		@Override
	
		public Object getItem(int arg0) {

			return null;
		}

		@Override
	
		public long getItemId(int arg0) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled cells keep their holder in the tag, so the layout is not inflated and the
			// ImageView is not looked up again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.myablum_item, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.blum_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The add cell is set back to VISIBLE because a recycled view may have been hidden
			// earlier.
			if (position == dataChoosed.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
				holder.image.setVisibility(View.VISIBLE);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
					convertView.setVisibility(View.GONE);
				}
			} else {
				
				// Image cells load asynchronously through the cache, which is given the adapter's
				// handler.
				cache.displayBmp(holder.image, dataChoosed.get(position).imagePath,handler);
			}

			return convertView;
		}

		/**
		 * Runs off the UI thread. It empties the shared bmp list, then
		 * decodes each image not yet saved, sampled with 640, and saves it. hasSave makes later
		 * calls skip that item. If saving one image throws, that image stays unsaved and the loop goes on.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
						BimpTempHelper.getInstance().bmp.clear();
						if (dataChoosed != null && dataChoosed.size() > 0)
							for (int i = 0; i < dataChoosed.size(); i++) {
								if (dataChoosed.get(i).hasSave) {
									continue;
								}
								try {
									String path = dataChoosed.get(i).imagePath;
									Bitmap bm = BitmapUtils.decodeSampleFromFile(context, new File(path), 640, 0);

									// submit uploads thumbnailPath in place of imagePath. Until
									// this line runs for an item, submit falls back to the
									// original file.
									dataChoosed.get(i).thumbnailPath = FileUtils.saveBitmap(bm, "" + path);
									dataChoosed.get(i).hasSave = true;
								} catch (IOException e1) {

									e1.printStackTrace();
								}
							}
						// The message is sent even when every item was skipped or failed, so each
						// update() ends with a grid refresh.
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
				}
			}).start();

		}

	

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * The handler is created while init builds the adapter on the UI thread, so handleMessage
		 * runs there and may touch the adapter. Code 1 is the only message it acts on.
		 */
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}

		};
	}

}
