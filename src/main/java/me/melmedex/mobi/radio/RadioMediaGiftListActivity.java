/*
 * Shows, under a pull-to-refresh layout, a list of received gifts that arrives as a serializable
 * list in the "gifts" intent extra; no network request is made for the list. init binds the views
 * and reads the extras, and only when the list exists does it attach the adapter and refresh
 * listener and start a refresh. onRefresh is the only place the list is copied into the adapter,
 * and each row is filled through a ViewHolder that reuses recycled views.
 */
package me.melmedex.mobi.radio;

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
import me.melmedex.mobi.radio.entity.RadioShowDetailEntity.GiftsEntity;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 接收礼物列表
 */
public class RadioMediaGiftListActivity extends QjActivity implements RentaTraRefreshListener {

    /**
     * Holds the activity itself and is passed to the adapter for inflating rows.
     */
    private Context context;

    @InjectView(R.id.gift_prv)
    RentaTraRefreshLayout gift_prv;

    @InjectView(R.id.gift_dream)
    ListView gift_dream;

    private GiftsAdapter receiveGiftAdapter;

    private List<GiftsEntity> gifts;

    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_usergift);

        init();
    }

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("礼物");
    }

    /**
     * There is nothing more to load, so a load-more request just ends the loading indicator.
     */
    @Override
    public void onLoad() {
        gift_prv.finishLoading();
    }

    /**
     * Clearing before addAll keeps repeated refreshes from duplicating rows; the listener is set
     * only when gifts is non-null, so gifts is never null here.
     */
    @Override
    public void onRefresh() {
        gift_prv.finishRefresh();

        receiveGiftAdapter.clear();
        receiveGiftAdapter.addAll(gifts);
        receiveGiftAdapter.notifyDataSetChanged();
    }

    private void init() {
        context = this;

        // Must run before gift_prv or gift_dream is used, since both stay null until bound.
        ButterKnife.inject(this);

        // Unchecked cast of the extra; when the extra is missing, gifts is null, so no adapter or
        // listener is set and the list stays empty.
        gifts = (List<GiftsEntity>) getIntent().getSerializableExtra("gifts");
        roomId = getIntent().getStringExtra("roomId");

        if (null != gifts) {
            receiveGiftAdapter = new GiftsAdapter(context);
            gift_dream.setVerticalScrollBarEnabled(true);
            gift_dream.setAdapter(receiveGiftAdapter);
            gift_prv.setOnRefreshListener(this);
            gift_prv.startRefresh();
        }
    }

    class GiftsAdapter extends ArrayAdapter<GiftsEntity> {
        private LayoutInflater inflater;

        public GiftsAdapter(Context context) {
            // The built-in layout only satisfies the ArrayAdapter constructor; getView always
            // inflates its own row layout instead.
            super(context, android.R.layout.simple_list_item_1);
            this.inflater = LayoutInflater.from(context);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and tagged with its holder once; recycled rows get the holder
            // back from the tag, so views are looked up only once per row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_mygift_item1, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.populateView(position, getItem(position));

            return convertView;
        }

        class ViewHolder extends BaseViewHolder<GiftsEntity> {

            @InjectView(R.id.usercenter_avatar)
            RoundedImageView usercenter_avatar;
            @InjectView(R.id.gift_image)
            ImageView gift_image;
            @InjectView(R.id.sender_name)
            TextView sender_name;
            @InjectView(R.id.gift_name_num)
            TextView gift_name_num;
            @InjectView(R.id.gift_price)
            TextView gift_price;
            @InjectView(R.id.gift_date)
            TextView gift_date;
            @InjectView(R.id.gift_benediction)
            TextView gift_benediction;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
            }

            @Override
            public void populateView(int position, GiftsEntity item) {
                // A null item leaves the row's views as they are.
                if (null != item) {
                    Net.displayImage(item.getIcon(), usercenter_avatar,
                            R.drawable.default_gift);
                    sender_name.setText(item.getName());
                    Net.displayImage(item.getIcon(), gift_image, R.drawable.default_gift);
                    // For a name "Rose" and a num "3", this shows " 送Rose x3".
                    gift_name_num.setText(" 送" + item.getName()
                            + " x" + item.getNum());
                    gift_benediction.setText(item.getName());

                    // The num string is cleaned by getNumWithNoEmpty, parsed with Long.valueOf and
                    // multiplied by 1000, so "3" becomes 3000 ms and is formatted as month, day
                    // and time. A non-numeric string throws NumberFormatException.
                    String time = TimeUtils.getStrTimewithFormat(
                            Long.valueOf(STextUtils.getNumWithNoEmpty(item.getNum())) * 1000L,
                            "MM-dd HH:mm:ss");

                    gift_date.setText(time);
                    // Appends the 心币 unit, so a num of "3" reads "3心币".
                    gift_price.setText(item.getNum() + "心币");
                }
            }
        }
    }

}
