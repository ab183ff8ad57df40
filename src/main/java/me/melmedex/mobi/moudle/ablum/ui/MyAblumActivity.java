/*
 * Shows a grid of one user's photos, loaded from the server each time the screen resumes. The user
 * is either the current account or another user whose id arrives in the intent. onCreate picks the
 * case from the ISCUUSER extra, then sets the title and userId; in the own-album case it also adds
 * a plus button that opens the picture picker. After that it creates the adapter and the
 * listeners. onResume calls loadData, which sends the id to the photo endpoint and either refills
 * the adapter or swaps the grid for a placeholder image. Tapping a tile opens a full-screen
 * viewer: the own-album viewer gets the photo list itself, the other viewer gets a comma-joined
 * string of URLs.
 */
package me.melmedex.mobi.moudle.ablum.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.ablum.adapter.AblumGridAdapter;
import me.melmedex.mobi.moudle.ablum.bean.QJPhoto;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoMultiActivity;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoMultiForUserActivity;
import me.melmedex.mobi.moudle.takepic.ui.ImageGridActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class MyAblumActivity extends QjActivity {
    /**
     * Intent extra key; when true, the screen shows the current account's album and offers the add
     * button.
     */
    public static final String IS_CUUSER = "ISCUUSER";
    /**
     * Intent extra key for the album owner's id, read only when IS_CUUSER is false.
     */
    public static final String USERID = "USERID";


    @InjectView(R.id.ablum_container)
    GridView ablum_container;
    @InjectView(R.id.ablum_prv)
    PullToRefreshView ablum_prv;

    AblumGridAdapter adapter;
    @InjectView(R.id.null_image)
    ImageView null_image;
    private boolean isCuuser = false;
    private Context context;
    /**
     * List from the last successful load with results; the own-album tap handler passes it whole
     * to the viewer, so it is null before such a load.
     */
    List<QJPhoto> qjPhotos;

    /**
     * Album owner id passed to loadData on every resume; loadData treats 0 and -1 as invalid.
     */
    int userId = 0;


    @Override
    protected void initActionBar() {
        enableActionBackBtn(); //允许显示返回按钮
        changeActionLeftText("返回");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle b =  getIntent().getExtras();

        // The null check makes an intent without extras fall back to the other-user case.
        isCuuser = b != null && b.getBoolean(IS_CUUSER, false);


        context = this;
        setContentView(R.layout.myablum_activity_layout);
        ButterKnife.inject(this);



        if (getIntent().getExtras() != null)
            isCuuser = getIntent().getExtras().getBoolean("ISCUUSER");
        if (isCuuser) {
            setActionRightBtn(R.drawable.near_activity_plus, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    // Passes the picker a value of 9 under the "max" key.
                    intent.putExtra("max", 9);
                    startActivity(intent);
                }
            });
            setActionTitle("我的相册");
            // Integer.valueOf throws NumberFormatException if the stored id is not numeric; the id
            // is read only here, so it stays fixed for this activity instance.
            userId = Integer.valueOf(QJAccountUtil.getUserId(context));
        }else{
            setActionTitle("TA的相册");
            // With no extras, or no USERID extra, the id becomes -1, which makes loadData show a
            // toast and close the screen.
            userId = b != null ? b.getInt(USERID, -1) : -1;
        }


        init();
        initEvent();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyAblumActivity"); //统计页面
        MobclickAgent.onResume(this);

        // Loading on every resume means that coming back from another screen, such as the picker,
        // fetches the list again.
        loadData(userId);
    }

    /**
     * The adapter is attached before the first load, so loadData's callback can clear and fill it
     * directly.
     */
    private void init() {
        adapter = new AblumGridAdapter(this);
        ablum_container.setAdapter(adapter);
    }

    private void initEvent() {

        // Both pull handlers only end the refresh animation at once; neither requests data, so
        // pulling does not reload the album.
        ablum_prv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {

                ablum_prv.onFooterRefreshComplete();

            }
        });
        ablum_prv.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {

                ablum_prv.onHeaderRefreshComplete();
            }
        });

        ablum_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                if (isCuuser) {
                    Intent intent = new Intent(context, PhotoMultiForUserActivity.class);
                    // The list from the last load is sent as a Serializable extra, and position
                    // indexes into it because the adapter was filled from that same list in the
                    // same order.
                    intent.putExtra(PhotoMultiForUserActivity.IMAGES, (Serializable) qjPhotos);
                    intent.putExtra(PhotoMultiForUserActivity.IMAGE_NOWID, position);
                    startActivity(intent);
                } else {
                    // Builds a comma-joined string of every adapter item's photo with no trailing
                    // comma; for example, items a, b and c give "a,b,c".
                    StringBuffer photoUrls = new StringBuffer();

                    for (int j = 0; j < adapter.getCount(); j++) {
                        if (j == adapter.getCount() - 1) {
                            photoUrls.append(adapter.getItem(j).getPhoto());
                        } else {
                            photoUrls.append(adapter.getItem(j).getPhoto() + ",");
                        }
                    }
                    Bundle b = new Bundle();
                    b.putInt(PhotoMultiActivity.IMAGE_NOWID, position);
                    b.putString(PhotoMultiActivity.IMAGE_URLS, photoUrls.toString());
                    IntentHelper.getInstance(context).gotoActivity(PhotoMultiActivity.class, b);
                }
            }
        });

    }


    /**
     * 加载数据
     */
    private void loadData(int userId) {


        // An id of 0 is handled as no login: a toast is shown, LoginActivity opens and this screen
        // closes, and the return skips the request.
        if (userId == 0) {
            ToastUtil.showToast(context, "无效用户，请登录");
            IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
            finish();
            return;
        }
        // An id of -1 means no owner id was passed, so the screen only shows a toast and closes.
        if(-1 == userId){
            ToastUtil.showToast(context, "无效用户");
            finish();
            return;
        }
        HashMap<String, Object> maps = new HashMap<>();
        // The id travels as the "userid" parameter; the TypeToken tells Net to parse the reply as
        // a QjResult wrapping a list of QJPhoto.
        maps.put("userid", userId);


        Net.with(context).fetch(SystemConfig.BASEURL + "/user/loadPhotos", maps, new TypeToken<QjResult<List<QJPhoto>>>() {
        }, new QJNetUICallback<QjResult<List<QJPhoto>>>(context) {
            @Override
            public void onSuccess(QjResult<List<QJPhoto>> result) {
                // An empty result hides the grid and shows a placeholder, with a different picture
                // for the own album than for another user's album.
                if (isResultEmpty(result)) {
                    if (isCuuser) {
                        ablum_container.setVisibility(View.GONE);
                        null_image.setImageResource(R.drawable.null_photo);
                        null_image.setVisibility(View.VISIBLE);
                    }else{
                        ablum_container.setVisibility(View.GONE);
                        null_image.setImageResource(R.drawable.data_null);
                        null_image.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A non-empty result shows the grid and hides the placeholder; the adapter is
                    // cleared before it is refilled, so each resume replaces the tiles instead of
                    // appending to them.
                    ablum_container.setVisibility(View.VISIBLE);
                    null_image.setVisibility(View.GONE);
                    //清空适配器，注意处理空判断


                        if (adapter != null && adapter.getCount() > 0) {
                            //刷新操作
                            adapter.clear();

                        }

                    if (result.getResults() != null) {
                        qjPhotos = (result.getResults());
                        for (QJPhoto photo : qjPhotos) {
                            adapter.add(photo);

                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(Exception e, QjResult<List<QJPhoto>> result) {
                // The shared callback's error handling runs first; then the grid is replaced by a
                // third placeholder picture.
                super.onError(e, result);
                ablum_container.setVisibility(View.GONE);
                null_image.setImageResource(R.drawable.common_no_data_bg);
                null_image.setVisibility(View.VISIBLE);
            }
        });
    }



    @Override
    public void onPause()
    {
        super.onPause();
        // Closes the Umeng page and session tracking opened in onResume.
        MobclickAgent.onPageEnd(TAG); //统计页面
        MobclickAgent.onPause(this);

    }

}
