/*
 * Shows the comments on one news item and lets the user post, reply, report and like. Intent
 * extras give the news id, title, time and author, and a list header shows these above the hot
 * comments. loadData requests pages of comments through CommonUtils.loadNewsComments, fills the
 * counts and hot rows, and pages regular comments into the adapter. A long press on a comment
 * stores it in comment, and the shared popup then reports it or copies it to replyComment. The
 * send button posts to replyComment when set, otherwise to the news item, and reloads page 1 on
 * success.
 */
package me.melmedex.mobi.moudle.information.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.information.adapter.Inf_News_CommentAdapter;
import me.melmedex.mobi.moudle.information.bean.QJComment;
import me.melmedex.mobi.moudle.information.bean.QJComments;
import me.melmedex.mobi.moudle.report.ReportActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.CommonUtils.CommentLoadListener;
import me.melmedex.mobi.utils.CommonUtils.LoadListernerWithResult;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.TextViewCompoundUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.PullToRefreshView.OnFooterRefreshListener;
import me.melmedex.mobi.widget.PullToRefreshView.OnHeaderRefreshListener;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

public class CommentActivity extends QjActivity {
	private final static String	TAG				= "CommentActivity";
	@InjectView(R.id.comments_new_list)
	ListView					comments_new_list;
	@InjectView(R.id.comments_prv)
	PullToRefreshView			comments_prv;

	private Context				context;

	public static final String	NEWS_ID			= "NEWS_ID";
	/**
	 * Read from the NEWS_ID extra, and 0 when the extra is absent.
	 */
	private int					news_id;

	public static final String	NEWS_TITLE		= "NEWS_TITLE";
	private String				s_news_title;

	/**
	 * The NEWS_TIME extra holds a number of seconds; initView multiplies it by 1000 before
	 * formatting.
	 */
	public static final String	NEWS_TIME		= "NEWS_TIME";
	private String				s_news_time;

	public static final String	NEWS_AUTHOR		= "NEWS_AUTHOR";
	private String				s_news_author;

	/**
	 * Lives in the list header; popupHotView appends one row per hot comment to it.
	 */
	LinearLayout				comments_hotnews_container;

	TextView					news_title;
	TextView					news_author;
	TextView					news_time;
	TextView					hot_nums;
	TextView					news_nums;

	/**
	 * One popup serves both list rows and hot rows; its report and reply actions act on whatever
	 * comment was last long-pressed.
	 */
	PopupWindow					popupWindow;

	@InjectView(R.id.llll)
	LinearLayout				llll;
	@InjectView(R.id.news_comment_et)
	EditText					news_comment_et;
	@InjectView(R.id.news_comment_send)
	TextView					news_comment_send;

	private LayoutInflater		inflater;
	private Inf_News_CommentAdapter	new_adapter;

	TextView					report;
	TextView					reply;

