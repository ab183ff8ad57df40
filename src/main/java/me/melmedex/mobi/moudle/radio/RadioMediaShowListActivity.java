/*
 * Shows one radio's header (background, icon, title, description and up to three tags) above a
 * paged list of its shows, and returns the picked show's id to the caller. init binds the views,
 * reads the radio id from the intent and calls startRefresh on the refresh layout, whose listener
 * is this activity. onRefresh resets the page to 1 and sends two requests, one for the header and
 * one for the show list. onLoad advances the shared page counter before fetching, and the list
 * callbacks roll that counter back when a page fails or returns no list.
 */
package me.melmedex.mobi.moudle.radio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.radio.entity.RadioInfoEntity;
import me.melmedex.mobi.moudle.radio.entity.RadioShowEntity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class RadioMediaShowListActivity extends QjActivity implements View.OnClickListener, RentaTraRefreshListener, AdapterView.OnItemClickListener {

    private Context context;
    @InjectView(R.id.radio_media_show_list_back)
    ImageView back;
    @InjectView(R.id.radio_media_show_list_icon)
    ImageView icon;
    @InjectView(R.id.radio_media_show_list_bg)
    ImageView bg;
    @InjectView(R.id.radio_media_show_list_tittle)
    TextView tittle;
    @InjectView(R.id.radio_media_show_list_detail)
    TextView detail;

    @InjectView(R.id.refresh_layout)
    RentaTraRefreshLayout refreshLayout;
    @InjectView(R.id.radio_media_show_list)
    ListView showList;

    @InjectView(R.id.tag_a)
    TextView tagA;

    @InjectView(R.id.tag_b)
    TextView tagB;

    @InjectView(R.id.tag_c)
    TextView tagC;


    private LayoutInflater inflater;

    /**
     * Id of the radio, taken from the intent extra "radioId"; it is sent as "id" for the header
     * and as "groupId" for the show list.
     */
    private String radioId;

    /**
     * Page of shows last requested: it starts at 1, onRefresh resets it to 1, onLoad raises it,
     * and it is lowered again when a list request fails or returns a null list.
     */
    private int page = 1;

    private ShowListAdapter showListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_media_show_list);
        init();
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    public void onLoad() {
        // The counter goes up before the request so that loadRadioShowList sends the next page,
        // and the callbacks lower it if that page does not arrive, so a retry asks for the same
        // page. Example: after page 2 is shown, onLoad sends 3, and an error brings the counter
        // back to 2.
        page++;
        loadRadioShowList();
    }

    @Override
    public void onRefresh() {
        // The two requests are not sequenced, and each one's success or error calls finishRefresh,
        // so the refresh ends as soon as the first of them completes.
        page = 1;
        loadRadioDetail();
        loadRadioShowList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter, so the position matches the list data. The show id
        // goes back in an intent under "showId" with RESULT_OK, and the activity then closes.
        RadioShowEntity entity = (RadioShowEntity) parent.getAdapter().getItem(position);
        Intent intent = new Intent(context, RadioMediaPlayActivity.class);
        intent.putExtra("showId", entity.getId());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void init() {
        context = this;
        inflater = LayoutInflater.from(context);
        // Views must be injected before the listeners below are attached, because those fields are
        // null until then.
        ButterKnife.inject(this);

        radioId = getIntent().getStringExtra("radioId");

        showListAdapter = new ShowListAdapter(context);
        showList.setAdapter(showListAdapter);
        showList.setOnItemClickListener(this);
        back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The refresh listener is attached just before this call, so a refresh started here
        // reaches onRefresh.
        refreshLayout.startRefresh();
    }


    private void setRadioDetailData(RadioInfoEntity info) {
        // A success with no results leaves the header as it was.
        if (info == null)
            return;
        // The background gets the icon URL with a fixed query string appended, while the small
        // icon view gets the plain URL.
        Net.displayImage(info.getIcon() + "?imageMogr2/blur/20x5", bg);
        Net.displayImage(info.getIcon(), icon);
        tittle.setText(info.getTitle());
        detail.setText(info.getDescr());

        List<String> tags = info.getTags();

        // only the first three tags are shown
        for (int index = 0; index < tags.size(); index++) {
            switch (index) {
                case 0:
                    tagA.setVisibility(View.VISIBLE);
                    tagA.setText(tags.get(index));
                    break;
                case 1:
                    tagB.setVisibility(View.VISIBLE);
                    tagB.setText(tags.get(index));
                    break;
                case 2:
                    tagC.setVisibility(View.VISIBLE);
                    tagC.setText(tags.get(index));
                    break;
                default:
                    break;
            }
        }
    }

    private void loadRadioDetail() {
        String url = SystemConfig.BASEURL + "/multimedia/getRadioInfo";
        Map<String, Object> map = new HashMap<>();
        // getAccount() must return an account here, since its user id is read for the request.
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        map.put("id", radioId);

        Net.with(context).fetch(url, map, new TypeToken<QjResult<RadioInfoEntity>>() {
        }, new QJNetUICallback<QjResult<RadioInfoEntity>>(context) {
            @Override
            public void onError(Exception e, QjResult<RadioInfoEntity> entity, String requestFlag) {
                super.onError(e, entity, requestFlag);
                // The refresh is also ended on error, so a failed header load does not leave it
                // open.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(QjResult<RadioInfoEntity> entity, String requestFlag) {
                super.onSuccess(entity, requestFlag);
                refreshLayout.finishRefresh();
                RadioInfoEntity info = entity.getResults();
                RadioMediaShowListActivity.this.setRadioDetailData(info);
            }

        });
    }

    private void loadRadioShowList() {

        // Keeps the page at 1 or above, since the decrements in the callbacks can push the counter
        // below 1. The server is never sent a page under 1.
        if (page < 1) {
            page = 1;
        }

        String url = SystemConfig.BASEURL + "/multimedia/loadRadioProgs";
        Map<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        map.put("groupId", radioId);
        map.put("page", page);

        Net.with(context).fetch(url, map, new TypeToken<QjResult<List<RadioShowEntity>>>() {
        }, new QJNetUICallback<QjResult<List<RadioShowEntity>>>(context) {

            @Override
            public void onError(Exception e, QjResult<List<RadioShowEntity>> entity, String requestFlag) {
                super.onError(e, entity, requestFlag);
                // Both finish calls are made because this request serves both a refresh and a
                // load-more, and the callback cannot tell which one started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoading();
                // Undoes the increment from onLoad so that the same page is requested next time.
                page--;
            }

            @Override
            public void onSuccess(QjResult<List<RadioShowEntity>> entity, String requestFlag) {
                super.onSuccess(entity, requestFlag);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoading();
                List<RadioShowEntity> list = entity.getResults();
                if (list != null) {
                    // Page 1 replaces the rows and any later page appends to them, so a refresh
                    // does not duplicate shows.
                    if (page == 1) {
                        showListAdapter.clear();
                    }
                    showListAdapter.addAll(list);
                    showListAdapter.notifyDataSetChanged();
                } else {
                    // A null list counts as no page. An empty list is still accepted and leaves
                    // the counter raised, so the next onLoad asks for the page after it.
                    page--;
                }
            }

        });
    }

    /**
     * Holds the shows. The layout resource passed to the super constructor is not used for rows,
     * because getView inflates its own layout.
     */
    class ShowListAdapter extends ArrayAdapter<RadioShowEntity> {

        private LayoutInflater inflater;

        public ShowListAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated and given a holder only when there is none
            // to reuse; otherwise the holder stored in the view's tag is taken back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.radio_media_show_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every call rebinds all four views, so a recycled row never keeps data from its
            // previous position.
            viewHolder.populateView(position, getItem(position));
            return convertView;
        }

        class ViewHolder extends BaseViewHolder<RadioShowEntity> {


            public ViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
            }

            @InjectView(R.id.radio_media_show_list_item_icon)
            RoundedImageView icon;

            @InjectView(R.id.radio_media_show_list_item_tittle)
            TextView tittle;

            @InjectView(R.id.radio_media_show_list_item_detail)
            TextView detail;

            @InjectView(R.id.radio_media_show_list_item_time)
            TextView time;

            @Override
            public void populateView(int position, RadioShowEntity item) {
                Net.displayImage(item.getIcon(), icon);
                tittle.setText(item.getTitle());
                detail.setText(item.getSubTitle());
                time.setText(item.getLength());
            }
        }
    }

}
