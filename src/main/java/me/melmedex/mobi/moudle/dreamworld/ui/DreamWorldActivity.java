/*
 * Shows the dream-interpretation home screen: a header with the user's latest dream and its top
 * comment, a row of recommended counselors, a list of other dreams, and a pop-up input panel for
 * posting a new dream. onCreate runs init, which binds the screen views and starts the requests,
 * and then initHead, which adds the header and footer to the list that init looked up. Each
 * request's callback fills its own part of the header or the list. Posting a dream, or returning
 * from the detail or my-dreams screens, reloads the latest dream. A broadcast receiver, registered
 * in onResume and unregistered in onPause, refreshes the message badge.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.dreamworld.adapter.DreamWordAdapter;
import me.melmedex.mobi.moudle.dreamworld.bean.Dream;
import me.melmedex.mobi.moudle.dreamworld.bean.DreamTeacher;
import me.melmedex.mobi.moudle.dreamworld.bean.HeadImage;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.TimeUtils;

/**
 * 解梦列表
 */
public class DreamWorldActivity extends
        QjActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Header labels: the latest dream's text, time and comment count, its first comment, and the
     * buttons for writing a dream, opening the user's own dreams and listing counselors;
     * btn_dream_another lives in the list footer instead.
     */
    TextView btn_write_dream, comment_send, btn_dream_self, btn_dream_another,
            btn_counselor_more,
            dream_content, date_time, comment_count, comment_content;
    ImageView dream_top_img, data_null, back_white, search_dream, related_top, no_dream;
    /**
     * userid is read once in init and used as the latest-dream request parameter; dreamId is set
     * whenever a latest dream is shown.
     */
    String userid, dreamId;

    /**
     * dream_layout is hidden until a latest-dream request succeeds, and networkError switches it
     * against data_null; comments_layout is the pop-up posting panel.
     */
    LinearLayout dream_layout, my_dream, comments_layout, top_layout,
            counselor_all_layout, counselor_layout, comment_layout;
    EditText drean_pop_et;

    ListView another_dreams;
    DreamWordAdapter dreamAdapter;
    RoundedImageView avatar_comment;
    /**
     * dreamList holds the last successful page from loadAnotherDreams; dream holds the latest
     * dream shown in the header, and stays null until one arrives, so tapping my_dream does
     * nothing before then.
     */
    List<Dream> dreamList;
    Dream dream;

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    protected void initActionBar() {
    }

    Context context;
    /**
     * Created again in every onResume and unregistered in onPause, so each registration is paired
     * with exactly one unregister.
     */
    private BadgeViewMessage badgeViewMessage;
    BadgeView badgeView;
    FrameLayout fbv_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init has to run before initHead, because initHead adds the header and footer to
        // another_dreams, which init looks up.
        setContentView(R.layout.activity_dreamword);
        context = this;
        init();
        initHead();
        setHeadImag();
        LoadLastDream();
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the posting
        // panel stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    private void setHeadImag() {
        // Fetches the banner image URL, then loads it into the header's top image.
        String url = SystemConfig.BASEURL + "/dream/headImage";
        HashMap<String, Object> params = new HashMap<String, Object>();
        Net.with(context).fetch(url, params, new TypeToken<QjResult<HeadImage>>() {
        }, new QJNetUICallback<QjResult<HeadImage>>(context) {
            @Override
            public void onSuccess(QjResult<HeadImage> result, String requestId) {
                super.onSuccess(result, requestId);
                HeadImage headImage = result.getResults();
                if (headImage != null) {
                    String image = headImage.getHeadImage();
                    Log.e("HeadImag", "" + image);
                    // Appends SystemConfig.WidthX and the window width to the returned URL before
                    // loading it; if the response has no HeadImage, the placeholder stays.
                    image += (SystemConfig.WidthX + (Constants.APPWindow.WINDOW_W));
                    Net.displayImage(image, dream_top_img, R.drawable.loading109);
                }
            }

            @Override
            public void onCompleted(Exception e, QjResult<HeadImage> result) {
                super.onCompleted(e, result);
            }

            @Override
            public void onError(Exception e, QjResult<HeadImage> result) {
                super.onError(e, result);
            }
        });

    }

    private void initHead() {
        // Inflates the list header, which holds the banner, the latest-dream card, the counselor
        // row and the action buttons, and binds those views; the dream card stays hidden until a
        // latest-dream request succeeds.
        View headView = LayoutInflater.from(context).inflate(R.layout.activity_dreamword_head, null);
        another_dreams.addHeaderView(headView);
        dream_top_img = (ImageView) headView.findViewById(R.id.dream_top_img);
        btn_counselor_more = (TextView) headView.findViewById(R.id.btn_counselor_more);
        btn_write_dream = (TextView) headView.findViewById(R.id.btn_write_dream);
        comment_content = (TextView) headView.findViewById(R.id.comment_content);
        date_time = (TextView) headView.findViewById(R.id.date_time);
        dream_layout = (LinearLayout) headView.findViewById(R.id.dream_layout);
        btn_dream_self = (TextView) headView.findViewById(R.id.btn_dream_self);
        dream_content = (TextView) headView.findViewById(R.id.dream_content);
        comment_count = (TextView) headView.findViewById(R.id.comment_count);
        avatar_comment = (RoundedImageView) headView.findViewById(R.id.avatar_comment);
        counselor_all_layout = (LinearLayout) headView.findViewById(R.id.counselor_all_layout);
        counselor_layout = (LinearLayout) headView.findViewById(R.id.counselor_layout);
        comment_layout = (LinearLayout) headView.findViewById(R.id.comment_layout);
        no_dream = (ImageView) headView.findViewById(R.id.no_dream);
        my_dream = (LinearLayout) headView.findViewById(R.id.my_dream);
        dream_layout.setVisibility(View.GONE);
        my_dream.setOnClickListener(this);
        btn_dream_self.setOnClickListener(this);
        btn_write_dream.setOnClickListener(this);
        btn_counselor_more.setOnClickListener(this);
        no_dream.setOnClickListener(this);

        // The footer holds the button that opens the full list of other dreams; it stays hidden
        // until setDate shows it after a page loads.
        View footView = LayoutInflater.from(context).inflate(R.layout.activity_dreamword_foot, null);
        btn_dream_another = (TextView) footView.findViewById(R.id.btn_dream_another);
        btn_dream_another.setOnClickListener(this);
        btn_dream_another.setVisibility(View.GONE);
        another_dreams.addFooterView(footView);
        dreamAdapter = new DreamWordAdapter(context);
        // The header and footer are added before setAdapter, so the list wraps the adapter with
        // them; this is why onItemClick positions are offset by one.
        another_dreams.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        another_dreams.setSelector(R.color.transparent);
        another_dreams.setAdapter(dreamAdapter);

    }

    /**
     * Binds the main views and listeners, then checks the account: with no user id the activity
     * finishes; otherwise it shows the loading dialog and starts the latest-dream, counselor and
     * other-dreams requests and wires the posting panel.
     */
    void init() {
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        data_null = (ImageView) findViewById(R.id.data_null);
        comments_layout = (LinearLayout) findViewById(R.id.comments_layout);
        drean_pop_et = (EditText) findViewById(R.id.drean_pop_et);
        comment_send = (TextView) findViewById(R.id.comment_send);
        back_white = (ImageView) findViewById(R.id.back_white);
        search_dream = (ImageView) findViewById(R.id.search_dream);
        related_top = (ImageView) findViewById(R.id.related_top);
        fbv_layout = (FrameLayout) findViewById(R.id.fbv_layout);
        badgeView = (BadgeView) findViewById(R.id.msg_num);

        another_dreams = (ListView) findViewById(R.id.another_dreams);
        back_white = (ImageView) findViewById(R.id.back_white);
        another_dreams.setOnScrollListener(this);
        another_dreams.setOnItemClickListener(this);
        back_white.setOnClickListener(this);
        search_dream.setOnClickListener(this);
        related_top.setOnClickListener(this);

        userid = QJAccountUtil.getAccount().getUserid();
        if (StringUtils.isEmpty(userid)) {
            finish();
        } else {
            LoadingDialog.getInstance(context).show("正在努力加载...");
            LoadLastDream();
            loadCounselorData();
            loadAnotherDreams();
            // The no-data image works as a retry button: it reloads only the latest dream and the
            // counselors, not the other-dreams list.
            data_null.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    LoadingDialog.getInstance(context).show("正在努力加载...");
                    LoadLastDream();
                    loadCounselorData();

                }
            });
            comment_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    commentDream();
                }
            });


            // Losing focus closes the posting panel and the keyboard, so tapping elsewhere
            // dismisses the draft view without clearing its text.
            drean_pop_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View arg0, boolean hasFocus) {
                    if (!hasFocus) {
                        comments_layout.setVisibility(View.GONE);
                        drean_pop_et.clearFocus();
                        Utils.hideSoftInput(context, drean_pop_et);
                    }
                }
            });

            drean_pop_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    // Consumes the key event only when a send is attempted, either the IME send
                    // action or an Enter key event; with no user id, or a user id of "0", it sends
                    // to login instead and returns false.
                    boolean handled = false;
                    String userid = QJAccountUtil.getUserId(context);
                    if (StringUtils.isEmpty(userid) | "0".equals(userid)) {
                        ToastUtil.showToast(context, "请先登录");
                        IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                    } else {
                        if (actionId == EditorInfo.IME_ACTION_SEND ||
                                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            commentDream();
                            handled = true;
                        }
                    }
                    return handled;
                }
            });
        }

    }

    /**
     * Passes the Dream as a Serializable extra under "Dream", and uses request code 1002 so that
     * onActivityResult reloads both the list and the latest dream on return.
     */
    void gotoDreamDetai(Dream dream) {
        Bundle mbundle = new Bundle();
        mbundle.putSerializable("Dream", dream);
        Intent intent = new Intent(context, DreamDetailActivity.class);
        intent.putExtras(mbundle);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onClick(View v) {
        // The login state is read again on each click rather than taken from the userid field, so
        // a login finished after init is seen here.
        String userid = QJAccountUtil.getUserId(context);
        switch (v.getId()) {
            case R.id.back_white:
                onBackPressed();
                break;
            case R.id.search_dream:
                IntentHelper.getInstance(this).gotoActivity(SearchDreamActivity.class);
                break;
            case R.id.related_top:
                // An empty user id and the user id "0" are both treated as logged out, both here
                // and in the other guarded branches.
                if (StringUtils.isEmpty(userid) | "0".equals(userid)) {
                    ToastUtil.showToast(context, "请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                } else {
                    IntentHelper.getInstance(this).gotoActivity(DreamRelatedActivity.class);
                }
                break;
            case R.id.btn_dream_another:
                IntentHelper.getInstance(context).gotoActivity(AnotherDreamListActivity.class);
                break;
            case R.id.btn_write_dream://写梦，弹出评论框
                if (StringUtils.isEmpty(userid) | "0".equals(userid)) {
                    ToastUtil.showToast(context, "请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                } else {
                    // Tapping again closes the open panel and hides the keyboard; otherwise the
                    // field gets focus before and after the panel is shown, so the keyboard
                    // attaches to a visible field.
                    if (comments_layout.isShown()) {
                        comments_layout.setVisibility(View.GONE);
                        drean_pop_et.clearFocus();
                        Utils.hideSoftInput(context, drean_pop_et);

                    } else {
                        drean_pop_et.requestFocus();
                        comments_layout.setVisibility(View.VISIBLE);
                        Utils.showSoftInput(context, drean_pop_et);
                        drean_pop_et.requestFocus();
                    }
                }
                break;
            case R.id.my_dream:
                if (dream != null) {
                    gotoDreamDetai(dream);
                }
                break;
            case R.id.btn_dream_self://我的已解梦
                if (StringUtils.isEmpty(userid) | "0".equals(userid)) {
                    ToastUtil.showToast(context, "请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                } else {
                    Intent intent = new Intent(context, MyDreamListActivity.class);
                    // Request code 1001: returning from the user's own dream list reloads only the
                    // latest dream.
                    startActivityForResult(intent, 1001);
                }

                break;
            // Unlike btn_write_dream, this branch has no login check before it opens the panel;
            // commentDream still checks login at send time.
            case R.id.no_dream://无梦，弹出评论框
                if (comments_layout.isShown()) {
                    comments_layout.setVisibility(View.GONE);
                    drean_pop_et.clearFocus();
                    Utils.hideSoftInput(context, drean_pop_et);
                } else {
                    drean_pop_et.requestFocus();
                    Utils.showSoftInput(context, drean_pop_et);
                    comments_layout.setVisibility(View.VISIBLE);
                    drean_pop_et.requestFocus();
                }
                break;
            case R.id.btn_counselor_more:
                IntentHelper.getInstance(context).gotoActivity(CounselorListActivity.class);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // When the posting panel is open, the first back press only closes it and the keyboard; a
        // second one leaves the screen.
        if (comments_layout.isShown()) {
            comments_layout.setVisibility(View.GONE);
            drean_pop_et.clearFocus();
            Utils.hideSoftInput(context, drean_pop_et);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Checks the login first, then empty content, and posts only when both pass; for example, a
     * logged-in user with a blank field gets the "write something" toast and nothing is sent.
     */
    void commentDream() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String userid = QJAccountUtil.getUserId(context);
        String content = drean_pop_et.getText().toString();

        if (StringUtils.isEmpty(userid) | "0".equals(userid)) {
            ToastUtil.showToast(context, "请先登录");
            IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
        } else if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast(context, "写点什么吧！");
        } else {
            params.put("userid", userid);
            params.put("content", content);
            sendDream(params);
            Utils.hideSoftInput(context, drean_pop_et);
        }
    }

    private void sendDream(HashMap<String, Object> params) {
        // Shows a "submitting" dialog; dismissing it is not done here.
        LoadingDialog.getInstance(context).show("正在提交...");
        String url = SystemConfig.BASEURL + "/dream/postdream";
        Net.with(context).fetch(url, params, new TypeToken<QjResult<Dream>>() {
        }, new QJNetUICallback<QjResult<Dream>>(context) {
            @Override
            public void onSuccess(QjResult<Dream> result, String requestId) {
                super.onSuccess(result, requestId);
                // On success the panel is closed and the text cleared, so the same text is not
                // sent twice, and the latest dream is reloaded so the header shows the new post.
                comments_layout.setVisibility(View.GONE);
                drean_pop_et.clearFocus();
                drean_pop_et.setText("");
                LoadLastDream();
            }

            @Override
            public void onCompleted(Exception e, QjResult<Dream> result) {
                super.onCompleted(e, result);

            }

            @Override
            public void onError(Exception e, QjResult<Dream> result) {
                super.onError(e, result);

            }
        });
    }


    /**
     * With null data the "no dream" placeholder, which opens the posting panel when tapped, takes
     * the card's place. Otherwise it stores the dream for later taps and fills the time, text,
     * comment count (an empty count shows "0") and the first comment, whose row is hidden when
     * there is none.
     */
    void setMyLastDreamData(Dream data) {
        if (data == null) {
            no_dream.setVisibility(View.VISIBLE);
            my_dream.setVisibility(View.GONE);

        } else {
            no_dream.setVisibility(View.GONE);
            this.dream = data;
            dreamId = data.getId();
            my_dream.setVisibility(View.VISIBLE);
            String date = data.getCreatedDate();
            date = getDate(date);
            date_time.setText(date);
            dream_content.setText(data.getContent());
            if (StringUtils.isEmpty(data.getCommentCnt())) {
                comment_count.setText("0");
            } else {
                comment_count.setText(data.getCommentCnt());
            }
            Dream.Comment comments = data.getComment();
            if (comments != null) {
                Net.displayImage(comments.getAvatar(), avatar_comment, R.drawable.default_avatar80);
                comment_content.setText(comments.getContent());
                comment_layout.setVisibility(View.VISIBLE);
            } else {
                comment_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the value as seconds and multiplies by 1000 to get milliseconds, so "1500000000"
     * becomes 1500000000000 ms before it is formatted as MM/dd HH:mm. Any value that doesn't
     * parse, null included, shows the current time instead of an error.
     */
    String getDate(String date) {
        String returnDate = "";
        try {
            long l = Long.parseLong(date);
            returnDate = TimeUtils.getStrTimewithFormat((1000l * l), "MM/dd HH:mm");
        } catch (Exception e) {
            Date now = new Date();
            returnDate = TimeUtils.getStrTimewithFormat(now.getTime(), "MM/dd HH:mm");
        }
        return returnDate;
    }

    /**
     * Requests the current user's most recent dream. Success also clears the error state, so this
     * is the request that decides whether the dream card or the no-data image is shown.
     */
    private void LoadLastDream() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userid);
        String url = SystemConfig.BASEURL + "/dream/mylastdream";
        Net.with(context).fetch(url, params, new TypeToken<QjResult<Dream>>() {
        }, new QJNetUICallback<QjResult<Dream>>(context) {
            @Override
            public void onSuccess(QjResult<Dream> result, String requestId) {
                super.onSuccess(result, requestId);
                setMyLastDreamData(result.getResults());
                networkError(false);
            }

            @Override
            public void onCompleted(Exception e, QjResult<Dream> result) {
                super.onCompleted(e, result);

            }

            @Override
            public void onError(Exception e, QjResult<Dream> result) {
                super.onError(e, result);
                networkError(true);
            }
        });
    }

    /**
     * Shows exactly one of the dream card and the no-data retry image: an error hides the card and
     * shows the image, and success does the reverse.
     */
    void networkError(boolean isError) {
        int visibility = 0;
        if (isError) {
            visibility = View.GONE;
            data_null.setVisibility(View.VISIBLE);
        } else {
            visibility = View.VISIBLE;
            data_null.setVisibility(View.GONE);
        }
        dream_layout.setVisibility(visibility);
    }

    private void loadCounselorData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url = SystemConfig.BASEURL + "/dream/recommendMasters";
        // This callback overrides the one-argument onSuccess, unlike the other requests in this
        // class, and does not call super.
        Net.with(context).fetch(url, params, new TypeToken<QjResult<List<DreamTeacher>>>() {
        }, new QJNetUICallback<QjResult<List<DreamTeacher>>>(context) {
            @Override
            public void onSuccess(QjResult<List<DreamTeacher>> result) {
                List<DreamTeacher> results = result.getResults();
                addCounselor(results);
            }

            @Override
            public void onError(Exception e, QjResult<List<DreamTeacher>> result) {
                super.onError(e, result);
                // When the request fails, the whole counselor section is hidden instead of showing
                // an empty row.
                counselor_all_layout.setVisibility(View.GONE);

            }

            @Override
            public void onCompleted(Exception e, QjResult<List<DreamTeacher>> result) {
                super.onCompleted(e, result);
            }
        });
    }

    /**
     * A null list hides the section. Otherwise the row is emptied first, so a reload replaces the
     * entries instead of adding to them, and one avatar view is inflated per teacher; an empty
     * list leaves the section visible with no entries.
     */
    void addCounselor(List<DreamTeacher> teachers) {
        if (teachers == null) {
            counselor_all_layout.setVisibility(View.GONE);
        } else {
            counselor_all_layout.setVisibility(View.VISIBLE);
            counselor_layout.removeAllViews();
            for (final DreamTeacher dreamTeacher : teachers) {
                View view = LayoutInflater.from(context).inflate(R.layout.imageview_counselor, null);
                ImageView img = (ImageView) view.findViewById(R.id.avatar_counselor);
                TextView name_counselor = (TextView) view.findViewById(R.id.name_counselor);
                Net.displayImage(dreamTeacher.getAvatar(), img, R.drawable.default_avatar);
                name_counselor.setText(dreamTeacher.getNickname());
                // Each teacher is captured as a final loop variable, so every avatar opens the
                // detail screen for its own counselor id.
                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("counselorid", dreamTeacher.getUserid());
                        IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, mBundle);
                    }
                });

                counselor_layout.addView(view);
            }
        }
    }

    /**
     * Replaces the adapter contents with the given page rather than appending to them, then shows
     * the footer's "more dreams" button.
     */
    void setDate(List<Dream> dreamList) {
        dreamAdapter.clear();
        dreamAdapter.addAll(dreamList);
        btn_dream_another.setVisibility(View.VISIBLE);
        dreamAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // When two or more rows are visible the title bar gets its solid background; with one or
        // none it turns transparent. For example, with only the tall header on screen the count is
        // 1 and the bar stays clear.
        if (visibleItemCount > 1) {
            top_layout.setBackgroundResource(R.drawable.information_first_title_bg);
        } else if (visibleItemCount <= 1) {
            top_layout.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row, and a tap there is treated as the first dream at position
        // 1. A tap on the footer gets null from the header-wrapping adapter, so the null check
        // skips it.
        if (position - 1 < 0) {
            position = 1;
        }
        Dream dream = (Dream) parent.getAdapter().getItem(position);
        if (dream != null) {
            gotoDreamDetai(dream);
        }
    }

    /**
     * Loads only page 1 of the other users' dreams; the full list is opened through the footer
     * button.
     */
    private void loadAnotherDreams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getUserId(context));
        params.put("page", 1);
        String url = SystemConfig.BASEURL + "/dream/userdreamsportion";
        Net.with(context).fetch(url, params, new TypeToken<QjResult<List<Dream>>>() {
        }, new QJNetUICallback<QjResult<List<Dream>>>(context) {
            @Override
            public void onSuccess(QjResult<List<Dream>> result, String requestId) {
                super.onSuccess(result, requestId);
                dreamList = result.getResults();
                // On a null result the old list and the hidden footer button are left as they are.
                if (dreamList != null) {
                    setDate(dreamList);
                }
            }

            @Override
            public void onCompleted(Exception e, QjResult<List<Dream>> result) {
                super.onCompleted(e, result);
            }

            @Override
            public void onError(Exception e, QjResult<List<Dream>> result) {
                super.onError(e, result);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 comes from the my-dreams list, so only the latest dream is reloaded; 1002 comes
        // from a dream's detail, where the comments may have changed, so both the list and the
        // latest dream are reloaded.
        if (requestCode == 1001) {
            LoadLastDream();
        } else if (requestCode == 1002) {
            loadAnotherDreams();
            LoadLastDream();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        badgeViewMessage = new BadgeViewMessage();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BadgeViewMessage");
        // Listens for the "BadgeViewMessage" broadcast so the badge can update while the screen is
        // in front, and showBadgeView also runs once here to pick up changes made while the screen
        // was paused.
        registerReceiver(badgeViewMessage, intentFilter);
        showBadgeView();
        MobclickAgent.onPageStart("DreamWorldActivity");
        MobclickAgent.onResume(this);
    }

    public void showBadgeView() {
        // Reads the unread count stored under "dreamrelativenums" plus the current user id. An
        // empty value counts as 0, a count above 99 is shown as "99+" (150 shows "99+", 5 shows
        // "5"), and a count of zero or less hides the badge and its frame.
        String num = String.valueOf(SharePrefenceUitl.getInstance(context).get("dreamrelativenums" + QJAccountUtil.getAccount().getUserid()));
        int badgeNum = 0;
        if (num.equals("")) {
            badgeNum = 0;
        }
        else {
            badgeNum = Integer.valueOf(num);
        }
        if (badgeNum > 0) {
            if (badgeNum > 99) {
                num = "99+";
                badgeView.setText(num);
            } else {
                num = "" + String.valueOf(badgeNum);
                badgeView.setText(num);
            }
            badgeView.show();
            fbv_layout.setVisibility(View.VISIBLE);
        } else {
            badgeView.hide();
            fbv_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so no broadcast reaches a paused screen.
        unregisterReceiver(badgeViewMessage);
        MobclickAgent.onPageEnd("DreamWorldActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * An inner class, so it can call showBadgeView on the activity that registered it; the content
     * of the broadcast is ignored.
     */
    class BadgeViewMessage extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showBadgeView();
        }
    }

}
