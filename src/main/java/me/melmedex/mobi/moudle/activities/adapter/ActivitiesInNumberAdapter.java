/*
 * Lists users as rows showing avatar, nickname, age, height and weight. getView reuses recycled
 * rows by keeping an ActivitiesViewHolder in each row's tag, and the holder's populateView writes
 * one QJUser into the injected views. Items are added through the inherited ArrayAdapter methods.
 */
package me.melmedex.mobi.moudle.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJUser;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class ActivitiesInNumberAdapter extends ArrayAdapter<QJUser> {

    Context context;
    LayoutInflater inflater;

    public ActivitiesInNumberAdapter(Context context) {
        // The built-in layout only satisfies the ArrayAdapter constructor; the overridden getView
        // inflates its own row layout.
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ActivitiesViewHolder holder = null;

        // A row is inflated and tagged only when no recycled view is supplied; otherwise the tag
        // set here is read back, so every row this adapter returns carries a holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activitiesinnumber_item, null);
            holder = new ActivitiesViewHolder(convertView, context);
            convertView.setTag(holder);
        } else {
            holder = (ActivitiesViewHolder) convertView.getTag();
        }

        holder.populateView(position, getItem(position));

        return convertView;
    }


    /**
     * Holds one row's views, which ButterKnife fills in the constructor; Vcontext keeps the
     * adapter's context.
     */
    class ActivitiesViewHolder extends BaseViewHolder<QJUser> {
        @InjectView(R.id.activitiesinnumver_icon)
        RoundedImageView activitiesinnumver_icon;
        @InjectView(R.id.activitiesinnumver_nickname)
        TextView activitiesinnumver_nickname;
        @InjectView(R.id.activitiesinnumver_age)
        TextView activitiesinnumver_age;
        @InjectView(R.id.activitiesinnumver_hight)
        TextView activitiesinnumver_hight;
        @InjectView(R.id.activitiesinnumver_weight)
        TextView activitiesinnumver_weight;


        Context Vcontext;

        public ActivitiesViewHolder(View view, Context context) {
            super(view);
            ButterKnife.inject(this, view);
            Vcontext = context;
        }

        @Override
        public void populateView(int position, QJUser item) {


            Net.displayImage(item.getAvatar(),activitiesinnumver_icon);

            activitiesinnumver_nickname.setText(item.getNickname());
            // Units are appended as text; for example, height 175 and weight 60 show as "175cm"
            // and "60kg".
            activitiesinnumver_hight.setText(item.getHeight() + "cm");
            activitiesinnumver_weight.setText(item.getWeight() + "kg");
            // Role "1" picks the man background, "0" the woman background and any other value the
            // neutral one; a null role throws on equals.
            if(item.getRole().equals("1")){
                activitiesinnumver_age.setBackgroundResource(R.drawable.qj_man);
            }else if(item.getRole().equals("0")){
                activitiesinnumver_age.setBackgroundResource(R.drawable.qj_woman);
            }else{
                activitiesinnumver_age.setBackgroundResource(R.drawable.qj_neutral);
            }
            activitiesinnumver_age.setText(item.getAge());


        }
    }
}
