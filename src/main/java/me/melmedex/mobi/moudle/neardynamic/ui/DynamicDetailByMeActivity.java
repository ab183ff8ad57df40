/*
 * Shows one user post with a header and a paged list of comments, and lets the viewer comment,
 * reply, delete, share, report and open profiles or photos. onCreate reads eventid from the
 * intent, builds the list header in init, then starts loadHeadData and loadData(1, true) side by
 * side. Only a successful header load fills userid, objid, isAnon, isConsultant, content and
 * picture, and then calls initEvent, so no click handler exists before that. isDynamic decides
 * whether the comment bar posts to the post itself or replies to the comment stored in
 * activitiesDynaMicComments. Sending a comment or pulling to refresh resets page to 1 and reloads;
 * load-more raises page and appends.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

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
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.QJMonitorSizeChangeLinearLayout;
import me.melmedex.mobi.widget.smiley.SquareRoundImageView;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class DynamicDetailByMeActivity extends QjActivity {
	LayoutInflater inflater;
	@InjectView(R.id.dynamicdetailbyme_pulltorefreshview)
	RentaTraRefreshLayout dynamicdetailbyme_pulltorefreshview;
	@InjectView(R.id.dynamicdetailbyme_list)
	ListView dynamicdetailbyme_list;

	LinearLayout dynamicdetailhead_photo, dynamicdetailhead_dynamic_praise_layout;
	
	ImageView dynamicdetailhead_sexandage, userdynamicdetail_delete, isconsultant;
	SimpleDraweeView dynamicdetailhead_image , tucao_avatar_img1,
			tucao_avatar_img2, tucao_avatar_img3, tucao_avatar_img4,
			tucao_avatar_img5, tucao_avatar_img6;
	TextView dynamicdetailhead_nickname, dynamicdetailhead_content, dynamicdetailhead_date,
			dynamicdetailhead_address, activities_dynamic_type,
			like_amount;
	
	TextView dynamicdetailhead_praise_checkbox, dynamicdetailhead_comments;
 	Button dynamicdetailhead_share;
	/**
	 * Current comment page, starting at 1. onLoad raises it before fetching, and a failed
	 * load-more lowers it again so the same page is asked for next time.
	 */
	int page = 1;
	/**
	 * eventid comes from the intent and drives the comment and header requests. userid is the
	 * poster's id parsed from the header result, and it stays 0 until that result arrives.
	 */
	int userid, eventid;
	NearActivityDynaMicCommentAdapter activityDynaMicCommentAdapter;
	/**
	 * All are set from the header result. isAnon and isConsultant are compared with "1". picture
	 * holds the first photo URL and stays null when the post has no photos.
	 */
	String isAnon, isLike, picture, content, isConsultant;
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
	ActivitiesDynaMicComments activitiesDynaMicComments;
	/**
	 * true means send posts a top-level comment on the post; false means it replies to
	 * activitiesDynaMicComments, the row the user last tapped.
	 */
	boolean isDynamic;
	Context context;
	View dynamicbyme_line;
	@InjectView(R.id.anonymoustucao_checkbox)
    CheckBox anonymoustucao_checkbox;
	PopupWindow pop;
	/**
	 * The post id from the header result, used for delete, report, the praise list, replies and
	 * the header share link. Top-level comments and comment loads use eventid instead.
	 */
	int objid;
	/**
	 * Every photo URL followed by a comma, e.g. "a,b," for two photos, passed whole to
	 * PhotoMultiActivity.
	 */
	StringBuilder photoUrls;
	/**
	 * Each tap on the right button calls initPopView first, so pop is rebuilt every time and its
	 * items reflect the userid known at that moment.
	 */
	@Override
	protected void initActionBar() {
		setActionTitle(getResources().getString(R.string.text_tucaoxq));
		enableActionBackBtn();
		setActionRightBtn(R.drawable.more_black, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initPopView();
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(v);
				}
				
			}
		});
		// Action-bar back goes through onBackListener, the same exit used by the hardware back key
		// and by a successful delete.
		enableActionBackBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackListener();
			}
		});
	}
	/**
     * mini share list pop
     */
    private void initPopView() {
    	// The owner check compares the account id string with userid turned into a string. For
    	// example, account "42" and userid 42 give "42", so the owner sees only share and everyone
    	// else sees only report. Before the header loads, userid is 0.
    	String mid = QJAccountUtil.getAccount().getUserid();
        View v = LayoutInflater.from(this)
                .inflate(R.layout.popwindow_tucaodetail, null);
        TextView tucao_shared = (TextView) v.findViewById(R.id.tucao_shared);
        tucao_shared.setText("分享");
        TextView tocao_accusation = (TextView) v.findViewById(R.id.tocao_accusation);
        tocao_accusation.setText("举报");
        if (mid.equals(userid + "")) {
        	tucao_shared.setVisibility(View.VISIBLE);
        	tocao_accusation.setVisibility(View.GONE);
        } else {
        	tucao_shared.setVisibility(View.GONE);
        	tocao_accusation.setVisibility(View.VISIBLE);
        }

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tucao_shared:
                        pop.dismiss();
                        // Casting context to Activity works because onCreate sets context to this
                        // activity.
                        QJUMengHelper.getInstance().init((Activity) context);
                        QJUMengHelper
                                .getInstance()
                                .shareToOther(
                                        picture,
                                        content,
                                        "http://console.alpha.example/social/shareEventPage?eventid="
                                                + eventid + "&channel=user_event",
                                        content);
                        break;
                    case R.id.tocao_accusation:
                        pop.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("event", "user_event");
                        // Report sends objid, so it needs the header result to have arrived;
                        // before that it sends 0.
                        bundle.putString("objid", String.valueOf(objid));
                        IntentHelper.getInstance(context).gotoActivity(
                                DynamicReportActivity.class, bundle);
                        break;

                    default:
                        break;
                }
            }
        };

        tucao_shared.setOnClickListener(onClickListener);
        tocao_accusation.setOnClickListener(onClickListener);

        // The window is created unfocusable and then made focusable. The background drawable is
        // what lets a touch outside the window dismiss it.
        pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
    }
	/**
	 * The order matters. ButterKnife.inject must follow setContentView, because init calls
	 * addHeaderView and setAdapter on the injected list. setFontStyle must follow init, because it
	 * styles header views that init finds. getExtras() must not be null, and a missing "eventid"
	 * key reads as 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamicdetailbymecomment_list);
		ButterKnife.inject(this);
		// Adjust-resize makes the window shrink while the keyboard is open and grow back when it
		// closes. big_layout's onSizeBiger depends on that to reset the comment bar.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		context = this;
		eventid = getIntent().getExtras().getInt("eventid");
		init();
		setFontStyle();
		loadHeadData();
		loadData(1, true);
		MobclickAgent.onEvent(context, "user_event_detail");
	}

	/**
	 * Inflates the header layout, finds every header view inside it, and adds it to the list
	 * before setAdapter. Because of that, the header sits at list position 0, which the item-click
	 * handler skips.
	 */
	private void init() {
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dynamicbymedetail_head, null);

		like_amount = (TextView) view.findViewById(R.id.like_amount);

		tucao_avatar_img1 = (SimpleDraweeView) view
				.findViewById(R.id.tucao_avatar_img1);
		tucao_avatar_img2 = (SimpleDraweeView) view
				.findViewById(R.id.tucao_avatar_img2);
		tucao_avatar_img3 = (SimpleDraweeView) view
				.findViewById(R.id.tucao_avatar_img3);
		tucao_avatar_img4 = (SimpleDraweeView) view
				.findViewById(R.id.tucao_avatar_img4);
		tucao_avatar_img5 = (SimpleDraweeView) view
				.findViewById(R.id.tucao_avatar_img5);
		tucao_avatar_img6 = (SimpleDraweeView) view
				.findViewById(R.id.tucao_avatar_img6);

		// Slot order decides who goes where: slot i shows likes.get(i) in setPhraiseAvae.
		rounImgArray = new SimpleDraweeView[] { tucao_avatar_img1,
				tucao_avatar_img2, tucao_avatar_img3, tucao_avatar_img4,
				tucao_avatar_img5, tucao_avatar_img6 };

		dynamicdetailhead_image = (SimpleDraweeView) view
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
		
		dynamicdetailhead_praise_checkbox = (TextView) view
				.findViewById(R.id.dynamicdetailhead_praise_checkbox);
		dynamicdetailhead_comments = (TextView) view
				.findViewById(R.id.dynamicdetailhead_comments);
		dynamicdetailhead_share = (Button) view.findViewById(R.id.dynamicdetailhead_share);
		userdynamicdetail_delete = (ImageView) view.findViewById(R.id.userdynamicdetail_delete);
		activities_dynamic_type = (TextView) view
				.findViewById(R.id.activities_dynamic_type);
		dynamicbyme_line = view.findViewById(R.id.dynamicbyme_line);
		dynamicdetailbyme_list.addHeaderView(view);
		activityDynaMicCommentAdapter = new NearActivityDynaMicCommentAdapter(
				context);
		dynamicdetailbyme_list.setAdapter(activityDynaMicCommentAdapter);

	}

	/**
	 * Applies the FontHelper font to six header text views; it must run after init has found them.
	 */
	private void setFontStyle() {
		FontHelper.getInstance().applyFont(dynamicdetailhead_content);
		FontHelper.getInstance().applyFont(dynamicdetailhead_address);
		FontHelper.getInstance().applyFont(activities_dynamic_type);
		FontHelper.getInstance().applyFont(dynamicdetailhead_praise_checkbox);
		FontHelper.getInstance().applyFont(dynamicdetailhead_comments);
		FontHelper.getInstance().applyFont(like_amount);
		
	}

	/**
	 * Holds six avatar slots, so at most six likers are shown, in list order.
	 */
	SimpleDraweeView[] rounImgArray;

	/**
	 * Wires every click handler. It runs only from a successful header load, because isAnon,
	 * isConsultant, userid and objid come from that result.
	 */
	private void initEvent() {

		// The avatar is clickable only when the post is not anonymous. The viewer's own avatar
		// opens the viewer's own detail page, chosen by the account's consultant flag. A
		// consultant poster opens the counselor page with the id as a string. Anyone else opens
		// the user page with the id as an int.
		if (!isAnon.equals("1")) {
			dynamicdetailhead_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 判断自己的详情页情况
					if (QJAccountUtil.getAccount().getUserid().equals(userid + "")) {
						if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
							IntentHelper.getInstance(context).gotoActivity(
									MyConsultantDetailActivity.class);
						} else {
							IntentHelper.getInstance(context).gotoActivity(
									MyUserDeatilActivity.class);
						}
					}
					else if (isConsultant.equals("1")) {
						Bundle bundle = new Bundle();
						bundle.putString("counselorid", userid + "");
						IntentHelper.getInstance(context).gotoActivity(
								CounselorDetailActivity.class, bundle);
					} else {
						Bundle params = new Bundle();
						params.putInt(UserDetailNewActivity.USER_ID, userid);
						IntentHelper.getInstance(context).gotoActivity(
								UserDetailNewActivity.class, params);
					}
				}
			});
		}
		dynamicdetailhead_praise_checkbox
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				});
		dynamicdetailhead_comments.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The send button reads this flag, so tapping the comment count switches the bar
				// to commenting on the post itself.
				isDynamic = true;
				dynamic_bottom_layout.setVisibility(View.GONE);
				comment_layout.setVisibility(View.VISIBLE);
				comment_pop_et.setHint(getResources().getString(
						R.string.text_comment_tucao));
				comment_pop_et.requestFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput opens the keyboard because it is hidden at this point. The
				// window then shrinks, and when it grows back later onSizeBiger runs.
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		userdynamicdetail_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Delete sends objid under the key "eventid", together with the account id. On
				// success the screen closes through onBackListener. The header load shows this
				// icon only to the post's owner.
				LoadingDialog.getInstance(context).show(getResources().getString(R.string.text_dele_tucao));
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("eventid", objid);
				map.put("userid", QJAccountUtil.getAccount().getUserid());
				Net.with(context).fetch(SystemConfig.BASEURL + "/social/deleteuserevent", map,
						new TypeToken<QjResult<Object>>() {
							},
						new QJNetUICallback<QjResult<Object>>(context) {
							
							@Override
							public void onSuccess(QjResult<Object> result) {
								onBackListener();
							}
						});
			}
		});

		dynamicdetailbyme_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is the header. With a header present, the ListView wraps the
						// adapter, so getAdapter().getItem(position) already accounts for the
						// header offset and returns the comment that was tapped.
						if (position != 0) {
							if (QJAccountUtil.getAccount().getUserid()
									.equals("0")) {
								ToastUtil.showToast(context, "请先登录");
							} else {
								activitiesDynaMicComments = (ActivitiesDynaMicComments) parent
										.getAdapter().getItem(position);
								dynamic_bottom_layout.setVisibility(View.GONE);
								comment_layout.setVisibility(View.VISIBLE);
								comment_pop_et.setHint("回复 "
										+ activitiesDynaMicComments.getName()
										+ ":");
								comment_pop_et.requestFocus();
								isDynamic = false;
								InputMethodManager inputMethodManager = (InputMethodManager) context
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								inputMethodManager.toggleSoftInput(0,
										InputMethodManager.HIDE_NOT_ALWAYS);
							}
						}
					}
				});
		dynamicdetailhead_dynamic_praise_layout
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("event_id", String.valueOf(objid));
						bundle.putString("event_type", "user_event");
						IntentHelper.getInstance(context).gotoActivity(
								DynamicPraiseActivity.class, bundle);
					}
				});
		big_layout.setSizeChangedListener(new QJMonitorSizeChangeLinearLayout.SizeChangedListener() {

			@Override
			public void onSizeChanged() {
			}

			// When the layout grows back, typically after the keyboard closes, the input is
			// cleared, the comment bar hidden and the action bar shown.
			@Override
			public void onSizeBiger() {
				// Clearing the text and hint here means a draft is lost whenever the keyboard
				// closes.
				comment_pop_et.setHint(" ");
				comment_pop_et.setText("");
				comment_pop_et.clearFocus();
				comment_layout.setVisibility(View.GONE);
				dynamic_bottom_layout.setVisibility(View.VISIBLE);
				Utils.hideSoftInput(context, comment_pop_et);
			}
		});
		comment_pop_send_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in order: logged in first, then non-empty text. Text with only spaces
				// passes the empty check.
				if (QJAccountUtil.getAccount().getUserid().equals("0")) {
					ToastUtil.showToast(context, "请先登录");
				} else if (comment_pop_et.getText().toString().equals("")) {
					ToastUtil.showToast(context, "请输入内容");
				} else {
					// Disables send for 1500 ms to block double taps. The Handler is created on
					// the UI thread, so the re-enable runs there too.
					comment_pop_send_btn.setEnabled(false);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							comment_pop_send_btn.setEnabled(true);
						}
					}, 1500);
					// A top-level comment sends eventid with empty reply-to user and parent
					// fields. A reply sends objid, the tapped comment's user id and comment id.
					// Both pass "1" or "0" from the anonymous checkbox.
					if (isDynamic) {
						dynamic_bottom_layout.setVisibility(View.GONE);
						comment_layout.setVisibility(View.GONE);
						CommonUtils.replyOne(context, QJAccountUtil.getAccount().getUserid() + "",
								eventid + "", "user_event", "",
								comment_pop_et.getText().toString(), "",
								anonymoustucao_checkbox.isChecked() ? "1" : "0", new CommonUtils.CommentLoadListener() {
									
									@Override
									public void commentSuccess(int parentId) {
										dynamic_bottom_layout.setVisibility(View.GONE);
										comment_layout.setVisibility(View.GONE);
										comment_pop_et.setText("");
										comment_pop_et.setHint(" ");
										Utils.hideSoftInput(context,
												comment_pop_et);
										ToastUtil.showToast(context, "评论成功");
										// Reloading page 1 lets the new comment appear, because a
										// page-1 result clears the adapter before adding rows.
										page = 1;
										loadData(1, true);
										isChange = true;
										
									}
								});
					} else {
						CommonUtils.replyOne(context, QJAccountUtil.getAccount().getUserid() + "",
								objid + "", "user_event", activitiesDynaMicComments.getUserid(),
								comment_pop_et.getText().toString(), activitiesDynaMicComments.getId(),
								anonymoustucao_checkbox.isChecked() ? "1" : "0", new CommonUtils.CommentLoadListener() {
									
									@Override
									public void commentSuccess(int parentId) {
										dynamic_bottom_layout.setVisibility(View.GONE);
										comment_layout.setVisibility(View.GONE);
										comment_pop_et.setText("");
										comment_pop_et.setHint("");
										Utils.hideSoftInput(context,
												comment_pop_et);
										ToastUtil.showToast(context, "评论成功");
										isChange = true;
										page = 1;
										loadData(1, true);
									}
								});
					}

				}
			}
		});
		dynamicdetailbyme_pulltorefreshview
				.setOnRefreshListener(new RentaTraRefreshListener() {

					@Override
					public void onRefresh() {
						// Example: after two load-mores page is 3; refreshing sets it to 1 and
						// reloads from the top. onLoad then asks for 2 again.
						page = 1;
						loadData(1, true);
					}

					@Override
					public void onLoad() {
						page++;
						loadData(page, false);
					}
				});
		// The link is built from objid. picture is still null when the post has no photos.
		dynamicdetailhead_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				QJUMengHelper.getInstance().init((Activity)context);
				QJUMengHelper.getInstance().shareToOther(picture, content,
						"http://console.beta.example/social/showEventPage?eventid=" + objid + "&eventtype=user_event"
						, content);
			}
		});

	}

	/**
	 * Fills the six avatar slots in order and hides any slot without a liker. Example: with four
	 * likers, slots 0 to 3 show and slots 4 and 5 are gone. A null list leaves every slot as it
	 * was. The avatar URL is the liker's avatar with the size suffix from getViewWithByDimen added
	 * to it.
	 */
	void setPhraiseAvae(List<NearDynamicLike> likes) {
		if (likes != null) {
		
			for (int i = 0; i < rounImgArray.length; i++) {
				SimpleDraweeView img = rounImgArray[i];
				if (i < likes.size()) {
					final NearDynamicLike dynamicLike = likes.get(i);
					img.setVisibility(View.VISIBLE);
					img.setImageURI(Uri.parse(likes.get(i).getAvatar()
							+ CommonUtils.getViewWithByDimen(context,
									R.dimen.tucao_avatar_size)));

					img.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// A consultant flag of "0" opens the user page, with the current
							// user's id and the liker's id parsed as ints. Any other value opens
							// the counselor page. Integer.valueOf throws if either id is not
							// numeric.
							String isCon = dynamicLike.getIsConsultant();
							Bundle params = new Bundle();
							if ("0".equals(isCon)) {
								params.putInt(
										"CU_USER_ID",
										Integer.valueOf(String.valueOf(QJAccountUtil
												.getUserId(context))));
								params.putInt("USER_ID",
										Integer.valueOf(dynamicLike
												.getUserid()));
								IntentHelper.getInstance(context)
										.gotoActivity(
												UserDetailNewActivity.class,
												params);
							} else {
								params.putString("counselorid",
										dynamicLike.getUserid());
								IntentHelper.getInstance(context)
										.gotoActivity(
												CounselorDetailActivity.class,
												params);
							}
						}
					});
				} else {
					img.setVisibility(View.GONE);
				}
			}

			// like_amount is hidden when there are fewer likers than slots, so it shows only at 6
			// or more.
			if (rounImgArray.length > likes.size()) {
				like_amount.setVisibility(View.GONE);
			} else {
				like_amount.setVisibility(View.VISIBLE);
			}
			// This opens the praise list with eventid, while the header praise layout passes
			// objid.
			like_amount.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("event_id", eventid + "");
					bundle.putString("event_type", "user_event");
					IntentHelper.getInstance(context).gotoActivity(
							DynamicPraiseActivity.class, bundle);
				}
			});

		}
	}

	/**
	 * The divider shows for any non-null list, even an empty one, and is hidden only when likes is
	 * null. For names A and B, the text reads A , B followed by the fixed suffix.
	 */
	private void setPhraise(List<NearDynamicLike> likes) {
		if (likes != null) {
			dynamicbyme_line.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			int size = likes.size();
			for (int i = 0; i < size; i++) {
				String str = "<font color='#425988'>"
						+ likes.get(i).getNickname() + "</font>";
				sb.append(str);
				if (i < likes.size() - 1)
					sb.append("<font color='#B4B4B4'> , </font>");

			}
			sb.append("<font color='#B4B4B4'>觉得很赞</font>");
		} else {
			dynamicbyme_line.setVisibility(View.GONE);
		}

	}
	/**
	 * Fetches one page of comments. pagenum picks the page, and mrefresh tells a pull-to-refresh
	 * or first load (true) apart from a load-more (false). onCompleted stops both spinners.
	 * onError rolls back page for a load-more and hides the whole list for a refresh. onSuccess
	 * adds rows only when the page is not empty.
	 */
	private void loadData(final int pagenum, final Boolean mrefresh) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("eventid", eventid);
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("type", "user_event");
		map.put("page", pagenum);
		Log.e("","eventid = "+eventid+"   userid ="+QJAccountUtil.getAccount().getUserid()+"  type = user_event  page = "+pagenum);
		Net.with(context).fetch(
				SystemConfig.BASEURL + "/social/loadeventcomments",
				map,
				new TypeToken<QjResult<List<ActivitiesDynaMicComments>>>() {
				},
				new QJNetUICallback<QjResult<List<ActivitiesDynaMicComments>>>(
						context) {

					@Override
					public void onCompleted(Exception e,
							QjResult<List<ActivitiesDynaMicComments>> result) {
						// super runs first so the base callback does its own handling before the
						// spinners stop.
						super.onCompleted(e, result);
						dynamicdetailbyme_pulltorefreshview.finishRefresh();
						dynamicdetailbyme_pulltorefreshview.finishLoading();
					}
					@Override
					public void onError(Exception e,
							QjResult<List<ActivitiesDynaMicComments>> result) {
						super.onError(e, result);
						if (!mrefresh) {
							page--;
							// A failed load-more keeps the header and the rows already shown.
							return;
						}
						// 接口出错， 则无评论或显示评论不可见
						dynamicdetailbyme_pulltorefreshview
								.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(
							QjResult<List<ActivitiesDynaMicComments>> result) {
						// A refresh gets in even when isResultEmpty is true, but the null-or-empty
						// check below still skips it. So a refresh that returns no comments keeps
						// the rows already shown.
						if (!isResultEmpty(result) || mrefresh) {
							List<ActivitiesDynaMicComments> nalist = result
									.getResults();
							if (nalist != null && nalist.size() != 0) {
								// Only page 1 clears the old rows; later pages append. Example:
								// refresh returns 10 rows, then load-more returns 10 more, and the
								// list holds 20.
								if (pagenum == 1
										&& activityDynaMicCommentAdapter != null
										&& activityDynaMicCommentAdapter
												.getCount() > 0) {
									activityDynaMicCommentAdapter.clear();
								}
								for (ActivitiesDynaMicComments na : nalist) {
									activityDynaMicCommentAdapter.add(na);
								}
								activityDynaMicCommentAdapter
										.notifyDataSetChanged();
								dynamicdetailbyme_pulltorefreshview
										.finishRefresh();
							}
						}
					}

				});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Loads the post itself. An empty result hides the list and shows a deleted notice; its button
	 * sets result code 1001 and closes the screen. Otherwise it fills the fields, builds the
	 * header and finally calls initEvent.
	 */
	private void loadHeadData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("eventid", eventid);
		Net.with(context).fetch(SystemConfig.BASEURL + "/social/usereventdetails_v3",
				map, new TypeToken<QjResult<NearTucao>>() {
				},
				new QJNetUICallback<QjResult<NearTucao>>(context) {
					@Override
					public void onSuccess(QjResult<NearTucao> result) {
						if (isResultEmpty(result)) {
							dynamicdetailbyme_list.setVisibility(View.INVISIBLE);
							AlertDialogs.getAlertDialog(getActivity())
									.showAlertDialog("该条信息已被删除！", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											DynamicDetailByMeActivity.this.setResult(1001, null);
											finish();
										}
									});
						} else {

							NearTucao userDynamic = result.getResults();
							List<NearDynamicLike> likes = userDynamic
									.getLikers();
							isConsultant = userDynamic.getIsConsultant();
							isAnon = userDynamic.getIsAnon();
							// The poster id must be numeric, because parseInt throws otherwise.
							userid = Integer.parseInt(userDynamic.getUserid());
							isLike = userDynamic.getIsLiked();
							content = userDynamic.getContent();
							objid = Integer.valueOf(userDynamic.getId());
							
							// setCompoundDrawables draws using the drawable's bounds, so the
							// bounds are set to its minimum size first; without this the icon
							// would not show.
							Drawable drawable1_1 = getResources().getDrawable(
									R.drawable.browse_icon);
							drawable1_1.setBounds(0, 0, drawable1_1
									.getMinimumWidth(), drawable1_1
									.getMinimumHeight());
							dynamicdetailhead_praise_checkbox
									.setCompoundDrawables(drawable1_1, null,
											null, null);
							// This view shows the view count with the browse icon; a null count
							// shows "0".
							dynamicdetailhead_praise_checkbox
							.setText(userDynamic.getViewCnt() != null ? userDynamic.getViewCnt() : "0");
							activities_dynamic_type.setVisibility(View.VISIBLE);
							activities_dynamic_type.setText(userDynamic
									.getLabel());
							if (userDynamic.getCommentCnt().equals("0")) {
								dynamicdetailhead_comments.setText("0");
							} else {
								dynamicdetailhead_comments.setText(userDynamic
										.getCommentCnt());
							}
							// The delete icon shows only when the poster id string equals the
							// account id.
							if (userDynamic.getUserid().equals(
									QJAccountUtil.getAccount().getUserid())) {
								userdynamicdetail_delete
										.setVisibility(View.VISIBLE);
							} else {
								userdynamicdetail_delete
										.setVisibility(View.GONE);
							}
							dynamicdetailhead_image
									.setImageURI(Uri
											.parse(userDynamic.getAvatar()
													+ CommonUtils
															.getViewWithByDimen(
																	context,
																	R.dimen.tucao_avatar_size)));
							if ("1".equals(userDynamic.getIsConsultant())) {
								isconsultant
										.setVisibility(View.VISIBLE);
							} else {
								isconsultant
										.setVisibility(View.GONE);
							}
							
							dynamicdetailhead_nickname.setText(userDynamic
									.getNickname());
							String gender = STextUtils
									.getNumWithNoEmpty(userDynamic.getGender());
							// The gender icon shows only for non-anonymous posts: "0" and "1" each
							// get an icon and any other value gets a third. INVISIBLE keeps its
							// space in the row.
							if (userDynamic.getIsAnon().equals("0")) {
								dynamicdetailhead_sexandage
										.setVisibility(View.VISIBLE);
								if (gender.equals("0"))
									dynamicdetailhead_sexandage
											.setBackgroundResource(R.drawable.tucao_women);
								else if (gender.equals("1"))
									dynamicdetailhead_sexandage
											.setBackgroundResource(R.drawable.tucao_man);
								else
									dynamicdetailhead_sexandage
											.setBackgroundResource(R.drawable.tucao_secret);
							} else {
								dynamicdetailhead_sexandage
										.setVisibility(View.INVISIBLE);
							}
							// The server time is in seconds. Multiplying by 1000L keeps the
							// product in a long, because something like 1700000000 * 1000 would
							// overflow an int.
							dynamicdetailhead_date.setText(TimeUtils
									.getStrTimewithFormat(
											userDynamic.getCreatedDateTime() * 1000L,
											"yyyy-MM-dd HH:mm"));
							if (userDynamic.getContent().equals("")) {
								dynamicdetailhead_content
										.setVisibility(View.GONE);
							} else {
								dynamicdetailhead_content
										.setVisibility(View.VISIBLE);
								dynamicdetailhead_content.setText(userDynamic
										.getContent());
							}
							if (userDynamic.getLocation().equals("")) {
								dynamicdetailhead_address
										.setVisibility(View.GONE);
							} else {
								dynamicdetailhead_address
										.setVisibility(View.VISIBLE);
								dynamicdetailhead_address.setText(""
										+ userDynamic.getLocation());
							}
							setPhraiseAvae(likes);
							// photoUrls is rebuilt on each header load from every URL. The grid
							// below may show fewer photos than the list holds.
							if (userDynamic.getPhotos() != null) {
								final List<String> photo = userDynamic.getPhotos();
								if (!photo.isEmpty()) picture = photo.get(0);
								photoUrls = new StringBuilder();
								for (String url : photo) {
									photoUrls.append(url);
									photoUrls.append(",");
								}
								dynamicdetailhead_photo.removeAllViews();
								Log.e(TAG,""+photo.size());
								// Rows = ceil(size / 3), capped at 3. Examples: 2 photos give 1
								// row, 7 give 3 rows, and 10 give 4, capped to 3, so only the
								// first 9 show.
								if (photo != null && photo.size() != 0) {
									int n;
									if (photo.size() % 3 == 0) {
										n = photo.size() / 3;
									} else {
										n = photo.size() / 3 + 1;
									}
									if (n > 3) {
										n = 3;
									}
									for (int i = 0; i < n; i++) {
										LinearLayout layout = new LinearLayout(
												context);
										layout.setOrientation(LinearLayout.HORIZONTAL);
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										
										params.setMargins(0, 5, 0, 5);
										
										layout.setLayoutParams(params);
								
										// Each row has three cells of equal weight with 5-pixel
										// side margins. An index past the last photo gets an
										// invisible TextView so the cells keep equal widths.
										// Example: with 4 photos, row 1 holds photo index 3 and
										// then two placeholders.
										for (int j = 0; j < 3; j++) {
											// 将设备的宽度分成3份,设置给每个ImageView
										
											// 间隔
											int margin = 5;
											android.widget.LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(
													0,
													LinearLayout.LayoutParams.WRAP_CONTENT,
											1);

											imageparams.setMargins(margin, 0,
													margin, 0);
											
												if (photo.size() - 1 < (i * 3)
														+ j) {
															TextView tv = new TextView(
																	context);
															tv.setLayoutParams(imageparams);
															tv.setText("内向");
															tv.setVisibility(View.INVISIBLE);
														
															layout.addView(tv);
												} else {
													SquareRoundImageView DynaMicImage = new SquareRoundImageView(
															context);
													DynaMicImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
													DynaMicImage
															.setLayoutParams(imageparams);
													
													// The tag is the photo URL. The click handler turns
													// it back into a start index with indexOf, so
													// duplicate URLs open at their first occurrence.
													DynaMicImage
															.setTag(photo
																	.get(i * 3
																			+ j));
													Net.displayImage(photo.get(i * 3 + j), DynaMicImage,
															R.drawable.dynamic_loadingphotp);
													layout.addView(DynaMicImage);
													DynaMicImage
														.setOnClickListener(new OnClickListener() {
															
															@Override
															public void onClick(View v) {
																Bundle bundle = new Bundle();
																bundle.putString(
																		PhotoMultiActivity.IMAGE_URLS,
																		photoUrls.toString());
																if (v.getTag() != null) {
																	bundle.putInt(
																			PhotoMultiActivity.IMAGE_NOWID,
																			photo.indexOf(v.getTag()));
																}
																IntentHelper
																		.getInstance(
																				context)
																		.gotoActivity(
																				PhotoMultiActivity.class,
																				bundle);
															}
														});
												}
											}
										
										
										dynamicdetailhead_photo
												.addView(layout);
									}
								}
							}
							// Listeners are wired only here, after every field they read has been
							// set. loadHeadData is called only from onCreate, so this runs at most
							// once.
							initEvent();
						}
					}
				});

	}

	/**
	 * The back key goes through onBackListener and is still passed to super afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackListener();
		}
		return super.onKeyDown(keyCode, event);
	}
	private boolean isChange = false;
	/**
	 * Every exit goes through here: action-bar back, the back key and a successful delete.
	 */
	private void onBackListener() {
		finish();
	}
}
