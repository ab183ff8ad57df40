/*
 * Shows one subject event as a list whose header view, built in init, is filled from the event
 * details request and whose rows are pages of comments. onCreate reads the event id from the
 * intent extras and starts the header request and the first comment page. When the header reply
 * arrives it stores the author, like and anonymity fields that later clicks read, and only then
 * wires the listeners through initEvent. Liking, commenting and replying go through CommonUtils
 * and, on success, reload the header and the first comment page. Leaving through the back key, the
 * back arrow or a deletion reports RESULTCODE to the caller.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.dynamic.DynamicPraiseActivity;
import me.melmedex.mobi.moudle.dynamic.DynamicReportActivity;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicLike;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoMultiActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.AlertDialogs;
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

/***
 * Detail page of a subject event, with its likes and comments.
 */
public class SubjextDetailByMeActivity extends QjActivity {
	/**
	 * A footer pull loads the next comment page and a header pull reloads page 1; both indicators
	 * are stopped in loadData's completion callback.
	 */
	@InjectView(R.id.dynamicdetailbyme_pulltorefreshview)
	PullToRefreshView dynamicdetailbyme_pulltorefreshview;
	@InjectView(R.id.dynamicdetailbyme_list)
	ListView dynamicdetailbyme_list;
	LayoutInflater inflater;
	/**
	 * Set to this in onCreate before any request starts. Every listener and request in this class
	 * uses it.
	 */
	Context context;
	@InjectView(R.id.dyanmiccomment_layout)
	LinearLayout comment_layout;
	@InjectView(R.id.dyanmiccomment_pop_et)
	EditText comment_pop_et;
	@InjectView(R.id.dyanmiccomment_pop_send_btn)
	TextView comment_pop_send_btn;
	/**
	 * Taken from the SubjectId extra. It keys the details and comments requests and the comment
	 * posted on the event itself.
	 */
	int eventid;
	/**
	 * True when the comment box answers the event and false when it replies to
	 * activitiesDynaMicComments. Each of the two box openers sets it, and the send button reads
	 * it.
	 */
	boolean isDynamic;
	/**
	 * Set by a row tap and read only by the reply branch of the send button.
	 */
	ActivitiesDynaMicComments activitiesDynaMicComments;
	@InjectView(R.id.dynamic_bottom_layout)
	LinearLayout dynamic_bottom_layout;
	@InjectView(R.id.big_layout)
	QJMonitorSizeChangeLinearLayout big_layout;
	NearActivityDynaMicCommentAdapter activityDynaMicCommentAdapter;
	/**
	 * Last requested comment page, counted from 1. A footer pull increments it, a header pull or a
	 * new comment resets it to 1, and a failed load-more steps it back.
	 */
	int page = 1;

	TextView like_amount;
	RoundedImageView tucao_avatar_img1;
	RoundedImageView tucao_avatar_img2;
	RoundedImageView tucao_avatar_img3;
	RoundedImageView tucao_avatar_img4;
	RoundedImageView tucao_avatar_img5;
	RoundedImageView tucao_avatar_img6;
	/**
	 * The six liker avatar slots in on-screen order. Its length also caps how many likers get an
	 * avatar.
	 */
	RoundedImageView[] rounImgArray;

