/*
 * One-screen registration with phone number, SMS code, password, terms checkbox and an optional
 * avatar. Tapping the avatar opens a bottom popup that starts the camera or the gallery. The
 * chosen image is sent through the system crop activity, and the cropped file is shown in the
 * avatar with its path kept. The code button checks the phone format, requests a code, stores it
 * in code and runs a 60-second countdown. Submit validates the fields, compares the typed code
 * with the stored one, has the server confirm it, then opens UserRegisterNewActivity with phone,
 * password and avatar path.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.bean.UserBean;
import me.melmedex.mobi.moudle.setting.ui.AgreementActivity;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

/**
 * Also serves as the click listener for the popup's album and camera buttons, which are dispatched
 * in onClick below.
 */
public class XLRegisterActivity extends QjActivity implements View.OnClickListener {
    @InjectView(R.id.verifycode_time)
    Button verifycode_time;
    @InjectView(R.id.user_phonenumber)
    EditText user_phonenumber;
    @InjectView(R.id.register_checkbox)
    CheckBox register_checkbox;
    private int recLen = 0;
    @InjectView(R.id.register_userimage)
    RoundedImageView register_userimage;
    @InjectView(R.id.register_nextsubmit)
    Button register_nextsubmit;
    @InjectView(R.id.verifycode_edittext)
    EditText verifycode_edittext;
    @InjectView(R.id.terms)
    TextView terms;
    /**
     * The most recently created photo popup; onActivityResult dismisses it once an image comes
     * back.
     */
    PopupWindow popupWindow;
    /**
     * Set to this activity in onCreate; toasts, the loading dialog, navigation and network calls
     * all use it.
     */
    Context context;
    /**
     * Code from the last successful generateverifycode call; null until then, so submit fails the
     * code comparison.
     */
    String code;
    @InjectView(R.id.user_password)
    EditText user_password;
    int imageResult = 0;
    //拍照临时文件
    private static final String IMAGE_AVATAR = "/avatar.jpg";
    private final String IMAGE_TYPE = "image/*";
    //Intent 请求码
    private final int IMAGE_CODE = 0;
    /**
     * Empty until a cropped image is shown; passed on as "avatar" either way.
     */
    private String path = "";
    /**
     * Starts true and flips on every checkbox change rather than copying isChecked, so it matches
     * the box only while the box starts out checked.
     */
    boolean isCheck = true;

