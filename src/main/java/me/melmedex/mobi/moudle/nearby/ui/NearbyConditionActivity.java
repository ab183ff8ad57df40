/*
 * Edits the user's nearby-search filter preferences: age, height and weight ranges, city, role, a
 * switch flag and body type. On create, the layout is bound and init posts the user id to
 * /user/loadPreference. Its success callback copies each returned key into fields, and initView
 * pushes those fields into the views. initEvent wires the listeners and builds three wheel dialogs
 * whose OK buttons write "min-max" text into the matching view. The confirm button runs
 * saveCondition, which reads the views back, turns "不限" into "*" or empty, and posts to
 * /user/savePreference. On success it broadcasts a change and finishes.
 */
package me.melmedex.mobi.moudle.nearby.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.nearby.bean.UserLike;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.citylist.CityListActivity;

import org.rentatra.framework.network.Net;

public class NearbyConditionActivity extends QjActivity {
    @InjectView(R.id.condition_rg)
    RadioGroup condition_rg;
    @InjectView(R.id.choose_checkbox)
    CheckBox choose_checkbox;
    @InjectView(R.id.condition_wide)
    TextView condition_wide;
    @InjectView(R.id.condition_age)
    TextView conditionAge;
    @InjectView(R.id.condition_city)
    TextView condition_city;
    @InjectView(R.id.choose_comfirm_btn)
    Button choose_comfirm_btn;
    @InjectView(R.id.condition_size)
    TextView condition_size;
    @InjectView(R.id.condition_rb1)
    RadioButton condition_rb1;
    @InjectView(R.id.condition_rb2)
    RadioButton condition_rb2;
    @InjectView(R.id.condition_rb3)
    RadioButton condition_rb3;
    /**
     * These are raw ranges as the server returns them, "min-max" with "*" for an open end, for
     * example "18-*". initView shows each "*" as "不限".
     */
    String age;
    String heightRange;
    String weightRange;
    /**
     * The index of a label is the value sent as p_body_type. Index 6, "不限", is sent as an empty
     * string by saveCondition.
     */
    final CharSequence[] sizeItem = {"匀称", "苗条", "健壮", "熊", "猴子","狒狒","不限"};
    private String city = "";
    private int size = 0;
    /**
     * This is 1 when the checkbox is checked and 0 otherwise. It is loaded from p_switch and sent
     * under the key "switch".
     */
    private int choose_status = 0;
    /**
     * Role as loaded from p_role. initView recognises only "1", "0" and "0.5"; any other value
     * leaves the radio group untouched and roleid at its default "0".
     */
    private String role = "0";
    int sizeid=0;
    /**
     * Role that is actually saved. initView and the radio group listener keep it in step with the
     * checked radio button.
     */
    String roleid ="0";
    /**
     * Set in init and used by the save callback to send the broadcast.
     */
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.inject must follow setContentView so the ids resolve. Both must come before
        // init and initEvent, which use the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_condition);
        ButterKnife.inject(this);
        init();
        initEvent();

    }

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        changeActionLeftText("返回");
        setActionTitle("筛选");
    }

    private void init() {
        context = this;
        // Only the user id is sent. The reply is a list of UserLike key/value entries.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getUserId(this));
        Net.with(this)
                .fetch(SystemConfig.BASEURL + "/user/loadPreference", map, new TypeToken<QjResult<List<UserLike>>>() {
                }, new QJNetUICallback<QjResult<List<UserLike>>>(this) {
                    @Override
                    public void onSuccess(QjResult<List<UserLike>> result) {
                        // A null or empty reply keeps every default and skips initView, so the
                        // views keep their layout text.
                        if (result != null && result.getResultCount() != 0) {
                            List<UserLike> userLikes = result.getResults();
                            // Each key is matched on its own. A later duplicate overwrites an
                            // earlier one, and unknown keys are ignored.
                            for (UserLike like : userLikes) {
                                if ("p_age".equals(like.getpKey())) {
                                    age = like.getpValue();

                                }
                                if ("p_city".equals(like.getpKey())) {
                                    city = like.getpValue();
                                }
                                if ("p_body_type".equals(like.getpKey())) {
                                    // A null or empty value maps to 6, "不限", which saves as empty
                                    // again. Any other value must parse as an int.
                                    sizeid = size = Integer.parseInt(like.getpValue() == null || like.getpValue().equals("") ? "6" : like.getpValue());
                                }
                                if ("p_switch".equals(like.getpKey())) {
                                    // Only null falls back to 0 here; an empty or non-numeric
                                    // value makes parseInt throw.
                                    choose_status = Integer.parseInt(like.getpValue() == null ? "0" : like.getpValue());
                                }
                                if ("p_role".equals(like.getpKey())) {
                                    role = like.getpValue();
                                }
                                if ("p_weight".equals(like.getpKey())) {
                                    weightRange = like.getpValue();
                                }
                                if ("p_height".equals(like.getpKey())) {
                                    heightRange = like.getpValue();
                                }
                            }
                            initView();
                        }
                    }
                });
    }

    private void initView() {
        // A null or empty city keeps whatever text the layout gave condition_city.
        if (city != null && !"".equals(city)) {
            condition_city.setText(city);
        }
        if (role.equals("1")) {
            condition_rb1.setChecked(true);
            roleid = "1";
        } else if (role.equals("0")) {
            condition_rb2.setChecked(true);
            roleid = "0";
        } else if (role.equals("0.5")) {
            condition_rb3.setChecked(true);
            roleid = "0.5";
        }
        // The checkbox listener from initEvent is already attached, so this also sets
        // choose_status to the same value.
        if (choose_status == 0) {
            choose_checkbox.setChecked(false);
        } else {
            choose_checkbox.setChecked(true);
        }
        // Each range swaps every "*" for "不限", so "*-25" shows as "不限-25". A missing value shows
        // as fully open, "不限-不限".
        if (!StringUtils.isEmpty(age)) {
            String ageVal = age.replaceAll("\\*", "不限");
            conditionAge.setText(ageVal);
        } else {
            conditionAge.setText("不限-不限");
        }
        if (!StringUtils.isEmpty(weightRange)) {
            String weight = weightRange.replaceAll("\\*", "不限");
            condition_wide.setText(weight);
        } else {
            condition_wide.setText("不限-不限");
        }
        if (!StringUtils.isEmpty(heightRange)) {
            String height = heightRange.replaceAll("\\*", "不限");
            condition_size.setText(height);
        } else {
            condition_size.setText("不限-不限");
        }


    }

    private void initEvent() {
        condition_size.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NearbyConditionActivity.this);
                builder.setTitle("选择体型");
                // The picked index i becomes sizeid, so the order of sizeItem fixes the codes that
                // get saved.
                builder.setItems(sizeItem,new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        condition_size.setText(sizeItem[i]);
                        sizeid=i;

                    }
                });
                builder.show();

            }

        });
        // Keeps choose_status in step with the checkbox, whether the user taps it or initView sets
        // it.
        choose_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    choose_status = 1;
                } else {
                    choose_status = 0;
                }
            }
        });
        // Any id other than the three buttons leaves roleid unchanged.
        condition_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.condition_rb1:
                        roleid = "1";
                        break;
                    case R.id.condition_rb2:
                        roleid = "0";
                        break;
                    case R.id.condition_rb3:
                        roleid = "0.5";

                        break;
                    default:
                        break;
                }

            }
        });
        // The age dialog is built once and reused, so its wheels keep their positions between
        // openings.
        View wheelview = getLayoutInflater().inflate(R.layout.age_wheel_layout, null);
        final Dialog ageDialog = new Dialog(this);
        ageDialog.setTitle("选择年龄区间");
        ageDialog.setContentView(wheelview);

        final WheelView minAgeWheel = (WheelView) wheelview.findViewById(R.id.min_age);
        final WheelView maxAgeWheel = (WheelView) wheelview.findViewById(R.id.max_age);

        Button wheelCloseBtn = (Button) wheelview.findViewById(R.id.wheel_close_btn);
        Button wheelOkBtn = (Button) wheelview.findViewById(R.id.wheel_ok_btn);

        // Index 0 means no limit, and indexes 1 to 13 hold ages 18 to 30.
        final String[] ages = new String[] { "不限", "18", "19", "20", "21", "22", "23",
                "24", "25", "26", "27", "28", "29", "30" };
        // One adapter serves both wheels, so both offer the same list. setCyclic makes both wheels
        // wrap from the last entry back to the first.
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(this, ages );
        minAgeWheel.setViewAdapter(arrayWheelAdapter);
        minAgeWheel.setCyclic(true);

        maxAgeWheel.setViewAdapter(arrayWheelAdapter);
        maxAgeWheel.setCyclic(true);
        wheelCloseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtil.showToast(NearbyConditionActivity.this, "Close");
                ageDialog.dismiss();
            }
        });
        wheelOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String minAgeVal = "不限";
                String maxAgeVal = "不限";
                // Index 0 on either wheel keeps "不限". For example, min at index 3 and max at index
                // 0 give "20-不限".
                if(minAgeWheel.getCurrentItem()>0 ){
                    minAgeVal = ages[minAgeWheel.getCurrentItem()];
                }
                if(maxAgeWheel.getCurrentItem() >0){
                    maxAgeVal =ages[maxAgeWheel.getCurrentItem()];
                }
                conditionAge.setText(minAgeVal+"-"+maxAgeVal);
                ageDialog.dismiss();

            }
        });

        // Each tap on the age text toggles the same dialog open or closed.
        conditionAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ageDialog.isShowing()) {
                    ageDialog.dismiss();
                } else {
                    ageDialog.show();
                }
            }
        });
        condition_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(NearbyConditionActivity.this, CityListActivity.class);
                // The request code is 100. onActivityResult checks only the result code, not this
                // value.
                startActivityForResult(intent, 100);
            }

        });
        condition_city.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press resets the city to "不限", which saveCondition sends as an empty
                // p_city.
                condition_city.setText("不限");
                return true;
            }
        });
        choose_comfirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCondition();
            }
        });
        View highwheelview=getLayoutInflater().inflate(R.layout.high_layout,null);
        final Dialog highageDialog=new Dialog(this);
        highageDialog.setTitle("选择身高");
        highageDialog.setContentView(highwheelview);
        final WheelView max_high=(WheelView) highwheelview.findViewById(R.id.high);
        final WheelView min_high=(WheelView) highwheelview.findViewById(R.id.wide);
        Button highwide_close_btn=(Button) highwheelview.findViewById(R.id.highwide_close_btn);
        Button highwide_ok_btn=(Button) highwheelview.findViewById(R.id.highwide_ok_btn);
        // Index 0 is "不限" and indexes 1 to 51 hold 150 to 200, 52 entries in all. For example,
        // index 11 is "160".
        List<String> highlist = new ArrayList<String>();
        highlist.add("不限");
        for (int i = 150; i <= 200; i++) {
            highlist.add(String.valueOf(i));
        }
        final String[] highs = highlist.toArray(new String[] {});
        final ArrayWheelAdapter arrayhighAdapter=new ArrayWheelAdapter(this,highs);
        max_high.setViewAdapter(arrayhighAdapter);
        max_high.setCyclic(true);
        min_high.setViewAdapter(arrayhighAdapter);
        min_high.setCyclic(true);
        highwide_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast(NearbyConditionActivity.this,"Close");
                highageDialog.dismiss();
            }
        });
        highwide_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String minAgeVal = "不限";
                String maxAgeVal = "不限";
                // The max_high wheel supplies the left value and min_high the right one. Index 0
                // on either wheel keeps "不限".
                if(max_high.getCurrentItem()>0 ){
                    minAgeVal = highs[max_high.getCurrentItem()];
                }
                if(min_high.getCurrentItem() >0){
                    maxAgeVal =highs[min_high.getCurrentItem()];
                }
                condition_size.setText(minAgeVal+"-"+maxAgeVal);
                highageDialog.dismiss();
            }
        });
        // The height dialog is created once above and toggled on each tap of condition_size.
        condition_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(highageDialog.isShowing()){
                    highageDialog.dismiss();
                }else {
                    highageDialog.show();
                }

            }
        });
        View widewheelview=getLayoutInflater().inflate(R.layout.wide_layout,null);
        final Dialog wideDialog=new Dialog(this);
        wideDialog.setTitle("选择体重");
        wideDialog.setContentView(widewheelview);
        final WheelView max_wide=(WheelView) widewheelview.findViewById(R.id.max_wide);
        final WheelView min_wide=(WheelView) widewheelview.findViewById(R.id.min_wide);
        Button wide_close_btn=(Button) widewheelview.findViewById(R.id.wide_close_btn);
        Button wide_ok_btn=(Button) widewheelview.findViewById(R.id.wide_ok_btn);
        // Index 0 is "不限" and indexes 1 to 81 hold 40 to 120. For example, index 21 is "60".
        List<String> widelist = new ArrayList<String>();
        widelist.add("不限");
        for (int i = 40; i <= 120; i++) {
            widelist.add(String.valueOf(i));
        }
        final String[] wides = widelist.toArray(new String[] {});
        final ArrayWheelAdapter arraywidesAdapter=new ArrayWheelAdapter(this,wides);
        max_wide.setViewAdapter(arraywidesAdapter);
        max_wide.setCyclic(true);
        min_wide.setViewAdapter(arraywidesAdapter);
        min_wide.setCyclic(true);
        wide_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast(NearbyConditionActivity.this,"Close");
                wideDialog.dismiss();
            }
        });
        wide_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String minAgeVal = "不限";
                String maxAgeVal = "不限";
                // As with height, the max_wide wheel gives the left value and min_wide the right
                // one.
                if(max_wide.getCurrentItem()>0 ){
                    minAgeVal = wides[max_wide.getCurrentItem()];
                }
                if(min_wide.getCurrentItem() >0){
                    maxAgeVal =wides[min_wide.getCurrentItem()];
                }
                condition_wide.setText(minAgeVal+"-"+maxAgeVal);
                wideDialog.dismiss();
            }
        });
        condition_wide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(wideDialog.isShowing()){
                    wideDialog.dismiss();
                }else {
                    wideDialog.show();
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result updates the city, using the "cityName" extra. A cancelled pick keeps
        // the old text.
        if (resultCode == Activity.RESULT_OK) {
            String cityName = data.getStringExtra("cityName");
            condition_city.setText(cityName);
        }

    }
    /**
     * Builds the request from the views' current text rather than the loaded fields, so the values
     * picked in the dialogs are what get saved.
     */
    private void saveCondition(){
        HashMap<String,Object> map=new HashMap<>();
        String ageRange=conditionAge.getText().toString();
        // Each "不限" becomes "*", reversing initView. For example, "不限-25" is sent as "*-25".
        String age = ageRange.replaceAll("不限","*");
        String weight=condition_wide.getText().toString();
        weight = weight.replaceAll("不限","*");
        String height=condition_size.getText().toString();
        height=height.replaceAll("不限","*");
        String s;
        // sizeid 6 ("不限") and anything larger is sent as an empty string. Values 0 to 5 are sent
        // as their number.
        if(sizeid>5){
            s="";
        }else {
            s=String.valueOf(sizeid);
        }
        String cityVal =condition_city.getText().toString();
        // Only the exact text "不限" counts as no city. Any other text, including the layout's
        // initial text, is sent as it stands.
        if("不限".equals(cityVal)){
            cityVal = "";
        }
        map.put("p_age",age);
        map.put("userid",QJAccountUtil.getUserId(this));
        map.put("p_city",cityVal);
        // The flag is sent under the key "switch", while the load reply carries it as "p_switch".
        map.put("switch",""+choose_status);
        map.put("p_body_type",s);
        map.put("p_role",""+roleid);
        map.put("p_height",height);
        map.put("p_weight",weight);
        Net.with(this).fetch(SystemConfig.BASEURL + "/user/savePreference", map, new TypeToken<QjResult<Object>>() {
                },
                new QJNetUICallback<QjResult<Object>>(this) {

                    @Override
                    public void onSuccess(QjResult<Object> result) {
                        // finish is called only from onSuccess, after the broadcast. Receivers
                        // registered for this action hear of the new filter before the screen
                        // closes.
                        Intent intent=new Intent("me.melmedex.mobi.condition_change");
                        context.sendBroadcast(intent);
                        finish();

                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, so each visit is timed under this page
        // name.
        MobclickAgent.onPageStart("NearbyConditionActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NearbyConditionActivity");
        MobclickAgent.onPause(this);
    }

}
