/*
 * Lists the members of one activity, whose id arrives as the int extra "activitiid", in a
 * pull-to-refresh list that the server pages. onCreate binds the views and builds a header row for
 * the member flagged as admin; initEvent then registers the refresh and click listeners and starts
 * a header refresh, which calls loadData for page 1. loadData posts the activity id and page
 * number, adds non-admin members to the adapter and fills the header from the admin. When the
 * signed-in user is that admin, a long press on a member offers to remove them. The page field is
 * shared by the refresh listeners and the error callback.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.activities.adapter.ActivitiesInNumberAdapter;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class ActivitiesInNumberactivity extends QjActivity {
    @InjectView(R.id.activitiesinnumber_pulltorefreshview)
    PullToRefreshView activitiesinnumber_pulltorefreshview;

    @InjectView(R.id.activitiesinnumber_list)
    ListView activitiesinnumber_list;


    @InjectView(R.id.null_view)
    ImageView null_view;

    LinearLayout activitiesinnumver_listtop;
    TextView activitiesinnumver_listtopnickname;
    TextView activitiesinnumver_listtopage;

    TextView activitiesinnumver_listtophight;

    TextView activitiesinnumver_listtopweight;
    TextView activitiesinnumver_listtopuserid;

    RoundedImageView rimage;

    ActivitiesInNumberAdapter adapter;
    LayoutInflater inflater;

    /**
     * Last page requested: a footer pull adds one, a header pull resets it to 1, and a failed
     * footer load subtracts one so the next pull asks for the same page again.
     */
    int page = 1;
    /**
     * Stays 0 when the launching intent carries no "activitiid" extra.
     */
    int activitiesid;

    Intent intent;
    /**
     * Id of the admin shown in the header; it is compared with the signed-in account to decide
     * whether long-press removal is enabled.
     */
    String userId = "";

    @Override
    protected void initActionBar() {
        setActionTitle("成员列表");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiesinnumber_list);
        // Must follow setContentView so the bound ids resolve, and must come before init, which
        // uses the list.
        ButterKnife.inject(this);
        activitiesid = getIntent().getIntExtra("activitiid", 0);

        init();
        initEvent();
    }

    private void init() {
        inflater = LayoutInflater.from(this);
        adapter = new ActivitiesInNumberAdapter(this);

        // The header is inflated without a parent, and its views are looked up by hand because
        // they are not part of the bound content view; it is added before setAdapter, which older
        // Android versions require.
        View v = inflater.inflate(R.layout.activitiesinnumber_listtop, null);

        rimage = (RoundedImageView) v.findViewById(R.id.activitiesinnumver_listtopicon);

        activitiesinnumver_listtopnickname = (TextView) v.findViewById(R.id.activitiesinnumver_listtopnickname);
        activitiesinnumver_listtopage = (TextView) v.findViewById(R.id.activitiesinnumver_listtopage);

        activitiesinnumver_listtophight = (TextView) v.findViewById(R.id.activitiesinnumver_listtophight);
        activitiesinnumver_listtopweight = (TextView) v.findViewById(R.id.activitiesinnumver_listtopweight);
        activitiesinnumver_listtopuserid = (TextView) v.findViewById(R.id.activitiesinnumver_listtopuserid);
        activitiesinnumver_listtop = (LinearLayout) v.findViewById(R.id.activitiesinnumver_listtop);
        activitiesinnumber_list.addHeaderView(v);
        activitiesinnumber_list.setAdapter(adapter);

        touchLayout(activitiesinnumver_listtop);
    }

    /**
     * isHead tells whether a header or a footer pull made the call; it picks which refresh
     * indicator to stop and how a failure is shown.
     */
    private void loadData(int page, final Boolean isHead) {
        LoadingDialog.getInstance(this).show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("activityid", activitiesid);
        map.put("page", page);

        Net.with(ActivitiesInNumberactivity.this).fetch(SystemConfig.BASEURL + "/social/activitymembers", map, new TypeToken<QjResult<List<QJUser>>>() {
        }, new QJNetUICallback<QjResult<List<QJUser>>>(this) {
            @Override
            public void onCompleted(Exception e, QjResult<List<QJUser>> listQjResult) {
                super.onCompleted(e, listQjResult);
                if (isHead) {
                    activitiesinnumber_pulltorefreshview.onHeaderRefreshComplete();
                } else {
                    activitiesinnumber_pulltorefreshview.onFooterRefreshComplete();
                }

            }

            @Override
            public void onError(Exception e, QjResult<List<QJUser>> listQjResult) {
                super.onError(e, listQjResult);
                // A failed first-page load hides the list behind the error image; a failed later
                // page only rolls page back, so the next footer pull retries it.
                if (isHead) {
                    activitiesinnumber_list.setVisibility(View.GONE);
                    null_view.setImageResource(R.drawable.common_no_data_bg);
                    null_view.setVisibility(View.VISIBLE);
                } else {
                    ActivitiesInNumberactivity.this.page--;
                }
            }

            @Override
            public void onSuccess(QjResult<List<QJUser>> listQjResult) {
                // An empty result on a header load shows the no-data image; an empty footer load
                // changes nothing on screen.
                if (this.isResultEmpty(listQjResult)) {
                    if (isHead) {
                        activitiesinnumber_list.setVisibility(View.GONE);
                        null_view.setImageResource(R.drawable.data_null);
                        null_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    activitiesinnumber_list.setVisibility(View.VISIBLE);
                    null_view.setVisibility(View.GONE);

                    List<QJUser> members = listQjResult.getResults();

                    // A reply for page 1 clears the old rows before the new members are added, so
                    // a header refresh replaces the list while later pages append to it.
                    if (page == 1) {
                        if (adapter != null && adapter.getCount() > 0) {
                            adapter.clear();
                        }
                    }

                    for (QJUser member : members) {

                        // isAdmin must parse as an int: 0 puts the member in the list, and any
                        // other value puts that member in the header, so a later admin overwrites
                        // an earlier one.
                        if (Integer.parseInt(member.getIsAdmin()) == 0) {

                            adapter.add(member);
                        } else {
                            Net.displayImage(member.getAvatar(), rimage);
                            userId = member.getUserid();
                            activitiesinnumver_listtopnickname.setText(member.getNickname());
                            activitiesinnumver_listtopage.setText(member.getAge());

                            // Height and weight get cm and kg suffixes; the age label's background
                            // depends on role "1", role "0", or anything else.
                            activitiesinnumver_listtophight.setText(member.getHeight() + "cm");
                            activitiesinnumver_listtopweight.setText(member.getWeight() + "kg");
                            activitiesinnumver_listtopuserid.setText(member.getUserid());
                            if (member.getRole().equals("1")) {
                                activitiesinnumver_listtopage.setBackgroundResource(R.drawable.qj_man);
                            } else if (member.getRole().equals("0")) {
                                activitiesinnumver_listtopage.setBackgroundResource(R.drawable.qj_woman);
                            } else {
                                activitiesinnumver_listtopage.setBackgroundResource(R.drawable.qj_midle);
                            }

                            // Only when the signed-in user is the header's admin is the hint toast
                            // shown and the long-press removal listener installed.
                            if (QJAccountUtil.getAccount().getUserid().equals(userId)) {
                                ToastUtil.showToast(ActivitiesInNumberactivity.this, "长按管理成员");

                                activitiesinnumber_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                                        // The header takes list position 0, so the item is read
                                        // from the wrapping adapter returned by getAdapter, whose
                                        // positions match i.
                                        final QJUser user = (QJUser) adapterView.getAdapter().getItem(i);

                                        AlertDialogs.getAlertDialog(ActivitiesInNumberactivity.this).showAlertDialog("确认将" + user.getNickname() + "移除活动吗？", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                HashMap<String, Object> map = new HashMap<String, Object>();
                                                map.put("ownerid", QJAccountUtil.getAccount().getUserid());
                                                map.put("activityid", activitiesid);
                                                map.put("userid", user.getUserid());

                                                // Sends the owner, activity and member ids; on
                                                // success initEvent runs again, which re-registers
                                                // the listeners and starts a header refresh to
                                                // reload page 1.
                                                Net.with(ActivitiesInNumberactivity.this).fetch(SystemConfig.BASEURL + "/social/activityKick", map, new TypeToken<QjResult<Object>>() {
                                                }, new QJNetUICallback<QjResult<Object>>(ActivitiesInNumberactivity.this) {
                                                    @Override
                                                    public void onSuccess(QjResult<Object> qjResultQjResult) {

                                                        ToastUtil.showToast(ActivitiesInNumberactivity.this, "已成功移出");

                                                        ActivitiesInNumberactivity.this.initEvent();
                                                    }
                                                });

                                            }
                                        });
                                        // Returning true consumes the long press, so the item
                                        // click does not also fire.
                                        return true;
                                    }
                                });
                            }

                        }
                    }
                    adapter.notifyDataSetChanged();
                }


            }
        });
    }

    private void initEvent() {
        activitiesinnumber_pulltorefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                page++;
                loadData(page, false);
            }
        });

        activitiesinnumber_pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                page = 1;
                loadData(1, true);
            }
        });

        null_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activitiesinnumber_pulltorefreshview.headerRefreshing();
            }
        });

        // Starts a header refresh, so the first load takes the same page reset and indicator path
        // as a manual pull.
        activitiesinnumber_pulltorefreshview.headerRefreshing();


        activitiesinnumber_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header row, whose item from the wrapping adapter is null, so
                // taps on it are ignored here; the header has its own click handler set in
                // touchLayout.
                QJUser user = (QJUser) adapterView.getAdapter().getItem(i);
                if (user == null) {
                    return;
                }
                // Another member opens the counselor screen when isConsultant is "1", otherwise
                // the user detail screen with both ids as ints; tapping your own row opens the
                // own-profile screen that matches the account's consultant flag.
                if (!QJAccountUtil.getAccount().getUserid().equals(user.getUserid())) {
                    Bundle params = new Bundle();
                    if ("1".equals(user.getIsConsultant())) {
                        params.putString("counselorid", user.getUserid());
                        IntentHelper.getInstance(ActivitiesInNumberactivity.this).gotoActivity(CounselorDetailActivity.class, params);
                    }
                    else {
                        params.putInt(UserDetailActivity.CU_USER_ID, Integer.valueOf(QJAccountUtil.getUserId(ActivitiesInNumberactivity.this)));
                        params.putInt(UserDetailActivity.USER_ID, Integer.valueOf(user.getUserid()));
                        IntentHelper.getInstance(ActivitiesInNumberactivity.this).gotoActivity(UserDetailNewActivity.class, params, true);
                    }
                }else {
                    if("1".equals(QJAccountUtil.getAccount().getIsConsultant()))
                        IntentHelper.getInstance(ActivitiesInNumberactivity.this).gotoActivity(MyConsultantDetailActivity.class);
                    else
                        IntentHelper.getInstance(ActivitiesInNumberactivity.this).gotoActivity(MyUserDeatilActivity.class);
                }
            }
        });
    }

    /**
     * Header tap: an empty user id label means no admin has loaded yet, so nothing happens;
     * otherwise it opens your own profile, or the user detail screen with both ids parsed from the
     * label and the account.
     */
    private void touchLayout(LinearLayout linearLayout) {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activitiesinnumver_listtopuserid.getText().length() == 0) {
                    return;
                }
                if (!QJAccountUtil.getAccount().getUserid().equals(activitiesinnumver_listtopuserid.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(UserDetailActivity.USER_ID, Integer.parseInt(activitiesinnumver_listtopuserid.getText().toString()));
                    bundle.putInt(UserDetailActivity.CU_USER_ID, Integer.parseInt(QJAccountUtil.getUserId(ActivitiesInNumberactivity.this)));
                    IntentHelper.getInstance(ActivitiesInNumberactivity.this).gotoActivity(UserDetailNewActivity.class, bundle,true);
                } else {
                    IntentHelper.getInstance(ActivitiesInNumberactivity.this).gotoActivity(MyUserDeatilActivity.class);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name and are paired with the session
        // onResume and onPause calls, so the analytics library can time this screen.
        MobclickAgent.onPageStart("ActivitiesInNumberactivity"); //统计页面
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActivitiesInNumberactivity");
        MobclickAgent.onPause(this);
    }
}
