/*
 * Lets the user write a post, pick a label, attach images, mark the post anonymous and attach a
 * stored city, then submits it. Submitting runs a chain driven by messages to handler. With
 * images, compressImages shrinks them on a worker thread and records their sizes, uploadImages
 * sends the bytes under fresh UUID keys, and doPostEvent sends the form with the keys and sizes.
 * Without images the chain goes straight to doPostEvent. Checkbox listeners keep isOn and
 * isAddress current, and choiceId comes from the intent or the label screen. A non-cancelable
 * loading dialog covers the chain.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

import io.github.lijunguan.imgselector.ImageListContent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.neardynamic.adapter.ImagePreviewAdapter;
import me.melmedex.mobi.moudle.takepic.bean.ImageItem;
import me.melmedex.mobi.moudle.takepic.helper.AlbumHelper;
import me.melmedex.mobi.moudle.takepic.helper.BitmapCache;
import me.melmedex.mobi.moudle.takepic.util.BimpTempHelper;
import me.melmedex.mobi.moudle.takepic.util.FileUtils;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.PictureUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QiniuHelper;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

public class NearTuCaoCreatActivity extends QjActivity {

    /**
     * Request code passed with the camera intent in photo().
     */
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Message codes for handler. Each step of the submit chain sends the next one, so the order is
     * always compress, then upload, then post.
     */
    private static final int COMPRESS_IMAGES = 1;
    private static final int UPLOAD_IMAGES = 2;
    private static final int POST_EVENT = 3;
    @InjectView(R.id.photo_viewer)
    RecyclerView photoViewer;
    @InjectView(R.id.creattucao_edittext)
    EditText activitiescreatdynamic_edittext;
    @InjectView(R.id.creattucao_address)
    TextView activitiescreatdynamic_address;
    @InjectView(R.id.tucaocreat_checkbox)
    CheckBox activitiesdynamiccreat_checkbox;
    @InjectView(R.id.creattucao_icon)
    ImageView usercreatdynamic_icon;
    SharePrefenceUitl mUtil = null;
    @InjectView(R.id.anonymoustucao_checkbox)
    CheckBox anonymoustucao_checkbox;
    @InjectView(R.id.creattucao_type)
    TextView creattucao_type;
    @InjectView(R.id.creattucao_type_layout)
    LinearLayout creattucao_type_layout;
    BitmapCache cache;

    /**
     * True while the anonymous checkbox is checked. doPostEvent sends it as isAnon "1" or "0".
     */
    boolean isOn = false;
    /**
     * True while the location checkbox is checked. Only then does doPostEvent send the address
     * text as location.
     */
    boolean isAddress = false;

    private static final int IMAGE_SELECTOR_REQUEST_CODE = 732;
    private ImagePreviewAdapter imagePreviewAdapter;
    /**
     * Local file paths returned by the image selector (request 4132). A non-empty list makes
     * postEvent compress and upload before posting.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private StringBuffer dimension = new StringBuffer("");
    // 存放压缩后的图片字节，用于上传
    private List<byte[]> compressedBytes = new ArrayList<>();
    // 上传七牛服务器后的key值
    private List<String> uploadKeys = new ArrayList<>();
    /**
     * Holds one JSON object per compressed image, in the same order as compressedBytes and
     * uploadKeys, e.g. {"width":"640","height":"480"}.
     */
    private List<String> imageDimensions = new ArrayList<>();
    private Dialog dialog;
    /**
     * Created with the activity on the main thread, so messages sent from the compression worker
     * are handled there. That lets the upload and post steps use the dialog and toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMPRESS_IMAGES: {
                    compressImages();
                    break;
                }
                case UPLOAD_IMAGES: {
                    uploadImages();
                    break;
                }
                case POST_EVENT: {
                    doPostEvent();
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * File path of the latest camera capture, set by photo().
     */
    private String path = "";

    Context context;
    List<ImageItem> dataChoosed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creatdtucao_layout);
        // Views must be injected before init and initEvent, which set text and listeners on them.
        ButterKnife.inject(this);
        // context must be set before init, which passes it to the preference helper, the adapter
        // and the label intent.
        context = this;
        cache = new BitmapCache(this, 250);
        init();
        // Builds the loading dialog that postEvent shows. Until this runs, dialog is null, which
        // is why every use of it checks for null first.
        initDialog("正在提交...");
        initEvent();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        MobclickAgent.onEvent(context, "user_event_submit");
    }
    /**
     * Keeps the location row's icon, text colour and isAddress in step with its checkbox.
     * isAddress decides whether doPostEvent sends the address.
     */
    private void initEvent(){
        activitiesdynamiccreat_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton,
                                         boolean isChecked) {
                if (isChecked) {
                    usercreatdynamic_icon
                            .setBackgroundResource(R.drawable.dynamic_address);
                    activitiescreatdynamic_address.setTextColor(getResources()
                            .getColor(R.color.text_red));
                    isAddress = true;
                } else {
                    usercreatdynamic_icon
                            .setBackgroundResource(R.drawable.dynamic_address_grey);
                    activitiescreatdynamic_address.setTextColor(getResources()
                            .getColor(R.color.address_nocheck));
                    isAddress = false;
                }
            }
        });
    }

    @Override
    protected void initActionBar() {
        resetActionBar();
        // The action-bar back button asks for confirmation through showDialog instead of closing
        // directly.
        enableActionBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String choiceStrings = activitiescreatdynamic_edittext
                        .getText().toString();
                showDialog();
            }
        });
        setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ASCII spaces are removed before the emptiness check. Text made only of
                // spaces is refused, while tabs or line breaks alone still pass.
                String choice = activitiescreatdynamic_edittext.getText()
                        .toString().replace(" ", "");
                if (choice.equals("")) {
                    ToastUtil
                            .showToast(NearTuCaoCreatActivity.this, "请填写动态内容");

                } else {
                    postEvent();
                }
            }
        });
        setActionTitle(getResources().getString(R.string.text_createtucao));
    }

    /**
     * Shows the loading dialog, then starts the chain: at COMPRESS_IMAGES when images are
     * selected, otherwise straight at POST_EVENT. The message is queued, so the dialog appears
     * before any work runs.
     */
    private void postEvent(){
        if (dialog != null) {
            dialog.show();
        }
        Message msg = new Message();
        if (selectedImages.size()>0) {
            msg.what = COMPRESS_IMAGES;
            handler.sendMessage(msg);
        } else {
            msg.what = POST_EVENT;
            handler.sendMessage(msg);
        }
    }
    private void compressImages() {
        ToastUtil.showToast(this, "图片压缩中...", 1);
        new Thread() {
            @Override
            public void run() {
                // Both lists are cleared so that a retry after a failed upload does not keep the
                // previous attempt's entries. The upload step reads them only after UPLOAD_IMAGES
                // arrives.
                compressedBytes.clear();
                imageDimensions.clear();
                for (String path : selectedImages) {
                    // When readPictureDegree gives 90, the bitmap is passed through toturn. Width
                    // and height are read afterwards, so they describe the bitmap that is actually
                    // uploaded.
                    int degree = PictureUtil.readPictureDegree(path);
                    Bitmap bitmap = PictureUtil.getSmallBitmap(path);
                    if (degree == 90) {
                        bitmap = PictureUtil.toturn(bitmap);
                    }
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    imageDimensions.add("{\"width\":\"" + width +
                            "\",\"height\":\"" + height + "\"}");
                    compressedBytes.add(PictureUtil.bitmap2bytes(bitmap));
                }

                // Hands off to the main thread once every selected image has been compressed.
                Message msg = new Message();
                msg.what = UPLOAD_IMAGES;
                handler.sendMessage(msg);
            }
        }.start();
    }

    private void uploadImages() {
        ToastUtil.showToast(this, "正在上传图片...", 1);
        // Creates one random UUID per image, matched by index to compressedBytes, so the photos
        // list follows the selection order. Three images give three keys.
        uploadKeys.clear();
        for (int i = 0; i < compressedBytes.size(); i++) {
            uploadKeys.add(UUID.randomUUID().toString());
        }
        QiniuHelper.getInstance().uploadImageBytes(this, compressedBytes, uploadKeys,
                new QiniuHelper.OnUploadListener() {
                    @Override
                    public void onSuccess(String key) {
                        // Posts only when uploaded.size() reaches the number of compressed images,
                        // so a single image's success does not submit early. The shared
                        // ImageListContent selection is emptied at that point.
                        if (uploaded.size() == compressedBytes.size()) {
                            ImageListContent.SELECTED_IMAGES.clear();
                            Message msg = new Message();
                            msg.what = POST_EVENT;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // On failure the dialog closes and the user stays on the screen.
                        // Submitting again restarts the whole chain from compression.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showToast(NearTuCaoCreatActivity.this, "图片上传失败，请重试！");
                    }
                });
    }

    private void doPostEvent() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(context));
        // isAnon is sent as the string "1" or "0", not as a boolean.
        if (isOn) {
            params.put("isAnon", "1");
        } else {
            params.put("isAnon", "0");
        }
        // choiceId is the label number from the intent or the label screen, 1 by default.
        params.put("labelid", choiceId);
        params.put("content", STextUtils.getStrWithNoEmpty(activitiescreatdynamic_edittext.getText().toString()));
        // Without the location checkbox, location is still sent, as an empty string.
        if (isAddress) {
            params.put("location",
                    activitiescreatdynamic_address.getText().toString());
        } else {
            params.put("location", "");
        }
        // Sizes and keys are sent only when uploadKeys has entries, and only uploadImages fills
        // it, so the text-only path leaves both keys out.
        if (!uploadKeys.isEmpty()) {
            // Appends each entry plus a comma, then replaces the last comma with "]". With two
            // images: [{"width":"640","height":"480"},{"width":"480","height":"640"}].
            String dimension = "[";
            for (String d : imageDimensions) {
                dimension += d + ",";
            }
            dimension = dimension.substring(0, dimension.length() - 1) + "]";
            params.put("dimension", dimension);

            // Joins the keys with commas and cuts the trailing comma, e.g. "key1,key2".
            String photos = "";
            for (String key : uploadKeys) {
                photos += key + ",";
            }
            photos = photos.substring(0, photos.length() - 1);
            params.put("photos", photos);
        }

        Net.with(context).fetch(SystemConfig.BASEURL
                + "/social/createuserevent_v2", params,
                new TypeToken<QjResult<Object>>() {},
                new QJNetUICallback<QjResult<Object>>(context) {

                    @Override
                    public void onSuccess(QjResult<Object> result) {
                        // On success, shows a toast and leaves through returnBack, which also
                        // dismisses the dialog.
                        ToastUtil.showToast(context, "发表成功！");
                        returnBack();
                    }

                    @Override
                    public void onError(Exception e, QjResult<Object> result) {
                        // The base callback's error handling runs first, then the dialog closes so
                        // the user can retry.
                        super.onError(e, result);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showToast(context, "发表失败，请重试！");
                    }

                });
    }

    /**
     * Returns RESULT_OK with do_chang set to true and dismisses the dialog before finishing, so it
     * does not outlive the activity's window.
     */
    private void returnBack() {
        Log.d("NearTuCaoCreatActivity", "returnback");
        Intent intent = new Intent(this, QJMainActivity.class);
        intent.putExtra("do_chang", true);
        setResult(RESULT_OK, intent);
        if (dialog != null) {
            dialog.dismiss();
        }

        finish();
    }

    int choiceId;

    /**
     * Shows the label name for choiceId values 1 to 7. Any other value leaves the current text
     * unchanged.
     */
    private void switchChooseId() {
        switch (choiceId) {
            case 1:
                creattucao_type.setText("其他");
                break;
            case 2:
                creattucao_type.setText("亲子教育");
                break;
            case 3:
                creattucao_type.setText("青春成长");
                break;
            case 4:
                creattucao_type.setText("情绪困扰");
                break;
            case 5:
                creattucao_type.setText("婚恋情感");
                break;
            case 6:
                creattucao_type.setText("社交职场");
                break;
            case 7:
                creattucao_type.setText("心理障碍");
                break;
            default:
                break;
        }
    }

    public void init() {
        // Defaults to label 1 when the intent carries no choiceId.
        choiceId = getIntent().getIntExtra("choiceId", 1);
        dataChoosed = BimpTempHelper.getInstance().getImageItemsChoosend();
        mUtil = SharePrefenceUitl.getInstance(context);
        // The address text comes from the stored CITYLOCATION preference. doPostEvent sends it
        // when the location checkbox is checked.
        activitiescreatdynamic_address.setText(mUtil.get("CITYLOCATION")
                .toString());
        switchChooseId();

        imagePreviewAdapter = new ImagePreviewAdapter(this);
        // Previews the selected images in a vertical grid with four columns.
        photoViewer.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        photoViewer.setAdapter(imagePreviewAdapter);

        anonymoustucao_checkbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton,
                                                 boolean isChecked) {
                        if (!isChecked) {
                            isOn = false;
                        } else {
                            isOn = true;
                        }
                    }
                });
        // Opens the label picker with the current choiceId under request 10001. onActivityResult
        // reads the returned choiceId and refreshes the label text.
        creattucao_type_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("choiceId", choiceId);
                bundle.putBoolean("fromCreatPage", true);
                Intent intent = new Intent(context, NearTuCaoSelectLableActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10001);
            }
        });
    }

    /**
     * Inflates the loading layout, sets the tip text when one is given, and starts the frame
     * animation at once, so the animation is already running whenever the dialog is shown.
     * setCancelable(false) stops back presses from closing it during the chain.
     */
    private void initDialog(String content) {
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog_layout, null);
        v.setOnClickListener(null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tv = (TextView) v.findViewById(R.id.tipTextView);
        if(!TextUtils.isEmpty(content)){
            tv.setText(content);
        }
        spaceshipImage.setImageResource(R.drawable.loading_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) spaceshipImage.getDrawable();
        animationDrawable.start();
        dialog = new Dialog(context, R.style.LoadingDialogStyle);
        dialog.setCancelable(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public String getString(String s) {

        String path = null;
        if (s == null) {
            path = "";
        } else {
            int i = s.length() - 1;
            for (; i > 0; i--) {
                char c = s.charAt(i);
            }
        }
        return path;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Names a new file under myimage in external storage after the current time in milliseconds.
     * It keeps that path in path, then asks the camera to write the capture there.
     */
    public void photo() {
        Intent openCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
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
        // Releases the bitmap cache and clears the shared picture helpers, so the next screen
        // starts without this screen's picks.
        cache.clearCache();
        FileUtils.deleteDir();
        BimpTempHelper.getInstance().clearData();
        AlbumHelper.getHelper().clearData();
    }

    /**
     * Asks before discarding. On confirm, the activity finishes and the shared picture helpers are
     * cleared.
     */
    private void showDialog() {
        AlertDialogs.getAlertDialog(this).showAlertDialog("确定放弃本次编辑吗?",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        BimpTempHelper.getInstance().clearData();
                        AlbumHelper.getHelper().clearData();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling a picker keeps the current
        // images and label.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4132:
                    // The returned list replaces selectedImages, so a new pick overrides the old
                    // one rather than adding to it.
                    selectedImages = data.getStringArrayListExtra("selected_result");
                    if (selectedImages != null) {
                        imagePreviewAdapter.setFilePaths(selectedImages);
                        imagePreviewAdapter.notifyDataSetChanged();
                    }
                    break;
                case 10001:
                    choiceId = data.getIntExtra("choiceId", 1);
                    switchChooseId();
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Back only leaves through the confirmation dialog; other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Colours each #...# pair in s. On each odd '#', index becomes the position just after it; on
     * each even '#', last is the position after the closing hash. For "a#b#c" the hashes at 1 and
     * 3 give SubString(2, 4, "#b#"), and the span from start-1=1 to 4 covers "#b#". An unpaired
     * final '#' is not coloured.
     */
    private SpannableString getSubText(String s) {
        final String str = s.toString();
        // subStrings is a shared field, so it is cleared here to hold only this call's pairs.
        subStrings.clear();
        SpannableString spannable = new SpannableString(str);
        StringBuffer sb = new StringBuffer(str);
        int index = 0;
        int count = 0;
        if (str.contains("#")) {
            for (int i = (index + 1); i < sb.length() + 1; i++) {
                if ("#".equals(sb.substring(i - 1, i))) {
                    if ((++count) % 2 == 0) {
                        int last = i;
                        final String content = str.substring(index - 1, last);
                        subStrings.add(new SubString(index, last, content));
                    } else {
                        index = i;
                    }
                }
            }
            if (!subStrings.isEmpty()) {
                for (int i = 0; i < subStrings.size(); i++) {
                    SubString sub = subStrings.get(i);
                    spannable.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.global_color16)), sub.getStart() - 1,
                            sub.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Log.e("QJ", "start =" + sub.getStart() + "   end ="
                            + sub.getEnd());
                }
            }
        }
        return spannable;
    }

    /**
     * A #...# range where start is one past the opening hash and end is the exclusive index after
     * the closing hash.
     */
    class SubString {
        int start = 0;
        int end = 0;
        String content;

        public SubString(int start, int end, String content) {
            this.start = start;
            this.end = end;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }

    ArrayList<SubString> subStrings = new ArrayList<SubString>();

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same name, so the analytics tool can pair them.
        MobclickAgent.onPageStart("PhotoForDymicActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhotoForDymicActivity");
        MobclickAgent.onPause(this);
        // Hides the keyboard when the screen leaves the foreground.
        Utils.hideSoftInput(this, activitiescreatdynamic_edittext);
    }

}
