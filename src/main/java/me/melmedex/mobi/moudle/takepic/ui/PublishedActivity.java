/*
 * Shows the images held in BimpTempHelper's shared chosen list in a grid, saves a scaled copy of
 * each one on a background thread, and uploads them when the submit button is pressed. init()
 * takes the list and attaches GridAdapter. GridAdapter.loading() writes each copy's path into the
 * item's thumbnailPath and posts message 1 to the adapter's handler, which refreshes the grid on
 * the UI thread. On submit, UploadUtils sends the files, and the returned photos string is then
 * posted with the user id. On success, on upload failure, or when the user confirms leaving, the
 * saved copies and the shared selection are cleared and the activity finishes.
 */
package me.melmedex.mobi.moudle.takepic.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.ablum.ui.MyAblumActivity;
import me.melmedex.mobi.moudle.takepic.bean.ImageItem;
import me.melmedex.mobi.moudle.takepic.helper.AlbumHelper;
import me.melmedex.mobi.moudle.takepic.helper.BitmapCache;
import me.melmedex.mobi.moudle.takepic.util.BimpTempHelper;
import me.melmedex.mobi.moudle.takepic.util.FileUtils;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.DialogUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.UploadUtils;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.BitmapUtils;

public class PublishedActivity extends QjActivity {

	private GridView noScrollgridview;
	private GridAdapter adapter;
	/**
	 * The same list object BimpTempHelper returns: the UI thread reads it for the grid and for
	 * upload, and the loading thread writes thumbnailPath and hasSave on its items.
	 */
	List<ImageItem> dataChoosed;
	/**
	 * GridAdapter.getView reads this, so it must be set before the grid first lays out its rows;
	 * onCreate assigns it right after init().
	 */
	BitmapCache cache;

