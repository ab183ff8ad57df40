/*
 * Shows the current user's own posts as list rows, one NearTucao per row, using reusable
 * DynaMicByMeViewHolder instances. getView inflates a row or reuses a recycled one, and then
 * populateView rebinds every widget. That covers the date parts, the text, the category label, the
 * location, the like button, a grid of at most nine photos, the liker avatars, up to three
 * comments and a delete button. Clicks on the photos, comments or the row open a detail screen,
 * picked by whether the post's actId is "0". The like and delete actions call the network and then
 * change the adapter's data: the like updates the item in place and the delete removes it.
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
import me.melmedex.mobi.moudle.activities.ui.NearActivitiesDynaMicDetailActivitiy;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.dynamic.DynamicPraiseActivity;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicComment;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicLike;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.neardynamic.ui.DynamicDetailByMeActivity;
import me.melmedex.mobi.moudle.usercenter.ui.DynamicByMeActivity;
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

/**
 * 我的发布评论动态Adapter
 */
public class DynaMicByMeAdapter extends ArrayAdapter<NearTucao> {

  /**
   * The host activity. The holder's inner code uses this outer field, not Vcontext, to inflate
   * views, load resources and show dialogs. The click handlers cast it to DynamicByMeActivity to
   * call startActivityForResult.
   */
  Activity context;
  LayoutInflater inflater;
  StringBuilder sb;
  String picture;

