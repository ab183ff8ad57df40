/*
 * Shows a list of posts (text, up to three photo thumbnails, author info, view and comment counts,
 * and up to three comment previews) and routes taps on their parts to detail or profile screens.
 * getView recycles rows through an inner view holder whose constructor looks up and sizes the
 * child views once, and whose populateView rebinds every field and listener for the current item.
 * Tapping the comment count either opens the post detail or calls an optional CommentBtnObserver.
 * Detail navigation goes through clickGoToDetail, which picks a target screen from the item's type
 * string, and photo taps open a multi-image viewer.
 */
package me.melmedex.mobi.moudle.neardynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.activities.ui.NearActivitiesDynaMicDetailActivitiy;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicComment;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.neardynamic.ui.DynamicDetailByMeActivity;
import me.melmedex.mobi.moudle.neardynamic.ui.SubjextDetailByMeActivity;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoMultiActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * Array adapter of NearTucao items whose rows are built by the custom getView, not by the layout
 * passed to the superclass.
 */
public class TuCaoAdapter extends ArrayAdapter<NearTucao> {

    /**
     * Kept as an Activity rather than a plain Context because clickGoToDetail needs
     * startActivityForResult.
     */
    Activity context;

    LayoutInflater inflater;

    /**
     * Optional; while null, tapping the comment count of a non-subject item only logs the
     * analytics event.
     */
    private CommentBtnObserver observer;

    public void setObserver(CommentBtnObserver observer) {
        this.observer = observer;
    }

