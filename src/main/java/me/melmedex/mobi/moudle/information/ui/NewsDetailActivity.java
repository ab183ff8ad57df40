/*
 * Shows one news item: a header of title, publisher, date and type filled from the
 * /infos/newsdetails response, the article in a WebView loaded from the news page URL, and
 * controls to like, comment and share. onCreate resolves news_id from the intent, then loadData
 * requests the details. On success it fills the header, records the like and comment counts in
 * likeCnt and cnt and the liked flag in isLiked, and starts the web view. onClick and the comment
 * box's text watcher read and update that shared state, so the like and comment labels follow
 * local actions without a reload.
 */
package me.melmedex.mobi.moudle.information.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.information.bean.News;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.ComputationUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.TextViewCompoundUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.network.NetUICallback;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

/**
 * 资讯详情
 */
public class NewsDetailActivity extends QjActivity implements View.OnClickListener {

    /**
     * Intent extra key for an int news id, read when no usable vendor_id string is passed.
     */
    public static final String NEWS_ID = "news_id";
    private final String TAG = "InformationDetailActivity";
    @InjectView(R.id.info_detail_wb)
    WebView info_detail_wb;
    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;
    @InjectView(R.id.info_detail_likenums)
    TextView info_detail_likenums;
    @InjectView(R.id.news_source)
    TextView news_source;
    @InjectView(R.id.news_time)
    TextView news_time_tv;
    @InjectView(R.id.info_detail_et)
    EditText info_detail_et;
    @InjectView(R.id.info_detail_send)
    TextView info_detail_send;
    @InjectView(R.id.news_icon)
    ImageView news_icon;
    @InjectView(R.id.news_titlee)
    TextView news_titlee;
    @InjectView(R.id.news_type)
    TextView news_type;
    Drawable commentIcon;
    /**
     * Like count from the last detail load; a local like shows likeCnt + 1 but leaves this
     * unchanged.
     */
    int likeCnt;
    /**
     * Comment count shown on the send button; a successful reply increments it.
     */
    int cnt;
    private Context context;
    private int vendor_id;
    private int news_id;
    private String news_title;
    private String news_time;
    private String news_author;
    private String subtitle;
    private String news_titleicon;
    /**
     * True once the server reports a like by this user or a like succeeds here; it blocks further
     * likes.
     */
    private boolean isLiked;

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        changeActionLeftText("返回");
        setActionTitle("资讯详情");
        //分享入口
        setActionRightBtn(R.drawable.share,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //分享
                        QJUMengHelper.getInstance().init(NewsDetailActivity.this);
                        // The shared link and its title, subtitle and icon come from news_id and
                        // the values recorded by loadData.
                        QJUMengHelper.getInstance().shareToOther(news_titleicon, subtitle, "http://console.news.example/infos/newsPage?newsid=" + news_id + "&eventtype=user_event", news_title);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_detail_layout);
        ButterKnife.inject(this);
        context = this;
        // Resizing the window keeps the comment box above the soft keyboard, which starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A "vendor_id" string extra, when present and not "session", is parsed as the news id and must be numeric.
        // Otherwise the int NEWS_ID extra is used, defaulting to 0.
        news_id = getIntent().getExtras().getString("vendor_id") != null && !"session".equals(getIntent().getExtras().getString("vendor_id")) ? Integer.parseInt(getIntent().getExtras().getString("vendor_id")) : getIntent().getExtras().getInt(NEWS_ID, 0);

        info_detail_wb.setHorizontalScrollBarEnabled(false);//水平不显示
        info_detail_wb.setVerticalScrollBarEnabled(false);//垂直不显示