    @Override
    protected void initActionBar() {
        setActionTitle("注  册");
        enableActionBackBtn();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // Handles the result whose image is at the camera's output file, /avatar.jpg
                    // under the external storage root, and sends that file to cropping.
                    File picture = new File(Environment.getExternalStorageDirectory(), IMAGE_AVATAR);
                    startPhotoZoom(Uri.fromFile(picture));
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    imageResult = 1;
                    break;
                case 1001:
                    // The gallery returns the picked image's content URI in the result data.
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        startPhotoZoom(imageUri);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    imageResult = 1;
                    break;
                case 1002:
                    // The cropped image is read back from the DCIM file; the intent carries no
                    // bitmap because return-data is false.
                    if (data != null) {
                        getImageToView(data);
                    }
                    imageResult = 1;
                    break;
            }
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Requests a square 1:1 crop scaled to 480×480, written to DCIM/avatar.jpg instead of
        // being returned in the result.
        Intent in = new Intent("com.android.camera.action.CROP");
        in.setDataAndType(uri, IMAGE_TYPE);
        in.putExtra("crop", "true");
        //输出图片标准
        in.putExtra("aspectX", 1);
        in.putExtra("aspectY", 1);
        in.putExtra("outputX", 480);
        in.putExtra("outputY", 480);
        in.putExtra("return-data", false);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + IMAGE_AVATAR);
        //删除原图片
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            Log.e("creatnewfile", "lose");
        }
        //保存输出的图片地址
        in.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(in, SystemConfig.TAKEPHOTOFROMCROP);
    }

    private void getImageToView(Intent data) {
        try {
            // Rebuilds the same DCIM path startPhotoZoom wrote to; a NullPointerException while
            // loading is caught and shown as a retry toast.
            Uri uri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + IMAGE_AVATAR));
            //获取截取图片
            Bitmap bm = BitmapFactory.decodeFile(uri.getPath().toString());
            Drawable drawable = new BitmapDrawable(bm);
            register_userimage.setOval(true);
            register_userimage.setImageDrawable(drawable);
            // The path is saved only after the image is displayed, so a failed load keeps the
            // previous path.
            path = uri.getPath().toString();
        } catch (NullPointerException e) {
            ToastUtil.showToast(context, "获取数据失败，请重试");
        }
    }

    private void initEvent() {
        register_userimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPopupWindow(view);
            }
        });
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.getInstance(context).gotoActivity(AgreementActivity.class);
            }
        });
        register_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Inverts the flag on each change event, e.g. checked→unchecked sets it false, and
                // a second change sets it true again.
                if (isCheck) {
                    isCheck = false;
                } else {
                    isCheck = true;
                }
            }
        });
        register_nextsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: phone, terms, code, password, code match. The first failure
                // shows a toast and stops. The phone is only tested for emptiness here; its format
                // is checked by the code button.
                if (user_phonenumber.getText().toString().equals("")) {
                    ToastUtil.showToast(context, "请输入用户名");
                } else {
                    if (!isCheck) {
                        ToastUtil.showToast(context, "请同意相关条款");
                    } else {
                        if (verifycode_edittext.getText().toString().equals("")) {
                            ToastUtil.showToast(context, "请输入验证码");
                        } else {
                            if (user_password.getText().toString().equals("")) {
                                ToastUtil.showToast(context, "请输入密码");
                                return;
                            }
                            if (!verifycode_edittext.getText().toString().equals(code)) {
                                ToastUtil.showToast(context, "验证码输入错误");
                                return;
                            }

                            // The loading dialog is shown before the confirmation request is sent.
                            LoadingDialog.getInstance(context).show("加载中...");
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("tel", user_phonenumber.getText().toString());
                            map.put("verifycode", verifycode_edittext.getText().toString());
                            Net.with(context).fetch(SystemConfig.BASEURL + "/com/confirmverifycode", map, new TypeToken<QjResult<Object>>() {
                            }, new QJNetUICallback<QjResult<Object>>(context) {
                                @Override
                                public void onSuccess(QjResult<Object> result) {
                                    // Phone and password are read from the fields when the server
                                    // replies, not when submit was tapped.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("username", user_phonenumber.getText().toString());
                                    bundle.putString("password", user_password.getText().toString());
                                    bundle.putString("avatar", path);
                                    IntentHelper.getInstance(context).gotoActivity(UserRegisterNewActivity.class, bundle);

                                }
                            });
                        }
                    }
                }
            }
        });
        verifycode_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent unless the number passes checkPhone.
                if (!checkPhone(user_phonenumber.getText().toString())) {
                    ToastUtil.showToast(context, "请输入正确的手机号码");
                } else {

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("tel", user_phonenumber.getText().toString());
                    Net.with(context).fetch(SystemConfig.BASEURL + "/com/generateverifycode", map, new TypeToken<QjResult<UserBean>>() {
                    }, new QJNetUICallback<QjResult<UserBean>>(context) {
                        @Override
                        public void onSuccess(QjResult<UserBean> result) {
                            code = result.getResults().getCode();

                            recLen = 0;
                            // Each tick disables the button, paints the waiting background and red
                            // text, and shows the seconds left. onFinish restores the label,
                            // clickability, normal background and black text.
                            new CountDownTimer(60000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    verifycode_time.setClickable(false);
                                    verifycode_time.setBackgroundResource(R.drawable.time_check_bg);
                                    verifycode_time.setTextColor(getResources().getColor(R.color.text_red));
                                    verifycode_time.setText("客官稍等" + millisUntilFinished / 1000);

                                }

                                @Override
                                public void onFinish() {
                                    verifycode_time.setText("重发验证码");
                                    verifycode_time.setClickable(true);
                                    verifycode_time.setBackgroundResource(R.drawable.countdown_bg);
                                    verifycode_time.setTextColor(getResources().getColor(R.color.black));

                                }
                            }.start();

                        }
                    });


                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlregisteractivity_layout);
        ButterKnife.inject(this);
        context = this;
        initEvent();
    }

    private boolean checkPhone(String phone) {
        // The whole string must be 11 digits: a 1, then 3–9, then nine more digits. "13812345678"
        // passes, "12812345678" fails on the second digit, and "1381234567" fails with only 10
        // digits.
        String regex = "[1][3-9]\\d{9}";
        return phone.matches(regex);
    }


    //初始化PopupWindow
    private void initPopupWindow(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.photo_take_layout, null);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button takeFromAlbum = (Button) view.findViewById(R.id.take_from_album);
        Button takeFromCamera = (Button) view.findViewById(R.id.take_from_camera);
        // Full screen width and content height; it is shown anchored to the bottom of the window.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Both picker buttons go to this activity's onClick, which starts the matching intent.
        takeFromAlbum.setOnClickListener(this);
        takeFromCamera.setOnClickListener(this);
    }

    //选择图片的按钮点击事件
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            //打开相册
            case R.id.take_from_album:
                // Picks from MediaStore's external image collection; the result brings back a
                // content URI in data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_TYPE);
                startActivityForResult(intent, SystemConfig.TAKEPHOTOFROMIMAGE);

                break;
            //打开相机
            case R.id.take_from_camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera saves its photo to /avatar.jpg under the external storage root, the
                // same file that case 1000 reads.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_AVATAR)));
                startActivityForResult(cameraIntent, SystemConfig.TAKEPHOTOFROMCAMERA);
                break;
        }
    }
}
