/*
 * Lets the user pick one tag category from a grid loaded from the server and saves it as their
 * puzzle choice. init fills the adapter from the tag list. The bottom button sends the key of the
 * adapter's chosen item together with the account's user id. On a successful save, the screen
 * opens the main screen, schedules a delayed auto-follow request and closes itself.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.adapter.ChoiceCounfunsionAdapter;
import me.melmedex.mobi.moudle.loginandregister.bean.Counfunsion;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class ChoiceCounfusionActivity extends QjActivity {
    @InjectView(R.id.choicecounfusion_gridview)
    GridView choicecounfusion_gridview;
    @InjectView(R.id.choicecounfusion_close)
    ImageView choicecounfusion_close;
    @InjectView(R.id.choicecounfusion_bottom_btn)
    Button choicecounfusion_bottom_btn;
    Context context;
    ChoiceCounfunsionAdapter adapter;
    @Override
    protected void initActionBar() {
          hideActionBar();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choicecounfusion_layout);
        ButterKnife.inject(this);
        context=this;
        // A ColorDrawable of 0 is fully transparent, so the grid's default tap highlight is
        // hidden.
        choicecounfusion_gridview.setSelector(new ColorDrawable(0));
        init();
        initEvent();
    }
    private void init() {
    	// The adapter is attached empty and filled when the tag list arrives.
    	adapter=new ChoiceCounfunsionAdapter(context);
    	choicecounfusion_gridview.setAdapter(adapter);
    	LoadingDialog.getInstance(context).show();
    	Net.with(context).fetch(SystemConfig.BASEURL+"/consultant/loadTags", new HashMap<String , Object>(), 
				 new TypeToken<QjResult<List<Counfunsion>>>(){}, 
				 new QJNetUICallback<QjResult<List<Counfunsion>>>(context){
			@Override
			public void onSuccess(QjResult<List<Counfunsion>> result) {
				// On an empty result, the grid stays empty.
				if(!isResultEmpty(result)){
					List<Counfunsion> list=result.getResults();
					for(Counfunsion counfunsionlist:list){
						// "ALL" is no choice; left out here so that the adapter does not remove it while binding a row.
						if(!"ALL".equals(counfunsionlist.getTag_catg_key())){
							adapter.add(counfunsionlist);
						}
					}
				}
				    
			}

		});
    	
    }

    private void initEvent(){
    	choicecounfusion_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
    	choicecounfusion_bottom_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This is null when nothing is chosen, and then the tap does nothing. A chosen
				// item with an empty key gets a prompt instead of a save.
				final Counfunsion counfunsion =adapter.getItemChooseChoosed();
				if(counfunsion!=null){
				if(counfunsion.getTag_catg_key().equals("")){
					ToastUtil.showToast(context, "请选择");
				}else{
					LoadingDialog.getInstance(context).show();
					HashMap<String, Object> savePuzzlemap=new HashMap<String, Object>();
					savePuzzlemap.put("puzzle", counfunsion.getTag_catg_key());
					savePuzzlemap.put("userid", QJAccountUtil.getAccount().getUserid());
					Net.with(context).fetch(SystemConfig.BASEURL+"/consultant/savePuzzle", savePuzzlemap, 
							new TypeToken<QjResult<Object>>(){}, 
							new QJNetUICallback<QjResult<Object>>(context){

						@Override
						public void onSuccess(QjResult<Object> result) {
							// The main screen is opened and the follow request is scheduled before
							// this screen finishes.
							IntentHelper.getInstance(context).gotoActivity(QJMainActivity.class);
							autoFollow();
							finish();
						}
					});
					
				}
				}
			}
		});
    }
	/**
	 * Skips users whose stored userid is "0". For everyone else, it posts the auto-follow request
	 * 10000 ms (10 seconds) later, and on success it stores "0" under firstregister.
	 */
	void autoFollow(){
		SharePrefenceUitl util=SharePrefenceUitl.getInstance(context);
		String userid=(String) util.get("userid");
		if (!userid.equals("0")) {
			final SharePrefenceUitl mUtil = SharePrefenceUitl
					.getInstance(this);
			// A Handler on the main looper runs the delayed request on the UI thread.
			Handler handle = new Handler(getMainLooper());
			handle.postDelayed(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<>();
					// The request uses the current account's user id, not the one read from
					// preferences above.
					map.put("userid", QJAccountUtil.getAccount().getUserid());
					Net.with(context)
							.fetch(SystemConfig.BASEURL
											+ "/social/autoFollow", map,
									new TypeToken<QjResult<Object>>() {
									},
									new QJNetUICallback<QjResult<Object>>(
											context) {
										@Override
										public void onSuccess(
												QjResult<Object> result) {
											mUtil.save("firstregister", "0");
										}
									});
				}
			}, 10000);
		}
		
	}

   
}
