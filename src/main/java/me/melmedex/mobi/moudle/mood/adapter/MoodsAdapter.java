/*
 * Shows a list of selectable moods, with each row from item_moods showing the mood icon, its label
 * and a checkbox. getView reuses a recycled row and its tagged holder. populateView copies the
 * item's checked state into the checkbox and then makes the checkbox display-only.
 */
package me.melmedex.mobi.moudle.mood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.mood.bean.Moods;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class MoodsAdapter extends ArrayAdapter<Moods> {

	Context context;
	LayoutInflater inflater;
	public MoodsAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreAdapterViewHolder viewHolder;
		
		// A new row and holder are built only when there is nothing to recycle. Otherwise the
		// holder comes back from the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_moods, null);
			viewHolder = new ScoreAdapterViewHolder(convertView,context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ScoreAdapterViewHolder) convertView.getTag();
		}
		
		viewHolder.populateView(position, getItem(position));
		return convertView;
	}	
	
	class ScoreAdapterViewHolder extends BaseViewHolder<Moods>  {
		Context context;
	
		@InjectView(R.id.text_name)		TextView text_name; 		//心情词
		@InjectView(R.id.img_mood)		ImageView img_mood; 		//心情图
		@InjectView(R.id.checkbox) 		CheckBox checkbox;

	
		public ScoreAdapterViewHolder(View view,Context context) {
			super(view);
			ButterKnife.inject(this,view);
			this.context = context;
		}		
		
		@Override
		public void populateView(int position, Moods item) {
			Net.displayImage(item.getMoodIcon(), img_mood, R.drawable.loading109);
			text_name.setText(item.getMoodLabel());
			// The checkbox only mirrors item.isChecked(), so changing the selection means updating
			// the Moods item and rebinding the row.
			checkbox.setChecked(item.isChecked());
			// With the checkbox disabled, unfocusable and unclickable, it takes no focus and no
			// touches, so a tap on the row goes to the list row instead.
			checkbox.setEnabled(false);
			checkbox.setFocusable(false);
			checkbox.setClickable(false);


		}

	}


}
