/*
 * Feeds a list of NearTucao posts into list rows, each drawn by a reusable NearDynamicViewHolder.
 * getView inflates a row once, keeps its holder as the view tag, and calls populateView on every
 * bind. populateView fills text, visibility and click listeners from the item and loads up to
 * three thumbnails through displayImage. Taps lead to detail or profile screens through
 * IntentHelper, and a comment-count tap is passed to the CommentBtnObserver. A successful like
 * updates the item in place and calls notifyDataSetChanged, so the row is redrawn from the changed
 * data.
 */
package me.melmedex.mobi.moudle.neardynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.activities.ui.NearActivitiesDynaMicDetailActivitiy;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicComment;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicLike;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.neardynamic.ui.DynamicDetailByMeActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.smiley.SquareRoundImageView;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * 附近动态adapter
 * 
 */
public class NearTucaoAdapter extends ArrayAdapter<NearTucao> {
	Context context;
	LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * There is one listener per adapter, but its record of shown URIs is static, so fading is
	 * decided across all adapter instances.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Receives the post id when a row's comment count is tapped; it stays null until setObserver
	 * is called, and until then those taps are ignored.
	 */
	private CommentBtnObserver observer;

	/**
	 * The simple_list_item_1 layout handed to ArrayAdapter goes unused for rows because getView
	 * inflates neartucao_listitem itself.
	 */
	public NearTucaoAdapter(Context context) {
		// use the sample list layout, which contains only centered TextView
		super(context, android.R.layout.simple_list_item_1);

		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// Every thumbnail uses these options: the same loading drawable is shown while loading,
		// for an empty URI and on failure, and results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading100)
				.showImageForEmptyUri(R.drawable.loading100).showImageOnFail(R.drawable.loading100)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	public void setObserver(CommentBtnObserver observer) {
		this.observer = observer;
	}

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading in this process;
	 * later loads of the same URI appear without animation. A null bitmap is neither animated nor
	 * recorded.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Wrapped with Collections.synchronizedList so each contains and add call is atomic;
		 * entries are never removed, so the list grows by one per distinct URI shown.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					Log.e("----------------", "+++++++++++++++++++++++");
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Lets the owner of the list react to a tap on a post's comment count; it receives the post id
	 * as a string.
	 */
	public static interface CommentBtnObserver {
		void onBtnClick(String dynamicId);
	}

	/**
	 * When the list passes a convertView, the holder stored as its tag is reused and only rebound,
	 * so inflation and view lookup happen once per row view. Inflating with a null parent means
	 * the root layout params from the XML are not resolved against the list.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		NearDynamicViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.neartucao_listitem, null);
			holder = new NearDynamicViewHolder(convertView, context);
			convertView.setTag(holder);
		} else {
			holder = (NearDynamicViewHolder) convertView.getTag();
		}
		// Rebinding runs on every call, so populateView must set every view state it touches, or a
		// recycled row keeps values from its previous post.
		holder.populateView(position, getItem(position));
		return convertView;
	}

	class NearDynamicViewHolder extends BaseViewHolder<NearTucao> {

		@InjectView(R.id.tucao_item)
		LinearLayout tucao_item;
		@InjectView(R.id.tucao_praise_checkbox)
		TextView tucao_praise_checkbox;
		@InjectView(R.id.tucao_comments)
		TextView tucao_comments;
		@InjectView(R.id.tucao_avatar)
		RoundedImageView tucao_avatar;
		@InjectView(R.id.tucao_nickname)
		TextView tucao_nickname;
		@InjectView(R.id.tucao_gender)
		ImageView tucao_gender;
		@InjectView(R.id.isconsultant)
		ImageView isconsultant;
		@InjectView(R.id.tucao_date)
		TextView tucao_date;
		@InjectView(R.id.tucao_content)
		TextView tucao_content;
		@InjectView(R.id.tucao_image1)
		SquareRoundImageView tucao_image1;
		@InjectView(R.id.tucao_image2)
		SquareRoundImageView tucao_image2;
		@InjectView(R.id.tucao_image3)
		SquareRoundImageView tucao_image3;
		@InjectView(R.id.tucao_address)
		TextView tucao_address;
		@InjectView(R.id.tucao_photosize)
		TextView tucao_photosize;
		@InjectView(R.id.tucao_reply)
		LinearLayout tucao_reply;
		@InjectView(R.id.photo_size_container)
		LinearLayout photo_size_container;
		@InjectView(R.id.tucao_image_layout)
		RelativeLayout tucao_image_layout;
		@InjectView(R.id.neartucao_type)
		TextView neartucao_type;
		@InjectView(R.id.dynamic_bottom_layout)
		LinearLayout dynamic_bottom_layout;
		Context context;

		public NearDynamicViewHolder(View view, Context context) {
			super(view);
			// Must run before populateView, which uses every injected field.
			ButterKnife.inject(this, view);
			this.context = context;
		}

		@Override
		public void populateView(final int position, final NearTucao item) {
			// The consultant badge shows only when isConsultant is exactly "1"; null or any other
			// value hides it.
			if ("1".equals(item.getIsConsultant())) {
				isconsultant.setVisibility(View.VISIBLE);
			} else {
				isconsultant.setVisibility(View.GONE);
			}
			Net.displayImage(item.getAvatar(), tucao_avatar, R.drawable.default_avatar);
			tucao_nickname.setText(item.getNickname());
			// The stored creation time is in seconds and is scaled to milliseconds; 1000L makes
			// the multiplication long, so an int seconds value would not overflow.
			tucao_date.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000L, "MM-dd HH:mm"));
			tucao_content.setText(item.getContent());
			String gender = STextUtils.getNumWithNoEmpty(item.getGender());
			// The gender icon is shown only when isAnon is "0": "0" picks the women icon, "1" the
			// man icon, and anything else the secret icon. Anonymous posts use INVISIBLE rather
			// than GONE, so the icon keeps its space.
			if (item.getIsAnon().equals("0")) {
				tucao_gender.setVisibility(View.VISIBLE);
				if (gender.equals("0")) {
					tucao_gender.setBackgroundResource(R.drawable.tucao_women);
				} else if (gender.equals("1")) {
					tucao_gender.setBackgroundResource(R.drawable.tucao_man);
				} else {
					tucao_gender.setBackgroundResource(R.drawable.tucao_secret);
				}
			} else {
				tucao_gender.setVisibility(View.INVISIBLE);
			}

			if (item.getCommentCnt().equals("0")) {
				tucao_comments.setText("0");
			} else {
				tucao_comments.setText(item.getCommentCnt());
			}

			neartucao_type.setText(item.getLabel());
			// Listeners are replaced on each bind so they capture the current item rather than the
			// post the recycled row showed before.
			tucao_comments.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (observer != null) {
						observer.onBtnClick(item.getId());
					}
				}
			});
			tucao_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Posts of type "act_event" open the activity detail screen under the key
					// "activityid"; all other posts open the dynamic detail screen under
					// "eventid". The id goes through Integer.parseInt, so it must be a decimal
					// integer string or the tap throws NumberFormatException.
					if (item.getType().equals("act_event")) {
						// 活动的吐槽
						Bundle params = new Bundle();
						params.putInt("activityid", Integer.parseInt(item.getId()));
						IntentHelper.getInstance(context).gotoActivity(NearActivitiesDynaMicDetailActivitiy.class,
								params);
					} else {
						// 动态的吐槽
						Bundle params = new Bundle();
						params.putInt("eventid", Integer.parseInt(item.getId()));
						IntentHelper.getInstance(context).gotoActivity(DynamicDetailByMeActivity.class, params);
					}
				}
			});
			// A null photo list hides only the image block; an empty list also hides the count
			// container; a non-empty list lets popPic choose which thumbnails and label to show.
			if (item.getPhotos() != null) {
				List<String> photos = item.getPhotos();
				if (photos.size() > 0) {
					tucao_image_layout.setVisibility(View.VISIBLE);
					popPic(photos);
				} else {
					photo_size_container.setVisibility(View.GONE);
					tucao_image_layout.setVisibility(View.GONE);
				}
			} else {
				tucao_image_layout.setVisibility(View.GONE);
			}
			// The label text comes from photoCnt, while popPic decides from the photo list size
			// whether the label's container is visible.
			tucao_photosize.setText(item.getPhotoCnt() + "张");
			// Only an exact empty string hides the address, and location must not be null because
			// equals is called on it.
			if (item.getLocation().equals("")) {
				tucao_address.setVisibility(View.GONE);
			} else {
				tucao_address.setVisibility(View.VISIBLE);
				tucao_address.setText(item.getLocation());
			}

			// Any isLiked value other than "0" counts as liked: the pressed icon is shown, and a
			// tap only shows an already-liked toast.
			if (!item.getIsLiked().equals("0")) {
				Drawable dr = context.getResources().getDrawable(R.drawable.activities_dynamic_praise_press);
				// setCompoundDrawables draws with the bounds as they stand, so an unbounded
				// drawable would have zero size; the bounds are set to the minimum size first.
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				tucao_praise_checkbox.setCompoundDrawables(dr, null, null, null);
				tucao_praise_checkbox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtil.showToast(context, "您已赞过。");
					}
				});
			} else {
				Drawable dr = context.getResources().getDrawable(R.drawable.activities_dynamic_praise);
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				tucao_praise_checkbox.setCompoundDrawables(dr, null, null, null);
				tucao_praise_checkbox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// This blocks repeat taps while the request runs. Only loadSuccess is
						// handled here, so after a failed request the view stays unclickable until
						// the next bind, where setOnClickListener makes it clickable again.
						tucao_praise_checkbox.setClickable(false);
						// The like is sent with type "act_event" for activity posts and
						// "user_event" for all others, together with the account's user id and the
						// post id.
						if (item.getType().equals("act_event")) {
							// 活动赞
							CommonUtils.likeOne(context, QJAccountUtil.getAccount().getUserid(), "" + item.getId(),
									"act_event", new CommonUtils.LoadListerner() {
										@Override
										public void loadSuccess() {
											// The new count is the number currently shown plus
											// one; for example, text "3" becomes "4". The item's
											// isLiked and likeCnt are updated, and the current
											// user is appended to likers, creating the list when
											// it is null. notifyDataSetChanged then rebinds the
											// row, which shows the liked state and sets the count
											// from the likers list size.
											int nums = Integer.valueOf(STextUtils.getNumWithNoEmpty(tucao_praise_checkbox
													.getText().toString()));
											Log.e("likenums", "" + nums);
											tucao_praise_checkbox.setText("" + (nums + 1));
											Drawable dr = context.getResources().getDrawable(
													R.drawable.activities_dynamic_praise_press);
											dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
											tucao_praise_checkbox.setCompoundDrawables(dr, null, null, null);

											item.setIsLiked("1");

											item.setLikeCnt("" + (nums + 1));

											item.setIsLiked("1");

											item.setLikeCnt("" + (nums + 1));

											NearDynamicLike dm = new NearDynamicLike();
											dm.setNickname(QJAccountUtil.getAccount().getNickname());
											dm.setUserid(QJAccountUtil.getAccount().getUserid());
											if (item.getLikers() != null) {
												item.getLikers().add(dm);
											} else {
												List<NearDynamicLike> list = new ArrayList<NearDynamicLike>();
												list.add(dm);
												item.setLikers(list);
											}
											notifyDataSetChanged();
											tucao_praise_checkbox.setClickable(false);
										}
									});
						} else {
							// 动态赞
							CommonUtils.likeOne(context, QJAccountUtil.getAccount().getUserid(), "" + item.getId(),
									"user_event", new CommonUtils.LoadListerner() {
										@Override
										public void loadSuccess() {
											// Handles success exactly as the activity branch does:
											// the count is the shown text plus one, the item is
											// marked liked, the current user is appended to
											// likers, and the row is rebound.
											int nums = Integer.valueOf(STextUtils.getNumWithNoEmpty(tucao_praise_checkbox
													.getText().toString()));
											Log.e("likenums", "" + nums);
											tucao_praise_checkbox.setText("" + (nums + 1));
											Drawable dr = context.getResources().getDrawable(
													R.drawable.activities_dynamic_praise_press);
											dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
											tucao_praise_checkbox.setCompoundDrawables(dr, null, null, null);

											item.setIsLiked("1");

											item.setLikeCnt("" + (nums + 1));

											item.setIsLiked("1");

											item.setLikeCnt("" + (nums + 1));

											NearDynamicLike dm = new NearDynamicLike();
											dm.setNickname(QJAccountUtil.getAccount().getNickname());
											dm.setUserid(QJAccountUtil.getAccount().getUserid());
											if (item.getLikers() != null) {
												item.getLikers().add(dm);
											} else {
												List<NearDynamicLike> list = new ArrayList<NearDynamicLike>();
												list.add(dm);
												item.setLikers(list);
											}
											notifyDataSetChanged();
											tucao_praise_checkbox.setClickable(false);
										}
									});
						}

					}
				});
			}

			// This runs after the like setup, so the shown count always comes from the likers list
			// size; for example, three likers show "3" whatever likeCnt holds. The bottom block is
			// hidden when there are no likers, and the comment step below can show it again.
			List<NearDynamicLike> likes = item.getLikers();
			if (likes == null || likes.size() == 0) {
				tucao_praise_checkbox.setText("0");
				dynamic_bottom_layout.setVisibility(View.GONE);
			} else {
				tucao_praise_checkbox.setText("" + likes.size());
				dynamic_bottom_layout.setVisibility(View.VISIBLE);
			}

			// Nothing happens when isHider is "1". The user's own post opens the consultant or
			// user self-detail screen, depending on the account's isConsultant. Another consultant
			// opens CounselorDetailActivity with a string "counselorid", and any other user opens
			// UserDetailNewActivity with the user id parsed to an int.
			tucao_nickname.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!item.getIsHider().equals("1")) {
						if (QJAccountUtil.getAccount().getUserid().equals(item.getUserid())) {
							if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
								IntentHelper.getInstance(context).gotoActivity(MyConsultantDetailActivity.class);
							} else {
								IntentHelper.getInstance(context).gotoActivity(MyUserDeatilActivity.class);
							}
						} else {
							if ("1".equals(item.getIsConsultant())) {
								Bundle bundle = new Bundle();
								bundle.putString("counselorid", item.getUserid());
								IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, bundle);
							} else {
								Bundle bundle = new Bundle();
								bundle.putInt(UserDetailNewActivity.USER_ID, Integer.valueOf(item.getUserid()));
								IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, bundle);
							}
						}
					}
				}
			});

			// Uses the same routing as the nickname tap, so any change to one must be made to
			// both.
			tucao_avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!item.getIsHider().equals("1")) {
						if (QJAccountUtil.getAccount().getUserid().equals(item.getUserid())) {
							if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
								IntentHelper.getInstance(context).gotoActivity(MyConsultantDetailActivity.class);
							} else {
								IntentHelper.getInstance(context).gotoActivity(MyUserDeatilActivity.class);
							}
						} else {
							if ("1".equals(item.getIsConsultant())) {
								Bundle bundle = new Bundle();
								bundle.putString("counselorid", item.getUserid());
								IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, bundle);
							} else {
								Bundle bundle = new Bundle();
								bundle.putInt(UserDetailNewActivity.USER_ID, Integer.valueOf(item.getUserid()));
								IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, bundle);
							}
						}
					}
				}
			});

			// Clears the comment rows from the previous bind before any are added, since the
			// holder's container is reused.
			tucao_reply.removeAllViews();
			if (item.getComments() == null || item.getComments().size() == 0) {
			} else {

				final List<NearDynamicComment> activitiesDynaMicComments = item.getComments();
				if (activitiesDynaMicComments == null || activitiesDynaMicComments.size() == 0) {
					dynamic_bottom_layout.setVisibility(View.GONE);
				} else {
					// When comments exist, the bottom block is shown even with no likers. Tapping
					// the reply area opens the same detail screen, with the same keys, as a tap on
					// the row.
					dynamic_bottom_layout.setVisibility(View.VISIBLE);
					if (activitiesDynaMicComments != null && activitiesDynaMicComments.size() > 0) {
						tucao_reply.setVisibility(View.VISIBLE);
						tucao_reply.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (item.getType().equals("act_event")) {
									// 活动的吐槽
									Bundle params = new Bundle();
									params.putInt("activityid", Integer.parseInt(item.getId()));
									IntentHelper.getInstance(context).gotoActivity(
											NearActivitiesDynaMicDetailActivitiy.class, params);
								} else {
									// 动态的吐槽
									Bundle params = new Bundle();
									params.putInt("eventid", Integer.parseInt(item.getId()));
									IntentHelper.getInstance(context).gotoActivity(DynamicDetailByMeActivity.class,
											params);
								}
							}
						});
					} else {
						tucao_reply.setVisibility(View.GONE);
					}

					// show at most the first three comments
					for (int i = 0; i < activitiesDynaMicComments.size(); i++) {
						// Each comment is copied field by field into a new NearDynamicComment,
						// which buildCommentByNear then renders into the TextView.
						NearDynamicComment nearDynamicComments = new NearDynamicComment();
						nearDynamicComments.setUserid(activitiesDynaMicComments.get(i).getUserid());
						nearDynamicComments.setAvatar(activitiesDynaMicComments.get(i).getAvatar());
						nearDynamicComments.setContent(activitiesDynaMicComments.get(i).getContent());
						nearDynamicComments.setCreatedDate(activitiesDynaMicComments.get(i).getCreatedDate());
						nearDynamicComments.setId(activitiesDynaMicComments.get(i).getId());
						nearDynamicComments.setName(activitiesDynaMicComments.get(i).getName());
						nearDynamicComments.setObjectId(activitiesDynaMicComments.get(i).getObjectId());
						nearDynamicComments.setReplyToContent(activitiesDynaMicComments.get(i).getReplyToContent());
						nearDynamicComments.setReplyToUserid(activitiesDynaMicComments.get(i).getReplyToUserid());
						nearDynamicComments.setReplyToIsConsultant(activitiesDynaMicComments.get(i).getReplyToIsConsultant());
						nearDynamicComments.setReplyToUserName(activitiesDynaMicComments.get(i).getReplyToUserName());
						nearDynamicComments.setIsConsultant(activitiesDynaMicComments.get(i).getIsConsultant());

						TextView textView = new TextView(context);
						textView.setTextColor(context.getResources().getColor(R.color.othercolor));
						// The parsed color replaces the resource color set on the line above, so
						// the comment rows show in gray #898989.
						textView.setTextColor(Color.parseColor("#898989"));
						// setTextSize(float) takes scaled pixels, so the comment rows are 12sp.
						textView.setTextSize(12);
						CommonUtils.buildCommentByNear(textView, nearDynamicComments);
						tucao_reply.addView(textView);

						// Returning at index 2 stops after three rows (indices 0, 1 and 2); for
						// example, five comments show only the first three. The return leaves
						// populateView altogether, which works only because this loop is the
						// method's last step.
						if (i == 2) {
							return;
						}
					}
				}
			}

		}

		/**
		 * Called only with a non-empty list: one photo shows image1, two show image1 and image2,
		 * and three or more show all three. Unused slots are INVISIBLE so they keep their space,
		 * and each URL gets SystemConfig.Width80 appended before loading. The count container
		 * appears only above three photos; for example, five photos show three thumbnails plus the
		 * count label.
		 */
		private void popPic(List<String> list) {
			if (list.size() == 1) {
				photo_size_container.setVisibility(View.GONE);
				tucao_image1.setVisibility(View.VISIBLE);
				displayImage(list.get(0) + SystemConfig.Width80, tucao_image1);
				tucao_image2.setVisibility(View.INVISIBLE);
				tucao_image3.setVisibility(View.INVISIBLE);
			} else if (list.size() == 2) {
				photo_size_container.setVisibility(View.GONE);
				tucao_image1.setVisibility(View.VISIBLE);
				tucao_image2.setVisibility(View.VISIBLE);
				displayImage(list.get(0) + SystemConfig.Width80, tucao_image1);
				displayImage(list.get(1) + SystemConfig.Width80, tucao_image2);
				tucao_image3.setVisibility(View.INVISIBLE);
			} else {
				tucao_image1.setVisibility(View.VISIBLE);
				tucao_image2.setVisibility(View.VISIBLE);
				tucao_image3.setVisibility(View.VISIBLE);
				displayImage(list.get(0) + SystemConfig.Width80, tucao_image1);
				displayImage(list.get(1) + SystemConfig.Width80, tucao_image2);
				displayImage(list.get(2) + SystemConfig.Width80, tucao_image3);
			}
			if (list.size() > 3) {
				photo_size_container.setVisibility(View.VISIBLE);
			} else {
				photo_size_container.setVisibility(View.GONE);
			}
		}

		@Override
		public void displayImage(String url, ImageView imageView) {
			// Loads the image with the adapter's shared options and fade-in listener.
			ImageLoader.getInstance().displayImage(url, imageView, options, animateFirstListener);
		}

	}
}