        // Icon shown beside the comment count while the comment box is empty.
        commentIcon = context.getResources().getDrawable(R.drawable.inf_comment_bt);
        info_detail_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // With text typed the send button reads 评论 with no icon; once emptied it returns
                // to the icon plus the formatted count from cnt. setBounds is needed because
                // setCompoundDrawables draws the drawable with its current bounds.
                if (s.toString().length() > 0) {
                    info_detail_send.setCompoundDrawables(null, null, null, null);
                    info_detail_send.setText("评论");
                } else {
                    commentIcon.setBounds(0, 0, commentIcon.getMinimumWidth(), commentIcon.getMinimumHeight());
                    info_detail_send.setCompoundDrawables(null, null, commentIcon, null);
                    info_detail_send.setText(ComputationUtil.getFormatCommentNums(cnt) + "条");
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        loadData();

        initEvent();
    }

    private void initEvent() {
        info_detail_send.setOnClickListener(this);
        info_detail_likenums.setOnClickListener(this);
    }

    /**
     * Requests the details for news_id and the current user id; only the success callback is
     * handled, and it fills every header view and both counters.
     */
    private void loadData() {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("newsid", news_id);
        map.put("userid", QJAccountUtil.getUserId(context));


        Net.with(context).fetch(SystemConfig.BASEURL + "/infos/newsdetails",
                map,
                new TypeToken<QjResult<News>>() {
                },
                new NetUICallback<QjResult<News>>(context) {
                    @Override
                    public void onSuccess(QjResult<News> result) {
                        final News news = result.getResults();
                        news_author = result.getResults().getVendorName();
                        if (TextUtils.isEmpty(news_author))//没有发布方时，作者显示为亲近资讯
                        {
                            news_author = "亲近资讯";
                        }
                        news_source.setText(news_author);
                        news_time = result.getResults().getCreatedDate();
                        // createdDate is multiplied by 1000 before formatting, so it is read as
                        // seconds since the epoch and shown as yyyy-MM-dd.
                        news_time_tv.setText(TimeUtils.getStrTimewithFormat(Long.valueOf(STextUtils.getNumWithNoEmpty(news_time)) * 1000, "yyyy-MM-dd"));

                        news_title = result.getResults().getTitle();
                        news_titlee.setText(news_title);

                        news_titleicon = result.getResults().getTitleIcon();
                        // The type label shows the raw vendor name, without the fallback used for
                        // the source label.
                        news_type.setText(result.getResults().getVendorName());

                        subtitle = result.getResults().getSubtitle();

                        // 1 表示自己已点赞
                        String isLikedStr = STextUtils.getNumWithNoEmpty(news.getIsLiked());
                        if ("1".equals(isLikedStr)) {
                            NewsDetailActivity.this.isLiked = true;
                        } else {
                            NewsDetailActivity.this.isLiked = false;
                        }

                        // An item already liked shows the pressed color and filled icon and stops
                        // taking clicks; otherwise the view is made clickable and the listener is
                        // attached again.
                        if (isLiked) {
                            info_detail_likenums.setTextColor(getResources().getColor(R.color.text_btn_pressed));
                            TextViewCompoundUtil.changeLeftDrawable(context, R.drawable.inf_comment_like_yes, info_detail_likenums);
                            info_detail_likenums.setClickable(false);
                        } else {
                            info_detail_likenums.setClickable(true);
                            info_detail_likenums.setOnClickListener(NewsDetailActivity.this);
                            info_detail_likenums.setTextColor(getResources().getColor(R.color.text_gray_light));
                            TextViewCompoundUtil.changeLeftDrawable(context, R.drawable.inf_comment_like_no, info_detail_likenums);
                        }

                        String like = news.getLikeCnt();
                        likeCnt = Integer.valueOf(STextUtils.getNumWithNoEmpty(like));
                        info_detail_likenums.setText(likeCnt + "");

                        Net.displayImage(result.getResults().getVendorIcon(), news_icon, R.drawable.xlj_logo);

                        news.getContent();

                        //加载新闻正文页面
                        popWebView(news_id);

                        // The send button shows the comment count as the formatted number plus 条,
                        // the same label the text watcher restores when the box is emptied.
                        String commentCnt = news.getCommentCnt();
                        cnt = Integer.valueOf(STextUtils.getNumWithNoEmpty(commentCnt));
                        Log.e(TAG, "当前被赞数" + commentCnt);
                        info_detail_send.setText(ComputationUtil.getFormatCommentNums(cnt) + "条");

                    }

                });
    }


