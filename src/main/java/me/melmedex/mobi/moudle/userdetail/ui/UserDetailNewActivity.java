/*
 * Shows another user's profile, fetched from the server by the id passed in the starting intent.
 * onCreate binds the views, builds a popup menu with report and blacklist entries, then requests
 * the profile; the success callback fills the header, the audio clip, the like count and the
 * follow state, builds a three-page ViewPager and only then wires the click handlers. The pager
 * and a RadioGroup keep each other in step, and list scrolling reported through ScrollTabHolder
 * slides the header up and fades in the title bar background. The follow, like and blacklist flags
 * are set from the profile and flipped locally after each successful network call.
 */
package me.melmedex.mobi.moudle.userdetail.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;

import me.melmedex.audio.AudioListener;
import me.melmedex.audio.AudioNetPlayer;
import me.melmedex.mobi.ActivityManager;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.chat.ui.IndividualChatActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.report.ReportActivity;
import me.melmedex.mobi.moudle.userdetail.adapter.UserDetailAdapter;
import me.melmedex.mobi.moudle.userdetail.other.ScrollTabHolder;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

/**
 * Also acts as the ScrollTabHolder that every pager fragment reports its list scrolling to, and as
 * the click listener for the audio button.
 */
public class UserDetailNewActivity extends QjActivity implements
		ScrollTabHolder, View.OnClickListener {

	/**
	 * Drop-down menu opened from the more button; it holds the report and blacklist entries.
	 */
	PopupWindow pop;
	TextView report;
	TextView toblack;
	/**
	 * Id of the user being viewed, read from the intent extra USER_ID; it is 0 when the extra is
	 * missing.
	 */
	int userId = 0;

	@InjectView(R.id.user_detail_pager)
	ViewPager user_detail_pager;

	@InjectView(R.id.user_detail_tab_rg)
	RadioGroup user_detail_tab_rg;

	@InjectView(R.id.user_detail_header)
	FrameLayout user_detail_header;

	@InjectView(R.id.dangan_bottom)
	LinearLayout dangan_bottom;

	/**
	 * Intent extra key that callers use to pass the id of the profile to open.
	 */
	public static String USER_ID = "USER_ID";
	
	@InjectView(R.id.user_detail_chat)
	LinearLayout user_detail_chat;

	@InjectView(R.id.user_detail_follow)
	LinearLayout user_detail_follow;

	@InjectView(R.id.user_detail_avatar)
	RoundedImageView user_detail_avatar;

	@InjectView(R.id.user_detail_fans_nums)
	TextView user_detail_fans_nums;

	@InjectView(R.id.user_detail_follow_icon)
	ImageView user_detail_follow_icon;

	@InjectView(R.id.user_detail_follow_text)
	TextView user_detail_follow_text;

	@InjectView(R.id.counselor_detail_actionbarview)
	ImageView headView;
	 @InjectView(R.id.counselor_detail_return_back_btn)
	 Button counselor_detail_return_back_btn;
	 @InjectView(R.id.counselor_detail_more_btn)
	 ImageView counselor_detail_more_btn;
	 @InjectView(R.id.counselor_detail_nicknameandqjcode)
	 TextView counselor_detail_nicknameandqjcode;

	@InjectView(R.id.audio_play_layout)
	LinearLayout audio_play_layout;
	@InjectView(R.id.audio_play_btn)
	ImageButton audioPlayBtn;
	@InjectView(R.id.audio_length_txt)
	TextView audioLengthTxt;
	@InjectView(R.id.audio_playing_bobble)
	ImageView audioPlayingBobble;

	/**
	 * Cached on the first call to getActionBarHeight; 0 means it has not been resolved yet.
	 */
	private int mActionBarHeight;
	private int mHeaderHeight;
	private int mMinHeaderHeight;
	/**
	 * Lowest allowed header translationY, a negative value, so the header can slide up until only
	 * the tab bar height remains visible.
	 */
	private int mMinHeaderTranslation;

	private UserDetailAdapter mPagerAdapter;

	/**
	 * Set from the profile's isFollowed value and flipped only after a follow or unfollow request
	 * succeeds.
	 */
	private boolean isFollow;
	private boolean isLike;
	private String user_avatar;
	private String user_name;

	private Context context;

	/**
	 * States for audioState. READY is set once the clip has loaded and again after playback ends
	 * or stops; PLAYING is set while it plays.
	 */
	private static final int AUDIO_STATE_NONE = 0;
	private static final int AUDIO_STATE_READY = 1;
	private static final int AUDIO_STATE_PLAYING = 2;
	private int audioState;

	/**
	 * Scratch rectangles that getOnScreenRect can fill in place without allocating.
	 */
	private RectF mRect1 = new RectF();
	private RectF mRect2 = new RectF();
	/**
	 * Hides the shared action bar; this screen draws its own title bar in headView.
	 */
	@Override
	protected void initActionBar() {
		hideActionBar();
	}

	private TypedValue mTypedValue = new TypedValue();
	/**
	 * Blacklist flag taken from the profile as a string, where "0" means not blacklisted; the
	 * blacklist handlers switch it between "0" and "1".
	 */
	private String isInBlackList;
	private int headInvisiableHeight = 0;
	/**
	 * Player for the profile's audio clip; it stays null when the profile has no audio.
	 */
	private AudioNetPlayer audioNetPlayer;

	/**
	 * The header sizes are read before the layout is set, and ButterKnife.inject must run before
	 * initView, which uses the bound views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ActivityManager.getActivityManager(
				getApplicationContext()).putActivity(this);
		// The ActivityManager registration above happens before the intent is read.
		userId = this.getIntent().getIntExtra(USER_ID, 0);
		mMinHeaderHeight = getResources().getDimensionPixelSize(
				R.dimen.min_header_height);
		mHeaderHeight = getResources().getDimensionPixelSize(
				R.dimen.header_height);
		// Example: a minimum header of 200px and a tab bar of 48px give -152, so at most 152px of
		// the header can scroll off screen.
		mMinHeaderTranslation = -mMinHeaderHeight
				+ getResources().getDimensionPixelSize(R.dimen.mtabbar_height);

		setContentView(R.layout.userdetail_newlayout);
		ButterKnife.inject(this);

		initView();
		initData();

	}
	
	/**
	 * Builds the popup menu and the title bar handlers. The handlers for the menu entries are
	 * added later in initClickEvent, once the profile has loaded.
	 */
	private void initView(){
		
		View v = LayoutInflater.from(this).inflate(
				R.layout.user_detail_popwindow, null);
		report = (TextView) v.findViewById(R.id.report);
		toblack = (TextView) v.findViewById(R.id.toblack);
		// The title bar starts fully transparent; onScroll raises its alpha as the list scrolls.
		headView.getBackground().setAlpha(0);
		headView.invalidate();
		
		pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// PopupWindow only closes on outside touches when it has a background, so an empty
		// drawable is set before making it outside-touchable.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		
		counselor_detail_return_back_btn
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserDetailNewActivity.this.finish();

			}
		});
		counselor_detail_more_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The more button toggles the menu: a tap while it is showing closes it.
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(v);

				}
			}
		});
		
	}

	/**
	 * Requests the profile with the viewed user's id and the logged-in account's id, then fills
	 * the screen in the success callback. When the result is empty the screen shows a toast and
	 * closes.
	 */
	private void initData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		map.put("cuserid", QJAccountUtil.getAccount().getUserid());
		LoadingDialog.getInstance(context).show();
		Net.with(context).fetch(SystemConfig.BASEURL + "/user/profile", map,
				new TypeToken<QjResult<QJUser>>() {
				}, new QJNetUICallback<QjResult<QJUser>>(context) {

					@Override
					public void onSuccess(QjResult<QJUser> result) {
						if (isResultEmpty(result)) {
							ToastUtil.showToast(UserDetailNewActivity.this.context, "数据加载失败，请重试");
							UserDetailNewActivity.this.finish();
						} else {
							QJUser user = result.getResults();
							// init builds the pager before anything else, so the tabs exist even
							// while the remaining fields are being filled.
							init(user);

							// The avatar URL gets the size suffix SystemConfig.Width200, and
							// default_avatar is shown until the image arrives or if it cannot be
							// loaded.
							Net.displayImage(user
									.getAvatar() + SystemConfig.Width200,
									user_detail_avatar, R.drawable.default_avatar);
							user_avatar = user.getAvatar();
							user_name = user.getNickname();
							counselor_detail_nicknameandqjcode.setText(STextUtils.getStrWithNoEmpty(user_name));
							// 读取音频
							populateUserAudio(user.getAudio(),user.getAudioLength());
							
							isInBlackList=user.getIsInBlacklist();
							// The menu entry shows the action that applies now: the add label when
							// the flag is "0", otherwise the remove label.
							if(isInBlackList.equals("0")){
								toblack.setText("加入黑名单");
							}else{
								toblack.setText("移出黑名单");
							}

							// An empty or "0" is_liked counts as not liked; any other value counts
							// as liked.
							if (StringUtils.isEmpty(user.getIs_liked())
									|| "0".equals(user.getIs_liked()))
								isLike = false;
							else
								isLike = true;
							
							user_detail_fans_nums.setText(STextUtils.getNumWithNoEmpty(user.getLike_cnt()));
							
							// A profile already liked only gets the filled icon. The tap handler
							// is attached only when it is not yet liked.
							if (isLike) {
								Drawable dr = getResources().getDrawable(R.drawable.button_like);
							    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
							    user_detail_fans_nums.setCompoundDrawables(dr, null, null, null);
							} else {
								 Drawable dr = getResources().getDrawable(R.drawable.button_unlike);
									dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
									user_detail_fans_nums.setCompoundDrawables(dr, null, null, null);
									// 赞
									user_detail_fans_nums
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													if (!QJAccountUtil
															.checkAuth()) {
														ToastUtil.showToast(
																UserDetailNewActivity.this.context,
																"请先登录");
														startActivity(new Intent(
																UserDetailNewActivity.this.context,
																LoginActivity.class));
													} else {
														// The view is made unclickable while the tap is
														// handled, which blocks a second like from a quick
														// repeat tap.
														user_detail_fans_nums.setClickable(false);
														// 已经赞过
														if (isLike)
															ToastUtil
																	.showToast(
																			UserDetailNewActivity.this.context,
																			"对不起，您已赞过");
														else {// 没有赞过
															isLike = true;
															Drawable dr = getResources().getDrawable(R.drawable.button_like);
														    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
														    user_detail_fans_nums.setCompoundDrawables(dr, null, null, null);
														    
															// The count is raised locally before the server
															// replies. Example: the text " 12" is trimmed to
															// "12", parsed, and becomes " 13".
															user_detail_fans_nums
																	.setText(" "
																			+ (Integer
																					.valueOf(STextUtils
																							.getNumWithNoEmpty(user_detail_fans_nums
																									.getText()
																									.toString()
																									.trim()))
																					+ 1));
															// Sends the like for the viewed user with object
															// type "user"; the callback makes the count
															// clickable again once the request succeeds.
															CommonUtils
																	.likeOne(
																			UserDetailNewActivity.this.context,
																			QJAccountUtil
																					.getAccount()
																					.getUserid(),
																			""
																					+ userId,
																			"user",
																			new CommonUtils.LoadListerner() {
	
																				@Override
																				public void loadSuccess() {
																							 user_detail_fans_nums.setClickable(true);
																				}
																			});
														}
														user_detail_fans_nums.setClickable(true);
													}
												}
											});

								}
							
							
							
							// A missing isFollowed value is replaced by the number default from
							// STextUtils, and only "1" counts as followed.
							String isFollowed=STextUtils.getNumWithNoEmpty(user.getIsFollowed());
							isFollow=isFollowed.equals("1")?true:false;
							if (isFollow) {

								user_detail_follow_icon
										.setImageResource(R.drawable.xlj_follow_checked);
								user_detail_follow_text.setText("取消关注");
							} else {
								user_detail_follow_icon
										.setImageResource(R.drawable.xlj_follow_unchecked);
								user_detail_follow_text.setText("关注");
							}

							// The click handlers are wired only after the flags they read
							// (isFollow, isInBlackList, user_name, user_avatar) have been set
							// above.
							initClickEvent();
						}
					}
				});

	}
	
	/**
	 * Shows the audio row only when the profile has an audio URL; the audioLen argument is not
	 * read. The listener keeps audioState, the play button image and the bubble in step with the
	 * player.
	 */
	private void populateUserAudio(String audio,String audioLen) {
		if(!StringUtils.isEmpty(audio)){
		audioNetPlayer = AudioNetPlayer.getInstance(
				UserDetailNewActivity.this, audio,
				new AudioListener() {

					@Override
					public void onAudioLoading() {
						
					}

					@Override
					public void onLoadFailed() {
						
					}

					@Override
					public void onLoadSuccess(MediaPlayer player) {
						// The duration is in milliseconds and is cut down to whole seconds.
						// Example: 7500 ms becomes 7 and is shown as 7''.
						int len=player.getDuration() / 1000;
						
						audioLengthTxt.setText(String.format("%s''",String.valueOf(len)));
						audioState = AUDIO_STATE_READY;

					}

					@Override
					public void onStartPlay(MediaPlayer player) {
						audioState = AUDIO_STATE_PLAYING;
						audioPlayBtn.setBackgroundResource(R.drawable.audio_stop);
						audioPlayingBobble.setVisibility(View.VISIBLE);

					}

					@Override
					public void onPlaying(MediaPlayer player) {
						
					}

					@Override
					public void onCompletePlay(MediaPlayer player) {
						audioState = AUDIO_STATE_READY;
						audioPlayBtn.setBackgroundResource(R.drawable.audio_play);
						audioPlayingBobble.setVisibility(View.GONE);
					}

					@Override
					public void onStopPlay() {
						audioState = AUDIO_STATE_READY;
						audioPlayBtn.setBackgroundResource(R.drawable.audio_play);
						audioPlayingBobble.setVisibility(View.GONE);
					}
				});

		// The URL is stored on the play button as a tag under profile_audio_url.
		audioPlayBtn.setTag(R.id.profile_audio_url, audio);
		audio_play_layout.setVisibility(View.VISIBLE);
		
		}else{
			// INVISIBLE rather than GONE, so the row keeps its space in the header layout.
			audio_play_layout.setVisibility(View.INVISIBLE);
		}
		
		
	}

	/**
	 * Plays only from READY. In every other state, including NONE before the clip has loaded, the
	 * tap sends stop.
	 */
	private void playOrStopAudio() {
		if (audioNetPlayer != null) {
			if (audioState == AUDIO_STATE_READY) {
				audioNetPlayer.play();
			} else {
				audioNetPlayer.stop();
			}
		}
		
	}

	/**
	 * Creates the pager adapter from the loaded user and links the pager and the RadioGroup in
	 * both directions.
	 */
	private void init(QJUser user) {

		mPagerAdapter = new UserDetailAdapter(getSupportFragmentManager(), user);
		mPagerAdapter.setTabHolderScrollingContent(this);

		// A limit of 3 keeps the pages next to the current one alive, so each fragment's list and
		// scroll holder survive tab switches.
		user_detail_pager.setOffscreenPageLimit(3);
		user_detail_pager.setAdapter(mPagerAdapter);

		mPagerAdapter.setTabHolderScrollingContent(this);

		user_detail_pager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {

						// The newly shown page's list is scrolled to match where the header
						// currently sits, which is its height plus its negative translation, so
						// the header and the list do not jump when the page changes.
						SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter
								.getScrollTabHolders();
						ScrollTabHolder currentHolder = scrollTabHolders
								.valueAt(position);
						currentHolder.adjustScroll((int) (user_detail_header
								.getHeight() + ViewHelper
								.getTranslationY(user_detail_header)));
						isCheckSame(position);
						// The bottom bar with chat and follow is shown only on the first page.
						if (position == 0) {
							dangan_bottom.setVisibility(View.VISIBLE);
						} else {
							dangan_bottom.setVisibility(View.GONE);
						}

					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
		// The first tab is checked before the listener is set, so this initial check does not move
		// the pager.
		user_detail_tab_rg.check(R.id.user_detail_record_rb);
		user_detail_tab_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {

						// Maps each tab id to its page index 0 to 2; any other id does nothing.
						switch (checkedId) {
						case R.id.user_detail_record_rb:
							user_detail_pager.setCurrentItem(0);
							break;
						case R.id.user_detail_ablumn_rb:
							user_detail_pager.setCurrentItem(1);
							break;
						case R.id.user_detail_dynamic_rb:
							user_detail_pager.setCurrentItem(2);
							break;
						}

					}
				});
	}

	private int getCurrentRBId() {
		return user_detail_tab_rg.getCheckedRadioButtonId();
	}

	/**
	 * Attaches the handlers that depend on the loaded profile. Chat, blacklist, report and follow
	 * each send the user to LoginActivity when checkAuth fails.
	 */
	private void initClickEvent() {
		user_detail_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});
		user_detail_chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Opens the chat with the viewed user's id, nickname and avatar, and marks the
				// receiver as not a consultant.
				if (QJAccountUtil.checkAuth()) {
					Bundle params = new Bundle();
					params.putInt("CHAT_RECEIVER_ID",
							userId);
					params.putString("CU_NICKNAME",
							user_name);
					params.putString("REC_AVATAR",
							user_avatar);
					params.putString("isConsultant", "0");
					IntentHelper.getInstance(context).gotoActivity(
							IndividualChatActivity.class, params);
				} else {
					ToastUtil.showToast(context, "请先登录");
					startActivity(new Intent(context, LoginActivity.class));
				}
			}
		});
		
		toblack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(!QJAccountUtil.checkAuth()){
					context.startActivity(new Intent(context,
							LoginActivity.class));
				}else{
					// Calls addblacklist or delblacklist depending on the current flag, and
					// changes the label and the flag only in the success callback.
					if(isInBlackList.equals("0")){
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("userid", QJAccountUtil.getUserId(context));
						map.put("friendid", userId);
						Net.with(context).fetch(
								SystemConfig.BASEURL + "/social/addblacklist", map,
								new TypeToken<QjResult<Object>>() {
								},
								new QJNetUICallback<QjResult<Object>>(context) {
									@Override
									public void onSuccess(
											QjResult<Object> result) {
										// The menu is closed only if it is still showing, since
										// the reply can come after the user has already closed it.
										if(pop.isShowing()){
											pop.dismiss();
										}
										toblack.setText("移出黑名单");
										isInBlackList="1";
								ToastUtil.showToast(UserDetailNewActivity.this.context, "已加入黑名单");
								
							}
						});
					}else{
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("userid", QJAccountUtil.getUserId(context));
						map.put("friendid", userId);
						Net.with(context).fetch(
								SystemConfig.BASEURL + "/social/delblacklist", map,
								new TypeToken<QjResult<Object>>() {
								},
								new QJNetUICallback<QjResult<Object>>(context) {
									@Override
									public void onSuccess(
											QjResult<Object> result) {
										if(pop.isShowing()){
											pop.dismiss();
										}
						
								toblack.setText("加入黑名单");
									isInBlackList="0";
								ToastUtil.showToast(UserDetailNewActivity.this.context, "已移出黑名单");
								
							}
						});
					
					}
				}
				
				
			}
		});

		// Opens the report screen for object type "user" with the id as a string, then closes the
		// menu.
		report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!QJAccountUtil.checkAuth()) {
					context.startActivity(new Intent(context,
							LoginActivity.class));
				} else {
					Bundle params = new Bundle();
					params.putString("objectType", "user");
					params.putString("objectId", ""+userId);
					IntentHelper.getInstance(context).gotoActivity(
							ReportActivity.class, params);
					if (pop.isShowing())
						pop.dismiss();
				}
			}
		});

		// Sends follow "1" or unfollow "0" based on isFollow. The flag, icon and label change only
		// after the request succeeds, so a failed request leaves them as they were.
		user_detail_follow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!QJAccountUtil.checkAuth()) {
					ToastUtil.showToast(context, "请先登录");
					startActivity(new Intent(context, LoginActivity.class));

				} else {

					if (!isFollow) {
					
						CommonUtils.followOne(context, ""+QJAccountUtil.getAccount()
								.getUserid(), ""+userId,"1",

								new CommonUtils.LoadListerner() {

									@Override
									public void loadSuccess() {
										isFollow = true;
										user_detail_follow_icon
												.setImageResource(R.drawable.xlj_follow_checked);
										user_detail_follow_text.setText("取消关注");

									}
								});
					} else {
						CommonUtils.followOne(context, ""+QJAccountUtil.getAccount()
								.getUserid(), ""+userId,"0",
								new CommonUtils.LoadListerner() {

									@Override
									public void loadSuccess() {

										isFollow = false;
										user_detail_follow_icon
												.setImageResource(R.drawable.xlj_follow_unchecked);
										user_detail_follow_text.setText("关注");
									}
								});

					}

				}

			}
		});
		// The audio button goes through this activity's onClick, which dispatches on the view id.
		audioPlayBtn.setOnClickListener(this);

	}

	/**
	 * 当前menu点击效果
	 * 
	 * @param position
	 */
	private void isCheckSame(int position) {

		// Called after a page change to check the matching tab, but only when it is not already
		// checked, so the pager and the RadioGroup do not keep triggering each other's listeners.
		switch (position) {
		case 0:
			if (getCurrentRBId() != R.id.user_detail_record_rb)
				user_detail_tab_rg.check(R.id.user_detail_record_rb);
			break;
		case 1:
			if (getCurrentRBId() != R.id.user_detail_ablumn_rb)
				user_detail_tab_rg.check(R.id.user_detail_ablumn_rb);
			break;
		case 2:
			if (getCurrentRBId() != R.id.user_detail_dynamic_rb)
				user_detail_tab_rg.check(R.id.user_detail_dynamic_rb);
			break;
		}
	}

	/**
	 * Stops any playing clip when the screen leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(audioNetPlayer != null){
			audioNetPlayer.stop();
		}
	}

	
	/**
	 * Resolves the action bar size attribute once and caches it in pixels. The framework attribute
	 * is used above Honeycomb, otherwise the app's own attribute.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public int getActionBarHeight() {
		if (mActionBarHeight != 0) {
			return mActionBarHeight;
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
			getTheme().resolveAttribute(android.R.attr.actionBarSize,
					mTypedValue, true);
		else
			getTheme().resolveAttribute(R.attr.actionBarSize, mTypedValue, true);
		mActionBarHeight = TypedValue.complexToDimensionPixelSize(
				mTypedValue.data, getResources().getDisplayMetrics());
		return mActionBarHeight;
	}

	/**
	 * The activity does nothing here; the fragments' holders adjust their own lists when the page
	 * changes.
	 */
	@Override
	public void adjustScroll(int scrollHeight) {

	}

	/**
	 * Scroll events are reported by every page, identified by pagePosition.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition) {

		// 只处理当前页的滚动：移动头部并按滚动距离调整标题栏透明度
		if (user_detail_pager.getCurrentItem() == pagePosition) {
			int scrollY = getScrollY(view);
			// The header moves up by the scroll distance, but never further than
			// mMinHeaderTranslation. Example: scrollY 490 with a limit of -152 gives -152.
			ViewHelper.setTranslationY(user_detail_header,
					Math.max(-scrollY, mMinHeaderTranslation));
			// The title bar's alpha rises linearly with scrolling and caps at full once the scroll
			// reaches the minimum header height. Example: scrollY 100 with a minimum of 200 gives
			// a ratio of 0.5 and an alpha of 127.
			int y=Math.min(scrollY, mMinHeaderHeight);
			float ratio=(float)y/mMinHeaderHeight;
			headView.getBackground().setAlpha((int) (ratio*255));
			headView.invalidate();
		}
	}

	/**
	 * Estimates how far a list has scrolled from its first visible child. This assumes every row
	 * has that child's height, and it adds the header height once the first row has scrolled off.
	 * An empty list gives 0.
	 */
	public int getScrollY(AbsListView view) {
		View firstChild = view.getChildAt(0);
		if (firstChild == null) {
			return 0;
		}

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = firstChild.getTop();

		int headerHeight = 0;
		if (firstVisiblePosition >= 1) {
			headerHeight = mHeaderHeight;
		}

		// Example: first visible position 2, child height 80, child top -30 and header height 300
		// give 30 + 160 + 300 = 490.
		return -top + firstVisiblePosition * firstChild.getHeight() + headerHeight;
	}

	/**
	 * Clamps a value to the range from min to max. If min is greater than max, min wins.
	 */
	public static float clamp(float value, float min, float max) {
		return Math.max(Math.min(value, max), min);
	}

	/**
	 * Fills the given rectangle with the view's bounds relative to its parent and returns that
	 * same rectangle, so callers can reuse mRect1 or mRect2.
	 */
	private RectF getOnScreenRect(RectF rect, View view) {
		rect.set(view.getLeft(), view.getTop(), view.getRight(),
				view.getBottom());
		return rect;
	}

	/**
	 * Only the audio play button is handled; clicks from other views fall through the switch and
	 * do nothing.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.audio_play_btn:
			playOrStopAudio();
			break;
		}
		
	}
	
	

}
