/*
 * Shows PublicNews items in a list, one row per item with an icon, a name and a description.
 * getView inflates a row only when no recycled view is passed in and keeps a holder in that view's
 * tag. On every call it rebinds the holder to the item at the given position.
 */
package me.melmedex.mobi.moudle.chat.adapter;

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
import me.melmedex.mobi.moudle.chat.bean.PublicNews;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class PublicNewsAdapter extends ArrayAdapter<PublicNews> {

	Context context;
	LayoutInflater inflater;

	public PublicNewsAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PublicNewsViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.publicnews_item, null);
			viewHolder = new PublicNewsViewHolder(convertView, context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PublicNewsViewHolder) convertView.getTag();
		}
		viewHolder.populateView(position, getItem(position));
		return convertView;
	}

	/**
	 * Non-static, so each holder keeps a reference to its enclosing adapter.
	 */
	class PublicNewsViewHolder extends BaseViewHolder<PublicNews> {
		Context context;

		@InjectView(R.id.publicnews_icon)
		RoundedImageView publicnews_icon;// 头像
		@InjectView(R.id.publicnews_name)
		TextView publicnews_name;// 名称
		@InjectView(R.id.publicnews_descr)
		TextView publicnews_descr;// 描述
		 

		public PublicNewsViewHolder(View view, Context context) {
			super(view);
			// Fills the annotated view fields from the row; this must run before populateView uses
			// them.
			ButterKnife.inject(this, view);
			this.context = context;

		}

		@Override
		public void populateView(int position, PublicNews item) {
			 //初始化视图
			Net.displayImage(item.getIcon(), publicnews_icon);
			publicnews_name.setText(item.getName());
			publicnews_descr.setText(item.getDescr());
			
			
		}
	}
}
