/*
 * Displays a counselor's profile: the counselor id comes from the launching intent, a
 * pull-to-refresh (started once on creation) fetches the profile, and the success callback fills
 * the header, tags, radio, comment and gift sections and then fetches the counselor's received
 * gifts. Clicks from the registered views all go through onClick, which dispatches by view id to
 * actions that mostly need mCounselor loaded and, for chat, web call, reserve, like, follow and
 * gifting, a logged-in account. Shared state (mCounselor, audioPlayer and the isLiked, isFollowed
 * and isPlaying flags) is written by network and audio callbacks and read by the click handlers.
 * Scroll callbacks fade the header background in as the content scrolls.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.audio.AudioListener;
import me.melmedex.audio.AudioNetPlayer;
import me.melmedex.mobi.R;
import me.melmedex.mobi.UMengHelper;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.WebcallHelper;
import me.melmedex.mobi.moudle.advice.bean.Catgs;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.advice.bean.FmRadio;
import me.melmedex.mobi.moudle.advice.bean.TopComment;
import me.melmedex.mobi.moudle.chat.ui.IndividualChatActivity;
import me.melmedex.mobi.moudle.gift.bean.Gift;
import me.melmedex.mobi.moudle.gift.ui.StoreGiftActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.reserve.ui.ReserveCommitActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserGiftActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.CatgView;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.BitmapUtils;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class CounselorDetailActivity extends QjActivity implements View.OnClickListener, ObservableScrollViewCallbacks {

	/**
	 * Pulling it calls loadData; onCreate also starts one refresh through initViews.
	 */
	@InjectView(R.id.refresh_layout)
	RentaTraRefreshLayout			refreshLayout;

	/**
	 * The header whose background alpha onScrollChanged sets from the scroll position.
	 */
	@InjectView(R.id.content_head_view)
	ViewGroup					contentHeadView;
	
	@InjectView(R.id.action_back_btn)
	ImageView					actionBackBtn;
	@InjectView(R.id.action_title_txt)
	TextView					actionTitleTxt;
	/**
	 * Hidden unless the loaded profile allows sharing; loadData makes it visible and wires the
	 * share panel.
	 */
	@InjectView(R.id.action_share_btn_txt)
	TextView					actionShareBtnTxt;
	
	/**
	 * Reports scrolling to this activity, which is registered as its callbacks in onCreate.
	 */
	@InjectView(R.id.content_scroll_view)
	ObservableScrollView		contentScrollView;

	@InjectView(R.id.counselor_avatar)
	SimpleDraweeView			counselorAvatar;
	@InjectView(R.id.counselor_name_txt)
	TextView					counselorNameTxt;
	@InjectView(R.id.counselor_address_txt)
	TextView					counselorAddressTxt;
	@InjectView(R.id.like_cnt_txt)
	TextView					likeCntTxt;
	/**
	 * The three tag views are filled from the first three categories in the profile's category
	 * string.
	 */
	@InjectView(R.id.counselor_tag_1)
	TextView					counselorTag1;
	@InjectView(R.id.counselor_tag_2)
	TextView					counselorTag2;
	@InjectView(R.id.counselor_tag_3)
	TextView					counselorTag3;
	@InjectView(R.id.counselor_slogan_txt)
	TextView					counselorSloganTxt;
	@InjectView(R.id.counselor_studio_txt)
	TextView					counselorStudioTxt;
	@InjectView(R.id.counselor_qualification_txt)
	TextView					counselorQualificationTxt;
	@InjectView(R.id.counselor_resume_txt)
	TextView					counselorResumeTxt;
	@InjectView(R.id.more_resume_btn)
	Button					moreResumeBtn;

	//电台
	@InjectView(R.id.radio_layout)
	ViewGroup					radioLayout;
	@InjectView(R.id.counselor_radio_img)
	RoundedImageView				counselorRadioImg;
	@InjectView(R.id.counselor_radio_play_btn)
	ImageButton					counselorRadioPlayBtn;
	@InjectView(R.id.counselor_radio_title_txt)
	TextView					counselorRadioTitleTxt;
	@InjectView(R.id.counselor_radio_descr_txt)
	TextView					counselorRadioDescrTxt;
	@InjectView(R.id.counselor_more_radio_btn)
	Button					counselorMoreRadioBtn;

	//评论
	@InjectView(R.id.no_comment_txt)
	TextView					noCommentTxt;
	@InjectView(R.id.comment_layout)
	ViewGroup					commentLayout;
	@InjectView(R.id.user_comment_txt)
	TextView					userCommentTxt;
	@InjectView(R.id.comments_tag_layout)
	CatgView					commentsTagLayout;
	@InjectView(R.id.top_comment_tag_txt)
	TextView					topCommentTagTxt;
	@InjectView(R.id.top_comment_rating_bar)
	com.whinc.widget.ratingbar.RatingBar			topCommentRatingBar;
	@InjectView(R.id.top_comment_content_txt)
	TextView					topCommentContentTxt;
	@InjectView(R.id.top_comment_date_txt)
	TextView					topCommentDateTxt;
	@InjectView(R.id.top_comment_name_txt)
	TextView					topCommentNameTxt;
	@InjectView(R.id.more_comments_btn_txt)
	TextView					moreCommentsBtnTxt;
	
	//礼物
	@InjectView(R.id.gift_count_txt)
	TextView					giftCountTxt;
	@InjectView(R.id.gift_list_layout)
	ViewGroup					giftListLayout;
	@InjectView(R.id.gift_btn_txt)
	TextView					giftBtnTxt;
	@InjectView(R.id.gift_layout)
	ViewGroup					giftLayout;//用户礼物层
	
	//action
	@InjectView(R.id.action_chat_layout)
	ViewGroup		actionChatLayout;
	
	@InjectView(R.id.action_webcall_layout)
	ViewGroup		actionWebcallLayout;
	
	@InjectView(R.id.action_reserve_layout)
	ViewGroup		actionReserveLayout;
	
	@InjectView(R.id.follow_btn)
	ImageButton		followBtn;

	/**
	 * Scroll distance in pixels after which the header is fully opaque, read from a dimension
	 * resource in onCreate.
	 */
	int scrollHeigh;
	
	/**
	 * Intent extra key under which callers pass the counselor's user id.
	 */
	public static final String COUNSELORID = "counselorid";
	/**
	 * Always this activity; kept for the anonymous callbacks, which use it for toasts, navigation
	 * and analytics.
	 */
	Context context;
	
	/**
	 * Id of the profile being shown; sent with the profile request and compared with the logged-in
	 * user to block chatting with or gifting oneself.
	 */
	String consultantId;
	/**
	 * Null until the first successful load; most click handlers return early while it is null.
	 */
	Counselor mCounselor;

	/**
	 * Local mirrors of the profile's liked and followed states and of the radio's playback, used
	 * to pick the action on the next click.
	 */
	boolean isFollowed = false, isLiked = false, isPlaying = false;
	
	/**
	 * Created in populateInfo only when the profile has a top radio item, so playRadio and onStop
	 * check it for null.
	 */
	AudioNetPlayer audioPlayer;
	
	
	/**
	 * Order matters: the layout must exist before injection, injection before any field use, and
	 * initViews comes last because it starts the refresh whose request reads consultantId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.counselor_details_layout);
		ButterKnife.inject(this);
		setFontStyle();
		scrollHeigh = getResources().getDimensionPixelOffset(R.dimen.mood_detail_scroll_height);
		contentScrollView.setScrollViewCallbacks(this);
		context = this;
		// The launching intent must carry extras; getExtras() returns null otherwise and this line
		// would throw.
		consultantId = getIntent().getExtras().getString(COUNSELORID);
		
		actionBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		initViews();

	}
	
	/**
	 * Stops radio playback when the screen is no longer visible, so audio does not keep running in
	 * the background.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(audioPlayer!=null)
			audioPlayer.stop();
	}
	/**
	 * Left empty and paired with displayActionBar returning false, because this screen draws its
	 * own header with back and share buttons.
	 */
	@Override
	protected void initActionBar() {
	}
	
	@Override
	protected boolean displayActionBar() {
		return false;
	}

	/**
	 * Applies the shared custom font to the body texts; the name, address and header texts keep
	 * the layout's font.
	 */
	private void setFontStyle(){
		FontHelper.getInstance().applyFont(counselorSloganTxt);
		FontHelper.getInstance().applyFont(counselorStudioTxt);
		FontHelper.getInstance().applyFont(counselorQualificationTxt);
		FontHelper.getInstance().applyFont(counselorResumeTxt);
		FontHelper.getInstance().applyFont(moreResumeBtn);
		FontHelper.getInstance().applyFont(counselorRadioTitleTxt);
		FontHelper.getInstance().applyFont(counselorRadioDescrTxt);
		FontHelper.getInstance().applyFont(counselorMoreRadioBtn);
		FontHelper.getInstance().applyFont(userCommentTxt);
		FontHelper.getInstance().applyFont(noCommentTxt);
		FontHelper.getInstance().applyFont(topCommentTagTxt);
		FontHelper.getInstance().applyFont(topCommentContentTxt);
		FontHelper.getInstance().applyFont(topCommentDateTxt);
		FontHelper.getInstance().applyFont(topCommentNameTxt);
		FontHelper.getInstance().applyFont(moreCommentsBtnTxt);
		FontHelper.getInstance().applyFont(giftCountTxt);
		FontHelper.getInstance().applyFont(giftBtnTxt);
	}

	/**
	 * Every view registered with this is routed through onClick by view id.
	 */
	private void initViews() {
		counselorAvatar.setOnClickListener(this);
		likeCntTxt.setOnClickListener(this);
		counselorQualificationTxt.setOnClickListener(this);
		counselorRadioPlayBtn.setOnClickListener(this);
		counselorRadioTitleTxt.setOnClickListener(this);
		counselorMoreRadioBtn.setOnClickListener(this);
		moreCommentsBtnTxt.setOnClickListener(this);
		giftListLayout.setOnClickListener(this);
		giftBtnTxt.setOnClickListener(this);
		followBtn.setOnClickListener(this);

		moreResumeBtn.setOnClickListener(this);
		
		actionChatLayout.setOnClickListener(this);
		actionWebcallLayout.setOnClickListener(this);
		actionReserveLayout.setOnClickListener(this);
		
		// onRefresh reloads the whole profile; onLoad has nothing to page, so it just ends the
		// load-more state.
		refreshLayout.setOnRefreshListener(new RentaTraRefreshListener() {

			@Override
			public void onRefresh() {
				loadData();
			}

			@Override
			public void onLoad() {
				refreshLayout.finishLoading();
			}
		});
		
		refreshLayout.startRefresh();
	}

	/**
	 * Sends the shown counselor's id as userid and the logged-in user's id as cuserid; the parsed
	 * Counselor feeds the rest of the screen.
	 */
	public void loadData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", consultantId);
		params.put("cuserid", QJAccountUtil.getUserId(this));
		Net.with(this).fetch(SystemConfig.BASEURL + "/consultant/consultantProfile", params, new TypeToken<QjResult<Counselor>>() {
		}, new QJNetUICallback<QjResult<Counselor>>(this) {

			@Override
			public void onSuccess(QjResult<Counselor> result) {
				// An empty result means the id did not resolve to a counselor, so the screen shows
				// a toast and closes.
				if (isResultEmpty(result)) {
					ToastUtil.showToast(CounselorDetailActivity.this, "咨询师信息无效！");
					finish();
				} else {

					mCounselor = result.getResults();
					Map<String,String> map=new HashMap<String,String>();
					map.put("name",mCounselor.getNickname());
					// Records an analytics event carrying the counselor's nickname.
					MobclickAgent.onEvent(context,"consultant_detail",map);
					
					
					final String canShare = mCounselor.getCanShare();
					final String shareTitle = mCounselor.getShareTitle();
					final String shareContent = mCounselor.getShareContent();
					final String avatar=mCounselor.getAvatar();
					// Share link built from the counselor's user id; the click listener below
					// captures it with the title, content and avatar from this response.
					final String url = "http://console.counselapp.example/consultant/shareProfile?userid="
					        + mCounselor.getUserid() + "&type=profile";
					
					// Only the string "1" shows the button; it is never hidden again here, so it
					// stays visible across later refreshes.
					if ("1".equals(canShare))
						actionShareBtnTxt.setVisibility(View.VISIBLE);
					
					actionShareBtnTxt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							UMengHelper.MediaInfo mImage = new UMengHelper.MediaInfo();
							mImage.setMediaType(UMengHelper.MEDIA_TYPE.IMAGE);
							mImage.setUrl(avatar);
							
							UMengHelper.openSharePanel(CounselorDetailActivity.this, shareTitle, shareContent, url, mImage,
							        null);
						}
					});
					// populateInfo must run first: loadUserGifts reads mCounselor, which was just
					// set above.
					populateInfo();
					loadUserGifts();
				}
				// Ends the refresh spinner for both the empty and the populated outcome.
				refreshLayout.finishRefresh();
			}
		});
	}

	/**
	 * Fills every section from mCounselor, then derives the like and follow flags from it, so it
	 * must only run after mCounselor is set.
	 */
	private void populateInfo() {
		counselorAvatar.setImageURI(mCounselor.getAvatar() == null ? null : Uri.parse(mCounselor.getAvatar()));
		counselorNameTxt.setText(mCounselor.getNickname());
		counselorAddressTxt.setText(mCounselor.getCity());
		// Categories are separated by "、"; for "A、B、C、D" tags 1 to 3 show A, B and C and D is
		// dropped, while "A" shows only tag 1 and leaves tags 2 and 3 untouched.
		String[] catgArr = mCounselor.getCatgs().split("、");
		for (int i = 0; i < catgArr.length; i++) {
			if (i == 0) {
				counselorTag1.setVisibility(View.VISIBLE);
				counselorTag1.setText(catgArr[i]);
			}
			if (i == 1) {
				counselorTag2.setVisibility(View.VISIBLE);
				counselorTag2.setText(catgArr[i]);
			}
			if (i == 2) {
				counselorTag3.setVisibility(View.VISIBLE);
				counselorTag3.setText(catgArr[i]);
			}
		}
		counselorSloganTxt.setText(mCounselor.getSlogan());
		counselorStudioTxt.setText(mCounselor.getClinicName());
		counselorQualificationTxt.setText(mCounselor.getHonor());
		counselorResumeTxt.setText(mCounselor.getResume());
		
		//电台
		final FmRadio fmRadio=mCounselor.getTopFmRadio();
		// Without a top radio item the section is hidden and audioPlayer stays as it was.
		if(fmRadio==null){
			radioLayout.setVisibility(View.GONE);
		}else{
			radioLayout.setVisibility(View.VISIBLE);
			counselorRadioTitleTxt.setText(fmRadio.getSubject());
			counselorRadioDescrTxt.setText(fmRadio.getContent());
			Net.displayImage(fmRadio.getIcon(), counselorRadioImg, R.drawable.default_radio_icon);
			// The player reports start and stop through these callbacks, which keep isPlaying and
			// the play or pause icon in sync for playRadio.
			audioPlayer=AudioNetPlayer.getInstance(this, fmRadio.getUrl(), new AudioListener() {
				
				@Override
				public void onStopPlay() {
					isPlaying=false;
					counselorRadioPlayBtn.setImageResource(R.drawable.radio_play);
				}
				
				@Override
				public void onStartPlay(MediaPlayer mediaPlayer) {
					isPlaying=true;
					counselorRadioPlayBtn.setImageResource(R.drawable.radio_pause);
				}
				
				@Override
				public void onPlaying(MediaPlayer mediaPlayer) {
				}
				
				@Override
				public void onLoadSuccess(MediaPlayer mediaPlayer) {
				}
				
				@Override
				public void onLoadFailed() {
				}
				
				@Override
				public void onCompletePlay(MediaPlayer mediaPlayer) {
				}
				
				@Override
				public void onAudioLoading() {
				}
			});
		}
		
		
		//评论
		userCommentTxt.setText(String.format("用户评价（%s）", mCounselor.getCmtCnt()));
		// The comment count arrives as a string, so only the exact text "0" selects the
		// empty-comments view.
		if ("0".equals(mCounselor.getCmtCnt())) {
			noCommentTxt.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
		} else {
			noCommentTxt.setVisibility(View.GONE);
			commentLayout.setVisibility(View.VISIBLE);

			List<Catgs> catgses = mCounselor.getCatgsRating();
			// Tags are filled only when the list exists, but the click listener is set either way.
			if (catgses != null)
				commentsTagLayout.populateTags(catgses, false);
			commentsTagLayout.setOnCatgsClickListener(new CatgView.OnCatgsClickListener() {

				@Override
				public void onCatgClick(Catgs catg) {
					Bundle bundle = new Bundle();
					bundle.putString("consultantId", mCounselor.getUserid());
					bundle.putSerializable("Counselor", mCounselor);
					bundle.putSerializable("catg", catg);
					// Opens the tag comment screen with the counselor and the tapped category, so
					// that screen can filter by it.
					IntentHelper.getInstance(context).gotoActivity(TagCommentActivity.class, bundle);

				}
			}, false);

			TopComment topComment = mCounselor.getTopComment();
			if (topComment != null) {
				topCommentTagTxt.setText(topComment.getConsultantTags());
				// An empty rating string counts as zero stars; "4" gives four.
				topCommentRatingBar.setCount(Integer.valueOf("".equals(topComment.getRating())?"0":topComment.getRating()));
				// The created date is in seconds and is turned into milliseconds; the long literal
				// keeps the product from overflowing int, as 1500000000 * 1000 would.
				topCommentDateTxt.setText(TimeUtils.getDayCount(topComment.getCreatedDate() * 1000L));
				topCommentNameTxt.setText(topComment.getName());
				topCommentContentTxt.setText(topComment.getContent());
			}
		}
		
		
		//礼物
		giftCountTxt.setText(String.format("礼物列表（%s）", mCounselor.getGiftNum()));
		
		
		// Both checks read state fields of the freshly loaded counselor and reset the flags that
		// like and follow rely on.
		checkLikeState();
		checkFollowState();
	}

	/**
	 * Fetches the counselor's received gifts and fills giftLayout with as many 50dp-wide cells as
	 * fit its current width.
	 */
	private void loadUserGifts(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", mCounselor.getUserid());
		Net.with(this).fetch(SystemConfig.BASEURL + "/shop/allUserGifts", params, new TypeToken<QjResult<List<Gift>>>() {
		}, new QJNetUICallback<QjResult<List<Gift>>>(this) {

			@Override
			public void onSuccess(QjResult<List<Gift>> result) {

				if (!isResultEmpty(result)) {
					float scale = context.getResources().getDisplayMetrics().density;
					// Converts 50dp to pixels with rounding: at density 2.0 this is (int)(100.5) =
					// 100 px.
					int wid = (int) (50 * scale + 0.5f);
					// With giftLayout 720 px wide and 100 px cells, 7 fit; if the layout has not
					// been measured yet its width is 0 and no cells are added.
					int size = (giftLayout.getWidth() / wid);
					List<Gift> gifts = result.getResults();
					int len = gifts.size();
					Log.d("zhangsan", "wid = " + wid + ", size = " + size + ", len = " + len);
					// Caps the count at what fits: 10 gifts and room for 7 shows the first 7.
					if (len > size) {
						len = size;
					}

					// Clears earlier cells so each refresh rebuilds the row instead of appending
					// to it.
					giftLayout.removeAllViews();

					for (int i = 0; i < len; i++) {
						Gift gift = gifts.get(i);
						final TextView giftView = new TextView(CounselorDetailActivity.this);
						giftView.setPadding(5, 0, 5, 0);
						giftView.setLines(1);
						giftView.setEllipsize(TextUtils.TruncateAt.END);
						giftView.setGravity(Gravity.CENTER_HORIZONTAL);
						giftView.setText(gift.getName()+ "x" + gift.getNum());
						giftView.setTextColor(getResources().getColor(R.color.text_ababab));
						giftView.setTextSize(11);
						// The icon loads asynchronously; the cell shows its "name x count" text
						// first and gains a 50dp square top drawable when the bitmap arrives.
						ImageLoader.getInstance().loadImage(gift.getImage(), new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
								Drawable drawable = BitmapUtils.bitmapToDrawble(CounselorDetailActivity.this, bitmap);
								drawable.setBounds(0, 0, DensityUtil.dip2px(CounselorDetailActivity.this, 50), DensityUtil.dip2px(CounselorDetailActivity.this, 50));
								giftView.setCompoundDrawables(null, drawable, null, null);
							}
						});
						giftLayout.addView(giftView);
					}
				} 
			}
		});
	}
	
	/**
	 * Views registered in initViews without a case here do nothing when clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.counselor_avatar:
				showAvatar();
				break;
				
			case R.id.action_chat_layout:
				goChatPage();
				break;
				
			case R.id.action_webcall_layout:
				doWebCall();
				break;
				
			case R.id.action_reserve_layout:
				doReserve();
				break;
				
			case R.id.follow_btn:
				follow();
				break;
				
			case R.id.like_cnt_txt:
				like();
				break;
				
			case R.id.counselor_qualification_txt:
				showQualificationPage();
				break;
				
			case R.id.more_resume_btn:
				showMoreResume();
				break;
				
			case R.id.counselor_radio_play_btn:
				playRadio();
				break;
				
			case R.id.counselor_more_radio_btn:
				gotoRadioList();
				break;
				
			case R.id.more_comments_btn_txt:
				showMoreComments();
				break;
				
			case R.id.gift_list_layout:
				showGifts();
				break;
				
			case R.id.gift_btn_txt:
				gift();
				break;

		}
	}

	/**
	 * Opens the full-size avatar with the slogan as its title.
	 */
	private void showAvatar() {
		if (mCounselor == null)
			return;
		String slogan = mCounselor.getSlogan();
		String avatar = mCounselor.getAvatar();
		Intent intent = new Intent(this, AvatarShower.class);
		intent.putExtra("img_url", avatar);
		intent.putExtra("title", slogan);
		startActivity(intent);
	}

	private void showMoreResume() {
		if (mCounselor == null)
			return;
		Intent intent = new Intent(this, CounselorResumeActivity.class);
		intent.putExtra("avatar", mCounselor.getAvatar());
		intent.putExtra("name", mCounselor.getNickname());
		intent.putExtra("qualification", mCounselor.getHonor());
		intent.putExtra("content", mCounselor.getResume());
		startActivity(intent);
	}

	
	private void gotoRadioList(){
		if (mCounselor == null)
			return;
		Bundle bundle = new Bundle();
		bundle.putString("consultantId", mCounselor.getUserid());
		IntentHelper.getInstance(this).gotoActivity(CounselorRadioListActivity.class,bundle);
	}
	
	/**
	 * Toggles playback; the audio callbacks, not this method, update isPlaying and the icon once
	 * the player actually starts or stops.
	 */
	private void playRadio(){
		if (audioPlayer == null)
			return;
		if(isPlaying)
			audioPlayer.stop();
		else
			audioPlayer.play();
	}
	
	/**
	 * Requires login, refuses a chat with oneself, and then opens the chat only if the profile is
	 * loaded.
	 */
	private void goChatPage(){
		if(!QJAccountUtil.checkAuth()){
			ToastUtil.showToast(context, "请先登录");
			IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
			return;
		}
		
		if (consultantId.equals(QJAccountUtil.getUserId(this))) {
			ToastUtil.showToast(context, "自己和自己不能聊天!");
			return;
		}
		if (mCounselor != null) {// 进入聊天界面
			Bundle bundle = new Bundle();
			// The receiver id is parsed with Integer.valueOf, so the counselor's userid must be a
			// decimal number string.
			bundle.putInt("CHAT_RECEIVER_ID", Integer.valueOf(mCounselor.getUserid()));
			bundle.putString("isConsultant", "1");// 1：专家
			bundle.putString("REC_AVATAR", mCounselor.getAvatar());//设置聊天头像
			bundle.putString("CU_NICKNAME", mCounselor.getNickname());
			
			IntentHelper.getInstance(context).gotoActivity(IndividualChatActivity.class, bundle);
		}
	}
	
	/**
	 * Starts a paid web call from the logged-in user to this counselor using the profile's web
	 * call price.
	 */
	private void doWebCall(){
		if(!QJAccountUtil.checkAuth()){
			ToastUtil.showToast(context, "请先登录");
			IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
			return;
		}
		if (mCounselor == null)
			return;
		String userId = QJAccountUtil.getUserId(this);
		WebcallHelper.startCall(this, userId, consultantId,"talk",mCounselor.getWebcallPrice());
	}
	
	/**
	 * Requires login and a loaded profile, then opens the reservation form addressed to this
	 * counselor.
	 */
	private void doReserve(){
		if(!QJAccountUtil.checkAuth()){
			ToastUtil.showToast(context, "请先登录");
			IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
			return;
		}
		
		if (mCounselor != null) {
			Bundle bundle = new Bundle();
			bundle.putString("recive_id", consultantId);
			IntentHelper.getInstance(context).gotoActivity(ReserveCommitActivity.class, bundle);
		}
	}
	
	private void goAvCallPage(){
		if(!QJAccountUtil.checkAuth()){
			ToastUtil.showToast(context, "请先登录");
			IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
			return;
		}
		
		if (mCounselor != null) {
			Bundle bundle = new Bundle();
			bundle.putString("recive_id", consultantId);
			IntentHelper.getInstance(context).gotoActivity(CounselorCharVideoActivity.class, bundle);
		}
	}
	
	/**
	 * Qualification photos arrive as one comma-separated string; "a.jpg,b.jpg" gives a two-page
	 * viewer.
	 */
	private void showQualificationPage() {// 图片浏览页面
		if (mCounselor == null)
			return;
		String qualification = mCounselor.getQualificationPhotos();
		if (StringUtils.isEmpty(qualification)) {
			Toast.makeText(this, "当前咨询师尚未上传资质", Toast.LENGTH_SHORT).show();
			return;
		}

		String[] pictures = qualification.split(",");
		Intent intent = new Intent(this, QualificationShower.class);
		intent.putExtra("slidepageractivity.extra.title", "咨询师资质");
		intent.putExtra("slidepageractivity.extra.pictures", pictures);
		
		startActivity(intent);
	}

	/**
	 * Shows the like count and picks the liked or unliked icon from the model; setBounds is needed
	 * because setCompoundDrawables draws with the drawable's own bounds, sized here at 20dp
	 * square.
	 */
	private void checkLikeState(){
		likeCntTxt.setText(mCounselor.getLike_cnt());
		Drawable likeDrawable ;
		if ("1".equals(mCounselor.getIs_liked())) {
			isLiked = true;
			likeDrawable=ContextCompat.getDrawable(this,R.drawable.button_like);
		} else {
			isLiked = false;
			likeDrawable=ContextCompat.getDrawable(this,R.drawable.button_unlike);
		}
		likeDrawable.setBounds(0, 0, DensityUtil.dip2px(this, 20), DensityUtil.dip2px(this, 20));
		likeCntTxt.setCompoundDrawables(likeDrawable, null, null, null);
	}
	
	/**
	 * A like can only be added, never removed; a second click after liking only shows a toast.
	 */
	private void like(){

		if (!QJAccountUtil.checkAuth()) {
			ToastUtil.showToast(context, "请先登录");
			startActivity(new Intent(context, LoginActivity.class));
			return;
		}
		
		if (mCounselor == null)
			return;
		if (isLiked) {
			ToastUtil.showToast(this, "您已赞过！");
			return;
		}

		CommonUtils.likeOne(this,QJAccountUtil.getUserId(this),consultantId,"user",new CommonUtils.LoadListerner(){

			@Override
			public void loadSuccess() {
				mCounselor.setIs_liked("1");
				// checkLikeState first resets the text to the model's count, then the line below
				// adds one; with a count of "12" the label ends at "13". Swapping the order would
				// overwrite the increment.
				checkLikeState();
				String cnt = likeCntTxt.getText().toString();
				likeCntTxt.setText("" + (Integer.parseInt(cnt) + 1));
			}
			
		});
	}


	/**
	 * Maps the model's isFollowed "1" to the followed icon and anything else to the not-followed
	 * icon, updating isFollowed to match.
	 */
	private void checkFollowState() {
		if ("1".equals(mCounselor.getIsFollowed())) {
			Drawable drawable = getResources().getDrawable(R.drawable.follow_icon);
			followBtn.setImageDrawable(drawable);
			isFollowed = true;
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.follow_cancel_icon);
			followBtn.setImageDrawable(drawable);
			isFollowed = false;
		}
	}

	/**
	 * Sends "0" to unfollow when already following and "1" to follow otherwise; the model and icon
	 * change only in the success callback.
	 */
	private void follow() {
		if (!QJAccountUtil.checkAuth()) {
			ToastUtil.showToast(context, "请先登录");
			startActivity(new Intent(context, LoginActivity.class));
			return;
		}

		if (mCounselor == null)
			return;
		if (isFollowed) {
			CommonUtils.followCounselor(context,QJAccountUtil.getAccount().getUserid(),mCounselor.getUserid(),"0",new CommonUtils.LoadListerner(){

				@Override
				public void loadSuccess() {
					ToastUtil.showToast(context, "取消关注成功");
					mCounselor.setIsFollowed("0");
					checkFollowState();
				}
			});
		} else {
			CommonUtils.followCounselor(context,QJAccountUtil.getAccount().getUserid(),mCounselor.getUserid(),"1",new CommonUtils.LoadListerner(){

				@Override
				public void loadSuccess() {
					ToastUtil.showToast(context, "关注成功");
					mCounselor.setIsFollowed("1");
					checkFollowState();
				}
			});
		}
	}
	
	/**
	 * Opens the same comment screen as a tag click, but with no category, so it is not filtered.
	 */
	private void showMoreComments() {
		if (mCounselor == null)
			return;
		Bundle bundle = new Bundle();
		bundle.putString("consultantId", mCounselor.getUserid());
		bundle.putSerializable("Counselor", mCounselor);
		IntentHelper.getInstance(context).gotoActivity(TagCommentActivity.class, bundle);
	}
	
	/**
	 * Passes the counselor and its id and nickname as strings to the gift list screen.
	 */
	private void showGifts() {
		if (mCounselor == null)
			return;
		Bundle bundle = new Bundle();
		bundle.putString("userid", String.valueOf(mCounselor.getUserid()));
		bundle.putString("Nickname", String.valueOf(mCounselor.getNickname()));
		bundle.putSerializable("counselor", mCounselor);
		IntentHelper.getInstance(context).gotoActivity(UserGiftActivity.class, bundle);
	}

	/**
	 * Checks login first and the self-gift case second, both before the profile check, so they
	 * apply even before the profile has loaded.
	 */
	private void gift() {
		//礼物
		if (!QJAccountUtil.checkAuth()) {
			ToastUtil.showToast(context, "请先登录");
			IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
			return;
		}

		if(consultantId.equals(QJAccountUtil.getUserId(context))){
			ToastUtil.showToast(context,"自己不能给自己送礼物!");
			return;
		}
		if (mCounselor == null)
			return;
		Bundle bundle = new Bundle();
		bundle.putString("recId", "" + mCounselor.getUserid());
		IntentHelper.getInstance(context).gotoActivity(StoreGiftActivity.class, bundle);
	}
	
	/**
	 * Restoring state moves the scroll position without a scroll event, so the header alpha is
	 * reapplied from the restored position.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		onScrollChanged(contentScrollView.getCurrentScrollY(), false, false);
	}

	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}

	/**
	 * Maps scroll position to header opacity.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

		Log.e("onScrollChanged", "scrollY = " + scrollY + "  firstScroll = " + firstScroll + "  dragging = " + dragging);
		// The float cast avoids integer division, which would give 0 for any scroll below
		// scrollHeigh; with scrollHeigh 300, a scrollY of 150 gives 0.5 and 450 is capped at 1.
		float alpha = Math.min(1, (float) scrollY / scrollHeigh);
		Log.e("alpha", "alpha = " + alpha);
		contentHeadView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, getResources().getColor(R.color.action_bar_color)));
	}

}
