/*
 * Shows the comments on one encyclopedia entry and lets a logged-in user post a top-level comment
 * or reply to an existing one. onCreate reads the entry's intent extras, puts the title, category
 * and time in a list header, builds a report/reply popup, then wires the listeners and starts a
 * pull-down refresh that calls loadData. A long-press stores the row in pressedComment, which both
 * popup actions read. Reply copies it into comment, and a non-null comment makes the next send a
 * reply. loadData replaces the whole list with the server's result.
 */
package me.melmedex.mobi.moudle.encyclopedia.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import me.melmedex.mobi.moudle.encyclopedia.adapter.Inf_Ency_CommentAdapter;
import me.melmedex.mobi.moudle.encyclopedia.bean.EncyComment;
import me.melmedex.mobi.moudle.report.ReportActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

public class EncyclopediaCommentActivity extends QjActivity {
	private static final String TAG = "CommentActivity";

	private Context context;

	private Inf_Ency_CommentAdapter ency_adapter;
	private LayoutInflater inflater;
	private String ency_id;

	/**
	 * Header views, found in the inflated header layout by initHead and filled by initView.
	 */
	TextView news_title, news_author, news_time;

	TextView hot_nums, news_nums;
	LinearLayout comments_hotnews_container;
	PopupWindow popupWindow;
	private int page = 1;

	TextView report, reply;

	private boolean isHotLoad = false;

	@InjectView(R.id.comments_new_list)
	ListView comments_new_list;

	@InjectView(R.id.comments_prv)
	PullToRefreshView comments_prv;

	@InjectView(R.id.llll)
	LinearLayout llll;

	@InjectView(R.id.news_comment_et)
	EditText news_comment_et;

	@InjectView(R.id.news_comment_send)
	TextView news_comment_send;

	int replyid = 0;

	// 获取intent数据
	public static final String ENCY_ID = "ENCY_ID";
	public static final String ENCY_CATG = "ENCY_CATG";
	public static final String ENCY_TITLE = "ENCY_TITLE";
	public static final String ENCY_TIME = "ENCY_TIME";

	private String s_news_author;
	private String s_news_title;
	private String s_news_time;

