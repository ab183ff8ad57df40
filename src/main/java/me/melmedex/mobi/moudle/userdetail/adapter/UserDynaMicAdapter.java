/*
 * Adapts a list of NearTucao posts for a ListView, drawing one dated card per post with its text,
 * label, location, photo grid, liker avatars, the first comments and a delete button on the
 * current user's own posts. When the adapter has no items, getCount still reports one row and
 * getView returns a placeholder image for it, tagged "null" so it is never reused as a card. Cards
 * are inflated once and reused through a holder kept in the view tag; populateView rebinds every
 * part of the card on each call. Taps open detail or profile screens, most of them through
 * startActivityForResult with request code 3 on the hosting Activity. Deleting asks for
 * confirmation, calls a server endpoint chosen by the post's actId, and on success removes the
 * post from this adapter.
 */
package me.melmedex.mobi.moudle.userdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.activities.bean.ActivitiesDynaMicComments;
import me.melmedex.mobi.moudle.activities.ui.NearActivitiesDynaMicDetailActivitiy;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicComment;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicLike;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.neardynamic.ui.DynamicDetailByMeActivity;
import me.melmedex.mobi.moudle.usercenter.ui.DynamicByMeActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.smiley.SquareRoundImageView;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class UserDynaMicAdapter extends ArrayAdapter<NearTucao> {
    /**
     * Kept as an Activity rather than a plain Context because the holder's listeners call
     * startActivityForResult on it and also use it to inflate views, build widgets and show
     * dialogs.
     */
    Activity context;
    LayoutInflater inflater;

    /**
     * The layout passed to super is never used for rows, because getView builds every row itself.
     */
    public UserDynaMicAdapter(Activity context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Picks between the empty placeholder and a data card by the real item count from
     * super.getCount(), not by the padded count this class reports.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No items: getCount below reports 1, so the list asks for position 0 and gets this
        // placeholder image.
        if (super.getCount() == 0) {
            convertView = new ImageView(context);
            convertView
                    .setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, (int) context
                            .getResources().getDimension(
                                    R.dimen.null_view_height)));
            ((ImageView) convertView).setBackgroundResource(R.drawable.data_null);
            // The "null" tag marks the placeholder so the recycling check below never casts it to
            // a holder.
            convertView.setTag("null");
        } else {
            UserDynaMicViewHolder holder;
            // A recycled view may be the old placeholder once data has arrived; its String tag
            // would make the holder cast fail, so a new card is inflated instead. Every view this
            // method returns has a tag, so getTag() is not null here.
            if (convertView == null || convertView.getTag().toString().equals("null")) {
                convertView = inflater.inflate(R.layout.userdynamic_item, null);
                holder = new UserDynaMicViewHolder(convertView, context);
                convertView.setTag(holder);
            } else {
                holder = (UserDynaMicViewHolder) convertView.getTag();
            }
            // getItem is reached only when super.getCount() is above zero, so position refers to a
            // real item.
            holder.populateView(position, getItem(position));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Pads an empty list to one row so the placeholder can be shown: 0 items gives 1, 5 items
        // gives 5.
        int count = super.getCount();
        return count > 0 ? count : 1;
    }

    /**
     * Non-static, so the listeners it sets can reach the adapter's Activity and call remove on the
     * adapter itself.
     */
    class UserDynaMicViewHolder extends BaseViewHolder<NearTucao> {
        /**
         * The annotated fields are filled by ButterKnife.inject in the constructor from the id in
         * each annotation; they must stay non-private for that to assign them.
         */
        @InjectView(R.id.userdynamic_year)
        TextView userdynamic_year;
        @InjectView(R.id.userdynamic_month)
        TextView userdynamic_month;
        @InjectView(R.id.userdynamic_day)
        TextView userdynamic_day;
        @InjectView(R.id.userdynamic_time)
        TextView userdynamic_time;
        @InjectView(R.id.userdynamic_content)
        TextView userdynamic_content;
        @InjectView(R.id.userdynamic_photo_layout)
        LinearLayout userdynamic_photo_layout;
        @InjectView(R.id.userdymic_address)
        TextView userdymic_address;
        @InjectView(R.id.userdymic_praise)
        ImageView userdymic_praise;
        @InjectView(R.id.userdynamic_praise_checkbox)
        TextView userdynamic_praise_checkbox;
        @InjectView(R.id.userdymic_praise_layout)
        LinearLayout userdymic_praise_layout;
        @InjectView(R.id.userdymic_coment_layout)
        LinearLayout userdymic_coment_layout;
        @InjectView(R.id.userdynamic_comments)
        TextView userdynamic_comments;
        @InjectView(R.id.userdymic_line)
        ImageView userdymic_line;
        @InjectView(R.id.userdynamic_delete)
        ImageView userdynamic_delete;
        @InjectView(R.id.userdynamic_item)
        LinearLayout userdynamic_item;
        @InjectView(R.id.userdynamic_type)
        TextView userdynamic_type;
        @InjectView(R.id.isanonymous)
        TextView isanonymous;
        @InjectView(R.id.dynamic_items)
        LinearLayout dynamic_items;

        /**
         * The avatars and the like count are found with plain findViewById rather than injection.
         */
        RoundedImageView tucao_avatar_img1, tucao_avatar_img2, tucao_avatar_img3,
                tucao_avatar_img4, tucao_avatar_img5, tucao_avatar_img6;
        TextView like_amount;
        Context Vcontext;

        /**
         * Slot order decides which liker lands where: slot i shows likes.get(i), and with six
         * slots at most six likers are shown.
         */
        RoundedImageView[] rounImgArray;

        public UserDynaMicViewHolder(View view, Context context) {
            super(view);
            ButterKnife.inject(this, view);
            this.Vcontext = context;

            tucao_avatar_img1 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img1);
            tucao_avatar_img2 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img2);
            tucao_avatar_img3 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img3);
            tucao_avatar_img4 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img4);
            tucao_avatar_img5 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img5);
            tucao_avatar_img6 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img6);
            like_amount = (TextView) view.findViewById(R.id.like_amount);
            // Starts hidden; setPhraiseAvae decides whether it is shown.
            like_amount.setVisibility(View.INVISIBLE);


            rounImgArray = new RoundedImageView[]{tucao_avatar_img1,
                    tucao_avatar_img2, tucao_avatar_img3, tucao_avatar_img4,
                    tucao_avatar_img5, tucao_avatar_img6};
        }

        /**
         * Walks the six avatar slots, showing and wiring one per liker and hiding the rest; a null
         * list leaves every slot as it was. like_amount ends in the state set by the last slot:
         * with 2 likers, slots 2 to 5 are hidden and like_amount ends GONE, and only six or more
         * likers leave it VISIBLE.
         */
        void setPhraiseAvae(final List<NearDynamicLike> likes) {
            if (likes != null) {
                for (int i = 0; i < rounImgArray.length; i++) {
                    final RoundedImageView avatar = rounImgArray[i];
                    if (i < likes.size()) {
                        final NearDynamicLike dynamicLike = likes.get(i);
                        avatar.setVisibility(View.VISIBLE);
                        Net.displayImage(likes.get(i).getAvatar(),
                                avatar, R.drawable.default_avatar);
                        avatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // isConsultant "0" opens a user profile with both the current and
                                // the liked user's ids as ints; any other value opens the
                                // counselor screen with the id kept as a String. Integer.valueOf
                                // throws on an id that is not numeric.
                                String isCon = dynamicLike.getIsConsultant();
                                Bundle bundle = new Bundle();
                                if ("0".equals(isCon)) {
                                    bundle.putInt("CU_USER_ID", Integer.valueOf(String.valueOf(QJAccountUtil.getUserId(context))));
                                    bundle.putInt("USER_ID", Integer.valueOf(dynamicLike.getUserid()));
                                    IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, bundle);
                                } else {
                                    bundle.putString("counselorid", dynamicLike.getUserid());
                                    IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, bundle);
                                }
                            }
                        });

                        like_amount.setVisibility(View.VISIBLE);
                        like_amount.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("event_id",
                                        (likes.get(0).getTid()) + "");
                                bundle.putString("event_type", "user_event");
                            }
                        });

                    } else {
                        like_amount.setVisibility(View.GONE);
                        avatar.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void populateView(int position, final NearTucao item) {
            // createdDateTime is taken as seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic, so 1,700,000,000 seconds becomes 1,700,000,000,000 ms without int
            // overflow.
            userdynamic_year.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000L, "yyyy"));
            // The month digits get the 月 suffix, as in 03月.
            userdynamic_month.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000L, "MM") + "月");
            userdynamic_day.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000L, "dd"));
            userdynamic_time.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000L, "HH:mm"));
            // Content must not be null here; an empty string hides the text view rather than
            // showing a blank line.
            if (item.getContent().equals("")) {
                userdynamic_content.setVisibility(View.GONE);
            } else {
                userdynamic_content.setVisibility(View.VISIBLE);
                userdynamic_content.setText(item.getContent());
            }

            /**
             * 作者自己显示删除按钮*/
            if (item.getUserid().equals(QJAccountUtil.getAccount().getUserid())) {
                userdynamic_delete.setVisibility(View.VISIBLE);
            } else {
                userdynamic_delete.setVisibility(View.GONE);
            }
            // Only the exact value "1" shows the anonymous marker; any other value hides it.
            if (item.getIsAnon().equals("1")) {
                isanonymous.setVisibility(View.VISIBLE);
            } else {
                isanonymous.setVisibility(View.GONE);
            }

            /**
             *
             * 标签ID
             * 1:其他
             * 2:亲子教育
             * 3:青春成长
             * 4:情绪困扰
             * 5:婚恋情感
             * 6:社交职场
             * 7:心理障碍
             * */
            switch (Integer.parseInt(item.getLabelId())) {
                // The label id must parse as an int or parseInt throws. An id outside 1 to 7 sets
                // no text, so a reused card keeps the label of the post it showed before.
                case 1:
                    userdynamic_type.setText("其他");
                    break;
                case 2:
                    userdynamic_type.setText("亲子教育");
                    break;
                case 3:
                    userdynamic_type.setText("青春成长");
                    break;
                case 4:
                    userdynamic_type.setText("情绪困扰");
                    break;
                case 5:
                    userdynamic_type.setText("婚恋情感");
                    break;
                case 6:
                    userdynamic_type.setText("社交职场");
                    break;
                case 7:
                    userdynamic_type.setText("心理障碍");
                    break;
            }


            // The cleaned value only decides visibility; the raw getLocation() value is what gets
            // displayed.
            String location = STextUtils.getStrWithNoEmpty(item.getLocation());
            if (TextUtils.isEmpty(location)) {
                userdymic_address.setVisibility(View.GONE);
            } else {
                Log.e("tag", location);
                userdymic_address.setVisibility(View.VISIBLE);
                userdymic_address.setText(item.getLocation());
            }

            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the icon would not appear.
            Drawable dr = context.getResources().getDrawable(R.drawable.browse_icon);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            userdynamic_praise_checkbox.setCompoundDrawables(dr, null, null, null);
            userdynamic_praise_checkbox.setVisibility(View.VISIBLE);
            // Both branches of the likers check below set this text again, so what stays on screen
            // is the like count or "0".
            userdynamic_praise_checkbox.setText(item.getViewCnt() == null ? "0" : item.getViewCnt());

            List<String> photos = item.getPhotos();
            // The card may be reused, so photo rows from the previous post are cleared before new
            // ones are added.
            userdynamic_photo_layout.removeAllViews();
            if (photos != null && photos.size() != 0) {
                int i, n;
                // Rows are the photo count divided by three, rounded up: 4 photos give 4 / 3 + 1 =
                // 2 rows, 9 give 3, and 10 give 4, which the cap below cuts to 3.
                if (photos.size() % 3 == 0) {
                    n = photos.size() / 3;
                } else {
                    n = photos.size() / 3 + 1;
                }
                /*只显示9张动态图片*/
                if (n > 3) {
                    n = 3;
                }
                for (i = 0; i < n; i++) {
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 5, 0, 5);
                    layout.setLayoutParams(params);
                    // Every row holds three equal cells, so a short last row keeps each photo one
                    // third wide.
                    for (int j = 0; j < 3; j++) {
                        // Zero width with weight 1 splits the row's width evenly among the three
                        // cells.
                        LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        imageparams.setMargins(5, 0, 10, 0);
                        // Cells past the last photo get an invisible TextView placeholder: with 4
                        // photos, row 1 has photo index 3 in cell 0 and placeholders in cells 1
                        // and 2.
                        if (photos.size() - 1 < i * 3 + j) {
                            TextView tv = new TextView(context);
                            tv.setLayoutParams(imageparams);
                            tv.setText("内向");
                            tv.setVisibility(View.INVISIBLE);
                            layout.addView(tv);
                        } else {
                            final SquareRoundImageView photoView = new SquareRoundImageView(context);
                            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            photoView.setLayoutParams(imageparams);
                            Net.displayImage(photos.get(i * 3 + j), photoView, R.drawable.dynamic_loadingphotp);
                            layout.addView(photoView);
                            photoView.setTag(photos.get(i * 3 + j));
                            photoView
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // A photo tap opens a detail screen only when the host
                                            // is DynamicByMeActivity; in any other host it does
                                            // nothing. Because each photo has its own listener,
                                            // the tap reaches this listener rather than the photo
                                            // area's.
                                            if (context instanceof DynamicByMeActivity) {
                                                // actId "0" opens the post detail with the id as
                                                // eventid; any other actId opens the activity post
                                                // detail with the same id as activityid. Both parse
                                                // the id as an int and share request code 3.
                                                if (item.getActId().equals("0")) {
                                                    Intent intent = new Intent(context, DynamicDetailByMeActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("eventid", Integer.parseInt(item.getId()));
                                                    intent.putExtras(bundle);
                                                    ((DynamicByMeActivity) context).startActivityForResult(intent, 3);
                                                } else {
                                                    Intent intent = new Intent(context, NearActivitiesDynaMicDetailActivitiy.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("activityid", Integer.parseInt(item.getId()));
                                                    intent.putExtras(bundle);
                                                    ((DynamicByMeActivity) context).startActivityForResult(intent, 3);
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                    userdynamic_photo_layout.addView(layout);
                }
            }
            List<NearDynamicLike> likes = item.getLikers();
            // With likers, the count text becomes the like count and the avatar row plus divider
            // are shown; otherwise both are hidden and the count reads "0".
            if (likes != null && likes.size() != 0) {
                userdymic_line.setVisibility(View.VISIBLE);
                userdynamic_praise_checkbox.setText(item.getLikeCnt() + "");
                userdymic_praise_layout.setVisibility(View.VISIBLE);
                setPhraiseAvae(likes);
            } else {
                userdymic_praise_layout.setVisibility(View.GONE);
                userdymic_line.setVisibility(View.GONE);
                // 0 + "" yields the text "0".
                userdynamic_praise_checkbox.setText(0 + "");
            }

            // Row taps start the detail screen from whichever activity hosts the adapter.
            // actId picks the target screen as in the image listener.
            userdynamic_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item.getActId().equals("0")) {
                        Intent intent = new Intent(context, DynamicDetailByMeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("eventid", Integer.parseInt(item.getId()));
                        intent.putExtras(bundle);
                        // Request code 3 is used by every detail launch in this class, so the
                        // host's result handling cannot tell which tap started it.
                        context.startActivityForResult(intent, 3);
                    } else {
                        Intent intent = new Intent(context, NearActivitiesDynaMicDetailActivitiy.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("activityid", Integer.parseInt(item.getId()));
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, 3);
                    }
                }
            });

            // Comment views from a previous post on a reused card are cleared before this post's
            // comments are added.
            userdymic_coment_layout.removeAllViews();
            final List<NearDynamicComment> comments = item.getComments();
            if (comments != null && comments.size() != 0) {
                userdymic_line.setVisibility(View.VISIBLE);
                userdynamic_comments.setText(item.getCommentCnt());
                if (comments.size() > 0) {
                    userdymic_coment_layout.setVisibility(View.VISIBLE);
                    userdymic_coment_layout
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // This opens the post detail by eventid whatever the actId,
                                    // and not for a result.
                                    bundle.putInt("eventid", Integer.parseInt(item.getId()));
                                    IntentHelper.getInstance(context).gotoActivity(DynamicDetailByMeActivity.class, bundle);
                                }
                            });
                } else {
                    userdynamic_comments.setText("0");
                    userdymic_coment_layout.setVisibility(View.GONE);
                }
                // With 5 comments, views are added for i = 0, 1 and 2, and the loop then stops.
                for (int i = 0; i < comments.size(); i++) {
                    // Each comment is copied field by field into the ActivitiesDynaMicComments
                    // type that CommonUtils.buildComment takes, which then writes its text into
                    // the TextView.
                    ActivitiesDynaMicComments comment = new ActivitiesDynaMicComments();
                    comment.setUserid(comments.get(i).getUserid());
                    comment.setAvatar(comments.get(i).getAvatar());
                    comment.setContent(comments.get(i).getContent());
                    comment.setCreatedDate(comments.get(i).getCreatedDate());
                    comment.setId(comments.get(i).getId());
                    comment.setName(comments.get(i).getName());
                    comment.setObjectid(comments.get(i).getObjectId());
                    comment.setReplyToContent(comments.get(i).getReplyToContent());
                    comment.setReplyToUserid(comments.get(i).getReplyToUserid());
                    comment.setReplyToUserName(comments.get(i).getReplyToUserName());

                    TextView commentView = new TextView(context);
                    commentView
                            .setTextColor(Color.parseColor("#898989"));
                    CommonUtils.buildComment(commentView,
                            comment);
                    userdymic_coment_layout.addView(commentView);

                    // show at most three comments
                    if (i == 2) {
                        break;
                    }

                }
            } else {
                userdynamic_comments.setText("0");
            }
            // Taps on the photo area go to the detail screen chosen by actId, like row taps. This
            // also works with any host activity.
            userdynamic_photo_layout
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (item.getActId().equals("0")) {
                                Intent intent = new Intent(context, DynamicDetailByMeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("eventid", Integer.parseInt(item.getId()));
                                intent.putExtras(bundle);
                                context.startActivityForResult(intent, 3);
                            } else {
                                Intent intent = new Intent(context, NearActivitiesDynaMicDetailActivitiy.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("activityid", Integer.parseInt(item.getId()));
                                intent.putExtras(bundle);
                                context.startActivityForResult(intent, 3);
                            }
                        }
                    });
            userdynamic_comments.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps on the comment count open a detail screen only when the host is
                    // UserDetailNewActivity; in other hosts nothing happens.
                    if (context instanceof UserDetailNewActivity) {
                        if (item.getActId().equals("0")) {
                            Intent intent = new Intent(context, DynamicDetailByMeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("eventid", Integer.parseInt(item.getId()));
                            intent.putExtras(bundle);
                            ((UserDetailNewActivity) context).startActivityForResult(intent, 3);
                        } else {
                            Intent intent = new Intent(context, NearActivitiesDynaMicDetailActivitiy.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("activityid", Integer.parseInt(item.getId()));
                            intent.putExtras(bundle);
                            ((UserDetailNewActivity) context).startActivityForResult(intent, 3);
                        }
                    }
                }
            });
            // This area always opens the post detail by eventid, without checking actId.
            dynamic_items.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DynamicDetailByMeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("eventid", Integer.parseInt(item.getId()));
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, 3);
                }
            });

            // Deleting takes a confirmation, then shows a loading dialog and posts eventid and the
            // current user id to one of two endpoints chosen by actId: "0" goes to deleteuserevent
            // and any other value to deleteactevent.
            userdynamic_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialogs.getAlertDialog(context).showAlertDialog(
                            "确认删除该条动态?", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    LoadingDialog.getInstance(context).show(
                                            "删除动态中");
                                    if (item.getActId().equals("0")) {
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("eventid", item.getId());
                                        params.put("userid", QJAccountUtil.getAccount().getUserid());
                                        Net.with(context).fetch(SystemConfig.BASEURL + "/social/deleteuserevent", params, new TypeToken<QjResult<Object>>() {
                                        }, new QJNetUICallback<QjResult<Object>>(context) {
                                            @Override
                                            public void onSuccess(QjResult<Object> qjResult) {
                                                // Removing the bound item from the adapter takes the
                                                // card away; if it was the last item, getCount falls
                                                // back to 1 and the placeholder is drawn.
                                                UserDynaMicAdapter.this.remove(item);
                                            }
                                        });
                                    } else {
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("eventid", item.getId());
                                        params.put("userid", QJAccountUtil.getAccount().getUserid());
                                        Net.with(context).fetch(SystemConfig.BASEURL + "/social/deleteactevent", params, new TypeToken<QjResult<Object>>() {
                                        }, new QJNetUICallback<QjResult<Object>>(context) {
                                            @Override
                                            public void onSuccess(QjResult<Object> qjResult) {
                                                UserDynaMicAdapter.this.remove(item);
                                            }
                                        });
                                    }

                                }
                            });
                }
            });
        }
    }

    int ObjId;
}
