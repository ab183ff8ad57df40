/*
 * Lets the user record a mood: a default mood is fetched from the server on start, the user may
 * pick another in ChoseMoodActivity, optionally attach a photo, and write a description. A photo
 * goes through a TuSdk chain: multi-album picker, then turn-and-cut, then multi-edit, then
 * setImgValue, which stores the edited file path in imagePath. On submit, a photo is first
 * uploaded through QiniuHelper and its URL placed in the static mMoods before the record is
 * posted; without a photo the record is posted directly. A successful post stores mood color,
 * level and icon through QJAccountUtil, returns the mood to the caller and finishes. The static
 * mMoods, isCheckedMood and imagePath are the state these steps share.
 */
package me.melmedex.mobi.moudle.mood.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.mood.bean.MoodDetail;
import me.melmedex.mobi.moudle.mood.bean.Moods;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QiniuHelper;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.activity.TuFragmentActivity;
import org.lasque.tusdk.impl.components.TuAlbumMultipleComponent;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;

/**
 * Activity that also acts as the turn-and-cut fragment's delegate, so that editor's callbacks land
 * here and continue the image chain.
 */
public class SendMoodActivity extends TuFragmentActivity implements View.OnClickListener,
        TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {

    Context context;
    ImageView mood_brow;
    TextView name_mood;
    RelativeLayout layout_mood_img;
    ImageView mood_img;
    EditText mood_content;
    Button submitBtn;
    ImageView img_camera;
    ImageView img_close_blue;
    ImageView img_close_red;

    /**
     * Set to true only in onActivityResult after an explicit choice; submitting requires it, and
     * it stops a late default-mood response from replacing the user's choice.
     */
    private boolean isCheckedMood = false;

    /**
     * Static, so one mood object is shared by every instance; it is filled by the default load or
     * the chooser, mutated on submit (content, icon) and put into the result bundle.
     */
    public static Moods mMoods = null;

    TuEditMultipleComponent component = null;

    /**
     * Local path of the edited photo; null means no photo, which decides in initMood whether an
     * upload happens first.
     */
    String imagePath = null;

    public final static int RESULT_CODE = 10087;

    @Override
    protected void initView() {
        // Order matters: the layout must be set before initViews looks up views, and context must
        // be assigned before loadDefaultMood reads the user id with it; initTuSDK creates
        // componentHelper, which openEditMultiple needs when no parent fragment exists.
        super.initView();
        setContentView(R.layout.act_send_mood);
        context = this;
        initViews();
        loadDefaultMood();
        initTuSDK();
    }

    private void initViews() {
        img_close_blue = (ImageView) findViewById(R.id.img_close_blue);
        img_close_blue.setOnClickListener(this);
        mood_brow = (ImageView) findViewById(R.id.mood_brow);
        name_mood = (TextView) findViewById(R.id.name_mood);
        name_mood.setOnClickListener(this);
        layout_mood_img = (RelativeLayout) findViewById(R.id.layout_mood_img);
        layout_mood_img.setOnClickListener(this);
        mood_img = (ImageView) findViewById(R.id.mood_img);
        img_camera = (ImageView) findViewById(R.id.img_camera);
        img_close_red = (ImageView) findViewById(R.id.img_close_red);
        img_close_red.setOnClickListener(this);
        // The red close button stays hidden until setImgValue shows a photo.
        img_close_red.setVisibility(View.INVISIBLE);
        mood_content = (EditText) findViewById(R.id.mood_content);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        layout_mood_img.setBackgroundResource(R.drawable.mood_bg_checked_n);
    }

    private void initMood() {
        // A default mood alone is not enough, since isCheckedMood only turns true after the
        // chooser returns a result.
        if (mMoods == null | !isCheckedMood) {
            ToastUtil.showToast(context, "请选择一种心情");
        } else {
            String content = mood_content.getText().toString();
            if ("".equals(content) | content == null) {
                ToastUtil.showToast(context, "请描述你此刻的心情");
            } else {
                mMoods.setContent(content);

                // The button is disabled and a loading dialog shown to block repeated submits; the
                // upload-failure, success, empty-result and error paths each re-enable it.
                submitBtn.setEnabled(false);
                submitBtn.setText("心情记录中...");
                LoadingDialog.getInstance(this).show("心情记录中...");

                // Without a photo the icon is cleared so the mood's own icon URL is not sent as
                // moodPic; with a photo, e.g. imagePath set by the editor, the upload runs and
                // sendMoodRecord is called only from its success callback.
                if (imagePath == null) {
                    mMoods.setMoodIcon("");
                    sendMoodRecord(mMoods);
                } else {
                    updateImg(imagePath);
                }

            }
        }
    }

    private void updateImg(String path) {
        List<File> fileList = new ArrayList<File>();
        fileList.add(new File(path));

        // On success the uploaded URL replaces the mood icon and becomes the moodPic parameter; on
        // failure the dialog is dismissed and the button restored, while imagePath is kept so a
        // retry uploads the same file.
        QiniuHelper.getInstance().uploadImageFile(this, new File(path), new QiniuHelper.OnUploadListener() {

            @Override
            public void onSuccess(String url) {
                mMoods.setMoodIcon(url);
                sendMoodRecord(mMoods);
            }

            @Override
            public void onFailed(Exception qiNiuException) {
                ToastUtil.showToast(context, "上传照片失败...");
                LoadingDialog.getInstance(context).dismiss();
                submitBtn.setEnabled(true);
                submitBtn.setText("确定");

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id: the image area opens the photo chain, submit validates and
        // sends, blue close finishes, red close drops the photo, and the mood name opens the
        // chooser.
        switch (v.getId()) {
            case R.id.layout_mood_img:
                checkedImg();
                break;
            case R.id.submit_btn:
                initMood();
                break;
            case R.id.img_close_blue:
                finish();
                break;
            case R.id.img_close_red:
                clearCustomMood();
                break;

            case R.id.name_mood:
                checkedBrow();

                break;

            default:
                break;
        }
    }

    /**
     * Restores the mood icon in place of the photo and nulls imagePath, so the next submit skips
     * the upload.
     */
    private void clearCustomMood() {
        img_close_red.setVisibility(View.INVISIBLE);

        mood_img.setImageResource(R.color.transparent);
        mood_img.setVisibility(View.INVISIBLE);
        mood_brow.setVisibility(View.VISIBLE);
        imagePath = null;
    }

    private void checkedBrow() {

        // The choice comes back in onActivityResult under the request code
        // ChoseMoodActivity.RESULT_CODE.
        Intent intent = new Intent(context, ChoseMoodActivity.class);
        startActivityForResult(intent, ChoseMoodActivity.RESULT_CODE);
    }

    /**
     * imagePath changes only when the result carries image record info; otherwise the previous
     * path is decoded and shown again. The photo then takes the mood icon's place in the layout.
     */
    private void setImgValue(TuSdkResult result) {

        if (result.imageSqlInfo != null) {
            imagePath = result.imageSqlInfo.path;
            img_close_red.setVisibility(View.VISIBLE);
        }
        mood_img.setImageBitmap(BitmapFactory.decodeFile(imagePath));

        mood_img.setVisibility(View.VISIBLE);
        mood_brow.setVisibility(View.INVISIBLE);
    }

    private void checkedImg() {
        openAlbumMultiple();
    }

    /**
     * Single-album variant that sends the picked image straight to the multi-edit component
     * without the turn-and-cut step.
     */
    private void openAlbum() {
        TuSdkGeeV1.albumCommponent(SendMoodActivity.this, new TuSdkComponent.TuSdkComponentDelegate() {

            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                SendMoodActivity.this.openEditMultiple(result, error, lastFragment);
            }
        }).showComponent();
    }

    /**
     * First step of the photo chain; a null result or any error ends the chain silently, otherwise
     * the picked image moves on to turn-and-cut.
     */
    private void openAlbumMultiple() {
        TuAlbumMultipleComponent comp = TuSdkGeeV1.albumMultipleCommponent(SendMoodActivity.this,
                new TuSdkComponent.TuSdkComponentDelegate() {

                    @Override
                    public void onComponentFinished(TuSdkResult result, Error error,
                            TuFragment lastFragment) {
                        TLog.d("onAlbumCommponentReaded: %s | %s", result, error);
                        if (result == null || error != null)
                            return;
                        SendMoodActivity.this.openTuEditTurnAndCut(result, error, lastFragment);
                    }
                });
        // Photos taken with the camera from inside the picker are also saved to the device album.
        comp.componentOption().cameraOption().setSaveToAlbum(true);

        // 不保留中间结果(默认为保留)
        comp.componentOption().cameraOption().setSaveToTemp(false);
        // 完成后自动关闭当前控制器
        comp.setAutoDismissWhenCompleted(true).showComponent();
    }

    /**
     * The status message is shown while filters load; mFilterManagerDelegate reports success once
     * the filter manager is ready.
     */
    private void initTuSDK() {
        TuSdk.messageHub().setStatus(this, R.string.lsq_initing);
        TuSdk.checkFilterManager(mFilterManagerDelegate);
        // 请确保传入有效的Activity
        componentHelper = new TuSdkHelperComponent(this);
    }

    /**
     * Last editing step: it opens from the turn-and-cut fragment when one is given, else from the
     * helper's activity, and its result goes to the delegate field, which calls setImgValue.
     */
    private void openEditMultiple(TuSdkResult result, Error error, TuFragment lastFragment) {
        if (result == null || error != null)
            return;

        if (lastFragment == null) {
            component = TuSdkGeeV1.editMultipleCommponent(componentHelper.activity(), delegate);
        } else {
            component = TuSdkGeeV1.editMultipleCommponent(lastFragment, delegate);
        }

        component.componentOption().editSkinOption().setSaveToAlbum(true);
        // 不保留中间结果(默认为保留)
        component.componentOption().editSkinOption().setSaveToTemp(false);
        // 设置需要禁用的组件
        component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeVignette);
        component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeAperture);
        component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeSharpness);
        component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeAdjust);
        component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeCuter);

        // Image, record info and temp file are all taken from the previous step's result, so the
        // edit continues on the cropped image.
        component.setImage(result.image).setImageSqlInfo(result.imageSqlInfo)
                .setTempFilePath(result.imageFile).setAutoDismissWhenCompleted(true);
        component.showComponent();
    }

    /**
     * With isFirst true (the default load) only the icon is shown and the label text is left
     * unchanged; the label is set only after an explicit choice.
     */
    private void setData(Moods m, boolean isFirst) {
        Net.displayImage(m.getMoodIcon(), mood_brow, R.drawable.img_mood_brow);
        if (!isFirst)
            name_mood.setText(m.getMoodLabel());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; for the chooser's request the returned mood is
        // read from the extra keyed "Mood" and replaces the shared mood.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ChoseMoodActivity.RESULT_CODE:

                    mMoods = (Moods) data.getSerializableExtra("Mood");
                    isCheckedMood = true;
                    setData(mMoods, false);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 记录心情 {@link #mMoods}
     * 
     * @param mMoods
     */
    private void sendMoodRecord(Moods mMoods) {
        // The parameter shadows the static field, yet the success path puts the static
        // SendMoodActivity.mMoods into the result; both callers here pass that same static object.
        String url = SystemConfig.BASEURL + "/user/moodRecord";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getUserId(context));
        params.put("moodId", mMoods.getId());
        params.put("moodPic", mMoods.getMoodIcon());
        params.put("content", mMoods.getContent());
        // extraScore is taken from the mood's step score.
        params.put("extraScore", mMoods.getStepScore());// 额外给定的积分

        Net.with(this).fetch(url, params, new TypeToken<QjResult<MoodDetail>>() {},
                new QJNetUICallback<QjResult<MoodDetail>>(this) {
                    @Override
                    public void onSuccess(QjResult<MoodDetail> result, String url) {
                        super.onSuccess(result, url);

                        MoodDetail moodDetail = result.getResults();
                        if (moodDetail != null) {
                            // Color, level and icon from the server are saved for the current
                            // account; the color is written again below from
                            // SystemConfig.moodColors keyed by mood name, so that lookup's value
                            // is the one kept.
                            QJAccountUtil.setCurrentMoodColor(context,
                                    moodDetail.getMood_color());
                            QJAccountUtil.setCurrentMoodLevel(context,
                                    moodDetail.getMood_level());
                            QJAccountUtil.setCurrentMoodIcon(context,
                                    moodDetail.getMoodIcon());

                            // The caller receives the submitted mood under the key "Moods" with
                            // RESULT_OK before the activity finishes.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Moods", SendMoodActivity.mMoods);
                            intent.putExtras(bundle);
                            SendMoodActivity.this.setResult(RESULT_OK, intent);

                            QJAccountUtil.setCurrentMoodColor(context, SystemConfig.moodColors
                                    .get(moodDetail.getMoodName()));
                            ToastUtil.showToast(context, "记录成功...");
                            submitBtn.setEnabled(true);
                            submitBtn.setText("确定");

                            SendMoodActivity.this.finish();

                        } else {
                            // With no result data the button is restored and the activity stays
                            // open for another try.
                            submitBtn.setEnabled(true);
                            submitBtn.setText("确定");
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<MoodDetail> result) {
                        // Only defers to the base callback; no extra handling here.
                        super.onCompleted(e, result);

                    }

                    @Override
                    public void onError(Exception e, QjResult<MoodDetail> result) {
                        // A network error shows a toast and restores the button; the mood and
                        // imagePath are kept for a retry.
                        super.onError(e, result);
                        ToastUtil.showToast(context, "网络出错啦！");
                        submitBtn.setEnabled(true);
                        submitBtn.setText("确定");
                    }

                });

    }

    /**
     * 加载默认的mMoods
     */
    private void loadDefaultMood() {
        // Runs once from initView; since the reply can arrive after the user has chosen a mood,
        // the isCheckedMood check below keeps the user's choice.
        String url = SystemConfig.BASEURL + "/user/loadDefaultMood";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getUserId(context));
        Net.with(this).fetch(url, params, new TypeToken<QjResult<Moods>>() {},
                new QJNetUICallback<QjResult<Moods>>(this) {

                    @Override
                    public void onSuccess(QjResult<Moods> result, String url) {
                        super.onSuccess(result, url);
                        if (!isCheckedMood && result.getResults() != null) {
                            mMoods = result.getResults();

                            setData(mMoods, true);
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<Moods> result) {
                        super.onCompleted(e, result);
                    }

                    @Override
                    public void onError(Exception e, QjResult<Moods> result) {
                        super.onError(e, result);
                        ToastUtil.showToast(context, "网络出错啦！");
                    }
                });
    }

    /**
     * Created in initTuSDK; supplies the activity used as the multi-edit component's parent when
     * no fragment is passed.
     */
    public TuSdkHelperComponent componentHelper;

    /**
     * Receives the multi-edit component's result; a null result or any error leaves the current
     * photo state unchanged, otherwise the edited image is shown.
     */
    TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
        @Override
        public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
            TLog.d("onEditAdvancedComponentReaded: %s | %s", result, error);
            if (result == null || error != null)
                return;
            Log.e("onComponentFinished", String.valueOf(result.imageFile));
            setImgValue(result);
        }
    };

    /**
     * Called when TuSdk's filter manager has finished loading; it replaces the loading status with
     * a success message.
     */
    FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {

        @Override
        public void onFilterManagerInited(FilterManager manager) {
            TuSdk.messageHub().showSuccess(SendMoodActivity.this, R.string.lsq_inited);
        }
    };

    /**
     * 打开图片裁剪和翻转
     */
    private void openTuEditTurnAndCut(TuSdkResult result, Error error, TuFragment lastFragment) {
        // 创建默认配置项
        TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();
        // 启用滤镜
        option.setEnableFilters(true);
        // 自动选择上一次使用的滤镜
        option.setEnableFiltersHistory(true);
        // 启用在线滤镜
        option.setEnableOnlineFilter(true);
        // 显示滤镜字幕
        option.setDisplayFiltersSubtitles(true);
        // 最大输出大小
        option.setCutSize(new TuSdkSize(768, 640));
        // 自动移除临时文件
        option.setAutoRemoveTemp(true);

        // Only the image record info is handed over, so the editor works from the picked image's
        // record; setting this activity as delegate makes onTuEditTurnAndCutFragmentEdited
        // continue the chain.
        TuEditTurnAndCutFragment controller = option.fragment();
        // 设置图片编辑数据
        controller.setImageSqlInfo(result.imageSqlInfo);

        // 添加处理委托
        controller.setDelegate(this);
        presentModalNavigationActivity(controller);
    }

    /**
     * Passes this fragment as lastFragment, so the multi-edit component opens on top of it, with
     * the error fixed to null.
     */
    @Override
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
        openEditMultiple(result, null, fragment);
        TLog.d("onTuEditTurnAndCutFragmentEdited: %s", result);
    }

    /**
     * Logs the async edit result and returns false.
     */
    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment,
            TuSdkResult result) {
        TLog.d("onTuEditTurnAndCutFragmentEditedAsync: %s", result);
        return false;
    }

    /**
     * Errors are only logged; no UI state or submit-button state is changed.
     */
    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {
        TLog.d("onComponentError: fragment - %s, result - %s, error - %s", fragment, result, error);
    }
}
