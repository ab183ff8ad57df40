/*
 * Shows several images in a swipeable pager with a position indicator and an "n/total" title.
 * Callers pass one comma-separated URL string under IMAGE_URLS and a start index under
 * IMAGE_NOWID. now_image follows the page on screen. A long press opens a bottom popup whose save
 * button downloads now_image with Ion into a local folder, then adds ".jpg" to the file name.
 */
package me.melmedex.mobi.moudle.photo_relative.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.loginandregister.LoginPagerAdapter;
import me.melmedex.mobi.moudle.loginandregister.onItemLongCilc;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.view.PagerIndicator;

public class PhotoMultiActivity extends QjActivity
{
    @InjectView(R.id.photos_vp)
    ViewPager photos_vp;
    @InjectView(R.id.photos_pi)
    PagerIndicator photos_pi;
    /**
     * Intent extra keys, set to their own names in the static block.
     */
    public static String IMAGE_URLS;
    public static String IMAGE_NOWID;
    PopupWindow popupWindow;
    /**
     * Stays empty until a valid index is shown; while it is empty, save does nothing.
     */
    private String now_image;

    public PhotoMultiActivity() {
        this.now_image = "";
    }

    @Override
    protected void initActionBar() {
        this.enableActionBackBtn();
        this.changeActionLeftText("\u8fd4\u56de");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.photomulti_activity_layout);
        ButterKnife.inject(this);
        final String s = this.getIntent().getExtras().getString(PhotoMultiActivity.IMAGE_URLS);
        // Without the extra the viewer opens on the first image.
        final int nowsel = this.getIntent().getExtras().getInt(PhotoMultiActivity.IMAGE_NOWID, 0);
        final String[] imageUrls = s.split(",");
        // Example: "a.png,b.png" with IMAGE_NOWID 1 gives 1 + 1 = 2, so the title is "2/2".
        this.setActionTitle(nowsel + 1 + "/" + imageUrls.length);
        this.initViewPager(imageUrls, nowsel);
    }

    private void initViewPager(final String[] imageUrls, final int nowsel) {
        this.photos_pi.setItemCount(imageUrls.length);
        final LoginPagerAdapter adapter = new LoginPagerAdapter(Arrays.asList(imageUrls));
        adapter.setLongClickListener(new onItemLongCilc() {
            public void onLongClick(final View v, final String url) {
                // The popup is built on the first long press and reused for later ones.
                if (PhotoMultiActivity.this.popupWindow == null) {
                    PhotoMultiActivity.this.initPopupWindow(v);
                }
                if (!PhotoMultiActivity.this.popupWindow.isShowing()) {
                    // The menu appears at the bottom of the window.
                    PhotoMultiActivity.this.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        this.photos_vp.setAdapter(adapter);
        // false skips the scroll animation, so the pager opens directly on nowsel.
        this.photos_vp.setCurrentItem(nowsel, false);
        this.photos_pi.setItemAsSelected(nowsel);
        // An out-of-range start index leaves now_image empty until the user changes page.
        if (nowsel >= 0 && nowsel < imageUrls.length) {
            this.now_image = imageUrls[nowsel];
        }
        this.photos_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            public void onPageSelected(final int position) {
                PhotoMultiActivity.this.photos_pi.setItemAsSelected(position);
                // Keeps the save target in step with the visible page.
                PhotoMultiActivity.this.now_image = imageUrls[position];
                PhotoMultiActivity.this.setActionTitle(String.format("%d/%d", position + 1, imageUrls.length));
            }

            public void onPageScrollStateChanged(final int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PhotoMultiActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhotoMultiActivity");
        MobclickAgent.onPause(this);
    }

    private void initPopupWindow(final View v) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.photo_save_pop, null);
        final Button cancelBtn = (Button)contentView.findViewById(R.id.cancel_btn);
        final Button save_btn = (Button)contentView.findViewById(R.id.save_btn);
        // Full width, with height fitted to the button layout.
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set together with setOutsideTouchable so that touches outside close the
        // popup; focusable lets it receive the back key.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (PhotoMultiActivity.this.popupWindow.isShowing()) {
                    PhotoMultiActivity.this.popupWindow.dismiss();
                }
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (!TextUtils.isEmpty(PhotoMultiActivity.this.now_image)) {
                    final File dir = new File(SystemConfig.MSG_IMAGE_LOCALPATH);
                    // The local name is the URL's text after its last '/'. Example:
                    // ".../img/p1.png" becomes MSG_IMAGE_LOCALPATH + "p1.png".
                    final File file = new File(SystemConfig.MSG_IMAGE_LOCALPATH + PhotoMultiActivity.this.now_image.substring(PhotoMultiActivity.this.now_image.lastIndexOf("/") + 1));
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // A failed create is only logged, and the download is still attempted.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    LoadingDialog.getInstance(PhotoMultiActivity.this).show("\u6b63\u5728\u4fdd\u5b58\u7167\u7247...");
                    // Ion writes the response into file; the callback's result is null when the
                    // download fails.
                    Ion.with(PhotoMultiActivity.this).load(PhotoMultiActivity.this.now_image).write(file).setCallback(new FutureCallback<File>() {
                        public void onCompleted(final Exception e, final File result) {
                            LoadingDialog.getInstance(PhotoMultiActivity.this).dismiss();
                            if (result != null) {
                                // Appends to the full name, so p1.png becomes p1.png.jpg.
                                final File renamed = new File(result.getAbsoluteFile() + ".jpg");
                                // report the path the image actually ends up at
                                final File saved = result.renameTo(renamed) ? renamed : result;
                                ToastUtil.showToast(PhotoMultiActivity.this, "\u56fe\u7247\u4fdd\u5b58\u6210\u529f\uff1a" + saved.getAbsolutePath());
                            }
                            else {
                                ToastUtil.showToast(PhotoMultiActivity.this, "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002");
                            }
                        }
                    });
                    // The popup closes as soon as the download starts, without waiting for it.
                    if (PhotoMultiActivity.this.popupWindow.isShowing()) {
                        PhotoMultiActivity.this.popupWindow.dismiss();
                    }
                }
            }
        });
    }

    static {
        PhotoMultiActivity.IMAGE_URLS = "IMAGE_URLS";
        PhotoMultiActivity.IMAGE_NOWID = "IMAGE_NOWID";
    }
}
