/*
 * Collects profile details for a user arriving from a QQ, Weibo or WeChat login and registers them
 * with the server. onCreate reads the login extras, downloads the third-party avatar to a file on
 * external storage, loads the occupation list and wires the field listeners. Pickers either fill a
 * TextView directly (occupation, blood type, birthday) or start another screen, whose answer
 * onActivityResult writes back by request code. On submit, after a nickname and birthday check,
 * loginfrom picks one of three register methods, which build the same form from the views and
 * shared fields and, on success, cache the user and open the main screen.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.QJApplication;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.bean.Occupation;
import me.melmedex.mobi.moudle.loginandregister.bean.UserBean;
import me.melmedex.mobi.moudle.radio.control.RadioManager;
import me.melmedex.mobi.moudle.setting.ui.SelectLabelActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.citylist.CityListActivity;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

public class XLOtherRegisterActivity extends QjActivity {
    /**
     * Appended to the external storage root in onCreate to name the file the avatar is downloaded
     * into, so every visit reuses the same path.
     */
    private final static String IMAGE_AVATAR = "/avatar.jpg";
    @InjectView(R.id.otherregister_nickname)
    EditText otherregister_nickname;
    @InjectView(R.id.otherregister_sex_radiogroup)
    RadioGroup otherregister_sex_radiogroup;
    @InjectView(R.id.otherregister_age_layout)
    LinearLayout otherregister_age_layout;
    @InjectView(R.id.otherregister_age)
    TextView otherregister_age;
    @InjectView(R.id.otherregister_adress_layout)
    LinearLayout otherregister_adress_layout;
    @InjectView(R.id.otherregister_address)
    TextView otherregister_address;
    @InjectView(R.id.otherregister_occ_layout)
    LinearLayout otherregister_occ_layout;
    @InjectView(R.id.otherregister_occ)
    TextView otherregister_occ;
    @InjectView(R.id.otherregister_bloodtype_layout)
    LinearLayout otherregister_bloodtype_layout;
    @InjectView(R.id.otherregister_bloodtype)
    TextView otherregister_bloodtype;
    @InjectView(R.id.otherregister_hobbies_layout)
    LinearLayout otherregister_hobbies_layout;
    @InjectView(R.id.otherregister_hobbies)
    TextView otherregister_hobbiest;
    @InjectView(R.id.otherregister_slogn_layout)
    LinearLayout otherregister_slogn_layout;
    @InjectView(R.id.otherregister_slogn)
    TextView otherregister_slogn;
    @InjectView(R.id.otherregister_submit)
    Button otherregister_submit;
    @InjectView(R.id.otherregister_label_layout)
    LinearLayout otherregister_label_layout;
    @InjectView(R.id.otherregister_label)
    TextView otherregister_label;
    Context context;
    String astro;
    /**
     * Birthday as year-month-day with a two-digit month and day. It is set only when the date
     * dialog accepts a date, and it is sent as dob.
     */
    String dob = "";
    /**
     * Occupation id chosen in the dialog. It stays empty until a pick is made, and the register
     * methods leave out occupationId while it is empty.
     */
    String occId = "";
    /**
     * Gender sent to the server: 1 for the man radio button and 0 for the woman one. It starts at
     * 1, so an untouched group sends 1.
     */
    int sex = 1;
    /**
     * occitem and occid are parallel arrays filled by the occupation fetch: occitem[i] is the
     * label shown in the dialog and occid[i] is the id of the same entry. Both stay null until
     * that request succeeds.
     */
    String[] occitem;
    String[] occid;
    String avatar;
    /**
     * Items of the blood-type dialog. The chosen string itself is what gets sent as bloodType.
     */
    String[] bloodtype = {"A","B","AB","O"};
    /**
     * Becomes true only once a birthday passes the date check. Submit refuses to register until
     * then, which also means dob and astro are filled whenever a register method runs.
     */
    boolean choiceTime = false;
    private Bundle bundle;
    private String imagehead_url;
    String loginfrom;
    /**
     * Local path of the downloaded avatar, set by the Ion callback. While it is null, the register
     * methods send no avatar file.
     */
    String path;
    SharePrefenceUitl mUitl;
    /**
     * Assigned in init and used by the register success callbacks, so init has to run before any
     * registration.
     */
    SharePrefenceUitl mUtil;
    File sdPath = Environment.getExternalStorageDirectory();

    @Override
    protected void initActionBar() {
        setActionTitle("用户注册");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlj_otherregister_layout);
        ButterKnife.inject(this);
        context = this;
        // The screen depends on extras from the launching intent: imageurl, loginfrom and nickname
        // are read here, and uid, access_token and expires_in are read in the register methods.
        // Without extras, getExtras returns null and the next line throws.
        bundle = this.getIntent().getExtras();
        imagehead_url = bundle.getString("imageurl");

        loginfrom = bundle.getString("loginfrom");
        otherregister_nickname.setText(bundle.getString("nickname"));
        // Makes sure the target file exists before the download. A failure to create it is only
        // printed, and the download below still runs.
        File file = new File(sdPath+IMAGE_AVATAR);
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The download is asynchronous and the screen stays usable meanwhile. If submit happens
        // first, or the callback gets a null result, path is still null and registration goes
        // ahead without an avatar.
        Ion.with(context)
                .load(imagehead_url)
                .write(file)
                .setCallback(new FutureCallback<File>() {
                    @Override
                    public void onCompleted(Exception e, File result) {
                        if (result != null) {
                            path = result.getPath();
                        }

                    }
                });
        init();
        initEvent();
    }
    private void init(){
        // Loads occupation labels and ids from the server into occitem and occid. The request is
        // asynchronous, so the arrays are null until onSuccess runs.
        Net.with(context).fetch(SystemConfig.BASEURL+"/com/loadOccupations", new HashMap(),
                new TypeToken<QjResult<List<Occupation>>>() {
                }, new QJNetUICallback<QjResult<List<Occupation>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<Occupation>> result) {
                        List<Occupation> occupations=result.getResults();
                        occitem=new String [occupations.size()];
                        occid=new String [occupations.size()];
                        for(int i=0;i<occupations.size();i++){
                            occitem[i]=occupations.get(i).getLabel();
                            occid[i]=occupations.get(i).getId();
                        }
                    }
                });
        mUtil=  SharePrefenceUitl.getInstance(context);

    }

    private void initEvent(){
        otherregister_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the nickname and birthday are required. Every other field may keep its
                // placeholder text and is then left out of the request.
                if(otherregister_nickname.getText().toString().equals("")){
                    ToastUtil.showToast(context,"请输入昵称");
                }else if(!choiceTime){
                    ToastUtil.showToast(context,"请选择年龄");
                }else{
                    // loginfrom selects the register endpoint. Any value other than QQ, SINA or WX
                    // makes the button do nothing, and a null value throws here.
                    if(loginfrom.equals("QQ")){
                        registerQQ();
                    }else if(loginfrom.equals("SINA")){
                        registerSina();
                    }else if(loginfrom.equals("WX")){
                        registerWX();
                    }



                }
            }
        });

        otherregister_label_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,SelectLabelActivity.class);
                // Passes the current label on to the selection screen, but not the placeholder
                // shown before any pick. The result comes back as request code 4.
                if(!otherregister_label.getText().toString().equals("未选择"))
                    intent.putExtra("label",otherregister_label.getText().toString());
                startActivityForResult(intent,4);
            }
        });

        // Hobbies and slogan both open XLRegisterSignActivity and are told apart only by request
        // code: 3 for hobbies, 2 for slogan.
        otherregister_hobbies_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, XLRegisterSignActivity.class);
                startActivityForResult(intent,3);
            }
        });
        otherregister_slogn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, XLRegisterSignActivity.class);
                startActivityForResult(intent,2);
            }
        });
        otherregister_sex_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id decides sex; any other id leaves the previous value.
                switch (i){
                    case R.id.radio_register_man:
                        sex = 1;
                        break;
                    case R.id.radio_register_woman:
                        sex = 0;
                        break;
                }
            }
        });
        otherregister_occ_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("选择职业");
                // The clicked index i selects the label and the id from the same position, which
                // keeps the shown occupation and the sent occId in step.
                dialog.setItems(occitem,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        otherregister_occ.setText(occitem[i]);
                        occId = occid[i].toString();
                    }
                });

                dialog.show();
            }
        });
        otherregister_bloodtype_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("选择血型");
                dialog.setItems(bloodtype,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        otherregister_bloodtype.setText(bloodtype[i]);

                    }
                });

                dialog.show();
            }
        });
        otherregister_adress_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,CityListActivity.class);
                // City picker; its cityName result arrives as request code 1.
                startActivityForResult(intent,1);

            }
        });
        otherregister_age_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a dialog from the datepick_dialog layout. The date is taken only when its
                // OK button is tapped, so closing the dialog any other way changes nothing.
                final Dialog dialog = new Dialog(context);
                View v = View.inflate(context,R.layout.datepick_dialog,null);
                final DatePicker datePicker = (DatePicker)v.findViewById(R.id.date_picker);
                Button btn = (Button) v.findViewById(R.id.datepick_ok);
                dialog.setTitle("选择生日");
                dialog.setContentView(v);
                dialog.show();

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());

                // DatePicker months are zero-based, so this start date shows as 1 February 1990.
                datePicker.init(1990, 1, 1, null);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        StringBuffer sb = new StringBuffer();
                        // getMonth() is zero-based, hence the +1: picking 5 March 1990 gives month
                        // index 2 and the string 1990-03-05.
                        sb.append(String.format("%d-%02d-%02d",datePicker.getYear(),
                                datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth()));

                        // A fixed time is appended to turn the date into a datetime string for the
                        // check. When the check returns true, the date is refused, a toast is
                        // shown and the dialog stays open.
                        if(TimeUtils.getDayCountBydate1(sb.toString()+" 11:11:11")){
                            ToastUtil.showToast(context, "请选择正确的时间");

                        }else {
                            // On acceptance, dob, astro, the age label (date/sign) and choiceTime
                            // are set together, and the submit check and the register methods rely
                            // on all of them.
                            dob = sb.toString();
                            astro = TimeUtils.getAstro(sb.toString());
                            otherregister_age.setText(sb.toString()+"/"+TimeUtils.getAstro(sb.toString()));
                            choiceTime=true;
                            dialog.dismiss();
                        }

                    }
                });

            }
        });

    }

    /**
     * Registers through QQ. uid is sent as open_id, together with access_token and expires_in, all
     * read from the launch extras with String.valueOf, so a missing extra is sent as the text
     * null.
     */
    private void registerQQ() {
        String open_id = String.valueOf(bundle.get("uid"));
        String access_token = String.valueOf(bundle.get("access_token"));
        String expires_in = String.valueOf(bundle.get("expires_in"));

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("open_id", open_id);
        map.put("access_token", access_token);
        map.put("expires_in", expires_in);

        // The avatar file is attached only once the download has set path.
        if (!"".equals(avatar) && path != null) {
            File file = new File(path);
            map.put("avatar", file);
        }
        if (!"".equals(occId)) {
            map.put("occupationId", occId);
        }
        // Optional fields are sent only when their TextView no longer shows its placeholder: 未填写
        // for slogan and hobby, 未选择 for blood type, region and label.
        if (!"未填写".equals(otherregister_slogn.getText().toString())) {
            map.put("slogan", otherregister_slogn.getText().toString());
        }
        if (!"未选择".equals(otherregister_bloodtype.getText().toString())) {
            map.put("bloodType", otherregister_bloodtype.getText().toString());
        }
        if (!"未选择".equals(otherregister_address.getText().toString())) {
            map.put("region", otherregister_address.getText().toString());
        }
        if (!"未选择".equals(otherregister_label.getText().toString())) {
            map.put("label", otherregister_label.getText().toString());
        }
        if (!"未填写".equals(otherregister_hobbiest.getText().toString())) {
            map.put("hobby", otherregister_hobbiest.getText().toString());
        }
        map.put("nickname", otherregister_nickname.getText().toString());
        map.put("dob", dob);
        // gender goes in as the int sex. dob is always present because submit requires an accepted
        // date.
        map.put("gender", sex);

        // The sign name derived from dob is mapped to a number by STextUtils.getAstoreToNum and
        // sent as its decimal string.
        map.put("constellation", String.valueOf(STextUtils.getAstoreToNum(astro)));

        // fetchMulti receives a map that mixes strings, an int and possibly a File, unlike the
        // plain fetch used for occupations.
        Net.with(context).fetchMulti(SystemConfig.BASEURL + "/user/registerWithQQ", map,
                new TypeToken<QjResult<UserBean>>() {
                },
                new QJNetUICallback<QjResult<UserBean>>(context) {

                    @Override
                    public void onSuccess(QjResult<UserBean> result) {
                        ToastUtil.showToast(context, "注册成功");
                        QJAccountUtil.cacheUserInfo(context, result.getResults());
                        ((QJApplication) getApplication()).startMsgService(result.getResults());
                        RadioManager.getInstance().stopQCloudLive();
                        QJAccountUtil.setLoginWay(context, "QQ");
                        mUtil.save("firstregister", "1");
                        IntentHelper.getInstance(context).gotoActivity(QJMainActivity.class);
                    }
                });
    }

    /**
     * Builds the same form as registerQQ, including the success steps, and posts it to the WeChat
     * endpoint; only the URL differs.
     */
    private void registerWX() {
        String open_id = String.valueOf(bundle.get("uid"));
        String access_token = String.valueOf(bundle.get("access_token"));
        String expires_in = String.valueOf(bundle.get("expires_in"));

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("open_id", open_id);
        map.put("access_token", access_token);
        map.put("expires_in", expires_in);

        if (!"".equals(avatar) && path != null) {
            File file = new File(path);
            map.put("avatar", file);
        }
        if (!"".equals(occId)) {
            map.put("occupationId", occId);
        }
        if (!"未填写".equals(otherregister_slogn.getText().toString())) {
            map.put("slogan", otherregister_slogn.getText().toString());
        }
        if (!"未选择".equals(otherregister_bloodtype.getText().toString())) {
            map.put("bloodType", otherregister_bloodtype.getText().toString());
        }
        if (!"未选择".equals(otherregister_address.getText().toString())) {
            map.put("region", otherregister_address.getText().toString());
        }
        if (!"未选择".equals(otherregister_label.getText().toString())) {
            map.put("label", otherregister_label.getText().toString());
        }
        if (!"未填写".equals(otherregister_hobbiest.getText().toString())) {
            map.put("hobby", otherregister_hobbiest.getText().toString());
        }
        map.put("nickname", otherregister_nickname.getText().toString());
        map.put("dob", dob);
        map.put("gender", sex);

        map.put("constellation", String.valueOf(STextUtils.getAstoreToNum(astro)));

        Net.with(context).fetchMulti(SystemConfig.BASEURL + "/user/registerWithWechat", map,
                new TypeToken<QjResult<UserBean>>() {
                },
                new QJNetUICallback<QjResult<UserBean>>(context) {

                    @Override
                    public void onSuccess(QjResult<UserBean> result) {
                        ToastUtil.showToast(context, "注册成功");
                        QJAccountUtil.cacheUserInfo(context, result.getResults());
                        ((QJApplication) getApplication()).startMsgService(result.getResults());
                        RadioManager.getInstance().stopQCloudLive();
                        QJAccountUtil.setLoginWay(context, "QQ");
                        mUtil.save("firstregister", "1");
                        IntentHelper.getInstance(context).gotoActivity(QJMainActivity.class);
                    }
                });



    }

    /**
     * Builds the same form as registerQQ, except that uid is sent under weibo_id instead of
     * open_id, and posts it to the Weibo endpoint.
     */
    private void registerSina() {
        String open_id = String.valueOf(bundle.get("uid"));
        String access_token = String.valueOf(bundle.get("access_token"));
        String expires_in = String.valueOf(bundle.get("expires_in"));

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("weibo_id", open_id);
        map.put("access_token", access_token);
        map.put("expires_in", expires_in);

        if (!"".equals(avatar) && path != null) {
            File file = new File(path);
            map.put("avatar", file);
        }
        if (!"".equals(occId)) {
            map.put("occupationId", occId);
        }
        if (!"未填写".equals(otherregister_slogn.getText().toString())) {
            map.put("slogan", otherregister_slogn.getText().toString());
        }
        if (!"未选择".equals(otherregister_bloodtype.getText().toString())) {
            map.put("bloodType", otherregister_bloodtype.getText().toString());
        }
        if (!"未选择".equals(otherregister_address.getText().toString())) {
            map.put("region", otherregister_address.getText().toString());
        }
        if (!"未选择".equals(otherregister_label.getText().toString())) {
            map.put("label", otherregister_label.getText().toString());
        }
        if (!"未填写".equals(otherregister_hobbiest.getText().toString())) {
            map.put("hobby", otherregister_hobbiest.getText().toString());
        }
        map.put("nickname", otherregister_nickname.getText().toString());
        map.put("dob", dob);
        map.put("gender", sex);

        map.put("constellation", String.valueOf(STextUtils.getAstoreToNum(astro)));

        Net.with(context).fetchMulti(SystemConfig.BASEURL + "/user/registerWithWeibo", map,
                new TypeToken<QjResult<UserBean>>() {
                },
                new QJNetUICallback<QjResult<UserBean>>(context) {

                    @Override
                    public void onSuccess(QjResult<UserBean> result) {
                        ToastUtil.showToast(context, "注册成功");
                        QJAccountUtil.cacheUserInfo(context, result.getResults());
                        ((QJApplication) getApplication()).startMsgService(result.getResults());
                        RadioManager.getInstance().stopQCloudLive();
                        QJAccountUtil.setLoginWay(context, "QQ");
                        mUtil.save("firstregister", "1");
                        IntentHelper.getInstance(context).gotoActivity(QJMainActivity.class);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    otherregister_address.setText(data.getStringExtra("cityName"));
                    break;
                case 2:
                    otherregister_slogn.setText(data.getStringExtra("slogn"));
                    break;
                case 3:
                    // Hobbies are read from the slogn extra as well, because they come from the
                    // same sign-entry screen as the slogan.
                    otherregister_hobbiest.setText(data.getStringExtra("slogn"));
                    break;
                case 4:
                    otherregister_label.setText(data.getStringExtra("label"));
                    break;

            }
        }
    }



}
