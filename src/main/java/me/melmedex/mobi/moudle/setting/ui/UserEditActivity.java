/*
 * Shows the signed-in user's profile for editing and sends the changes to the server. onCreate
 * binds the views, starts loading the occupation list and attaches the click handlers; when that
 * list arrives, loadData fills the widgets from the cached account. The city, slogan and label
 * pickers return through onActivityResult, while the occupation, blood type and birthday dialogs
 * write straight into fields and views. The action bar's submit button gathers those fields and
 * views into a map, posts it, caches the returned user and closes with RESULT_OK. Labels are drawn
 * by loadLabl as rows of three equal cells.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.loginandregister.bean.Occupation;
import me.melmedex.mobi.moudle.loginandregister.bean.UserBean;
import me.melmedex.mobi.moudle.setting.ui.SelectLabelActivity;
import me.melmedex.mobi.moudle.usercenter.ui.UpdateSignActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.citylist.CityListActivity;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

public class UserEditActivity extends QjActivity implements OnClickListener {

    int sizeid;
    /**
     * Choices for the blood type dialog; the picked entry is written as-is into blood_type, and
     * submit sends it as bloodType.
     */
    String[] bloodtype = {"A", "B", "AB", "O"};
    /**
     * Parallel arrays filled from the occupation load: occitem[i] is the label shown and occid[i]
     * is the id sent for the same entry, so both must keep the same order and length.
     */
    String[] occitem;
    String[] occid;
    /**
     * role starts as "0" until loadData replaces it with the account's role; astor holds the
     * constellation name that is shown, and submit converts it back to a code.
     */
    String nickname, city, astor, role = "0", roleid = "0", declation, age, constellation, labls, occupation,
            occupationId;
    /**
     * Account labels joined with a comma after each one; loadData sets it, and it is cleared when
     * labels come back from the picker.
     */
    StringBuilder sb;
    @InjectView(R.id.setting_nickename) EditText setting_nickename;
    @InjectView(R.id.setting_age) TextView setting_age;
    @InjectView(R.id.setting_city) TextView setting_city;
    @InjectView(R.id.setting_slogn) TextView setting_slogn;
    @InjectView(R.id.settinglable_text) TextView settinglable_text;
    @InjectView(R.id.setting_occ) TextView setting_occ;
    @InjectView(R.id.setting_agelayout) LinearLayout setting_agelayout;
    @InjectView(R.id.setting_citylayout) LinearLayout setting_citylayout;
    @InjectView(R.id.setting_lable) LinearLayout setting_lable;
    @InjectView(R.id.setting_slogn_layout) LinearLayout setting_slogn_layout;
    @InjectView(R.id.blood_type_layout) LinearLayout blood_type_layout;
    @InjectView(R.id.blood_type) TextView blood_type;
    @InjectView(R.id.setting_astor) TextView setting_astor;
    @InjectView(R.id.setting_like) EditText setting_like;
    @InjectView(R.id.setting_occ_layout) LinearLayout setting_occ_layout;
    String bloodType, hobby;
    private Context context;
    String local = "";
    /**
     * birthday is sent as dob; editedLabels holds the picker's comma-separated labels and stays
     * null until the picker returns.
     */
    String birthday, editedLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        ButterKnife.inject(this);
        context = this;
        // The dialog is shown before the occupation request starts; occitem and occid stay null
        // until that request succeeds.
        LoadingDialog.getInstance(context).show();
        // The occupation list is fetched first because loadData matches the account's occupation
        // id against occid; loadData is called only from this onSuccess.
        Net.with(context).fetch(SystemConfig.BASEURL + "/com/loadOccupations", new HashMap<String, Object>(),
                new TypeToken<QjResult<List<Occupation>>>() {},
                new QJNetUICallback<QjResult<List<Occupation>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<Occupation>> result) {
                        List<Occupation> occupations = result.getResults();
                        // Copies each occupation's label and id into the same index of the two
                        // arrays, so a dialog position maps to the matching id.
                        occitem = new String[occupations.size()];
                        occid = new String[occupations.size()];
                        for(int i = 0; i < occupations.size(); i++) {
                            occitem[i] = occupations.get(i).getLabel();
                            occid[i] = occupations.get(i).getId();
                        }
                        loadData();
                    }
                });
        // Listeners are attached right away, without waiting for the occupation request to finish.
        initEvent();
    }

    @Override
    protected void initActionBar() {
        setActionTitle("修改资料");
        enableActionBackBtn();
        // Submit checks the nickname and then the city, and sends the request only when both
        // checks pass.
        setActionRightBtn(R.drawable.submit, new OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("userid", QJAccountUtil.getUserId(UserEditActivity.this));
                // An empty nickname stops the submit with a toast, and nothing is sent.
                if (setting_nickename.getText().toString().equals("")) {
                    ToastUtil.showToast(context, "至少来个昵称嘛");
                } else {
                    map.put("nickname", setting_nickename.getText().toString());
                    map.put("slogan", setting_slogn.getText().toString());
                    map.put("dob", birthday);
                    map.put("bodytype", sizeid);
                    String constellationCode;
                    // Maps the constellation name back to its numeric code and accepts the name
                    // with or without the 座 suffix; for example 天蝎座 gives "8". Any other value,
                    // null included, falls back to "1".
                    if ("白羊".equals(astor) || "白羊座".equals(astor)) {
                        constellationCode = "1";
                    } else if ("金牛".equals(astor) || "金牛座".equals(astor)) {
                        constellationCode = "2";
                    } else if ("双子".equals(astor) || "双子座".equals(astor)) {
                        constellationCode = "3";
                    } else if ("巨蟹".equals(astor) || "巨蟹座".equals(astor)) {
                        constellationCode = "4";
                    } else if ("狮子".equals(astor) || "狮子座".equals(astor)) {
                        constellationCode = "5";
                    } else if ("处女".equals(astor) || "处女座".equals(astor)) {
                        constellationCode = "6";
                    } else if ("天秤".equals(astor) || "天秤座".equals(astor)) {
                        constellationCode = "7";
                    } else if ("天蝎".equals(astor) || "天蝎座".equals(astor)) {
                        constellationCode = "8";
                    } else if ("射手".equals(astor) || "射手座".equals(astor)) {
                        constellationCode = "9";
                    } else if ("摩羯".equals(astor) || "摩羯座".equals(astor)) {
                        constellationCode = "10";
                    } else if ("水瓶".equals(astor) || "水瓶座".equals(astor)) {
                        constellationCode = "11";
                    } else if ("双鱼".equals(astor) || "双鱼座".equals(astor)) {
                        constellationCode = "12";
                    } else {
                        constellationCode = "1";
                    }
                    if (!setting_like.getText().equals("")) {
                        map.put("hobby", setting_like.getText().toString());
                    }
                    map.put("constellation", constellationCode);
                    map.put("city", setting_city.getText().toString());
                    map.put("role", String.valueOf(role));
                    // Sends the text shown in the view, which is 未填写 when the account had no blood
                    // type and none was picked.
                    map.put("bloodType", blood_type.getText().toString());
                    // A city that still shows one of the two placeholder texts stops the submit
                    // with a toast; the map is already built at this point but is never sent.
                    if ((setting_city.getText().toString().equals("请选择"))
                            | setting_city.getText().toString().equals("未选择")) {
                        ToastUtil.showToast(UserEditActivity.this, "请选择城市");
                    } else {
                        // An empty editedLabels means the labels were not edited here, so the
                        // labels loaded from the account are sent unchanged.
                        if (editedLabels == null || "".equals(editedLabels)) {
                            map.put("labels", labls);
                            local = labls;
                        } else {
                            // Rebuilds the picker's labels with a comma after each one, so "a,b"
                            // becomes "a,b,", the same shape loadData gives sb.
                            String[] labels = editedLabels.split(",");
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < labels.length; i++) {
                                sb.append(labels[i] + ",");
                            }
                            map.put("labels", sb.toString());
                            local = sb.toString();
                        }
                        // occupationId holds the account's id, an id picked in the occupation
                        // dialog, or "" when neither exists.
                        map.put("occupationId", occupationId);
                        LoadingDialog.getInstance(UserEditActivity.this).show("修改中...");
                        Net.with(UserEditActivity.this).fetch(SystemConfig.BASEURL + "/user/updateProfile_v2",
                                map, new TypeToken<QjResult<UserBean>>() {},
                                new QJNetUICallback<QjResult<UserBean>>(UserEditActivity.this) {
                                    @Override
                                    public void onSuccess(QjResult<UserBean> result) {
                                        ToastUtil.showToast(UserEditActivity.this, "成功");
                                        // Caches the user returned by the server, then reports
                                        // RESULT_OK to the caller and closes the screen.
                                        QJAccountUtil.cacheUserInfo(UserEditActivity.this.context, result.getResults());
                                        setResult(RESULT_OK);
                                        UserEditActivity.this.finish();
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Copies the cached account into fields and widgets, and uses placeholder text or hints where
     * a value is empty. It reads occitem and occid, so it must run after the occupation arrays are
     * filled.
     */
    private void loadData() {
        city = STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getCity());
        nickname = STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getNickname());
        role = String.valueOf(QJAccountUtil.getAccount().getRole());
        declation = STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getSlogan());
        age = STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getAge());
        constellation = STextUtils.getNumWithNoEmpty(QJAccountUtil.getAccount().getConstellation());
        labls = STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getLabel());
        occupation = STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getOccupationId());
        astor = STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getConstellation());
        birthday = STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getDob());
        bloodType = STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getBloodType());
        hobby = STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getHobby());
        // An empty hobby leaves the EditText blank with only a hint shown.
        if (hobby.equals("")) {
            setting_like.setHint("未填写");
        }else {
            setting_like.setText(hobby);
        }
        if (city.equals("")) {
            setting_city.setText("未选择");
        } else {
            setting_city.setText(city);
        }
        if (bloodType.equals("")) {
            blood_type.setText("未填写");
        } else {
            blood_type.setText(bloodType);
        }

        if (STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getOccupationId()).equals("")
                || STextUtils.getStrWithNoEmpty(QJAccountUtil.getAccount().getOccupationId()) == null) {
            setting_occ.setText("未选择");
            occupationId = "";
        } else {
            occupationId = occupation;
            // Scans the occupation ids for the account's id and shows the matching label. If
            // nothing matches, the occupation view keeps its layout default while occupationId
            // still holds the account's id.
            for (int j = 0; j < occitem.length; j++) {
                if (occid[j].toString().equals(QJAccountUtil.getAccount().getOccupationId())) {
                    setting_occ.setText(occitem[j].toString());
                }
            }
        }
        if (declation == null || declation.equals("null")) {
            setting_slogn.setHint("主人很懒，什么也没留下=。=");
        } else {
            setting_slogn.setText(declation);
        }
        setting_nickename.setText(nickname);

        //判断星座
        astor = StringUtils.isEmpty(astor) ? "1" : astor;
        switch (Integer.parseInt(astor)) {
            case 1:
                astor = "白羊";
                break;
            case 2:
                astor = "金牛";
                break;
            case 3:
                astor = "双子";
                break;
            case 4:
                astor = "巨蟹";
                break;
            case 5:
                astor = "狮子";
                break;
            case 6:
                astor = "处女";
                break;
            case 7:
                astor = "天秤";
                break;
            case 8:
                astor = "天蝎";
                break;
            case 9:
                astor = "射手";
                break;
            case 10:
                astor = "摩羯";
                break;
            case 11:
                astor = "水瓶";
                break;
            case 12:
                astor = "双鱼";
                break;
        }
        // The age view shows the age followed by a slash; a birthday chosen in the date dialog
        // replaces it with the date in the same form.
        setting_age.setText(age + "/");
        setting_astor.setText(astor);

        // Account labels are drawn only while the picker has not returned any.
        if (editedLabels == null || "".equals(editedLabels)) {
            if (labls.equals("")) {
                settinglable_text.setVisibility(View.VISIBLE);
            } else {
                settinglable_text.setVisibility(View.GONE);
                // Splits the stored labels on commas, keeps them in order for drawing, and
                // rebuilds sb with a comma after each one so it can be handed to the picker.
                String[] items = labls.split(",");
                List<String> labelList = new ArrayList<String>();
                sb = new StringBuilder();
                for (int i = 0; i < items.length; i++) {
                    labelList.add(items[i]);
                    sb.append(items[i] + ",");
                }
                if (labelList.size() != 0) {
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < labelList.size(); i++) {
                        list.add(labelList.get(i));
                    }
                    loadLabl(list);
                }
            }
        }
    }

    /**
     * Draws the labels returned by the picker, or shows the empty-label text when that result is
     * null or empty. The caller removes the old rows first so the new ones are not added on top.
     */
    private void loadeditlabls() {
        if (editedLabels == null || "".equals(editedLabels)) {
            settinglable_text.setVisibility(View.VISIBLE);
        } else {
            settinglable_text.setVisibility(View.GONE);
            String[] items = editedLabels.split(",");
            if (items.length != 0) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < items.length; i++) {
                    //自己选出的标签
                    list.add(items[i]);
                }
                loadLabl(list);
            }
        }
    }

    /**
     * 加各种监听
     */
    private void initEvent() {
        // Opens the slogan editor with the current text, or with "" when the text is empty or
        // equals this placeholder, and expects the result under request code 78.
        setting_slogn_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserEditActivity.this, UpdateSignActivity.class);
                String signature = setting_slogn.getText().toString();
                if (!StringUtils.isEmpty(signature)
                        && !signature.equals("这家伙很懒，什么也没留下=。=")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", signature);
                    intent.putExtras(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", "");
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 78);
            }
        });
        // Request code 100 brings the chosen cityName back through onActivityResult.
        setting_citylayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserEditActivity.this, CityListActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        setting_occ_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("选择职业");
                // The clicked position indexes both occupation arrays, so the label shown and the
                // id to send change together.
                dialog.setItems(occitem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setting_occ.setText(occitem[which]);
                        occupationId = occid[which].toString();
                    }
                });
                dialog.show();
            }
        });
        // Request code 10 brings back the picker's comma-separated labels under the key "label".
        setting_lable.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // sb is non-null only while the account labels found by loadData are unedited.
                // Otherwise editedLabels is passed, which may be null.
                if (sb != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("label", sb.toString());
                    Intent intent = new Intent(UserEditActivity.this, SelectLabelActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("label", editedLabels);
                    Intent intent = new Intent(UserEditActivity.this, SelectLabelActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10);
                }
            }
        });
        blood_type_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("选择血型");
                // The chosen blood type goes straight into the text view, and submit reads it from
                // there.
                dialog.setItems(bloodtype, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        blood_type.setText(bloodtype[which]);
                    }
                });
                dialog.show();
            }
        });
        setting_agelayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the birthday dialog from datepick_dialog; the picker opens at a fixed
                // start date, not at the saved birthday.
                final Dialog dialog = new Dialog(UserEditActivity.this);
                View dialogView = View.inflate(UserEditActivity.this, R.layout.datepick_dialog, null);
                final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
                Button btn = (Button) dialogView.findViewById(R.id.datepick_ok);
                dialog.setTitle("选择生日");
                dialog.setContentView(dialogView);
                dialog.show();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                datePicker.init(1990, 1, 1, null);
                btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StringBuffer sb = new StringBuffer();
                        // getMonth is zero-based, hence the +1; for instance year 1995, month 6
                        // and day 3 format as 1995-07-03.
                        sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
                                (datePicker.getMonth() + 1), datePicker.getDayOfMonth()));
                        // A fixed time is appended so the string parses as a date and time; a true
                        // result rejects the date with a toast and leaves the dialog open.
                        boolean invalidDate = TimeUtils.getDayCountBydate1(sb.toString() + " 11:11:11");
                        if (invalidDate) {
                            ToastUtil.showToast(UserEditActivity.this, "请选择正确的时间");
                        } else {
                            // For an accepted date, the birthday, the age view and the
                            // constellation name are updated together, and astor later feeds the
                            // code lookup on submit.
                            String astro = TimeUtils.getAstro(sb.toString());
                            birthday = sb.toString();
                            setting_age.setText(sb.toString() + "/");
                            setting_astor.setText(astro);
                            astor = astro;
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Lays the labels out in rows of three inside setting_lable, with n as the row count rounded
     * up. For example, 4 labels give n = 2, and the second row holds one label and two invisible
     * cells. Invisible cells, unlike gone ones, keep their share of the width, so every label cell
     * is the same size.
     */
    private void loadLabl(ArrayList<String> list) {
        int n;
        if (list.size() % 3 == 0) {
            n = list.size() / 3;
        } else {
            n = (list.size() / 3) + 1;
        }
        for (int i = 0; i < n; i++) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(getLableLLParms());
            for (int j = 0; j < 3; j++) {
                if (list.size() - 1 < (i * 3) + j) {
                    TextView tv = new TextView(context);
                    tv.setLayoutParams(getLableTextParms());
                    tv.setText("内向");
                    tv.setVisibility(View.INVISIBLE);
                    layout.addView(tv);
                } else {
                    TextView tv = new TextView(context);
                    tv.setTextSize(15);
                    tv.setGravity(Gravity.CENTER);
                    tv.setLayoutParams(getLableTextParms());
                    tv.setBackgroundColor(this.getResources().getColor(R.color.label_red));
                    tv.setText(list.get((i * 3) + j));
                    tv.setTextColor(this.getResources().getColor(R.color.white));
                    tv.setPadding(0, 10, 0, 10);
                    layout.addView(tv);
                }
            }
            setting_lable.addView(layout);
        }
    }

    /**
     * Row parameters: full width and wrapped height, with fixed margins between rows.
     */
    private LayoutParams getLableLLParms() {
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 20, 10, 10);
        return params;
    }

    private LayoutParams getLableTextParms() {
        // A width of zero with weight 1 splits each row's width equally among its three cells.
        LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        params.setMargins(10, 0, 10, 0);
        return params;
    }

    /**
     * Required by OnClickListener; each view gets its own listener in initEvent, and this body
     * does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that does not return RESULT_OK leaves the form unchanged; each request code
        // matches a launcher in initEvent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // Clearing labls makes submit use editedLabels from now on.
                    labls = "";
                    sb = null;
                    editedLabels = data.getExtras().getString("label");
                    // The old label rows are removed before the new ones are drawn.
                    setting_lable.removeAllViews();
                    loadeditlabls();
                    break;
                case 78:
                    String sign = data.getStringExtra("sign");
                    setting_slogn.setText(sign);
                    break;
                case 100:
                    String cityName = data.getStringExtra("cityName");
                    setting_city.setText(cityName);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and resume calls pair with the page end and pause calls in onPause for
        // analytics tracking.
        MobclickAgent.onPageStart("UserEditActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserEditActivity");
        MobclickAgent.onPause(this);
    }
}
