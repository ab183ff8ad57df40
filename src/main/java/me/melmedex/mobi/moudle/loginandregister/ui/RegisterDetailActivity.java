/*
 * Collects profile details for a user arriving from a third-party login and posts them as a
 * multipart registration request. The launching intent's extras drive the flow: "loginfrom" picks
 * the endpoint and decides whether the passed avatar URL and nickname are shown, and the uid and
 * token extras are forwarded to the server. Taps on the form reach the shared onClick, which opens
 * a date dialog, height and weight wheel dialogs, or a photo popup whose album or camera result is
 * cropped and saved as the avatar file. Values written by these dialogs (dob text, astroid,
 * height, weight, role, path, uploadhead) are read when the confirm button triggers one of the
 * three register methods. On success the account is cached, the message service is started and the
 * user is sent on to AudioProcliamActivity.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.melmedex.mobi.QJApplication;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.bean.UserBean;
import me.melmedex.mobi.moudle.radio.control.RadioManager;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.TimeUtils;

/**
 * Acts as the click listener for the form views and for the popup's album and camera buttons,
 * dispatching by view id in onClick.
 */
public class RegisterDetailActivity extends Activity implements OnClickListener{

    Button registerDob, rgs_ok;
    /**
     * Local file sent as the avatar part; set either by the cropped-photo save in getImageToView
     * or by the avatar download in the confirm handler, and read by each register method.
     */
    String path;
    private SharePrefenceUitl mSPutil;
    private Bundle bundle;
    RoundedImageView rgs_imagehead;
    EditText rgs_nickname;
    Uri uri;
    PopupWindow popupWindow;
    View registerDobView;
    /**
     * File name used both for the camera output and for the downloaded third-party avatar, both
     * under the external storage root, so whichever runs later overwrites the other.
     */
    private static final String IMAGE_AVATAR = "/avatar.jpg";
    /**
     * Resolved once when the activity object is constructed and reused as the directory for the
     * avatar download target.
     */
    File sdPath = Environment.getExternalStorageDirectory();
    /**
     * Avatar URL from the extras; filled only when loginfrom is not "self".
     */
    private String imagehead_url;
    /**
     * Becomes true once a cropped photo has been saved; while false, confirming downloads
     * imagehead_url first instead of reusing path.
     */
    private boolean uploadhead = false;
    private String nickname = "";
    private String gender;

