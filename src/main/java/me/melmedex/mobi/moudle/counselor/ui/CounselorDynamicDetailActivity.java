/*
 * Shows one counselor event: a header with the author, text, photo grid and likers, above a paged
 * list of comments, plus a bottom bar for liking, sharing, reporting and commenting. onCreate
 * binds the views, builds the header and adapter in init, then starts two independent requests:
 * loadHeadData for the event and loadData for comment page 1. Each successful header load stores
 * fields such as objid, userid, isLike and picture and then calls initEvent, so the click handlers
 * that read those fields are attached only after the first header arrives. Comments and replies
 * share one input bar; isDynamic and activitiesDynaMicComments record what the next send targets,
 * and a successful send reloads page 1.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.activities.adapter.NearActivityDynaMicCommentAdapter;
import me.melmedex.mobi.moudle.activities.bean.ActivitiesDynaMicComments;
import me.melmedex.mobi.moudle.dynamic.DynamicPraiseActivity;
import me.melmedex.mobi.moudle.dynamic.DynamicReportActivity;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicLike;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoMultiActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.QJMonitorSizeChangeLinearLayout;
import me.melmedex.mobi.widget.smiley.SquareRoundImageView;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

public class CounselorDynamicDetailActivity extends QjActivity {


	NearActivityDynaMicCommentAdapter activityDynaMicCommentAdapter;
	@InjectView(R.id.dyanmiccomment_layout)
	LinearLayout comment_layout;
	@InjectView(R.id.dyanmiccomment_pop_et)
	EditText comment_pop_et;
	@InjectView(R.id.dyanmiccomment_pop_send_btn)
	TextView comment_pop_send_btn;

	/**
	 * Last comment page requested; a header refresh or a successful send resets it to 1, and a
	 * load-more increments it.
	 */
	int page = 1;

	@InjectView(R.id.dynamicdetailbyme_pulltorefreshview)
	PullToRefreshView dynamicdetailbyme_pulltorefreshview;
	@InjectView(R.id.dynamicdetailbyme_list)
	ListView dynamicdetailbyme_list;

	@InjectView(R.id.bottom_praise)
	TextView bottom_praise;

	@InjectView(R.id.bottom_share)
	TextView bottom_share;

	@InjectView(R.id.bottom_report)
	TextView bottom_report;

	@InjectView(R.id.bottom_comment)
	TextView bottom_comment;

	@InjectView(R.id.dynamic_bottom_layout)
	LinearLayout dynamic_bottom_layout;

	@InjectView(R.id.big_layout)
	QJMonitorSizeChangeLinearLayout big_layout;
	// header views
	RoundedImageView dynamicdetailhead_image;
	/**
	 * The seven liker avatar slots in header order; setPhraiseAvae fills them by index, so at most
	 * seven likers are ever pictured.
	 */
	RoundedImageView[] rounImgArray;
	RoundedImageView tucao_avatar_img1;
	RoundedImageView tucao_avatar_img2;
	RoundedImageView tucao_avatar_img3;
	RoundedImageView tucao_avatar_img4;
	RoundedImageView tucao_avatar_img5;
	RoundedImageView tucao_avatar_img6;
	RoundedImageView tucao_avatar_img7;
	TextView dynamicdetailhead_nickname;
	ImageView dynamicdetailhead_sexandage;
	TextView dynamicdetailhead_date;
	TextView dynamicdetailhead_content;
	LinearLayout dynamicdetailhead_photo;
	TextView dynamicdetailhead_address;
	LinearLayout dynamicdetailhead_dynamic_praise_layout;
	TextView dynamicdetailhead_dynamic_praise_text;
	TextView dynamicdetailhead_praise_checkbox;
	TextView dynamicdetailhead_comments;
	ImageView userdynamicdetail_delete;
	View dynamicbyme_line;

	LayoutInflater inflater;


	/**
	 * Comment chosen by the last list tap; the reply branch of the send button reads its userid
	 * and id as the reply target.
	 */
	ActivitiesDynaMicComments activitiesDynaMicComments;


	Button dynamicdetailhead_share;

	
	Context context;
	/**
	 * objid is the event id returned by the header request and is used for liking, deleting,
	 * reporting and sharing, while eventid comes from the launching intent and is used to fetch
	 * the header and comments.
	 */
	int objid;
	String picture;
	/**
	 * Server like flag for the current account; "0" means not yet liked, anything else is treated
	 * as liked.
	 */
	String isLike;
	int userid;
	/**
	 * True when the next send comments on the event itself, false when it replies to
	 * activitiesDynaMicComments.
	 */
	boolean isDynamic;
	String content;

	/**
	 * Every photo URL followed by a comma, for example "a,b," for two photos; handed to the photo
	 * viewer in one string.
	 */
	StringBuilder photoUrls;
	TextView like_amount;
	String isConsultant;
	int eventid;

	@Override
	protected void initActionBar() {
		setActionTitle("动态详情");
		enableActionBackBtn();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamicdetailbycounselorcomment_list);
		ButterKnife.inject(this);
		// ADJUST_RESIZE makes the window shrink and grow with the keyboard, which is what fires
		// big_layout's size listener set in initEvent.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		context = this;
		// The launching intent must carry extras; getInt yields 0 when the "eventid" key is
		// absent.
		eventid = getIntent().getExtras().getInt("eventid");
		
		// init needs the injected list view, so it must follow ButterKnife.inject.
		init();
		
		loadHeadData();
		loadData(1, true);
	}

	/**
	 * Inflates the header once and keeps references to its child views; the header must be added
	 * before setAdapter, because on older Android versions addHeaderView after setAdapter throws.
	 */
	private void init() {
		inflater = LayoutInflater.from(context);
		View head = inflater.inflate(R.layout.dynamicbymedetail_head, null);
		like_amount = (TextView) head.findViewById(R.id.like_amount);
		tucao_avatar_img1 = (RoundedImageView) head.findViewById(R.id.tucao_avatar_img1);
		tucao_avatar_img2 = (RoundedImageView) head.findViewById(R.id.tucao_avatar_img2);
		tucao_avatar_img3 = (RoundedImageView) head.findViewById(R.id.tucao_avatar_img3);
		tucao_avatar_img4 = (RoundedImageView) head.findViewById(R.id.tucao_avatar_img4);
		tucao_avatar_img5 = (RoundedImageView) head.findViewById(R.id.tucao_avatar_img5);
		tucao_avatar_img6 = (RoundedImageView) head.findViewById(R.id.tucao_avatar_img6);
		tucao_avatar_img7 = (RoundedImageView) head.findViewById(R.id.tucao_avatar_img7);
		rounImgArray = new RoundedImageView[] { tucao_avatar_img1, tucao_avatar_img2, tucao_avatar_img3, tucao_avatar_img4, tucao_avatar_img5, tucao_avatar_img6,
				tucao_avatar_img7 };

		dynamicdetailhead_image = (RoundedImageView) head.findViewById(R.id.dynamicdetailhead_image);
		dynamicdetailhead_nickname = (TextView) head.findViewById(R.id.dynamicdetailhead_nickname);
		dynamicdetailhead_sexandage = (ImageView) head.findViewById(R.id.dynamicdetailhead_sexandage);
		dynamicdetailhead_date = (TextView) head.findViewById(R.id.dynamicdetailhead_date);
		dynamicdetailhead_content = (TextView) head.findViewById(R.id.dynamicdetailhead_content);
		dynamicdetailhead_photo = (LinearLayout) head.findViewById(R.id.dynamicdetailhead_photo);
		dynamicdetailhead_address = (TextView) head.findViewById(R.id.dynamicdetailhead_address);
		dynamicdetailhead_dynamic_praise_layout = (LinearLayout) head.findViewById(R.id.dynamicdetailhead_dynamic_praise_layout);
		dynamicdetailhead_dynamic_praise_text = (TextView) head.findViewById(R.id.dynamicdetailhead_dynamic_praise_text);
		dynamicdetailhead_praise_checkbox = (TextView) head.findViewById(R.id.dynamicdetailhead_praise_checkbox);
		dynamicdetailhead_comments = (TextView) head.findViewById(R.id.dynamicdetailhead_comments);

		dynamicdetailhead_share = (Button) head.findViewById(R.id.dynamicdetailhead_share);
		userdynamicdetail_delete = (ImageView) head.findViewById(R.id.userdynamicdetail_delete);
		dynamicbyme_line = head.findViewById(R.id.dynamicbyme_line);
		// The header takes list position 0, which is why the item click handler skips position 0
		// and why the list's adapter offsets comment positions by one.
		dynamicdetailbyme_list.addHeaderView(head);
		activityDynaMicCommentAdapter = new NearActivityDynaMicCommentAdapter(context);
		dynamicdetailbyme_list.setAdapter(activityDynaMicCommentAdapter);
	}

	private void initEvent() {

		// Own avatar opens the account's own detail page, picked by the account's consultant flag;
		// another author opens the counselor page when isConsultant is "1", otherwise the user
		// detail page.
		dynamicdetailhead_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (QJAccountUtil.getAccount().getUserid().equals(String.valueOf(userid))) {
					if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
						IntentHelper.getInstance(context).gotoActivity(MyConsultantDetailActivity.class);
					} else {
						IntentHelper.getInstance(context).gotoActivity(MyUserDeatilActivity.class);
					}
				} else {
					if (isConsultant.equals("1")) {
						Bundle bundle = new Bundle();
						bundle.putString("counselorid", String.valueOf(userid));
						IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, bundle);

					} else {
						Bundle bundle = new Bundle();
						bundle.putInt(UserDetailNewActivity.USER_ID, Integer.valueOf(userid));
						IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, bundle, true);
					}

				}

			}
		});

		dynamicdetailhead_praise_checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only an unliked event sends a like; on success loadHeadData refetches isLike and
				// redraws both like icons and the count.
				if (isLike.equals("0")) {
					LoadingDialog.getInstance(context).show("加载中");
					CommonUtils.likeOne(context, QJAccountUtil.getAccount().getUserid(), String.valueOf(objid), "consultant_event", new CommonUtils.LoadListerner() {

						@Override
						public void loadSuccess() {
							loadHeadData();
						}
					});
				} else {
					ToastUtil.showToast(context, "您已赞过");
				}

			}
		});

		dynamicdetailhead_comments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches the input bar to comment on the event itself and hides the bottom bar;
				// the toggle opens the keyboard when it is closed.
				isDynamic = true;
				dynamic_bottom_layout.setVisibility(View.GONE);
				comment_layout.setVisibility(View.VISIBLE);
				comment_pop_et.setHint("评论该动态:");
				InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示或者隐藏键盘

			}
		});

		userdynamicdetail_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDialog.getInstance(context).show("删除动态中");

				HashMap<String, Object> maps = new HashMap<String, Object>();
				maps.put("eventid", objid);
				maps.put("userid", QJAccountUtil.getAccount().getUserid());

				// On success the event is gone, so the screen closes; on a failed request the
				// screen stays open.
				Net.with(context).fetch(SystemConfig.BASEURL + "/social/deleteuserevent", maps, new TypeToken<QjResult<Object>>() {
				}, new QJNetUICallback<QjResult<Object>>(context) {

					@Override
					public void onSuccess(QjResult<Object> result) {
						// RESULT_OK tells the caller the event is gone.
						setResult(RESULT_OK);
						finish();
					}

				});
			}
		});

		dynamicdetailbyme_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header; an account userid of "0" is handled as not logged in.
				if (position != 0) {
					if (QJAccountUtil.getAccount().getUserid().equals("0")) {
						ToastUtil.showToast(context, "请先登录");
					} else {
						// parent.getAdapter() returns the list's header-wrapping adapter, so
						// getItem(position) already subtracts the header; position 1 is the first
						// comment.
						activitiesDynaMicComments = (ActivitiesDynaMicComments) parent.getAdapter().getItem(position);
						dynamic_bottom_layout.setVisibility(View.GONE);
						comment_layout.setVisibility(View.VISIBLE);
						comment_pop_et.setHint("回复 " + activitiesDynaMicComments.getName() + ":");
						isDynamic = false;
						InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示或者隐藏键盘

					}
				}

			}
		});

		dynamicdetailhead_dynamic_praise_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				bundle.putString("event_id", String.valueOf(objid));
				IntentHelper.getInstance(context).gotoActivity(DynamicPraiseActivity.class, bundle);

			}
		});

		big_layout.setSizeChangedListener(new QJMonitorSizeChangeLinearLayout.SizeChangedListener() {

			@Override
			public void onSizeChanged() {

			}

			// When closing the keyboard enlarges the layout, the half-typed text is discarded and
			// the bottom bar returns in place of the input bar.
			@Override
			public void onSizeBiger() {
				comment_pop_et.setHint(" ");
				comment_pop_et.setText("");
				comment_layout.setVisibility(View.GONE);
				dynamic_bottom_layout.setVisibility(View.VISIBLE);
				Utils.hideSoftInput(context, comment_pop_et);
			}
		});

		comment_pop_send_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks login first, then empty text; text made only of spaces is not empty here
				// and is sent.
				if (QJAccountUtil.getAccount().getUserid().equals("0")) {
					ToastUtil.showToast(context, "请先登录");
				} else if (comment_pop_et.getText().toString().equals("")) {
					ToastUtil.showToast(context, "请输入内容");
				} else {
					// The button is disabled for 1500 ms to absorb repeated taps. It re-enables on
					// the timer whatever the request outcome, since a refused comment never reaches
					// commentSuccess.
					comment_pop_send_btn.setEnabled(false);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							comment_pop_send_btn.setEnabled(true);
						}
					}, 1500);
					if (isDynamic) {
						// Comments on the event named by eventid, passing empty strings for the
						// reply-to user and parent comment id.
						CommonUtils.replyOne(context, QJAccountUtil.getAccount().getUserid(), String.valueOf(eventid), "consultant_event", "", comment_pop_et.getText().toString(), "", new CommonUtils.CommentLoadListener() {

							@Override
							public void commentSuccess(int commentId) {
								dynamic_bottom_layout.setVisibility(View.GONE);
								comment_pop_et.setText("");
								comment_pop_et.setHint(" ");
								comment_layout.setVisibility(View.GONE);
								Utils.hideSoftInput(context, comment_pop_et);
								ToastUtil.showToast(context, "评论成功");
								// Restart paging so the new comment shows up in a fresh first
								// page.
								page = 1;
								loadData(1, true);
								comment_pop_send_btn.setEnabled(true);
							}
						});

					} else {
						// Replies to the tapped comment on the event named by objid, passing the
						// comment author's userid and the comment id as the reply target.
						CommonUtils.replyOne(context, QJAccountUtil.getAccount().getUserid(), String.valueOf(objid), "consultant_event", activitiesDynaMicComments.getUserid(), comment_pop_et.getText().toString(), activitiesDynaMicComments.getId(), new CommonUtils.CommentLoadListener() {

							@Override
							public void commentSuccess(int commentId) {

								dynamic_bottom_layout.setVisibility(View.GONE);
								comment_layout.setVisibility(View.GONE);
								comment_pop_et.setText("");
								comment_pop_et.setHint("");
								Utils.hideSoftInput(context, comment_pop_et);
								ToastUtil.showToast(context, "评论成功");

								page = 1;
								loadData(1, true);
								comment_pop_send_btn.setEnabled(true);
							}
						});
					}

				}

			}
		});

		bottom_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isDynamic = true;
				dynamic_bottom_layout.setVisibility(View.GONE);
				comment_layout.setVisibility(View.VISIBLE);
				comment_pop_et.setHint("评论该动态:");
				InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示或者隐藏键盘
			}
		});

		// Reports under the "user_event" type with objid; the like and comment calls in this
		// screen use "consultant_event".
		bottom_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("event", "user_event");
				bundle.putString("objid", String.valueOf(objid));
				IntentHelper.getInstance(context).gotoActivity(DynamicReportActivity.class, bundle);
			}
		});

		bottom_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				QJUMengHelper.getInstance().init((Activity) context);
				// Shares the first photo (null when the event has none), the content as both title
				// and text, and a page link built from objid.
				QJUMengHelper.getInstance().shareToOther(picture, content, "http://share.example/social/showEventPage?eventid=" + objid + "&eventtype=user_event", content);
			}
		});

		bottom_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends a like without checking isLike; on success the button switches to the
				// pressed icon and becomes unclickable. loadHeadData redraws its icon and text but
				// leaves it unclickable.
				CommonUtils.likeOne(context, QJAccountUtil.getAccount().getUserid(), String.valueOf(objid), "consultant_event", new CommonUtils.LoadListerner() {

					@Override
					public void loadSuccess() {
						Drawable bottomPraiseBounds = getResources().getDrawable(R.drawable.detail_bottom_praise_press);
						bottom_praise.setCompoundDrawablesWithIntrinsicBounds(null, bottomPraiseBounds, null, null);
						bottom_praise.setText("已赞");
						bottom_praise.setClickable(false);
						loadHeadData();
					}
				});
			}
		});

		dynamicdetailbyme_pulltorefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Advance before loading; loadData's error path decrements the field again, so
				// after page 2 fails page is 1 and the next pull asks for 2 again.
				page++;
				loadData(page, false);
			}
		});

		dynamicdetailbyme_pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				page = 1;
				loadData(1, true);
			}
		});

		dynamicdetailhead_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QJUMengHelper.getInstance().init((Activity) context);
				QJUMengHelper.getInstance().shareToOther(picture, content, "http://share.example/social/showEventPage?eventid=" + objid + "&eventtype=user_event", content);
			}
		});
	}

	/**
	 * Shows one avatar slot per liker up to seven and hides the remaining slots; a null list
	 * leaves every slot and the count as they were.
	 */
	void setPhraiseAvae(final List<NearDynamicLike> likes) {
		if (likes != null) {

			for (int i = 0; i < rounImgArray.length; i++) {

				final RoundedImageView avatar = rounImgArray[i];
				// With 9 likers slots 0 to 6 show the first seven, while like_amount below still
				// reads "9".
				if (i < likes.size()) {
					final NearDynamicLike dynamicLike = likes.get(i);
					avatar.setVisibility(View.VISIBLE);
					Net.displayImage(likes.get(i).getAvatar(), avatar, R.drawable.default_avatar);
					avatar.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// An isConsultant of "0" opens the user detail page with both the
							// current and clicked user ids; any other value, including null, opens
							// the counselor page.
							String isCon = dynamicLike.getIsConsultant();
							Bundle params = new Bundle();
							if ("0".equals(isCon)) {
								params.putInt("CU_USER_ID", Integer.valueOf(String.valueOf(QJAccountUtil.getUserId(context))));
								params.putInt("USER_ID", Integer.valueOf(dynamicLike.getUserid()));
								IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, params,true);
							} else {
								params.putString("counselorid", dynamicLike.getUserid());
								IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, params);
							}
						}
					});
				} else {
					avatar.setVisibility(View.GONE);
				}
			}
			like_amount.setText(likes.size() + "");
			like_amount.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Takes the event id from the first liker's tid, not from objid.
					bundle.putString("event_id", String.valueOf(likes.get(0).getTid()));
					bundle.putString("event_type", "user_event");
					IntentHelper.getInstance(context).gotoActivity(DynamicPraiseActivity.class, bundle);
				}
			});
		}
	}

	/**
	 * Builds one HTML line of liker nicknames in a highlight color, separated by grey commas and
	 * ended by a grey suffix; for two likers A and B it renders "A , B" and then the suffix. A
	 * null list hides the divider line instead.
	 */
	private void setPhraise(List<NearDynamicLike> likes) {
		if (likes != null) {
			dynamicbyme_line.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < likes.size(); i++) {
				String str = "<font color='#e85440'>" + likes.get(i).getNickname() + "</font>";
				sb.append(str);
				if (i < likes.size() - 1) {
					sb.append("<font color='#B4B4B4'> , </font>");
				}
			}
			sb.append("<font color='#B4B4B4'>觉得很赞</font>");
			dynamicdetailhead_dynamic_praise_text.setText(Html.fromHtml(sb.toString()));
		} else {
			dynamicbyme_line.setVisibility(View.GONE);
		}
	}

	// 下部分内容
	private void loadData(final int page, final Boolean isHead) {
		LoadingDialog.getInstance(context).show();

		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("eventid", eventid);
		maps.put("userid", QJAccountUtil.getAccount().getUserid());
		maps.put("page", page);

		Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/loadeventcomments", maps, new TypeToken<QjResult<List<ActivitiesDynaMicComments>>>() {
		}, new QJNetUICallback<QjResult<List<ActivitiesDynaMicComments>>>(context) {

			@Override
			public void onCompleted(Exception e, QjResult<List<ActivitiesDynaMicComments>> result) {
				super.onCompleted(e, result);
				// Ends both refresh indicators whatever the outcome, since either pull may have
				// started this load.
				dynamicdetailbyme_pulltorefreshview.onFooterRefreshComplete();
				dynamicdetailbyme_pulltorefreshview.onHeaderRefreshComplete();
			}

			@Override
			public void onError(Exception e, QjResult<List<ActivitiesDynaMicComments>> result) {
				super.onError(e, result);
				// A failed load-more rolls the page counter back; a failed first-page or refresh
				// load hides the whole list, header included.
				if (!isHead) {
					CounselorDynamicDetailActivity.this.page--;
					// A failed load-more keeps the header and the rows already shown.
					return;
				}
				dynamicdetailbyme_pulltorefreshview.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(QjResult<List<ActivitiesDynaMicComments>> result) {
				// Empty results are still processed for a head load so the list is made visible
				// again; an empty load-more changes nothing.
				if (!isResultEmpty(result) || isHead) {
					dynamicdetailbyme_pulltorefreshview.setVisibility(View.VISIBLE);
					NoViewUtil.hideNullBgView(dynamicdetailbyme_pulltorefreshview);

					List<ActivitiesDynaMicComments> comments = result.getResults();

					// A page with no comments leaves the adapter untouched, so a refresh that
					// returns none keeps the rows already shown.
					if (comments == null || comments.size() == 0) {
					} else {
						// Page 1 replaces the rows; later pages append to them.
						if (page == 1) {
							if (activityDynaMicCommentAdapter != null && activityDynaMicCommentAdapter.getCount() > 0) {
								activityDynaMicCommentAdapter.clear();
							}

						}

						for (ActivitiesDynaMicComments comment : comments) {
							activityDynaMicCommentAdapter.add(comment);
						}
						activityDynaMicCommentAdapter.notifyDataSetChanged();
						dynamicdetailbyme_pulltorefreshview.onHeaderRefreshComplete();
					}
				}
			}
		});
	}

	// 顶部信息
	private void loadHeadData() {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userid", QJAccountUtil.getAccount().getUserid());
		maps.put("eventid", eventid);

		// Runs at start and again after every like, so each step below must tolerate being
		// repeated on the same views.
		Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/eventdetails", maps, new TypeToken<QjResult<NearTucao>>() {
		}, new QJNetUICallback<QjResult<NearTucao>>(context) {

			@Override
			public void onSuccess(QjResult<NearTucao> result) {
				NearTucao userDynamic = result.getResults();

				List<NearDynamicLike> likes = userDynamic.getLikers();
				isConsultant = userDynamic.getIsConsultant();
				// userid and objid are parsed from strings, so a non-numeric value from the server
				// throws here.
				userid = Integer.parseInt(userDynamic.getUserid());
				isLike = userDynamic.getIsLiked();
				content = userDynamic.getContent();
				objid = Integer.valueOf(userDynamic.getId());
				if (userDynamic.getIsLiked().equals("0")) {

					Drawable praiseBounds = getResources().getDrawable(R.drawable.activities_dynamic_praise);
					// setCompoundDrawables draws nothing without bounds, so they are set from the
					// drawable's minimum size first; the bottom button uses the intrinsic-bounds
					// variant instead.
					praiseBounds.setBounds(0, 0, praiseBounds.getMinimumWidth(), praiseBounds.getMinimumHeight());
					dynamicdetailhead_praise_checkbox.setCompoundDrawables(praiseBounds, null, null, null);

					Drawable bottomPraiseBounds = getResources().getDrawable(R.drawable.detail_bottom_praise);
					bottom_praise.setCompoundDrawablesWithIntrinsicBounds(null, bottomPraiseBounds, null, null);
					bottom_praise.setText("赞");
				} else {
					Drawable praiseBounds = getResources().getDrawable(R.drawable.activities_dynamic_praise_press);
					praiseBounds.setBounds(0, 0, praiseBounds.getMinimumWidth(), praiseBounds.getMinimumHeight());
					dynamicdetailhead_praise_checkbox.setCompoundDrawables(praiseBounds, null, null, null);

					Drawable bottomPraiseBounds = getResources().getDrawable(R.drawable.detail_bottom_praise_press);
					bottom_praise.setCompoundDrawablesWithIntrinsicBounds(null, bottomPraiseBounds, null, null);
					bottom_praise.setText("已赞");
				}

				// The header count shows the number of likers returned, and the likers row is
				// hidden when there are none.
				if (likes == null || likes.size() < 1) {
					dynamicdetailhead_praise_checkbox.setText("0");
					dynamicdetailhead_dynamic_praise_layout.setVisibility(View.GONE);
				} else {
					dynamicdetailhead_praise_checkbox.setText(likes.size() + "");
					dynamicdetailhead_dynamic_praise_layout.setVisibility(View.VISIBLE);
				}

				if (userDynamic.getCommentCnt().equals("0")) {
					dynamicdetailhead_comments.setText("0");
				} else {
					dynamicdetailhead_comments.setText(userDynamic.getCommentCnt());
				}

				// The delete icon appears only when the event's author is the logged-in account.
				if (userDynamic.getUserid().equals(QJAccountUtil.getAccount().getUserid())) {
					userdynamicdetail_delete.setVisibility(View.VISIBLE);
				} else {
					userdynamicdetail_delete.setVisibility(View.GONE);
				}

				Net.displayImage(userDynamic.getAvatar(), dynamicdetailhead_image);
				dynamicdetailhead_nickname.setText(userDynamic.getNickname());
				String gender = STextUtils.getNumWithNoEmpty(userDynamic.getGender());
				dynamicdetailhead_sexandage.setVisibility(View.VISIBLE);

				// Gender "0" and "1" select two distinct icons; every other value falls back to a
				// third.
				if (gender.equals("0")) {
					dynamicdetailhead_sexandage.setBackgroundResource(R.drawable.tucao_women);
				} else if (gender.equals("1")) {
					dynamicdetailhead_sexandage.setBackgroundResource(R.drawable.tucao_man);
				} else {
					dynamicdetailhead_sexandage.setBackgroundResource(R.drawable.tucao_secret);
				}
				// The server time is in seconds and is multiplied by 1000 for the millisecond
				// formatter.
				dynamicdetailhead_date.setText(TimeUtils.getStrTimewithFormat(Long.valueOf(userDynamic.getCreatedDateTime() * 1000L), "yyyy-MM-dd HH:mm"));

				if (userDynamic.getContent().equals("")) {
					dynamicdetailhead_content.setVisibility(View.GONE);
				} else {
					dynamicdetailhead_content.setVisibility(View.VISIBLE);
					dynamicdetailhead_content.setText(userDynamic.getContent());
				}

				if (userDynamic.getLocation().equals("")) {
					dynamicdetailhead_address.setVisibility(View.GONE);
				} else {
					dynamicdetailhead_address.setVisibility(View.VISIBLE);
					dynamicdetailhead_address.setText(userDynamic.getLocation());
				}
				setPhraiseAvae(likes);

				if (userDynamic.getPhotos() != null) {
					final List<String> photos = userDynamic.getPhotos();
					if (photos.size() > 0) {
						picture = photos.get(0);
					}
					photoUrls = new StringBuilder();
					for (String photoUrl : photos) {
						photoUrls.append(photoUrl);
						photoUrls.append(",");
					}
					// Clears the previous grid so a repeated header load does not stack duplicate
					// rows.
					dynamicdetailhead_photo.removeAllViews();
					Log.e(TAG, "" + photos.size());

					if (photos == null || photos.size() == 0) {
					} else {
						// Rows are the photo count divided by three, rounded up, and capped at
						// three, so at most nine photos show: 4 photos give 4 / 3 = 1 plus 1 for
						// the remainder, 2 rows; 10 photos give 4 rows, capped to 3.
						int n = 1;
						if (photos.size() % 3 == 0) {
							n = photos.size() / 3;
						} else {
							n = photos.size() / 3 + 1;
						}
						if (n > 3) {
							n = 3;
						}

						for (int i = 0; i < n; i++) {
							LinearLayout layout = new LinearLayout(context);
							layout.setOrientation(LinearLayout.HORIZONTAL);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							params.setMargins(0, 5, 0, 5);
							layout.setLayoutParams(params);
							for (int j = 0; j < 3; j++) {
								LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
								imageparams.setMargins(5, 0, 5, 0);
								// Past the last photo a row is padded with invisible weighted
								// views so each cell stays a third wide; with 4 photos the second
								// row holds photo 3 and two fillers.
								if (photos.size() - 1 < i * 3 + j) {
									TextView tv = new TextView(context);
									tv.setLayoutParams(imageparams);
									tv.setText("内向");
									tv.setVisibility(View.INVISIBLE);
									layout.addView(tv);
								} else {
									SquareRoundImageView DynaMicImage = new SquareRoundImageView(context);
									DynaMicImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
									DynaMicImage.setLayoutParams(imageparams);
									// The tag keeps the URL so a click can find its position;
									// indexOf returns the first match, so duplicate URLs open at
									// the earlier copy.
									DynaMicImage.setTag(photos.get(i * 3 + j));
									Net.displayImage(photos.get(i * 3 + j), DynaMicImage, R.drawable.dynamic_loadingphotp);
									layout.addView(DynaMicImage);
									DynaMicImage.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View clicked) {
											Bundle bundle = new Bundle();
											bundle.putString(PhotoMultiActivity.IMAGE_URLS, photoUrls.toString());
											if (clicked.getTag() != null) {
												bundle.putInt(PhotoMultiActivity.IMAGE_NOWID, photos.indexOf(clicked.getTag()));
											}
											IntentHelper.getInstance(context).gotoActivity(PhotoMultiActivity.class, bundle);
										}
									});
								}
							}
							dynamicdetailhead_photo.addView(layout);
						}
					}
				}
				
				// Attaches the handlers only now that objid, userid, isConsultant and isLike are
				// set; each later header load re-attaches them, replacing the earlier listeners.
				initEvent();
			}
		});
	}
}
