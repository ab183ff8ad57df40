/*
 * Shows one photo in a zoomable PhotoView. The photo is loaded from IMAGE_URL through
 * Net.displayImage while a progress bar is shown, or, when no URL is given, decoded from the local
 * file at IMAGE_PATH. Long-pressing the photo opens a save popup. Saving downloads imageUrl, so it
 * does anything only for photos that came from a URL.
 */
package me.melmedex.mobi.moudle.photo_relative.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.koushikdutta.ion.Ion;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

import uk.co.senab.photoview.PhotoView;

public class PhotoSingleActivity extends QjActivity {


    /**
     * Intent extra keys; a non-empty IMAGE_URL takes precedence, and IMAGE_PATH is read only when
     * the URL is empty.
     */
    public static String IMAGE_URL = "IMAGE_URL";
    public static String IMAGE_PATH = "IMAGE_PATH";
    private ProgressBar mProgressBar;
    String imageUrl="";
    String imagePath="";
    /**
     * Created on the first long press and reused after that.
     */
    PopupWindow popupWindow;

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        changeActionLeftText("返回");
        setActionTitle("照片详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photosingle);
        // Only the image-loading listener below changes this progress bar; the local-file branch
        // never touches it.
        mProgressBar = (ProgressBar) findViewById(R.id.photo_progress);
        imageUrl = getIntent().getStringExtra(IMAGE_URL);
        imagePath = getIntent().getStringExtra(IMAGE_PATH);
        PhotoView iv= (PhotoView) findViewById(R.id.photo_im);
        // Returning true consumes the long press, so no ordinary click follows it.
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (popupWindow == null) {
                    initPopupWindow(v);
                }
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                return true;
            }
        });
        if (!StringUtils.isEmpty(imageUrl)) {
            // loading100 serves as the placeholder while loading. Every end state (failed,
            // complete, cancelled) hides the progress bar, so it never stays visible once loading
            // stops.
            Net.displayImage(imageUrl, iv, R.drawable.loading100, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }else{
            try {
                // The whole file is decoded at full size in one go. If the data cannot be decoded,
                // decodeStream returns null and the view is left without an image.
                FileInputStream fis = new FileInputStream(imagePath);
                Bitmap bitmap  = BitmapFactory.decodeStream(fis);
                iv.setImageBitmap(bitmap);
                fis.close();

            } catch (FileNotFoundException e) {
                // A missing file is only logged, and the screen shows no photo.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng page timer is opened here and closed in onPause under the same name.
        MobclickAgent.onPageStart("PhotoSingleActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhotoSingleActivity");
        MobclickAgent.onPause(this);
    }
    private void initPopupWindow(View v) {

        // Same popup layout as the multi-photo screen, with cancel and save buttons.
        View view = LayoutInflater.from(this).inflate(
                R.layout.photo_save_pop, null);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button save_btn = (Button) view.findViewById(R.id.save_btn);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击外面消失
        popupWindow.setOutsideTouchable(true);
        // Focusable lets the popup receive key events such as back while shown.
        popupWindow.setFocusable(true);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photos opened from IMAGE_PATH have an empty imageUrl, so tapping save does
                // nothing for them.
                if (!TextUtils.isEmpty(imageUrl)) {
                    File dir = new File(SystemConfig.MSG_IMAGE_LOCALPATH);
                    // The file name is the URL text after its last slash, joined to
                    // MSG_IMAGE_LOCALPATH with no separator inserted.
                    File file = new File(SystemConfig.MSG_IMAGE_LOCALPATH
                            + imageUrl.substring(imageUrl.lastIndexOf("/") + 1));
                    // The folder must exist before createNewFile, which fails when the parent is
                    // missing.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The loading dialog covers the asynchronous download and is dismissed in the
                    // callback whatever the outcome.
                    LoadingDialog.getInstance(PhotoSingleActivity.this).show("正在保存照片...");
                    Ion.with(PhotoSingleActivity.this).load(imageUrl)
                            .write(file).setCallback(new com.koushikdutta.async.future.FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e,
                                                File result) {
                            LoadingDialog.getInstance(PhotoSingleActivity.this).dismiss();
                            if (result != null) {
                                // A non-null result counts as success; ".jpg" is appended to the
                                // file name, and the toast shows that new path.
                                result.renameTo(new File(result.getAbsoluteFile()
                                        + ".jpg"));
                                ToastUtil.showToast(PhotoSingleActivity.this,
                                        "图片保存成功："
                                                + result.getAbsolutePath() + ".jpg");
                            } else {
                                ToastUtil.showToast(PhotoSingleActivity.this, "图片保存失败，请重试。");
                            }
                        }
                    });
                    // The popup closes immediately after the download starts instead of when it
                    // completes.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });

    }
}
