/*
 * Shows a list of matched consultants, each row built from item_match_counselor. getView reuses a
 * recycled row and its tagged holder when one is given. populateView then writes the consultant's
 * avatar, name, qualification, categories and slogan into the views that ButterKnife injected.
 */
package me.melmedex.mobi.moudle.mood.adapter;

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
import me.melmedex.mobi.moudle.mood.bean.MastchConsultant;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class MatchCounselorAdapter extends ArrayAdapter<MastchConsultant> {

	Context context;
	LayoutInflater inflater;
	public MatchCounselorAdapter(Context context) {
		// The simple_list_item_1 resource given to super is not used for rows, because getView
		// inflates its own layout.
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreAdapterViewHolder viewHolder;
		
		// A new row is inflated and given a holder only when there is nothing to recycle. A
		// recycled row gets its holder back from the view tag.
		if (convertView == null) {
			// The layout is inflated with a null parent, so the root's layout params from the XML
			// are not applied.
			convertView = inflater.inflate(R.layout.item_match_counselor, null);
			viewHolder = new ScoreAdapterViewHolder(convertView,context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ScoreAdapterViewHolder) convertView.getTag();
		}
		
		viewHolder.populateView(position, getItem(position));
		return convertView;
	}	
	
	class ScoreAdapterViewHolder extends BaseViewHolder<MastchConsultant> {
		Context context;
	
		@InjectView(R.id.img_avatar)		RoundedImageView img_avatar; 	//头像
		@InjectView(R.id.text_name)			TextView text_name; 			//姓名
		@InjectView(R.id.text_qualification) 	TextView text_qualification;
		@InjectView(R.id.img_zixun)  ImageView img_zixun; 
		@InjectView(R.id.text_catg)   TextView text_catg;
		@InjectView(R.id.text_des) TextView text_des;
	
		public ScoreAdapterViewHolder(View view,Context context) {
			super(view);
			// inject fills the @InjectView fields, which populateView needs before it can set any
			// text.
			ButterKnife.inject(this,view);
			this.context = context;
		}		
		
		@Override
		public void populateView(int position, MastchConsultant item) {
			// The default_avatar drawable stands in while the image loads or when it cannot be
			// shown.
			Net.displayImage(item.getAvatar(), img_avatar,R.drawable.default_avatar);
			text_name.setText(item.getNickname());
			text_qualification.setText(item.getQualification());
			text_catg.setText(item.getCatgs());
			text_des.setText(item.getSlogan());
			
		}
				
	}
}
