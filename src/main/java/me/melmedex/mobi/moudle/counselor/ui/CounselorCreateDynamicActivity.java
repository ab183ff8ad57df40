/*
 * Lets the user write a post of text, optional chosen photos and an optional location, then sends
 * it to the server. The chosen images live in a list shared through BimpTempHelper, which this
 * screen fetches again on every resume. GridAdapter shows those images plus an add tile, and its
 * loading() thread writes a downscaled copy of each unsaved image before telling its handler to
 * redraw the grid. On submit, any images are uploaded first and the returned photos string is
 * posted with the text and location; without images the post is sent straight away. Discarding the
 * draft clears the shared selections and the saved copies.
 */
package me.melmedex.mobi.moudle.counselor.ui;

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
import android.widget.LinearLayout;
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
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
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
import org.rentatra.framework.utils.BitmapUtils;
import org.rentatra.framework.utils.STextUtils;

public class CounselorCreateDynamicActivity extends QjActivity {
    /**
     * Shared list of chosen images taken from BimpTempHelper. It is reassigned in init and
     * onResume, so the adapter and the submit handler read whichever list was fetched last.
     */
    List<ImageItem> dataChoosed ;
    /**
     * Used by GridAdapter.getView to display each chosen image; created in onCreate with 250 as
     * its second argument.
     */
    BitmapCache cache;
    @InjectView(R.id.creattucaonoScrollgridview)
    NoScrollGridView noScrollgridview;
    @InjectView(R.id.creattucao_edittext)
    EditText activitiescreatdynamic_edittext;
    @InjectView(R.id.creattucao_address)
    TextView activitiescreatdynamic_address;
    @InjectView(R.id.tucaocreat_checkbox)
    CheckBox activitiesdynamiccreat_checkbox;
    @InjectView(R.id.creattucao_icon)
    ImageView usercreatdynamic_icon;

    @InjectView(R.id.creattucao_type_layout)
    LinearLayout creattucao_type_layout;

