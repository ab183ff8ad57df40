/*
 * Shows one encyclopedia article. onCreate binds the views, reads the article id from the
 * launching intent and calls loadData, whose network callback fills in the title, date, category,
 * view count, like state and comment count, then loads the article page into the WebView. The
 * fields set in that callback are shared with the share button, the text watcher and the click
 * listener, so those work on default values until the response arrives. The send button also acts
 * as a comment counter: with an empty input it opens the comment list, and otherwise it posts the
 * text as a comment. Page start and end are reported to the analytics agent in onResume and
 * onPause.
 */
package me.melmedex.mobi.moudle.encyclopedia.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.encyclopedia.bean.EncyclopediaDetailEntity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.ComputationUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.TextViewCompoundUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.network.NetUICallback;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

public class EncyclopediaDetailActivity extends QjActivity
{
    /**
     * _id comes from the "ency_id" intent extra and is sent as a string to every request; icon is
     * filled from the response and used as the share image.
     */
    private String _id, icon;
    private String ency_titleStr;
    /**
     * Raw createDate string from the response, passed unchanged to the comment screen.
     */
    String ency_time;
    WebView info_detail_wb;
    EditText info_detail_et;
    TextView info_detail_send, info_detail_likenums;
    TextView ency_title, ency_time_tv, ency_category, ency_browse_number;
    ProgressBar progressBar;
    private String userid;
    /**
     * Comment icon shown on the send button only while the input is empty; it is loaded once in
     * onCreate and reused.
     */
    Drawable dr;
    /**
     * Starts from the server's like flag and is set true after a successful like; it blocks a
     * second like.
     */
    private boolean isLiked;
    EncyclopediaDetailEntity entity;
    /**
     * cnt is the comment count shown on the send button and is raised locally after each posted
     * comment; likeCnt keeps the server value, and a successful like shows likeCnt + 1 without
     * storing it.
     */
    int cnt, likeCnt;
    String catg;

