/*
 * Supplies rows for AdviceOragnaze items. A row is inflated from organaze_item only when no
 * recycled view is offered, and its holder is stored in the tag and reused. On every bind,
 * populateView sets the container scale, loads the photo and writes the name.
 */
package me.melmedex.mobi.moudle.advice.adapter;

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
import me.melmedex.mobi.moudle.advice.bean.AdviceOragnaze;
import me.melmedex.mobi.widget.SquareLayout;

import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class AdvicerOrganazeAdapter extends ArrayAdapter<AdviceOragnaze>{
	private Context context;
	LayoutInflater inflater;
	
	public AdvicerOrganazeAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdviceHolder holder;
		
		// A recycled row already carries its AdviceHolder in the tag, so the ButterKnife lookup
		// runs once per row, not once per bind.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.organaze_item, null);
			holder = new AdviceHolder(convertView);
			
			convertView.setTag(holder);
		}else {
			holder = (AdviceHolder) convertView.getTag();
		}
		holder.populateView(position, getItem(position));
		
		return convertView;
	}
	
	class AdviceHolder extends BaseViewHolder<AdviceOragnaze>{

		@InjectView(R.id.item_image)
		RoundedImageView item_image;
		@InjectView(R.id.item_title)
		TextView        item_title;
		@InjectView(R.id.item_container)
		SquareLayout item_container;
		
		public AdviceHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}

		@Override
		public void populateView(int position, AdviceOragnaze item) {
			// The scale is set again on every bind, so a reused row carries the same 0.5f as a new
			// one.
			item_container.setScale(0.5f);
			// displayImage is inherited from BaseViewHolder. It receives the photo value, the
			// target view and the loading109 drawable id.
			displayImage(item.getPhoto(), item_image,R.drawable.loading109);
			item_title.setText(STextUtils.getStrWithNoEmpty(item.getName()));

		}
		
	}

  /**
   * Empty means the underlying list holds zero items.
   */
  @Override
  public boolean isEmpty() {
    return super.getCount() == 0;
  }
	
}
