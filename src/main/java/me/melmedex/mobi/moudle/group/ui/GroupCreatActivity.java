/*
 * Collects a new group's name, location, introduction, category and confirm flag, then checks them
 * and posts them when the action-bar submit button is tapped. onCreate binds the views through
 * ButterKnife and then wires the listeners. The city picker returns its choice through
 * onActivityResult under request code 100. The category dialog and the checkbox write shared
 * fields (grouptypeid, checkType, check_status) that the submit handler reads later. On success
 * the activity sets RESULT_OK, broadcasts the "groupSuccess" action and finishes.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.DialogUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.citylist.CityListActivity;

import org.rentatra.framework.network.Net;

public class GroupCreatActivity extends QjActivity implements View.OnClickListener {
    /**
     * Holds this activity, set in onCreate; the progress dialog and the error toast use it as
     * their Context.
     */
    private Context context;

    @InjectView(R.id.groupcreat_nickenameedittext)
    EditText groupcreat_nickenameedittext;
    @InjectView(R.id.groupcreat_addressedittext)
    TextView groupcreat_addressedittext;
    @InjectView(R.id.groupcreat_slogn)
    EditText groupcreat_slogn;
    @InjectView(R.id.groupcreat_type)
    TextView groupcreat_type;
    @InjectView(R.id.creat_checkbox)
    CheckBox creat_checkbox;
    @InjectView(R.id.groupcreat_type_layout)
    LinearLayout groupcreat_type_layout;
    PopupWindow popupWindow;
    private String path = "";
    int imageResult = 0;

    Boolean uploadhead = false;
    /**
     * File name appended to the external storage root; it is the camera's output target in
     * onClick.
     */
    private static final String IMAGE_AVATAR = "/avatar.jpg";
    /**
     * Built on the first submit that passes every check, then kept for later attempts;
     * finishDialog dismisses it after either server outcome.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupcreats_layout);
        // Must follow setContentView so the ids resolve; initEvent must follow it because it
        // dereferences the bound fields.
        ButterKnife.inject(this);
        context = this;
        initEvent();
        // Routes taps on the category row to this activity's onClick, whose matching case opens
        // the category chooser.
        groupcreat_type_layout.setOnClickListener(this);

    }


    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle(this.getResources().getString(R.string.group_create_group_ing));
        // The submit handler runs its checks in a fixed order and stops at the first one that
        // fails, with a toast naming the problem. Nothing is sent until all of them pass.
        setActionRightBtn(R.drawable.submit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ((groupcreat_nickenameedittext.getText().toString()
                        .equals(""))
                        || groupcreat_nickenameedittext.getText() == null) {
                    ToastUtil.showToast(GroupCreatActivity.this, "请填写群名称");
                } else {
                    // The location field keeps its prompt text until a city comes back from the
                    // picker, so matching that prompt means no location was chosen.
                    if (groupcreat_addressedittext.getText().toString().equals("请选择群地点")) {
                        ToastUtil.showToast(GroupCreatActivity.this, "请选择群地点");
                        return;
                    }
                    if (groupcreat_slogn.getText() == null || groupcreat_slogn.getText().toString().equals("")) {
                        ToastUtil.showToast(GroupCreatActivity.this, "请输入群介绍");
                        return;
                    }
                    // Lengths are counted in chars: an introduction of 9 is rejected, 10 and 100
                    // pass, and 101 fails the next check.
                    if (groupcreat_slogn.getText().toString().length() < 10) {
                        ToastUtil.showToast(GroupCreatActivity.this, "群介绍字数小于10字");
                        return;
                    }
                    if (groupcreat_slogn.getText().toString().length() > 100) {
                        ToastUtil.showToast(GroupCreatActivity.this, "群介绍字数大于100字");
                        return;
                    }
                    // Only the category dialog sets checkType, so a category must have been picked
                    // in this activity instance.
                    if (!checkType) {
                        ToastUtil.showToast(GroupCreatActivity.this, "请选择群类别");
                        return;
                    }
                    if (dialog == null) {
                        dialog = DialogUtil.getCustomDialog(GroupCreatActivity.this.context, GroupCreatActivity.this.getResources().getString(R.string.group_create_group_ing));
                    }
                    // maxMembers is fixed at "1000" and icon is empty. catgId is the picked index
                    // as text, e.g. "3" for the fourth label. needConfirm carries the int 0 or 1
                    // from the checkbox.
                    Map<String, Object> params = new HashMap<>();
                    params.put("userid", QJAccountUtil.getUserId(GroupCreatActivity.this));
                    params.put("name", groupcreat_nickenameedittext.getText().toString());
                    params.put("slogan", groupcreat_slogn.getText().toString());
                    params.put("maxMembers", String.valueOf(1000));
                    params.put("location", groupcreat_addressedittext.getText().toString());
                    params.put("catgId", String.valueOf(grouptypeid));
                    params.put("icon", "");
                    params.put("needConfirm", check_status);
                    // Sends the form to BASEURL plus the creategroup_v2 path; the TypeToken tells
                    // Net to parse the reply as QjResult<Object>, whose payload is not read.
                    Net.with(GroupCreatActivity.this).fetch(SystemConfig.BASEURL + "/social/creategroup_v2", params,
                            new TypeToken<QjResult<Object>>() {
                            },
                            new QJNetUICallback<QjResult<Object>>(GroupCreatActivity.this) {

                                @Override
                                public void onSuccess(QjResult<Object> result) {
                                    ToastUtil.showToast(GroupCreatActivity.this,
                                            GroupCreatActivity.this.getResources().getString(R.string.group_create_group_success));
                                    // The steps run in order: dismiss the progress dialog, set
                                    // RESULT_OK for the caller, dismiss the shared LoadingDialog,
                                    // broadcast the "groupSuccess" action, then close the screen.
                                    finishDialog(); // 创建群成功
                                    setResult(RESULT_OK);
                                    LoadingDialog.getInstance(GroupCreatActivity.this.getActivity()).dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction("groupSuccess");
                                    sendBroadcast(intent);
                                    GroupCreatActivity.this.finish();
                                }

                                @Override
                                public void onError(Exception e, QjResult<Object> result) {
                                    // Runs the base callback's error handling first, then
                                    // dismisses the dialog; the form stays filled in so the user
                                    // can submit again.
                                    super.onError(e, result);
                                    finishDialog();
                                    ToastUtil.showToast(GroupCreatActivity.this.context, "创建失败，请重试");
                                }
                            });
                }

            }
        });
    }

    private void finishDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Follows the checkbox: 1 when checked, 0 otherwise, and is sent as needConfirm.
     */
    int check_status = 0;
    /**
     * Category labels shown in the chooser; the index of the tapped label is the category id that
     * gets sent.
     */
    String[] grouptype = new String[]{"职场社交", "情绪困扰", "亲子教育", "心理障碍", "青春成长", "婚恋情感"};
    /**
     * Defaults to 0, but submit is blocked until checkType is true, so the value sent always comes
     * from a pick.
     */
    int grouptypeid = 0;
    boolean checkType = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so backing out of the picker keeps the current
        // location text.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 100:
                    // Copies the picker's cityName extra into the location field, which replaces
                    // the prompt and lets the location check pass.
                    String cityName = data.getStringExtra("cityName");
                    groupcreat_addressedittext.setText(cityName);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Wires the confirm checkbox to check_status and opens the city picker when the location field
     * is tapped.
     */
    private void initEvent() {
        creat_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton compoundButton,
                                         boolean isChecked) {
                if (isChecked) {
                    check_status = 1;
                } else {
                    check_status = 0;
                }
            }
        });
        groupcreat_addressedittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupCreatActivity.this, CityListActivity.class);
                // Request code 100 is the one onActivityResult reads the city from.
                startActivityForResult(intent, 100);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.groupcreat_type_layout:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("选择群类别");
                dialog.setItems(grouptype, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Every listed case sets the label and the id to the tapped index i; e.g.
                        // tapping the fourth item gives i = 3, so grouptypeid is 3. The default
                        // branch falls back to the first entry.
                        switch (i) {
                            case 0:
                                groupcreat_type.setText(grouptype[i]);
                                grouptypeid = i;
                                break;
                            case 1:
                                groupcreat_type.setText(grouptype[i]);
                                grouptypeid = i;
                                break;
                            case 2:
                                groupcreat_type.setText(grouptype[i]);
                                grouptypeid = i;
                                break;
                            case 3:
                                groupcreat_type.setText(grouptype[i]);
                                grouptypeid = i;
                                break;
                            case 4:
                                groupcreat_type.setText(grouptype[i]);
                                grouptypeid = i;
                                break;
                            case 5:
                                groupcreat_type.setText(grouptype[i]);
                                grouptypeid = i;
                                break;
                            default:
                                groupcreat_type.setText(grouptype[0]);
                                grouptypeid = 0;
                                break;
                        }
                        // Set after any pick, which unlocks the category check in the submit
                        // handler.
                        checkType = true;

                    }
                });
                dialog.show();
                break;
            // Opens an image picker over external image content, under request code
            // SystemConfig.TAKEPHOTOFROMIMAGE.
            case R.id.take_from_album://相册或者相机
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent,
                        SystemConfig.TAKEPHOTOFROMIMAGE);
                break;
            case R.id.take_from_camera:
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // Asks the camera to write the full image to avatar.jpg at the external storage
                // root, not return it in the result intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_AVATAR)));
                startActivityForResult(cameraIntent, SystemConfig.TAKEPHOTOFROMCAMERA);
                break;
        }
    }

    /**
     * Launches the system crop action on the given image, asking for a square 480x480 result.
     * Because return-data is false, the cropped image goes to DCIM/avatar.jpg rather than being
     * returned in the result intent. The result arrives under SystemConfig.TAKEPHOTOFROMCROP.
     */
    public void startPhotoZoom(Uri uri) {
        Intent in = new Intent("com.android.camera.action.CROP");
        in.setDataAndType(uri, "image/*");

        in.putExtra("crop", "true");
        in.putExtra("aspectX", 1);
        in.putExtra("aspectY", 1);
        in.putExtra("outputX", 480);
        in.putExtra("outputY", 480);
        in.putExtra("scale", true);
        in.putExtra("return-data", false);

        File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + "/avatar.jpg");
        // Deletes any earlier crop file and creates an empty one so the crop target exists; a
        // failure to create it is only logged, and the crop still launches.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            Log.e("creatnewfile", "lose");
        }
        in.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(in, SystemConfig.TAKEPHOTOFROMCROP);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same page name, so analytics times each
        // visible stretch of this screen.
        MobclickAgent.onPageStart("GroupCreatActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupCreatActivity");
        MobclickAgent.onPause(this);
    }
}