	/**
	 * 1-based page number: reset to 1 by header refresh and by a successful post, and advanced by
	 * footer refresh.
	 */
	private int					page			= 1;
	/**
	 * Becomes true after the first page-1 response, so hot rows, which popupHotView appends rather
	 * than replaces, are built only once.
	 */
	private boolean				isHotLoad		= false;
	/**
	 * The comment last long-pressed in the list or the hot rows; report and reply read it.
	 */
	private QJComment				comment;
	/**
	 * Set only by the popup's reply action; while non-null, sending posts a reply to this comment
	 * instead of a news comment.
	 */
	private QJComment				replyComment;
	String						ObjectId, ObjectType, ReplyToUserId,id;
	int 						replyid = 0;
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
		// Resizing keeps the input bar above the keyboard, and the keyboard starts hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		ButterKnife.inject(this);
		context = this;
		// Order matters: init creates the inflater and adapter that initHead needs, initView fills
		// header TextViews created by initHead, and initEvent attaches a listener to report, which
		// initPopWindows creates.
		init();
		initHead();
		initView();
		initPopWindows();
		initEvent();
	}

	private void initPopWindows() {
		View v = LayoutInflater.from(this).inflate(R.layout.news_popwindows_layout, null);
		report = (TextView) v.findViewById(R.id.news_popwindows_report);
		reply = (TextView) v.findViewById(R.id.news_popwindows_reply);
		popupWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		// The background drawable together with outside-touchable and focusable lets a touch
		// outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		reply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				replyComment = comment;
				// The hint shows whom the next send will answer until a reply succeeds.
				news_comment_et.setHint("回复 " + comment.getName() + ":");
				popupWindow.dismiss();
				news_comment_et.requestFocus();
				Utils.showSoftInput(news_comment_et);
			}
		});

	}

	private void init() {
		Bundle b = getIntent().getExtras();
		news_id = b.getInt(NEWS_ID, 0);
		s_news_title = b.getString(NEWS_TITLE);
		s_news_time = b.getString(NEWS_TIME);
		s_news_author = b.getString(NEWS_AUTHOR);
		inflater = LayoutInflater.from(context);
		new_adapter = new Inf_News_CommentAdapter(context);
	}

	private void initHead() {
		View v = inflater.inflate(R.layout.news_comment_list_head, null);
		v.setOnClickListener(null);
		news_author = (TextView) v.findViewById(R.id.news_author);
		news_time = (TextView) v.findViewById(R.id.news_time);
		news_title = (TextView) v.findViewById(R.id.news_title);
		comments_hotnews_container = (LinearLayout) v.findViewById(R.id.comments_hotnews_container);
		hot_nums = (TextView) v.findViewById(R.id.hot_nums);
		news_nums = (TextView) v.findViewById(R.id.news_nums);
		// The header is added before setAdapter, an order older Android versions require.
		comments_new_list.addHeaderView(v);
		comments_new_list.setAdapter(new_adapter);
	}

	private void initEvent() {
		news_comment_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// With text, the button reads "评论" and sends; when empty it reads "原文", and a
				// click on it then finishes the activity.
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
		comments_prv.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A header refresh always restarts from page 1, which loadData treats as a
				// replacement of the list.
				page = 1;
				loadData(page);
				// The refresh indicator closes after a fixed 1.5 s, whether or not the request has
				// returned.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						comments_prv.onHeaderRefreshComplete();
					}
				}, 1500);
			}
		});

		comments_prv.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The counter advances to the next page, which is then requested.
				loadData(++page);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						comments_prv.onFooterRefreshComplete();
					}
				}, 1500);

			}
		});
		comments_prv.headerRefreshing();

		report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reporting needs a logged-in account; otherwise only a toast appears.
				if( !QJAccountUtil.checkAuth()){
					ToastUtil.showToast(context, "请先登录");
					return ;
				}
				Bundle bundle = new Bundle();
				bundle.putString("objectType", "comment");
			    // The report sends the comment's id as objectId, with type "comment".
			    bundle.putString("objectId", comment.getId()+"");
			    IntentHelper.getInstance(context).gotoActivity(ReportActivity.class,bundle);
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});

		comments_new_list.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Positions count the header row, so the item is read through the list's wrapping
				// adapter. A long press on the header yields null, and then no popup opens.
				comment = (QJComment) arg0.getAdapter().getItem(arg2);
				if (comment == null) {
					return false;
				}
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					// The popup is offset 100 dp right and 80 dp up from the pressed row.
					popupWindow.showAsDropDown(arg1, DensityUtil.dip2px(context, 100),
							DensityUtil.dip2px(context, -80));
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		news_comment_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if( !QJAccountUtil.checkAuth()){
					ToastUtil.showToast(context, "请先登录");
					return ;
				}
				String content = news_comment_et.getText().toString();
				if (content.equals("")) {
					finish();
				} else {
					// replyComment is set only by choosing reply in the popup. The text then goes to
					// that comment instead of the news item, and it is cleared only on a successful
					// reply.
					if (null != replyComment) {
						// A reply goes out only when the target's user id, through
						// getNumWithNoEmpty, is non-zero; otherwise the click does nothing.
						if (Integer.valueOf(STextUtils.getNumWithNoEmpty(replyComment.getUserid())) != 0) {
							LoadingDialog.getInstance(context).show();
							CommonUtils.replyOne(CommentActivity.this, QJAccountUtil.getUserId(CommentActivity.this),
									replyComment.getObjectId(), replyComment.getObjectType(), replyComment.getUserid(), content,replyComment.getId(),
									new CommentLoadListener() {
										@Override
										public void commentSuccess(int commentId) {
											news_comment_et.setText("");
											ToastUtil.showToast(CommentActivity.this, "已成功评论");
											// Clearing comment and replyComment sends the next
											// text to the news item again, and page 1 is reloaded
											// to show the new reply.
											page = 1;
											comment = null;
											replyComment = null;
											loadData(page);
										}
									});
						}
					} else {

						LoadingDialog.getInstance(context).show();
						CommonUtils.replyNews(context, QJAccountUtil.getUserId(context), news_id + "", content,
								new CommentLoadListener() {
									@Override
									public void commentSuccess(int commentId) {
										news_comment_et.setText("");
										ToastUtil.showToast(context, "评论成功");
										page = 1;
										loadData(page);
									}
								});
					}
				}
			}
		});

	}

	private void loadData(final int page) {
		// The page parameter shadows the field, so the callback uses the page this request was
		// made for.
		CommonUtils.loadNewsComments(context, news_id + "", page, new LoadListernerWithResult() {
			@Override
			public void loadSuccess(QjResult<QJComments> result) {
				// With no results, both headings show 0 and the list keeps its current rows.
				if (result.getResults() == null) {
					ToastUtil.showToast(context, "暂无数据");
					hot_nums.setText(String.format("热门评论(%s)", "0"));
					news_nums.setText(String.format("最新评论(%s)", "0"));
				} else {
					String hot_num =  STextUtils.getNumWithNoEmpty(result.getResults().getHotsCnt());
					String new_num = STextUtils.getNumWithNoEmpty(result.getResults().getCommentsCnt());
					hot_nums.setText(String.format("热门评论(%s)", hot_num));
					news_nums.setText(String.format("最新评论(%s)", new_num));
					
					List<QJComment> new_list = result.getResults().getComments();

					// Only the first page-1 response builds hot rows; an empty or missing hot list
					// instead hides the container and its heading.
					if ((page == 1) && (!isHotLoad)) {
						isHotLoad = true;
						List<QJComment> hot_list = result.getResults().getHots();
						if(hot_list != null && hot_list.size() != 0){
							popupHotView(hot_list);
						}else{
							comments_hotnews_container.setVisibility(View.GONE);
							hot_nums.setVisibility(View.GONE);
						}
					}

					if(new_list!=null && new_list.size() != 0){
						// A non-empty first page replaces the list contents; later pages append
						// to them.
						comments_new_list.setVisibility(View.VISIBLE);
						// Example: page 1 with 10 comments clears the adapter and leaves 10 rows;
						// page 2 with 10 more appends them, giving 20.
						if (page == 1) {
							new_adapter.clear();
						}
						for (QJComment q : new_list) {
							new_adapter.add(q);
						}
						new_adapter.notifyDataSetChanged();
					}else if (page == 1){
						// A missing or empty first page hides the whole ListView, and with it the
						// header holding the title and hot comments.
						comments_new_list.setVisibility(View.GONE);
					}
					
				}
			}
		});
	}

	private void initView() {
		news_title.setText(STextUtils.getStrWithNoEmpty(s_news_title));
		news_author.setText(STextUtils.getStrWithNoEmpty(s_news_author));
		// Seconds become milliseconds: a time of 60 becomes 60000 before formatting as yyyy-MM-dd.
		news_time.setText(TimeUtils.getStrTimewithFormat(Long.valueOf(STextUtils.getNumWithNoEmpty(s_news_time)) * 1000,
				"yyyy-MM-dd"));
	}

	@SuppressWarnings("deprecation")
	private void popupHotView(List<QJComment> hot_list) {
		// Each hot comment gets its own inflated row, wired with popup, avatar and like handlers,
		// then appended to the header container.
		for (final QJComment item : hot_list) {
			View v = inflater.inflate(R.layout.news_comment_item_hot, null);

			RoundedImageView commenter_avatar = (RoundedImageView) v.findViewById(R.id.commenter_avatar);
			TextView commenter_name = (TextView) v.findViewById(R.id.commenter_name);
			TextView commenter_time = (TextView) v.findViewById(R.id.commenter_time);
			final TextView commenter_likecnt = (TextView) v.findViewById(R.id.commenter_likecnt);
			TextView commenter_content = (TextView) v.findViewById(R.id.commenter_content);
			commenter_content.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Long-pressing the content marks this item as the popup's target and toggles
					// the popup; the x offset here is 100 pixels, not dp.
					comment = item;
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					} else {
						popupWindow.showAsDropDown(v, 100, DensityUtil.dip2px(context, -80));
					}
					return true;
				}
			});
			commenter_name.setText(item.getName());
			String t = item.getCreatedDate();

			// createdDate is taken as seconds and scaled to milliseconds like the news time.
			commenter_time.setText(TimeUtils.getStandardDate(Long.valueOf(STextUtils.getNumWithNoEmpty(t)) * 1000));
			CommonUtils.buildReplyContent(commenter_content, item.getContent(), item.getReplyToUserName(),item.getReplyToContent(),item.getReplyToUserid() ,item.getReplyToIsConsultant());
			commenter_avatar.setTag(item);

			Net.displayImage(item.getAvatar(), commenter_avatar, R.drawable.default_avatar80);
			commenter_avatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
			
					Bundle b = new Bundle();
					// Tapping the avatar opens that user's detail screen, passing the user id as
					// an int.
					b.putInt(UserDetailNewActivity.USER_ID, Integer.valueOf(item.getUserid()));
				    IntentHelper.getInstance(CommentActivity.this.context).gotoActivity(UserDetailNewActivity.class,b);
				}
			});

			boolean isLiked;
			// An isLiked of "0" means not liked; any other value counts as liked.
			if (STextUtils.getNumWithNoEmpty(item.getIsLiked()).equals("0")) {
				isLiked = false;
			} else {
				isLiked = true;
			}
			
			if (!isLiked) {
				commenter_likecnt.setClickable(true);
				TextViewCompoundUtil.changeLeftDrawable(context, R.drawable.inf_comment_like_no2, commenter_likecnt);
				// A like works once per row: the button is disabled, its icon switched and the
				// shown count raised locally before likeOne is sent, e.g. "12" becomes "13".
				commenter_likecnt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						commenter_likecnt.setClickable(false);
						TextViewCompoundUtil.changeLeftDrawable(context, R.drawable.inf_comment_like_yes2,
								commenter_likecnt);
						String s = commenter_likecnt.getText().toString();
						commenter_likecnt.setText("" + (Integer.valueOf(s) + 1));
						item.setIsLiked("1");
					    CommonUtils.likeOne(CommentActivity.this, QJAccountUtil.getUserId(context), item.getId(), "comment", null);;
					}
				});
			} else {
				TextViewCompoundUtil.changeLeftDrawable(context, R.drawable.inf_comment_like_yes2, commenter_likecnt);
				commenter_likecnt.setClickable(false);
			}
			// The count is set after the listener is attached; the click handler reads whatever
			// text is shown at click time.
			commenter_likecnt.setText(STextUtils.getNumWithNoEmpty(item.getLikeCnt()));
			comments_hotnews_container.addView(v);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking starts here and ends in onPause, so the two stay paired.
		MobclickAgent.onPageStart("CommentActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The keyboard is hidden whenever the screen loses the foreground.
		Utils.hideSoftInput(this);
		MobclickAgent.onPageEnd("CommentActivity");
		MobclickAgent.onPause(this);
	}

}