	RoundedImageView dynamicdetailhead_image;
	ImageView isconsultant;
	TextView dynamicdetailhead_nickname;
	ImageView dynamicdetailhead_sexandage;
	TextView dynamicdetailhead_date;
	TextView dynamicdetailhead_content;
	LinearLayout dynamicdetailhead_photo;
	TextView dynamicdetailhead_address;
	LinearLayout dynamicdetailhead_dynamic_praise_layout;
	TextView dynamicdetailhead_praise_checkbox;
	TextView dynamicdetailhead_comments;
	ImageView userdynamicdetail_delete;
	TextView activities_dynamic_type;
	private boolean isChange = false;
	View dynamicbyme_line;
	/**
	 * These are copied from each header response and stay null or 0 until the first one arrives.
	 * isConsultant, isAnon and isLike hold "0"/"1" strings. userid is the author's id parsed to
	 * int, and objid is the id the response gives the event.
	 */
	String isConsultant;
	String isAnon;
	int userid;
	String isLike;
	int objid;
	String content;
	@InjectView(R.id.anonymoustucao_checkbox)
	CheckBox anonymoustucao_checkbox;
	/**
	 * Comma-joined photo URLs with a trailing comma, handed to the photo viewer; two photos a and
	 * b give "a,b,".
	 */
	StringBuilder photoUrls;
	Button dynamicdetailhead_share;
	/**
	 * Result code returned by onBackListener.
	 */
	public static int RESULTCODE = 10121;
	/**
	 * Rebuilt by initPopView on every tap of the right action button.
	 */
	PopupWindow pop;
	/**
	 * First photo URL of the event, or null when it has none; used as the share image.
	 */
	String picture;
	@Override
	protected void initActionBar() {
		setActionTitle("\u8bdd\u9898\u8be6\u60c5");
		enableActionBackBtn();
		setActionRightBtn(R.drawable.more_black, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pop is replaced before the isShowing test, so the test is made on the newly
				// built window.
				initPopView();
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(v);
				}
			}
		});
		// Routes the back arrow through onBackListener so it also returns RESULTCODE.
		enableActionBackBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackListener();
			}
		});
	}

	private void initPopView() {
		// Account ids are strings here, so the int author id is compared as text; userid 42
		// becomes "42".
		String mid = QJAccountUtil.getAccount().getUserid();
		View v = LayoutInflater.from(this).inflate(R.layout.popwindow_tucaodetail, null);
		TextView tucao_shared = (TextView) v.findViewById(R.id.tucao_shared);
		tucao_shared.setText("\u5206\u4eab");
		TextView tocao_accusation = (TextView) v.findViewById(R.id.tocao_accusation);
		tocao_accusation.setText("\u4e3e\u62a5");
		// the author may share, everyone else may report
		if (mid.equals(userid + "")) {
			tucao_shared.setVisibility(View.VISIBLE);
			tocao_accusation.setVisibility(View.GONE);
		} else {
			tucao_shared.setVisibility(View.GONE);
			tocao_accusation.setVisibility(View.VISIBLE);
		}

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.tucao_shared:
					pop.dismiss();
					// Shares the picture and content stored by the last header load, with eventid
					// in the link.
					QJUMengHelper.getInstance().init((Activity) context);
					QJUMengHelper.getInstance().shareToOther(picture, content,
							"http://console.social.example/social/shareEventPage?eventid=" + eventid + "&channel=subject_event", content);

					break;
				case R.id.tocao_accusation:
					pop.dismiss();
					// The report page gets objid from the header response, as a string, and the
					// event type.
					Bundle bundle = new Bundle();
					bundle.putString("event", "subject_event");
					bundle.putString("objid", String.valueOf(objid));
					IntentHelper.getInstance(context).gotoActivity(DynamicReportActivity.class, bundle);
					break;
				}
			}
		};
		tucao_shared.setOnClickListener(onClickListener);
		tocao_accusation.setOnClickListener(onClickListener);
		// Created non-focusable, then made focusable below. The background drawable together with
		// setOutsideTouchable lets a touch outside the window dismiss it.
		pop = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamicdetailbymecomment_list);
		// Must follow setContentView, since the injector looks the views up in the content just
		// set.
		ButterKnife.inject(this);
		// SOFT_INPUT_ADJUST_RESIZE makes big_layout shrink and grow with the keyboard, which
		// drives its size listener in initEvent. The window also starts with the keyboard hidden.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		context = this;
		// getExtras() must be non-null here. A missing SubjectId key yields 0.
		eventid = getIntent().getExtras().getInt("SubjectId");
		// init must come first, because both loads write into the header views and the adapter it
		// creates. The two requests then run independently, so their replies may arrive in either
		// order.
		init();
		loadHeadData();
		loadData(1, true);
	};

	/**
	 * Inflates the event header and attaches it and the comment adapter to the list.
	 */
	private void init() {
		inflater = LayoutInflater.from(context);
		// Inflated without a parent, because the list attaches it as a header.
		View view = inflater.inflate(R.layout.dynamicbymedetail_head, null);

		like_amount = (TextView) view.findViewById(R.id.like_amount);

		tucao_avatar_img1 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img1);
		tucao_avatar_img2 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img2);
		tucao_avatar_img3 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img3);
		tucao_avatar_img4 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img4);
		tucao_avatar_img5 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img5);
		tucao_avatar_img6 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img6);
		rounImgArray = new RoundedImageView[] { tucao_avatar_img1, tucao_avatar_img2, tucao_avatar_img3, tucao_avatar_img4, tucao_avatar_img5,
				tucao_avatar_img6 };

		dynamicdetailhead_image = (RoundedImageView) view.findViewById(R.id.dynamicdetailhead_image);
		isconsultant = (ImageView) view.findViewById(R.id.isconsultant);
		dynamicdetailhead_nickname = (TextView) view.findViewById(R.id.dynamicdetailhead_nickname);
		dynamicdetailhead_sexandage = (ImageView) view.findViewById(R.id.dynamicdetailhead_sexandage);
		dynamicdetailhead_date = (TextView) view.findViewById(R.id.dynamicdetailhead_date);
		dynamicdetailhead_content = (TextView) view.findViewById(R.id.dynamicdetailhead_content);
		dynamicdetailhead_photo = (LinearLayout) view.findViewById(R.id.dynamicdetailhead_photo);
		dynamicdetailhead_address = (TextView) view.findViewById(R.id.dynamicdetailhead_address);
		dynamicdetailhead_dynamic_praise_layout = (LinearLayout) view.findViewById(R.id.dynamicdetailhead_dynamic_praise_layout);
		dynamicdetailhead_praise_checkbox = (TextView) view.findViewById(R.id.dynamicdetailhead_praise_checkbox);
		dynamicdetailhead_comments = (TextView) view.findViewById(R.id.dynamicdetailhead_comments);
		dynamicdetailhead_share = (Button) view.findViewById(R.id.dynamicdetailhead_share);
		userdynamicdetail_delete = (ImageView) view.findViewById(R.id.userdynamicdetail_delete);
		activities_dynamic_type = (TextView) view.findViewById(R.id.activities_dynamic_type);
		dynamicbyme_line = view.findViewById(R.id.dynamicbyme_line);
		// The header is added before setAdapter, which older platform versions require. It
		// occupies list position 0, shifting every comment row down by one.
		dynamicdetailbyme_list.addHeaderView(view);
		activityDynaMicCommentAdapter = new NearActivityDynaMicCommentAdapter(context);
		dynamicdetailbyme_list.setAdapter(activityDynaMicCommentAdapter);

	}

	/**
	 * Sets up the listeners of the header, the comment box and the list.
	 */
	private void initEvent() {

		// Called from the header load, after isAnon, isConsultant and userid are set; calling it
		// earlier would dereference null strings. Each reload replaces these listeners rather than
		// adding more. The author avatar opens a profile only when isAnon is not "1".
		if (!isAnon.equals("1")) {
			dynamicdetailhead_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Tapping one's own avatar opens the user's own consultant or user page,
					// chosen by the account's flag. Any other author opens the public page that
					// matches isConsultant.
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
							// Passes the author id as an int, while the counselor page above
							// receives it as a string.
							bundle.putInt(UserDetailNewActivity.USER_ID, Integer.valueOf(userid));
							IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, bundle);
						}

					}
				}
			});
		}

		// like the event
		dynamicdetailhead_praise_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An account id of "0" is treated as logged out throughout this class.
				if (QJAccountUtil.getAccount().getUserid().equals("0")) {
					CommonUtils.showDialogLoginFirst(SubjextDetailByMeActivity.this);
				} else {
					// isLike comes from the last header load. A successful like reloads the
					// header, which refreshes isLike, the counts and the icon, and calls initEvent
					// again.
					if (isLike.equals("0")) {
						LoadingDialog.getInstance(context).show("\u52a0\u8f7d\u4e2d");
						CommonUtils.likeOne(context, QJAccountUtil.getAccount().getUserid(), String.valueOf(objid), "subject_event",
								new CommonUtils.LoadListerner() {
									@Override
									public void loadSuccess() {
										loadHeadData();
									}
								});
					} else {
						ToastUtil.showToast(context, "\u60a8\u5df2\u8d5e\u8fc7");
					}
				}
			}
		});
		// comment on the event itself
		dynamicdetailhead_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With isDynamic true, the send button posts a comment on the event instead of a
				// reply.
				isDynamic = true;
				dynamic_bottom_layout.setVisibility(View.GONE);
				comment_layout.setVisibility(View.VISIBLE);
				comment_pop_et.setHint("\u8bc4\u8bba\u8be5\u8bdd\u9898:");
				InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		userdynamicdetail_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Deletion is keyed by objid and the current account. Success leaves through
				// onBackListener, so the caller receives RESULTCODE.
				LoadingDialog.getInstance(context).show("\u6b63\u5728\u5220\u9664");
				final HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("eventid", objid);
				map.put("userid", QJAccountUtil.getAccount().getUserid());
				Net.with(context).fetch(SystemConfig.BASEURL + "/social/deleteSubjEvent", map,
						new TypeToken<QjResult<Object>>() {
						}, new QJNetUICallback<QjResult<Object>>(context) {
							@Override
							public void onSuccess(QjResult<Object> result) {
								onBackListener();
							}
						});
			}
		});

		// tapping a comment opens a reply to it; position 0 is the header
		dynamicdetailbyme_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position != 0) {
					if (QJAccountUtil.getAccount().getUserid().equals("0")) {
						ToastUtil.showToast(context, "\u8bf7\u5148\u767b\u5f55");
					} else {
						// parent.getAdapter() is the list's header-wrapping adapter, so
						// getItem(position) already skips the header; position 1 is the first
						// comment.
						activitiesDynaMicComments = (ActivitiesDynaMicComments) parent.getAdapter().getItem(position);
						dynamic_bottom_layout.setVisibility(View.GONE);
						comment_layout.setVisibility(View.VISIBLE);
						comment_pop_et.setHint("\u56de\u590d " + activitiesDynaMicComments.getName() + ":");
						isDynamic = false;
						InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
						// 2 is the value of HIDE_NOT_ALWAYS, the same flags the event comment
						// opener uses.
						imm.toggleSoftInput(0, 2);
					}
				}

			}
		});
		dynamicdetailhead_dynamic_praise_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				// Opens the liker list keyed by objid.
				bundle.putString("event_id", String.valueOf(objid));
				bundle.putString("event_type", "subject_event");
				IntentHelper.getInstance(context).gotoActivity(DynamicPraiseActivity.class, bundle);
			}
		});
		// closes the comment box once the keyboard is gone
		big_layout.setSizeChangedListener(new QJMonitorSizeChangeLinearLayout.SizeChangedListener() {

			@Override
			public void onSizeChanged() {

			}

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
				if (QJAccountUtil.getAccount().getUserid().equals("0")) {
					ToastUtil.showToast(context, "\u8bf7\u5148\u767b\u5f55");
				} else {
					// Only an exactly empty text is refused; whitespace alone is sent.
					if (comment_pop_et.getText().toString().equals("")) {
						ToastUtil.showToast(context, "\u8bf7\u8f93\u5165\u5185\u5bb9");
					} else {
						// Disabled for 1500 ms to absorb repeated taps. The timer re-enables it
						// whatever the request outcome, since a refused reply never reaches the
						// success callback.
						comment_pop_send_btn.setEnabled(false);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								comment_pop_send_btn.setEnabled(true);
							}
						}, 1500);
						// A comment on the event is keyed by eventid, with empty target-user and
						// comment ids. A reply is keyed by objid and names the tapped comment's
						// author and id. In both, the anonymous checkbox maps to "1" or "0".
						if (isDynamic) {
							dynamic_bottom_layout.setVisibility(View.GONE);
							comment_layout.setVisibility(View.GONE);
							// The box is hidden before the request is made, so it stays closed
							// even if the post fails.
							CommonUtils.replyOne(context, QJAccountUtil.getAccount().getUserid(), String.valueOf(eventid), "subject_event",
									"", comment_pop_et.getText().toString(), "", anonymoustucao_checkbox.isChecked() ? "1" : "0",
									new CommonUtils.CommentLoadListener() {
										@Override
										public void commentSuccess(int commentId) {
											dynamic_bottom_layout.setVisibility(View.GONE);
											comment_layout.setVisibility(View.GONE);
											comment_pop_et.setText("");
											comment_pop_et.setHint(" ");
											Utils.hideSoftInput(context, comment_pop_et);
											ToastUtil.showToast(context, "\u8bc4\u8bba\u6210\u529f");
											// Reloads comments from page 1 and the header so the
											// new comment and the comment count appear.
											page = 1;
											loadData(1, true);
											isChange = true;
											loadHeadData();
											// Re-enables the button at once rather than waiting
											// for the 1500 ms timer.
											comment_pop_send_btn.setEnabled(true);
										}
									});
						} else {
							// Relies on activitiesDynaMicComments, which the row tap that set
							// isDynamic to false has set.
							CommonUtils.replyOne(context, QJAccountUtil.getAccount().getUserid(), String.valueOf(objid), "subject_event",
									activitiesDynaMicComments.getUserid(), comment_pop_et.getText().toString(),
									activitiesDynaMicComments.getId(), anonymoustucao_checkbox.isChecked() ? "1" : "0",
									new CommonUtils.CommentLoadListener() {
										@Override
										public void commentSuccess(int commentId) {
											dynamic_bottom_layout.setVisibility(View.GONE);
											comment_layout.setVisibility(View.GONE);
											comment_pop_et.setText("");
											comment_pop_et.setHint("");
											Utils.hideSoftInput(context, comment_pop_et);
											ToastUtil.showToast(context, "\u8bc4\u8bba\u6210\u529f");
											isChange = true;
											page = 1;
											loadData(1, true);
											loadHeadData();
											comment_pop_send_btn.setEnabled(true);
										}
									});
						}
					}

				}
			}
		});

		dynamicdetailbyme_pulltorefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The page number advances before the request. isHead false makes loadData append
				// rather than replace the rows.
				page++;
				loadData(page, false);
			}
		});
		dynamicdetailbyme_pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A header pull restarts paging from the first page.
				page = 1;
				loadData(1, true);
			}
		});
		dynamicdetailhead_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				QJUMengHelper.getInstance().init((Activity) context);
				// This share link carries objid, while the menu's share link carries eventid.
				QJUMengHelper.getInstance().shareToOther(picture, content,
						"http://console.portal.example/social/showEventPage?eventid=" + objid + "&eventtype=subject_event", content);
			}
		});
	}

	void setPhraiseAvae(List<NearDynamicLike> nearDynamicLikes) {
		// A null list leaves the slots and like_amount untouched. Otherwise slot i shows liker i.
		// For example, 4 likers make slots 0 to 3 visible and hide 4 and 5.
		if (nearDynamicLikes != null) {
			for (int i = 0; i < rounImgArray.length; i++) {
				final RoundedImageView avatar = rounImgArray[i];
				if (i < nearDynamicLikes.size()) {
					final NearDynamicLike dynamicLike = nearDynamicLikes.get(i);
					avatar.setVisibility(View.VISIBLE);
					// The avatar URL gets a size suffix derived from the tucao_avatar_size
					// dimension.
					Net.displayImage(nearDynamicLikes.get(i).getAvatar() + CommonUtils.getViewWithByDimen(context, R.dimen.tucao_avatar_size),
							avatar, R.drawable.default_avatar);

					avatar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							String isCon = dynamicLike.getIsConsultant();
							Bundle params = new Bundle();
							// Only an isConsultant of exactly "0" opens the user page, with both
							// ids as ints. Any other value, including null, opens the counselor
							// page.
							if ("0".equals(isCon)) {
								params.putInt("CU_USER_ID", Integer.valueOf(String.valueOf(QJAccountUtil.getUserId(context))));
								params.putInt("USER_ID", Integer.valueOf(dynamicLike.getUserid()));
								IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, params);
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
			// like_amount appears only when the likers fill all six slots; for example, 5 likers
			// hide it and 6 or more show it.
			if (rounImgArray.length > nearDynamicLikes.size()) {
				like_amount.setVisibility(View.GONE);
			} else {
				like_amount.setVisibility(View.VISIBLE);
			}
			like_amount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					// Opens the liker list keyed by eventid, where the praise layout uses objid.
					bundle.putString("event_id", eventid + "");
					bundle.putString("event_type", "subject_event");
					IntentHelper.getInstance(context).gotoActivity(DynamicPraiseActivity.class, bundle);
				}
			});
		}
	}

	/**
	 * Builds the HTML line of likers' nicknames; the text itself is not shown.
	 * 
	 * @param nearDynamicLikes
	 */
	private void setPhraise(List<NearDynamicLike> nearDynamicLikes) {
		// A non-null list, even an empty one, shows the divider; null hides it.
		if (nearDynamicLikes != null) {
			dynamicbyme_line.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < nearDynamicLikes.size(); i++) {
				String str = "<font color='#425988'>" + nearDynamicLikes.get(i).getNickname() + "</font>";
				sb.append(str);
				// A separator goes between names only, so 3 names get 2 separators.
				if (i < nearDynamicLikes.size() - 1) {
					sb.append("<font color='#B4B4B4'> , </font>");
				}
			}
			sb.append("<font color='#B4B4B4'>\u89c9\u5f97\u5f88\u8d5e</font>");
		} else {
			dynamicbyme_line.setVisibility(View.GONE);
		}

	}

	/**
	 * Loads one page of comments.
	 * 
	 * @param page
	 * @param isHead
	 */
	private void loadData(int page, final Boolean isHead) {
		LoadingDialog.getInstance(context).show();
		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("eventid", eventid);
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("type", "subject_event");
		map.put("page", page);
		Log.e("", "eventid = " + eventid + "   userid =" + QJAccountUtil.getAccount().getUserid() + "  type = subject_event  page = " + page);
		Net.with(context).fetch(SystemConfig.BASEURL + "/social/loadeventcomments", map,
				new TypeToken<QjResult<List<ActivitiesDynaMicComments>>>() {
				}, new QJNetUICallback<QjResult<List<ActivitiesDynaMicComments>>>(context) {
					@Override
					public void onCompleted(Exception e, QjResult<List<ActivitiesDynaMicComments>> result) {
						// Stops both pull indicators whichever pull started the request.
						super.onCompleted(e, result);
						dynamicdetailbyme_pulltorefreshview.onFooterRefreshComplete();
						dynamicdetailbyme_pulltorefreshview.onHeaderRefreshComplete();
					}

					@Override
					public void onError(Exception e, QjResult<List<ActivitiesDynaMicComments>> result) {
						super.onError(e, result);
						if (!isHead) {
							// Rolls back the increment made by the footer pull, so the next pull
							// retries the same page.
							SubjextDetailByMeActivity.this.page--;
							// A failed load-more keeps the header and the rows already shown.
							return;
						}
						// Any other error hides the whole list, header included.
						dynamicdetailbyme_pulltorefreshview.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(QjResult<List<ActivitiesDynaMicComments>> result) {
						// A load-more that returns no results changes nothing, and page stays
						// advanced.
						if (!isResultEmpty(result) || isHead) {
							dynamicdetailbyme_pulltorefreshview.setVisibility(View.VISIBLE);
							NoViewUtil.hideNullBgView(dynamicdetailbyme_pulltorefreshview);
							List<ActivitiesDynaMicComments> nalist = result.getResults();
							// Rows are replaced only inside this branch, so an empty result leaves
							// the rows already shown.
							if (nalist != null && nalist.size() != 0) {

								// The adapter is cleared only when page 1 was requested; any other
								// page is appended after the existing rows.
								if (page == 1 && activityDynaMicCommentAdapter != null && activityDynaMicCommentAdapter.getCount() > 0) {
									activityDynaMicCommentAdapter.clear();
								}
								for (ActivitiesDynaMicComments na : nalist) {
									activityDynaMicCommentAdapter.add(na);
								}
								activityDynaMicCommentAdapter.notifyDataSetChanged();
								dynamicdetailbyme_pulltorefreshview.onHeaderRefreshComplete();

							}
						}
					}
				});
	};

	/**
	 * Loads the event itself and fills the list header with it.
	 */
	private void loadHeadData() {
		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("eventid", eventid);

		Net.with(context).fetch(SystemConfig.BASEURL + "/social/subjeventdetails", map, new TypeToken<QjResult<NearTucao>>() {
		}, new QJNetUICallback<QjResult<NearTucao>>(context) {
			@Override
			public void onSuccess(QjResult<NearTucao> result) {
				// An empty result hides the list and shows an alert. Confirming it returns result
				// code 1001 and closes the page.
				if (isResultEmpty(result)) {
					dynamicdetailbyme_list.setVisibility(View.INVISIBLE);
					AlertDialogs.getAlertDialog(SubjextDetailByMeActivity.this.getActivity()).showAlertDialog(
							"\u8be5\u6761\u4fe1\u606f\u5df2\u88ab\u5220\u9664\uff01", new View.OnClickListener() {
						public void onClick(View v) {
							setResult(1001, null);
							finish();
						}
					});
				} else {
					NearTucao userDynamic = result.getResults();
					List<NearDynamicLike> nearDynamicLikes = userDynamic.getLikers();

					isConsultant = userDynamic.getIsConsultant();
					isAnon = userDynamic.getIsAnon();
					userid = Integer.parseInt(userDynamic.getUserid());
					isLike = userDynamic.getIsLiked();
					content = userDynamic.getContent();
					objid = Integer.valueOf(userDynamic.getId());
					// The praise icon reflects isLiked: "0" shows the plain drawable and anything
					// else the pressed one.
					if (userDynamic.getIsLiked().equals("0")) {
						Drawable drawable1 = getResources().getDrawable(R.drawable.activities_dynamic_praise);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
						dynamicdetailhead_praise_checkbox.setCompoundDrawables(drawable1, null, null, null);
						Drawable drawable = getResources().getDrawable(R.drawable.detail_bottom_praise);
					} else {
						Drawable drawable1 = getResources().getDrawable(R.drawable.activities_dynamic_praise_press);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
						dynamicdetailhead_praise_checkbox.setCompoundDrawables(drawable1, null, null, null);
						Drawable drawable = getResources().getDrawable(R.drawable.detail_bottom_praise_press);
					}
					activities_dynamic_type.setVisibility(View.VISIBLE);
					activities_dynamic_type.setText(userDynamic.getLabel());
					// The praise count shown is the size of the liker list. With no likers it
					// shows "0" and hides the liker layout.
					if (nearDynamicLikes != null && nearDynamicLikes.size() >= 1) {
						dynamicdetailhead_praise_checkbox.setText(nearDynamicLikes.size() + "");
						dynamicdetailhead_dynamic_praise_layout.setVisibility(View.VISIBLE);
					} else {
						dynamicdetailhead_praise_checkbox.setText("0");
						dynamicdetailhead_dynamic_praise_layout.setVisibility(View.GONE);
					}
					if (userDynamic.getCommentCnt().equals("0")) {
						dynamicdetailhead_comments.setText("0");
					} else {
						dynamicdetailhead_comments.setText(userDynamic.getCommentCnt());
					}
					// Only the author sees the delete button.
					if (userDynamic.getUserid().equals(QJAccountUtil.getAccount().getUserid())) {
						userdynamicdetail_delete.setVisibility(View.VISIBLE);
					} else {
						userdynamicdetail_delete.setVisibility(View.GONE);
					}
					Net.displayImage(userDynamic.getAvatar() + CommonUtils.getViewWithByDimen(context, R.dimen.tucao_avatar_size),
							dynamicdetailhead_image);
					if ("1".equals(userDynamic.getIsConsultant())) {
						isconsultant.setVisibility(View.VISIBLE);
					} else {
						isconsultant.setVisibility(View.GONE);
					}
					dynamicdetailhead_nickname.setText(userDynamic.getNickname());
					String gender = STextUtils.getNumWithNoEmpty(userDynamic.getGender());
					// The gender icon appears only for non-anonymous events. Gender "0" picks
					// tucao_women, "1" picks tucao_man and anything else picks tucao_secret.
					if (userDynamic.getIsAnon().equals("0")) {
						dynamicdetailhead_sexandage.setVisibility(View.VISIBLE);
						if (gender.equals("0")) {
							dynamicdetailhead_sexandage.setBackgroundResource(R.drawable.tucao_women);
						} else if (gender.equals("1")) {
							dynamicdetailhead_sexandage.setBackgroundResource(R.drawable.tucao_man);
						} else {
							dynamicdetailhead_sexandage.setBackgroundResource(R.drawable.tucao_secret);
						}
					} else {
						dynamicdetailhead_sexandage.setVisibility(View.INVISIBLE);
					}

					// The server time is in seconds. Multiplying by the long literal 1000L
					// converts it to milliseconds in long arithmetic.
					dynamicdetailhead_date.setText(TimeUtils.getStrTimewithFormat(userDynamic.getCreatedDateTime() * 1000L, "yyyy-MM-dd HH:mm"));
					if (userDynamic.getContent().equals("")) {
						dynamicdetailhead_content.setVisibility(View.GONE);
					} else {
						// Subject events have their content colored through the subjects list;
						// other types show the plain text.
						if ("subject_event".equals(userDynamic.getType())) {
							CommonUtils.setColorByChar(context, dynamicdetailhead_content, userDynamic.getSubjects(), userDynamic.getContent());
						} else {
							dynamicdetailhead_content.setVisibility(View.VISIBLE);
							dynamicdetailhead_content.setText(userDynamic.getContent());
						}
					}
					if (userDynamic.getLocation().equals("")) {
						dynamicdetailhead_address.setVisibility(View.GONE);
					} else {
						dynamicdetailhead_address.setVisibility(View.VISIBLE);
						dynamicdetailhead_address.setText(userDynamic.getLocation());
					}
					setPhraiseAvae(nearDynamicLikes);
					if (userDynamic.getPhotos() != null) {
						final List<String> photo = userDynamic.getPhotos();

						picture = photo.isEmpty() ? null : photo.get(0);
						photoUrls = new StringBuilder();
						for (String url : photo) {
							photoUrls.append(url);
							photoUrls.append(",");
						}
						// Old rows are removed first, so a reload does not stack the photo grid
						// twice.
						dynamicdetailhead_photo.removeAllViews();

						Log.e(SubjextDetailByMeActivity.this.TAG, photo.size() + "");
						if (photo != null && photo.size() != 0) {
							// rows of three, at most three rows
							int n;
							// The number of rows is the photo count divided by 3, rounded up and
							// capped at 3. For example, 7 photos give 3 rows, and 10 photos also
							// give 3 rows, so only the first 9 are shown.
							if (photo.size() % 3 == 0) {
								n = photo.size() / 3;
							} else {
								n = photo.size() / 3 + 1;
							}

							if (n > 3) {
								n = 3;
							}
							for (int i = 0; i < n; i++) {
								LinearLayout layout = new LinearLayout(context);
								layout.setOrientation(LinearLayout.HORIZONTAL);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								params.setMargins(0, 5, 0, 5);
								layout.setLayoutParams(params);

								for (int j = 0; j < 3; j++) {
									LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(0,
											LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
									imageparams.setMargins(5, 0, 5, 0);
									// Cell (i, j) shows photo i*3+j. Past the last photo, an
									// invisible filler takes the cell; with 4 photos, row 1 holds
									// one photo and two fillers.
									if (photo.size() - 1 < i * 3 + j) {
										// invisible filler keeps the cells of the last row equally wide
										TextView tv = new TextView(context);
										tv.setLayoutParams(imageparams);
										tv.setText("\u5185\u5411");
										tv.setVisibility(View.INVISIBLE);
										layout.addView(tv);
									} else {
										SquareRoundImageView DynaMicImage = new SquareRoundImageView(context);
										DynaMicImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

										DynaMicImage.setLayoutParams(imageparams);
										// The tag holds the URL, and the click turns it back into
										// a position with indexOf; a repeated URL opens at its
										// first occurrence.
										DynaMicImage.setTag(photo.get(i * 3 + j));
										Net.displayImage(photo.get(i * 3 + j), DynaMicImage, R.drawable.dynamic_loadingphotp);
										layout.addView(DynaMicImage);
										DynaMicImage.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Bundle bundle = new Bundle();
												bundle.putString(PhotoMultiActivity.IMAGE_URLS, photoUrls.toString());
												if (v.getTag() != null) {
													bundle.putInt(PhotoMultiActivity.IMAGE_NOWID, photo.indexOf(v.getTag()));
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
					// Runs only after the fields above are set. Each header reload installs a
					// fresh set of listeners.
					initEvent();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After onBackListener sets the result and finishes, the key event still goes to the
		// superclass, and its return value is passed back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackListener();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onBackListener() {
		// Every normal exit from this page returns RESULTCODE with no data.
		setResult(RESULTCODE);
		finish();
	}
}
