/*
 * Shows a list of counselor dynamic posts (NearTucao items), one recycled row per item, and wires
 * each row to like, delete and open-detail actions. getView inflates a row only when there is
 * nothing to recycle, keeps a CounselorDynamicViewHolder in the row's tag, and on every call
 * rebinds that holder through populateView with the item at the position. populateView fills the
 * date parts, text, location, a photo grid of up to nine images, up to seven liker avatars and up
 * to three comment lines. It rebuilds the dynamic children each time because holders are reused. A
 * successful like changes the item and calls notifyDataSetChanged so rows rebind from the updated
 * data, and a successful delete removes the item from the adapter.
 */
package me.melmedex.mobi.moudle.counselor.adapter;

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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.activities.bean.ActivitiesDynaMicComments;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDynamicDetailActivity;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicComment;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicLike;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.smiley.SquareRoundImageView;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class CounselorDynamicAdapter extends ArrayAdapter<NearTucao> {
    /**
     * The hosting activity, used for inflating, for resources, for network and dialog helpers, and
     * for starting detail screens.
     */
    Activity context;
    LayoutInflater inflater;

    String picture;
    StringBuilder sb;

    /**
     * getView is overridden, so the simple_list_item_1 resource given to super never renders a
     * row. Items arrive through the ArrayAdapter add methods.
     */
    public CounselorDynamicAdapter(Activity context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CounselorDynamicViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.counselordynamic_item, null);
            holder = new CounselorDynamicViewHolder(convertView, context);
            // The holder rides in the tag so that a recycled convertView reuses its looked-up
            // views instead of searching the layout again.
            convertView.setTag(holder);
        } else {
            holder = (CounselorDynamicViewHolder) convertView.getTag();
        }
        // Every call rebinds in full, so populateView must set each view it touches in both
        // branches, or values from the previously shown item stay visible.
        holder.populateView(position, getItem(position));
        return convertView;
    }

    /**
     * Holds one row's views and binds a NearTucao to them. The annotated fields are filled by the
     * injector, and the avatar slots are found by hand in the constructor.
     */
    class CounselorDynamicViewHolder extends BaseViewHolder<NearTucao> {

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

        //头像
        RoundedImageView tucao_avatar_img1;
        RoundedImageView tucao_avatar_img2;
        RoundedImageView tucao_avatar_img3;
        RoundedImageView tucao_avatar_img4;
        RoundedImageView tucao_avatar_img5;
        RoundedImageView tucao_avatar_img6;
        RoundedImageView tucao_avatar_img7;

        /**
         * Fixed order of the seven avatar slots. setPhraiseAvae fills them by index, so the i-th
         * liker lands in slot i.
         */
        RoundedImageView[] rounImgArray;
        Context Vcontext;

        public CounselorDynamicViewHolder(View view, Context context) {
            super(view);
            // Must run before anything reads the annotated fields, because those fields stay null
            // until inject assigns them.
            ButterKnife.inject(this, view);
            Vcontext = context;
            tucao_avatar_img1 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img1);
            tucao_avatar_img2 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img2);
            tucao_avatar_img3 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img3);
            tucao_avatar_img4 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img4);
            tucao_avatar_img5 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img5);
            tucao_avatar_img6 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img6);
            tucao_avatar_img7 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img7);
            rounImgArray = new RoundedImageView[]{tucao_avatar_img1, tucao_avatar_img2, tucao_avatar_img3, tucao_avatar_img4, tucao_avatar_img5, tucao_avatar_img6, tucao_avatar_img7};

        }


        /**
         * 设置点赞的头像
         *
         * @param likes
         */
        void setPhraiseAvae(List<NearDynamicLike> likes) {

            // A null list leaves every slot as it was. populateView only calls this with a
            // non-empty list.
            if (likes != null) {
                for (int i = 0; i < rounImgArray.length; i++) {
                    RoundedImageView avatar = rounImgArray[i];
                    // With three likers, slots 0 to 2 show avatars and slots 3 to 6 are set to
                    // GONE. With more than seven likers, only the first seven are shown.
                    if (i < likes.size()) {

                        // Captured as final so each avatar's click handler opens the profile of
                        // its own liker, even after the loop moves on.
                        final NearDynamicLike dynamicLike = likes.get(i);
                        avatar.setVisibility(View.VISIBLE);
                        Net.displayImage(likes.get(i).getAvatar(), avatar, R.drawable.default_avatar);
                        avatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String isCon = dynamicLike.getIsConsultant();
                                Bundle params = new Bundle();
                                // An isConsultant value of "0" opens the plain user page; any
                                // other value, including null, opens the counselor page. For the
                                // user page, both the current user id and the liker id must parse
                                // as integers, or Integer.valueOf throws.
                                if ("0".equals(isCon)) {
                                    //跳到用户的界面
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
            }
        }

        /**
         * 填充一条动态的视图
         *
         * @param position
         * @param item
         */
        @Override
        public void populateView(int position, final NearTucao item) {
            // The stored creation time is multiplied by 1000 before formatting, so it is read as
            // seconds and passed on as milliseconds. The same instant is formatted four ways:
            // year, month with a suffix, day, and hour:minute.
            userdynamic_year.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000l, "yyyy"));
            userdynamic_month.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000l, "MM") + "月");
            userdynamic_day.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000l, "dd"));
            userdynamic_time.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000l, "HH:mm"));

            // getContent must not be null here. An empty string hides the text view entirely
            // instead of showing a blank line.
            if (item.getContent().equals("")) {
                userdynamic_content.setVisibility(View.GONE);
            } else {
                userdynamic_content.setVisibility(View.VISIBLE);
                userdynamic_content.setText(item.getContent());
            }
            // The delete icon appears only when the post's user id equals the logged-in account's
            // id, so users only see it on their own posts.
            if (item.getUserid().equals(QJAccountUtil.getAccount().getUserid())) {
                userdynamic_delete.setVisibility(View.VISIBLE);
            } else {
                userdynamic_delete.setVisibility(View.GONE);
            }


            //动态的所在地
            String location = STextUtils.getStrWithNoEmpty(item.getLocation());
            // Visibility depends on the normalized location string, but the text shown is the raw
            // getLocation value.
            if (TextUtils.isEmpty(location)) {
                userdymic_address.setVisibility(View.GONE);
            } else {
                Log.e("tag", location);
                userdymic_address.setVisibility(View.VISIBLE);
                userdymic_address.setText(item.getLocation());
            }

            {
                // A null isLiked or "0" counts as not yet liked. Any other value shows the pressed
                // icon, and a tap only shows a toast.
                if (item.getIsLiked() != null && !item.getIsLiked().equals("0")) {
                    Drawable dr = context.getResources().getDrawable(R.drawable.activities_dynamic_praise_press);
                    // Bounds must be set by hand, because setCompoundDrawables draws nothing for a
                    // drawable without bounds.
                    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                    userdynamic_praise_checkbox.setCompoundDrawables(dr, null, null, null);
                    userdynamic_praise_checkbox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast(context, "您已赞过。");
                        }
                    });
                } else {
                    Drawable dr = context.getResources().getDrawable(R.drawable.activities_dynamic_praise);
                    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                    userdynamic_praise_checkbox.setCompoundDrawables(dr, null, null, null);
                    userdynamic_praise_checkbox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends a like for this post id with the current user and the type
                            // "consultant_event". The listener only defines loadSuccess, so the
                            // row changes only when the request succeeds.
                            CommonUtils.likeOne(context, QJAccountUtil.getAccount().getUserid(), item.getId() + "", "consultant_event", new CommonUtils.LoadListerner() {
                                @Override
                                public void loadSuccess() {
                                    // likeCnt must be a numeric string. For example, "4" becomes
                                    // 5, which is shown at once and written back to the item.
                                    int nums = Integer.valueOf(item.getLikeCnt());
                                    userdynamic_praise_checkbox.setText((nums + 1) + "");
                                    Log.e("likenums", nums + "");

                                    Drawable dr = context.getResources().getDrawable(R.drawable.activities_dynamic_praise_press);
                                    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                                    userdynamic_praise_checkbox.setCompoundDrawables(dr, null, null, null);
                                    // Changing the item itself means the next bind takes the liked
                                    // branch, with the pressed icon and the toast handler.
                                    item.setIsLiked("1");
                                    item.setLikeCnt((nums + 1) + "");
                                    NearDynamicLike myLike = new NearDynamicLike();
                                    myLike.setNickname(QJAccountUtil.getAccount().getNickname());
                                    myLike.setUserid(QJAccountUtil.getAccount().getUserid());
                                    // The current user is appended as a liker, creating the list
                                    // if there was none, so the avatar row includes them after the
                                    // rebind.
                                    if (item.getLikers() != null)
                                        item.getLikers().add(myLike);
                                    else {
                                        List<NearDynamicLike> list = new ArrayList<NearDynamicLike>();
                                        list.add(myLike);
                                        item.setLikers(list);
                                    }
                                    // Blocks a second tap until the rebind. There,
                                    // setOnClickListener installs the toast handler, and on
                                    // Android that call also makes the view clickable again.
                                    userdynamic_praise_checkbox.setClickable(false);
                                    // Reruns getView for the visible rows, so the liker avatars
                                    // and the divider update from the changed item.
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
            }
            //动态的图片
            final List<String> photos = item.getPhotos();
            //动态图片控制
            userdynamic_photo_layout.removeAllViews();
            if (photos != null && photos.size() != 0) {
                int n;
                // The row count is the photo count divided by 3, rounded up. For example, 7 photos
                // gives 7/3 + 1 = 3 rows and 4 photos gives 2 rows.
                if (photos.size() % 3 == 0) {
                    n = photos.size() / 3;
                } else {
                    n = photos.size() / 3 + 1;
                }
                // At most three rows, so at most nine photos are shown. For example, 11 photos
                // gives 4 rows, capped to 3, and photos 9 and 10 are not drawn.
                if (n > 3) n = 3;

                for (int i = 0; i < n; i++) {
                    final LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 5, 0, 5);
                    layout.setLayoutParams(params);
                    for (int j = 0; j < 3; j++) {
                        // Each of the three slots has zero width and weight 1, so the three share
                        // the row width equally.
                        LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                        imageparams.setMargins(5, 0, 10, 0);
                        // A slot index i*3+j past the last photo gets an invisible text view, so
                        // it still takes up its third and the photos in a short last row keep the
                        // same width as those above. With 4 photos, row 1 shows index 3, and
                        // indexes 4 and 5 are placeholders.
                        if (photos.size() - 1 < i * 3 + j) {
                            final TextView tv = new TextView(context);
                            tv.setLayoutParams(imageparams);
                            tv.setText("内向");
                            tv.setVisibility(View.INVISIBLE);
                            layout.addView(tv);
                        } else {
                            SquareRoundImageView DynaMicImage = new SquareRoundImageView(context);
                            DynaMicImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            DynaMicImage.setLayoutParams(imageparams);
                            // Photos are taken in list order, row by row. The URL is also stored
                            // as the view's tag.
                            Net.displayImage(photos.get(i * 3 + j), DynaMicImage, R.drawable.dynamic_loadingphotp);
                            layout.addView(DynaMicImage);
                            DynaMicImage.setTag(photos.get(i * 3 + j));
                            DynaMicImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(context, CounselorDynamicDetailActivity.class);
                                    Bundle params = new Bundle();
                                    // Each photo opens the post's detail screen rather than the
                                    // single image. The post id must parse as an int, or parseInt
                                    // throws.
                                    params.putInt("eventid", Integer.parseInt(item.getId()));
                                    intent.putExtras(params);
                                    context.startActivity(intent);
                                }
                            });

                        }

                    }

                    userdynamic_photo_layout.addView(layout);
                }
            }

            //设置点赞的数量的人
            List<NearDynamicLike> likes = item.getLikers();

            // The like count and avatar strip appear only when the liker list is non-empty.
            // Otherwise the count reads "0" whatever likeCnt holds.
            if (likes != null && likes.size() != 0) {
                userdymic_line.setVisibility(View.VISIBLE);
                userdynamic_praise_checkbox.setText(item.getLikeCnt() + "");
                userdymic_praise_layout.setVisibility(View.VISIBLE);
                setPhraiseAvae(likes);
            } else {
                userdymic_praise_layout.setVisibility(View.GONE);
                userdymic_line.setVisibility(View.GONE);
                userdynamic_praise_checkbox.setText("0");
            }
            // Tapping anywhere on the row opens the post's detail screen with the same eventid
            // extra.
            userdynamic_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CounselorDynamicDetailActivity.class);
                    Bundle params = new Bundle();
                    params.putInt("eventid", Integer.parseInt(item.getId()));
                    intent.putExtras(params);
                    context.startActivity(intent);
                }
            });
            //评论
            userdymic_coment_layout.removeAllViews();
            List<NearDynamicComment> activitiesDynaMicComments = item.getComments();
            if (activitiesDynaMicComments != null && activitiesDynaMicComments.size() != 0) {
                // The comments section runs after the likes section, so the divider ends up
                // visible when either likes or comments exist, and hidden only when both are
                // empty.
                userdymic_line.setVisibility(View.VISIBLE);
                // The total comes from getCommentCnt, not from the list size, so it can be larger
                // than the number of lines drawn below.
                userdynamic_comments.setText(item.getCommentCnt());
                if (activitiesDynaMicComments.size() > 0) {
                    userdymic_coment_layout.setVisibility(View.VISIBLE);
                    userdymic_coment_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle params = new Bundle();
                            params.putInt("eventid", Integer.parseInt(item.getId()));
                            IntentHelper.getInstance(context).gotoActivity(CounselorDynamicDetailActivity.class, params);
                        }
                    });
                } else {
                    userdynamic_comments.setText("0");
                    userdymic_coment_layout.setVisibility(View.GONE);
                }
                // Each comment is copied into an ActivitiesDynaMicComments, the type that
                // CommonUtils.buildComment takes, and rendered as one grey text line.
                for (int i = 0; i < activitiesDynaMicComments.size(); i++) {
                    ActivitiesDynaMicComments activitiesDynaMicComments1 = new ActivitiesDynaMicComments();
                    activitiesDynaMicComments1.setUserid(activitiesDynaMicComments.get(i).getUserid());
                    activitiesDynaMicComments1.setAvatar(activitiesDynaMicComments.get(i).getAvatar());
                    activitiesDynaMicComments1.setContent(activitiesDynaMicComments.get(i).getContent());
                    activitiesDynaMicComments1.setCreatedDate(activitiesDynaMicComments.get(i).getCreatedDate());
                    activitiesDynaMicComments1.setId(activitiesDynaMicComments.get(i).getId());
                    activitiesDynaMicComments1.setName(activitiesDynaMicComments.get(i).getName());
                    activitiesDynaMicComments1.setObjectid(activitiesDynaMicComments.get(i).getObjectId());
                    activitiesDynaMicComments1.setReplyToContent(activitiesDynaMicComments.get(i).getReplyToContent());
                    activitiesDynaMicComments1.setReplyToUserid(activitiesDynaMicComments.get(i).getReplyToUserid());
                    activitiesDynaMicComments1.setReplyToUserName(activitiesDynaMicComments.get(i).getReplyToUserName());
                    activitiesDynaMicComments1.setIsConsultant(activitiesDynaMicComments.get(i).getIsConsultant());
                    activitiesDynaMicComments1.setIsAnonReplyToUser(activitiesDynaMicComments.get(i).getReplyToIsConsultant());
                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.parseColor("#898989"));
                    CommonUtils.buildComment(textView, activitiesDynaMicComments1);
                    userdymic_coment_layout.addView(textView);
                    // Stops after the third line, so at most three comments are shown however many
                    // the list holds.
                    if (i == 2) break;
                }

            } else {
                userdynamic_comments.setText("0");
            }
            // Taps on the photo area outside the images, and taps on the comment count, both open
            // the same detail screen.
            userdynamic_photo_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, CounselorDynamicDetailActivity.class);
                    Bundle params = new Bundle();
                    params.putInt("eventid", Integer.parseInt(item.getId()));
                    intent.putExtras(params);
                    context.startActivity(intent);
                }
            });
            userdynamic_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CounselorDynamicDetailActivity.class);
                    Bundle params = new Bundle();
                    params.putInt("eventid", Integer.parseInt(item.getId()));
                    intent.putExtras(params);
                    context.startActivity(intent);
                }
            });
            userdynamic_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is sent only after the user confirms in the dialog.
                    AlertDialogs.getAlertDialog(context).showAlertDialog("确认删除该条动态?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoadingDialog.getInstance(context).show("删除动态中");
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("eventid", item.getId());
                            map.put("userid", QJAccountUtil.getAccount().getUserid());
                            // Posts the post id and the current user id to the deleteevent
                            // endpoint. The result is parsed into a QjResult whose payload is not
                            // used.
                            Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/deleteevent", map, new TypeToken<QjResult<Object>>() {
                            }, new QJNetUICallback<QjResult<Object>>(context) {
                                @Override
                                public void onSuccess(QjResult<Object> result) {
                                 // Removing the item from the adapter takes it out of the list. By
                                 // default, ArrayAdapter.remove also notifies the list so it
                                 // redraws without that row.
                                 CounselorDynamicAdapter.this.remove(item);
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
