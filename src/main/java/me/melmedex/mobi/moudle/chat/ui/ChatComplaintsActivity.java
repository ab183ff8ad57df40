/*
 * A complaint screen where the user types a text, attaches pictures shown in a grid of at most
 * nine tiles, and submits. The picked list lives in the BimpTempHelper singleton and is re-read on
 * every resume. The grid adapter then starts a background pass that saves a scaled copy of each
 * unsaved picture and records its path as thumbnailPath. Submitting collects those copies and
 * uploads them first when there are any. It then posts the user id, the target id from the launch
 * intent, the text and any uploaded paths to the complaints endpoint. Temporary files and shared
 * selection state are cleared on successful submit and again when the screen is destroyed.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.UploadUtils;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.BitmapUtils;
import org.rentatra.framework.utils.STextUtils;

/**
 * 聊天 - 举报页
 */
public class ChatComplaintsActivity extends QjActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.complaints_edit)
    EditText mEditTextComplaints;
    @InjectView(R.id.complaints_noscrollgridview)
    NoScrollGridView mNoScrollGridView;

    /**
     * Picked pictures, shared with BimpTempHelper. It is fetched again in init and onResume, so
     * choices made in the picker or preview screens show up here; the grid and submit both read
     * it.
     */
    private List<ImageItem> dataChoosed;
    private GridAdapter adapter;
    /**
     * Supplies bitmaps for the grid tiles; cleared in onDestroy.
     */
    private BitmapCache cache;
    private Context context;
    /**
     * Id of the reported target, from the "targetId" intent extra; 0 when the extra is absent.
     */
    private int targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_complaints);

        init();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The picker or preview screen may have changed the shared selection while this screen was
        // paused, so the list is read again and update saves copies of newly picked pictures in
        // the background.
        dataChoosed = BimpTempHelper.getInstance().getImageItemsChoosend();
        adapter.update();
        // Redraws right away with the new list; the background pass requests another redraw when
        // it ends.
        adapter.notifyDataSetChanged();
    };

    @Override
    public void onPause() {
        super.onPause();

        Utils.hideSoftInput(this, mEditTextComplaints);
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the cached bitmaps, deletes the saved copies and empties the shared selection,
        // so the next screen starts empty. This also runs when the user leaves without submitting.
        cache.clearCache();
        FileUtils.deleteDir();
        BimpTempHelper.getInstance().clearData();
        AlbumHelper.getHelper().clearData();
    }

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("举报");
        // The right action button submits; its click reaches onClick with id action_right_img_btn.
        setActionRightBtn(R.drawable.submit, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_right_img_btn:
                submit();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        switch (parent.getId()) {
            case R.id.complaints_noscrollgridview:
                // The tile whose position equals the list size is the trailing add tile and opens
                // the picker; any other tile previews that picture, passing its index as "ID". For
                // example, with 3 picked, positions 0 to 2 preview and position 3 opens the
                // picker.
                if (position == dataChoosed.size()) {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    intent.putExtra("isDymic", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
                break;
        }
    }

    private void init() {
        ButterKnife.inject(this);

        context = this;

        targetId = getIntent().getIntExtra("targetId", 0);

        cache = new BitmapCache(this, 250);

        dataChoosed = BimpTempHelper.getInstance().getImageItemsChoosend();

        // A transparent selector, so a tapped tile shows no highlight.
        mNoScrollGridView.setSelector(new ColorDrawable(0x00000000));
        adapter = new GridAdapter(this);
        // Starts the first save pass over pictures already in the shared selection before the
        // adapter is attached.
        adapter.update();
        mNoScrollGridView.setAdapter(adapter);

        mNoScrollGridView.setOnItemClickListener(this);

    }

    private void submit() {
        // Text made only of space characters counts as empty: a toast is shown and nothing is
        // sent.
        if (mEditTextComplaints.getText().toString().replace(" ", "").equals("")) {
            ToastUtil.showToast(context, "请填写动态内容");
        } else {
            // The same singleton dialog is dismissed in onLoadFail.
            LoadingDialog.getInstance(context).show("数据提交中...");

            List<File> list = new ArrayList<File>();

            // Only pictures with a non-empty thumbnailPath are uploaded. A picture whose
            // background copy has not finished, or failed to save, is left out.
            for (ImageItem imageItem : dataChoosed) {
                String filePath = imageItem.thumbnailPath;

                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    list.add(file);
                }
            }

            Log.d("ChatComplaintsActivity", "file list size = " + list.size());

            // With no files the upload step is skipped, and the request carries no "photos" entry.
            if (list.size() > 0) {
                UploadUtils helper = new UploadUtils();
                helper.uploadFiles(getApplicationContext(), list, "image", new UploadUtils.OnLoadListener() {
                    @Override
                    public void onLoadSuccess(String paths, int index) {
                        Log.d("ChatComplaintsActivity", "upload file No." + index + " success");
                    }

                    @Override
                    public void onLoadSuccess(String paths) {
                        Log.d("ChatComplaintsActivity", "upload all file success");

                        Map<String, Object> map = new HashMap<String, Object>();

                        map.put("userid", QJAccountUtil.getUserId(context));
                        map.put("targetId", targetId);
                        map.put("content", STextUtils.getStrWithNoEmpty(mEditTextComplaints.getText().toString()));
                        map.put("photos", paths);

                        submitToServer(map);
                    }

                    @Override
                    public void onLoadFail(Exception e) {
                        Log.d("ChatComplaintsActivity", "upload file fail, " + e.toString());

                        LoadingDialog.getInstance(context).dismiss();

                        ToastUtil.showToast(context, "上传照片失败...");
                    }
                });
            } else {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userid", QJAccountUtil.getUserId(context));
                map.put("targetId", targetId);
                map.put("content", STextUtils.getStrWithNoEmpty(mEditTextComplaints.getText().toString()));

                submitToServer(map);
            }
        }
    }

    private void submitToServer(Map<String, Object> map) {
        // The response is parsed as a QjResult with an untyped payload.
        String url = SystemConfig.BASEURL + "/user/complaints";
        Net.with(context).fetch(url, map, new TypeToken<QjResult<Object>>() {
        }, new QJNetUICallback<QjResult<Object>>(context) {

            @Override
            public void onError(Exception error, QjResult<Object> datas, String requestFlag) {
                // The super call keeps the base callback's handling before the local toast.
                super.onError(error, datas, requestFlag);

                Log.d("ChatComplaintsActivity", "submit complaints fail");
                ToastUtil.showToast(context, "提交举报失败，请重试！");
            }

            @Override
            public void onSuccess(QjResult<Object> result, String requestFlag) {
                super.onSuccess(result, requestFlag);

                Log.d("ChatComplaintsActivity", "submit complaints success");
                ToastUtil.showToast(context, "恭喜，提交举报成功");

                // Cleanup runs before finish so the selection does not carry over; onDestroy
                // repeats it when the screen closes.
                FileUtils.deleteDir();
                BimpTempHelper.getInstance().clearData();
                AlbumHelper.getHelper().clearData();

                finish();
            }
        });
    }

    /**
     * 多选图片 GridView 适配器
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            // One tile per picked picture plus an add tile, capped at nine. Three picked gives 4
            // tiles; nine picked gives 9 tiles and no add tile.
            return (dataChoosed.size() == 9) ? 9 : (dataChoosed.size() + 1);
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * -1 means no selection; it is only read and written through the accessors below.
         */
        private int selectedPosition = -1;
        private boolean shape;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses recycled tile views; the holder keeps the ImageView lookup so it runs once
            // per view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.myablum_item, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.blum_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Log.e(TAG, "" + position);
            // The tile at index equal to the list size draws the add icon; every other tile loads
            // its picture through the cache, which is given this adapter's handler.
            if (position == dataChoosed.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
                // Made visible again because the image of a recycled view may have been hidden
                // below.
                holder.image.setVisibility(View.VISIBLE);

                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                }
            } else {
                cache.displayBmp(holder.image, dataChoosed.get(position).imagePath, handler);
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Created with no looper argument while the adapter is built in init, so it is bound to
         * the main thread. A message with what 1 sent from the worker thread therefore runs
         * notifyDataSetChanged there.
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

        public void loading() {
            // Decoding and saving files run off the main thread; results are written into the
            // shared ImageItem objects.
            new Thread(new Runnable() {
                @Override
                public void run() {
                        // 为发送选中的图片并压缩到指定大小做准备
                        BimpTempHelper.getInstance().bmp.clear();

                        // A null or empty list goes straight to the redraw request.
                        if (dataChoosed != null && dataChoosed.size() > 0) {
                            for (int i = 0; i < dataChoosed.size(); i++) {
                                // hasSave marks pictures already copied, so repeated resumes do
                                // not save them again. For example, resuming with 2 saved and 1
                                // new picture processes only the third.
                                if (dataChoosed.get(i).hasSave) {
                                    continue;
                                }

                                String path = dataChoosed.get(i).imagePath;
                                // The bitmap is decoded sampled from the original file, and the
                                // copy saved from it is what submit uploads.
                                Bitmap bm = BitmapUtils.decodeSampleFromFile(context, new File(path), 640, 0);
                                try {
                                    // saveBitmap returns the stored copy's path, kept as
                                    // thumbnailPath for submit. hasSave and the dimensions are set
                                    // only when the save returns without an IOException.
                                    dataChoosed.get(i).thumbnailPath = FileUtils.saveBitmap(bm, "" + path);
                                    dataChoosed.get(i).hasSave = true;
                                    dataChoosed.get(i).setDimension(bm.getWidth(), bm.getHeight());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // A redraw is requested after every run; an image whose copy could not
                        // be saved stays unsaved.
                        Message message = new Message();
                        // what 1 matches the only case the handler acts on.
                        message.what = 1;
                        handler.sendMessage(message);
                }
            }).start();
        }

    }

}