  public DynaMicByMeAdapter(Activity context) {
    // The layout id passed to ArrayAdapter is never used for rows, because getView inflates its
    // own layout.
    super(context, android.R.layout.simple_list_item_1);
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    DynaMicByMeViewHolder holder;
    // A new row gets a holder stored as its tag, and a recycled row hands back the holder it
    // already has. This means each row looks up its views only once.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.userdynamic_item, null);
      holder = new DynaMicByMeViewHolder(convertView, context);
      convertView.setTag(holder);
    } else {
      holder = (DynaMicByMeViewHolder) convertView.getTag();
    }
    // A recycled row still shows the previous item's state, so populateView must set every
    // visibility, text and listener again for this position.
    holder.populateView(position, getItem(position));
    return convertView;
  }

  /**
   * Holds one row's widgets and binds a NearTucao to them. Click listeners capture the bound item,
   * so after the row is rebound they act on the new item.
   */
  class DynaMicByMeViewHolder extends BaseViewHolder<NearTucao> {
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

    RoundedImageView tucao_avatar_img1;
    RoundedImageView tucao_avatar_img2;
    RoundedImageView tucao_avatar_img3;
    RoundedImageView tucao_avatar_img4;
    RoundedImageView tucao_avatar_img5;
    RoundedImageView tucao_avatar_img6;
    TextView like_amount;
    /**
     * The six avatar slots in display order. setPhraiseAvae fills them from the front of the liker
     * list.
     */
    RoundedImageView rounImgArray[];

    Context Vcontext;

    public DynaMicByMeViewHolder(View view, Context context) {
      super(view);
      ButterKnife.inject(this, view);

      tucao_avatar_img1 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img1);
      tucao_avatar_img2 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img2);
      tucao_avatar_img3 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img3);
      tucao_avatar_img4 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img4);
      tucao_avatar_img5 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img5);
      tucao_avatar_img6 = (RoundedImageView) view.findViewById(R.id.tucao_avatar_img6);
      like_amount = (TextView) view.findViewById(R.id.like_amount);
      rounImgArray =
          new RoundedImageView[] {tucao_avatar_img1, tucao_avatar_img2, tucao_avatar_img3,
              tucao_avatar_img4, tucao_avatar_img5, tucao_avatar_img6};
      Vcontext = context;
    }

    /**
     * Slot i shows liker i's avatar, or is hidden when there is no such liker. For example, two
     * likers leave slots 0 and 1 visible and slots 2 to 5 GONE. like_amount's visibility is
     * written on every pass, and slot 5 is handled last, so it stays visible only when there are
     * at least six likers. If likes is null, nothing is changed.
     */
    void setPhraiseAvae(final List<NearDynamicLike> likes) {

      if (likes != null) {

        for (int i = 0; i < rounImgArray.length; i++) {
          final RoundedImageView avatar = rounImgArray[i];
          if (i < likes.size()) {
            final NearDynamicLike dynamicLike = likes.get(i);
            avatar.setVisibility(View.VISIBLE);
            Net.displayImage(likes.get(i).getAvatar(), avatar, R.drawable.default_avatar);
            avatar.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                String isCon = dynamicLike.getIsConsultant();
                Bundle params = new Bundle();
                // A liker with isConsultant "0" opens the user detail screen with both ids parsed
                // to int. A non-numeric id throws NumberFormatException. Any other value opens the
                // counselor detail screen with the id kept as a string.
                if ("0".equals(isCon)) { // 0是用户

                  params.putInt("CU_USER_ID", Integer.valueOf(String.valueOf(QJAccountUtil
                      .getUserId(context))));
                  params.putInt("USER_ID", Integer.valueOf(dynamicLike.getUserid()));
                  IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class,
                      params, true);
                } else {
                  params.putString("counselorid", dynamicLike.getUserid());
                  IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class,
                      params);
                }
              }
            });
            like_amount.setVisibility(View.VISIBLE);
            like_amount.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                // The list of likers is opened by the post id taken from the first liker's tid.
                // This relies on every liker in the list belonging to the same post.
                bundle.putString("event_id", String.valueOf(likes.get(0).getTid()));
                bundle.putString("event_type", "user_event");
                IntentHelper.getInstance(context).gotoActivity(DynamicPraiseActivity.class, bundle);
              }
            });
          } else {
            avatar.setVisibility(View.GONE);
            like_amount.setVisibility(View.GONE);
          }
        }
      }
    }


    @Override
    public void populateView(final int position, final NearTucao item) {

      // createdDateTime is in seconds. Multiplying by 1000L gives milliseconds and keeps the
      // product in long arithmetic.
      userdynamic_year.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000L,
          "yyyy"));
      userdynamic_month.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000L,
          "MM") + "月");
      userdynamic_day.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000L,
          "dd"));
      userdynamic_time.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDateTime() * 1000L,
          "HH:mm"));

      // Content must not be null here. An empty string hides the text view rather than showing a
      // blank line.
      if (item.getContent().equals("")) {
        userdynamic_content.setVisibility(View.GONE);
      } else {
        userdynamic_content.setVisibility(View.VISIBLE);
        userdynamic_content.setText(item.getContent());
      }
      // The delete button appears only when the post's userid equals the logged-in account's
      // userid.
      if (item.getUserid().equals(QJAccountUtil.getAccount().getUserid())) {
        userdynamic_delete.setVisibility(View.VISIBLE);
      } else {
        userdynamic_delete.setVisibility(View.GONE);
      }

      if (item.getIsAnon().equals("1")) {
        isanonymous.setVisibility(View.VISIBLE);
      } else {
        isanonymous.setVisibility(View.GONE);
      }

      // labelId must parse as an int. Ids 1 to 7 set the category text, and any other id leaves
      // whatever text the recycled view already had.
      switch (Integer.parseInt(item.getLabelId())) {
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
        default:
          break;
      }


      // The emptiness check uses the normalized location, but the view shows item.getLocation()
      // unchanged.
      String location = STextUtils.getStrWithNoEmpty(item.getLocation());
      if (TextUtils.isEmpty(location)) {
        userdymic_address.setVisibility(View.GONE);
      } else {
        Log.e("tag", location);
        userdymic_address.setVisibility(View.VISIBLE);
        userdymic_address.setText(item.getLocation());
      }
      {
        // Any value other than "0" counts as liked. A null isLiked counts as not liked.
        if (item.getIsLiked() != null && !item.getIsLiked().equals("0")) {
          Drawable dr =
              context.getResources().getDrawable(R.drawable.activities_dynamic_praise_press);
          // setCompoundDrawables draws a drawable at its current bounds, so the bounds must be set
          // first or the icon would not show at the right size.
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
              // On success, the count text, the icon and the item itself are all updated. For
              // example, likeCnt "4" becomes "5" and isLiked becomes "1". The current user is then
              // added to likers, with a new list created if there was none. notifyDataSetChanged
              // then rebinds the row, which takes the liked branch and shows the praise row.
              CommonUtils.likeOne(context, QJAccountUtil.getAccount().getUserid(), item.getId()
                  + "", "user_event", new CommonUtils.LoadListerner() {

                @Override
                public void loadSuccess() {
                  int nums = Integer.valueOf(item.getLikeCnt());
                  userdynamic_praise_checkbox.setText(nums + 1 + "");
                  Log.e("likenums", nums + "");
                  Drawable dr =
                      context.getResources().getDrawable(R.drawable.activities_dynamic_praise_press);
                  dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                  userdynamic_praise_checkbox.setCompoundDrawables(dr, null, null, null);

                  item.setIsLiked("1");
                  item.setLikeCnt(nums + 1 + "");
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
                  // Rebinding calls setOnClickListener again, and that makes the view clickable
                  // once more, this time with the "already liked" toast as its listener.
                  userdynamic_praise_checkbox.setClickable(false);
                  notifyDataSetChanged();

                }
              });
            }
          });

        }
      }


      List<String> photos = item.getPhotos();
      // Photo rows from the view's previous item must be cleared before new ones are added.
      userdynamic_photo_layout.removeAllViews();

      if (photos != null && photos.size() != 0) {

        int n;
        // The number of rows is ceil(size / 3), capped at 3, so at most nine photos are shown. For
        // example, 5 photos give 5 / 3 + 1 = 2 rows, and 11 photos give 4 rows, capped to 3.
        if (photos.size() % 3 == 0) {
          n = photos.size() / 3;
        } else {
          n = photos.size() / 3 + 1;
        }

        if (n > 3) {
          n = 3;
        }



        for (int i = 0; i < n; i++) {
          LinearLayout layout = new LinearLayout(context);
          layout.setOrientation(LinearLayout.HORIZONTAL);
          LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT);
          params.setMargins(0, 5, 0, 5);
          layout.setLayoutParams(params);


          for (int j = 0; j < 3; j++) {
            // A width of 0 with weight 1 splits each row into three equal columns.
            LinearLayout.LayoutParams imageparams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            imageparams.setMargins(5, 0, 10, 0);

            // A cell past the last photo gets a filler that is INVISIBLE rather than GONE. It
            // still takes its share of the width, so a partly filled last row keeps the same
            // column size. For example, with 5 photos, row 1 holds photos 3 and 4 plus one filler.
            if ((photos.size() - 1) < (i * 3 + j)) {
              TextView tv = new TextView(context);
              tv.setLayoutParams(imageparams);
              tv.setText("内向");
              tv.setVisibility(View.INVISIBLE);
              layout.addView(tv);
            } else {
              SquareRoundImageView photoView = new SquareRoundImageView(context);
              photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
              photoView.setLayoutParams(imageparams);
              Net.displayImage(photos.get(i * 3 + j), photoView, R.drawable.dynamic_loadingphotp);
              layout.addView(photoView);

              photoView.setTag(photos.get(i * 3 + j));
              photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                  // A photo click does nothing unless the host is a DynamicByMeActivity.
                  // Otherwise, actId "0" opens the post detail with an "eventid" extra, any other
                  // actId opens the activity detail with an "activityid" extra, and both use
                  // request code 3.
                  if (context instanceof DynamicByMeActivity) {
                    if (item.getActId().equals("0")) {
                      Intent intent = new Intent(context, DynamicDetailByMeActivity.class);
                      Bundle params = new Bundle();
                      params.putInt("eventid", Integer.parseInt(item.getId()));
                      intent.putExtras(params);
                      ((DynamicByMeActivity) context).startActivityForResult(intent, 3);
                    } else {
                      Intent intent = new Intent(context, NearActivitiesDynaMicDetailActivitiy.class);
                      Bundle params = new Bundle();
                      params.putInt("activityid", Integer.parseInt(item.getId()));
                      intent.putExtras(params);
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

      List<NearDynamicLike> likes = item.getLikers();// 点赞的人
      // With no likers, the praise row and the divider are hidden and the count shows "0".
      // Otherwise the count comes from likeCnt, not from the size of the list.
      if (likes == null || likes.size() == 0) {
        userdymic_praise_layout.setVisibility(View.GONE);
        userdymic_line.setVisibility(View.GONE);
        userdynamic_praise_checkbox.setText("0");
      } else {
        userdymic_line.setVisibility(View.VISIBLE);
        userdynamic_praise_checkbox.setText(item.getLikeCnt() + "");
        userdymic_praise_layout.setVisibility(View.VISIBLE);
        setPhraiseAvae(likes);
      }

      // Tapping the row routes like a photo tap, but it casts the context with no instanceof
      // check. This handler therefore needs the host to be a DynamicByMeActivity.
      userdynamic_item.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          if (item.getActId().equals("0")) {
            Intent intent = new Intent(context, DynamicDetailByMeActivity.class);
            Bundle params = new Bundle();
            params.putInt("eventid", Integer.parseInt(item.getId()));
            intent.putExtras(params);
            ((DynamicByMeActivity) context).startActivityForResult(intent, 3);
          } else {
            Intent intent = new Intent(context, NearActivitiesDynaMicDetailActivitiy.class);
            Bundle params = new Bundle();
            params.putInt("activityid", Integer.parseInt(item.getId()));
            intent.putExtras(params);
            ((DynamicByMeActivity) context).startActivityForResult(intent, 3);
          }
        }
      });

      // Comment views from the view's previous item must be removed before new ones are added.
      userdymic_coment_layout.removeAllViews();
      List<NearDynamicComment> comments = item.getComments();
      if (comments == null || comments.size() == 0) {
        userdynamic_comments.setText("0");
      } else {
        userdymic_line.setVisibility(View.VISIBLE);
        userdynamic_comments.setText(item.getCommentCnt());
        if (comments.size() > 0) {
          userdymic_coment_layout.setVisibility(View.VISIBLE);
          // Tapping the comment block always opens the post detail through IntentHelper, whatever
          // the actId, and no request code is used.
          userdymic_coment_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              Bundle params = new Bundle();
              params.putInt("eventid", Integer.parseInt(item.getId()));
              IntentHelper.getInstance(context).gotoActivity(DynamicDetailByMeActivity.class,
                  params);
            }
          });
        } else {
          userdynamic_comments.setText("0");
          userdymic_coment_layout.setVisibility(View.GONE);
        }
        // Each NearDynamicComment is copied field by field into an ActivitiesDynaMicComments for
        // CommonUtils.buildComment. The loop stops after index 2, so at most three comments are
        // shown. For example, with five comments, indices 0, 1 and 2 are added.
        for (int i = 0; i < comments.size(); i++) {
          ActivitiesDynaMicComments comment = new ActivitiesDynaMicComments();
          comment.setUserid(comments.get(i).getUserid());
          comment.setAvatar(comments.get(i).getAvatar());
          comment.setContent(comments.get(i).getContent());
          comment.setCreatedDate(comments.get(i)
              .getCreatedDate());
          comment.setId(comments.get(i).getId());
          comment.setName(comments.get(i).getName());
          comment.setObjectid(comments.get(i).getObjectId());
          comment.setReplyToContent(comments.get(i)
              .getReplyToContent());
          comment.setReplyToUserid(comments.get(i)
              .getReplyToUserid());
          comment.setReplyToUserName(comments.get(i)
              .getReplyToUserName());
          comment.setIsAnonReplyToUser(comments.get(i)
              .getIsAnonReplyToUser());
          comment.setIsConsultant(comments.get(i)
              .getIsConsultant());
          comment.setIsAnon(comments.get(i).getIsAnon());
          TextView commentView = new TextView(context);
          commentView.setTextSize(13);
          commentView.setTextColor(Color.parseColor("#898989"));
          CommonUtils.buildComment(commentView, comment);
          userdymic_coment_layout.addView(commentView);
          if (i == 2) {
            break;
          }
        }
      }
      // The photo area as a whole routes the same way as a row tap.
      userdynamic_photo_layout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          if (item.getActId().equals("0")) {
            Intent intent = new Intent(context, DynamicDetailByMeActivity.class);
            Bundle params = new Bundle();
            params.putInt("eventid", Integer.parseInt(item.getId()));
            intent.putExtras(params);
            ((DynamicByMeActivity) context).startActivityForResult(intent, 3);
          } else {
            Intent intent = new Intent(context, NearActivitiesDynaMicDetailActivitiy.class);
            Bundle params = new Bundle();
            params.putInt("activityid", Integer.parseInt(item.getId()));
            intent.putExtras(params);
            ((DynamicByMeActivity) context).startActivityForResult(intent, 3);
          }
        }
      });


      // Tapping the comment count uses the same routing as a photo tap, including the check that
      // the host is a DynamicByMeActivity.
      userdynamic_comments.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          if (context instanceof DynamicByMeActivity) {
            if (item.getActId().equals("0")) {
              Intent intent = new Intent(context, DynamicDetailByMeActivity.class);
              Bundle params = new Bundle();
              params.putInt("eventid", Integer.parseInt(item.getId()));
              intent.putExtras(params);
              ((DynamicByMeActivity) context).startActivityForResult(intent, 3);
            } else {
              Intent intent = new Intent(context, NearActivitiesDynaMicDetailActivitiy.class);
              Bundle params = new Bundle();
              params.putInt("activityid", Integer.parseInt(item.getId()));
              intent.putExtras(params);
              ((DynamicByMeActivity) context).startActivityForResult(intent, 3);
            }
          }
        }
      });

      // Deleting asks for confirmation, shows a loading dialog and then posts eventid and userid.
      // The request goes to deleteuserevent when actId is "0" and to deleteactevent otherwise.
      userdynamic_delete.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          AlertDialogs.getAlertDialog(context).showAlertDialog("确认删除该条动态？",
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  LoadingDialog.getInstance(context).show("删除动态中");
                  if (item.getActId().equals("0")) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("eventid", item.getId());
                    map.put("userid", QJAccountUtil.getAccount().getUserid());
                    Net.with(context).fetch(SystemConfig.BASEURL + "/social/deleteuserevent", map,
                        new TypeToken<QjResult<Object>>() {}, new QJNetUICallback<QjResult<Object>>(
                            context) {
                          @Override
                          public void onSuccess(QjResult<Object> result) {
                            // ArrayAdapter.remove takes the item out of the list and, by default,
                            // notifies the list view so it redraws without that row.
                            DynaMicByMeAdapter.this.remove(item);
                          }
                        });
                  } else {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("eventid", item.getId());
                    map.put("userid", QJAccountUtil.getAccount().getUserid());
                    Net.with(context).fetch(SystemConfig.BASEURL + "/social/deleteactevent", map,
                        new TypeToken<QjResult<Object>>() {}, new QJNetUICallback<QjResult<Object>>(
                            context) {
                          @Override
                          public void onSuccess(QjResult<Object> result) {
                            DynaMicByMeAdapter.this.remove(item);
                          }
                        });
                  }
                }
              });
        }
      });
    }

  }


}
