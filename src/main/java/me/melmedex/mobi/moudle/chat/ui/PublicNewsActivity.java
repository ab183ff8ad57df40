/*
 * Shows the list of public platform vendors fetched from the server and opens a vendor's
 * information screen on tap. onCreate binds the ListView, creates the adapter, requests the
 * vendors and then sets the click handler, each step using what the one before it set up. The
 * adapter is the shared state: the fetch callback fills it and the click handler reads items back
 * by position. Page analytics start in onResume and end in onPause under the same page name.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.chat.adapter.PublicNewsAdapter;
import me.melmedex.mobi.moudle.chat.bean.PublicNews;
import me.melmedex.mobi.moudle.information.ui.InformationActivity;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class PublicNewsActivity extends QjActivity{
	@InjectView(R.id.publicnews_list)
	ListView publicnews_list;
	PublicNewsAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publicnews_list);
		// Runs after setContentView because the injector looks up publicnews_list in the inflated
		// layout.
		ButterKnife.inject(this);
		init();
		loadData();
		initEvent();
	}


	@Override
	protected void initActionBar() {
		setActionTitle("公众平台");
		enableActionBackBtn();
	}

	private void loadData(){
		LoadingDialog.getInstance(PublicNewsActivity.this).show();
		HashMap<String,Object> params = new HashMap<String, Object>();
		// The request sends an empty parameter map; the callback adds whatever list the server
		// returns.
		Net.with(this).fetch(SystemConfig.BASEURL+"/infos/vendors", params, new TypeToken<QjResult<List<PublicNews>>>(){}, new QJNetUICallback<QjResult<List<PublicNews>>>(this){
			@Override
			public void onSuccess(QjResult<List<PublicNews>> result) {

				List<PublicNews> pnlist = result.getResults();
				// A missing result list leaves the adapter as it is, but notifyDataSetChanged
				// still runs.
				if (pnlist != null) {
					// Vendors are added one at a time in server order, after any rows already
					// present.
					for(PublicNews list : pnlist){
						adapter.add(list);
					}
				}
				adapter.notifyDataSetChanged();

			}
		});
	}

	private void init() {
		adapter = new PublicNewsAdapter(this);
		publicnews_list.setAdapter(adapter);
	}
	
	private void initEvent(){
		publicnews_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int paramInt, long arg3) {
				// The clicked position indexes the adapter directly, since no header rows are
				// added to this list.
				PublicNews pn = adapter.getItem(paramInt);
				Bundle bundle = new Bundle();
				// InformationActivity receives the vendor's id and name under these two keys.
				bundle.putString("vendor_id",pn.getId());
				bundle.putString("vendor_name",pn.getName());
				IntentHelper.getInstance(PublicNewsActivity.this).gotoActivity(InformationActivity.class, bundle);
			}
		});
	}
	
	/**
	 * 友盟统计-进入页面
	 */
	@Override
	public void onResume() {
		super.onResume();
		// This page name must match the one passed to onPageEnd in onPause so the two calls pair
		// up.
		MobclickAgent.onPageStart("PublicNewsActivity"); 
		MobclickAgent.onResume(this);
	}

	/**
	 * 友盟统计-离开页面
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PublicNewsActivity");
		MobclickAgent.onPause(this);
	}
}
