/*
 * Shows the splash screen for three seconds and then routes the user onward. On create it fades in
 * a cover image read from the disk cache under the URL saved at start_img. In parallel it fetches
 * the current loading-image URL and the home tab index, saving both to preferences for later
 * launches. After 3000 ms a runnable sends a first-time user to WelcomeActivity, and otherwise to
 * the gesture password screen when a lock password is set or to QJMainActivity; then it finishes
 * this activity. onDestroy cancels that runnable if the splash is left early.
 */
package me.melmedex.mobi;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.gesturepassword.GesturePasswordActivity;
import me.melmedex.mobi.moudle.welcome.ui.WelcomeActivity;
import me.melmedex.mobi.utils.LockUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.utils.RelalayoutViewTool;
import org.rentatra.framework.utils.STextUtils;

public class StartActivity extends Activity {

    /**
     * 启动时加载的view 视图
     */
    private ImageView mWelcomeImageView;
    /**
     * 欢迎页动画
     */
    private Animation animationWel;
    /**
     * Posts the delayed routing runnable; onDestroy removes it.
     */
    private Handler handler;
    private Context context;
    private SharePrefenceUitl sharePrefenceUitl;
    /**
     * URL of the image cached on an earlier launch, compared with the fresh URL in onSuccess to
     * decide what to download.
     */
    private String localPath;
    private int screenWidth;
    /**
     * Receives a changed image while the cached one stays on cover, so the splash picture does not
     * switch this launch.
     */
    private ImageView img_hide;
    private Bitmap bitmap;
    private ImageView cover;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View rootView = LayoutInflater.from(this).inflate(R.layout.start_activity, null);
        RelalayoutViewTool.relayoutViewWithScale(rootView, NCE.WIDTHSCALE);
        setContentView(rootView);
        sharePrefenceUitl =SharePrefenceUitl.getInstance(this);
        mWelcomeImageView = (ImageView) findViewById(R.id.WelcomeImageView);
        cover = (ImageView) findViewById(R.id.conver);
        context = this;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //清除消息通知
        manager.cancel(SystemConfig.MSG_NOTIFICATION_ID);
        handler = new Handler();
        img_hide = (ImageView) findViewById(R.id.img_hide);
        // Concatenating with "" keeps localPath non-null for the equals check in onSuccess, even
        // if get returns null.
        localPath=sharePrefenceUitl.get("start_img")+"";
        bitmap = getLocalBitmap(localPath);
        // With a cached image the cover fades in over 3000 ms, as long as the routing delay.
        if (bitmap != null) {
            cover.setImageBitmap(bitmap);
            startAlpha(3000);
        }
        screenWidth= DensityUtil.getScreenWidth(this);
        getHomePageTabIndex();
        Net.with(this).fetch(SystemConfig.BASEURL + "/com/loadingimage", new HashMap<String, Object>(), new TypeToken<QjResult<HashMap<String,Object>>>() {
        }, new QJNetUICallback<QjResult<HashMap<String,Object>>>(this) {
            @Override
            public void onSuccess(QjResult<HashMap<String, Object>> loadingImageResult) {
                if(!isResultEmpty(loadingImageResult)){
                    // A width parameter equal to the screen width in pixels is appended, e.g. 1080
                    // gives ...?imageView2/0/w/1080. This exact string is saved and becomes the
                    // cache key read on the next launch.
                    String imgPath=loadingImageResult.getResults().get("image")+"?imageView2/0/w/"+ DensityUtil.getScreenWidth(StartActivity.this);
                    sharePrefenceUitl.save("start_img", imgPath);
                    // The condition means no cached bitmap, or the URL changed. Without a bitmap
                    // the new image goes on cover with a 2000 ms fade. With a stale bitmap it
                    // loads into img_hide, and the old picture stays visible.
                    if((bitmap != null&&!localPath.equals(imgPath))||bitmap == null){
                        if(bitmap==null){
                            Net.displayImage(imgPath,cover,R.drawable.welcome_default);
                            startAlpha(2000);
                        }else {
                            Net.displayImage(imgPath,img_hide);
                        }
                    }
                }
            }
            @Override
            public void onCompleted(Exception e, QjResult<HashMap<String,Object>> result) {
                super.onCompleted(e, result);
            }
        });
        // Routing runs 3 s after onCreate whether or not the two requests have finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    String firstInStartPage = STextUtils.getStrWithNoEmpty(SharePrefenceUitl.getInstance(context).get("firstinstartpage"));
                    // firstinstartpage holds "2" once a first launch has saved it below; any other
                    // value counts as a first launch.
                    if(!TextUtils.isEmpty(firstInStartPage) && "2".equals(firstInStartPage)){
                        // The gesture screen is opened, with fromStart set to true, only when the
                        // lock is enabled and a non-empty password is stored.
                        if (LockUtil.getPwdStatus(context) && LockUtil.getPwd(context).length() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("fromStart", true);
                			Intent intent = new Intent(context, GesturePasswordActivity.class);
                			intent.putExtras(bundle);
                			startActivity(intent);
                		}else{
                            startActivity(new Intent(StartActivity.this,QJMainActivity.class));
                        }
                    }else{
                        // The flag is saved before going to the welcome screen, so the next launch
                        // takes the other branch.
                        SharePrefenceUitl.getInstance(context).save("firstinstartpage","2");
                        IntentHelper.getInstance(context).gotoActivity(WelcomeActivity.class);
                    }
                // Finishing in every branch keeps the back button from returning to the splash.
                StartActivity.this.finish();
            }
        },3*1000);


    }

    private void getHomePageTabIndex() {
        Net.with(this).fetch(SystemConfig.BASEURL + "/com/init", new HashMap<String, Object>(), new TypeToken<QjResult<HashMap<String,Integer>>>() {
        }, new QJNetUICallback<QjResult<HashMap<String,Integer>>>(this) {
            @Override
            public void onSuccess(QjResult<HashMap<String, Integer>> result) {
                if(!isResultEmpty(result)){
                    HashMap<String, Integer> map = result.getResults();
                    // Saves focusTab under home_tab_selected; an empty result keeps the value
                    // saved earlier.
                    sharePrefenceUitl.save("home_tab_selected", map.get("focusTab").intValue());
                }
            }

            @Override
            public void onCompleted(Exception e, QjResult<HashMap<String, Integer>> result) {
                super.onCompleted(e, result);
            }
        });
    }

    /**
     * Fades cover from transparent to opaque over time ms; fillAfter keeps it opaque when the
     * animation ends instead of snapping back.
     */
    private void startAlpha(long time) {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(time);//设置动画持续时间
        animation.setStartOffset(0);
        animation.setFillAfter(true);
        cover.setAnimation(animation);
        animation.startNow();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end use a fixed name here, paired with onPause.
        MobclickAgent.onPageStart("StartActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StartActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化lunch view中的内容
     */
    private void initContentData() {
        animationWel = AnimationUtils.loadAnimation(this, R.anim.wave_scale);
        mWelcomeImageView.startAnimation(animationWel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, including the routing runnable, so leaving
        // the splash early does not start a later screen.
        handler.removeCallbacksAndMessages(null);
        // Only the memory cache is cleared; the disk cache stays for getLocalBitmap on the next
        // launch.
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * 从图片磁盘缓存加载本地图片
     */
    public static Bitmap getLocalBitmap(String url) {
        // Returns null when the URL has no disk-cache file or decoding fails. Exceptions are
        // printed and swallowed, so callers only need the null check.
        Bitmap bitmap=null;
        try {
            ImageLoader imageLoader = ImageLoader.getInstance();
            File file=imageLoader.getDiskCache().get(url);
            if(file!=null&&file.exists()){
                FileInputStream fis = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fis);
                fis.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
