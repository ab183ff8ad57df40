/*
 * Lets the user filter counselors by keyword, gender, qualification, city and topic tag, sends
 * those filters to the searchConsultants endpoint and, on a non-empty reply, hands the list to the
 * result screen through the static qjUsers field. Topic tags are fetched once in onCreate into the
 * DialogAdapters list that backs the topic picker; picking one fills consultantType and catgVal.
 * The city comes back from CityListActivity through onActivityResult under request code 10086.
 * Gender and qualification are read from the radio groups only when the action-bar button triggers
 * loadData.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.adapter.AdvicerAdapter;
import me.melmedex.mobi.moudle.advice.bean.ConsultantType;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.ListDialog;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.citylist.CityListActivity;

import org.rentatra.framework.network.Net;

public class AdvicerSearchActivity extends QjActivity implements View.OnClickListener {

    int page = 1;
    Context context;
    @InjectView(R.id.search_list)
    ListView search_list;
    @InjectView(R.id.search_et)
    EditText search_et;
    @InjectView(R.id.c_sex_rg)
    RadioGroup c_sex_rg;
    @InjectView(R.id.c_zh_rg)
    RadioGroup c_zh_rg;
    @InjectView(R.id.city)
    TextView city;
    @InjectView(R.id.adept)
    TextView adept;

    /**
     * Written by the search callback just before AdvicerSearchResultActivity opens; that screen
     * reads it in its init, so the assignment must come before the launch.
     */
    public static List<Counselor> qjUsers;

    AdvicerAdapter adapter;

    DialogAdapters adapters;

    List<ConsultantType> consultantTypeList;
    /**
     * Tag last picked in the topic dialog; it stays null until a pick, and while null this field
     * adds no catg filter.
     */
    ConsultantType consultantType;
    /**
     * Gender and qualification are recomputed on every search from the radio groups, while city
     * and catg persist from the last picker result until replaced; an empty or null value leaves
     * its key out of the request.
     */
    String genderVal;
    String qualificationVal;
    String cityVal;
    String catgVal;

    @Override
    protected void initActionBar() {
        setActionTitle("查找咨询师");
        enableActionBackBtn();
        // The right action-bar button is the only trigger for a search.
        setActionRightBtn(R.drawable.submit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData(page);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.inject, which looks the views up in the inflated
        // layout, and init must follow inject because it uses those fields and creates the tag
        // adapter that loadAdepteData later fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        ButterKnife.inject(this);
        context = this;
        init();
        loadAdepteData();
        initEvent();
    }


    private void init() {

        adapter = new AdvicerAdapter(this);
        search_list.setAdapter(adapter);

        search_et.setHint("请输入咨询师名称");

        city.setOnClickListener(this);
        adept.setOnClickListener(this);

        adapters = new DialogAdapters(context);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Opens a list dialog over the shared tag adapter; a pick shows the tag label and
            // stores both the tag object and its key for the next search.
            case R.id.adept://擅长话题
                ListDialog listDialog = new ListDialog(context);
                listDialog.showListDialog(adapters, new ListDialog.ListDialogListener() {
                    @Override
                    public void OnitemClick(AdapterView<?> parent, View view, int position, long id) {
                        consultantType = (ConsultantType) parent.getAdapter().getItem(position);
                        adept.setText(consultantType.getTag_catg_label());
                        catgVal = consultantType.getTag_catg_key();
                    }
                });
                break;
            case R.id.city:
                // 10086 is the request code checked in onActivityResult to recognise the city
                // picker's answer.
                Intent intent = new Intent(this, CityListActivity.class);
                startActivityForResult(intent, 10086);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns anything other than RESULT_OK leaves the previous city in place;
        // the intent data is only read on success.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 10086:
                    // The picked name is both shown on screen and kept as the city filter.
                    String cityName = data.getStringExtra("cityName");
                    city.setText(cityName);
                    cityVal = cityName;
                    break;
            }
        }
    }


    /**
     * Builds the filter map from the current widgets and stored picks, then fetches matching
     * counselors. Example: male checked, c_zh_3 checked, no keyword, no tag and no city gives a
     * map of userid, gender "1" and qualification "国三".
     */
    private void loadData(int page) {


        // getCheckedRadioButtonId returns -1 when nothing in the group is checked, which falls to
        // the default branches below and leaves that filter empty.
        int sex = c_sex_rg.getCheckedRadioButtonId();
        int zh = c_zh_rg.getCheckedRadioButtonId();

        LoadingDialog.getInstance(context).show();
        HashMap<String, Object> map = new HashMap<String, Object>();

        switch (sex) {
            case R.id.c_sex_man:
                genderVal = "1";
                break;
            case R.id.c_sex_girl:
                genderVal = "0";
                break;
            default:
                genderVal = "";
                break;
        }

        switch (zh) {
            case R.id.c_zh_2:
                qualificationVal = "国二";
                break;
            case R.id.c_zh_3:
                qualificationVal = "国三";
                break;
            default:
                qualificationVal = "";
                break;
        }
        // Both this put and the catgVal put below write the catg key; the dialog sets both from
        // the same tag, so they carry the same key.
        if (consultantType != null) {
            map.put("catg", consultantType.getTag_catg_key());

        }
        String keyword = search_et.getText().toString();
        if (!StringUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        // The user id is the one key sent on every search; getAccount is dereferenced without a
        // check, so an account must exist here.
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        if (!StringUtils.isEmpty(catgVal)) {
            map.put("catg", catgVal);
        }
        if (!StringUtils.isEmpty(genderVal))
            map.put("gender", genderVal);
        if (!StringUtils.isEmpty(qualificationVal))
            map.put("qualification", qualificationVal);
        if (!StringUtils.isEmpty(cityVal))
            map.put("city", cityVal);


        TypeToken<QjResult<List<Counselor>>> type = new TypeToken<QjResult<List<Counselor>>>() {
        };

        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/searchConsultants", map, type, new QJNetUICallback<QjResult<List<Counselor>>>(context) {
            @Override
            public void onCompleted(Exception e, QjResult<List<Counselor>> listQjResult) {
                super.onCompleted(e, listQjResult);

                // The keyword box is cleared once the request completes, so a keyword does not
                // carry into the next search.
                search_et.setText("");
            }

            @Override
            public void onSuccess(QjResult<List<Counselor>> result) {
                // An empty reply shows a toast and keeps the user on this screen.
                if (isResultEmpty(result)) {
                    ToastUtil.showToast(context, "无相关咨询师记录,请重试");
                    return;
                }

                // Results go to the static field first, since the result screen reads them in its
                // init; an empty list yields a toast instead of navigation.
                qjUsers = result.getResults();
                if (qjUsers != null && qjUsers.size() > 0) {
                    IntentHelper.getInstance(context).gotoActivity(AdvicerSearchResultActivity.class);
                } else {
                    ToastUtil.showToast(context, "没查到结果");
                }
            }
        });

    }

    private void initEvent() {

        // A row tap opens the counselor detail screen, passing the row's user id under the key
        // counselorid.
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Counselor user = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("counselorid", user.getUserid());
                IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Fetches the topic tags with no parameters and appends them to the dialog adapter; until this
     * reply arrives the topic dialog has no rows.
     */
    private void loadAdepteData() {

        TypeToken<QjResult<List<ConsultantType>>> type = new TypeToken<QjResult<List<ConsultantType>>>() {
        };
        HashMap<String, Object> params = new HashMap<String, Object>();

        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/loadTags", params, type, new QJNetUICallback<QjResult<List<ConsultantType>>>(context) {
            @Override
            public void onCompleted(Exception e, QjResult<List<ConsultantType>> result) {
                super.onCompleted(e, result);
            }

            @Override
            public void onSuccess(QjResult<List<ConsultantType>> result) {
                if (isResultEmpty(result)) {
                    ToastUtil.showToast(context, "数据错误,请重试");
                    return;
                }
                consultantTypeList = result.getResults();
                adapters.addAll(consultantTypeList);

            }
        });
    }

    /**
     * Adapter for the topic dialog: each row is a fresh TextView showing the tag label, built on
     * every call rather than reusing convertView.
     */
    class DialogAdapters extends ArrayAdapter<ConsultantType> {

        Context context;

        public DialogAdapters(Context context) {
            super(context, R.layout.dialog_list_item_string);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView textView = new TextView(context);
            textView.setBackgroundColor(Color.WHITE);
            // Match-parent width with wrap-content height makes each row span the list; padding is
            // 15 px sideways and 20 px vertically, and the text size of 16 is in sp.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            textView.setText(getItem(position).getTag_catg_label());
            textView.setLayoutParams(params);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(15, 20, 15, 20);
            return textView;

        }
    }

    /**
     * Starts analytics page tracking and session timing; onPause ends both, so the two calls must
     * stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
