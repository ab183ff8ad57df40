/*
 * Shows a list of QJUser fans, with each row inflated from subject_fans_item and filled through a
 * holder that keeps the row's views. getView creates a row and its holder only when no recycled
 * view is offered, and stores the holder as the view's tag; otherwise it reuses the tagged holder.
 * Either way, populateView then rewrites every shown field from the item at that position. The
 * holder's view fields are bound by ButterKnife in its constructor.
 */
package me.melmedex.mobi.moudle.neardynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJUser;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class FansListAdapter extends ArrayAdapter<QJUser> {
    Context context;
    LayoutInflater inflater;
	public FansListAdapter(Context context) {
        // The simple_list_item_1 layout given to super is not used for rows, because getView
        // inflates its own layout.
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupInNumberViewHolder viewHolder;
        if(convertView == null) {
            // Inflated with a null parent, so the root's layout parameters from XML are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.subject_fans_item, null);
            viewHolder = new GroupInNumberViewHolder(convertView, context);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows come from the branch above, so their tag is always this holder type.
            viewHolder = (GroupInNumberViewHolder) convertView.getTag();
        }
        viewHolder.populateView(position, getItem(position));
        return convertView;
    }


    class GroupInNumberViewHolder extends BaseViewHolder<QJUser> {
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
        @InjectView(R.id.isconsultant)
        ImageView isconsultant;
        Context Vcontext;

        public GroupInNumberViewHolder(View view, Context context) {
            super(view);
            // Binding must run before populateView, which uses every injected field.
            ButterKnife.inject(this, view);
            this.Vcontext = context;
        }

        @Override
        public void populateView(int position, final QJUser user) {
            Net.displayImage(user.getAvatar(), activitiesinnumver_icon);
            // Visibility is set in both branches because a recycled row may still show the badge
            // of the user it displayed before. A null flag falls to the hidden branch rather than
            // throwing.
            if("1".equals(user.getIsConsultant())){
                isconsultant.setVisibility(View.VISIBLE);
            }else{
                isconsultant.setVisibility(View.GONE);
            }
            activitiesinnumver_nickname.setText(user.getNickname());
            activitiesinnumver_hight.setText(user.getHeight() + "cm");
            activitiesinnumver_weight.setText(user.getWeight() + "kg");

            // Every branch sets a background, so a reused row never keeps the previous user's
            // gender styling.
            if ("1".equals(user.getGender())) { //男
                activitiesinnumver_age.setBackgroundResource(R.drawable.qj_man);
            } else if ("0".equals(user.getGender())) { //女
                activitiesinnumver_age.setBackgroundResource(R.drawable.qj_woman);
            } else {//未知或其他
                activitiesinnumver_age.setBackgroundResource(R.drawable.qj_neutral);
            }
            activitiesinnumver_age.setText(user.getAge());
        }
    }
}
