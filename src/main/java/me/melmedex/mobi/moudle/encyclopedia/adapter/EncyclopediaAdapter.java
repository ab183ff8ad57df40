/*
 * Adapts a list of EncyclopediaEntity items into rows inflated from encyclopedia_item. getView
 * inflates a row only when no recycled view is offered and keeps a new EncyclopediaViewHolder in
 * the row's tag; otherwise it reuses the holder stored there. The holder finds its child views
 * once and derives an image-size suffix. Its populateView then fills the title, category, counts,
 * like state and icon for the item at that position. A tap on a row's item_view passes that row's
 * entity to the IListItemClickListener given to the constructor.
 */
package me.melmedex.mobi.moudle.encyclopedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.encyclopedia.bean.EncyclopediaEntity;
import me.melmedex.mobi.utils.CommonUtils;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class EncyclopediaAdapter extends ArrayAdapter<EncyclopediaEntity> {
	private LayoutInflater inflater;
	/**
	 * Every row tap calls this without a null check, so it has to be non-null by the time rows are
	 * clicked.
	 */
	private IListItemClickListener	listItemClickListener;
	private Context mContext;
	
	public EncyclopediaAdapter(Context context, IListItemClickListener listener) {
		// The built-in layout only satisfies the ArrayAdapter constructor. The overriding getView
		// never calls super, so rows always come from encyclopedia_item.
		super(context, android.R.layout.simple_list_item_1);
		inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.listItemClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EncyclopediaViewHolder holder = null;
		// With no recycled row, a new one is inflated and its holder is kept in the tag, so the
		// findViewById lookups run once per row rather than on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.encyclopedia_item, null);
			holder = new EncyclopediaViewHolder(convertView, mContext);
			convertView.setTag(holder);
		} else {
			holder = (EncyclopediaViewHolder) convertView.getTag();
		}
		holder.populateView(position, getItem(position));
		return convertView;
	}
	
	class EncyclopediaViewHolder extends BaseViewHolder<EncyclopediaEntity> {
		private Context context;
		private View currentView;
		private TextView tv_title;
		private TextView tv_type;
		private TextView tv_browse;
		
		private TextView tv_review_number;
		private TextView tv_praise_number;
		private ImageView img_icon;
		private View item_view;
		private ImageButton ibtn_like;
		private ImageButton ibtn_review;
		
		/**图片压缩一个规定的宽度*/
		private String compresValue;

		public EncyclopediaViewHolder(View view, Context context) {
			super(view);
			this.context = context;
			currentView = view;
			tv_title = (TextView)currentView.findViewById(R.id.tv_title);
			tv_browse = (TextView)currentView.findViewById(R.id.tv_browse);
			img_icon = (ImageView)currentView.findViewById(R.id.img_icon);
			tv_type = (TextView)currentView.findViewById(R.id.tv_type);
			tv_review_number = (TextView)currentView.findViewById(R.id.tv_review_number);
			tv_praise_number = (TextView)currentView.findViewById(R.id.tv_praise_number);
			item_view = currentView.findViewById(R.id.item_view);
			ibtn_like = (ImageButton)currentView.findViewById(R.id.ibtn_like);
			ibtn_review = (ImageButton)currentView.findViewById(R.id.ibtn_review);
			
			// Derived once per holder from the encyclopedia_list_icon_hight dimension and appended
			// to each icon URL in populateView.
			compresValue = CommonUtils.getViewWithByDimen(context,R.dimen.encyclopedia_list_icon_hight);
		}
		
		@Override
		public void populateView(int position, final EncyclopediaEntity item) {
			tv_title.setText(item.getTitle());
			tv_type.setText(item.getCatg());
			tv_browse.setText(String.format(context.getResources().getString(R.string.tv_browse_num), item.getViewCnt()));
			
			tv_review_number.setText(item.getCommentCnt());
			tv_praise_number.setText(item.getLikeCnt());

			// A fresh listener is set on every bind, so a recycled row reports the item it shows
			// now, not the item it was first built for.
			item_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listItemClickListener.onItemClickListener(item);
				}
			});
			// The praise_normal background is set only when isLiked is "0"; for any other value
			// this method leaves ibtn_like untouched.
			if (item.getIsLiked().equals("0")){//没有赞
				ibtn_like.setBackgroundResource(R.drawable.encyclopedia_praise_normal);
			}
			
			// The request URL is the item's icon followed by compresValue, and default_ps_or_ency
			// is passed as the default image resource.
			Net.displayImage(item.getIcon() + compresValue, img_icon, R.drawable.default_ps_or_ency);
		}

	}
	
	public interface IListItemClickListener{
		void onItemClickListener(EncyclopediaEntity entity);
	}
}
