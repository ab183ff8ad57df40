/*
 * Lists DreamRelated items as rows from dream_related_item and opens the full dream when a row's
 * other-content area is tapped. getView recycles rows through the view tag and has
 * RelatedViewHolder fill them. The holder's click handler calls the adapter's LoadDreamDetail,
 * which fetches the dream by the item's object id. When the result is usable, it starts
 * DreamDetailActivity with that dream. LoadDreamDetail uses the adapter's context for the loading
 * dialog, the request and the navigation.
 */
package me.melmedex.mobi.moudle.dreamworld.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.dreamworld.bean.Dream;
import me.melmedex.mobi.moudle.dreamworld.bean.DreamRelated;
import me.melmedex.mobi.moudle.dreamworld.ui.DreamDetailActivity;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class DreamRelatedAdapter extends ArrayAdapter<DreamRelated> {

	/**
	 * RelatedViewHolder receives this same object in its constructor.
	 */
	Context context;
	LayoutInflater inflater;

	public DreamRelatedAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelatedViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dream_related_item, null);
			holder = new RelatedViewHolder(convertView, context);
			convertView.setTag(holder);
		} else {
			holder = (RelatedViewHolder) convertView.getTag();
		}
		holder.populateView(position, getItem(position));
		return convertView;
	}


	
	/**
	 * Shows the loading dialog before the request starts. The callbacks here add navigation on
	 * success and otherwise pass each event on to QJNetUICallback through super.
	 */
	private void LoadDreamDetail(final DreamRelated rd){
		LoadingDialog.getInstance(context).show();
	       HashMap<String, Object> params = new HashMap<String, Object>();
	        // The request sends one parameter, dreamId, set to the related item's object id.
	        params.put("dreamId",rd.getObjId());
	        String url = SystemConfig.BASEURL + "/dream/dreamdetail";
	        // The anonymous TypeToken subclass keeps the generic type QjResult<Dream> available at
	        // runtime, so the response can be read into that type.
	        Net.with(context).fetch(url, params, new TypeToken<QjResult<Dream>>() {},
	                new QJNetUICallback<QjResult<Dream>>(context) {
	                    @Override
	                    public void onSuccess(QjResult<Dream> result, String url) {
	                        super.onSuccess(result, url);
	                        Dream dream = result.getResults();
	                        // Navigation happens only for a non-null dream with a non-empty id.
	                        // Otherwise the tap ends with no screen change.
	                        if(dream!=null&&!StringUtils.isEmpty(dream.getId())){
	                    		Bundle bundle=new Bundle();
	                    		// The dream is passed whole, as a Serializable under the key
	                    		// "Dream", rather than by its id alone.
	                    		bundle.putSerializable("Dream",dream);
	                    		IntentHelper.getInstance(context).gotoActivity(DreamDetailActivity.class, bundle);
	                        }
	                    }

	                    @Override
	                    public void onCompleted(java.lang.Exception e, QjResult<Dream> result) {
	                        super.onCompleted(e, result);
	                    }
	                    
	                    @Override
	                    public void onError(java.lang.Exception e, QjResult<Dream> result) {
	                        super.onError(e, result);
	                    }
	                });
	}
	
	
	class RelatedViewHolder extends BaseViewHolder<DreamRelated> {

		@InjectView(R.id.related_avatar)
		RoundedImageView related_avatar;
		@InjectView(R.id.related_nickname)
		TextView related_nickname;
		@InjectView(R.id.related_date)
		TextView related_date;
		@InjectView(R.id.related_content)
		TextView related_content;
		@InjectView(R.id.isconsultant)
		ImageView isconsultant;
		@InjectView(R.id.related_tocontent)
		TextView related_tocontent;
		@InjectView(R.id.related_othercontent)
		LinearLayout related_othercontent;

		Context context;

		public RelatedViewHolder(View view, Context c) {
			super(view);
			this.context = c;
			ButterKnife.inject(this, view);
		}

		@Override
		public void populateView(int position, final DreamRelated item) {
			Net.displayImage(item.getAvatar(), related_avatar,
					R.drawable.default_avatar);

			// Comparing from the literal "1" means a null flag hides the badge instead of
			// throwing. Any value other than "1" hides it too.
			if ("1".equals(item.getIsDreamDivision())) {
				isconsultant.setVisibility(View.VISIBLE);
			} else {
				isconsultant.setVisibility(View.GONE);
			}
			related_nickname.setText(item.getNickname());
			Net.displayImage(item.getAvatar(), related_avatar,
					R.drawable.default_avatar80);
			// The created date is in seconds. 1000L keeps the product in long arithmetic even for
			// an int value, because 1500000000 × 1000 = 1500000000000 exceeds int range. "HH"
			// formats the hour on a 24-hour clock.
			related_date.setText(TimeUtils.getStrTimewithFormat(
					Long.valueOf(item.getCreatedDate() * 1000L), "yyyy-MM-dd HH:mm"));
			related_content.setText(item.getCommentContent());
			related_tocontent.setText(item.getObjContent());
			// The listener is set again on each populate, so a recycled row loads the item it
			// shows now. It captures item, which is why the parameter is final.
			related_othercontent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LoadDreamDetail(item);
				}
			});
		}
	}

}
