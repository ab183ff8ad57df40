/*
 * Adapts a list of live questions to rows that show an avatar, a nickname in a cycling color, the
 * content and a like checkbox. getView reuses recycled row views through the ViewHolder kept in
 * their tag and binds the item at the position. Tapping the checkbox posts a like for the current
 * user without any login check. On success the item is marked liked, its count is increased, a tip
 * animation plays and the rows are rebound. On failure the rows are rebound so the box returns to
 * the item's state.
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
import me.melmedex.mobi.radio.entity.Question;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class QuestionAdapter extends BaseAdapter {
    public static final int[] nameColors = new int[]{-227069, -5688580, -14292748, -314801};

    private ViewHolder holder;
    private List<Question> data = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;


    public QuestionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inserts at the top and shifts the rest down one. Like addData and clearData, it does not
     * notify, so the caller must call notifyDataSetChanged.
     */
    public void addDataToFirst(Question newQuestion) {
        data.add(0, newQuestion);
    }

    /**
     * The list must be non-null, because ArrayList.addAll throws NullPointerException on null.
     */
    public void addData(List<Question> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row gets a new holder stored in its tag; a recycled row reuses its holder, so
        // the id lookups run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.radio_live_question_item, null);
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
        @InjectView(R.id.question_content_txt)
        TextView questionContentTxt;
        @InjectView(R.id.question_like_checkbox)
        CheckBox questionLikeCheckbox;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @Override
        public void populateView(int position, final Question item) {
            String avatar = item.getAvatar();
            Uri uri = Uri.parse(avatar);
            questionAvatarView.setImageURI(uri);
            questionNameView.setText(item.getNickname());
            // Rows cycle through the four colors by position % 4; for example, position 5 uses
            // index 1.
            questionNameView.setTextColor(nameColors[position % 4]);
            // Fonts are applied on every bind here, not once in the constructor.
            FontHelper.getInstance().applyFont(questionNameView);
            questionContentTxt.setText(item.getContent());
            FontHelper.getInstance().applyFont(questionContentTxt);
            // Exactly "1" marks a liked question, which shows the box checked and disabled. Any
            // other value leaves it unchecked and tappable.
            questionLikeCheckbox.setChecked("1".equals(item.getIsLiked()));
            questionLikeCheckbox.setEnabled(!"1".equals(item.getIsLiked()));
            // Replaced on every bind, so a recycled checkbox acts on the item now shown.
            questionLikeCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = SystemConfig.BASEURL + "/multimedia/likeLiveQuestion";
                    Map<String, Object> params = new HashMap<>();
                    params.put("userid",QJAccountUtil.getUserId(context));
                    params.put("qid",item.getId());
                    // Disabled before sending so that repeated taps cannot post the like twice
                    // while the request runs.
                    questionLikeCheckbox.setEnabled(false);
                    Net.with(context)
                            .fetch(url, params, new TypeToken<QjResult<Map<String, String>>>() {
                            }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
                                @Override
                                public void onSuccess(QjResult<Map<String, String>> result) {
                                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.wave_tip_anim);
                                    likeTip.setVisibility(View.VISIBLE);
                                    likeTip.startAnimation(anim);
                                    // Hides the tip again 1000 ms after it appears, through a
                                    // Handler on the thread running onSuccess.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            likeTip.setVisibility(View.INVISIBLE);
                                        }
                                    },1000);
                                    item.setIsLiked("1");
                                    String likeCnt = item.getLikeCnt();
                                    // The count is a decimal string; for example, "12" becomes
                                    // "13". parseInt throws NumberFormatException on anything
                                    // non-numeric.
                                    item.setLikeCnt(String.valueOf(Integer.parseInt(likeCnt) + 1));
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Exception e, QjResult<Map<String, String>> result) {
                                    super.onError(e, result);
                                    // With the item unchanged, rebinding unchecks and re-enables
                                    // the box so the user can try again.
                                    notifyDataSetChanged();
                                }
                            });

                }
            });
        }
    }
}
