/*
 * Supplies an AdapterView with rows for pending live questions and lets a signed-in user like a
 * question. getView inflates a row once per recycled view, keeps a ViewHolder in its tag and has
 * the holder bind the item at that position. Binding sets the avatar, the name colored by
 * position, the time, the text, the like count and a checkbox that mirrors isLiked. A checkbox tap
 * posts a like request. On success the item is updated in place and notifyDataSetChanged rebinds
 * the rows; on failure the rebind restores the old checkbox state.
 */
package me.melmedex.mobi.radio.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.radio.entity.Question;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DateUtil;
import org.rentatra.framework.widget.BaseViewHolder;

public class PendingQuestionAdapter extends BaseAdapter {
    /**
     * Name text colors, picked by position % 4 so consecutive rows cycle through all four; for
     * example, position 6 uses index 2.
     */
    public static final int[] nameColors = new int[]{-227069, -5688580, -14292748, -314801};

    /**
     * Overwritten on every getView call, so it refers only to the row bound most recently.
     */
    private ViewHolder holder;
    private List<Question> data = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;


    public PendingQuestionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inserts at index 0 and shifts every other item down one. Neither this method nor the other
     * data methods call notifyDataSetChanged, so the caller must call it for the list to redraw.
     */
    public void addDataToFirst(Question newQuestion) {
        data.add(0, newQuestion);
    }

    /**
     * A null list is ignored; otherwise the items are appended in their given order.
     */
    public void addData(List<Question> data) {
        if (data != null)
            this.data.addAll(data);
    }

    public void clearData() {
        if (data != null)
            data.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Question getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when addDataToFirst shifts it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row builds a ViewHolder. A recycled row reuses the holder stored in its
        // tag, so the lookups and font setup in the constructor run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.radio_live_question_pending_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.populateView(position, getItem(position));

        return convertView;
    }

    class ViewHolder extends BaseViewHolder<Question> {
        @InjectView(R.id.question_avatar_view)
        SimpleDraweeView questionAvatarView;
        @InjectView(R.id.like_tip)
        ImageView likeTip;
        @InjectView(R.id.question_name_view)
        TextView questionNameView;
        @InjectView(R.id.date_time_view)
        TextView dateTimeView;
        @InjectView(R.id.question_content_view)
        TextView questionContentView;
        @InjectView(R.id.question_like_checkbox)
        CheckBox questionLikeCheckbox;
        @InjectView(R.id.question_like_cnt_txt)
        TextView questionLikeCntTxt;

        public ViewHolder(View view) {
            super(view);
            // Injection must come before the applyFont calls, which read the injected fields.
            ButterKnife.inject(this, view);
            FontHelper.getInstance().applyFont(questionNameView);
            FontHelper.getInstance().applyFont(dateTimeView);
            FontHelper.getInstance().applyFont(questionContentView);
            FontHelper.getInstance().applyFont(questionLikeCntTxt);
        }

        @Override
        public void populateView(int position, final Question item) {
            String avatar = item.getAvatar();

            Uri uri = Uri.parse(avatar);
            questionAvatarView.setImageURI(uri);
            questionNameView.setText(item.getNickname());
            questionNameView.setTextColor(nameColors[position % 4]);
            // datetime is treated as seconds and scaled to milliseconds; for example, 1500 becomes
            // 1500000 for DateUtil.
            dateTimeView.setText(DateUtil.getTimeStr(item.getDatetime() * 1000L));
            questionContentView.setText(item.getContent());
            questionLikeCntTxt.setText(item.getLikeCnt());
            // isLiked is a string flag. Exactly "1" shows the box checked and disabled, so a
            // question can be liked once; any other value, null included, leaves it unchecked and
            // tappable.
            questionLikeCheckbox.setChecked("1".equals(item.getIsLiked()));
            questionLikeCheckbox.setEnabled(!"1".equals(item.getIsLiked()));
            // A new listener replaces the old one on each bind, so a recycled checkbox acts on the
            // item currently shown.
            questionLikeCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a login, the tap only shows a toast and opens LoginActivity. The
                    // rebind returns the checkbox that the tap just toggled to the item's stored
                    // state.
                    if (!QJAccountUtil.checkAuth()) {
                        ToastUtil.showToast(context, "请先登录");
                        IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                        notifyDataSetChanged();
                        return;
                    }
                    String url = SystemConfig.BASEURL + "/multimedia/likeLiveQuestion";
                    Map<String, Object> params = new HashMap<>();
                    params.put("userid", QJAccountUtil.getUserId(context));
                    params.put("qid",item.getId());
                    // Disabled before the request so that further taps cannot send duplicate likes
                    // while it is in flight.
                    questionLikeCheckbox.setEnabled(false);
                    Net.with(context)
                            .fetch(url, params, new TypeToken<QjResult<Map<String, String>>>() {
                            }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
                                @Override
                                public void onSuccess(QjResult<Map<String, String>> result) {
                                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.wave_tip_anim);
                                    likeTip.setVisibility(View.VISIBLE);
                                    likeTip.startAnimation(anim);
                                    // Hides the tip again after 1000 ms through a Handler created
                                    // on the thread running onSuccess, which therefore needs a
                                    // Looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            likeTip.setVisibility(View.INVISIBLE);
                                        }
                                    },1000);
                                    item.setIsLiked("1");
                                    String likeCnt = item.getLikeCnt();
                                    // The count is a decimal string; for example, "5" becomes "6".
                                    // A non-numeric value makes parseInt throw
                                    // NumberFormatException.
                                    item.setLikeCnt(String.valueOf(Integer.parseInt(likeCnt) + 1));
                                    // With isLiked now "1", the rebind shows the new count and
                                    // keeps the box checked and disabled.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Exception e, QjResult<Map<String, String>> result) {
                                    super.onError(e, result);
                                    // The item is unchanged, so the rebind unchecks and re-enables
                                    // the box the tap had toggled, which allows a retry.
                                    notifyDataSetChanged();
                                }
                            });

                }
            });
        }
    }
}
