/*
 * Shows a vertical list of a live room's hosts, built from a layout that holds one ListView.
 * setData fills the inner adapter. The two update methods then change the talking or camera flag
 * on matching hosts and redraw the list. Each row reads those flags in the ViewHolder to show or
 * hide a voice animation and a camera icon. Tapping a row passes that row's Host to the registered
 * OnHostViewItemClickListener.
 */
package me.melmedex.mobi.radio.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.radio.entity.RadioDetail;
import me.melmedex.mobi.radio.entity.RadioDetail.Host;

import org.rentatra.framework.widget.BaseViewHolder;

public class RadioLiveHostView extends LinearLayout implements OnItemClickListener {

	private Context mContext;
	/**
	 * Starts as an empty list in init, so the update methods do nothing until setData is called.
	 * After setData it holds the caller's list, and the adapter holds the same Host objects.
	 */
	private List<Host> mHost;
	private ListView mListView;
	private ListAdapter mListAdapter;
	private OnHostViewItemClickListener mlistener;

	public RadioLiveHostView(Context context) {
		super(context);
		init(context);
	}

	public RadioLiveHostView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RadioLiveHostView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 设置主播列表数据并刷新列表
	 */
	public void setData(List<RadioDetail.Host> host) {
		mHost = host;
		// Clears the adapter before adding the hosts again, so a second call replaces the rows
		// instead of adding to them.
		mListAdapter.clear();
		mListAdapter.addAll(mHost);
		mListAdapter.notifyDataSetChanged();
	}

	public List<RadioDetail.Host> getHostList() {
		return mHost;
	}

	/**
	 * 更新正在互动状态
	 */
	public void updateTalkingState(String[] candidate, boolean isTalking) {
		// Matching is by the host's user id turned into a string. For example, user id 42 matches
		// the entry "42" anywhere in candidate. Hosts that are not listed keep their current flag.
		for (Host host : mHost) {
			// candidate may come in any order.
			int i = Arrays.asList(candidate).indexOf(String.valueOf(host.getUserid()));
			if (i >= 0)
				host.setIsTalking(isTalking);
		}
		// The changed Host objects are the ones the adapter shows, so a redraw is enough to show
		// the new state.
		mListAdapter.notifyDataSetChanged();
	}

	/**
	 * 更新摄像头打开状态
	 */
	public void updateCameraState(String[] candidate, boolean isAmera) {
		// Works the same way as updateTalkingState, but sets the camera flag instead.
		for (Host host : mHost) {
			// candidate may come in any order, as in updateTalkingState.
			int i = Arrays.asList(candidate).indexOf(String.valueOf(host.getUserid()));
			if (i >= 0)
				host.setIsCameraOn(isAmera);
		}
		mListAdapter.notifyDataSetChanged();
	}

	public void setOnHostViewItemClickListener(OnHostViewItemClickListener listener) {
		mlistener = listener;
	}

	private void init(Context context) {
		mContext = context;
		// Inflates into this view itself, so the ListView found on the next line belongs to this
		// layout.
		LayoutInflater.from(context).inflate(R.layout.radio_live_host_view, this);
		mListView = (ListView) findViewById(R.id.radio_live_host_list);
		mHost = new ArrayList<RadioDetail.Host>();
		mListAdapter = new ListAdapter(mContext);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Takes the Host from the adapter at the tapped position. A listener must be set before
		// any row is tapped.
		Host host = (Host) parent.getAdapter().getItem(position);
		mlistener.onHostViewItemClick(host);
	}

	public interface OnHostViewItemClickListener {
		void onHostViewItemClick(Host host);
	}

	class ListAdapter extends ArrayAdapter<Host> {
		private LayoutInflater inflater;
		private Context context;

		public ListAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_1);
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses a recycled row when there is one. The holder is stored as the row's tag, so
			// the child views are looked up only once per row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.radio_live_host_view_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.populateView(position, getItem(position));
			return convertView;
		}

		class ViewHolder extends BaseViewHolder<Host> {
			@InjectView(R.id.radio_live_host_view_avatar)
			SimpleDraweeView mRadioLiveHostViewAvatar;

			@InjectView(R.id.radio_live_host_view_voice)
			ImageView mRadioLiveHostViewVoice;

			@InjectView(R.id.radio_live_host_camera_icon)
			ImageView radioLiveHostCameraIcon;

			@InjectView(R.id.radio_live_host_view_lab)
			TextView mRadioLiveHostViewLab;

			public ViewHolder(View itemView) {
				super(itemView);
				ButterKnife.inject(this, itemView);

				// An aspect ratio of 1 makes the avatar square, with its height equal to its
				// width.
				mRadioLiveHostViewAvatar.setAspectRatio(1F);
			}

			@Override
			public void populateView(int position, Host item) {
				mRadioLiveHostViewAvatar.setImageURI(Uri.parse(item.getAvatar()));
				mRadioLiveHostViewLab.setText(item.getNickname());
				// The voice icon's drawable must be an AnimationDrawable for this cast to work.
				// The animation starts each time a talking host's row is bound.
				if (item.isTalking()) {
					AnimationDrawable anim = (AnimationDrawable) mRadioLiveHostViewVoice
							.getDrawable();
					anim.start();
					mRadioLiveHostViewVoice.setVisibility(VISIBLE);
				} else
					mRadioLiveHostViewVoice.setVisibility(GONE);
				if (item.isCameraOn())
					radioLiveHostCameraIcon.setVisibility(View.VISIBLE);
				else
					radioLiveHostCameraIcon.setVisibility(View.GONE);
			}
		}
	}
}
