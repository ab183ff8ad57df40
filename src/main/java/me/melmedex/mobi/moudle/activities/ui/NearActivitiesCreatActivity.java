/*
 * Collects a new social activity in a form and posts it to /social/createactivity. onCreate maps
 * the category index from the intent to a label and wires the pickers. One picker is a dialog that
 * sets formulate, and two are screens for date and time (request 1) and location (request 100),
 * whose results onActivityResult writes into the form. The submit button checks the fields in a
 * fixed order and toasts the first failure. It then shows a loading dialog and posts the form; on
 * success it broadcasts the "activitiesSuccess" action and finishes. dateValue, sendid and
 * formulate carry picker and intent state into the request.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

/**
 * 新建活动
 */
public class NearActivitiesCreatActivity extends QjActivity {

    @InjectView(R.id.activitiescreat_type) TextView activitiescreat_type;// 类别
    @InjectView(R.id.activitiescreat_title) EditText activitiescreat_title;// 活动标题
    @InjectView(R.id.activitiescreat_address) TextView activitiescreat_address;// 活动地址
    @InjectView(R.id.activitiescreat_time) TextView activitiescreat_time;// 活动时间
    @InjectView(R.id.activitiescreat_count) EditText activitiescreat_count;// 活动人数
    @InjectView(R.id.activities_slogn) EditText activities_slogn;// 活动介绍
    @InjectView(R.id.nearactivities_typelayout) LinearLayout nearactivities_typelayout;
    @InjectView(R.id.creatactivities_scrollview) ScrollView creatactivities_scrollview;
    @InjectView(R.id.activitiescreat_types) TextView activitiescreat_types;// 活动形式
    /**
     * typename is set by ifType. dateValue is the "date time" string from the date picker, without
     * the weekday, and stays null until a date parses.
     */
    String typename, dateValue;
    /**
     * Category index taken from the intent extra and sent unchanged as catgId.
     */
    int sendid;
    /**
     * Dialog labels; the click handler maps each label to a formulate code.
     */
    final CharSequence[] sizeItem = { "求请客", "我买单", "AA制" };
    /**
     * 2 for 求请客, 1 for 我买单, 0 for AA制; the default matches the first label.
     */
    int formulate=2;

