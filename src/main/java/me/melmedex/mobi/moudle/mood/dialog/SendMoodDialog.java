/*
 * Screen for recording the user's current mood. On open it fetches a default mood from the server;
 * ChoseMoodActivity can replace it, with the pick held in the static mMoods and flagged by
 * isCheckedMood. An optional picture goes through a chain of TuSdk screens: multi-album pick, then
 * turn-and-cut, then the multi-edit component, whose delegate stores imagePath and shows a
 * preview. On submit, the text and seek-bar score are copied into mMoods. The picture, if any, is
 * uploaded through QiniuHelper, and then the record is posted. A successful post stores the
 * returned color, level and icon through QJAccountUtil and finishes with RESULT_OK.
 */
package me.melmedex.mobi.moudle.mood.dialog;

import android.app.Activity;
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
import android.widget.SeekBar;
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
import me.melmedex.mobi.moudle.mood.ui.ChoseMoodActivity;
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
 * Runs as a TuSdk fragment activity so it can present TuSdk components. It is its own turn-and-cut
 * delegate, which hands edited pictures on to the multi-edit component.
 */
public class SendMoodDialog extends TuFragmentActivity implements View.OnClickListener, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate{

	public final static int RESULT_CODE = 10087; 
	ImageView img_close_blue;
	ImageView mood_brow;
	TextView name_mood;
	RelativeLayout layout_mood_img;
	ImageView mood_img;
	ImageView img_camera;
	ImageView img_close_red;
	TextView textView8;
	EditText mood_content;
	Context context;
	SeekBar seekBar;
	Button submitBtn;
	/**
	 * Set true only when ChoseMoodActivity returns a mood. Submit refuses to proceed without it,
	 * and the default-mood response skips overwriting the pick once it is set.
	 */
	private boolean isCheckedMood = false;

	/**
	 * Static, so one value is shared by every instance of this screen. It holds whichever mood
	 * will be sent: the server default first, then any user pick.
	 */
	public static Moods mMoods = null;
	@Override
	protected void initView() {
		super.initView();
		// Views must be bound before loadDefaultMood, because its success callback writes to
		// mood_brow, textView8 and seekBar through setData.
		setContentView(R.layout.send_mood_dialog1);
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
		img_close_red.setVisibility(View.INVISIBLE);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		// Provisional range only; setData later replaces the maximum with the mood's step score.
		seekBar.setMax(120);
		mood_content = (EditText) findViewById(R.id.mood_content);
		textView8 = (TextView) findViewById(R.id.textView8);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		submitBtn.setOnClickListener(this);
		layout_mood_img.setBackgroundResource(R.drawable.mood_bg_checked_n);
		
		
	}
	
	/**
	 * Validates, then dispatches the submit. The mood must be chosen and the text non-empty;
	 * otherwise a toast explains and nothing is sent.
	 */
	private void initMood() {
		if (mMoods == null | !isCheckedMood) {
			ToastUtil.showToast(context, "请选择一种心情");
		} else {
			String content = mood_content.getText().toString();
			if ("".equals(content) | content == null) {
				ToastUtil.showToast(context, "请描述你此刻的心情");
			} else {
				mMoods.setContent(content);
				// The seek-bar position becomes the step score that sendMoodRecord posts as
				// extraScore.
				mMoods.setStepScore(seekBar.getProgress());
				// The button is restored when the record succeeds, or when the upload or the
				// record request fails.
				submitBtn.setEnabled(false);
				submitBtn.setText("心情记录中...");
				LoadingDialog.getInstance(this).show("心情记录中...");
				// With no picture, the icon is set to an empty string and the record is posted at
				// once. With a picture, the upload callback posts the record after the URL is
				// known.
				if(imagePath == null){
					mMoods.setMoodIcon("");
					sendMoodRecord(mMoods);
				}else{
					updateImg(imagePath);
				}
			}
			

		}
		
		
		
	}
	
