/*
 * Shows one dream with its comments in a paged pull-to-refresh list and lets the logged-in user
 * post a comment or reply. onCreate binds the views, reads the Dream from the intent extra, wires
 * input and refresh handlers, loads page 1 and adds a header built from the dream. The adapter
 * listener and the header's count view set the shared dreamComment field. sendComment uses that
 * field to choose between a top-level comment and a reply. LoadDreamComms either replaces or
 * appends adapter data, depending on whether a header or footer refresh started it. The shared
 * page field tracks the last page asked for.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import me.melmedex.mobi.moudle.dreamworld.adapter.DreamConmmentAdapter;
import me.melmedex.mobi.moudle.dreamworld.bean.Dream;
import me.melmedex.mobi.moudle.dreamworld.bean.DreamComments;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

/**
 * 梦境详情Activity
 */
public class DreamDetailActivity extends QjActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    Context context;
    @InjectView(R.id.drean_pop_et)EditText drean_pop_et;
    @InjectView(R.id.comment_send)TextView comment_send;
    @InjectView(R.id.comment_layout) LinearLayout comment_layout;
    @InjectView(R.id.list_dream) ListView list_dream;
    @InjectView(R.id.dream_prv) PullToRefreshView dream_prv;
    DreamConmmentAdapter dreamAdapter;
    Dream dream;
    List<DreamComments> dreamCommentsList;
    String userid;

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("梦境详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dreamdetail);
        ButterKnife.inject(this);
        context = this;
        // The caller must put a Dream under the key "Dream"; later steps call dream.getId() and
        // its getters without a null check.
        dream = (Dream) getIntent().getSerializableExtra("Dream");
        init();
        initEvent();
        // Runs after init, so dreamAdapter already exists when setAdapter is called. The first
        // load is already in flight, which is why the success callback null-checks comment_count.
        initListViewHead(dream);
    }
    void init(){
        // Read once here and again in onResume, so returning from LoginActivity picks up the new
        // account.
        userid = QJAccountUtil.getAccount().getUserid();
        dreamAdapter = new DreamConmmentAdapter(context);
        dreamAdapter.setListener(listener);
        LoadingDialog.getInstance(context).show("正在努力加载...");
        // page is still its initial value 1 here, so this is a full replace-load.
        LoadDreamComms(true,page);
        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });
        //聚焦弹出登录
        drean_pop_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // A user id that is empty or "0" counts as logged out. Focusing the input then
                // sends the user to the login screen instead of letting them type.
                if (b && (StringUtils.isEmpty(userid)|"0".equals(userid))) {
                    ToastUtil.showToast(context,"请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                }
            }
        });
        drean_pop_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts either the keyboard's Send action or a hardware Enter key. keyEvent is
                // null for pure IME actions, hence the null check.
                boolean isPressEnter =  actionId == EditorInfo.IME_ACTION_SEND |
                        (keyEvent!=null&&keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER);
                if (isPressEnter){
                    sendComment();
                    return true;
                }
                return false;
            }
        });
    }
    void sendComment(){
        if (StringUtils.isEmpty(userid)|"0".equals(userid)) {
            ToastUtil.showToast(context,"请先登录");
            IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
            return;
        }
        // A null dreamComment means a top-level comment, sent with empty reply-to user and id.
        // Otherwise it is a reply to the comment the user last tapped.
        if (dreamComment==null)
            commentDream(dream.getId(),"","");
        else
            commentDream(dream.getId(), dreamComment.getReplyToUserid(),dreamComment.getId());
    }
    /**
     * Reply target. The adapter's commit callback sets it; tapping the header's comment count
     * clears it back to a top-level comment.
     */
    DreamComments dreamComment;
    private DreamConmmentAdapter.InterfaceListener listener = new DreamConmmentAdapter.InterfaceListener() {
        @Override
        public void commit(DreamComments dreamComments) {
            //显示键盘
            if (StringUtils.isEmpty(userid)|"0".equals(userid)) {
                ToastUtil.showToast(context,"请先登录");
                IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
            } else {
                dreamComment = dreamComments;//关联用户
                // The hint shows who is being replied to, e.g. "回复:Alice", until the count view
                // resets it to "评论".
                drean_pop_et.setHint("回复:"+dreamComment.getNickname());
                drean_pop_et.requestFocus();
                showInputManager(true);
            }
        }
    };

    private void initEvent() {
        // Both indicators are ended before any listener is attached, so the view does not start
        // out in a refreshing state.
        dream_prv.onFooterRefreshComplete();
        dream_prv.onHeaderRefreshComplete();
        dream_prv.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                page = 1;
                LoadDreamComms(true, page);
            }
        });
        dream_prv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Advances the shared page before the request; onError takes it back if that page
                // fails to load.
                page++;
                LoadDreamComms(false, page);
            }
        });
        dream_prv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }
    TextView comment_count;
    /**
     * Builds the list header: the dream's formatted date, content and comment count. Tapping the
     * count switches the input to a new top-level comment.
     */
    void initListViewHead(Dream dream){
        View headView = LayoutInflater.from(context).inflate(R.layout.dreamdetail_head, null);
        TextView dream_date = (TextView) headView.findViewById(R.id.dream_date);
        comment_count = (TextView) headView.findViewById(R.id.comment_count);
        TextView dream_content = (TextView) headView.findViewById(R.id.dream_content);
        String time = StringUtils.getDate(dream.getCreatedDate(),"yyyy 年 MM 月 dd 日 HH:mm");
        dream_date.setText(time);
        dream_content.setText(dream.getContent());
        comment_count.setText(dream.getCommentCnt());
        comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dreamComment =null;
                drean_pop_et.setHint("评论");
                drean_pop_et.requestFocus();
                showInputManager(true);
            }
        });
        // The header is added before setAdapter, which ListView requires on older Android
        // versions. It shifts adapter positions by one.
        list_dream.addHeaderView(headView);
        list_dream.setAdapter(dreamAdapter);

    }
    /**
     * @param isHide 是否显示键盘
     */
    void showInputManager(boolean isHide){
        InputMethodManager imm =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(!isHide)
            imm.hideSoftInputFromWindow(drean_pop_et.getWindowToken(), 0);
        else
            imm.showSoftInput(drean_pop_et, InputMethodManager.SHOW_IMPLICIT);
    }

    void commentDream(String comtId,String replyToUserid,String replyToId) {
        LoadingDialog.getInstance(context).show("正在提交...");
        // Posts the input box text as a comment of type "dream". It is read at send time, so
        // whatever is typed when Send fires is sent.
        CommonUtils.replyDream(context, userid, comtId, "dream", replyToUserid, drean_pop_et.getText().toString(), replyToId, new CommonUtils.CommentDreanLoadListener() {
            @Override
            public void commentSuccess(DreamComments dreamComments) {
                ToastUtil.showToast(context, "评论成功");
                Utils.hideSoftInput(context, drean_pop_et);
                drean_pop_et.setText("");
                // RESULT_OK, so the caller can tell that a comment was added.
                setResult(RESULT_OK);
                // After a successful post the list reloads from page 1, replacing old items so the
                // new comment shows.
                page = 1;
                LoadDreamComms(true, page);
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    int page =1;
    /**
     * The page parameter shadows the field. The callbacks compare the two to see whether a newer
     * request has since changed the field.
     */
    private void LoadDreamComms(final boolean isHead, int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("dreamId", dream.getId());
        params.put("page", page);
        String url = SystemConfig.BASEURL + "/dream/loadcomments";
        Net.with(context).fetch(url, params, new TypeToken<QjResult<List<DreamComments>>>() {
                }, new QJNetUICallback<QjResult<List<DreamComments>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<DreamComments>> result, String url) {
                        super.onSuccess(result, url);
                        dreamCommentsList = result.getResults();
                        if (dreamCommentsList != null) {
                            // The count is set from the size of the page just loaded, e.g. a page
                            // of 10 comments gives "10人回复".
                            dream.setCommentCnt(""+dreamCommentsList.size());
                            if (comment_count!=null)
                                comment_count.setText(dream.getCommentCnt()+"人回复");
                            //下拉
                            if (isHead) {
                                dreamAdapter.clear();
                                dreamAdapter.addAll(dreamCommentsList);
                            } else {
                                dreamAdapter.addAll(dreamCommentsList);
                            }
                            dreamAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<List<DreamComments>> result) {
                        super.onCompleted(e, result);
                        // onCompleted stops both indicators whatever the outcome, so a failed load
                        // does not leave the spinner running.
                        dream_prv.onFooterRefreshComplete();
                        dream_prv.onHeaderRefreshComplete();
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<DreamComments>> result) {
                        super.onError(e, result);
                        // Only a failed footer load rolls page back. For example, a failure for
                        // page 3 while the field is still 3 resets it to 2, so the next pull asks
                        // for page 3 again.
                        if (!isHead && DreamDetailActivity.this.page == page) {
                            DreamDetailActivity.this.page--;
                        }
                    }
                }

        );
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the login checks use the current account.
        userid = QJAccountUtil.getAccount().getUserid();
        MobclickAgent.onPageStart("DreamDetailActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DreamDetailActivity");
        MobclickAgent.onPause(this);
    }
}