    /**
     * Loads the article from the news page URL for the given id, with JavaScript off and UTF-8 as
     * the default text encoding.
     */
    private void popWebView(Integer newsid) {
        info_detail_wb.setNetworkAvailable(true);
        info_detail_wb.getSettings().setJavaScriptEnabled(false);
        info_detail_wb.getSettings().setDefaultTextEncodingName("utf-8");
        info_detail_wb.loadUrl(" http://console.news.example/infos/newsPage?newsid=" + newsid);
        info_detail_wb.setWebViewClient(new WebViewClient() {
            // Loading the URL in the same view and returning true keeps followed links inside this
            // WebView instead of handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        info_detail_wb.setWebChromeClient(new WebChromeClient() {
            // The bar mirrors load progress from 0 to 100 and is hidden once it reaches 100.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_detail_likenums:

                // Liking needs a logged-in account and is refused while isLiked is set.
                if (!QJAccountUtil.checkAuth()) {
                    ToastUtil.showToast(context, "请先登录");
                    return;
                }

                if (isLiked) {
                    ToastUtil.showToast(context, "您已赞过");
                    return;
                }

                // On success the label shows likeCnt + 1 while likeCnt keeps the loaded value;
                // isLiked and the disabled click stop a second increment.
                CommonUtils.likeOne(context, QJAccountUtil.getAccount().getUserid(), news_id + "", "news", new CommonUtils.LoadListerner() {
                    @Override
                    public void loadSuccess() {
                        info_detail_likenums.setText((likeCnt + 1) + "");
                        info_detail_likenums.setTextColor(getResources().getColor(R.color.text_btn_pressed));
                        TextViewCompoundUtil.changeLeftDrawable(context, R.drawable.inf_comment_like_yes, info_detail_likenums);
                        isLiked = true;
                        Log.e(TAG, "当前被赞数" + (likeCnt + 1));
                        info_detail_likenums.setClickable(false);
                    }
                });
                break;


            case R.id.info_detail_send:
                String content = info_detail_et.getText().toString();
                // An empty comment box makes the button open CommentActivity, passing the id,
                // time, title and author recorded by loadData.
                if (content.equals("")) {
                    Bundle b = new Bundle();
                    b.putInt("NEWS_ID", news_id);
                    b.putString("NEWS_TIME", news_time);
                    b.putString("NEWS_TITLE", news_title);
                    b.putString("NEWS_AUTHOR", news_author);
                    IntentHelper.getInstance(context).gotoActivity(CommentActivity.class, b);
                } else {

                    //判断用户是否登录过
                    if (!QJAccountUtil.checkAuth()) {
                        ToastUtil.showToast(context, "请先登录");
                        return;
                    }


                    // Sends the typed text as a reply to this news item under the current user id.
                    CommonUtils.replyNews(context, QJAccountUtil.getUserId(context), news_id + "", content, new CommonUtils.CommentLoadListener() {
                        @Override
                        public void commentSuccess(int commentId) {
                            // Clearing the box fires the text watcher first, which relabels the
                            // button with the old cnt; the next lines then raise cnt and relabel,
                            // so a count of 4 is shown as 5.
                            info_detail_et.setText("");
                            ToastUtil.showToast(context, "评论成功");
                            cnt++;
                            info_detail_send.setText(ComputationUtil.getFormatCommentNums(cnt) + "条");
                        }
                    });


                }
                break;

        }
    }

    /**
     * Starts MobclickAgent tracking for this page under its own name; onPause ends it, so the two
     * stay paired.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewsDetailActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsDetailActivity");
        MobclickAgent.onPause(this);
    }
}
