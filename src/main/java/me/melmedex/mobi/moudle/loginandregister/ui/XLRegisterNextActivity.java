/*
 * Collects the remaining profile data for a new account and submits it with the credentials passed
 * in by the previous screen. onCreate binds the views, loads the occupation list from the server
 * and wires one listener per field. Pickers fill fields either in place (dialogs for occupation,
 * blood type and birthday) or through child activities whose results arrive in onActivityResult
 * under request codes 1 to 4. The submit listener reads the shared fields and widget texts, skips
 * placeholder values, and posts a multipart request to /user/register. On success it caches the
 * user, starts the message service and opens the main screen.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import java.io.File;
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
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.citylist.CityListActivity;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

public class XLRegisterNextActivity extends QjActivity {
    /**
     * Filled by init from the launching intent's extras; all three are sent with the registration
     * request.
     */
    String username;
    String password;
    String avatar;
    /**
     * The empty string means "not chosen". The submit handler only adds occupation when occId is
     * non-empty, and dob stays empty until a birthday passes the date check.
     */
    String dob = "";
    String occId = "";
    String astro;
    /**
     * 1 matches the man radio button and 0 the woman one, so the default assumes man until the
     * radio group reports a change.
     */
    int sex = 1;
    /**
     * Set to true only when a birthday is accepted; submit refuses to proceed while it is false.
     */
    boolean choiceTime = false;
    // 职业
    String[] occitem;
    /**
     * Parallel to occitem: index i of both arrays describes the same occupation. Both stay null
     * until the occupation request succeeds.
     */
    String[] occid;
    String[] bloodtype = new String[]{"A", "B", "AB", "O"};
    /**
     * 控件
     **/
    @InjectView(R.id.register_nickname)
    EditText register_nickname;
    @InjectView(R.id.register_sex_radiogroup)
    RadioGroup register_sex_radiogroup;

    @InjectView(R.id.register_age_layout)
    LinearLayout register_age_layout;
    @InjectView(R.id.register_age)
    TextView register_age;

    @InjectView(R.id.register_adress_layout)
    LinearLayout register_adress_layout;
    @InjectView(R.id.register_address)
    TextView register_address;

    @InjectView(R.id.register_occ_layout)
    LinearLayout register_occ_layout;
    @InjectView(R.id.register_occ)
    TextView register_occ;

    @InjectView(R.id.register_bloodtype_layout)
    LinearLayout register_bloodtype_layout;
    @InjectView(R.id.register_bloodtype)
    TextView register_bloodtype;

    @InjectView(R.id.register_hobbies_layout)
    LinearLayout register_hobbies_layout;
    @InjectView(R.id.register_hobbies)
    TextView register_hobbiest;

    @InjectView(R.id.register_slogn_layout)
    LinearLayout register_slogn_layout;
    @InjectView(R.id.register_slogn)
    TextView register_slogn;
    @InjectView(R.id.register_submit)
    Button register_submit;
    @InjectView(R.id.register_label_layout)
    LinearLayout register_label_layout;
    @InjectView(R.id.register_label)
    TextView register_label;

    SharePrefenceUitl mUitl;
    Context context;

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("资料完善");

    }

    /**
     * Requires the launching intent to carry extras under username, password and avatar. It then
     * requests the occupation list; the request is asynchronous, so the occupation dialog only has
     * entries once the callback has run.
     */
    private void init() {
        username = getIntent().getExtras().getString("username");
        password = getIntent().getExtras().getString("password");
        avatar = getIntent().getExtras().getString("avatar");

        Net.with(context).fetch(SystemConfig.BASEURL + "/com/loadOccupations", new HashMap<String, Object>(),
                new TypeToken<QjResult<List<Occupation>>>() {
                }, new QJNetUICallback<QjResult<List<Occupation>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<Occupation>> t) {
                        // Copies label and id into two arrays of the same length in one loop,
                        // which keeps their indices aligned for the dialog's which argument.
                        List<Occupation> occupations = t.getResults();
                        occitem = new String[occupations.size()];
                        occid = new String[occupations.size()];
                        for (int i = 0; i < occupations.size(); i++) {
                            occitem[i] = occupations.get(i).getLabel();
                            occid[i] = occupations.get(i).getId();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.inject so the views exist, and context
        // must be set before init because the network call uses it. initEvent comes last because
        // every listener uses the bound fields.
        setContentView(R.layout.xlj_registernext_layout);
        ButterKnife.inject(this);
        context = this;
        mUitl = SharePrefenceUitl.getInstance(context);

        init();
        initEvent();
    }

    private void initEvent() {
        register_label_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, SelectLabelActivity.class);
                // The current label goes to SelectLabelActivity only when it is not the
                // placeholder text, so the picker opens empty on first use. The result comes back
                // under request code 4.
                if (!register_label.getText().toString().equals("未选择")) {
                    intent.putExtra("label", register_label.getText().toString());

                }
                startActivityForResult(intent, 4);

            }
        });
        register_hobbies_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XLRegisterSignActivity.class);
                // Reuses the signature editor for hobbies with request code 3; its result is read
                // from the same "slogn" extra as the slogan.
                startActivityForResult(intent, 3);

            }
        });
        register_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                // Checks run in order and stop at the first failure: an empty nickname is reported
                // before a missing birthday, and nothing is sent unless both are present.
                if (register_nickname.getText().toString().equals("")) {
                    ToastUtil.showToast(context, "请输入昵称");
                } else if (!choiceTime) {
                    ToastUtil.showToast(context, "请选择年龄");
                } else {
                    // An empty avatar path skips the upload; otherwise the file object goes into
                    // the map, which is why the request is sent as multipart.
                    if (!"".equals(avatar)) {
                        paramsMap.put("avatar", new File(avatar));
                    }
                    if (!"".equals(occId)) {
                        // occId is sent under two keys: as occupation when non-empty, and as
                        // occupationId whenever the occupation text is not the placeholder.
                        paramsMap.put("occupation", occId);
                    }
                    if (!"未填写".equals(register_slogn.getText().toString())) {
                        paramsMap.put("slogan", register_slogn.getText().toString());
                    }
                    if (!"未选择".equals(register_bloodtype.getText().toString())) {
                        paramsMap.put("bloodType", register_bloodtype.getText().toString());
                    }
                    if (!"未选择".equals(register_occ.getText().toString())) {
                        paramsMap.put("occupationId", occId);
                    }
                    if (!"未选择".equals(register_address.getText().toString())) {
                        paramsMap.put("region", register_address.getText().toString());
                    }
                    if (!"未选择".equals(register_label.getText().toString())) {
                        paramsMap.put("label", register_label.getText().toString());
                    }
                    if (!"未填写".equals(register_hobbiest.getText().toString())) {
                        paramsMap.put("hobby", register_hobbiest.getText().toString());
                    }
                    paramsMap.put("nickname", register_nickname.getText().toString());
                    paramsMap.put("username", username);
                    paramsMap.put("passwd", password);
                    paramsMap.put("dob", dob);
                    paramsMap.put("gender", sex);
                    // astro comes from the accepted birthday, which choiceTime guarantees at this
                    // point; STextUtils turns it into a number sent as text.
                    paramsMap.put("constellation", String.valueOf(STextUtils.getAstoreToNum(astro)));
                    //show dialog
                    LoadingDialog.getInstance(context).show("注册中...");
                    // fetchMulti posts the whole map, including any File value, to the register
                    // endpoint; the loading dialog is shown first so it stays up while the request
                    // runs.
                    Net.with(context).fetchMulti(SystemConfig.BASEURL + "/user/register", paramsMap,
                            new TypeToken<QjResult<UserBean>>() {
                            }, new QJNetUICallback<QjResult<UserBean>>(context) {
                                @Override
                                public void onSuccess(QjResult<UserBean> t) {
                                    // On success the first-registration flag is saved before the
                                    // user info is cached, the message service is started with the
                                    // returned user, live audio is stopped, and the main activity
                                    // is opened.
                                    mUitl.save("firstregister", "1");
                                    ToastUtil.showToast(context, "已经成功注册");
                                    QJAccountUtil.cacheUserInfo(context, t.getResults());
                                    QJApplication application = (QJApplication) getApplication();
                                    application.startMsgService(t.getResults());
                                    RadioManager.getInstance().stopQCloudLive();
                                    IntentHelper.getInstance(context).gotoActivity(QJMainActivity.class);
                                }
                            });
                }
            }
        });
        register_slogn_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, XLRegisterSignActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        register_sex_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                // Only the two known radio ids change sex; any other id leaves the previous value.
                switch (checkedId) {
                    case R.id.radio_register_man:
                        sex = 1;

                        break;
                    case R.id.radio_register_woman:
                        sex = 0;
                        break;
                }
            }
        });
        register_occ_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("选择职业");

                dialog.setItems(occitem, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped index picks both the label shown and the id stored, relying
                        // on occitem and occid staying aligned.
                        register_occ.setText(occitem[which]);
                        occId = occid[which].toString();
                    }
                });
                dialog.show();
            }
        });
        register_bloodtype_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("选择血型");

                dialog.setItems(bloodtype, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        register_bloodtype.setText(bloodtype[which]);
                    }
                });
                dialog.show();
            }
        });
        register_adress_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CityListActivity.class);

                startActivityForResult(intent, 1);

            }
        });
        register_age_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);

                View view = View.inflate(context, R.layout.datepick_dialog, null);
                final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
                Button btn = (Button) view.findViewById(R.id.datepick_ok);
                dialog.setTitle("选择生日");
                dialog.setContentView(view);
                dialog.show();

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // DatePicker months are zero-based, so month 1 opens the picker on 1 February
                // 1990, not January.
                datePicker.init(1990, 1, 1, null);
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        StringBuffer sb = new StringBuffer();
                        // getMonth() is zero-based, hence the +1; for example year 1990, month
                        // index 1, day 1 gives "1990-02-01".
                        sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth()));
                        // The date string gets a fixed time of day appended before the check; when
                        // getDayCountBydate1 returns true the date is rejected, the dialog stays
                        // open and nothing is stored.
                        if (TimeUtils.getDayCountBydate1(sb.toString() + " 11:11:11")) {
                            ToastUtil.showToast(context, "请选择正确的时间");

                        } else {
                            // An accepted date sets dob, astro and the age text, for example
                            // "1990-02-01/" followed by the sign, and sets choiceTime so submit
                            // can proceed.
                            dob = sb.toString();
                            astro = TimeUtils.getAstro(sb.toString());
                            register_age.setText(sb.toString() + "/" + TimeUtils.getAstro(sb.toString()));
                            choiceTime = true;
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling a picker keeps the current text.
        // The codes are 1 for city, 2 for slogan, 3 for hobbies and 4 for label; 2 and 3 both read
        // "slogn" because both start XLRegisterSignActivity, which returns its text under that
        // key.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    register_address.setText(data.getStringExtra("cityName"));
                    break;
                case 2:
                    register_slogn.setText(data.getStringExtra("slogn"));
                    break;
                case 3:
                    register_hobbiest.setText(data.getStringExtra("slogn"));
                    break;
                case 4:
                    register_label.setText(data.getStringExtra("label"));
                    break;
            }
        }
    }
}
