/*
 * Filter screen for nearby users. onCreate fetches the user's saved preferences from
 * /user/loadPreference and copies the p_age, p_city, p_switch and p_gender values into fields,
 * whose initial values act as defaults when nothing is returned. init runs from the request's
 * onCompleted and writes those fields into the widgets. initEvent then attaches listeners that
 * keep choiceSex, choose_status, cityname and the age text in step with user input. The action-bar
 * submit button sends the current values to /user/savePreference; on success it broadcasts a
 * condition-change action and closes the screen.
 */
package me.melmedex.mobi.moudle.nearby.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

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

/**
 * 附近筛选页面
 */
public class UserChoiceActivity extends QjActivity {

    @InjectView(R.id.user_choice_sex_radiogroup)RadioGroup user_choice_sex_radiogroup;
    @InjectView(R.id.user_choice_city_layout)LinearLayout user_choice_city_layout;
    @InjectView(R.id.user_choice_city) TextView user_choice_city;
    @InjectView(R.id.user_choice_age) TextView user_choice_age;
    @InjectView(R.id.user_choice_switch) CheckBox user_choice_switch;
    @InjectView(R.id.user_choice_layout) LinearLayout user_choice_layout;

    @InjectView(R.id.user_choice_sex_woman) RadioButton user_choice_sex_woman;
    @InjectView(R.id.user_choice_sex_man) RadioButton user_choice_sex_man;
    @InjectView(R.id.user_choice_sex_unlimited) RadioButton user_choice_sex_unlimited;
    /**
     * Set to this in onCreate; the network calls, their callbacks and the toast all use it.
     */
    Context context;

    /**
     * Uses the server form, with '*' for an open end such as "18-*"; init turns that into the
     * displayed "18-不限". Only init reads this field, so later picks live in the TextView text
     * instead.
     */
    String age;//获取年龄的区间

    /**
     * Gender code sent as p_gender: "1" for man, "0" for woman and "*" for no limit. The initial
     * "2" matches neither "1" nor "0", so init turns it into "*" and checks the no-limit button.
     */
    String choiceSex = "2";

    /**
     * "*" means no city: init shows 未选择, and the value is sent as p_city unchanged.
     */
    String cityname = "*";

    /**
     * 1 while the switch is on and the extra filter layout is shown, 0 otherwise; it is sent under
     * the key "switch".
     */
    int choose_status=0;

