/*
 * Renders top questions as rows in which the nickname and content share one text view, with the
 * nickname colored and followed by a colon. Each row also has an avatar, a like checkbox and a
 * count. getView reuses recycled rows through the ViewHolder in their tag and binds the item for
 * the position. A checkbox tap posts a like. Success marks the item liked, adds one to its count
 * and rebinds the list; failure rebinds so the box returns to its stored state. Two quick taps on
 * the content open its full text in a popup built by showQuestionDetail.
 */
package me.melmedex.mobi.radio.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.PopupWindow;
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

public class TopQuestionAdapter extends BaseAdapter {
    /**
     * Rows here pick their color with position % 3, so only the first three entries are reached.
     */
    public static final int[] nameColors = new int[]{-227069, -5688580, -14292748, -314801};

    private ViewHolder holder;
    private List<Question> data = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;


    public TopQuestionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends the items in order. The list must be non-null, and the caller must call
     * notifyDataSetChanged afterwards.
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
        // A fresh row builds its holder once and stores it in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.radio_live_question_top_item, null);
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
        @InjectView(R.id.question_content_txt)
        TextView questionContentTxt;
        @InjectView(R.id.question_like_checkbox)
        CheckBox questionLikeCheckbox;
        @InjectView(R.id.question_like_cnt_txt)
        TextView questionLikeCntTxt;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @Override
        public void populateView(int position, final Question item) {
            String nickname = item.getNickname();
            String content = item.getContent();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The colon becomes part of the nickname piece, so it takes the nickname's color.
            SpannableString s_nickname = new SpannableString(nickname+":");
            SpannableString s_content = new SpannableString(content);

            // The nickname is appended first, so the span from 0 to its length covers exactly it.
            // For example, "Ann:" colors characters 0 to 3, and position 4 picks color index 1.
            spannableStringBuilder.append(s_nickname).append(s_content);
            // 设置文字颜色
            spannableStringBuilder.setSpan(new ForegroundColorSpan(nameColors[position % 3]), 0, s_nickname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            Uri uri = Uri.parse(item.getAvatar());
            questionAvatarView.setImageURI(uri);
            questionContentTxt.setText(spannableStringBuilder);
            FontHelper.getInstance().applyFont(questionContentTxt);
            // Exactly "1" shows the box checked and disabled; any other value leaves it unchecked
            // and tappable.
            questionLikeCheckbox.setChecked("1".equals(item.getIsLiked()));
            questionLikeCntTxt.setText(item.getLikeCnt());
            FontHelper.getInstance().applyFont(questionLikeCntTxt);
            questionLikeCheckbox.setEnabled(!"1".equals(item.getIsLiked()));
            // Replaced on each bind, so the listener always targets the item now in this row.
            questionLikeCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = SystemConfig.BASEURL + "/multimedia/likeLiveQuestion";
                    Map<String, Object> params = new HashMap<>();
                    params.put("userid",QJAccountUtil.getUserId(context));
                    params.put("qid",item.getId());
                    // Disabled before sending so that further taps cannot post a second like
                    // during the request.
                    questionLikeCheckbox.setEnabled(false);
                    Net.with(context)
                            .fetch(url, params, new TypeToken<QjResult<Map<String, String>>>() {
                            }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
                                @Override
                                public void onSuccess(QjResult<Map<String, String>> result) {
                                    item.setIsLiked("1");
                                    String likeCnt = item.getLikeCnt();
                                    // The count is a decimal string; for example, "7" becomes "8".
                                    // A non-numeric value throws NumberFormatException.
                                    item.setLikeCnt(String.valueOf(Integer.parseInt(likeCnt) + 1));
                                    // With isLiked now "1", the rebind shows the new count and
                                    // keeps the box checked and disabled.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Exception e, QjResult<Map<String, String>> result) {
                                    super.onError(e, result);
                                    // The item is unchanged, so the rebind unchecks and re-enables
                                    // the box.
                                    notifyDataSetChanged();
                                }
                            });

                }
            });
            // two taps within 500 ms open the full question
            questionContentTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tap times come from uptimeMillis, which only moves forward and ignores
                    // wall-clock changes.
                    times.add(SystemClock.uptimeMillis());
                    if (times.size() == 2) {
                        // Compares the two stored taps. For example, taps at 1000 and 1300 ms
                        // differ by 300, so the popup opens and the list is cleared so that a
                        // third tap starts over.
                        if ((times.get(times.size() - 1) - times.get(0)) < 500) {
                            times.clear();
                            showQuestionDetail(item,questionContentTxt);
                        } else {
                            // The taps were too slow, for example 1000 and 1700 ms. The older time
                            // is dropped, and the newer one becomes the first of the next pair.
                            times.remove(0);
                        }
                    }
                }
            });
        }
        /**
         * Holds at most two tap times for the double-tap check. It belongs to the holder, so it
         * carries over when the row view is rebound to another item.
         */
        List<Long> times = new ArrayList<Long>();
    }

    /**
     * Shows the question's full text in a popup with a white background that fills the window
     * holding view. Tapping the text dismisses it, and each call builds a new popup.
     */
    private void showQuestionDetail(Question item, View view) {
        final PopupWindow window = new PopupWindow();
        TextView textView = new TextView(context);
        textView.setText(item.getContent());
        textView.setTextSize(30);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(20,20,20,20);
        textView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        // Both popup dimensions are MATCH_PARENT so the popup covers the whole window.
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
        window.setContentView(textView);
        // view serves only to find the window to show the popup in.
        window.showAtLocation(view, Gravity.CENTER, -1, -1);
    }
}