    @Override
    protected void initActionBar() {

        // 返回按钮
        enableActionBackBtn();
        changeActionLeftText("返回");
        setActionTitle("百科详情");

        setActionRightBtn(R.drawable.share, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing does nothing until the detail response has set entity; it shares the
                // subtitle prefixed with spaces, a page link built from _id, and the title.
                if (entity != null) {
                    QJUMengHelper.getInstance().init(EncyclopediaDetailActivity.this);
                    QJUMengHelper.getInstance().shareToOther(icon,
                            "     " + entity.getSubtitle(),
                            "http://console.app.example/psychology/encypage?id=" + _id,
                            ency_titleStr);
                }

            }
        });
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.encyclopedia_detail);
        initObject();
        // Keeps the keyboard hidden on entry and resizes the layout so the comment input stays
        // visible when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Precondition: the intent must carry extras, or getExtras() returns null and this throws;
        // the id must also be numeric, because popWebView parses it as an int.
        _id = this.getIntent().getExtras().getString("ency_id");
        info_detail_wb.setHorizontalScrollBarEnabled(false);
        info_detail_wb.setVerticalScrollBarEnabled(false);
        dr = getResources().getDrawable(R.drawable.inf_comment_bt);

        // 评论
        info_detail_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty input turns the button into a plain "评论" send label; empty input
                // restores the icon and the count, for example cnt formatted by ComputationUtil
                // followed by "条".
                if (s.toString().length() > 0) {
                    info_detail_send.setCompoundDrawables(null, null, null, null);
                    info_detail_send.setText("评论");
                } else {
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set first; without this the icon would have zero size.
                    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                    info_detail_send.setCompoundDrawables(null, null, dr, null);
                    info_detail_send.setText(ComputationUtil.getFormatCommentNums(cnt) + "条");
                }
            }
        });
        // Called last so that every view and listener is bound before the callback writes to them.
        loadData();
    }

    private void initObject() {

        info_detail_wb = (WebView) findViewById(R.id.info_detail_wb);
        info_detail_et = (EditText) findViewById(R.id.info_detail_et);
        info_detail_send = (TextView) findViewById(R.id.info_detail_send);
        info_detail_likenums = (TextView) findViewById(R.id.info_detail_likenums);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        ency_time_tv = (TextView) findViewById(R.id.ency_time);
        ency_title = (TextView) findViewById(R.id.ency_title);
        ency_category = (TextView) findViewById(R.id.ency_category);
        ency_browse_number = (TextView) findViewById(R.id.ency_browse_number);
        // Both clickable views share one listener, which dispatches on the view id.
        info_detail_send.setOnClickListener(onClickListener);
        info_detail_likenums.setOnClickListener(onClickListener);
    }

    private void loadData() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", _id);
        // Stores the current user id in the field as a side effect; sending it lets the server
        // report whether this user already liked the article.
        map.put("userid", userid = QJAccountUtil.getUserId(this));
        Net.with(this).fetch(
                SystemConfig.BASEURL + "/psychology/encydetail",
                map,
                new TypeToken<QjResult<EncyclopediaDetailEntity>>() {
                },
                new NetUICallback<QjResult<EncyclopediaDetailEntity>>(this) {

                    @Override
                    public void onSuccess(QjResult<EncyclopediaDetailEntity> result, String flag) {

                        // With a null result nothing on screen changes and cnt and likeCnt stay 0.
                        if (result != null) {
                            Log.e("_id ==" + _id, "userid ==" + userid);
                            entity = result.getResults();
                            // 发布时间
                            ency_time = entity.getCreateDate();
                            // createDate is in seconds, as the comment screen reads it; a
                            // non-numeric value makes Long.valueOf throw.
                            ency_time_tv.setText(TimeUtils.getStrTimewithFormat(
                                    Long.valueOf(STextUtils.getNumWithNoEmpty(ency_time)) * 1000,
                                    "yyyy-MM-dd"));

                            // 标题
                            ency_titleStr = entity.getTitle();
                            ency_title.setText(ency_titleStr);

                            // 分类
                            catg = entity.getCatg();
                            // The category is inserted into the tv_ency_category format string.
                            ency_category.setText(String.format(
                                    getResources().getString(R.string.tv_ency_category), catg));

                            // 浏览数
                            ency_browse_number.setText(String.format(
                                    getResources().getString(R.string.tv_browse_num),
                                    entity.getViewCnt()));
                            icon = entity.getIcon();

                            // Only the exact string "1" marks the article as liked; any other
                            // value counts as not liked.
                            String isLikedStr = STextUtils.getNumWithNoEmpty(entity.getIsLiked());
                            if ("1".equals(isLikedStr)) {
                                isLiked = true;
                            } else {
                                isLiked = false;
                            }
                            if (isLiked) {
                                info_detail_likenums.setTextColor(getResources().getColor(
                                        R.color.text_btn_pressed));

                                TextViewCompoundUtil.changeLeftDrawable(
                                        EncyclopediaDetailActivity.this,
                                        R.drawable.encyclopedia_praise_selected,
                                        info_detail_likenums);

                                // A liked article's label is made non-clickable so it cannot be
                                // liked again; the else branch re-attaches the listener, which
                                // also makes the label clickable.
                                info_detail_likenums.setClickable(false);
                            } else {
                                info_detail_likenums.setClickable(true);
                                info_detail_likenums.setOnClickListener(onClickListener);
                                info_detail_likenums.setTextColor(getResources().getColor(
                                        R.color.text_gray_light));
                                TextViewCompoundUtil.changeLeftDrawable(
                                        EncyclopediaDetailActivity.this,
                                        R.drawable.encyclopedia_praise_normal,
                                        info_detail_likenums);
                            }
                            String like = entity.getLikeCnt();

                            // Integer.valueOf throws NumberFormatException if the like count is
                            // not numeric.
                            likeCnt = Integer.valueOf(STextUtils.getNumWithNoEmpty(like));
                            info_detail_likenums.setText(likeCnt + "");

                            // The page is loaded only once the response has arrived; for example,
                            // an id of "42" loads the page for 42.
                            popWebView(Integer.parseInt(_id));

                            // 评论数
                            String commentCnt = entity.getCommentCnt();
                            cnt = Integer.valueOf(STextUtils.getNumWithNoEmpty(commentCnt));

                            info_detail_send.setText(ComputationUtil.getFormatCommentNums(cnt)
                                    + "条");
                        }

                    }


                });

    }

    /**
     * Configures the WebView and loads the article page; progress is reported through the shared
     * progress bar.
     */
    private void popWebView(Integer newsid) {

        info_detail_wb.setNetworkAvailable(true);
        // JavaScript is off, and utf-8 is the fallback encoding for pages that do not declare one.
        info_detail_wb.getSettings().setJavaScriptEnabled(false);
        info_detail_wb.getSettings().setDefaultTextEncodingName("utf-8");
        info_detail_wb.loadUrl("http://console.app.example/psychology/encypage?id=" + newsid);
        info_detail_wb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Followed links load inside this same WebView, and returning true tells the
                // WebView the navigation has been handled.
                view.loadUrl(url);
                return true;
            }
        });
        info_detail_wb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {

                // 网页加载进度
                progressBar.setProgress(progress);
                // The bar is hidden once loading reaches 100 and is never shown again on this
                // screen.
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
            case R.id.info_detail_send:

                String content = info_detail_et.getText().toString();
                // Only an exactly empty string opens the list, so whitespace-only input is treated
                // as a comment and posted.
                if (content.equals("")) {
                    // 无输入内容时进入评论列表
                    Bundle bundle = new Bundle();
                    // The comment screen receives the id, raw time, title and category under these
                    // keys; ency_time and catg are null if the detail request has not succeeded.
                    bundle.putString("ENCY_ID", _id);
                    bundle.putString("ENCY_TIME", ency_time);
                    bundle.putString("ENCY_TITLE", ency_titleStr);
                    bundle.putString("ENCY_CATG", catg);
                    IntentHelper.getInstance(EncyclopediaDetailActivity.this).gotoActivity(
                            EncyclopediaCommentActivity.class, bundle);
                    return;
                } else {
                    // Posting requires a logged-in account; otherwise only a prompt is shown.
                    if (QJAccountUtil.checkAuth()) {
                        CommonUtils.replyEncy(EncyclopediaDetailActivity.this,
                                QJAccountUtil.getUserId(EncyclopediaDetailActivity.this), _id + "",
                                content, new CommonUtils.CommentLoadListener() {

                                    @Override
                                    public void commentSuccess(int commentId) {

                                        // Clearing the input fires the text watcher, which shows
                                        // the old count; the lines below then raise cnt and
                                        // overwrite it, so a count of 5 ends up showing 6.
                                        info_detail_et.setText("");
                                        ToastUtil.showToast(EncyclopediaDetailActivity.this, "评论成功");
                                        cnt++;
                                        info_detail_send.setText(ComputationUtil
                                                .getFormatCommentNums(cnt)
                                                + "条");

                                    }
                                });
                    } else {
                        ToastUtil.showToast(EncyclopediaDetailActivity.this, "请先登录");
                    }
                }
                break;
            case R.id.info_detail_likenums:

                if (QJAccountUtil.checkAuth()) {
                    // isLiked guards against a second request when the label is still clickable.
                    if (isLiked) {
                        ToastUtil.showToast(EncyclopediaDetailActivity.this, "您已赞过");
                    } else {
                        // The user id here comes from getAccount() rather than getUserId(context);
                        // "ency" is the target type passed to likeOne.
                        CommonUtils.likeOne(EncyclopediaDetailActivity.this, QJAccountUtil
                                .getAccount().getUserid(), _id + "", "ency",
                                new CommonUtils.LoadListerner() {

                                    @Override
                                    public void loadSuccess() {

                                        // Evaluated left to right, so a likeCnt of 7 shows "8"
                                        // rather than "71".
                                        info_detail_likenums.setText(likeCnt + 1 + "");
                                        info_detail_likenums.setTextColor(getResources().getColor(
                                                R.color.text_btn_pressed));
                                        TextViewCompoundUtil.changeLeftDrawable(
                                                EncyclopediaDetailActivity.this,
                                                R.drawable.encyclopedia_praise_selected,
                                                info_detail_likenums);
                                        isLiked = true;
                                        Log.e(TAG, "当前被赞数" + (likeCnt + 1));
                                        // Locks the label after liking, matching the state set
                                        // when the server reports an existing like.
                                        info_detail_likenums.setClickable(false);
                                    }
                                });
                    }

                } else {
                    ToastUtil.showToast(EncyclopediaDetailActivity.this, "请先登录");
                }

                break;

            }

        }
    };

    @Override
    public void onResume() {

        super.onResume();
        // onPageStart here and onPageEnd in onPause must use the same page label for the analytics
        // agent to pair them.
        MobclickAgent.onPageStart("NewsDetailActivity");
        MobclickAgent.onResume(this); // 友盟统计
    }

    @Override
    public void onPause() {

        super.onPause();
        // Ends the page session opened in onResume, with the same label.
        MobclickAgent.onPageEnd("NewsDetailActivity");
        MobclickAgent.onPause(this); // 友盟统计
    }
}