    @Override
    protected void initActionBar() {
        setActionTitle("筛选");
        enableActionBackBtn();

        setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String,Object> map = new HashMap<String,Object>();
                // Reads the displayed range rather than the age field, so the wheel dialog's
                // latest choice is the one sent. Each 不限 becomes "*", so "20-不限" is sent as
                // "20-*".
                String ageRange = user_choice_age.getText().toString().replaceAll("不限","*");
                map.put("userid", QJAccountUtil.getAccount().getUserid());
                map.put("switch",choose_status);
                map.put("p_type","0");

                map.put("p_gender",choiceSex);//筛选用户性别
                map.put("p_city",cityname);//城市名称或城市拼音*
                map.put("p_age",ageRange);

                Net.with(context).fetch(SystemConfig.BASEURL + "/user/savePreference", map, new TypeToken<QjResult<Object>>() { }, new QJNetUICallback<QjResult<Object>>(context) {
                    @Override
                    public void onSuccess(QjResult<Object> result) {
                        // Receivers registered for this action can reload with the new filter.
                        // This callback runs only on success, so a failed save does not finish the
                        // screen here.
                        Intent intent = new Intent("me.melmedex.mobi.condition_change");
                        sendBroadcast(intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userchoice_layout);
        // Fields must be bound before init reads them; init is reached only once the preference
        // request completes.
        ButterKnife.inject(this);

        context=this;

        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("userid", QJAccountUtil.getUserId(context));
        Net.with(context).fetch(SystemConfig.BASEURL + "/user/loadPreference",map,new TypeToken<QjResult<List<UserLike>>>() {}, new QJNetUICallback<QjResult<List<UserLike>>>(context) {
            @Override
            public void onSuccess(QjResult<List<UserLike>> result) {
                // With no result, or a result count of zero, the fields keep their initial
                // defaults.
                if (result == null || result.getResultCount() == 0) {
                    //未定制任何附近偏好（筛选条件）
                } else {
                    List<UserLike> userLikes = result.getResults();
                    // Values are matched by key, so unknown keys are ignored and a repeated key
                    // leaves its last value.
                    for(UserLike f:userLikes){
                        if("p_age".equals(f.getpKey())){
                            age=f.getpValue();
                        }
                        if("p_city".equals(f.getpKey())){
                            cityname=f.getpValue();
                        }
                        if("p_switch".equals(f.getpKey())){
                            // A null value counts as 0; a non-numeric value makes parseInt throw
                            // NumberFormatException.
                            choose_status=Integer.parseInt(f.getpValue()==null?"0":f.getpValue());
                        }
                        if("p_gender".equals(f.getpKey())){
                            choiceSex=f.getpValue();
                        }
                    }
                }
            }

            @Override
            public void onCompleted(Exception e, QjResult<List<UserLike>> result) {
                super.onCompleted(e, result);
                // Called here rather than in onSuccess, so the widgets are filled even when
                // onSuccess found no preferences.
                init();
            }
        });
    }

    private void init(){
        //首先默认选中不限
        if (choiceSex.equals("1")){
            this.user_choice_sex_man.setChecked(true);
            choiceSex = "1";
        } else if (choiceSex.equals("0")){
            this.user_choice_sex_woman.setChecked(true);
            choiceSex = "0";
        } else{
            this.user_choice_sex_unlimited.setChecked(true);
            choiceSex = "*";
        }

        if (cityname.equals("*")){
            user_choice_city.setText("未选择");
        } else{
            user_choice_city.setText(cityname);
        }
        // Each "*" end is shown as 不限, so "*-25" becomes "不限-25"; with no saved range, both ends
        // show 不限.
        if (!StringUtils.isEmpty(age)) {
            String ageVal = age.replaceAll("\\*","不限");
            user_choice_age.setText(ageVal);
        }
        else{
            user_choice_age.setText("不限-不限");
        }

        // Matches the extra layout's visibility and the switch state to the loaded status.
        if (choose_status==0) {
            user_choice_layout.setVisibility(View.GONE);
            user_choice_switch.setChecked(false);
        }else{
            user_choice_layout.setVisibility(View.VISIBLE);
            user_choice_switch.setChecked(true);

        }
        // Listeners are attached last, so the setChecked calls above do not fire the handlers that
        // rewrite choiceSex and choose_status.
        initEvent();

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        user_choice_sex_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button id to the same codes init uses; any other id leaves
                // choiceSex unchanged.
                switch (i) {
                    case R.id.user_choice_sex_man:
                        choiceSex = "1";
                        break;
                    case R.id.user_choice_sex_woman:
                        choiceSex = "0";
                        break;
                    case R.id.user_choice_sex_unlimited:
                        choiceSex = "*";
                        break;
                }

            }
        });
        // The dialog and its two wheels are built once and reused on every tap of the age text.
        final View wheelview = getLayoutInflater().inflate(R.layout.age_wheel_layout,null,false);
        final Dialog ageDialog = new Dialog(UserChoiceActivity.this);
        ageDialog.setTitle("选择年龄区间");
        ageDialog.setContentView(wheelview);

        final WheelView minAgeWheel = (WheelView)wheelview.findViewById(R.id.min_age);
        final WheelView maxAgeWheel = (WheelView)wheelview.findViewById(R.id.max_age);
        Button wheelCloseBtn = (Button) wheelview.findViewById(R.id.wheel_close_btn);
        Button wheelOkBtn = (Button)wheelview.findViewById(R.id.wheel_ok_btn);
        // Index 0 is 不限, and indexes 1 to 13 hold the ages 18 to 30.
        final String[] ages = new String[]{"不限", "18", "19", "20", "21", "22","23", "24", "25", "26", "27", "28","29", "30"};
        // One adapter serves both wheels, and being cyclic, each wheel wraps from 30 back to 不限.
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(UserChoiceActivity.this,ages);
        minAgeWheel.setViewAdapter(arrayWheelAdapter);
        minAgeWheel.setCyclic(true);
        maxAgeWheel.setViewAdapter(arrayWheelAdapter);
        maxAgeWheel.setCyclic(true);


        wheelCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast(context, "Close");
                ageDialog.dismiss();
            }
        });
        wheelOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String minAge = "不限";
                String maxAge = "不限";
                // Index 0 keeps 不限. For example, min index 3 with max index 0 shows "20-不限". The
                // range is written only to the text, which the submit button reads.
                if (minAgeWheel.getCurrentItem() > 0){
                    minAge = ages[minAgeWheel.getCurrentItem()];
                }
                if (maxAgeWheel.getCurrentItem() > 0){
                    maxAge = ages[maxAgeWheel.getCurrentItem()];
                }
                user_choice_age.setText(minAge + "-" + maxAge);
                ageDialog.dismiss();

            }
        });




        user_choice_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ageDialog.isShowing()) {
                    ageDialog.dismiss();
                }else{
                    ageDialog.show();
                }
            }
        });
        user_choice_city_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CityListActivity.class);
                // Request code 1 is the only code that onActivityResult handles.
                startActivityForResult(intent, 1);
            }
        });
        user_choice_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Keeps choose_status and the extra layout's visibility in step with the switch.
                if (isChecked){
                    choose_status=1;
                    user_choice_layout.setVisibility(View.VISIBLE);
                }else{
                    choose_status=0;
                    user_choice_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result changes the city. The picked name replaces both cityname and the
        // label, and submit later sends it as p_city.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 1:
                    cityname =  data.getStringExtra("cityName");
                    user_choice_city.setText(cityname);
                    break;
            }
        }
    }

}
