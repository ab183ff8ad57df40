/*
 * Shows a list of received gifts passed in through the launching intent. init reads the serialized
 * gift list and, only when it is present, builds a GiftsAdapter, attaches it to the ListView,
 * registers this activity as refresh listener and starts a refresh. onRefresh then replaces the
 * adapter contents with the whole list held in gifts; no network fetch happens here, and onLoad
 * only ends the loading indicator. GiftsAdapter reuses row views through a ViewHolder stored as
 * the view tag.
 */
package me.melmedex.mobi.moudle.radio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;

import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.moudle.radio.entity.RadioShowDetailEntity;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class RadioMediaGiftListActivity extends QjActivity implements RentaTraRefreshListener{

	private Context context;
	@InjectView(R.id.gift_prv) RentaTraRefreshLayout gift_prv;
	@InjectView(R.id.gift_dream) ListView gift_dream;
	/**
	 * Whole list received from the intent; every refresh re-adds this same list, so it is the only
	 * data source for the adapter.
	 */
	private List<RadioShowDetailEntity.GiftsEntity> gifts;
	private GiftsAdapter receiveGiftAdapter;
	private String roomId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_usergift);
		init();
	}
	
	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("礼物");
	}

	/**
	 * 加载
	 */
	@Override
	public void onLoad() {
		// No further pages are fetched; the loading indicator is simply closed.
		gift_prv.finishLoading();
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		gift_prv.finishRefresh();
		// Clearing first keeps a repeated refresh from appending the same gifts a second time.
		receiveGiftAdapter.clear();
		receiveGiftAdapter.addAll(gifts);
		receiveGiftAdapter.notifyDataSetChanged();
	}
	
	
	private void init() {
		context = this;
		// Runs after setContentView in onCreate, so the annotated views exist in the layout being
		// searched.
		ButterKnife.inject(this);
		gifts = (List<RadioShowDetailEntity.GiftsEntity>)getIntent().getSerializableExtra("gifts");
		roomId = getIntent().getStringExtra("roomId");
		// Without the gifts extra no adapter or refresh listener is set up and the list stays
		// empty.
		if(gifts != null){
			receiveGiftAdapter = new GiftsAdapter(context);
			gift_dream.setVerticalScrollBarEnabled(true);
			gift_dream.setAdapter(receiveGiftAdapter);
			gift_prv.setOnRefreshListener(this);
			gift_prv.startRefresh();
		}
	}
	
	/**
	 * 礼物列表适配器
	 * 
	 */
	class GiftsAdapter extends ArrayAdapter<RadioShowDetailEntity.GiftsEntity>{
		private LayoutInflater inflater;

		public GiftsAdapter(Context context) {
			// The built-in item layout is never inflated because getView supplies its own rows.
			super(context, android.R.layout.simple_list_item_1);
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated only when nothing is recycled; recycled rows carry their
			// holder in the tag, so their child views are not looked up again.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.activity_mygift_item1, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			viewHolder.populateView(position, getItem(position));
			return convertView;
		}
		
		class ViewHolder extends BaseViewHolder<RadioShowDetailEntity.GiftsEntity>{
			@InjectView(R.id.usercenter_avatar) RoundedImageView usercenter_avatar;// 发送者头像
			@InjectView(R.id.gift_image) ImageView gift_image;// 礼物图片
			@InjectView(R.id.sender_name) TextView sender_name;
			@InjectView(R.id.gift_name_num) TextView gift_name_num;
			@InjectView(R.id.gift_price) TextView gift_price;
			@InjectView(R.id.gift_date) TextView gift_date;
			@InjectView(R.id.gift_benediction) TextView gift_benediction;
			
			public ViewHolder(View view) {
				super(view);
				ButterKnife.inject(this, view);
			}

			@Override
			public void populateView(int position, RadioShowDetailEntity.GiftsEntity item) {
				// A null item returns early, leaving the recycled row showing whatever it
				// displayed before.
				if (item == null) {
					return;
				}
				Net.displayImage(item.getIcon(), usercenter_avatar, R.drawable.default_gift);
				Net.displayImage(item.getIcon(), gift_image, R.drawable.default_gift);
				sender_name.setText(item.getName());
				// For example, name Rose and num 3 produce " 送Rose x3".
				gift_name_num.setText(" 送" + item.getName() + " x" + item.getNum());
				gift_benediction.setText(item.getName());
				String date = TimeUtils.getStrTimewithFormat(
						Long.valueOf(STextUtils.getNumWithNoEmpty(item.getNum())) * 1000L, "MM-dd HH:mm:ss");// 毫秒时间戳
				gift_date.setText(date);
				gift_price.setText(item.getNum() + "心币");// num
			}
		}
		
	}
}
