/*
 * Shows a user's photos in a swipeable pager that opens at the index passed in the intent, with
 * the title showing position and count, e.g. "2/5". Page changes keep qjPhoto, now_image and
 * nowSel pointing at the visible photo. The delete button sends that photo's id to the server. On
 * success it removes the photo from the list, picks a neighbouring photo and rebuilds the pager,
 * or closes the screen when no photo is left. Long-pressing a page opens a popup whose save button
 * downloads now_image into a local folder.
 */
package me.melmedex.mobi.moudle.photo_relative.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;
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
import me.melmedex.mobi.moudle.ablum.bean.QJPhoto;
import me.melmedex.mobi.moudle.loginandregister.LoginPagerAdapter;
import me.melmedex.mobi.moudle.loginandregister.onItemLongCilc;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.view.PagerIndicator;

public class PhotoMultiForUserActivity extends QjActivity {

    /**
     * Intent extra keys: IMAGES carries a serializable List<QJPhoto>, and IMAGE_NOWID carries the
     * zero-based index of the photo to open first.
     */
    public static String IMAGES = "IMAGES";
    public static String IMAGE_NOWID = "IMAGE_NOWID";

    @InjectView(R.id.photos_vp)
    ViewPager photos_vp;
    @InjectView(R.id.photos_pi)
    PagerIndicator photos_pi;

