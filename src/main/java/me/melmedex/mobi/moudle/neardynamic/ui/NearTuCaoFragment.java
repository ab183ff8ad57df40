/*
 * Shows two pages of posts, newest and hottest, in a ViewPager; each page has its own
 * pull-to-refresh list, adapter and next-page counter. The user can also filter by category,
 * comment on a post and open related screens. The fields lv, adapter, pollList and type point at
 * the current list: loadViewPager switches them on a page change, and loadLocalData switches them
 * to whichever list a response belongs to. Rows come first from the local cache
 * (loadLocalTucaoData) and then from the server (loadData), and each server page is appended,
 * cached and has its page counter stored in shared preferences. A comment is typed into a bar at
 * the bottom, sent, and added to the row in memory without a reload.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.IFragmentClickListener;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SharedPreferneceKey;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.mood.ui.MoodWallActivity;
import me.melmedex.mobi.moudle.neardynamic.adapter.TuCaoAdapter;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicComment;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.neardynamic.dao.NearTuCaoDao;
import me.melmedex.mobi.moudle.related.ui.RelatedActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.QJMonitorSizeChangeLinearLayout;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 吐槽
 */
public class NearTuCaoFragment extends QjFragment {

    /**
     * pollListNews and pollListHot are the refresh layouts of the two pages. pollList is whichever
     * of them is current, and loadData stops its spinners when a request ends.
     */
    RentaTraRefreshLayout pollListNews;
    RentaTraRefreshLayout pollListHot;
    RentaTraRefreshLayout pollList;
    @InjectView(R.id.neardynamic_big_layout)
    QJMonitorSizeChangeLinearLayout neardynamic_big_layout;
    @InjectView(R.id.dyanmiccomment_layout)
    LinearLayout dyanmiccomment_layout;       //评论pop上边的ViewGroup
    @InjectView(R.id.dyanmiccomment_pop_et)
    EditText dyanmiccomment_pop_et;           //评论pop上边的Edittext
    @InjectView(R.id.dyanmiccomment_pop_send_btn)
    TextView dyanmiccomment_pop_send_btn;     //评论pop上边的发送按钮
    @InjectView(R.id.anonymoustucao_checkbox)
    CheckBox anonymoustucao_checkbox;         //评论者是否匿名checkbox
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.neardynamic_tackphoto)
    ImageView neardynamic_tackphoto;     //拍照按钮
    @InjectView(R.id.title_hot)
    TextView titleHot;   //最热
    @InjectView(R.id.title_news)
    TextView titleNews;  //最新
    @InjectView(R.id.action_alert_view)
    ImageButton actionAlertView;
    @InjectView(R.id.action_edit_view)
    ImageButton actionEditView;
    /**
     * Created once in onCreateView and anchored on actionAlertView to show the unread count.
     */
    BadgeView badgeView;  //消息提醒
    /**
     * adapter always points at adapterNews or adapterHot. notifyListView and the empty checks in
     * loadViewPager and onError go through it.
     */
    TuCaoAdapter adapter;
    TuCaoAdapter adapterHot;
    TuCaoAdapter adapterNews;
    /**
     * Next page to request for each tab, 1 when nothing is stored; loadLocalData moves both
     * counters and saves them to shared preferences.
     */
    int pageNews;
    int pageHot;
    @InjectView(R.id.action_pop_checkbox)
    ImageView actionPopCheckbox;
    @InjectView(R.id.action_title_view)
    ViewGroup actionTitleView;
    @InjectView(R.id.bar_hot)
    View barHot;
    @InjectView(R.id.bar_news)
    View barNews;
    private Activity context;
    private NearTucao nearTucao;
    /**
     * Set together with nearTucao and commentPosition when a row's comment button is pressed; the
     * send button and notifyListView read all three.
     */
    String dynamicId;
    IFragmentClickListener fragmentClickListener;
    /**
     * Category id sent as labelid: 0 for all and 1 to 7 for the labels in checkBoxClick. onPause
     * saves it as the popup's check index.
     */
    private int chooseLabelId = 0;
    private int commentPosition = 0;
    private PopupWindow pop;

    /**
     * Page views in pager order, news at index 0 and hot at index 1, which matches the order of
     * bars and textViews.
     */
    private List<View> pagerList = new ArrayList<View>();
    private View[] bars;
    private TextView[] textViews;
    private View mainView;
    /**
     * type is also used as a string: as the cache key and as the flag that routes a response to
     * its list. 3 appears in several switches, but no view in pagerList shows it.
     */
    private int type = 1;  //type: 1代表最新 2代表最热
    ListView lv;  //显示的listview

    /**
     * Used to delay the cache load in loadViewPager by time milliseconds.
     */
    private Handler handler = new Handler();
    private MyAdapter myAdapter;
    /**
     * Only a marker that initData has run; once non-null, later onCreateView calls reuse the lists
     * and adapters already built.
     */
    private Object object;
    /**
     * Index of the selected pager page; changeBarState shows the bar with the same index.
     */
    private int currentPager = 0;

    /**
     * pop中的多选的checkbox
     */
    private CompoundButton checkedButton;
    //选值的操作
    private View.OnClickListener checkBoxClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the popup's category checkboxes get this listener, and initPopEvent sets
            // checkedButton before any of them can be clicked.
            if (v instanceof CompoundButton) {
                // A click toggles a CheckBox off, so clicking the chosen one turns it back on. One
                // category always stays checked, and nothing reloads.
                if (v == checkedButton) {
                    ((CompoundButton) v).setChecked(true);
                } else {
                    // Otherwise the old choice is unchecked and the clicked box becomes the
                    // choice.
                    checkedButton.setChecked(false);
                    checkedButton = (CompoundButton) v;
                    // These ids must stay in step with the index switch in initPopEvent, which
                    // restores the same boxes from the saved id. Text that matches none of the
                    // labels keeps the previous id.
                    String checkedType = STextUtils.getStrWithNoEmpty(checkedButton.getText().toString());
                    if (checkedType.equals("全部")) {
                        chooseLabelId = 0;
                    } else if (checkedType.equals("其他")) {
                        chooseLabelId = 1;
                    } else if (checkedType.equals("亲子教育")) {
                        chooseLabelId = 2;
                    } else if (checkedType.equals("青春成长")) {
                        chooseLabelId = 3;
                    } else if (checkedType.equals("情绪困扰")) {
                        chooseLabelId = 4;
                    } else if (checkedType.equals("婚恋情感")) {
                        chooseLabelId = 5;
                    } else if (checkedType.equals("社交职场")) {
                        chooseLabelId = 6;
                    } else if (checkedType.equals("心理障碍")) {
                        chooseLabelId = 7;
                    }

                    // isHead and isCatg both true: page 1 of the current type is requested, and on
                    // success loadLocalData clears both lists and every cached category.
                    LoadingDialog.getInstance(context).show("数据加载中...");
                    loadData(true, true);
                }

                // The popup closes after any checkbox click, whether the choice changed or not;
                // its dismiss listener restores the window alpha.
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // The host activity must implement IFragmentClickListener or this cast fails; context is
        // that activity for every later call here.
        fragmentClickListener = (IFragmentClickListener) activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.neartucao_list, null);
        // Binding must come before initActionBar, which sets listeners on the bound views.
        ButterKnife.inject(this, mainView);
        initActionBar();

        // Order matters. initData builds the lists and adapters that initView attaches, initEvent
        // uses the refresh layouts from initData, and loadLocalTucaoData needs the DAO and those
        // layouts.
        initData();
        initView();
        initEvent();
        loadLocalTucaoData();

        // Created once and hidden until showUnReadedMsgCount gets a count above zero.
        if (badgeView == null) {
            badgeView = new BadgeView(context, actionAlertView);
            badgeView.setBadgeMargin(20, 30);
            badgeView.hide();
        }

        // The unread count is stored per user, under a key that ends with the user id, and the
        // alert button resets it to 0. An empty string counts as 0.
        String nums = String.valueOf(SharePrefenceUitl.getInstance(context).get("relativenums" + QJAccountUtil.getAccount().getUserid()));
        int relativeNums = StringUtils.isEmpty(nums) ? 0 : Integer.valueOf(nums);
        showUnReadedMsgCount(relativeNums);
        return mainView;
    }

    @Override
    protected void initActionBar(BaseActivity activity) {

    }


    /**
     * Writes the count onto the badge, capped in text: 150 shows as 99+, 7 as 7, and 0 hides the
     * badge. Before onCreateView has made the badge, the call does nothing.
     */
    public void showUnReadedMsgCount(Integer count) {
        if (badgeView != null) {
            String displayCount = String.valueOf(count);
            if (count > 99) {
                displayCount = "99+";
            }
            badgeView.setText(displayCount);
            if (count == 0) {
                badgeView.hide();
            } else {
                badgeView.show();
            }
        }
    }

    /**
     * Unlike showUnReadedMsgCount, this has no null check, so it may only run after onCreateView
     * has created the badge.
     */
    public void hideUnReadedMsgCount() {
        badgeView.hide();
    }

    /**
     * Wires the three action-bar controls. The alert and edit buttons open their screens only when
     * QJAccountUtil.checkAuth passes; otherwise they show a toast and open the login screen.
     */
    private void initActionBar() {
        actionAlertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (QJAccountUtil.checkAuth()) {
                    // Opening the related screen counts as reading, so this user's stored unread
                    // count goes back to 0 first.
                    SharePrefenceUitl.getInstance(context).save("relativenums" + QJAccountUtil.getAccount().getUserid(), 0);
                    IntentHelper.getInstance(context).gotoActivity(RelatedActivity.class);
                } else {
                    ToastUtil.showToast(context, "请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                }
            }
        });

        actionEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!QJAccountUtil.checkAuth()) {
                    ToastUtil.showToast(context, "请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                } else {
                    // Logs an analytics event, then opens the create screen and passes it
                    // SystemConfig.COME_FROM_NEAR_TUCAO.
                    MobclickAgent.onEvent(context, "submit_mood");
                    IntentHelper.getInstance(context).gotoActivity(NearTuCaoCreatActivity.class, SystemConfig.COME_FROM_NEAR_TUCAO);
                }

            }
        });

        actionTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The popup is built on first use only, so its checkbox state lasts between
                // openings.
                if (pop == null) {
                    initPopEvent();
                }
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(v, 0, 0);
                    // Dims the whole window to 70% while the popup shows; the dismiss listener
                    // from initPopEvent sets alpha back to 1.
                    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    context.getWindow().setAttributes(lp);
                    actionPopCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.tucao_title_checked));
                }
            }

        });

    }

    /**
     * Delay in milliseconds before loadViewPager reads the cache for an empty page.
     */
    private static final int time = 500;

    /**
     * The body runs once per fragment instance, because object stays non-null afterwards.
     */
    private void initData() {
        if (object == null) {
            object = new Object();
            nearTuCaoDao = NearTuCaoDao.newInstance(getActivity());


            String nText = SharePrefenceUitl.getInstance(context).get(SharedPreferneceKey.MENU4_TUCAO_NEWS_PAGE).toString();
            // A stored empty string means no page has loaded yet, so the next page is 1; otherwise
            // it is the number loadLocalData saved.
            pageNews = nText.equals("") ? 1 : Integer.parseInt(nText);

            String hText = SharePrefenceUitl.getInstance(context).get(SharedPreferneceKey.MENU4_TUCAO_HOT_PAGE).toString();
            pageHot = hText.equals("") ? 1 : Integer.parseInt(hText);


            // Both page layouts use the same id for their refresh layout, so each one is looked up
            // in its own inflated view.
            View hotNews = LayoutInflater.from(context).inflate(R.layout.neartucao_hot, null);
            View news = LayoutInflater.from(context).inflate(R.layout.neartucao_news, null);
            pollListHot = (RentaTraRefreshLayout) hotNews.findViewById(R.id.neardynamic_pulltorefreshview);
            pollListNews = (RentaTraRefreshLayout) news.findViewById(R.id.neardynamic_pulltorefreshview);

            // A view can have only one parent, so each list gets its own header and getHead is
            // called twice.
            View view = getHead();
            listViewNews = (ListView) news.findViewById(R.id.neardynamic_list_news);
            listViewNews.addHeaderView(view);
            listViewHot = (ListView) hotNews.findViewById(R.id.neardynamic_list_hot);
            listViewHot.addHeaderView(getHead());


            // Added news first, then hot, so pager position 0 is type 1 and position 1 is type 2.
            pagerList.add(news);
            pagerList.add(hotNews);

            myAdapter = new MyAdapter();
            adapterHot = new TuCaoAdapter(getActivity(), onScrollToEdge);
            // adapter starts as the news adapter because the news page is shown first.
            adapter = adapterNews = new TuCaoAdapter(getActivity(), onScrollToEdge);
            // Both adapters report comment-button taps to the same observer, which records the row
            // to comment on.
            adapterHot.setObserver(observer);
            adapterNews.setObserver(observer);


            // Image loading is paused during a fling but not during a normal scroll, per the two
            // flags below.
            listener = new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
        }

    }

    /**
     * Builds a header that opens the mood wall when tapped. Its picture is fetched asynchronously
     * and shown only when the request succeeds, so the header appears before the image. The
     * results map must hold the image URL under the key image.
     */
    private View getHead() {
        View view = LayoutInflater.from(context).inflate(R.layout.mood_wall_entrance, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.mood_wall_entrance);
        String url = SystemConfig.BASEURL + "/user/moodWallPic";
        HashMap<String, Object> params = new HashMap<>();
        Net.with(context).fetch(url, params, new TypeToken<QjResult<Map<String, String>>>() {

        }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
            @Override
            public void onSuccess(QjResult<Map<String, String>> result) {
                Map<String, String> data = result.getResults();
                String imagePathData = data.get("image");
                Net.displayImage(imagePathData, imageView, R.drawable.loading_pic_small);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.getInstance(context).gotoActivity(MoodWallActivity.class);
            }
        });
        return view;
    }

    /**
     * Only the news list gets its adapter here; the hot list gets one in loadViewPager the first
     * time its page is selected.
     */
    private void initView() {
        viewPager.setAdapter(myAdapter);

        listViewNews.setAdapter(adapterNews);
        lv = listViewNews;

        listViewNews.setOnScrollListener(listener);
        listViewHot.setOnScrollListener(listener);

        titleNews.setOnClickListener(onClickListener);
        titleHot.setOnClickListener(onClickListener);

        // textViews and bars are indexed like pagerList, so loadViewPager and changeBarState use
        // the page index directly.
        textViews = new TextView[]{titleNews, titleHot};
        // Every page change reaches loadViewPager through this listener.
        viewPager.setOnPageChangeListener(onPageChangeListener);
        bars = new View[]{barNews, barHot};

    }

    private PauseOnScrollListener listener;

    private final boolean pauseOnScroll = false;
    private final boolean pauseOnFling = true;

    /**
     * Sets listeners on the refresh layouts, the comment bar and the photo button, then selects
     * currentPager and shows its bar.
     */
    private void initEvent() {
        pollListHot.setOnRefreshListener(refreshListener);

        // Both pages share one refresh listener. loadData picks the page to fetch from type, not
        // from the layout, so type must match the visible page.
        pollListNews.setOnRefreshListener(refreshListener);
        pollList = pollListNews;
        dyanmiccomment_pop_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tells the host 1 when the comment field gains focus and 0 when it loses focus,
                // and hides the keyboard in the second case.
                int type = 0;
                if (!hasFocus) {
                    Utils.hideSoftInput(context, dyanmiccomment_pop_et);
                } else {
                    type = 1;
                }
                fragmentClickListener.fragmentItemClick(NearTuCaoFragment.class.getSimpleName(), type);
            }
        });


        //发送评论
        dyanmiccomment_pop_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a field with no characters at all is rejected here.
                if (dyanmiccomment_pop_et.getText().toString().equals("")) {
                    ToastUtil.showToast(context, "请输入内容");
                } else {
                    //发表评论
                    dyanmiccomment_pop_send_btn.setEnabled(false);
                    // The button is re-enabled after 1500 ms, whether or not the request has
                    // finished, which allows at most one tap per 1.5 seconds.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dyanmiccomment_pop_send_btn.setEnabled(true);
                        }
                    }, 1500);
                    // The server gets "1" for an anonymous comment and "0" otherwise; the same
                    // value picks the name shown locally in notifyListView.
                    String isAnon;
                    if (anonymoustucao_checkbox.isChecked()) {
                        isAnon = "1";
                    } else {
                        isAnon = "0";
                    }
                    // content and isAnon_ are final copies for use inside the success callback.
                    final String content = dyanmiccomment_pop_et.getText().toString();
                    final String isAnon_ = isAnon;
                    // nearTucao and dynamicId are set by the comment-button observer. Sending
                    // assumes a row was chosen first.
                    String type = nearTucao.getType();
                    // The comment goes to the post the observer recorded, together with that
                    // post's type. Only the success case is handled here, so the bar and its text
                    // are cleared only after success.
                    CommonUtils.replyOne(context, QJAccountUtil.getAccount().getUserid(), dynamicId + "", type, "", content, "", isAnon, new CommonUtils.CommentLoadListener() {
                        //评论成功后，在评论列表中展示
                        @Override
                        public void commentSuccess(int id) {
                            // Adds the new comment to the row in memory, so the list updates
                            // without a new request.
                            notifyListView(isAnon_, content);
                            dyanmiccomment_layout.setVisibility(View.GONE);
                            dyanmiccomment_pop_et.setText("");
                            Utils.hideSoftInput(context, dyanmiccomment_pop_et);
                            ToastUtil.showToast(context, "评论成功");
                        }
                    });

                }
            }
        });
        // When the monitored root layout reports that it grew, the comment bar closes and its text
        // is dropped.
        neardynamic_big_layout.setSizeChangedListener(new QJMonitorSizeChangeLinearLayout.SizeChangedListener() {
            @Override
            public void onSizeChanged() {

            }

            @Override
            public void onSizeBiger() {
                dyanmiccomment_layout.setVisibility(View.GONE);
                dyanmiccomment_pop_et.setText("");
                Utils.hideSoftInput(context, dyanmiccomment_pop_et);
            }
        });
        // Same login check as the action-bar buttons, then opens the label selection screen.
        neardynamic_tackphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!QJAccountUtil.checkAuth()) {
                    ToastUtil.showToast(context, "请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                } else {
                    IntentHelper.getInstance(context).gotoActivity(NearTuCaoSelectLableActivity.class);
                }
            }
        });

        // changeBarState is called directly so the bar matches currentPager even without a
        // page-change event.
        viewPager.setCurrentItem(currentPager);
        changeBarState();


    }

    /**
     * Builds a comment from the current account and prepends it to the row at commentPosition in
     * whatever adapter is current. adapter and commentPosition must still refer to the row chosen
     * through the observer.
     */
    private void notifyListView(String isAnon, String content) {
        NearDynamicComment nearDynamicDetailComment = new NearDynamicComment();
        nearDynamicDetailComment.setIsAnon(isAnon);
        nearDynamicDetailComment.setUserid(QJAccountUtil.getAccount().getUserid());
        // An anonymous comment shows the account's city followed by a fixed suffix instead of the
        // nickname.
        if ("1".equals(isAnon)) {
            nearDynamicDetailComment.setName(QJAccountUtil.getAccount().getCity() + "网友");
        } else {
            nearDynamicDetailComment.setName(QJAccountUtil.getAccount().getNickname());
        }
        nearDynamicDetailComment.setContent(content);
        nearDynamicDetailComment.setIsAnonReplyToUser("");
        nearDynamicDetailComment.setReplyToUserid("");
        nearDynamicDetailComment.setReplyToContent("");
        nearDynamicDetailComment.setIsConsultant(QJAccountUtil.getAccount().getIsConsultant());
        nearDynamicDetailComment.setCreatedDate(System.currentTimeMillis());

        // The count is kept as a string, so "4" becomes "5"; it must parse as an integer.
        adapter.getItem(commentPosition).setCommentCnt((Integer.parseInt(adapter.getItem(commentPosition).getCommentCnt()) + 1) + "");
        // A row without a comment list gets a new one; otherwise the comment goes in at index 0 so
        // it shows first.
        if (adapter.getItem(commentPosition).getComments() == null) {   //原先没有评论
            List<NearDynamicComment> nearDynamicDetailComments = new ArrayList<>();
            nearDynamicDetailComments.add(nearDynamicDetailComment);
            adapter.getItem(commentPosition).setComments(nearDynamicDetailComments);
        } else {
            adapter.getItem(commentPosition).getComments().add(0, nearDynamicDetailComment);
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * Shows the underline bar of currentPager and makes the others INVISIBLE, which keeps their
     * space so the tab row does not shift.
     */
    private void changeBarState() {
        for (int i = 0; i < bars.length; i++) {
            if (i == currentPager) {
                bars[i].setVisibility(View.VISIBLE);
            } else {
                bars[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under a fixed name; onPause ends it under the same name.
        MobclickAgent.onPageStart("NearDynamicFragment"); //统计页面
        MobclickAgent.onResume(context);
    }


    @Override
    public void onFragmentShow(BaseActivity activity) {
        super.onFragmentShow(activity);
    }


    /**
     * 初始化吐槽的popwindow
     */
    private void initPopEvent() {
        View contextView = LayoutInflater.from(context).inflate(R.layout.tucao_fr_popwindow, null);
        // The width fills the screen and the height wraps the checkboxes. With outside touch and
        // focus both enabled, a touch outside the popup dismisses it.
        pop = new PopupWindow(contextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        // Undoes what the title click did on show: the arrow goes back to the unchecked image and
        // the window alpha back to 1.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                actionPopCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.tucao_title_uncheck));
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        // A tap on the popup's own background, outside the checkboxes, also closes it.
        contextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        //初始吐槽的checkbox设置与监听
        CheckBox tucao_quanbu_cb = (CheckBox) contextView.findViewById(R.id.tucao_quanbu_cb);
        tucao_quanbu_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_qinzi_cb = (CheckBox) contextView.findViewById(R.id.tucao_qinzi_cb);
        tucao_qinzi_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_qingchun_cb = (CheckBox) contextView.findViewById(R.id.tucao_qingchun_cb);
        tucao_qingchun_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_kunrao_cb = (CheckBox) contextView.findViewById(R.id.tucao_kunrao_cb);
        tucao_kunrao_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_hunlian_cb = (CheckBox) contextView.findViewById(R.id.tucao_hunlian_cb);
        tucao_hunlian_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_zhichang_cb = (CheckBox) contextView.findViewById(R.id.tucao_zhichang_cb);
        tucao_zhichang_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_zhangai_cb = (CheckBox) contextView.findViewById(R.id.tucao_zhangai_cb);
        tucao_zhangai_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_qita_cb = (CheckBox) contextView.findViewById(R.id.tucao_qita_cb);
        tucao_qita_cb.setOnClickListener(checkBoxClick);


        // The category index saved in onPause picks the box to check, in the same id order as
        // checkBoxClick; an empty value means 0, all categories.
        String text = SharePrefenceUitl.getInstance(context).get(SharedPreferneceKey.MENU4_TUCAO_CATG_INDEX).toString();
        int checkIndex = text.equals("") ? 0 : Integer.parseInt(text);

        switch (checkIndex) {
            case 0:
                checkedButton = tucao_quanbu_cb;
                break;
            case 1:
                checkedButton = tucao_qita_cb;
                break;
            case 2:
                checkedButton = tucao_qinzi_cb;
                break;
            case 3:
                checkedButton = tucao_qingchun_cb;
                break;
            case 4:
                checkedButton = tucao_kunrao_cb;
                break;
            case 5:
                checkedButton = tucao_hunlian_cb;
                break;
            case 6:
                checkedButton = tucao_zhichang_cb;
                break;
            case 7:
                checkedButton = tucao_zhangai_cb;
                break;
            default:
                ;
        }

        // checkedButton must be set here before any click, since checkBoxClick unchecks it on the
        // first change.
        checkedButton.setChecked(true);
    }


    /**
     * 上次缓存的数据
     */
    private void loadLocalTucaoData() {

        // Shows the cached rows of the current type, if there are any, and then refreshes from the
        // server only when the global flag for that type is set. With no cached rows, types 1 and
        // 2 always refresh.
        List<NearTucao> tucaos = nearTuCaoDao.retrieveNearTucao(type + "");//检索数据库中的数据并展示
        if (tucaos != null && tucaos.size() != 0) {
            // With isLocal true, rows go only into an empty adapter, and the page counters and
            // cache stay untouched.
            loadLocalData(tucaos, type + "", false, true, true);

            switch (type) {
                case 1:
                    if (Constants.DataRefresh.MENU4_TUCAO_NEWS_ISREFRESH) {
                        // Each flag is cleared once used, so later visits show the cache without a
                        // request until something sets the flag again.
                        pollListNews.startRefresh();
                        Constants.DataRefresh.MENU4_TUCAO_NEWS_ISREFRESH = false;
                    }
                    break;
                case 2:
                    if (Constants.DataRefresh.MENU4_TUCAO_HOT_ISREFRESH) {
                        pollListHot.startRefresh();
                        Constants.DataRefresh.MENU4_TUCAO_HOT_ISREFRESH = false;
                    }
                    break;
                // Type 3 has no list here; only its flag is cleared.
                case 3:
                    if (Constants.DataRefresh.MENU4_TUCAO_ESSENCE_ISREFRESH) {
                        Constants.DataRefresh.MENU4_TUCAO_ESSENCE_ISREFRESH = false;
                    }
                    break;
            }
        } else {
            // Without cached rows the page always refreshes, and its flag is cleared.
            switch (type) {
                case 1:
                    pollListNews.startRefresh();
                    Constants.DataRefresh.MENU4_TUCAO_NEWS_ISREFRESH = false;

                    break;
                case 2:
                    pollListHot.startRefresh();
                    Constants.DataRefresh.MENU4_TUCAO_HOT_ISREFRESH = false;

                    break;
                case 3:
                    Constants.DataRefresh.MENU4_TUCAO_ESSENCE_ISREFRESH = false;

                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A result carrying do_chang true switches to the news page and refreshes it.
        if (data != null) {
            boolean flag = data.getBooleanExtra("do_chang", false);
            if (flag) {
                // type is set here as well as in loadViewPager, so the refresh below fetches news
                // even before the page-change callback runs.
                currentPager = 0;
                type = 1;
                viewPager.setCurrentItem(currentPager);
                pollListNews.startRefresh();
            }
        }
    }

    ListView listViewNews;
    ListView listViewHot;

    /**
     * 返回到顶部
     */
    public void scrollToTop() {
        // lv is the list of the current page; before it is set this does nothing.
        if (lv != null) {
            lv.smoothScrollToPosition(0);
        }
    }

    private NearTuCaoDao nearTuCaoDao;
    TuCaoAdapter.CommentBtnObserver observer = new TuCaoAdapter.CommentBtnObserver() {
        @Override
        public void onBtnClick(int position, NearTucao item) {
            // A userid of "0" means no one is logged in, so a login dialog is shown instead of the
            // comment bar.
            if (QJAccountUtil.getAccount().getUserid().equals("0")) {//当前未登录
                CommonUtils.showDialogLoginFirst(getActivity());
            } else {
                // Records the post, its id and its list position for the send button and
                // notifyListView. It then opens the comment bar with focus and the keyboard and
                // tells the host 1.
                dynamicId = item.getId();
                nearTucao = item;

                dyanmiccomment_layout.setVisibility(View.VISIBLE);
                dyanmiccomment_pop_et.requestFocus();
                fragmentClickListener.fragmentItemClick(NearTuCaoFragment.class.getSimpleName(), 1);
                commentPosition = position;
                Utils.showSoftInput(context, dyanmiccomment_pop_et);
            }
        }
    };

    private TuCaoAdapter.IOnScrollToEdge onScrollToEdge = new TuCaoAdapter.IOnScrollToEdge() {

        @Override
        public void onScrollState(int beginPos, int lastPos) {
        }
    };

    /**
     * Tapping a title only changes the pager page; the page-change listener then runs
     * loadViewPager.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_news:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.title_hot:
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    };
    /**
     * Pull-down loads page 1 and replaces the list; pull-up loads the stored next page and appends
     * it.
     */
    private RentaTraRefreshListener refreshListener = new RentaTraRefreshListener() {
        @Override
        public void onRefresh() {
            loadData(true, false);
        }

        @Override
        public void onLoad() {
            loadData(false, false);
        }
    };
    private PullToRefreshView.OnFooterRefreshListener onFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            loadData(false, false);
        }
    };
    private PullToRefreshView.OnHeaderRefreshListener onHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            loadData(true, false);
        }
    };


    /**
     * Fetches one page of posts for the current type and category. isHead true asks for page 1, so
     * loadLocalData replaces the rows; false asks for pageNews or pageHot, and type 3 always gets
     * page 1. isCatg marks a category change, which clears both tabs.
     */
    private void loadData(final Boolean isHead, final boolean isCatg) {
        int page = 1;
        if (!isHead) {
            switch (type) {
                case 1:
                    page = pageNews;
                    break;
                case 2:
                    page = pageHot;
                    break;

            }

        }


        final HashMap<String, Object> params = new HashMap<String, Object>();
        String userid = QJAccountUtil.getAccount().getUserid();
        params.put("userid", userid);
        params.put("page", page);
        String url = SystemConfig.BASEURL + "/social/nearuserevents_v3";
        params.put("type", type);
        params.put("labelid", chooseLabelId);

        Net.with(context).fetch(url, params, new TypeToken<QjResult<List<NearTucao>>>() {
        }, new QJNetUICallback<QjResult<List<NearTucao>>>(context) {
            @Override
            protected String getRequestFlag() {
                return type + "";
            }

            @Override
            public void onSuccess(QjResult<List<NearTucao>> result, final String flag) {
                loadLocalData(result.getResults(), flag, isHead, false, isCatg);
            }

            @Override
            public void onError(Exception error, QjResult<List<NearTucao>> result) {
            }

            @Override
            public void onError(Exception error, QjResult<List<NearTucao>> result, String flag) {
                // On error, cached rows of the flagged type are shown only if the current adapter
                // is empty, so a failed refresh keeps the rows already on screen.
                super.onError(error, result);
                List<NearTucao> data = nearTuCaoDao.retrieveNearTucao(flag);//检索数据库中的数据并展示
                if (adapter != null && adapter.isEmpty()) {
                    loadLocalData(data, flag, isHead, true, isCatg);
                }
            }

            @Override
            public void onCompleted(Exception error, QjResult<List<NearTucao>> result) {
                super.onCompleted(error, result);
                // Stops both spinners of pollList, which is whichever layout is current when the
                // request ends.
                pollList.finishRefresh();
                pollList.finishLoading();
            }
        });
    }

    /**
     * Puts a batch of rows into the list named by flag and updates paging and cache. A null or
     * empty batch returns before anything changes. isLocal marks cached rows, isHead a refresh and
     * isCatg a category change.
     */
    private void loadLocalData(List<NearTucao> data, String flag, boolean isHead, boolean isLocal, boolean isCatg) {//是否是下拉刷新

        if (data == null || data.size() == 0) {
            return;
        }

        // Repoints lv, adapter and pollList at the list the data belongs to, and they stay the
        // current list for later calls. Flag 3 leaves them as they were.
        switch (Integer.parseInt(flag)) {//通过Type来区分当前对象中List的数据
            case 1:
                lv = listViewNews;
                adapter = adapterNews;
                pollList = pollListNews;
                MobclickAgent.onEvent(context, "user_event_list");
                break;
            case 2:
                lv = listViewHot;
                adapter = adapterHot;
                pollList = pollListHot;
                break;
        }


        // Cached rows go only into an empty list, so they never duplicate rows already shown, and
        // they are not written back to the cache.
        if (isLocal) {
            if (adapter.isEmpty()) {

                for (NearTucao entity : data) {
                    adapter.add(entity);
                }

                adapter.notifyDataSetChanged();

            }
        } else {

            if (isHead) {
                // 每次下拉清空对象中存储当前type数据
                if (isCatg) {//切换分类，清空所有数据
                    // After a category change both tabs start over. The loaded type's next page is
                    // 2 because page 1 just arrived, the other tab goes back to 1, both adapters
                    // empty, and every cached category is deleted. For example, flag 2 gives
                    // pageNews 1 and pageHot 2.
                    switch (Integer.parseInt(flag)) {//通过Type来区分当前对象中List的数据
                        case 1:
                            pageNews = 2;
                            pageHot = 1;
                            break;
                        case 2:
                            pageNews = 1;
                            pageHot = 2;
                            break;
                        case 3:
                            pageNews = 1;
                            pageHot = 1;
                            break;
                    }
                    adapterNews.clear();
                    adapterHot.clear();
                    nearTuCaoDao.delNearTucaoCacheByCatg(null);  //清除所有分类的数据缓存
                } else {
                    // A plain refresh clears only this type's list and cache, and sets its next
                    // page to 2.
                    adapter.clear();
                    switch (Integer.parseInt(flag)) {//通过Type来区分当前对象中List的数据
                        case 1:
                            pageNews = 2;
                            adapterNews.clear();
                            break;
                        case 2:
                            pageHot = 2;
                            adapterHot.clear();
                            break;
                    }
                    nearTuCaoDao.delNearTucaoCacheByCatg(flag);
                }

            } else {
                // Load-more: the page just fetched was the stored one, so the counter moves on by
                // one; pageHot 3 becomes 4.
                switch (Integer.parseInt(flag)) {//通过Type来区分当前对象中List的数据
                    case 1:
                        pageNews++;
                        break;
                    case 2:
                        pageHot++;
                        break;
                }
            }


            // New rows are appended after any kept rows, and only this batch is passed to
            // saveNearTucaoCache under the type.
            for (NearTucao entity : data) {//对新的数据进行赋值
                adapter.add(entity);
            }
            nearTuCaoDao.saveNearTucaoCache(flag, data);

        }
        pollList.finishRefresh();
        adapter.notifyDataSetChanged();

        // After a refresh the list jumps to the top and setFirstMax gets the count of visible
        // rows. For example, a last visible position of 5 gives 6, and ListView positions include
        // the header row.
        if (isHead)//如果下拉刷新，则将listview回到顶部，设置图片加载的起始位置
        {
            lv.setSelection(0);
            adapter.setFirstMax(lv.getLastVisiblePosition() + 1);
        }


        // Both counters are saved after every non-empty batch, so initData resumes from them on
        // the next creation.
        SharePrefenceUitl.getInstance(context).save(SharedPreferneceKey.MENU4_TUCAO_HOT_PAGE, pageHot);
        SharePrefenceUitl.getInstance(context).save(SharedPreferneceKey.MENU4_TUCAO_NEWS_PAGE, pageNews);

    }


    /**
     * 加载viewpager
     *
     * @param page
     */
    public void loadViewPager(int page) {
        // Stops the spinners on the old list, then repoints lv, adapter, pollList and type to the
        // new page. It reports the change to the host, 3 for news and 2 otherwise, and updates the
        // title colours and bars.
        if (pollList != null) {
            pollList.finishRefresh();
            pollList.finishLoading();
        }
        switch (page) {
            case 0:
                lv = listViewNews;
                adapter = adapterNews;
                pollList = pollListNews;
                type = 1;
                fragmentClickListener.fragmentItemClick(NearTuCaoFragment.class.getSimpleName(), 3);
                break;
            case 1:
                lv = listViewHot;
                adapter = adapterHot;
                pollList = pollListHot;
                type = 2;
                fragmentClickListener.fragmentItemClick(NearTuCaoFragment.class.getSimpleName(), 2);
                break;
            case 2:
                type = 3;
                fragmentClickListener.fragmentItemClick(NearTuCaoFragment.class.getSimpleName(), 2);
                break;
        }

        currentPager = page;
        // The hot list gets its adapter the first time its page is shown.
        if (lv.getAdapter() == null) {
            lv.setAdapter(adapter);
        }


        // An empty tab reads its cache after the 500 ms delay in time. For news and hot,
        // loadLocalTucaoData then refreshes from the server if the cache is empty too.
        if (adapter.isEmpty()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadLocalTucaoData();
                }
            }, time);
        }

        // The selected title takes tucao_light_red and the others tucao_txt_red.
        for (int i = 0; i < textViews.length; i++) {
            if (i == page) {

                textViews[i].setTextColor(getResources().getColor(R.color.tucao_light_red));
            } else {

                textViews[i].setTextColor(getResources().getColor(R.color.tucao_txt_red));
            }
        }

        changeBarState();

    }


    /**
     * viewpager的adapter
     */

    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {

            // The pages are the prebuilt views in pagerList; no page is created per call.
            return pagerList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key is its view itself, since instantiateItem returns the view.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so a page still attached elsewhere is removed there
            // before it is added to the container.
            if (pagerList.get(position).getParent() == null) {
                container.addView(pagerList.get(position), 0);
            } else {
                ((ViewGroup) pagerList.get(position).getParent()).removeView(pagerList.get(position));
                container.addView(pagerList.get(position), 0);
            }
            return pagerList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in pagerList, so the same instance is reused when its page comes
            // back.
            View view = pagerList.get(position);
            container.removeView(view);
        }

    }


    /**
     * viewpager的滑动监听
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Every page change, from a swipe or a title tap, goes through loadViewPager.
            loadViewPager(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // The chosen category is saved as the popup's check index, which initPopEvent reads when
        // it builds the popup; the keyboard is hidden as the fragment leaves.
        SharePrefenceUitl.getInstance(context).save(SharedPreferneceKey.MENU4_TUCAO_CATG_INDEX, chooseLabelId);

        MobclickAgent.onPageEnd("NearDynamicFragment"); //统计页面
        MobclickAgent.onPause(context);
        Utils.hideSoftInput(context, dyanmiccomment_pop_et);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
