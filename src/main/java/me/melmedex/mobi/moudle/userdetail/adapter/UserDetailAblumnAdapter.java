/*
 * Shows a user's album as a list in which each row holds up to three thumbnails, fed by a list of
 * rows that each hold up to three photos. When there are no rows, one placeholder image row is
 * shown instead. getView builds or reuses a row through the AblumHolder, loads each photo with the
 * width suffix from SystemConfig, and hides the slots that have no photo. A tap on a thumbnail
 * reports the photo and its flat position, row times three plus slot, to the AblumItemListener.
 */
package me.melmedex.mobi.moudle.userdetail.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.ablum.bean.QJPhoto;

import org.rentatra.framework.network.Net;

public class UserDetailAblumnAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private Context context;

	public interface AblumItemListener {
		void onImageItemClick(QJPhoto photo, int index);
	}

	/**
	 * Each inner list is one display row of at most three photos; an empty outer list switches the
	 * adapter to its placeholder row.
	 */
	private List<List<QJPhoto>> lists;
	AblumItemListener listener;

	public void setAblumItemListener(AblumItemListener listener) {

		this.listener = listener;
	}

	/**
	 * Replaces the rows and redraws the list at once.
	 */
	public void setLists(List<List<QJPhoto>> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}

	public UserDetailAblumnAdapter(Context context, List<List<QJPhoto>> lists) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.lists = lists;
	}

	@Override
	public int getCount() {

		// Reports one row when there is no data, so the placeholder row from getView still
		// appears.
		return lists.size() > 0 ? lists.size() : 1;
	}

	@Override
	public Object getItem(int position) {

		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		// The placeholder is tagged with the string "null" rather than a holder, so recycling code
		// can tell it apart from a photo row.
		if (lists.size() == 0) {
			ImageView img = new ImageView(context);
			img.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int) context
					.getResources().getDimension(R.dimen.null_view_height)));
			img.setBackgroundResource(R.drawable.data_null);
			img.setTag("null");
			return img;
		}

		AblumHolder holder = null;
		// A recycled placeholder carries a string tag, not an AblumHolder, so it is inflated again
		// instead of being cast.
		if (convertView == null || convertView.getTag().toString().equals("null")) {
			holder = new AblumHolder();
			convertView = inflater.inflate(R.layout.userdetailablum_item, null);
			holder.item_0 = (ImageView) convertView.findViewById(R.id.item_0);
			holder.item_1 = (ImageView) convertView.findViewById(R.id.item_1);
			holder.item_2 = (ImageView) convertView.findViewById(R.id.item_2);
			convertView.setTag(holder);
		} else {
			holder = (AblumHolder) convertView.getTag();
		}

		// Visibility is set again for every slot on each call, because a recycled row may keep
		// slots that were shown or hidden for a different row.
		List<QJPhoto> list = lists.get(i);
		if (list.size() > 0) {
			holder.item_0.setVisibility(View.VISIBLE);
			Net.displayImage(list.get(0).getPhoto() + SystemConfig.Width120, holder.item_0);
			holder.item_0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("onImageItemClick", i + "   " + i * 3 + "0");
					// Flat index of slot zero; for example, row 2 gives 2 * 3 + 0 = 6.
					// setAblumItemListener must have been called before any tap.
					listener.onImageItemClick(list.get(0), i * 3 + 0);
				}
			});

		} else {

			// A row with no photos hides all three slots and skips the remaining checks.
			holder.item_2.setVisibility(View.INVISIBLE);
			holder.item_1.setVisibility(View.INVISIBLE);
			holder.item_0.setVisibility(View.INVISIBLE);
			return convertView;
		}

		if (list.size() > 1) {
			holder.item_1.setVisibility(View.VISIBLE);
			Net.displayImage(list.get(1).getPhoto() + SystemConfig.Width120, holder.item_1);
			holder.item_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("onImageItemClick", i + "   " + i * 3 + "1");
					listener.onImageItemClick(list.get(1), i * 3 + 1);
				}
			});
		} else {

			// Exactly one photo: slots one and two are hidden.
			holder.item_1.setVisibility(View.INVISIBLE);
			holder.item_2.setVisibility(View.INVISIBLE);
			return convertView;
		}
		if (list.size() > 2) {
			holder.item_2.setVisibility(View.VISIBLE);
			Net.displayImage(list.get(2).getPhoto() + SystemConfig.Width120, holder.item_2);
			holder.item_2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("onImageItemClick", i + "   " + i * 3 + "2");
					listener.onImageItemClick(list.get(2), i * 3 + 2);
				}
			});
		} else {

			// Exactly two photos: only the third slot is hidden.
			holder.item_2.setVisibility(View.INVISIBLE);
			return convertView;
		}

		return convertView;
	}

	private class AblumHolder {
		ImageView item_0;
		ImageView item_1;
		ImageView item_2;
	}
}
