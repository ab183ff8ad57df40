/*
 * Shows a list of activity comments in a ListView, one row per comment, and reuses row views
 * through a view holder kept in each row's tag. getView inflates or recycles a row and hands the
 * comment to the holder. The holder's populateView fills in the nickname, content, time and
 * avatar, and sets up two click actions. Tapping the avatar opens a counselor or user detail
 * screen unless the comment is anonymous. The delete icon shows only on the signed-in user's own
 * comments; tapping it posts the comment id to the server and, on success, removes that comment
 * from this adapter.
 */
package me.melmedex.mobi.moudle.activities.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.activities.bean.ActivitiesDynaMicComments;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class NearActivityDynaMicCommentAdapter extends ArrayAdapter<ActivitiesDynaMicComments> {

    LayoutInflater inflater;
    Context context;


    /**
     * The built-in simple_list_item_1 id only satisfies the superclass constructor; getView
     * inflates its own row layout instead.
     */
    public NearActivityDynaMicCommentAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NearActivityDynaMicCommentViewHolder holder;
        // With no recycled row, a new one is inflated, its holder binds the views once, and the
        // holder goes into the tag so later recycles skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activitiesdetaildynamic_listitem, null);
            holder = new NearActivityDynaMicCommentViewHolder(convertView, context);
            convertView.setTag(holder);
        } else {
            holder = (NearActivityDynaMicCommentViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so populateView must reset every view state it
        // changes, as its VISIBLE/GONE branches do.
        holder.populateView(position, getItem(position));
        return convertView;
    }

    class NearActivityDynaMicCommentViewHolder extends BaseViewHolder<ActivitiesDynaMicComments> {


        @InjectView(R.id.activitiesdynamicdetail_item_nickname)
        TextView activitiesdynamicdetail_item_nickname;

        @InjectView(R.id.activitiesdynamicdetail_item_content)
        TextView activitiesdynamicdetail_item_content;

        @InjectView(R.id.activitiesdynamicdetail_item_time)
        TextView activitiesdynamicdetail_item_time;

        @InjectView(R.id.activitiesdynamicdetail_item_image)
        SimpleDraweeView activitiesdynamicdetail_item_image;

        @InjectView(R.id.activitiesdynamicdetail_item_delete)
        ImageView activitiesdynamicdetail_item_delete;

        @InjectView(R.id.isconsultant)
        ImageView isconsultant;

        Context context;


        public NearActivityDynaMicCommentViewHolder(View convertView, Context context) {
            super(convertView);
            this.context = context;
            // The fields stay null until this inject call, so the font calls have to come after
            // it.
            ButterKnife.inject(this, convertView);
            FontHelper.getInstance().applyFont(activitiesdynamicdetail_item_nickname);
            FontHelper.getInstance().applyFont(activitiesdynamicdetail_item_content);
        }

        @Override
        public void populateView(final int position, final ActivitiesDynaMicComments item) {

            // The delete icon shows only when the comment's author id equals the signed-in
            // account's id; the else branch matters because a recycled row may still show the icon
            // from another comment.
            if (item.getUserid().equals(QJAccountUtil.getAccount().getUserid())) {
                activitiesdynamicdetail_item_delete.setVisibility(View.VISIBLE);
            } else {
                activitiesdynamicdetail_item_delete.setVisibility(View.GONE);
            }

            activitiesdynamicdetail_item_image.setImageURI(Uri.parse(item.getAvatar()));

            // Only the exact string "1" counts as a consultant; null or any other value hides the
            // badge.
            if (!"1".equals(item.getIsConsultant())) {
                isconsultant.setVisibility(View.GONE);
            } else
                isconsultant.setVisibility(View.VISIBLE);


            // createdDate is in seconds and is scaled to milliseconds, e.g. 1500000000 becomes
            // 1500000000000, then formatted as year-month-day hour:minute.
            activitiesdynamicdetail_item_time.setText(TimeUtils.getStrTimewithFormat(item.getCreatedDate() * 1000l, "yyyy-MM-dd HH:mm"));


            CommonUtils.buildCommentadapter(activitiesdynamicdetail_item_nickname,
                    activitiesdynamicdetail_item_content, item);

            // A new listener replaces the old one on every populate, so a recycled row always acts
            // on its current item.
            activitiesdynamicdetail_item_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String isCon = item.getIsConsultant();
                    Bundle params = new Bundle();

                    // Anonymous comments (isAnon "1") ignore the tap; otherwise a consultant opens
                    // the counselor screen by string id and anyone else opens the user detail
                    // screen with both ids as ints.
                    if (!"1".equals(item.getIsAnon())) {
                        if (("1").equals(isCon)) {
                            params.putString("counselorid", item.getUserid());
                            IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, params);

                        } else {
                            // Both ids pass through Integer.valueOf, so they must be numeric
                            // strings.
                            params.putInt("CU_USER_ID", Integer.valueOf(String.valueOf(QJAccountUtil.getUserId(context))));
                            params.putInt("USER_ID", Integer.valueOf(item.getUserid()));
                            IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, params);
                        }
                    }
                }
            });

            //delete btn
            activitiesdynamicdetail_item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadingDialog.getInstance(context).show("删除中...");
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("commentid", item.getId());
                    Net.with(context).fetch(SystemConfig.BASEURL + "/com/delcomment", map, new TypeToken<QjResult<Object>>() {
                    }, new QJNetUICallback<QjResult<Object>>(context) {
                        @Override
                        public void onSuccess(QjResult<Object> objectQjResult) {
                            ToastUtil.showToast(context, "删除成功");
                            // remove finds the captured item by equals, and notifyDataSetChanged
                            // redraws the list without it.
                            NearActivityDynaMicCommentAdapter.this.remove(item);
                            NearActivityDynaMicCommentAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }
}