    @Override
    protected void initActionBar() {
        setActionTitle("创建活动");
        setActionRightBtn(R.drawable.submit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 标题
                if (activitiescreat_title.getText() == null || activitiescreat_title.getText().toString().equals("")) {
                    ToastUtil.showToast(NearActivitiesCreatActivity.this, "请输入活动标题");
                } else if (activitiescreat_address.getText().toString().equals("请选择活动地点")) {//活动区域
                    ToastUtil.showToast(NearActivitiesCreatActivity.this, "请选择活动地点");
                } 
                else if (activitiescreat_time.getText().equals("请选择发起时间")) {//活动时间
                    ToastUtil.showToast(NearActivitiesCreatActivity.this, "请选择发起时间");
                } 
                else if (activitiescreat_count.getText() == null || activitiescreat_count.getText().toString().equals("")) {//活动限制人数
                    ToastUtil.showToast(NearActivitiesCreatActivity.this, "请选择输入活动人数");
                } else {
                    // 人数
                    int nums = Integer.valueOf(STextUtils.getNumWithNoEmpty(activitiescreat_count.getText().toString()));

                    // The inclusive range is 1 to 50: 50 passes, while 0 and 51 are rejected.
                    if (nums > 50 || nums < 1) {
                        ToastUtil.showToast(NearActivitiesCreatActivity.this, "活动人数1-50人");
                    } else if(activities_slogn.getText().toString().length() < 20){
                        ToastUtil.showToast(NearActivitiesCreatActivity.this, "活动介绍字数小于20字");
                    }else if(activities_slogn.getText().toString().length() > 100){
                        ToastUtil.showToast(NearActivitiesCreatActivity.this, "活动介绍字数大于100字");
                    }
                    else if (activities_slogn.getText() == null || activities_slogn.getText().toString().equals("")) {
                        ToastUtil.showToast(NearActivitiesCreatActivity.this, "请输入活动介绍");
                    } else {
                        LoadingDialog.getInstance(getActivity()).show();
                        HashMap<String, Object> paramas = new HashMap<String, Object>();
                        paramas.put("userid", QJAccountUtil.getUserId(NearActivitiesCreatActivity.this));
                        paramas.put("name", activitiescreat_title.getText().toString());
                        paramas.put("content", activities_slogn.getText().toString());
                        // Sends the count text as typed, not the parsed nums.
                        paramas.put("nums", activitiescreat_count.getText().toString());
                        paramas.put("location", activitiescreat_address.getText().toString());
                        paramas.put("catgId", sendid);
                        // startTime is the plain "date time" string from the picker, without the
                        // weekday shown on screen.
                        paramas.put("startTime", dateValue);
                        paramas.put("formulate", formulate);
 

                        Net.with(NearActivitiesCreatActivity.this).fetch(SystemConfig.BASEURL + "/social/createactivity", paramas,
                                new TypeToken<QjResult<Object>>() {
                                }, new QJNetUICallback<QjResult<Object>>(NearActivitiesCreatActivity.this) {

                                    @Override
                                    public void onSuccess(QjResult<Object> result) {
                                        ToastUtil.showToast(NearActivitiesCreatActivity.this, "已创建成功");
                                        Intent mIntent = new Intent();
                                        // Other receivers registered for this action learn that an
                                        // activity was created; finish then returns to the
                                        // previous screen.
                                        mIntent.setAction("activitiesSuccess");
                                        sendBroadcast(mIntent);
                                        finish();
                                    }
                                });
                    }
                }

            }
        });
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiescreat_layout);
        ButterKnife.inject(this);
        // A missing extra gives 0, which ifType maps to 吃饭.
        sendid = getIntent().getIntExtra("sendid", 0);
        ifType(sendid);
        activitiescreat_type.setText(typename);
        initEvent();
    }

    private void initEvent() {
        
        activitiescreat_types.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NearActivitiesCreatActivity.this);
                builder.setTitle("选择体型");
                builder.setItems(sizeItem, new DialogInterface.OnClickListener() {// 创建对话框事件监听接口
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            	// Matches on the label text rather than the index i. The label
                            	// shown and formulate are always set together.
                            	if(sizeItem[i].equals("求请客")) {
                            		formulate = 2;
                            		activitiescreat_types.setText("求请客");
								}
                            	else if(sizeItem[i].equals("我买单")) {
                            		formulate = 1;
                            		activitiescreat_types.setText("我买单");
								}
                            	else if(sizeItem[i].equals("AA制")) {
                            		formulate = 0;
                            		activitiescreat_types.setText("AA制");
								}
                            }

                        });
                builder.show();
            }
        });
        
        
        activities_slogn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scrolls the form to its bottom whenever the description field is tapped.
                creatactivities_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        activitiescreat_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearActivitiesCreatActivity.this, ActivitiesSelectDateAndTimeActivity.class);
                // Request code 1 is read back in onActivityResult as the date and time.
                startActivityForResult(intent, 1);
            }
        });

        activitiescreat_address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearActivitiesCreatActivity.this, LocationOfActivity.class);
                startActivityForResult(intent, 100);
            }
        });

    }

    /**
     * Maps indexes 0 to 8 to category labels. Any other value leaves typename unchanged, which is
     * null when called from onCreate.
     */
    private void ifType(int sendid) {
        switch (sendid) {
        case 0:
            typename = "吃饭";
            break;
        case 1:
            typename = "电影";
            break;
        case 2:
            typename = "酒吧";
            break;
        case 3:
            typename = "唱歌";
            break;
        case 4:
            typename = "运动";
            break;
        case 5:
            typename = "咖啡";
            break;
        case 6:
            typename = "演出";
            break;
        case 7:
            typename = "沙龙";
            break;
        case 8:
            typename = "其他";
            break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {
                // Parses the "date" and "time" extras joined by a space only to find the weekday.
                // The field shows date, weekday and time, while dateValue keeps date and time
                // alone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date date = format.parse(data.getExtras().getString("date") + " " + data.getExtras().getString("time"));
                    activitiescreat_time.setText(data.getExtras().getString("date") + " " + TimeUtils.getWeekByDate(date.getTime()) + " "
                            + data.getExtras().getString("time"));
                    dateValue = data.getExtras().getString("date") + " " + data.getExtras().getString("time");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 100) {
                // The picked cityName replaces the placeholder and is sent as location.
                String cityName = data.getStringExtra("cityName");
                activitiescreat_address.setText(cityName);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing, paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("NearActivitiesCreatActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NearActivitiesCreatActivity");
        MobclickAgent.onPause(this);
    }

}
