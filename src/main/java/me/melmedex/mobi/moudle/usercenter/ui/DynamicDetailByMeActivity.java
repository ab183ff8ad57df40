/*
 * Shows one user post with its paged comments. onCreate reads eventid from the intent, builds a
 * list header from a separate layout, then starts the post-detail request and the first
 * comment-page request. The detail callback fills the header, stores the author id, post id, like
 * and anonymity flags in fields, and only then attaches the listeners through initEvent, which
 * reads those fields. One shared page counter drives paging: header pulls reset it to 1 and footer
 * pulls advance it. A single input box serves both post comments and replies, with isDynamic
 * choosing which request is sent.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.CommonUtils.CommentLoadListener;
import me.melmedex.mobi.utils.CommonUtils.LoadListerner;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.PullToRefreshView.OnFooterRefreshListener;
import me.melmedex.mobi.widget.PullToRefreshView.OnHeaderRefreshListener;
import me.melmedex.mobi.widget.QJMonitorSizeChangeLinearLayout;
import me.melmedex.mobi.widget.smiley.SquareRoundImageView;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

public class DynamicDetailByMeActivity extends QjActivity {

	@InjectView(R.id.dynamicdetailbyme_pulltorefreshview)
	PullToRefreshView dynamicdetailbyme_pulltorefreshview;
	@InjectView(R.id.dynamicdetailbyme_list)
	ListView dynamicdetailbyme_list;
	@InjectView(R.id.dyanmiccomment_layout)
	LinearLayout comment_layout;
	@InjectView(R.id.dyanmiccomment_pop_et)
	EditText comment_pop_et;
	@InjectView(R.id.dyanmiccomment_pop_send_btn)
	TextView comment_pop_send_btn;
	@InjectView(R.id.dynamic_bottom_layout)
	LinearLayout dynamic_bottom_layout;
	@InjectView(R.id.big_layout)
	QJMonitorSizeChangeLinearLayout big_layout;
	@InjectView(R.id.anonymoustucao_checkbox)
	CheckBox anonymoustucao_checkbox;

	// 头部参数。
	RoundedImageView dynamicdetailhead_image;
	/**
	 * Header views, looked up in init from the inflated header layout rather than injected,
	 * because that layout is added to the list as a header view.
	 */
	ImageView isconsultant;
	TextView dynamicdetailhead_nickname;
	ImageView dynamicdetailhead_sexandage;
	TextView dynamicdetailhead_date;
	TextView dynamicdetailhead_content;
	LinearLayout dynamicdetailhead_photo;
	TextView dynamicdetailhead_address;
	TextView dynamicdetailhead_praise_checkbox;
	TextView dynamicdetailhead_comments;
	LinearLayout dynamicdetailhead_dynamic_praise_layout;
	TextView dynamicdetailhead_dynamic_praise_text;
	Button dynamicdetailhead_share;
	TextView activities_dynamic_type;
	ImageView userdynamicdetail_delete;
	View dynamicbyme_line;

	/**
	 * Like flag from the server; "0" lets the like button send a like, and any other value shows a
	 * toast instead.
	 */
	String isLike;
	String content;
	/**
	 * Post id taken from the intent; it is used to load the header and comments and to send
	 * top-level comments.
	 */
	int eventid;

	/**
	 * Post id as returned by the detail request; it is used for liking, deleting, reporting,
	 * replying and the header share link.
	 */
	int objid;
	/**
	 * Current comment page, starting at 1.
	 */
	int page = 1;
	Context context;
	NearActivityDynaMicCommentAdapter activityDynaMicCommentAdapter;
	/**
	 * The comment chosen by a row tap; the reply branch of the send button reads its user id and
	 * comment id.
	 */
	ActivitiesDynaMicComments activitiesDynaMicComments;
	LayoutInflater inflater;
	String isConsultant;
	/**
	 * Anonymity flag; "1" leaves the avatar without a click listener.
	 */
	String isAnon;
	/**
	 * Author id parsed from the server string. It is compared with the account id as text, e.g. 25
	 * becomes "25".
	 */
	int userid;
	/**
	 * True when the input box is commenting on the post itself, false when it is replying to
	 * activitiesDynaMicComments.
	 */
	boolean isDynamic;

	@Override
	protected void initActionBar() {
		setActionTitle(getResources().getString(R.string.text_tucaoxq));
		enableActionBackBtn();
		// The right button toggles the popup. The popup is built in initPopView during onCreate,
		// before any tap can reach this listener.
		setActionRightBtn(R.drawable.more_black, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(v);
				}
			}
		});
	}

	PopupWindow pop;

	/**
	 * pop页面
	 */
	private void initPopView() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.popwindow_tucaodetail, null);
		TextView shareText = (TextView) v.findViewById(R.id.tucao_shared);
		shareText.setText("分享");
		TextView reportText = (TextView) v
				.findViewById(R.id.tocao_accusation);
		reportText.setText("举报");

		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View view) {
				String myUserid = QJAccountUtil.getAccount().getUserid();
				switch (view.getId()) {
				case R.id.tucao_shared:
					pop.dismiss();

					if (myUserid.equals(userid + "")) {
						QJUMengHelper.getInstance().init(
								(Activity) DynamicDetailByMeActivity.this.context);
						QJUMengHelper.getInstance().shareToOther(
								picture,
								content,
								"http://console.example/social/shareEventPage?eventid="
										+ eventid + "&channel=user_event",
								content);
					} else {
						ToastUtil.makeText(DynamicDetailByMeActivity.this.context,
								"只能分享自己的吐槽", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.tocao_accusation:
					pop.dismiss();
					if (myUserid.equals(userid + "")) {
						ToastUtil.makeText(DynamicDetailByMeActivity.this.context,
								"自己不能举报自己", Toast.LENGTH_SHORT).show();
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("event", "user_event");
						// The report screen receives the server post id (objid), not the intent's
						// eventid.
						bundle.putString("objid", String.valueOf(objid));
						IntentHelper.getInstance(DynamicDetailByMeActivity.this.context)
								.gotoActivity(DynamicReportActivity.class,
										bundle);
					}
					break;
				default:
					break;
				}
			}
		};
		shareText.setOnClickListener(onClickListener);
		reportText.setOnClickListener(onClickListener);
		pop = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		// The background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: inject must run before init because init uses the injected list. init
		// must run before loadData because loadData fills the adapter created there.
		setContentView(R.layout.dynamicdetailbymecomment_list);
		ButterKnife.inject(this);
		// ADJUST_RESIZE makes the window resize when the keyboard opens or closes. That resize is
		// what big_layout's size listener reacts to.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		context = DynamicDetailByMeActivity.this;
		eventid = getIntent().getExtras().getInt("eventid");
		init();
		initPopView();
		loadHeadData();
		loadData(1, true);
	}

	/**
	 * Inflates the header layout, collects its views and adds it to the list. addHeaderView is
	 * called before setAdapter, which older Android releases require. The header then occupies
	 * list position 0.
	 */
	private void init() {
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dynamicbymedetail_head, null);
		dynamicdetailhead_image = (RoundedImageView) view
				.findViewById(R.id.dynamicdetailhead_image);
		isconsultant = (ImageView) view.findViewById(R.id.isconsultant);
		dynamicdetailhead_nickname = (TextView) view
				.findViewById(R.id.dynamicdetailhead_nickname);
		dynamicdetailhead_sexandage = (ImageView) view
				.findViewById(R.id.dynamicdetailhead_sexandage);
		dynamicdetailhead_date = (TextView) view
				.findViewById(R.id.dynamicdetailhead_date);
		dynamicdetailhead_content = (TextView) view
				.findViewById(R.id.dynamicdetailhead_content);
		dynamicdetailhead_photo = (LinearLayout) view
				.findViewById(R.id.dynamicdetailhead_photo);
		dynamicdetailhead_address = (TextView) view
				.findViewById(R.id.dynamicdetailhead_address);
		dynamicdetailhead_dynamic_praise_layout = (LinearLayout) view
				.findViewById(R.id.dynamicdetailhead_dynamic_praise_layout);
		dynamicdetailhead_dynamic_praise_text = (TextView) view
				.findViewById(R.id.dynamicdetailhead_dynamic_praise_text);
		dynamicdetailhead_praise_checkbox = (TextView) view
				.findViewById(R.id.dynamicdetailhead_praise_checkbox);
		dynamicdetailhead_comments = (TextView) view
				.findViewById(R.id.dynamicdetailhead_comments);
		dynamicdetailhead_share = (Button) view.findViewById(R.id.dynamicdetailhead_share);
		userdynamicdetail_delete = (ImageView) view
				.findViewById(R.id.userdynamicdetail_delete);
		activities_dynamic_type = (TextView) view
				.findViewById(R.id.activities_dynamic_type);
		dynamicbyme_line = view.findViewById(R.id.dynamicbyme_line);
		dynamicdetailbyme_list.addHeaderView(view);
		activityDynaMicCommentAdapter = new NearActivityDynaMicCommentAdapter(
				context);
		dynamicdetailbyme_list.setAdapter(activityDynaMicCommentAdapter);
	}

	private void initEvent() {

		// Anonymous posts get no avatar listener, so their author's profile cannot be opened from
		// here.
		if (isAnon.equals("1")) {

		} else {
			dynamicdetailhead_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping your own avatar opens your own profile screen, chosen by the
					// account's consultant flag. Another author's avatar opens the counselor or
					// user detail screen, chosen by the post's isConsultant.
					if (QJAccountUtil.getAccount().getUserid()
							.equals(String.valueOf(userid))) {
						if ("1".equals(QJAccountUtil.getAccount()
								.getIsConsultant())) {
							IntentHelper.getInstance(context).gotoActivity(
									MyConsultantDetailActivity.class);
						} else {
							IntentHelper.getInstance(context).gotoActivity(
									MyUserDeatilActivity.class);
						}
					} else {
						if (isConsultant.equals("1")) { // 咨询师

							Bundle b = new Bundle();
							b.putString("counselorid", String.valueOf(userid));
							IntentHelper.getInstance(context).gotoActivity(
									CounselorDetailActivity.class, b);

						} else { // 普通用户

							Bundle b = new Bundle();
							b.putInt(UserDetailNewActivity.USER_ID, userid);
							IntentHelper.getInstance(context).gotoActivity(
									UserDetailNewActivity.class, b);
						}
					}
				}
			});
		}
		dynamicdetailhead_praise_checkbox
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// A like is sent only while isLike is "0". On success the header is
						// reloaded, which updates isLike and the counts and runs initEvent again.
						if (isLike.equals("0")) {
							LoadingDialog.getInstance(context)
									.show("加载中");
							CommonUtils.likeOne(context, QJAccountUtil
									.getAccount().getUserid(), objid + "",
									"user_event", new LoadListerner() {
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
		dynamicdetailhead_comments.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// An account id of "0" is treated as not logged in.
				if (QJAccountUtil.getAccount().getUserid()
						.equals("0")) {
					CommonUtils.showDialogLoginFirst(getActivity());
				} else {
					// Switches the shared input box to commenting on the post: it hides the bottom
					// bar, shows the comment area and toggles the keyboard.
					isDynamic = true;
					dynamic_bottom_layout.setVisibility(View.GONE);
					comment_layout.setVisibility(View.VISIBLE);
					comment_pop_et.setHint(getResources().getString(
							R.string.text_comment_tucao));

					InputMethodManager inputMethodManager = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		// The delete button is visible only on the current user's own post (set in loadHeadData).
		// It sends objid as eventid and closes the screen on success.
		userdynamicdetail_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				LoadingDialog.getInstance(context)
						.show(getResources().getString(R.string.text_dele_tucao));
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("eventid", objid);
				map.put("userid", QJAccountUtil.getAccount().getUserid());
				Net.with(context).fetch(
						SystemConfig.BASEURL + "/social/deleteuserevent", map,
						new TypeToken<QjResult<Object>>() {
						},
						new QJNetUICallback<QjResult<Object>>(context) {
							@Override
							public void onSuccess(QjResult<Object> result) {
								finish();
							}
						});
			}
		});

		dynamicdetailbyme_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Position 0 is the header, so only comment rows start a reply. The list's own
				// adapter accounts for the header, so getItem(position) returns the tapped
				// comment.
				if(position != 0){
				if (QJAccountUtil.getAccount().getUserid()
						.equals("0")) {
					CommonUtils.showDialogLoginFirst(getActivity());
				} else {
					activitiesDynaMicComments = (ActivitiesDynaMicComments) adapterView
							.getAdapter().getItem(position);
					dynamic_bottom_layout.setVisibility(View.GONE);
					comment_layout.setVisibility(View.VISIBLE);
					comment_pop_et.setHint("回复 "
							+ activitiesDynaMicComments.getName() + ":");
					isDynamic = false;
					InputMethodManager inputMethodManager = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				}

			}
		});

		dynamicdetailhead_dynamic_praise_layout
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						Bundle b = new Bundle();
						b.putString("event_id", String.valueOf(objid));
						b.putString("event_type", "user_event");
						IntentHelper.getInstance(context).gotoActivity(
								DynamicPraiseActivity.class, b);
					}
				});

		big_layout
				.setSizeChangedListener(new QJMonitorSizeChangeLinearLayout.SizeChangedListener() {

					@Override
					public void onSizeChanged() {
					}

					// Fires when the root layout grows, as it does when the resized window loses
					// the keyboard. The draft is then discarded and the bottom bar returns.
					@Override
					public void onSizeBiger() {
						comment_pop_et.setHint(" ");
						comment_pop_et.setText("");
						comment_layout.setVisibility(View.GONE);
						dynamic_bottom_layout.setVisibility(View.VISIBLE);
						Utils.hideSoftInput(context, comment_pop_et);
					}
				});
		comment_pop_send_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (QJAccountUtil.getAccount().getUserid()
						.equals("0")) {
					ToastUtil.showToast(context, "请先登录");
				} else {
					if (comment_pop_et.getText().toString().equals("")) {
						ToastUtil.showToast(context, "请输入内容");
					} else {
						// Disabled for 1500 ms to block a second submit. The timer re-enables it
						// whatever the request outcome, since a refused reply never reaches the
						// success callback.
						comment_pop_send_btn.setEnabled(false);
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								comment_pop_send_btn.setEnabled(true);
							}
						}, 1500);
						// A post comment sends eventid with empty target-user and target-comment
						// ids. A reply sends objid with the chosen comment's user id and id. Both
						// send the checkbox's anonymity choice as "1" or "0".
						if (isDynamic) {

							dynamic_bottom_layout.setVisibility(View.GONE);
							comment_layout.setVisibility(View.GONE);
							CommonUtils.replyOne(context, QJAccountUtil
									.getAccount().getUserid(), eventid + "",
									"user_event", "", comment_pop_et.getText()
											.toString(), "",
									anonymoustucao_checkbox.isChecked() ? "1" : "0",
									new CommentLoadListener() {
										@Override
										public void commentSuccess(int id) {
											dynamic_bottom_layout
													.setVisibility(View.GONE);
											comment_layout
													.setVisibility(View.GONE);
											comment_pop_et.setText("");
											comment_pop_et.setHint(" ");
											Utils.hideSoftInput(context,
													comment_pop_et);
											ToastUtil.showToast(context, "评论成功");
											// Resetting page and reloading page 1 replaces the
											// rows, so the new comment appears in server order.
											page = 1;
											loadData(1, true);
											comment_pop_send_btn.setEnabled(true);
										}
									});
						} else {

							CommonUtils.replyOne(context, QJAccountUtil
									.getAccount().getUserid(), objid + "",
									"user_event",
									activitiesDynaMicComments.getUserid(),
									comment_pop_et.getText().toString(),
									activitiesDynaMicComments.getId(),
									anonymoustucao_checkbox.isChecked() ? "1" : "0",
											new CommentLoadListener() {
										@Override
										public void commentSuccess(int id) {
											dynamic_bottom_layout
													.setVisibility(View.GONE);
											comment_layout
													.setVisibility(View.GONE);
											comment_pop_et.setText("");
											comment_pop_et.setHint("");
											Utils.hideSoftInput(context,
													comment_pop_et);
											ToastUtil.showToast(context, "评论成功");
											page = 1;
											loadData(1, true);
											comment_pop_send_btn.setEnabled(true);
										}
									});
						}
					}
				}
			}
		});

		dynamicdetailbyme_pulltorefreshview
				.setOnFooterRefreshListener(new OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(
							PullToRefreshView pullToRefreshView) {
						// page is advanced before the request; if the load fails, onError in
						// loadData steps it back.
						page++;
						loadData(page, false);
					}
				});
		dynamicdetailbyme_pulltorefreshview
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(
							PullToRefreshView pullToRefreshView) {
						page = 1;
						loadData(1, true);
					}
				});
		// Unlike the popup's share item, this button shares without an ownership check. picture
		// stays null when the post has no photos.
		dynamicdetailhead_share
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						QJUMengHelper.getInstance().init(
								(Activity) DynamicDetailByMeActivity.this.context);
						QJUMengHelper.getInstance().shareToOther(
								picture,
								content,
								"http://console.other.example/social/showEventPage?eventid="
										+ objid + "&eventtype=user_event",
								content);
					}
				});

	}

	/**
	 * Builds HTML listing the likers' nicknames in one colour, separated by grey commas, followed
	 * by the grey trailing text. For likers A and B the result is A , B and then that text. A null
	 * list hides the divider; an empty list still sets the text, but loadHeadData hides the praise
	 * layout in that case.
	 */
	private void setPhraise(List<NearDynamicLike> likes) {
		if (likes != null) {
			dynamicbyme_line.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < likes.size(); i++) {
				String str = "<font color='#425988'>"
						+ likes.get(i).getNickname() + "</font>";
				sb.append(str);
				if (i < likes.size() - 1) {
					sb.append("<font color='#B4B4B4'> , </font>");
				}
			}
			sb.append("<font color='#B4B4B4'>觉得很赞</font>");
			dynamicdetailhead_dynamic_praise_text.setText(Html.fromHtml(sb
					.toString()));
		} else {
			dynamicbyme_line.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads one comment page. The parameter page shadows the field, so the rollback in onError
	 * writes the field through DynamicDetailByMeActivity.this. isHead marks a first-page or
	 * refresh load.
	 */
	private void loadData(final int page, final Boolean isHead) {
		LoadingDialog.getInstance(context).show();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("eventid", eventid);
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("type", "user_event");
		map.put("page", page);
		Log.e("", "eventid = " + eventid + "   userid ="
				+ QJAccountUtil.getAccount().getUserid() + "  type = user_event  page = " +page);
		Net.with(context).fetch(
				SystemConfig.BASEURL + "/social/loadeventcomments", map,
				new TypeToken<QjResult<List<ActivitiesDynaMicComments>>>() {
				}, new QJNetUICallback<QjResult<List<ActivitiesDynaMicComments>>>(context) {
					@Override
					public void onCompleted(Exception e, QjResult<List<ActivitiesDynaMicComments>> result) {
						super.onCompleted(e, result);
						// Both refresh indicators are stopped whichever pull started the load, and
						// on success and error alike.
						dynamicdetailbyme_pulltorefreshview.onFooterRefreshComplete();
						dynamicdetailbyme_pulltorefreshview.onHeaderRefreshComplete();
					}

					@Override
					public void onError(Exception e, QjResult<List<ActivitiesDynaMicComments>> result) {
						super.onError(e, result);
						// A failed first-page or refresh load hides the whole list, header
						// included.
						if (!isHead) {
							DynamicDetailByMeActivity.this.page--;
							// A failed load-more keeps the header and the rows already shown.
							return;
						}
						dynamicdetailbyme_pulltorefreshview.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(
							QjResult<List<ActivitiesDynaMicComments>> result) {
						// On a load-more that isResultEmpty reports as empty, nothing changes. A
						// head load always makes the list visible.
						if (!isResultEmpty(result) || isHead) {
							dynamicdetailbyme_pulltorefreshview.setVisibility(View.VISIBLE);
							NoViewUtil.hideNullBgView(dynamicdetailbyme_pulltorefreshview);
						List<ActivitiesDynaMicComments> comments = result
								.getResults();
						// An empty page returns before the clear below, so rows already in the
						// adapter stay.
						if (comments == null || comments.size() == 0) {
							return;
						}
						// This uses the parameter page: page 1 replaces the existing rows, and
						// later pages append to them.
						if (page == 1
								&& activityDynaMicCommentAdapter != null
								&& activityDynaMicCommentAdapter.getCount() > 0) {
							activityDynaMicCommentAdapter.clear();
						}
						for (ActivitiesDynaMicComments comment : comments) {
							activityDynaMicCommentAdapter.add(comment);
						}
						activityDynaMicCommentAdapter.notifyDataSetChanged();
						dynamicdetailbyme_pulltorefreshview
								.onHeaderRefreshComplete();
						}
					}
				});
	}

	/**
	 * picture is the first photo URL, used by both share actions. photoUrls joins all photo URLs
	 * with a trailing comma (a, b gives "a,b,") for the photo viewer.
	 */
	String picture;
	StringBuilder photoUrls;

	/**
	 * Fetches the post for eventid and fills the header. It runs on create and again after each
	 * like.
	 */
	private void loadHeadData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("eventid", eventid);
		Net.with(context).fetch(
				SystemConfig.BASEURL + "/social/usereventdetails", map,
				new TypeToken<QjResult<NearTucao>>() {
				}, new QJNetUICallback<QjResult<NearTucao>>(context) {
					@Override
					public void onSuccess(QjResult<NearTucao> result) {
						// An empty result is treated as a deleted post: the list is hidden and the
						// dialog's button closes the screen.
						if (isResultEmpty(result)) {
							dynamicdetailbyme_list.setVisibility(View.INVISIBLE);
							AlertDialogs.getAlertDialog(getActivity())
							.showAlertDialog("该条信息已被删除！", new OnClickListener() {
								@Override
								public void onClick(View v) {
									finish();
								}
							});
						} else {
						NearTucao userDynamic = result.getResults();
						List<NearDynamicLike> likes = userDynamic
								.getLikers();
						
						isConsultant = userDynamic.getIsConsultant();
						isAnon = userDynamic.getIsAnon();
						// Integer.parseInt and Integer.valueOf throw if the server sends a
						// non-numeric id.
						userid = Integer.parseInt(userDynamic.getUserid());
						isLike = userDynamic.getIsLiked();
						content = userDynamic.getContent();
						objid = Integer.valueOf(userDynamic.getId());

						if (userDynamic.getIsLiked().equals("0")) {
							Drawable drawable1 = getResources().getDrawable(
									R.drawable.activities_dynamic_praise);
							// setCompoundDrawables does not size the drawable, so its bounds are
							// set to its minimum size first.
							drawable1.setBounds(0, 0,
									drawable1.getMinimumWidth(),
									drawable1.getMinimumHeight());
							dynamicdetailhead_praise_checkbox
									.setCompoundDrawables(drawable1, null, null,
											null);
							@SuppressWarnings("unused")
							Drawable drawable4 = getResources().getDrawable(
									R.drawable.detail_bottom_praise);
						} else {

							Drawable drawable1 = getResources().getDrawable(
									R.drawable.activities_dynamic_praise_press);
							drawable1.setBounds(0, 0,
									drawable1.getMinimumWidth(),
									drawable1.getMinimumHeight());
							dynamicdetailhead_praise_checkbox
									.setCompoundDrawables(drawable1, null, null,
											null);
							@SuppressWarnings("unused")
							Drawable drawable5 = getResources().getDrawable(
									R.drawable.detail_bottom_praise_press);
						}

						activities_dynamic_type.setVisibility(View.VISIBLE);
						activities_dynamic_type.setText(userDynamic.getLabel());
						// The like count shown is the size of the likers list, not a separate
						// server count.
						if (likes != null && likes.size() >= 1) {
							dynamicdetailhead_praise_checkbox.setText(""
									+ likes.size());
							dynamicdetailhead_dynamic_praise_layout
									.setVisibility(View.VISIBLE);
						} else {
							dynamicdetailhead_praise_checkbox.setText("0");
							dynamicdetailhead_dynamic_praise_layout
									.setVisibility(View.GONE);
						}
						if (userDynamic.getCommentCnt().equals("0")) {
							dynamicdetailhead_comments.setText("0");
						} else {
							dynamicdetailhead_comments.setText(userDynamic
									.getCommentCnt());
						}
						
						
						if(userDynamic.getUserid().equals(QJAccountUtil
								.getAccount().getUserid())){
							userdynamicdetail_delete.setVisibility(View.VISIBLE);
						} else {
							userdynamicdetail_delete.setVisibility(View.GONE);
						}
						
						Net.displayImage(userDynamic.getAvatar(),
								dynamicdetailhead_image);
						if ("1".equals(userDynamic.getIsConsultant())) {// isConsultant
							isconsultant.setVisibility(View.VISIBLE);
						} else {
							isconsultant.setVisibility(View.GONE);
						}
						dynamicdetailhead_nickname.setText(userDynamic
								.getNickname());
						String gender;
						gender = STextUtils.getNumWithNoEmpty(userDynamic
								.getGender());
						// INVISIBLE keeps the gender icon's space, so the header layout does not
						// shift for anonymous posts.
						if (userDynamic.getIsAnon().equals("0")) { // NO匿名
							dynamicdetailhead_sexandage.setVisibility(View.VISIBLE);
							if (gender.equals("0")) { // 女
								dynamicdetailhead_sexandage
										.setBackgroundResource(R.drawable.tucao_women);
							} else if (gender.equals("1")) { // 男
								dynamicdetailhead_sexandage
										.setBackgroundResource(R.drawable.tucao_man);
							} else { // 保密
								dynamicdetailhead_sexandage
										.setBackgroundResource(R.drawable.tucao_secret);
							}
						} else {
							dynamicdetailhead_sexandage.setVisibility(View.INVISIBLE);
						}
						// The server time is in seconds; multiplying by 1000 gives the
						// milliseconds the formatter expects.
						dynamicdetailhead_date
								.setText(TimeUtils.getStrTimewithFormat(Long.valueOf(userDynamic
										.getCreatedDateTime() * 1000L),
										"yyyy-MM-dd HH:mm"));
						if (userDynamic.getContent().equals("")) {
							dynamicdetailhead_content.setVisibility(View.GONE);
						} else {
							dynamicdetailhead_content.setVisibility(View.VISIBLE);
							dynamicdetailhead_content.setText(userDynamic
									.getContent());
						}
						if (userDynamic.getLocation().equals("")) {
							dynamicdetailhead_address.setVisibility(View.GONE);
						} else {
							dynamicdetailhead_address.setVisibility(View.VISIBLE);
							dynamicdetailhead_address.setText(userDynamic
									.getLocation());
						}
						setPhraise(likes);
						if (userDynamic.getPhotos() != null) {
							final List<String> photos = userDynamic.getPhotos();
							if (!photos.isEmpty()) picture = photos.get(0);
							photoUrls = new StringBuilder();
							for (String photoUrl : photos) {
								photoUrls.append(photoUrl);
								photoUrls.append(",");
							}
							// The grid is cleared first because this method runs again after a
							// like, which would otherwise add a second grid.
							dynamicdetailhead_photo.removeAllViews();
							Log.e(TAG, photos.size() + "");
							if (photos == null || photos.size() == 0) {
								// 本页不显示此图片
							} else {
								// Rows are ceil(size / 3), capped at 3, so at most nine thumbnails
								// appear. 7 photos gives 3 rows; 10 photos gives 4, capped to 3.
								// photoUrls still lists all of them.
								int n;
								if (photos.size() % 3 == 0) {
									n = photos.size() / 3;
								} else {
									n = photos.size() / 3 + 1;
								}
								if (n > 3) {
									n = 3;
								}
								for (int i = 0; i < n; i++) {
									LinearLayout layout = new LinearLayout(
											context);
									layout.setOrientation(LinearLayout.HORIZONTAL);
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.WRAP_CONTENT);
									params.setMargins(0, 5, 0, 5);
									layout.setLayoutParams(params);
									for (int j = 0; j < 3; j++) {
										LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(
												0, LayoutParams.WRAP_CONTENT,
												1.0f);
										imageparams.setMargins(5, 0, 5, 0);
										// Slot i*3+j past the last photo gets an invisible
										// weighted TextView, so the remaining thumbnails keep
										// one-third width. With 4 photos, the second row holds
										// index 3 and two placeholders.
										if (photos.size() - 1 < (i * 3 + j)) {
											TextView tv = new TextView(context);
											tv.setLayoutParams(imageparams);
											tv.setText("内向");
											tv.setVisibility(View.INVISIBLE);
											layout.addView(tv);
										} else {
											SquareRoundImageView photoView = new SquareRoundImageView(
													context);
											photoView
													.setScaleType(ImageView.ScaleType.CENTER_CROP);
											photoView
													.setLayoutParams(imageparams);
											// The tag holds the URL; the click handler uses
											// indexOf on it to open the viewer at that photo. A
											// repeated URL opens at its first occurrence.
											photoView.setTag(photos
													.get((i * 3 + j)));
											Net.displayImage(
													photos.get((i * 3 + j)),
													photoView,
													R.drawable.dynamic_loadingphotp);
											layout.addView(photoView);
											photoView
													.setOnClickListener(new OnClickListener() {

														@Override
														public void onClick(
																View view) {
															Bundle b = new Bundle();
															b.putString(
																	PhotoMultiActivity.IMAGE_URLS,
																	photoUrls.toString());
															if (view.getTag() != null) {
																b.putInt(
																		PhotoMultiActivity.IMAGE_NOWID,
																		photos.indexOf(view
																				.getTag()));
															}
															IntentHelper
																	.getInstance(
																			context)
																	.gotoActivity(
																			PhotoMultiActivity.class,
																			b);
														}
													});
										}
									}
									dynamicdetailhead_photo.addView(layout);
								}
							}
						}
						// Listeners are attached only after a successful header load, because they
						// read isAnon, isConsultant, userid, objid and isLike, which are set above.
						// A like reloads the header and calls this again; standard View click
						// listeners are replaced, not stacked.
						initEvent();
					} }
				});
	}
}
