/*
 * Shows a list of blocked users, one row per QJUser, each with a button that asks the server to
 * take that user off the blacklist. getView reuses row views through a BlackViewHolder kept in
 * each view's tag. The holder fills the widgets from the item and binds the unblock click. On a
 * success reply the item is removed from this adapter, so the list shrinks without reloading.
 */
package me.melmedex.mobi.moudle.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.ComputationUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class BlackAdapter extends ArrayAdapter<QJUser> {

    LayoutInflater inflater;
    Context context;

    public BlackAdapter(Context context) {
        // The simple_list_item_1 resource only satisfies the ArrayAdapter constructor. getView
        // below always inflates R.layout.black_item and never falls back to it.
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BlackViewHolder blackViewHolder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is stored as the tag. A recycled row gets its holder back from the tag, which
        // works because every row is created in this branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.black_item, null);
            blackViewHolder = new BlackViewHolder(convertView, context);
            convertView.setTag(blackViewHolder);
        } else {
            blackViewHolder = (BlackViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so every widget and the click listener are
        // overwritten with the current item's data.
        blackViewHolder.populateView(position, getItem(position));

        return convertView;
    }


    class BlackViewHolder extends BaseViewHolder<QJUser> {
        @InjectView(R.id.black_out)
        Button black_out;
        @InjectView(R.id.nearby_avatar)
        RoundedImageView nearby_avatar;
        @InjectView(R.id.nearby_nickname)
        TextView nearby_nickname;
        @InjectView(R.id.nearby_distance)
        TextView nearby_distance;
        @InjectView(R.id.nearby_time)
        TextView nearby_time;
        @InjectView(R.id.nearby_attention)
        TextView nearby_attention;
        @InjectView(R.id.nearby_gender_and_age)
        TextView nearby_gender_and_age;
        @InjectView(R.id.nearby_height)
        TextView nearby_height;
        @InjectView(R.id.nearby_weight)
        TextView nearby_weight;
        @InjectView(R.id.nearby_mood)
        TextView nearby_mood;

        Context mContext;

        public BlackViewHolder(View v, Context mContext) {
            super(v);
            ButterKnife.inject(this, v);
            this.mContext = mContext;
        }

        @Override
        public void populateView(int position, final QJUser item) {

            // The avatar URL is the item's avatar string with SystemConfig.Width120 appended
            // directly.
            displayImage(item.getAvatar() + SystemConfig.Width120, nearby_avatar);
            nearby_nickname.setText(STextUtils.getStrWithNoEmpty(item.getNickname()));
            nearby_distance.setText(ComputationUtil.getFormatDistance(item.getDistance()));

            // The last-login time is set in both branches; only the attention count's visibility
            // depends on whether getIsInterView is non-null. The time is taken as seconds and
            // multiplied by 1000 for milliseconds, e.g. 1500000000 becomes 1500000000000.
            if (item.getIsInterView() != null) {
                nearby_time.setText(TimeUtils.getStandardDate(Long.valueOf(STextUtils.getNumWithNoEmpty(item.getLastLoginTime())).longValue() * 1000L));
                nearby_attention.setVisibility(View.GONE);
            } else {
                nearby_time.setText(TimeUtils.getStandardDate(Long.valueOf(STextUtils.getNumWithNoEmpty(item.getLastLoginTime())).longValue() * 1000L));
                nearby_attention.setVisibility(View.VISIBLE);
            }

            nearby_attention.setText(STextUtils.getNumWithNoEmpty(item.getLike_cnt()));

            // The gender is parsed as a double, so "1.0" also picks the first branch. Any number
            // other than 1 or 0 gets the third drawable.
            double gender = Double.valueOf(STextUtils.getNumWithNoEmpty(item.getGender()));//男1女0
            if (gender == 1) {
                nearby_gender_and_age.setBackgroundResource(R.drawable.qj_man);
            } else if (gender == 0) {
                nearby_gender_and_age.setBackgroundResource(R.drawable.qj_woman);
            } else {
                nearby_gender_and_age.setBackgroundResource(R.drawable.qj_secret);
            }
            nearby_gender_and_age.setText(STextUtils.getNumWithNoEmpty(item.getAge()));

            nearby_height.setText(STextUtils.getNumWithNoEmpty(item.getHeight()) + "cm");

            nearby_weight.setText(STextUtils.getNumWithNoEmpty(item.getWeight()) + "kg");

            nearby_mood.setText(STextUtils.getStrWithNoEmpty(item.getSlogan()));

            // A new listener is set on each populate, so a recycled row's button acts on the item
            // it now shows, not the one it showed before.
            black_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request sends the current account as userid and the listed user as
                    // friendid to the delblacklist endpoint. It uses the adapter's context field,
                    // not mContext.
                    HashMap<String, Object> mapPara = new HashMap<>();
                    mapPara.put("userid", QJAccountUtil.getUserId(context));
                    mapPara.put("friendid", item.getUserid());
                    Net.with(context).fetch(SystemConfig.BASEURL + "/social/delblacklist", mapPara, new TypeToken<QjResult<Object>>() {
                    }, new QJNetUICallback<QjResult<Object>>(context) {
                        @Override
                        public void onSuccess(QjResult<Object> result) {
                            ToastUtil.showToast(context, "已移除");
                            remove(item);
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

}