	String catg;
	/**
	 * Target of the next send: null means a top-level comment on the entry, otherwise a reply to
	 * this comment. It is cleared after a successful reply.
	 */
	private EncyComment comment;
	/**
	 * Last long-pressed list item, read by the popup's report and reply handlers.
	 */
	private EncyComment pressedComment;
	String id;
	String ObjectId;
	String ObjectType;
	String ReplyToUserId;

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		changeActionLeftText("返回");
		setActionTitle("评论详情");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_comment_layout);
		// The keyboard starts hidden, and the window resizes when it opens so the input bar stays
		// visible.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Injection must come first because initHead uses comments_new_list. init must run before
		// initHead, which uses inflater and the adapter. initHead must run before initView, which
		// fills the header views. initPopWindows must run before initEvent, which sets a listener
		// on report.
		ButterKnife.inject(this);
		context = this;
		init();
		initHead();
		initView();
		initPopWindows();
		initEvent();
	}

	// 初始化popupwindows
	private void initPopWindows() {
		View v = LayoutInflater.from(this).inflate(R.layout.news_popwindows_layout, null);
		report = (TextView) v.findViewById(R.id.news_popwindows_report);
		reply = (TextView) v.findViewById(R.id.news_popwindows_reply);
		popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);

		// A background drawable is set so that outside touches, enabled on the next line, can
		// dismiss the popup on platform versions that need one.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

		reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Relies on pressedComment having been set by the long-press that opened this popup. A
				// non-null comment makes the next send a reply.
				comment = pressedComment;
				news_comment_et.setHint("回复 " + comment.getName() + ":");
				popupWindow.dismiss();
				news_comment_et.requestFocus();
				Utils.showSoftInput(news_comment_et);
			}
		});
	}

	// 初始化
	private void init() {
		// The intent must carry extras. ENCY_ID identifies the entry for both loadData and
		// replyEncy.
		Bundle b = getIntent().getExtras();
		ency_id = b.getString(ENCY_ID);
		// The author line of the header is filled from the ENCY_CATG extra, the same value stored
		// in catg.
		s_news_author = b.getString(ENCY_CATG);
		s_news_title = b.getString(ENCY_TITLE);
		s_news_time = b.getString(ENCY_TIME);
		catg = b.getString(ENCY_CATG);

		inflater = LayoutInflater.from(context);
		ency_adapter = new Inf_Ency_CommentAdapter(context);
	}

	// 处理头部作者信息
	private void initHead() {
		View v = inflater.inflate(R.layout.ency_comment_list_head, null);
		v.setOnClickListener(null);
		news_author = (TextView) v.findViewById(R.id.news_author);
		news_time = (TextView) v.findViewById(R.id.news_time);
		news_title = (TextView) v.findViewById(R.id.news_title);
		comments_hotnews_container = (LinearLayout) v.findViewById(R.id.comments_hotnews_container);
		hot_nums = (TextView) v.findViewById(R.id.hot_nums);
		news_nums = (TextView) v.findViewById(R.id.news_nums);

		// The header is added before the adapter is set, which older ListView versions require. It
		// occupies position 0, so list positions are shifted by one.
		comments_new_list.addHeaderView(v);
		comments_new_list.setAdapter(ency_adapter);
	}

	// 处理点击事件
	private void initEvent() {

		news_comment_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty box shows "原文", and tapping send with empty text closes the screen. Any
				// text switches the label to "评论".
				if (s.toString().length() > 0) {
					news_comment_send.setText("评论");
				} else {
					news_comment_send.setText("原文");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 设置下拉刷新
		comments_prv.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				page = 1;
				loadData();
				// The refresh indicator is hidden after a fixed 1500 ms, whether or not loadData's
				// request has finished.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						comments_prv.onHeaderRefreshComplete();
					}
				}, 1500);
			}
		});

		// 设置上拉加载
		comments_prv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				loadData();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						comments_prv.onFooterRefreshComplete();
					}
				}, 1500);
			}
		});

		// 主动加载一次数据
		comments_prv.headerRefreshing();

		// 举报
		report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reporting requires a logged-in account; otherwise only a toast is shown and the
				// popup stays open.
				if (!QJAccountUtil.checkAuth()) {
					ToastUtil.showToast(context, "请先登录");
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("objectType", "comment");
					// The reported id is the comment's own id.
					bundle.putString("objectId", "" + pressedComment.getId());
					IntentHelper.getInstance(context).gotoActivity(ReportActivity.class, bundle);
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			}
		});

		comments_new_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int postion, long id) {
				// The adapter here wraps the header, so position 0 returns null for the header
				// row.
				EncyComment item = (EncyComment) parent.getAdapter().getItem(postion);
				if (item == null) {
					// A long-press on the header clears any pending reply target, so the next send
					// becomes a top-level comment again.
					comment = null;
					return false;
				}
				pressedComment = item;
				// A second long-press while the popup is open closes it instead of moving it.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					// The popup is placed 100 dp right of and 80 dp above the pressed row's
					// bottom-left corner.
					popupWindow.showAsDropDown(view,
							DensityUtil.dip2px(context, 100), DensityUtil.dip2px(context, -80));
				}
				return false;
			}
		});

		// 评论
		news_comment_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!QJAccountUtil.checkAuth()) {
					ToastUtil.showToast(context, "请先登录");
				} else {
					final String content = news_comment_et.getText().toString();
					// Empty text leaves the screen instead of sending anything, matching the "原文"
					// label.
					if (content.equals("")) {
						EncyclopediaCommentActivity.this.finish();
					} else {
						if (comment != null) {
							// The reply target's user id is parsed as an int. If it parses to 0,
							// nothing is sent and the typed text stays in the box.
							int replyToUserid = Integer.valueOf(STextUtils.getNumWithNoEmpty(comment.getUserid()));
							if (replyToUserid != 0) {
								LoadingDialog.getInstance(context).show();
								// The reply carries the parent comment's object id, object type,
								// author id and comment id, so it attaches to the same object as
								// that comment.
								CommonUtils.replyOne(EncyclopediaCommentActivity.this,
										QJAccountUtil.getUserId(EncyclopediaCommentActivity.this),
										comment.getObjectId(), comment.getObjectType(),
										comment.getUserid(), content, comment.getId(),
										new CommonUtils.CommentLoadListener() {

									@Override
									public void commentSuccess(int commentId) {
										news_comment_et.setText("");
										ToastUtil.showToast(EncyclopediaCommentActivity.this,
												"已成功评论");
										page = 1;
										// Clearing the target makes the next send a top-level
										// comment.
										comment = null;
										loadData();
									}
								});

							}
						} else {
							LoadingDialog.getInstance(context).show();
							// A top-level comment is attached to the entry by ency_id.
							CommonUtils.replyEncy(context,
									QJAccountUtil.getUserId(context), ency_id + "", content,
									new CommonUtils.CommentLoadListener() {
								@Override
								public void commentSuccess(int commentId) {
									news_comment_et.setText("");
									ToastUtil.showToast(context, "评论成功");
									page = 1;
									loadData();
								}
							});
						}
					}
				}
			}
		});

	}

	// 加载数据
	private void loadData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", ency_id);
		// The current account's user id is sent with the entry id, so loadData relies on an
		// account object being available.
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		Log.e("==", "id == " + ency_id + "   userid = " + QJAccountUtil.getAccount().getUserid());

		Net.with(this).fetch(SystemConfig.BASEURL + "/psychology/loadencycomments", map,
				new TypeToken<QjResult<List<EncyComment>>>() {
		}, new QJNetUICallback<QjResult<List<EncyComment>>>(this) {

			@Override
			public void onSuccess(QjResult<List<EncyComment>> result) {
				// An empty result leaves the current list unchanged.
				if (!isResultEmpty(result)) {

					// 填充列表
					List<EncyComment> list = result.getResults();
					// Each successful load clears the adapter and refills it, so a pull-up refresh
					// replaces the list rather than appending to it.
					ency_adapter.clear();
					for (EncyComment entity : list) {
						ency_adapter.add(entity);
					}
					ency_adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(Exception e, QjResult<List<EncyComment>> result) {
				super.onError(e, result);
			}

			@Override
			public void onCompleted(Exception e, QjResult<List<EncyComment>> result) {
				super.onCompleted(e, result);
			}
		});

	}

	// 处理显示
	private void initView() {
		// 处理标题
		news_title.setText(STextUtils.getStrWithNoEmpty(s_news_title));
		// 处理发布者
		news_author.setText(STextUtils.getStrWithNoEmpty(s_news_author));
		// 处理时间
		news_time.setText(TimeUtils.getStrTimewithFormat(
				Long.valueOf(Long.valueOf(STextUtils.getNumWithNoEmpty(s_news_time)) * 1000),
				"yyyy-MM-dd"));

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking started here is paired with onPageEnd in onPause, under the same TAG.
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		// The keyboard is hidden whenever the screen loses the foreground, such as when opening
		// the report screen.
		Utils.hideSoftInput(this);
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