    Button user_detail_return_back_btn;
    LinearLayout register_high_layout;
    LinearLayout register_wide_layout;
    LinearLayout register_size_layout;
    TextView register_high;
    TextView register_wide;
    TextView register_size;
    RadioGroup register_rg;
    int sizeid = 0;
    /**
     * Stays 0 until a date is confirmed, then holds 1 to 12 according to the sign
     * TimeUtils.getAstro reports; sent as constellation.
     */
    int astroid = 0;
    /**
     * Both stay null until their wheel dialog is confirmed, and then hold the chosen number as
     * text without a unit, such as "170".
     */
    String weight,height;
    /**
     * Defaults to "0", the same value register_rb2 gives, and is rewritten by the radio group
     * listener.
     */
    String role = "0";
    /**
     * Store used on successful registration to record the firstregister flag.
     */
    SharePrefenceUitl mUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout_qq);
        init();


    }

    /**
     * Binds views, wires listeners and reads the intent extras; it runs once from onCreate, and
     * the extras must hold a "loginfrom" string, since equals is called on it directly.
     */
    private void init() {
        mUtil = SharePrefenceUitl.getInstance(RegisterDetailActivity.this);
        register_high = (TextView) findViewById(R.id.register_high);
        register_wide = (TextView) findViewById(R.id.register_wide);
        user_detail_return_back_btn = (Button) findViewById(R.id.user_detail_return_back_btn);
        register_high_layout = (LinearLayout) findViewById(R.id.register_high_layout);
        register_wide_layout = (LinearLayout) findViewById(R.id.register_wide_layout);
        rgs_imagehead = (RoundedImageView) findViewById(R.id.rgs_imagehead);
        rgs_nickname = (EditText) findViewById(R.id.rgs_nickname);
        registerDob = (Button) findViewById(R.id.register_dob);
        registerDobView = findViewById(R.id.register_dob_view);
        register_rg = (RadioGroup) findViewById(R.id.register_rg);

        register_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button to the role string sent to the server: rb1 gives "1",
                // rb2 "0", rb3 "0.5"; any other id leaves role unchanged.
                switch (i){
                    case R.id.register_rb1:
                        role = "1";
                        break;
                    case R.id.register_rb2:
                        role = "0";
                        break;
                    case R.id.register_rb3:
                        role = "0.5";
                        break;
                    default:
                        break;
                }
            }
        });
        // These views all route to this activity's onClick; the confirm button is wired a few
        // lines below, once it has been looked up.
        user_detail_return_back_btn.setOnClickListener(this);
        register_high_layout.setOnClickListener(this);
        register_wide_layout.setOnClickListener(this);
        registerDobView.setOnClickListener(this);
        registerDob.setOnClickListener(this);
        rgs_imagehead.setOnClickListener(this);
        rgs_ok = (Button) findViewById(R.id.rgs_ok);
        rgs_ok.setOnClickListener(this);
        mSPutil = SharePrefenceUitl.getInstance(this);
        // The extras are kept in a field because the confirm handler and the register methods read
        // loginfrom, uid, access_token and expires_in from them later.
        bundle=getIntent().getExtras();
        // For any source other than "self", String.valueOf turns a missing imageurl or nickname
        // extra into the text "null" rather than throwing.
        if(!bundle.getString("loginfrom").equals("self")){
            imagehead_url=String.valueOf(bundle.get("imageurl"));
            nickname=String.valueOf(bundle.get("nickname"));
            // Oval rendering is set before the load so the remote avatar is drawn round.
            rgs_imagehead.setOval(true);
            Net.displayImage(imagehead_url, rgs_imagehead);
        }
        // For "self" the nickname is still its initial empty string, so the field starts blank.
        rgs_nickname.setText(nickname);
        gender = "1";
    }

    /** 弹出日历控件 */
    @SuppressWarnings("deprecation")
    private void popupCalendar() {
        // A fresh dialog is built on every call; both the dob row and the dob button open it.
        final Dialog dialog = new Dialog(this);
        final View v = View.inflate(this, R.layout.datepick_dialog, null);
        final DatePicker datePicker = (DatePicker) v.findViewById(R.id.date_picker);
        Button btn = (Button) v.findViewById(R.id.datepick_ok);
        dialog.setContentView(v);
        dialog.setTitle("选择日期");
        dialog.show();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // DatePicker months are zero-based, so the picker opens on 1 February 1990; no change
        // listener is attached because the value is read only when the OK button is pressed.
        datePicker.init(1990,1,1,null);

        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                // Adds one to the zero-based month and zero-pads month and day, so year 1995,
                // month index 6, day 3 gives "1995-07-03".
                sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));

                // A fixed time of day is appended to make a full date-time string for TimeUtils;
                // when it returns true the date is refused with a toast and the dialog stays open
                // for another pick.
                if(TimeUtils.getDayCountBydate(sb.toString() + " 11:11:11")){
                    ToastUtil.showToast(RegisterDetailActivity.this, "选择正确的出生日期");
                }
                else
                {
                    // The button text doubles as the stored birth date: the register methods send
                    // it and compare it with the placeholder text to tell whether a date was
                    // picked.
                    registerDob.setText(sb.toString());
                    // Each branch calls getAstro again and compares its sign name with the twelve
                    // names in order, assigning 1 through 12; if none matches, astroid keeps its
                    // previous value.
                    if(TimeUtils.getAstro(sb.toString()).equals("白羊座"))
                        astroid = 1;
                    else if(TimeUtils.getAstro(sb.toString()).equals("金牛座"))
                        astroid = 2;
                    else if(TimeUtils.getAstro(sb.toString()).equals("双子座"))
                        astroid = 3;
                    else if(TimeUtils.getAstro(sb.toString()).equals("巨蟹座"))
                        astroid = 4;
                    else if(TimeUtils.getAstro(sb.toString()).equals("狮子座"))
                        astroid = 5;
                    else if(TimeUtils.getAstro(sb.toString()).equals("处女座"))
                        astroid = 6;
                    else if(TimeUtils.getAstro(sb.toString()).equals("天秤座"))
                        astroid = 7;
                    else if(TimeUtils.getAstro(sb.toString()).equals("天蝎座"))
                        astroid = 8;
                    else if(TimeUtils.getAstro(sb.toString()).equals("射手座"))
                        astroid = 9;
                    else if(TimeUtils.getAstro(sb.toString()).equals("摩羯座"))
                        astroid = 10;
                    else if(TimeUtils.getAstro(sb.toString()).equals("水瓶座"))
                        astroid = 11;
                    else if(TimeUtils.getAstro(sb.toString()).equals("双鱼座"))
                        astroid = 12;
                    // The dialog closes only after an accepted date.
                    dialog.dismiss();
                }
            }
        });
    }

    private void initPopupWindow(View v) {
        // A new popup is inflated on every avatar tap, sized to full width and content height and
        // shown at the bottom of the window that holds v.
        View view = LayoutInflater.from(this).inflate(R.layout.photo_take_layout, null);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button takeFromAlbum = (Button) view.findViewById(R.id.take_from_album);
        Button takeFromCamera = (Button) view.findViewById(R.id.take_from_camera);
        popupWindow =new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Album and camera taps go through onClick, which starts the pick or capture; the popup
        // itself is closed in onActivityResult after an OK result.
        takeFromAlbum.setOnClickListener(this);
        takeFromCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_detail_return_back_btn :
                finish();

                break;
            case R.id.rgs_imagehead :
                initPopupWindow(v);
                break;
            case R.id.rgs_ok :
                // Only the "QQ", "SINA" and "WX" sources register here; any other loginfrom value,
                // including "self", leaves the confirm button with nothing to do. The three
                // branches differ only in which register method they end in.
                if (bundle.getString("loginfrom").equals("QQ")) {
                    // Without a cropped photo, the avatar at imagehead_url is first downloaded
                    // into the shared avatar file, so path names a local file before the multipart
                    // request is built.
                    if (!uploadhead) {
                        File file = new File(sdPath + IMAGE_AVATAR);
                        if (!file.exists()) {
                            // A failure to create the file is only printed; the download then
                            // reports any problem through its callback.
                            try {
                                file.createNewFile();
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        // Ion writes the response into the file asynchronously; the callback sets
                        // path and registers only when there is no error and a file came back,
                        // otherwise it shows a toast and registration does not start.
                        Ion.with(this).load(imagehead_url).write(file)
                                .setCallback(new FutureCallback<File>() {
                                    @Override
                                    public void onCompleted(Exception e, File file) {
                                        if (e != null || file == null) {
                                            ToastUtil.showToast(RegisterDetailActivity.this, "头像下载失败");
                                            return;
                                        }
                                        path = file.getPath();
                                        registerWithQQ();
                                    }
                                });
                    } else {
                        // With uploadhead true, path already names the saved crop, so registration
                        // runs at once.
                        registerWithQQ();
                    }
                }
                else if (bundle.getString("loginfrom").equals("SINA")) {
                    // Same download-then-register flow as the QQ branch, ending in
                    // registerWithSina.
                    if (!uploadhead) {
                        File file = new File(sdPath + IMAGE_AVATAR);
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        Ion.with(this).load(imagehead_url).write(file)
                                .setCallback(new FutureCallback<File>() {
                                    @Override
                                    public void onCompleted(Exception e, File file) {
                                        if (e != null || file == null) {
                                            ToastUtil.showToast(RegisterDetailActivity.this, "头像下载失败");
                                            return;
                                        }
                                        path = file.getPath();
                                        registerWithSina();
                                    }
                                });
                    } else {
                        registerWithSina();
                    }
                }
                else if (bundle.getString("loginfrom").equals("WX")) {
                    // Same download-then-register flow as the QQ branch, ending in registerWithWX.
                    if (!uploadhead) {
                        File file = new File(sdPath + IMAGE_AVATAR);
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        Ion.with(this).load(imagehead_url).write(file)
                                .setCallback(new FutureCallback<File>() {
                                    @Override
                                    public void onCompleted(Exception e, File file) {
                                        if (e != null || file == null) {
                                            ToastUtil.showToast(RegisterDetailActivity.this, "头像下载失败");
                                            return;
                                        }
                                        path = file.getPath();
                                        registerWithWX();
                                    }
                                });
                    } else {
                        registerWithWX();
                    }
                }
                break;
            case R.id.take_from_album :
                // Lets the user pick any image from external media; the data URI of the result is
                // cropped in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, SystemConfig.TAKEPHOTOFROMIMAGE);
                break;
            case R.id.take_from_camera :
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is told to write its full image to avatar.jpg at the external storage
                // root; onActivityResult reads it back from that same path rather than from the
                // result intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                IMAGE_AVATAR)));
                startActivityForResult(cameraIntent, SystemConfig.TAKEPHOTOFROMCAMERA);
                break;
		case R.id.register_dob_view:
				popupCalendar();
			break;
		case R.id.register_dob:
			popupCalendar();
			break;
		case R.id.register_high_layout:{
            // A fresh height dialog is built on each tap; the wheel lists 150 through 200, which
            // is 51 entries, so item index 20 maps to "170".
            View wheelview = getLayoutInflater().inflate(R.layout.height_wheel_layout, null);
            final Dialog ageDialog = new Dialog(RegisterDetailActivity.this);
            ageDialog.setTitle("选择身高");
            ageDialog.setContentView(wheelview);
            final WheelView height_Wheel = (WheelView) wheelview.findViewById(R.id.edit_height);
            final Button wheelCloseBtn = (Button) wheelview.findViewById(R.id.height_wheel_close_btn);
            final Button wheelOkBtn = (Button) wheelview.findViewById(R.id.height_wheel_ok_btn);
            List<String> age = new ArrayList<String>();
            for (int i = 150; i <= 200; i++) {
                age.add(String.valueOf(i));
            }
            final String[] ages = age.toArray(new String[age.size()]);
            final ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(this, ages);
            height_Wheel.setViewAdapter(arrayWheelAdapter);

            wheelCloseBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ageDialog.isShowing()) {
                        ageDialog.dismiss();
                    }
                }
            });
            wheelOkBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The wheel index selects directly from ages; the label gets "cm" appended
                    // while height keeps the bare number.
                    height = ages[height_Wheel.getCurrentItem()];
                    register_high.setText(height + "cm");
                    if (ageDialog.isShowing()) {
                        ageDialog.dismiss();
                    }
                }
            });
            if (ageDialog.isShowing()) {
                ageDialog.dismiss();
            } else {
                ageDialog.show();
            }
        }
			break;
		case R.id.register_wide_layout:{
            // Each tap builds a new weight dialog, and confirming writes weight and the label with
            // a "kg" suffix.
            View wheelview = getLayoutInflater().inflate(R.layout.weight_wheel_layout, null);
            final Dialog ageDialog = new Dialog(RegisterDetailActivity.this);
            ageDialog.setTitle("选择");
            ageDialog.setContentView(wheelview);
            final WheelView weight_Wheel = (WheelView) wheelview.findViewById(R.id.edit_weight);
            final Button wheelCloseBtn = (Button) wheelview.findViewById(R.id.weight_wheel_close_btn);
            final Button wheelOkBtn = (Button) wheelview.findViewById(R.id.weight_wheel_ok_btn);
            List<String> age = new ArrayList<String>();
            // 40 through 120 inclusive is 81 entries, so item index 10 maps to "50".
            for (int i = 40; i <= 120; i++) {
                age.add(String.valueOf(i));
            }
            final String[] ages = age.toArray(new String[age.size()]);
            final ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(this, ages);
            weight_Wheel.setViewAdapter(arrayWheelAdapter);

            wheelCloseBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ageDialog.isShowing()) {
                        ageDialog.dismiss();
                    }
                }
            });
            wheelOkBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    weight = ages[weight_Wheel.getCurrentItem()];
                    register_wide.setText(weight + "kg");
                    if (ageDialog.isShowing()) {
                        ageDialog.dismiss();
                    }
                }
            });
            if (ageDialog.isShowing()) {
                ageDialog.dismiss();
            } else {
                ageDialog.show();
            }
        }
			break;
		
		default :
                break;
        }
    }

    /**
     * Checks the form, then posts it to /user/registerWithQQ. An empty nickname, or a dob button
     * still showing its placeholder text, stops with a toast; otherwise the extras and form values
     * go out as a multipart request with path as the avatar file.
     */
    private void registerWithQQ() {
        if (TextUtils.isEmpty(rgs_nickname.getText().toString())) {
            ToastUtil.showToast(this, "请输入昵称");
        } else if (!"".equals(rgs_nickname.getText().toString())
                && rgs_nickname.getText().toString() != null) {

            if ("请选择日期".equals(registerDob.getText().toString())) {
                ToastUtil.showToast(this, "请选择日期");

            } else {

                // String.valueOf means any missing extra is sent as the text "null".
                String open_id = String.valueOf(bundle.get("uid"));
                String access_token = String.valueOf(bundle.get("access_token"));
                String expires_in = String.valueOf(bundle.get("expires_in"));
                Map<String, Object> params = new HashMap<>();
                params.put("open_id", open_id);
                params.put("access_token", access_token);
                params.put("expires_in", expires_in);
                params.put("nickname", rgs_nickname.getText().toString());
                params.put("gender", "1");
                // path must already be set, either by the crop save or by the avatar download that
                // runs before this method.
                params.put("avatar", new File(path));
                params.put("dob", registerDob.getText().toString());
                params.put("role", role);
                // The 1 to 12 index from the date dialog, or 0 if no sign was assigned.
                params.put("constellation", astroid);
                params.put("height", height);
                params.put("weight", weight);

                Net.with(this).fetchMulti(SystemConfig.BASEURL + "/user/registerWithQQ", params,
                        new TypeToken<QjResult<UserBean>>() {
                }, new QJNetUICallback<QjResult<UserBean>>(this) {

                    @Override
                    public void onSuccess(QjResult<UserBean> result) {
                        ToastUtil.showToast(RegisterDetailActivity.this, "注册成功");
                        QJAccountUtil.cacheUserInfo(RegisterDetailActivity.this, result.getResults());
                        ((QJApplication) getApplication()).startMsgService(result.getResults());
                        RadioManager.getInstance().stopQCloudLive();
                        QJAccountUtil.setLoginWay(RegisterDetailActivity.this, "QQ");
                        mUtil.save("firstregister","1");
                        Bundle params = new Bundle();
                        params.putString("userid",result.getResults().getUserid());
                        params.putString("source","register");
                        IntentHelper.getInstance(RegisterDetailActivity.this)
                                .gotoActivity(AudioProcliamActivity.class,params);
                    }

                });
            }
        } else {
            ToastUtil.showToast(this, "请输入昵称");
        }

    }

    /**
     * Same checks and success steps as registerWithQQ, but it posts to /user/registerWithWeibo,
     * sends the uid extra under the key weibo_id and records no login way on success.
     */
    private void registerWithSina() {
        if (TextUtils.isEmpty(rgs_nickname.getText().toString())) {
            ToastUtil.showToast(this, "请输入昵称");
        } else if (!"".equals(rgs_nickname.getText().toString())
                && rgs_nickname.getText().toString() != null) {

            if ("请选择日期".equals(registerDob.getText().toString())) {
                ToastUtil.showToast(this, "请选择日期");

            } else {


                String open_id = String.valueOf(bundle.get("uid"));
                String access_token = String.valueOf(bundle.get("access_token"));
                String expires_in = String.valueOf(bundle.get("expires_in"));

                Map<String, Object> params = new HashMap<>();
                params.put("weibo_id", open_id);
                params.put("access_token", access_token);
                params.put("expires_in", expires_in);
                params.put("nickname", rgs_nickname.getText().toString());
                params.put("gender", "1");
                params.put("avatar", new File(path));
                params.put("dob", registerDob.getText().toString());
                params.put("role", role);
                params.put("constellation", astroid);
                params.put("height", height);
                params.put("weight", weight);

                Net.with(this).fetchMulti(SystemConfig.BASEURL + "/user/registerWithWeibo", params,
                        new TypeToken<QjResult<UserBean>>() {
                }, new QJNetUICallback<QjResult<UserBean>>(this) {
                    @Override
                    public void onSuccess(QjResult<UserBean> result) {
                        ToastUtil.showToast(RegisterDetailActivity.this, "注册成功");
                        QJAccountUtil.cacheUserInfo(RegisterDetailActivity.this, result.getResults());
                        ((QJApplication) getApplication()).startMsgService(result.getResults());

                        RadioManager.getInstance().stopQCloudLive();
                        mUtil.save("firstregister","1");
                        Bundle params1 = new Bundle();
                        params1.putString("userid",result.getResults().getUserid());
                        params1.putString("source","register");
                        IntentHelper.getInstance(RegisterDetailActivity.this)
                                .gotoActivity(AudioProcliamActivity.class,params1);
                    }

                });
            }
        } else {
            ToastUtil.showToast(this, "请输入昵称");
        }

    }
    /**
     * Same checks and success steps as registerWithQQ, but it posts to /user/registerWithWechat
     * with the uid as open_id and records no login way on success.
     */
    private void registerWithWX() {
        if (TextUtils.isEmpty(rgs_nickname.getText().toString())) {
            ToastUtil.showToast(this, "请输入昵称");
        } else if (!"".equals(rgs_nickname.getText().toString())
                && rgs_nickname.getText().toString() != null) {

            if ("请选择日期".equals(registerDob.getText().toString())) {
                ToastUtil.showToast(this, "请选择日期");

            } else {

                String open_id = String.valueOf(bundle.get("uid"));
                String access_token = String.valueOf(bundle.get("access_token"));
                String expires_in = String.valueOf(bundle.get("expires_in"));

                Map<String, Object> params = new HashMap<>();
                params.put("open_id", open_id);
                params.put("access_token", access_token);
                params.put("expires_in", expires_in);
                params.put("nickname", rgs_nickname.getText().toString());
                params.put("gender", "1");
                params.put("avatar", new File(path));
                params.put("dob", registerDob.getText().toString());
                params.put("role", role);
                params.put("constellation", astroid);
                params.put("height", height);
                params.put("weight", weight);

                Net.with(this).fetchMulti(SystemConfig.BASEURL + "/user/registerWithWechat", params,
                        new TypeToken<QjResult<UserBean>>() {
                }, new QJNetUICallback<QjResult<UserBean>>(this) {

                    @Override
                    public void onSuccess(QjResult<UserBean> result) {
                        ToastUtil.showToast(RegisterDetailActivity.this, "注册成功");
                        QJAccountUtil.cacheUserInfo(RegisterDetailActivity.this, result.getResults());
                        ((QJApplication) getApplication()).startMsgService(result.getResults());

                        RadioManager.getInstance().stopQCloudLive();
                        mUtil.save("firstregister","1");
                        Bundle params = new Bundle();
                        params.putString("userid",result.getResults().getUserid());
                        params.putString("source","register");
                        IntentHelper.getInstance(RegisterDetailActivity.this)
                                .gotoActivity(AudioProcliamActivity.class,params);

                    }

                });
            }
        } else {
            ToastUtil.showToast(this, "请输入昵称");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK fall through with no change to the form or the popup.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // This request code is handled as a picked image: its data URI, when present, goes
                // to the cropper.
                case 1001 :
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        startPhotoZoom(imageUri);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                // This request code is handled as a camera capture, so the photo is read from the
                // fixed output file instead of the result intent.
                case 1000 :

                    File picture = new File(Environment.getExternalStorageDirectory(),
                            IMAGE_AVATAR);
                    startPhotoZoom(Uri.fromFile(picture));
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                // This request code is handled as the crop result, whose bitmap arrives in the
                // extras.
                case 1002 :
                    if (data != null) {
                        getImageToView(data);
                    }
                    break;
                default :
                    break;
            }
        }
    }

    /** 裁剪图片方法实现 */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop action for a square 400 by 400 crop, returned inline as a bitmap
        // extra because return-data is set, rather than written to a file.
        Intent in = new Intent("com.android.camera.action.CROP");
        in.setDataAndType(uri, "image/*");
        in.putExtra("crop", "true");
        in.putExtra("aspectX", 1);
        in.putExtra("aspectY", 1);
        in.putExtra("outputX", 400);
        in.putExtra("outputY", 400);
        in.putExtra("return-data", true);
        startActivityForResult(in, SystemConfig.TAKEPHOTOFROMCROP);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param data
     */
    @SuppressWarnings("static-access")
    private void getImageToView(Intent data) {
        Log.d("Test", "getImageToView:" + data.getExtras());
        Bundle extras = data.getExtras();
        if (extras != null) {
            // With return-data set, the crop puts its bitmap under the "data" key.
            Bitmap photo = extras.getParcelable("data");

            // Saved under the public DCIM directory, apart from the avatar.jpg at the storage root
            // that the camera and the download use.
            File tempFile = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + "//avatar.jpg");

            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
                // JPEG at quality 80; the stream is flushed and closed only on success, and any
                // I/O error returns before the view, path or uploadhead change.
                photo.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            catch (IOException e) {
                e.printStackTrace();
                return;
            }

            Drawable drawable = new BitmapDrawable(photo);
            rgs_imagehead.setImageDrawable(drawable);
            // Pointing path at the saved file and setting uploadhead makes the confirm button send
            // this photo instead of downloading the remote avatar.
            path = tempFile.getPath();
            uploadhead = true;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and session resume are reported together, and mirrored in onPause, so each
        // visible stretch is recorded under the same page name.
        MobclickAgent.onPageStart("RegisterDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterDetailActivity");
        MobclickAgent.onPause(this);
    }
}
