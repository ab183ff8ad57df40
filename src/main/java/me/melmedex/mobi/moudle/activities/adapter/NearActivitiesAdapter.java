/*
 * Renders nearby activities as list rows. Each row shows name, location, follow count, nickname,
 * two images, start date, payment label, sex and age, an owner badge and a category icon. getView
 * recycles rows through a NearActivitiesViewHolder stored in each row's tag, and populateView maps
 * one NearActivities item onto the thirteen injected views. Several item fields arrive as coded
 * strings, which populateView turns into labels or drawables.
 */
package me.melmedex.mobi.moudle.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.activities.bean.NearActivities;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class NearActivitiesAdapter extends ArrayAdapter<NearActivities> {
    /**
     * Nine labels indexed 0 to 8, the same index range the category switch in populateView covers
     * with drawables.
     */
    static String[] types = {"吃饭", "电影", "酒吧", "唱歌", "运动", "咖啡", "演出", "沙龙", "其他"};



    Context context;
    LayoutInflater inflater;

    public NearActivitiesAdapter(Context context) {
        // The built-in layout only satisfies the constructor; getView inflates its own row layout.
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NearActivitiesViewHolder holder = null;

        // A row is inflated and tagged only when no recycled view is supplied; otherwise the tag
        // set here is read back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nearactivities_item, null);
            holder = new NearActivitiesViewHolder(convertView, context);
            convertView.setTag(holder);
        } else {
            holder = (NearActivitiesViewHolder) convertView.getTag();
        }

        holder.populateView(position, getItem(position));

        return convertView;
    }


    /**
     * One row's views, injected by ButterKnife in the constructor.
     */
    class NearActivitiesViewHolder extends BaseViewHolder<NearActivities> {
        @InjectView(R.id.activities_name)
        TextView activities_name;
        @InjectView(R.id.activities_address)
        TextView activities_address;
        @InjectView(R.id.activities_count)
        TextView activities_count;
        @InjectView(R.id.activities_image)
        ImageView activities_image;
        @InjectView(R.id.activities_typeimage)
        ImageView activities_typeimage;
        @InjectView(R.id.activities_content)
        TextView activities_content;
        @InjectView(R.id.activities_king)
        ImageView activities_king;
        @InjectView(R.id.activities_types)
        TextView activities_types;
        @InjectView(R.id.activities_sexandage)
        TextView activities_sexandage;
        @InjectView(R.id.activities_message)
        TextView activities_message;
        @InjectView(R.id.activities_nickname)
        TextView activities_nickname;
        @InjectView(R.id.activities_icon)
        ImageView activities_icon;
        @InjectView(R.id.activities_date)
        TextView activities_date;
        Context Vcontext;

        public NearActivitiesViewHolder(View view, Context context) {
            super(view);
            ButterKnife.inject(this, view);
            Vcontext = context;
        }

        @Override
        public void populateView(int position, NearActivities item) {


            activities_name.setText(item.getName());
            activities_count.setText(item.getFollow_cnt());
            // getAvatar fills activities_image, while activities_icon gets getPhoto with
            // SystemConfig.Width120 appended to the URL.
            Net.displayImage(item.getAvatar(), activities_image);
            activities_address.setText(item.getLocation());
            activities_nickname.setText(item.getNickname());
            Net.displayImage(item.getPhoto() + SystemConfig.Width120, activities_icon);

            // The start time is in seconds and is multiplied by 1000 into milliseconds before
            // formatting; for example, 1000000000 becomes 1000000000000 ms and is shown as
            // yyyy-MM-dd.
            activities_date.setText(TimeUtils.getStrTimewithFormat(Long.valueOf(item.getStartTime().longValue() * 1000L), "yyyy-MM-dd"));
            // Code "0" shows AA制, "1" shows 我请客 and any other value shows 求请客; a null code throws
            // on equals.
            if (item.getFormulate().equals("0"))
                activities_types.setText("AA制");
            else if (item.getFormulate().equals("1"))
                activities_types.setText("我请客");
            else
                activities_types.setText("求请客");
            activities_message.setText(item.getEventCnt());
            // Role "0" gets the woman background, "1" the man background and anything else the
            // neutral one, the same mapping ActivitiesInNumberAdapter uses.
            if (item.getRole().equals("0")) {
                activities_sexandage.setBackgroundResource(R.drawable.qj_woman);
            } else if (item.getRole().equals("1")) {
                activities_sexandage.setBackgroundResource(R.drawable.qj_man);
            } else {
                activities_sexandage.setBackgroundResource(R.drawable.qj_neutral);
            }
            activities_sexandage.setText(item.getAge());

            // The owner badge shows for every IsOwner value other than "0", and is hidden again
            // for "0" so that recycled rows do not keep it.
            if (!item.getIsOwner().equals("0")) {
                activities_king.setVisibility(View.VISIBLE);
            } else {
                activities_king.setVisibility(View.GONE);
            }

            // parseInt throws NumberFormatException for a non-numeric id; an id outside 0 to 8
            // matches no case, so a recycled row keeps the icon it showed before.
            Integer catgId = Integer.parseInt(item.getCatgId());
            // Drawable numbers do not follow the id: 0 gives activity1, 1 gives activity3, 2 gives
            // activity2, 5 gives activity8 and 8 gives activity9.
            switch (catgId) {
                case 0:
                    activities_typeimage.setImageResource(R.drawable.activity1);
                    break;
                case 1:
                    activities_typeimage.setImageResource(R.drawable.activity3);
                    break;
                case 2:
                    activities_typeimage.setImageResource(R.drawable.activity2);
                    break;
                case 3:
                    activities_typeimage.setImageResource(R.drawable.activity4);
                    break;
                case 4:
                    activities_typeimage.setImageResource(R.drawable.activity5);
                    break;
                case 5:
                    activities_typeimage.setImageResource(R.drawable.activity8);
                    break;
                case 6:
                    activities_typeimage.setImageResource(R.drawable.activity6);
                    break;
                case 7:
                    activities_typeimage.setImageResource(R.drawable.activity7);
                    break;
                case 8:
                    activities_typeimage.setImageResource(R.drawable.activity9);
                    break;
            }


            activities_content.setText(STextUtils.getStrWithNoEmpty(item.getContent()));

        }
    }

}