	/**
	 * Request code that photo() passes to startActivityForResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	private Context context;
	private Dialog dialog;
	/**
	 * Path of the file the camera was last asked to write, set by photo(); loop and local
	 * variables named path in the submit handler and in loading() hide this field.
	 */
	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectimg);
		context = this;
		init();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		cache = new BitmapCache(this, 250);
	}

	@Override
	protected void initActionBar() {
		resetActionBar();
		enableActionBackBtn(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog();
			}
		});
		setActionRightBtn(R.drawable.submit, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Built once and reused on later submits; every branch below dismisses it.
				if (dialog == null) {
					dialog = DialogUtil.getCustomDialog(context, "上传照片中...");
				}

				dialog.show();

				// This uploads thumbnailPath, the scaled copy written by GridAdapter.loading(),
				// or the original imagePath while no copy has been written.
				List<String> uploadPaths = new ArrayList<>();
				for (int i = 0; i < dataChoosed.size(); i++) {

					uploadPaths.add(dataChoosed.get(i).thumbnailPath != null ? dataChoosed.get(i).thumbnailPath : dataChoosed.get(i).imagePath);

				}

				List<File> files = new ArrayList<File>();
				for (String path : uploadPaths) {
					files.add(new File(path));
				}
				// With no chosen images the progress dialog is dismissed and no request is made.
				if (files.size() > 0) {
					UploadUtils uploadUtils = new UploadUtils();
					uploadUtils.uploadFiles(getApplicationContext(), files,
							"image", new UploadUtils.OnLoadListener() {

								@Override
								public void onLoadSuccess(String str, int i) {

								}

								@Override
								public void onLoadSuccess(String photos) {
									// The photos string returned by the upload is forwarded
									// unchanged as the "photos" parameter, along with the current
									// user id.
									String url = SystemConfig.BASEURL
											+ "/user/uploadPhotos_v2";

									HashMap<String, Object> params = new HashMap<>();
									params.put("userid",
											QJAccountUtil
													.getUserId(PublishedActivity.this));
									params.put("photos", photos);

									Net.with(PublishedActivity.this).fetch(
											url,
											params,
											new TypeToken<QjResult<Object>>() {
											},
											new QJNetUICallback<QjResult<Object>>(
													PublishedActivity.this) {
												@Override
												public void onSuccess(
														QjResult<Object> result) {
													ToastUtil
															.showToast(
																	PublishedActivity.this,
																	"恭喜，上传完成");
													Intent intent = new Intent(
															PublishedActivity.this,
															MyAblumActivity.class);
													intent.putExtra(
															"ISCUUSER", true);

													// The teardown deletes the saved copies, empties
													// both shared helpers and finishes, so the next
													// visit starts with an empty selection.
													dialog.dismiss();
													FileUtils.deleteDir();
													BimpTempHelper.getInstance()
															.clearData();
													AlbumHelper.getHelper()
															.clearData();
													PublishedActivity.this
															.finish();
												}

												@Override
												public void onError(
														Exception e,
														QjResult<Object> errorResult) {
													// The base callback's error handling runs first,
													// then the progress dialog is closed.
													super.onError(e,
															errorResult);
													dialog.dismiss();
													ToastUtil
															.showToast(
																	PublishedActivity.this,
																	"上传失败，请重试！");
												}
											});
								}

								@Override
								public void onLoadFail(Exception e) {
									// An upload failure discards the selection and closes the
									// screen, the same way a success does.
									Log.e(TAG, e.toString());
									dialog.dismiss();
									ToastUtil.showToast(context,
											"上传失败，请重试");
									Intent intent = new Intent(
											PublishedActivity.this,
											MyAblumActivity.class);

									FileUtils.deleteDir();
									intent.putExtra("ISCUUSER", true);
									BimpTempHelper.getInstance().clearData();
									AlbumHelper.getHelper().clearData();
									PublishedActivity.this.finish();
								}
							});
				} else {
					dialog.dismiss();
				}
			}
		});
		setActionTitle("当前照片");
	}

	public void init() {

		// Read before the adapter is built, because getCount and loading() read this field.
		dataChoosed = BimpTempHelper.getInstance().getImageItemsChoosend();
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview
				.setSelector(new ColorDrawable(Color.TRANSPARENT));

		adapter = new GridAdapter(this);
		// Starts saving the scaled copies before the grid is attached; the handler refreshes the
		// grid when the saving finishes.
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Intent intent = new Intent(PublishedActivity.this,
						PhotoActivity.class);
				// The tapped grid position is passed to PhotoActivity as the "ID" extra.
				intent.putExtra("ID", position);
				startActivity(intent);

			}
		});

	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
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
	 * Names the output file after the current time in milliseconds under /myimage/ on external
	 * storage. For example, 123456 gives ".../myimage/123456.jpg". The camera app is asked to
	 * write to that URI through EXTRA_OUTPUT.
	 */
	public void photo() {

		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File photoFile = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		path = photoFile.getPath();
		Uri imageUri = Uri.fromFile(photoFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * On confirmation, the screen finishes and the same shared state and saved copies are cleared
	 * as after an upload.
	 */
	private void showDialog() {
		AlertDialogs.getAlertDialog(this).showAlertDialog("确定放弃本次编辑吗?",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						BimpTempHelper.getInstance().clearData();
						AlbumHelper.getHelper().clearData();
						FileUtils.deleteDir();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed to ask for confirmation; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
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

		public int getCount() {

			// The count comes from whichever list the outer field holds at the moment of the call.
			return dataChoosed.size();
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

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no view to recycle; a recycled row gets its
			// ViewHolder back from the tag.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.myablum_item, parent,
						false);
				holder = new ViewHolder();

				holder.image = (ImageView) convertView
						.findViewById(R.id.blum_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The grid shows the original imagePath, not the scaled copy; the handler is handed to
			// the cache along with it.
			cache.displayBmp(holder.image, dataChoosed.get(position).imagePath,
					handler);
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * A no-argument Handler binds to the looper of the thread that creates it, here the UI
		 * thread in init(), so message 1 refreshes the grid on that thread; other codes are
		 * ignored.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		// Saves a scaled copy of each chosen image off the UI thread, then refreshes the grid
		public void loading() {
			// Each call starts a new thread. onCreate and onResume both call update(), so runs can
			// overlap; the lock on the adapter runs them one after another, and hasSave makes a
			// later run skip items already saved.
			new Thread(new Runnable() {
				public void run() {
					synchronized (GridAdapter.this) {

						// The shared bmp collection is emptied at the start of every run.
						BimpTempHelper.getInstance().bmp.clear();
						if (dataChoosed != null && dataChoosed.size() > 0) {
							for (int i = 0; i < dataChoosed.size(); i++) {

								if (dataChoosed.get(i).hasSave) {
									continue;
								}

								String path = dataChoosed.get(i).imagePath;

								Bitmap bm = BitmapUtils.decodeSampleFromFile(
										context, new File(path), 640, 0);
								try {
									// saveBitmap's return value becomes the upload path; hasSave
									// is set only after it returns, so a failed save is tried
									// again on the next run.
									dataChoosed.get(i).thumbnailPath = FileUtils
											.saveBitmap(bm, "" + path);
									dataChoosed.get(i).hasSave = true;
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						// The refresh is posted after every run; an image whose copy could not be
						// saved stays unsaved and the loop goes on.
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is re-read after update() and the refresh; the adapter reads the field at each
		// call, so the next redraw uses the new list.
		adapter.update();
		adapter.notifyDataSetChanged();
		dataChoosed = BimpTempHelper.getInstance().getImageItemsChoosend();
		// Page tracking is started here and ended in onPause, so each resume is paired with a
		// pause.
		MobclickAgent.onPageStart("PublishedActivity");
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PublishedActivity");
		MobclickAgent.onPause(this);
	}

}
