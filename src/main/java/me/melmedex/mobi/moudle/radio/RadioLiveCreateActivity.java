/*
 * Screen for setting up and starting a live room. On creation it injects views and wires
 * listeners, then fetches the user's last live info, which fills the title, banner and category
 * buttons and starts a location lookup. A location fix is turned into a city name by an HTTP
 * geocoder request. Pressing create checks host status and the required inputs, uploads a newly
 * picked banner if there is one, then creates the room, shares its link on the chosen social
 * channel and opens RadioLiveActivity. The fields info, banner, catgId, city, socialId and
 * isBannerUpdated carry state between these asynchronous callbacks.
 */
package me.melmedex.mobi.moudle.radio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.UMengHelper;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.radio.entity.RadioLiveCreateInfo;
import me.melmedex.mobi.utils.PictureUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QiniuHelper;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.FlowRadioGroup;
import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuAvatarComponent;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;

/**
 * 直播创建Activity
 */
public class RadioLiveCreateActivity extends QjActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * ButterKnife.inject in onCreate fills the thirteen fields below. Each needs package
     * visibility and must keep the type the injector casts to.
     */
    @InjectView(R.id.radio_live_create_layout)
    ScrollView radioLiveCreateLayout;

    @InjectView(R.id.radio_live_banner_view)
    ImageView radioLivebannerView;

    @InjectView(R.id.radio_live_catg_group)
    FlowRadioGroup radioLiveCatgGroup;

    @InjectView(R.id.radio_live_title_edit)
    EditText radioLiveTitleEdit;

    @InjectView(R.id.radio_live_location_check)
    CheckBox radioLiveLocationCheck;

    @InjectView(R.id.radio_live_social_group)
    ViewGroup radioLiveSocialGroup;

    @InjectView(R.id.radio_live_social_qq)
    CheckBox radioLiveSocialQQ;

    @InjectView(R.id.radio_live_social_qzone)
    CheckBox radioLiveSocialQZone;

    @InjectView(R.id.radio_live_social_wb)
    CheckBox radioLiveSocialWB;

    @InjectView(R.id.radio_live_social_wx)
    CheckBox radioLiveSocialWX;

    @InjectView(R.id.radio_live_social_wxc)
    CheckBox radioLiveSocialWXC;

    @InjectView(R.id.radio_live_close_btn)
    ImageButton radioLiveCloseBtn;

    @InjectView(R.id.radio_live_create_btn)
    Button radioLiveCreateBtn;

    /**
     * Result of the last-live-info request. It stays null until loadData gets a non-empty result,
     * and both the create button and the share code read it.
     */
    RadioLiveCreateInfo info;
    String userid;
    /**
     * Image bytes of the banner picked through the image component; they are uploaded only while
     * isBannerUpdated is true.
     */
    byte[] bannerData;
    /**
     * True while a newly picked banner has not yet been uploaded; createLiveShow uses it to choose
     * between uploading first and creating the room directly.
     */
    boolean isBannerUpdated = false;
    /**
     * Banner value sent to the server: first the one from the last live info, then the storage key
     * returned by a successful upload.
     */
    String banner;
    /**
     * Id of the chosen category, read from the tag of the checked radio button. While it is empty,
     * creation is refused.
     */
    String catgId;
    String title;
    /**
     * City name from the geocoder, sent as the room location. It stays null if no lookup succeeds.
     */
    String city;

    /**
     * Layout id of the social checkbox the user last clicked while checking it, or 0 after a click
     * unchecks one. checkSocialStatus picks the share channel from it.
     */
    int socialId;
    /**
     * The social checkbox that is checked right now. onCheckedChanged uses it to uncheck the
     * previous box, so at most one stays checked.
     */
    CompoundButton checkedSocialButton;


    @Override
    protected void initActionBar() {

    }

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_live_create);
        // Injection must come before initEvent, which dereferences the injected views. initEvent
        // must in turn run before loadData, so the location listener is in place when the loaded
        // data clicks the location box.
        ButterKnife.inject(this);
        initEvent();
        loadData();
    }

    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        super.onDestroy();
    }

    private void initEvent() {
        radioLiveCatgGroup.setOnCheckedChangeListener(this);

        // Checking the box starts the GPS check and lookup, and unchecking it only resets the
        // label. The setChecked calls in openGPSSettings and getCity also land here, but only when
        // they actually change the state.
        radioLiveLocationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openGPSSettings();
                } else {
                    radioLiveLocationCheck.setText("未开启定位");
                }
            }
        });

        // WXC is the default channel. It is checked before any listener is attached, so
        // onCheckedChanged and onClick never run for it and socialId and checkedSocialButton are
        // set by hand to match.
        radioLiveSocialWXC.setChecked(true);
        socialId = R.id.radio_live_social_wxc;
        checkedSocialButton = radioLiveSocialWXC;

        // These checked-change listeners keep the five social boxes mutually exclusive; the click
        // listeners below record the chosen channel in socialId.
        radioLiveSocialQQ.setOnCheckedChangeListener(this);
        radioLiveSocialQZone.setOnCheckedChangeListener(this);
        radioLiveSocialWB.setOnCheckedChangeListener(this);
        radioLiveSocialWX.setOnCheckedChangeListener(this);
        radioLiveSocialWXC.setOnCheckedChangeListener(this);


        radioLivebannerView.setOnClickListener(this);
        radioLiveSocialQQ.setOnClickListener(this);
        radioLiveSocialQZone.setOnClickListener(this);
        radioLiveSocialWB.setOnClickListener(this);
        radioLiveSocialWX.setOnClickListener(this);
        radioLiveSocialWXC.setOnClickListener(this);
        radioLiveCreateBtn.setOnClickListener(this);
        radioLiveCloseBtn.setOnClickListener(this);

    }

    private void loadData() {
        String url = SystemConfig.BASEURL + "/multimedia/getLastLiveInfo";

        Map<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(this));

        Net.with(this).fetch(url, params, new TypeToken<QjResult<RadioLiveCreateInfo>>() {
        }, new QJNetUICallback<QjResult<RadioLiveCreateInfo>>(this) {
            @Override
            public void onSuccess(QjResult<RadioLiveCreateInfo> result) {
                // Only a non-empty result fills the form and makes the layout visible; otherwise
                // info stays null.
                if (!isResultEmpty(result)) {
                    info = result.getResults();
                    radioLiveCreateLayout.setVisibility(View.VISIBLE);
                    radioLiveTitleEdit.setText(info.getTitle());
                    Net.displayImage(info.getBanner(), radioLivebannerView, R.drawable.radio_live_default_img);
                    banner = info.getBanner();

                    fetchRadioLiveCatgRadios(info.getCatgs(),info.getCatgId());
                    // performClick toggles the location box. If the box starts unchecked, this
                    // checks it, runs its listener and so starts the GPS check without user input.
                    radioLiveLocationCheck.performClick();

                }
            }

            @Override
            public void onError(Exception e, QjResult<RadioLiveCreateInfo> result) {
                super.onError(e, result);
            }
        });
    }

    /**
     * Adds one radio button per category to the flow group and tags each with its category id, so
     * the group listener can map a checked button back to catgId. The button whose id equals the
     * given catgId is prechecked, and catgId is also stored directly. An empty list adds nothing
     * and leaves catgId unset, which blocks creation.
     */
    private void fetchRadioLiveCatgRadios(List<RadioLiveCreateInfo.RadioLiveCatg> catgs, String catgId) {
        for (RadioLiveCreateInfo.RadioLiveCatg catg : catgs) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(catg.getName());
            radioButton.setTextSize(13);
            radioButton.setTextColor(0xffffffff);
            radioButton.setButtonDrawable(android.R.color.transparent);
            Drawable drawable = getResources().getDrawable(R.drawable.radio_live_catg_btn_selector);
            // setBackground exists only from API 16; older versions need setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                radioButton.setBackground(drawable);
            } else {
                radioButton.setBackgroundDrawable(drawable);
            }
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // setPadding takes raw pixels, so these values do not scale with screen density.
            radioButton.setPadding(30, 15, 30, 15);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setTag(catg.getId());
            if(catg.getId().equals(catgId)){
                radioButton.setChecked(true);
                this.catgId = catgId;
            }
            // Each button needs a unique id, because the group tracks its checked child by id and
            // onCheckedChanged looks it up with findViewById. View.generateViewId exists only from
            // API 17, and Utils supplies the id below that.
            if (Build.VERSION.SDK_INT >= 17) {
                radioButton.setId(View.generateViewId());
            } else {
                radioButton.setId(Utils.generateViewId());
            }
            radioLiveCatgGroup.addView(radioButton);
        }
    }

    /**
     * With GPS on, the lookup starts at once. Otherwise the box is unchecked, which fires its
     * listener and shows the off label, a toast asks for GPS, and the location settings screen
     * opens with request code 0.
     */
    private void openGPSSettings() {
        LocationManager alm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocation();
        } else {
            radioLiveLocationCheck.setChecked(false);
            Toast.makeText(this, "请开启GPS！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Asks the best enabled provider that meets the criteria for updates every 3000 ms with a
     * minimum distance of 0. Each fix goes to locationListener, so a new geocode request follows
     * every update.
     */
    private void getLocation() {
        radioLiveLocationCheck.setText("定位中...");
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//高精度
        criteria.setAltitudeRequired(false);        //无海拔要求
        criteria.setBearingRequired(false);        //无方位要求
        criteria.setCostAllowed(true);             //允许产生资费
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗

        String provider = locationManager.getBestProvider(criteria, true);
        locationManager.requestLocationUpdates(provider, 3000, 0, locationListener);//每3秒更新一次位置
    }

    /**
     * A single instance is shared by getLocation and onDestroy, because updates can only be
     * removed with the listener that registered them. A disabled provider is handled like a failed
     * fix.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            getCity(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {
            getCity(null);
        }
    };

    private void getCity(Location loc) {
        // Null means failure. Unchecking fires the box's listener, which sets the off label, and
        // the failure text set next overwrites it.
        if (loc == null) {
            radioLiveLocationCheck.setChecked(false);
            radioLiveLocationCheck.setText("定位失败！");
            return;
        }
        double latitude = loc.getLatitude();//获取纬度
        double longitude = loc.getLongitude();//经度

        // Latitude and longitude are joined as "lat,lng"; for example, 31.2 and 121.5 give
        // location=31.2,121.5.
        String url = "http://api.map.baidu.com/geocoder?location=" + latitude + "," + longitude + "&output=json&key=YOUR_BAIDU_MAP_KEY";
        Ion.with(this).load(url).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                // A failed request gives a null jsonObject, and a status other than OK is skipped
                // too; in both cases the label keeps the in-progress text. On success the city
                // comes from result.addressComponent.city and is kept for createLiveRoom.
                if (jsonObject != null) {
                    String status = jsonObject.get("status").getAsString();
                    if ("OK".equals(status)) {
                        JsonElement result = jsonObject.get("result");
                        JsonElement addressComponent = result.getAsJsonObject().get("addressComponent");
                        city = addressComponent.getAsJsonObject().get("city").getAsString();
                        // The box is normally still checked here, so this call changes nothing and
                        // does not restart the lookup. The label then shows the city.
                        radioLiveLocationCheck.setChecked(true);
                        radioLiveLocationCheck.setText(city);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_live_close_btn:
                finish();
                break;
            case R.id.radio_live_banner_view:
                // Opens the image component. When it finishes, the picked image becomes both the
                // banner bytes and the preview, and isBannerUpdated marks it for upload on create.
                final TuAvatarComponent avatarCommponent = TuSdkGeeV1.avatarCommponent(this,
                        new TuSdkComponent.TuSdkComponentDelegate() {
                            public void onComponentFinished(TuSdkResult result, Error error,
                                                            TuFragment lastFragment) {
                                Bitmap avatar = result.image;
                                bannerData = PictureUtil.bitmap2bytes(avatar);
                                radioLivebannerView.setImageBitmap(avatar);
                                isBannerUpdated = true;
                                TLog.d("onAvatarComponentReaded: %s | %s", result, error);
                            }
                        });

                TuEditTurnAndCutOption turnAndCutOption = avatarCommponent.componentOption()
                        .editTurnAndCutOption();
                // The crop size is fixed at 586 by 376, and saving to the album or temp storage is
                // turned off.
                turnAndCutOption.setCutSize(new TuSdkSize(586, 376));
                turnAndCutOption.setSaveToAlbum(false);
                turnAndCutOption.setSaveToTemp(false);
                String[] filterArray = new String[]{"SkinNature", "SkinPink", "SkinJelly", "SkinNoir", "SkinRuddy", "SkinPowder", "SkinSugar"};
                avatarCommponent.componentOption().cameraOption().setFilterGroup(Arrays.asList(filterArray));
                avatarCommponent.setAutoDismissWhenCompleted(true).showComponent();
                break;
            case R.id.radio_live_social_qq:
            case R.id.radio_live_social_qzone:
            case R.id.radio_live_social_wb:
            case R.id.radio_live_social_wx:
            case R.id.radio_live_social_wxc:
                // CompoundButton toggles, and so calls the checked-change listener, before the
                // click listener runs, so isChecked already shows the new state. Checking a box
                // selects its channel; unchecking it sets socialId to 0, and then nothing is
                // shared.
                if (((CheckBox) (v)).isChecked()) {
                    socialId = v.getId();
                } else {
                    socialId = 0;
                }
                break;
            case R.id.radio_live_create_btn:
                // Reads info, so this relies on loadData having succeeded. Only the string "1"
                // counts as host; anyone else is sent to a web page at info's url to apply.
                if (!"1".equals(info.getIsHost())) {
                    ToastUtil.showToast(this, "您还不是主播，无法开启直播！");
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("title", "申请主播");
                    intent.putExtra("url", info.getUrl());
                    startActivity(intent);
                    return;
                }
                if (!canCreateLiveShow()) {
                    return;
                }
                // The loading dialog cannot be cancelled. It stays up until a failed upload or one
                // of createLiveRoom's callbacks dismisses it.
                LoadingDialog.getInstance(this).show("直播间创建中...");
                LoadingDialog.getInstance(this).setCancelable(false);
                createLiveShow();
                break;
            default:
                break;
        }
    }

    /**
     * Checks in order: a banner (newly picked or from the last info), a non-empty title, then a
     * category. The first failure shows its toast and returns false.
     */
    private boolean canCreateLiveShow() {
        if (!isBannerUpdated && StringUtils.isEmpty(banner)) {
            ToastUtil.showToast(this, "请上传一张您的直播封面！");
            return false;
        }
        if (StringUtils.isEmpty(radioLiveTitleEdit.getText().toString())) {
            ToastUtil.showToast(this, "请给你的直播写一段标题吧！");
            return false;
        }
        if (StringUtils.isEmpty(catgId)) {
            ToastUtil.showToast(this, "请选择您直播的类型！");
            return false;
        }
        return true;
    }

    /**
     * A newly picked banner is uploaded first, and createLiveRoom then runs from the upload
     * callback; otherwise the existing banner value is sent as is.
     */
    private void createLiveShow() {
        if (isBannerUpdated) {
            uploadPhoto();
        } else {
            createLiveRoom();
        }
    }

    private void uploadPhoto() {
        List<byte[]> imgs = new ArrayList<>();
        imgs.add(bannerData);
        // On success the returned key replaces banner. The flag is cleared right after the room
        // request starts, so a retry after a failed room creation reuses that key without
        // uploading again. After a failed upload the flag stays true, so the next attempt uploads
        // again.
        QiniuHelper.getInstance().uploadImageBytes(this, imgs, null, new QiniuHelper.OnUploadListener() {
            @Override
            public void onSuccess(String key) {
                banner = key;
                createLiveRoom();
                isBannerUpdated = false;
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showToast(RadioLiveCreateActivity.this, "图片上传失败，请重试！");
                LoadingDialog.getInstance(RadioLiveCreateActivity.this).dismiss();
                isBannerUpdated = true;
            }
        });
    }

    /**
     * Sends the title, banner, catgId and city; city is null when no location was found.
     */
    private void createLiveRoom() {
        String url = SystemConfig.BASEURL + "/multimedia/createLiveshow";
        final String userId = QJAccountUtil.getUserId(this);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("title", radioLiveTitleEdit.getText().toString());
        params.put("banner", banner);
        params.put("catgId", catgId);
        params.put("location", city);

        Net.with(this).fetch(url, params, new TypeToken<QjResult<Map<String, Object>>>() {
        }, new QJNetUICallback<QjResult<Map<String, Object>>>(this) {
            @Override
            public void onSuccess(QjResult<Map<String, Object>> result) {
                super.onSuccess(result);
                // A non-empty result must carry string values for roomId and avatar. The room link
                // is shared first, then RadioLiveActivity opens with roomId and userId and this
                // screen finishes.
                if (!isResultEmpty(result)) {
                    String roomId = (String) result.getResults().get("roomId");
                    String avatar = (String) result.getResults().get("avatar");
                    share(roomId, avatar);

                    ToastUtil.showToast(RadioLiveCreateActivity.this, "直播房间创建成功！");
                    Intent gotoRadioLiveIntent = new Intent(mContext, RadioLiveActivity.class);
                    gotoRadioLiveIntent.putExtra("roomId", roomId);
                    gotoRadioLiveIntent.putExtra("userId", userId);
                    startActivity(gotoRadioLiveIntent);
                    finish();
                    LoadingDialog.getInstance(RadioLiveCreateActivity.this).dismiss();
                } else {
                    LoadingDialog.getInstance(RadioLiveCreateActivity.this).dismiss();
                    ToastUtil.showToast(RadioLiveCreateActivity.this, "直播间创建失败！");
                }
            }

            @Override
            public void onError(Exception e, QjResult<Map<String, Object>> result) {
                super.onError(e, result);
                LoadingDialog.getInstance(RadioLiveCreateActivity.this).dismiss();
                ToastUtil.showToast(RadioLiveCreateActivity.this, "直播间创建失败！");
            }
        });

    }

    private void share(String roomId, String avatar) {
        checkSocialStatus(roomId, avatar);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (checkedSocialButton != null) {
                checkedSocialButton.setChecked(false);
            }
            checkedSocialButton = buttonView;
        } else {
            checkedSocialButton = null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View radioButton = findViewById(checkedId);
        if (radioButton != null) {
            catgId = (String) radioButton.getTag();
        }
    }

    /**
     * 判断用户是否选择分享，选择哪个分享
     */
    private void checkSocialStatus(String roomId, String avatar) {
        // This local info is the shared media, an image at the avatar URL, and it shadows the
        // field, so the title, text and base URL come from this.info. The link is the share URL
        // with roomId appended. When socialId is 0, the default case runs and nothing is shared.
        UMengHelper.MediaInfo info = new UMengHelper.MediaInfo();
        info.setUrl(avatar);
        info.setMediaType(UMengHelper.MEDIA_TYPE.IMAGE);
        switch (socialId) {
            case R.id.radio_live_social_wxc:
                UMengHelper.shareToWXC(this, this.info.getShareTitle(), this.info.getShareContent(), this.info.getShareUrl() + roomId, info, umShareListener);
                break;
            case R.id.radio_live_social_wx:
                UMengHelper.shareToWX(this, this.info.getShareTitle(), this.info.getShareContent(), this.info.getShareUrl() + roomId, info, umShareListener);
                break;
            case R.id.radio_live_social_qq:
                UMengHelper.shareToQQ(this, this.info.getShareTitle(), this.info.getShareContent(), this.info.getShareUrl() + roomId, info, umShareListener);
                break;
            case R.id.radio_live_social_qzone:
                UMengHelper.shareToQZone(this, this.info.getShareTitle(), this.info.getShareContent(), this.info.getShareUrl() + roomId, info, umShareListener);
                break;
            case R.id.radio_live_social_wb:
                UMengHelper.shareToSina(this, this.info.getShareTitle(), this.info.getShareContent(), this.info.getShareUrl() + roomId, info, umShareListener);
                break;
            default:
                break;
        }
    }

    /**
     * All three callbacks are empty, so the user is never told how a share turned out.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
}
