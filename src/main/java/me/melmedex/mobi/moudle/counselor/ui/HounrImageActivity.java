/*
 * Lists a counselor's qualification photo URLs in a ListView built in code, and opens a
 * multi-photo viewer at the tapped row. loadData fetches the URLs for the "CounselorId" extra and
 * appends them to the adapter when the response arrives. The click handler reads back every
 * adapter item, so it only sees rows that have already arrived.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.counselor.adapter.HounrImageAdapter;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoMultiActivity;

import org.rentatra.framework.network.Net;

public class HounrImageActivity extends QjActivity {

    Context context;
    ListView listView;
    HounrImageAdapter hounrAdapter;

    @Override
    protected void initActionBar() {

        enableActionBackBtn();
        setActionTitle("资质照片");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The list is created in code rather than inflated, and becomes the content view at the
        // end of onCreate.
        listView = new ListView(this);
        listView.setBackgroundColor(Color.WHITE);
        String userid = this.getIntent().getStringExtra("CounselorId");
        hounrAdapter = new HounrImageAdapter(context);
        // The request is asynchronous. The adapter is attached just after it starts, and
        // notifyDataSetChanged in the callback refreshes the list once data comes back.
        loadData(userid);//开始加载
        listView.setAdapter(hounrAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                // Joins all items, each with SystemConfig.WATER_MARK appended, using commas
                // between them but not after the last. For example, items a and b give
                // a+WATER_MARK+","+b+WATER_MARK.
                StringBuffer s = new StringBuffer();
                for (int j = 0; j < hounrAdapter.getCount(); j++) {
                    if (j == hounrAdapter.getCount() - 1) {
                        s.append(hounrAdapter.getItem(j) + SystemConfig.WATER_MARK);
                    } else {
                        s.append(hounrAdapter.getItem(j) + SystemConfig.WATER_MARK + ",");
                    }

                }
                Bundle b = new Bundle();
                // The tapped row position serves as the index into that joined list for the
                // viewer.
                b.putInt(PhotoMultiActivity.IMAGE_NOWID, position);
                b.putString(PhotoMultiActivity.IMAGE_URLS, s.toString());
                IntentHelper.getInstance(context).gotoActivity(PhotoMultiActivity.class, b);
            }
        });
        setContentView(listView);
    }

    private void loadData(String userid) {

        String url = SystemConfig.BASEURL + "/consultant/loadQuaPhotos";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        Net.with(context).fetch(url, map, new TypeToken<QjResult<ArrayList<String>>>() {
        }, new QJNetUICallback<QjResult<ArrayList<String>>>(context) {
            @Override
            public void onSuccess(QjResult<ArrayList<String>> result, String url) {
                super.onSuccess(result, url);
                ArrayList<String> arlist = result.getResults();
                // A null list leaves the adapter untouched. addAll appends to whatever the adapter
                // already holds.
                if (arlist != null) {
                    hounrAdapter.addAll(arlist);
                    hounrAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onCompleted(Exception e, QjResult<ArrayList<String>> result) {
                super.onCompleted(e, result);
            }

            @Override
            public void onError(Exception e, QjResult result) {
                super.onError(e, result);

            }


        }

        );


    }


}