	/**
	 * Uploads the edited file. On success the returned URL becomes the mood icon before the record
	 * is posted; on failure the loading dialog is dismissed and the button restored.
	 */
	private void updateImg(String filePath) {
		List<File> list = new ArrayList<File>();
		list.add(new File(filePath));
		QiniuHelper.getInstance().uploadImageFile(this, new File(filePath), new QiniuHelper.OnUploadListener() {

			/**
			 * 图片上传成功回调
			 * @param iconUrl
			 */
			@Override
			public void onSuccess(String iconUrl) {
				mMoods.setMoodIcon(iconUrl);
				sendMoodRecord(mMoods);
			}

			@Override
			public void onFailed(Exception e) {
				ToastUtil.showToast(context, "上传照片失败...");
				LoadingDialog.getInstance(context).dismiss();
				submitBtn.setEnabled(true);
				submitBtn.setText("确定");
			}

		});
		
	}
	
	/**
	 * Routes each tappable view: picture area to the album, submit to validation, blue close to
	 * finish, red close to clear the picture, mood name to the mood chooser.
	 */
	@Override
	public void onClick(View v) {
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
	 * Returns the picture area to its empty state: hides the preview and red close button and
	 * shows the mood icon again.
	 */
	private void clearCustomMood() {
		img_close_red.setVisibility(View.INVISIBLE);
		// Clearing imagePath means the next submit sends no picture.
		mood_img.setImageResource(R.color.transparent);
		mood_img.setVisibility(View.INVISIBLE);
		mood_brow.setVisibility(View.VISIBLE);
		imagePath = null;
	}
	private void checkedBrow() {
		Intent intent = new Intent(context, ChoseMoodActivity.class);
		// The request code must match the case in onActivityResult.
		startActivityForResult(intent, ChoseMoodActivity.RESULT_CODE);
	
	}
	
	/**
	 * Called by the multi-edit delegate with a non-null result. A path from imageSqlInfo replaces
	 * imagePath and reveals the red clear button; the file at imagePath is then decoded into the
	 * preview, hiding the mood icon.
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
	
	/**
	 * Holds the most recent multi-edit component built by openEditMultiple.
	 */
	TuEditMultipleComponent component = null;
	/**
	 * Path of the edited picture to upload; null means the record is sent without a picture.
	 */
	String imagePath = null;
	private void checkedImg() {
		openAlbumMultiple();
	}
	
	// 打开相册组件 - 单选
    private void openAlbum()
    {
        // 构建组件类型
        TuSdkGeeV1.albumCommponent(this, new TuSdkComponent.TuSdkComponentDelegate()
        {
            // Hands the album result straight to the multi-edit step, which itself returns when
            // the result is null or carries an error.
            @Override
            public void onComponentFinished(TuSdkResult result, Error error,
                    TuFragment lastFragment)
            {
                openEditMultiple(result, error, lastFragment);
            }
        }).showComponent();
    }
	
	/**
	 * Opens the multi-album picker. Its camera saves shots to the system album rather than a temp
	 * store, and the picker dismisses itself once done.
	 */
	private void openAlbumMultiple()
    {
        TuAlbumMultipleComponent component = TuSdkGeeV1.albumMultipleCommponent(this, new TuSdkComponent.TuSdkComponentDelegate()
        {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error,
                    TuFragment lastFragment)
            {
                TLog.d("onAlbumCommponentReaded: %s | %s", result, error);
                // A cancelled or failed pick ends the chain here, leaving any current picture
                // untouched.
                if (result == null || error != null)
                {
                    return;
                }
            	openTuEditTurnAndCut(result, error, lastFragment);
            }
        });
        component.componentOption().cameraOption().setSaveToAlbum(true);
        component.componentOption().cameraOption().setSaveToTemp(false);
        component.setAutoDismissWhenCompleted(true).showComponent();
    }
	
	public TuSdkHelperComponent componentHelper ;
	/**
	 * Shows an initializing status until the filter manager reports ready through
	 * mFilterManagerDelegate. componentHelper supplies the activity when openEditMultiple has no
	 * previous fragment.
	 */
	private void initTuSDK() {
		TuSdk.messageHub().setStatus(this, R.string.lsq_initing);

        TuSdk.checkFilterManager(mFilterManagerDelegate);
        componentHelper = new TuSdkHelperComponent(this);
        
	}
	