    /**
     * android.R.layout.simple_list_item_1 only satisfies the ArrayAdapter constructor, since
     * getView inflates its own layout; the scroll callback is stored in onScrollToEdge.
     */
    public TuCaoAdapter(Activity context, IOnScrollToEdge iOnScrollToEdge) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.onScrollToEdge = iOnScrollToEdge;
    }

    /**
     * Standard view recycling: a fresh row gets a holder stored in its tag, and a reused row gets
     * its holder back from the tag, so populateView must reset every view it touches or the row
     * shows stale data from an earlier item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearDynamicViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes in the XML are not
            // resolved against the list.
            convertView = inflater
                    .inflate(R.layout.neartucao_listitem, null);
            holder = new NearDynamicViewHolder(convertView, context);
            convertView.setTag(holder);
        } else {
            holder = (NearDynamicViewHolder) convertView.getTag();
        }
        holder.populateView(position, getItem(position));
        return convertView;
    }

    /**
     * Callback for comment-count taps on non-subject items, receiving the adapter position and the
     * item.
     */
    public interface CommentBtnObserver {
        void onBtnClick(int position, NearTucao thisItem);
    }

    /**
     * Caches one row's child views and binds a NearTucao item into them; it reads the adapter's
     * context and observer fields.
     */
    class NearDynamicViewHolder extends
            BaseViewHolder<NearTucao> {

        private TextView like_amount;
        private SimpleDraweeView tucao_avatar_img1;
        private SimpleDraweeView tucao_avatar_img2;
        private SimpleDraweeView tucao_avatar_img3;
        private SimpleDraweeView tucao_avatar_img4;
        private SimpleDraweeView tucao_avatar_img5;
        /**
         * The five avatar views in order, for indexed access.
         */
        private SimpleDraweeView[] rounImgArray;

        private ImageView isconsultant;
        private TextView tucao_praise_checkbox;
        private TextView tucao_comments;

        private LinearLayout tucao_praise_layout;
        private LinearLayout tucao_reply;
        private View like_line;
        private SimpleDraweeView tucao_avatar;
        private TextView tucao_nickname;
        private TextView tucao_date;
        private TextView tucao_content;
        private ImageView tucao_image;

        private ImageView tucao_gender;
        private TextView tucao_address;
        private LinearLayout tucao_item;
        private RelativeLayout tucao_image_layout;
        private TextView more_layout;
        private TextView tucao_photosize;
        private LinearLayout photo_size_container;

        private TextView neartucao_type;
        private LinearLayout dynamic_bottom_layout;

        private View tucao_image_container;

        private ImageView tucao_image1;
        private ImageView tucao_image2;
        private ImageView tucao_image3;

        /**
         * Sizes the three thumbnails once per row: width is the window width minus the item's left
         * margin minus 18 side margins, and each thumbnail is a width/3 square. With a 1080 px
         * window, a 100 px left margin and a 5 px side margin: 1080 - 100 - 90 = 890, so each
         * thumbnail is 296 x 296 px.
         */
        public NearDynamicViewHolder(View view, Context context) {
            super(view);

            int margin_left_right = context.getResources().getDimensionPixelSize(R.dimen.tucao_listitem_left_right_magin);
            int width = Constants.APPWindow.WINDOW_W - context.getResources().getDimensionPixelSize(R.dimen.tucao_item_magin_left) - margin_left_right * 18;
            // One LayoutParams instance is shared by all three thumbnails, so changing it later
            // resizes all of them together.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 3, width / 3);
            layoutParams.setMargins(margin_left_right, 0, margin_left_right, 0);

            like_amount = (TextView) view.findViewById(R.id.like_amount);
            tucao_avatar_img1 = (SimpleDraweeView) view.findViewById(R.id.tucao_avatar_img1);
            tucao_avatar_img2 = (SimpleDraweeView) view.findViewById(R.id.tucao_avatar_img2);
            tucao_avatar_img3 = (SimpleDraweeView) view.findViewById(R.id.tucao_avatar_img3);
            tucao_avatar_img4 = (SimpleDraweeView) view.findViewById(R.id.tucao_avatar_img4);
            tucao_avatar_img5 = (SimpleDraweeView) view.findViewById(R.id.tucao_avatar_img5);
            rounImgArray = new SimpleDraweeView[]{tucao_avatar_img1, tucao_avatar_img2, tucao_avatar_img3, tucao_avatar_img4, tucao_avatar_img5};

            isconsultant = (ImageView) view.findViewById(R.id.isconsultant);
            tucao_praise_checkbox = (TextView) view
                    .findViewById(R.id.tucao_praise_checkbox);
            tucao_comments = (TextView) view.findViewById(R.id.tucao_comments);

            tucao_avatar = (SimpleDraweeView) view.findViewById(R.id.tucao_avatar);
            tucao_nickname = (TextView) view.findViewById(R.id.tucao_nickname);
            tucao_gender = (ImageView) view
                    .findViewById(R.id.tucao_gender);
            like_line = view.findViewById(R.id.like_line);
            isconsultant = (ImageView) view
                    .findViewById(R.id.isconsultant);
            tucao_date = (TextView) view.findViewById(R.id.tucao_date);
            tucao_content = (TextView) view.findViewById(R.id.tucao_content);
            tucao_image = (ImageView) view.findViewById(R.id.tucao_image);

            tucao_image1 = (ImageView) view.findViewById(R.id.tucao_image1);
            tucao_image2 = (ImageView) view.findViewById(R.id.tucao_image2);
            tucao_image3 = (ImageView) view.findViewById(R.id.tucao_image3);
            // Overrides whatever size the row layout gave these three image views.
            tucao_image1.setLayoutParams(layoutParams);
            tucao_image2.setLayoutParams(layoutParams);
            tucao_image3.setLayoutParams(layoutParams);

            tucao_address = (TextView) view.findViewById(R.id.tucao_address);
            tucao_photosize = (TextView) view.findViewById(R.id.tucao_photosize);

            tucao_praise_layout = (LinearLayout) view.findViewById(R.id.tucao_praise_layout);
            tucao_reply = (LinearLayout) view
                    .findViewById(R.id.tucao_reply);

            more_layout = (TextView) view
                    .findViewById(R.id.more_layout);
            photo_size_container = (LinearLayout) view
                    .findViewById(R.id.photo_size_container);
            tucao_image_layout = (RelativeLayout) view
                    .findViewById(R.id.tucao_image_layout);
            tucao_item = (LinearLayout) view.findViewById(R.id.tucao_item);

            neartucao_type = (TextView) view.findViewById(R.id.neartucao_type);
            dynamic_bottom_layout = (LinearLayout) view.findViewById(R.id.dynamic_bottom_layout);

            tucao_image_container = view.findViewById(R.id.tucao_image_container);

            // Custom font applied once here, since these views persist across recycling.
            FontHelper.getInstance().applyFont(tucao_content);
            FontHelper.getInstance().applyFont(tucao_address);
            FontHelper.getInstance().applyFont(tucao_photosize);
            FontHelper.getInstance().applyFont(neartucao_type);
        }

        /**
         * Chooses the detail screen by type: "act_event" opens the activity detail with
         * "activityid", "subject_event" starts the subject detail for a result using
         * SubjextDetailByMeActivity.RESULTCODE as the request code so the hosting Activity's
         * onActivityResult sees it, and any other type opens the dynamic detail with "eventid" and
         * the near-tucao origin flag. The type must be non-null and the id must parse as an int,
         * or these calls throw.
         */
        private void clickGoToDetail(NearTucao item) {
            if (item.getType().equals("act_event")) {
                Bundle params = new Bundle();
                params.putInt("activityid",
                        Integer.parseInt(item.getId()));
                IntentHelper.getInstance(context).gotoActivity(
                        NearActivitiesDynaMicDetailActivitiy.class,
                        params);
            } else if (item.getType().equals("subject_event")) {
                Bundle params = new Bundle();
                params.putInt("SubjectId",
                        Integer.parseInt(item.getId()));
                Intent intentSub = new Intent(context, SubjextDetailByMeActivity.class);
                intentSub.putExtras(params);
                context.startActivityForResult(intentSub, SubjextDetailByMeActivity.RESULTCODE);
            } else {
                Bundle params = new Bundle();
                params.putInt("eventid",
                        Integer.parseInt(item.getId()));
                IntentHelper.getInstance(context).gotoActivity(
                        DynamicDetailByMeActivity.class, params, SystemConfig.COME_FROM_NEAR_TUCAO);
            }
        }

        @Override
        public void populateView(int position, final NearTucao item) {

            // The constant-first equals treats a null flag as "not a consultant".
            if ("1".equals(item.getIsConsultant())) {
                isconsultant.setVisibility(View.VISIBLE);
            } else {
                isconsultant.setVisibility(View.GONE);
            }
            //1. 头像
            tucao_avatar.setImageURI(Uri.parse(item.getAvatar() + CommonUtils.getViewWithByDimen(context, R.dimen.tucao_avatar_size)));

            //2. 昵称
            tucao_nickname.setText(item.getNickname());

            //3. 时间
            tucao_date.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000L, "MM-dd HH:mm"));

            //4. 内容
            CommonUtils.setColorByChar(context, tucao_content, item.getSubjects(), item.getContent());

            //5. 性别
            String gender = STextUtils.getNumWithNoEmpty(item.getGender());
            // The gender icon shows only when isAnon is exactly "0": gender "0" picks the women
            // icon, "1" the man icon, and anything else the secret icon. Any other isAnon value
            // hides it with INVISIBLE, which keeps its space in the layout. isAnon must be
            // non-null.
            if (item.getIsAnon().equals("0")) {
                tucao_gender.setVisibility(View.VISIBLE);
                if (gender.equals("0")) {
                    tucao_gender.setImageResource(R.drawable.tucao_women);
                } else if (gender.equals("1")) {
                    tucao_gender.setImageResource(R.drawable.tucao_man);
                } else {
                    tucao_gender.setImageResource(R.drawable.tucao_secret);
                }
            } else {
                tucao_gender.setVisibility(View.INVISIBLE);
            }

            //6. 评论数
            if (item.getCommentCnt().equals("0")) {
                tucao_comments.setText("0");
            } else {
                tucao_comments.setText(item.getCommentCnt());
            }

            // 标签
            neartucao_type.setText(item.getLabel());

            // Logs "user_event_comment" first; subject posts then go straight to their detail
            // screen, and other posts are handed to the observer if one is set.
            tucao_comments.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context, "user_event_comment");
                    if ("subject_event".equals(item.getType())) {
                        clickGoToDetail(item);
                    } else if (observer != null) {
                        observer.onBtnClick(position, item);
                    }
                }
            });

            // A tap anywhere on the item body opens the type-specific detail screen.
            tucao_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickGoToDetail(item);
                }
            });

            //图片的处理
            if (item.getPhotos() != null) {
                List<String> photos = item.getPhotos();
                if (photos.size() > 0) {
                    tucao_image_layout.setVisibility(View.VISIBLE);
                    popPic(photos, item);
                } else {
                    photo_size_container.setVisibility(View.GONE);
                    tucao_image_layout.setVisibility(View.GONE);
                    tucao_image.setVisibility(View.GONE);
                }
            } else {
                tucao_image_layout.setVisibility(View.GONE);
                tucao_image.setVisibility(View.GONE);
            }

            //图片的数量
            tucao_photosize.setText(item.getPhotoCnt() + "张");

            //地址的处理
            if (item.getLocation().equals("")) {
                tucao_address.setVisibility(View.GONE);
            } else {
                tucao_address.setVisibility(View.VISIBLE);
                tucao_address.setText(item.getLocation());
            }

            // 浏览数
            Drawable dr = context.getResources().getDrawable(R.drawable.browse_icon);
            // setCompoundDrawables draws nothing without explicit bounds, so the bounds are set to
            // the drawable's minimum size first.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            tucao_praise_checkbox.setCompoundDrawables(dr, null, null, null);
            tucao_praise_checkbox.setVisibility(View.VISIBLE);
            // A null view count is shown as "0".
            tucao_praise_checkbox.setText((item.getViewCnt() != null) ? item.getViewCnt() : "0");

            // Unless the author is flagged as hider "1": tapping your own nickname opens your
            // consultant or user page according to your account's consultant flag; tapping someone
            // else's opens a counselor page (string id) for consultants, or else a user page whose
            // id must parse as an int.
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

            // Same routing as the nickname tap, but gated on the anonymity flag instead of the
            // hider flag, so an anonymous post's avatar does not lead to a profile.
            tucao_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

            // Clears comment rows added by an earlier bind of this recycled row; without it,
            // previews would pile up.
            tucao_reply.removeAllViews();

            List<NearDynamicComment> activitiesDynaMicComments = item.getComments();


            // A null or empty comment list hides the whole bottom section.
            if (activitiesDynaMicComments == null || activitiesDynaMicComments.size() == 0) {
                //隐藏评论区域
                dynamic_bottom_layout.setVisibility(View.GONE);
            } else {
                dynamic_bottom_layout.setVisibility(View.VISIBLE);
                if (activitiesDynaMicComments.size() > 0) {
                    tucao_reply.setVisibility(View.VISIBLE);

                    // Tapping the preview area opens the same type-specific detail screen as the
                    // item body.
                    tucao_reply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 根据不同的主题跳转到不同的详情
                            clickGoToDetail(item);
                        }
                    });
                } else {
                    tucao_reply.setVisibility(View.GONE);
                }
                // 最多显示3条评论
                int commsize = activitiesDynaMicComments.size();
                if (commsize >= 3) {
                    commsize = 3;
                }

                for (int i = 0; i < commsize; i++) {
                    // Copies the listed fields into a fresh comment object, and buildCommentByNear
                    // formats that object, not the list entry.
                    NearDynamicComment activitiesDynaMicComments1 = new NearDynamicComment();
                    activitiesDynaMicComments1.setUserid(activitiesDynaMicComments.get(i).getUserid());
                    activitiesDynaMicComments1.setAvatar(activitiesDynaMicComments.get(i).getAvatar());
                    activitiesDynaMicComments1.setContent(activitiesDynaMicComments.get(i).getContent());
                    activitiesDynaMicComments1.setCreatedDate(activitiesDynaMicComments.get(i).getCreatedDate());
                    activitiesDynaMicComments1.setId(activitiesDynaMicComments.get(i).getId());
                    activitiesDynaMicComments1.setName(activitiesDynaMicComments.get(i).getName());
                    activitiesDynaMicComments1.setObjectId(activitiesDynaMicComments.get(i).getObjectId());
                    activitiesDynaMicComments1.setReplyToContent(activitiesDynaMicComments.get(i).getReplyToContent());
                    activitiesDynaMicComments1.setReplyToUserid(activitiesDynaMicComments.get(i).getReplyToUserid());
                    activitiesDynaMicComments1.setReplyToIsConsultant(activitiesDynaMicComments.get(i).getReplyToIsConsultant());
                    activitiesDynaMicComments1.setReplyToUserName(activitiesDynaMicComments.get(i).getReplyToUserName());
                    activitiesDynaMicComments1.setIsConsultant(activitiesDynaMicComments.get(i).getIsConsultant());
                    activitiesDynaMicComments1.setIsAnon(activitiesDynaMicComments.get(i).getIsAnon());
                    activitiesDynaMicComments1.setIsAnonReplyToUser(activitiesDynaMicComments.get(i).getIsAnonReplyToUser());

                    // The 5 vertical margins are raw pixels, not dp.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 5, 0, 5);
                    // Each preview is a new TextView built in code, so it needs its own color,
                    // size and font.
                    TextView textView = new TextView(context);
                    textView.setTextColor(context.getResources().getColor(R.color.othercolor));
                    // This later hex color is the one the text ends up with.
                    textView.setTextColor(Color.parseColor("#858585"));
                    // TextView.setTextSize(float) reads the value as scaled pixels, so 13 follows
                    // the user's font scale.
                    textView.setTextSize(13);

                    FontHelper.getInstance().applyFont(textView);

                    CommonUtils.buildCommentByNear(textView, activitiesDynaMicComments1);
                    tucao_reply.addView(textView, params);

                    // 最后一条评论
                    if (i == 2) {
                        more_layout.setVisibility(View.GONE);
                        more_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle params = new Bundle();
                                params.putInt("eventid", Integer.parseInt(item.getId()));
                                IntentHelper.getInstance(context).gotoActivity(
                                        DynamicDetailByMeActivity.class, params);
                            }
                        });
                        break;
                    }
                }
            }

            // 取消线
            like_line.setVisibility(View.GONE);

            // This runs after the comment block. A null or empty list keeps the bottom layout
            // hidden.
            if (activitiesDynaMicComments != null && activitiesDynaMicComments.size() > 0) {
                dynamic_bottom_layout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Expects a non-empty list, which populateView checks: one photo fills the first
         * thumbnail, two fill the first two, and three or more fill all three from the first three
         * entries. Each thumbnail URL gets the Width400 suffix, and the extra-count badge shows
         * only for more than three photos.
         */
        private void popPic(final List<String> list, NearTucao item) {
            // The viewer gets all photos, not just the shown thumbnails, as one comma-joined
            // string in which each URL carries the watermark suffix and is followed by a comma.
            // Two photos "a" and "b" give "a" + WATER_MARK + "," + "b" + WATER_MARK + ",". The
            // viewer always opens at index 0.
            tucao_image_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuilder listStr = new StringBuilder();
                    for (String photos : list) {
                        listStr.append(photos + SystemConfig.WATER_MARK);
                        listStr.append(",");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(PhotoMultiActivity.IMAGE_URLS,
                            listStr.toString());
                    bundle.putInt(PhotoMultiActivity.IMAGE_NOWID, 0);
                    IntentHelper
                            .getInstance(context)
                            .gotoActivity(PhotoMultiActivity.class,
                                    bundle);
                }
            });

            if (list.size() == 1) {
                photo_size_container.setVisibility(View.GONE);
                tucao_image.setVisibility(View.GONE);

                String url = list.get(0) + SystemConfig.Width400;

                displayImage(url,
                        tucao_image1, R.drawable.loading_pic_small);
                // Logs the single-photo URL at error level under the tag "URL".
                Log.e("URL", url);
                tucao_image1.setVisibility(View.VISIBLE);
                tucao_image2.setVisibility(View.GONE);
                tucao_image3.setVisibility(View.GONE);
            } else if (list.size() == 2) {
                photo_size_container.setVisibility(View.GONE);
                tucao_image.setVisibility(View.GONE);

                tucao_image1.setVisibility(View.VISIBLE);
                tucao_image2.setVisibility(View.VISIBLE);

                displayImage(list.get(0) + SystemConfig.Width400,
                        tucao_image1, R.drawable.loading_pic_small);
                displayImage(list.get(1) + SystemConfig.Width400,
                        tucao_image2, R.drawable.loading_pic_small);

                tucao_image3.setVisibility(View.GONE);
            } else {
                // Reached for three or more photos, so indices 0 to 2 exist.
                tucao_image.setVisibility(View.GONE);
                tucao_image1.setVisibility(View.VISIBLE);
                tucao_image2.setVisibility(View.VISIBLE);
                tucao_image3.setVisibility(View.VISIBLE);
                displayImage(list.get(0) + SystemConfig.Width400,
                        tucao_image1, R.drawable.loading_pic_small);
                displayImage(list.get(1) + SystemConfig.Width400,
                        tucao_image2, R.drawable.loading_pic_small);
                displayImage(list.get(2) + SystemConfig.Width400,
                        tucao_image3, R.drawable.loading_pic_small);
            }

            // The badge is set after the size branches so its state matches the full list length,
            // e.g. 4 photos show three thumbnails plus the badge.
            if (list.size() > 3) {
                photo_size_container.setVisibility(View.VISIBLE);
            } else {
                photo_size_container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callback type handed in through the constructor, carrying a first and a last position.
     */
    public interface IOnScrollToEdge {
        void onScrollState(int beginPos, int lastPos);
    }

    private IOnScrollToEdge onScrollToEdge;
    /**
     * Position-state constants; STATE starts at MIDDLE (0).
     */
    private final int TOP = 1;
    private final int MIDDLE = 0;
    private final int BUTTOM = 2;
    private int STATE = MIDDLE;

    /**
     * Replaces mMaxSize, which starts at 2.
     */
    public void setFirstMax(int mMaxSize) {
        this.mMaxSize = mMaxSize;
    }

    private int mMaxSize = 2;

}