    /**
     * now_image, qjPhoto and nowSel together describe the page on screen; onCreate, onPageSelected
     * and the delete callback update all three, and save and delete read them.
     */
    private String now_image = "";
    LoginPagerAdapter adapter;
    /**
     * Created on the first long press and reused for every later one.
     */
    PopupWindow popupWindow;
    private Context context;
    private List<QJPhoto> qjPhotos;
    private QJPhoto qjPhoto;
    private int nowSel;


    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        changeActionLeftText("返回");
        // The right action button deletes whichever photo is on screen when it is tapped, after
        // confirmation.
        setActionRightBtn(R.drawable.photo_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog();
            }
        });
    }

    private void showDelDialog() {
        // Without a current photo there is nothing to delete, so no dialog is shown.
        if (qjPhoto != null) {
            AlertDialogs.getAlertDialog(this).showAlertDialog("", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("userid", QJAccountUtil.getUserId(context));
                    map.put("photoid", qjPhoto.getId());
                    // Sends the user id and photo id to the deletePhoto endpoint; the local list
                    // changes only inside onSuccess, so the pager is touched only after the server
                    // reports success.
                    Net.with(context).fetch(SystemConfig.BASEURL + "/user/deletePhoto", map, new TypeToken<QjResult<Object>>() {
                            },
                            new QJNetUICallback<QjResult<Object>>(context) {
                                @Override
                                public void onSuccess(QjResult<Object> result) {
                                    // Removes the photo held in qjPhoto, which is the same object
                                    // taken from this list by onCreate, onPageSelected or a
                                    // previous delete.
                                    qjPhotos.remove(qjPhoto);
                                    if (qjPhotos.size() <= 0) {
                                        finish();
                                    } else {
                                        Log.e("qjPhotos_size",qjPhotos.size()+"");
                                        // The index stays the same unless it now falls past the
                                        // end. With 3 photos, deleting nowSel 2 leaves size 2, so
                                        // 2 > 1 and nowSel becomes 1. Deleting nowSel 0 keeps 0,
                                        // which now holds the photo that followed.
                                        nowSel = nowSel>qjPhotos.size()-1?nowSel-1:nowSel;
                                        qjPhoto=qjPhotos.get(nowSel);
                                        now_image = qjPhoto.getPhoto();
                                        Log.e("nowSel",nowSel+"");
                                        // The adapter keeps its own URL list built in
                                        // initViewPager, so the pager is rebuilt from the
                                        // shortened list rather than just refreshed.
                                        initViewPager(qjPhotos, nowSel);
                                        ToastUtil.showToast(context, "删除成功");
                                        setActionTitle(nowSel + 1 + "/" + qjPhotos.size());
                                    }
                                }
                            });
                };
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomulti_activity_layout);
        ButterKnife.inject(this);
        context = this;
        // The list must hold at least one photo and the index must be in range, or the get below
        // throws; getExtras() must also be non-null, so the intent needs extras.
        qjPhotos = (List<QJPhoto>) getIntent()
                .getSerializableExtra(IMAGES);
        // A missing index defaults to 0, the first photo. The title adds 1 because the index is
        // zero-based.
        int nowsel = getIntent().getExtras().getInt(IMAGE_NOWID, 0);
        this.nowSel=nowsel;
        qjPhoto=qjPhotos.get(nowsel);
        now_image = qjPhoto.getPhoto();
        setActionTitle(nowsel + 1 + "/" + qjPhotos.size());
        initViewPager(qjPhotos, nowsel);


    }

    /**
     * Each call makes a fresh adapter from the photo URLs and sets the indicator count to match,
     * so it serves both the first display and the rebuild after a delete.
     */
    private void initViewPager(List<QJPhoto> imageUrls, int nowsel) {
        final List<String> urls = new ArrayList<String>();
        for (QJPhoto photo : imageUrls) {
            urls.add(photo.getPhoto());
        }
        photos_pi.setItemCount(urls.size());
        adapter = new LoginPagerAdapter(urls);
        photos_vp.setAdapter(adapter);
        adapter.setLongClickListener(new onItemLongCilc() {
            @Override
            public void onLongClick(View v, String url) {
                // The popup is built once and reused by later long presses.
                if (popupWindow == null) {
                    initPopupWindow(v);
                }
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        // The page-change listener is attached only after this jump, so onPageSelected does not
        // run for the starting page; the indicator is therefore selected by hand on the next line.
        photos_vp.setCurrentItem(nowsel, false);
        photos_pi.setItemAsSelected(nowsel);
        photos_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                photos_pi.setItemAsSelected(position);
                // urls is the list captured when the pager was built, so its size matches the
                // adapter's page count.
                setActionTitle(String.format("%d/%d", position + 1, urls.size()));
                // position indexes qjPhotos directly, which holds because the adapter's URLs were
                // built from the same list in the same order.
                qjPhoto = qjPhotos.get(position);
                now_image = imageUrls.get(position).getPhoto();
                nowSel = position;
            }


            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng page timer is started here and ended in onPause under the same name, so the
        // two calls stay paired.
        MobclickAgent.onPageStart("PhotoMultiActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhotoMultiActivity");
        MobclickAgent.onPause(this);
    }

    private void initPopupWindow(View v) {

        // The popup layout has cancel and save buttons, looked up below by id.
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
        // Focusable lets the popup take key events such as back while it is shown.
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
                // Reads now_image when tapped, so it saves whichever photo is on screen at that
                // moment.
                if (!TextUtils.isEmpty(now_image)) {
                    File dir = new File(SystemConfig.MSG_IMAGE_LOCALPATH);
                    // The file name is the URL text after its last slash, e.g. ".../photos/a12"
                    // gives "a12". It is appended straight to MSG_IMAGE_LOCALPATH with no
                    // separator inserted.
                    File file = new File(SystemConfig.MSG_IMAGE_LOCALPATH
                            + now_image.substring(now_image.lastIndexOf("/") + 1));
                    // The folder is created before the file, because createNewFile fails when the
                    // parent is missing.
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
                    // The loading dialog is shown before the asynchronous download and dismissed
                    // in the callback, on success and on failure alike.
                    LoadingDialog.getInstance(PhotoMultiForUserActivity.this).show("正在保存照片...");
                    Ion.with(PhotoMultiForUserActivity.this).load(now_image)
                            .write(file).setCallback(new com.koushikdutta.async.future.FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e,
                                                File result) {
                            LoadingDialog.getInstance(PhotoMultiForUserActivity.this).dismiss();
                            if (result != null) {
                                // A non-null result counts as success; the file is renamed with
                                // ".jpg" appended, and the toast shows that new path.
                                result.renameTo(new File(result.getAbsoluteFile()
                                        + ".jpg"));
                                ToastUtil.showToast(PhotoMultiForUserActivity.this,
                                        "图片保存成功："
                                                + result.getAbsolutePath() + ".jpg");
                            } else {
                                ToastUtil.showToast(PhotoMultiForUserActivity.this, "图片保存失败，请重试。");
                            }
                        }
                    });
                    // The popup closes as soon as the download starts, without waiting for it to
                    // finish.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });

    }


}