    private GridAdapter adapter;
    /**
     * Request code that photo() passes to startActivityForResult.
     */
    private static final int TAKE_PICTURE = 0x000000;
    Context context;
    private Dialog dialog;
    SharePrefenceUitl mUtil = null;
    /**
     * Whether the location text goes into the post; starts true and then follows the checkbox
     * listener set up in initEvent.
     */
    boolean isAddress=true;
    /**
     * Path of the file the camera was last asked to write to in photo().
     */
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.counselorcreatedynamic_layout);
        // Must follow setContentView, because the injected views are looked up in the inflated
        // layout; init and initEvent below use those fields.
        ButterKnife.inject(this);

        context = this;
        // Created before init, because the adapter built there displays every chosen image through
        // this cache.
        cache = new BitmapCache(this, 250);
        init();
        initEvent();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // Each toggle switches the icon, the address text colour and isAddress together, so the
        // look of the row matches what will be sent.
        activitiesdynamiccreat_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    usercreatdynamic_icon.setBackgroundResource(R.drawable.dynamic_address);
                    activitiescreatdynamic_address.setTextColor(getResources().getColor(R.color.text_red));
                    isAddress=true;
                } else {
                    usercreatdynamic_icon.setBackgroundResource(R.drawable.dynamic_address_grey);
                    activitiescreatdynamic_address.setTextColor(getResources().getColor(R.color.address_nocheck));
                    isAddress=false;
                }
            }
        });
    }

    @Override
    protected void initActionBar() {
        resetActionBar();
        // The back arrow goes through the same discard confirmation as the hardware back key in
        // onKeyDown.
        enableActionBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发表动态
                if (activitiescreatdynamic_edittext.getText().toString().replace(" ", "").equals("")) {
                    ToastUtil.showToast(context, "请填写动态内容");
                } else {
                    // The progress dialog is built on the first submit and reused by later ones;
                    // every success and failure path below dismisses it.
                    if (dialog == null) {
                        dialog = DialogUtil.getCustomDialog(
                                context, "动态发表中...");
                    }
                    dialog.show();
                    List<String> lists = new ArrayList<>();
                    // Uploads use thumbnailPath, or imagePath when loading() has not written a
                    // copy yet.
                    for (int i = 0; i < dataChoosed.size(); i++) {
                        String pathString = dataChoosed.get(i).thumbnailPath;
                        lists.add(pathString != null ? pathString : dataChoosed.get(i).imagePath);
                    }

                    // Each path becomes a File for the upload helper; with nothing chosen the list
                    // stays empty and the branch without upload is taken.
                    List<File> list = new ArrayList<>();
                    for (String imagePath : lists) {
                        list.add(new File(imagePath));
                    }

                    if(list.size()>0){
                        UploadUtils helper = new UploadUtils();
                        helper.uploadFiles(getApplicationContext(), list,"image",  new UploadUtils.OnLoadListener() {
                            @Override
                            public void onLoadSuccess(String photos, int index) {

                            }

                            @Override
                            public void onLoadSuccess(String photos) {
                                // photos is the single string the upload helper returns for all
                                // files, and it is sent on unchanged.
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("userid", QJAccountUtil.getUserId(context));
                                map.put("photos", photos);
                                map.put("content", STextUtils.getStrWithNoEmpty(activitiescreatdynamic_edittext.getText().toString()));
                                // With the checkbox off, the location is sent as an empty string
                                // rather than left out.
                                if(isAddress){
                                    map.put("location",activitiescreatdynamic_address.getText().toString());
                                }else{
                                    map.put("location","");
                                }
                                Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/createevent", map,
                                        new TypeToken<QjResult<Object>>() {
                                        },
                                        new QJNetUICallback<QjResult<Object>>(context) {
                                            @Override
                                            public void onSuccess(QjResult<Object> result) {
                                                ToastUtil.showToast(context, "恭喜，发表完成");
                                                dialog.dismiss();
                                                // After a post with images succeeds, the saved
                                                // copies and both shared selections are cleared, so
                                                // the next compose screen starts empty; RESULT_OK
                                                // tells the caller a post was made.
                                                FileUtils.deleteDir();
                                                BimpTempHelper.getInstance().clearData();
                                                AlbumHelper.getHelper().clearData();
                                                setResult(RESULT_OK);
                                                finish();
                                            }

                                            @Override
                                            public void onError(Exception e, QjResult<Object> result) {
                                                super.onError(e, result);
                                                dialog.dismiss();
                                                ToastUtil.showToast(context, "发表失败，请重试！");
                                            }
                                        });
                            }

                            @Override
                            public void onLoadFail(Exception exception) {
                                // An upload failure never reaches the server request; the user
                                // gets a retry toast and the draft stays as it was.
                                Log.e(TAG, exception.toString());
                                dialog.dismiss();
                                ToastUtil.showToast(context, "发表失败，请重试");
                            }
                        });
                    }else{
                        // Same request as the image branch, but without a photos key.
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("userid", QJAccountUtil.getUserId(context));
                        map.put("content", STextUtils.getStrWithNoEmpty(activitiescreatdynamic_edittext.getText().toString()));
                        if(isAddress){
                            map.put("location",activitiescreatdynamic_address.getText().toString());
                        }else{
                            map.put("location","");
                        }
                        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/createevent", map,
                                new TypeToken<QjResult<Object>>() {
                                },
                                new QJNetUICallback<QjResult<Object>>(context) {
                                    @Override
                                    public void onSuccess(QjResult<Object> result) {
                                        ToastUtil.showToast(context, "恭喜，发表成功");
                                        // This branch clears no shared selections or saved copies,
                                        // since none were chosen.
                                        dialog.dismiss();
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onError(Exception e, QjResult<Object> result) {
                                        super.onError(e, result);
                                        dialog.dismiss();
                                        ToastUtil.showToast(context, "发表失败，请重试！");
                                    }
                                });
                    }
                }
            }
        });
        setActionTitle("发表动态");
    }

    public void init() {
        // 获取HelperData的数据源
        dataChoosed = BimpTempHelper.getInstance().getImageItemsChoosend();

        // A transparent selector hides the grid's default press highlight.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mUtil = SharePrefenceUitl.getInstance(context);
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        // Pre-fills the location with the value stored under CITYLOCATION in shared preferences.
        activitiescreatdynamic_address.setText(mUtil.get("CITYLOCATION").toString());
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at index size is the add tile and opens the image picker with isDymic
                // set; any other cell opens PhotoActivity with its index under ID.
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
            path = "";
        } else {
            for (int i = s.length() - 1; i > 0; i--) {
                s.charAt(i);
            }
        }
        return path;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Asks the camera to write its picture to a file named by the current time in milliseconds
     * under myimage in external storage, keeping that path in the path field.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory()
                + "/myimage/", String.valueOf(System.currentTimeMillis())
                + ".jpg");
        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open until the user confirms
        // the discard in showDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新界面

        // 获取HelperData的数据源
        dataChoosed = BimpTempHelper.getInstance().getImageItemsChoosend();
        // update() starts thumbnail work for any newly chosen images, while notifyDataSetChanged
        // redraws the grid now with the list just fetched; the handler redraws it again once the
        // copies are written.
        adapter.update();
        adapter.notifyDataSetChanged();
        // Analytics page tracking, paired with onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart("PhotoForDymicActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void  onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhotoForDymicActivity");
        MobclickAgent.onPause(this);
    }

    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * -1 means no position has been set.
         */
        private int selectedPosition = -1;// 选中的位置
        private boolean shape;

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
            // Nine chosen images fill the grid with no add tile; otherwise one extra cell holds
            // the add tile, so 3 images give 4 cells and an empty list gives 1.
            return (dataChoosed.size() == 9) ? 9 : dataChoosed.size() + 1;
        }

        public Object getItem(int arg0) {

            return null;
        }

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
            ViewHolder holder = null;

            // New cells get a holder stored as the tag; recycled cells reuse it, which saves a
            // findViewById on every bind.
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

            // The cell right after the last image shows the add-picture icon.
            if (position == dataChoosed.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                holder.image.setVisibility(View.VISIBLE);
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                }
            } else {

                // Shows the original imagePath through the cache; the saved copy is only used when
                // uploading.
                cache.displayBmp(holder.image, dataChoosed.get(position).imagePath,  handler);
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Created with no Looper argument, so it runs on the thread that built the adapter, the
         * main thread in init, which lets the worker in loading() ask for a redraw.
         */
        Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Runs on a new thread so that decoding and saving the images does not block the UI; the
         * redraw goes back through the handler.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                        // Clears the cached bitmaps before building thumbnails again; the saved
                        // copies stay until the post is sent or the draft is discarded.
                        BimpTempHelper.getInstance().bmp.clear();
                        // Items already marked hasSave are skipped, so each image is copied at
                        // most once, even though update() runs on every resume.
                        if (dataChoosed != null && dataChoosed.size() > 0) {
                            for (int i = 0; i < dataChoosed.size(); i++) {
                                if (dataChoosed
                                        .get(i)
                                        .hasSave) {
                                    continue;
                                }
                                String path = dataChoosed.get(i).imagePath;
                                // Decodes a sampled bitmap from the original file; saveBitmap
                                // returns the copy's path, which becomes thumbnailPath for the
                                // upload in the submit handler.
                                Bitmap bm = BitmapUtils.decodeSampleFromFile(
                                        context, new File(path), 640, 0);
                                try {
                                    dataChoosed.get(i).thumbnailPath = FileUtils
                                            .saveBitmap(bm, "" + path);
                                    // The item is only marked saved after saveBitmap returns; on
                                    // an IOException it keeps hasSave false and is tried again on
                                    // the next run.
                                    dataChoosed.get(i).hasSave = true;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        // Sent after every run; an item whose copy could not be saved stays
                        // unsaved.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * Asks for confirmation before throwing the draft away; only the confirm click clears
     * anything, so cancelling keeps the selections and the saved copies.
     */
    private void showDialog() {

        AlertDialogs.getAlertDialog(this)
                .showAlertDialog("确定放弃本次编辑吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish() only schedules the close, so the clearing calls after it still
                        // run inside this click handler.
                        CounselorCreateDynamicActivity.this.finish();
                        BimpTempHelper.getInstance().clearData();
                        AlbumHelper.getHelper().clearData();
                        FileUtils.deleteDir();
                    }
                });
    }
}
