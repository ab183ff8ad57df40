/*
 * Shows the list of events related to the signed-in user, one Related item per row, and turns taps
 * on a row into navigation to other screens. getView inflates a row only when no recycled view is
 * offered, keeps a RelatedViewHolder in the view's tag for reuse, then calls populateView with the
 * item at that position. populateView fills the avatar, name, label or comment, target text,
 * optional photo and date. It also attaches click listeners bound to that item, which open a
 * profile screen or a detail screen for the item's target.
 */
package me.melmedex.mobi.moudle.related.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.activities.ui.NearActivitiesDynaMicDetailActivitiy;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.information.ui.NewsDetailActivity;
import me.melmedex.mobi.moudle.neardynamic.ui.DynamicDetailByMeActivity;
import me.melmedex.mobi.moudle.related.bean.Related;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class RelatedAdapter extends ArrayAdapter<Related> {
	Context context;
	LayoutInflater inflater;

	/**
	 * getView inflates related_item itself, so the layout passed to the superclass is not what
	 * rows show; the adapter starts empty and is filled with add calls.
	 */
	public RelatedAdapter(Context _content) {
		super(_content, android.R.layout.simple_list_item_1);
		this.context = _content;
		inflater = LayoutInflater.from(_content);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelatedViewHolder viewHolder = null;
		// A null convertView means there is no row to recycle, so the row is inflated and its
		// holder is built once and kept in the tag, which spares later calls the view lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.related_item, null);
			viewHolder = new RelatedViewHolder(convertView, context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RelatedViewHolder) convertView.getTag();
		}
		// New and recycled rows both come through here, so populateView must reset every
		// visibility, text and listener, or a recycled row would keep the previous item's state.
		viewHolder.populateView(position, getItem(position));
		return convertView;
	}

	class RelatedViewHolder extends BaseViewHolder<Related> {
		@InjectView(R.id.related_avatar)
		SimpleDraweeView related_avatar;
		@InjectView(R.id.related_nickname)
		TextView related_nickname;
		@InjectView(R.id.related_type)
		TextView related_type;
		@InjectView(R.id.related_date)
		TextView related_date;
		@InjectView(R.id.related_content)
		TextView related_content;
		@InjectView(R.id.related_image)
		ImageView related_image;
		@InjectView(R.id.isconsultant)
		ImageView isconsultant;
		@InjectView(R.id.related_tocontent)
		TextView related_tocontent;
		@InjectView(R.id.related_othercontent)
		LinearLayout related_othercontent;
		@InjectView(R.id.related_toname)
		TextView related_toname;

		Context context;

		/**
		 * ButterKnife.inject must run before the font calls, because the injected fields are null
		 * until it does.
		 */
		public RelatedViewHolder(View view, Context _context) {
			super(view);
			this.context = _context;
			ButterKnife.inject(this, view);

			FontHelper.getInstance().applyFont(related_type);
			FontHelper.getInstance().applyFont(related_date);
			FontHelper.getInstance().applyFont(related_content);
			FontHelper.getInstance().applyFont(related_tocontent);
			FontHelper.getInstance().applyFont(related_toname);

		}

		public void populateView(int position, final Related item) {

			related_avatar.setImageURI(Uri.parse(item.getAvatar()));

			// Only the string "1" shows the consultant badge; any other value, including null,
			// hides it, because equals is called on the literal.
			if ("1".equals(item.getIsConsultant())) {
				isconsultant.setVisibility(View.VISIBLE);

			} else {
				isconsultant.setVisibility(View.GONE);
			}

			related_nickname.setText(item.getNickname());
			if ("user_event_like".equals(item.getCatg())) {

				related_content.setVisibility(View.GONE);
				related_type.setVisibility(View.VISIBLE);
				related_type.setText("赞了我");

			} else {
				related_content.setVisibility(View.VISIBLE);
				related_type.setVisibility(View.GONE);
				related_type.setText("评论");
				related_content.setText(item.getCommentContent());
			}
			// This check sets both visibilities again, so whether the comment text is empty
			// decides which view shows; the branch above only decides the label text.
			// getCommentContent must not be null here.
			if (item.getCommentContent().equals("")) {

				related_content.setVisibility(View.GONE);
				related_type.setVisibility(View.VISIBLE);

			} else {
				related_content.setVisibility(View.VISIBLE);
				related_type.setVisibility(View.GONE);
				related_content.setText(item.getCommentContent());
			}
			// Empty object text shows the owner name with a fixed suffix; otherwise the owner
			// name, a colon, and the object text.
			if (item.getObjContent().equals("")) {
				related_toname.setText(item.getOwnerName());
				related_tocontent.setText("的照片");
			} else {
				related_toname.setText(item.getOwnerName() + ":");
				related_tocontent.setText(item.getObjContent());
			}

			if (!"".equals(item.getObjPhoto())) {
				related_image.setVisibility(View.VISIBLE);
				Net.displayImage(item.getObjPhoto(), related_image, R.drawable.default_avatar);
			} else {
				related_image.setVisibility(View.GONE);
			}

			// The created date is scaled by 1000 into milliseconds, so 1,500,000,000 becomes
			// 1,500,000,000,000, and is then formatted down to the minute.
			related_date.setText(TimeUtils.getStrTimewithFormat(Long.valueOf(item.getCreatedDate() * 1000L), "yyyy-MM-dd HH:mm"));

			// Listeners are set again on every bind and capture this item, so a recycled row never
			// opens the previous item. When isAnon is "1", the tap does nothing.
			related_nickname.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					if (!item.getIsAnon().equals("1")) {
						// On the user's own item, the account's consultant flag picks which of the
						// two own-detail screens opens.
						if (QJAccountUtil.getAccount().getUserid().equals(item.getUserid())) {
							if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
								IntentHelper.getInstance(context).gotoActivity(MyConsultantDetailActivity.class);
							} else {
								IntentHelper.getInstance(context).gotoActivity(MyUserDeatilActivity.class);
							}
						} else {
							// Another consultant is opened by a string counselorid, and another
							// user by an integer USER_ID. Integer.valueOf throws on a non-numeric
							// userid.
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

			// Same routing as the nickname tap above.
			related_avatar.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					if (!item.getIsAnon().equals("1")) {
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

			related_othercontent.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					// act_event opens an activity detail with activityid, user_event opens an
					// event detail with eventid, and any other type opens a news detail with
					// news_id. In each case objId must parse as an int.
					if (item.getType().equals("act_event")) {
						Bundle params = new Bundle();
						int objId = Integer.parseInt(item.getObjId());
						params.putInt("activityid", objId);
						IntentHelper.getInstance(context).gotoActivity(NearActivitiesDynaMicDetailActivitiy.class, params);
					} else if (item.getType().equals("user_event")) {
						Bundle params = new Bundle();
						int objId = Integer.parseInt(item.getObjId());
						params.putInt("eventid", objId);
						IntentHelper.getInstance(context).gotoActivity(DynamicDetailByMeActivity.class, params);
					} else {
						Bundle params = new Bundle();
						int objId = Integer.parseInt(item.getObjId());
						params.putInt("news_id", objId);
						IntentHelper.getInstance(context).gotoActivity(NewsDetailActivity.class, params);
					}
				}
			});
		}
	}
}