	// 打开美化编辑 - 组件
    private void openEditMultiple(TuSdkResult result, Error error,
            TuFragment lastFragment)
    {
        // Builds and shows the multi-edit component on the picked image. Several edit modules are
        // switched off, and the finished image arrives in the delegate field below.
        if (result == null || error != null)
        {
            return;
        }

        // Without a previous fragment the component is created from componentHelper's activity;
        // otherwise it is created from the fragment that produced the image.
        if (lastFragment == null)
        {
        	this.component = TuSdkGeeV1.editMultipleCommponent(componentHelper.activity(),delegate);

        }
        else
        {
        	this.component = TuSdkGeeV1.editMultipleCommponent(lastFragment,delegate);
        }
        // 是否保存到系统相册
        this.component.componentOption().editSkinOption().setSaveToAlbum(true);
        // 是否使用临时方式(内存)保存组件
        this.component.componentOption().editSkinOption().setSaveToTemp(false);
        // 是否禁用淡化编辑模块
        this.component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeVignette);
        // 是否禁用光圈编辑模块
        this.component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeAperture);
        // 是否禁用锐化编辑模块
        this.component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeSharpness);
        // 是否禁用调整编辑模块
        this.component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeAdjust);
        // 是否禁用裁剪编辑模块
        this.component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeCuter);
        // 设置需要编辑的图片
        this.component.setImage(result.image).setImageSqlInfo(result.imageSqlInfo)
                .setTempFilePath(result.imageFile).setAutoDismissWhenCompleted(true);
        // 得到的图片结果已经保存在TuSdkResult中 delegate
        this.component.showComponent();

    }
    
    // TuSdk 滤镜管理器初始化代理方法
  		FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate()
  		{
  			// Replaces the initializing status shown by initTuSDK with a success message.
  			public void onFilterManagerInited(FilterManager manager)
  			{
  				TuSdk.messageHub().showSuccess(SendMoodDialog.this, R.string.lsq_inited);
  			}
  		};
  	
  	/**
  	 * Last step of the picture chain: a non-null, error-free result is passed to setImgValue to
  	 * become the picture to upload.
  	 */
  	TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate()
  	{
  		public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment)
  		{
  			TLog.d("onEditAdvancedComponentReaded: %s | %s", result, error);
  			if (result == null || error != null)
  			{
  				return;
  			}
  			Log.e("onComponentFinished", String.valueOf(result.imageFile));
  			setImgValue(result);
  		}
  	};
    
	/**
	 * Shows the mood's icon, with a placeholder while it loads, and its step label. The seek bar's
	 * range becomes 0 to the step score: a score of 10 gives a 0–10 range starting at 0. The name
	 * label changes only for a user-picked mood, not for the default.
	 */
	private void setData(final Moods m, boolean isDefault){
        Net.displayImage(m.getMoodIcon(), mood_brow,R.drawable.img_mood_brow);
        textView8.setText(m.getStepLabel());
        seekBar.setMax(m.getStepScore());
        seekBar.setProgress(0);
        if(!isDefault){
        	name_mood.setText(m.getMoodLabel());
        }
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the chooser changes the mood; a cancel keeps the previous one.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case ChoseMoodActivity.RESULT_CODE:
				// The chosen mood arrives as the serializable "Mood" extra, and its setData call
				// resets the seek bar to 0.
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
     * Posts the record with user id, mood id, picture URL (empty when none), text and extra score.
     * A non-null result updates stored mood state and closes the screen with the mood attached.
     */
    private void sendMoodRecord(Moods mood){
    	String url = SystemConfig.BASEURL +"/user/moodRecord";
    	Map<String,Object> map = new HashMap<String,Object>();
    	map.put("userid", QJAccountUtil.getUserId(context));
    	map.put("moodId", mood.getId());
    	map.put("moodPic", mood.getMoodIcon());
    	map.put("content", mood.getContent());
    	map.put("extraScore", mood.getStepScore());
    	Net.with(this).fetch(url, map,new TypeToken<QjResult<MoodDetail>>(){},
                new QJNetUICallback<QjResult<MoodDetail>>(this){
            @Override
            public void onSuccess(QjResult<MoodDetail> result, String url) {
                super.onSuccess(result, url);
                MoodDetail moodDetail = result.getResults();
                // When results are null the button is restored and the screen stays open.
                if(moodDetail != null){
                	// These values are stored through QJAccountUtil after this screen closes.
                	QJAccountUtil.setCurrentMoodColor(context, moodDetail.getMood_color());
                	QJAccountUtil.setCurrentMoodLevel(context, moodDetail.getMood_level());
                	
                	QJAccountUtil.setCurrentMoodIcon(context, moodDetail.getMoodIcon());
                	Intent intent=new Intent();
                	Bundle bundle = new Bundle();
                	// The caller receives the submitted mood under the "Moods" key.
                	bundle.putSerializable("Moods", mMoods);
                	intent.putExtras(bundle);
                	setResult(Activity.RESULT_OK, intent);
                	// This second call replaces the color stored above with the one
                	// SystemConfig.moodColors gives for the returned mood name.
                	QJAccountUtil.setCurrentMoodColor(context, SystemConfig.moodColors.get(moodDetail.getMoodName()));
                	ToastUtil.showToast(context, "记录成功...");
                	submitBtn.setEnabled(true);
                	submitBtn.setText("确定");
                	finish();
                }else{
                	submitBtn.setEnabled(true);
                	submitBtn.setText("确定");
                }
            }

            @Override
            public void onCompleted(Exception e, QjResult<MoodDetail> result) {
                super.onCompleted(e, result);
            }

            @Override
            public void onError(Exception e, QjResult<MoodDetail> result) {
                // A network failure shows a toast and re-enables the button so the user can retry.
                super.onError(e, result);
                ToastUtil.showToast(context, "网络出错啦！");
                submitBtn.setEnabled(true);
                submitBtn.setText("确定");
            }
        });
	
    }
    
    
    /**
     * Fetches the user's default mood so the screen has a mood and seek-bar range before the user
     * picks one.
     */
    private void loadDefaultMood(){
    	String url=SystemConfig.BASEURL+"/user/loadDefaultMood";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(context));
        Net.with(this).fetch(url, map, new TypeToken<QjResult<Moods>>() {},
                new QJNetUICallback<QjResult<Moods>>(this) {

                    @Override
                    public void onSuccess(QjResult<Moods> result, String url) {
                        super.onSuccess(result, url);
                        // The response can arrive after the user has already picked a mood;
                        // returning here keeps that pick from being overwritten. An empty result
                        // leaves the screen as laid out.
                        if (isCheckedMood || result.getResults() == null) {
                            return;
                        }
                        mMoods = result.getResults();
                        setData(mMoods, true);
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
     * Opens the turn-and-cut editor in full screen on the album result, with filters (including
     * online ones) enabled and a fixed 768×640 cut size. Edits come back through
     * onTuEditTurnAndCutFragmentEdited.
     */
    private void openTuEditTurnAndCut(TuSdkResult result, Error error,
            TuFragment lastFragment)
    {
        // 实例化编辑 Fragment
        TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();
        // 是否开启滤镜支持
        option.setEnableFilters(true);
        option.setEnableFiltersHistory(true);
        // 是否开启在线滤镜支持
        option.setEnableOnlineFilter(true);
        option.setDisplayFiltersSubtitles(true);
        
        option.setCutSize(new TuSdkSize(768, 640));
        
        option.setAutoRemoveTemp(true);
        
        // 创建组件控制器
        TuEditTurnAndCutFragment fragment = option.fragment();
        // 设置待编辑图片
        fragment.setImageSqlInfo(result.imageSqlInfo);
        // 设置Fragment事件委托
        fragment.setDelegate(this);
        // 显示Fragment的方式: 全屏显示
        presentModalNavigationActivity(fragment);
    }
    
	/**
	 * Passes the cut image on to the multi-edit step with this fragment as its base and no error,
	 * so the early return there is not taken for errors.
	 */
	@Override
	public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result){
		openEditMultiple(result, null, fragment);
		TLog.d("onTuEditTurnAndCutFragmentEdited: %s", result);
	}
	/**
	 * Only logs and returns false.
	 */
	@Override
	public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result){
		TLog.d("onTuEditTurnAndCutFragmentEditedAsync: %s", result);
		return false;
	}
	/**
	 * Only logs the error; the current picture and imagePath stay as they were.
	 */
	@Override
	public void onComponentError(TuFragment fragment, TuSdkResult result,Error error){
		TLog.d("onComponentError: fragment - %s, result - %s, error - %s", fragment, result, error);
	}
	
}
