/*
 * Pages through banner images: each page is a full-size ImageView loaded from the banner's pic and
 * added to the container. Tapping a page with a url opens either the in-app activity the banner
 * names or WebViewActivity, passing the banner's key/value params as Bundle extras. The list given
 * to the constructor is held by reference and read for the count and on each tap.
 */
package me.melmedex.mobi.moudle.psychology.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.chat.bean.KeyValue;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestBanner;

import org.rentatra.framework.network.Net;

public class PsychViewPagerAdapter extends PagerAdapter  {

	
	private Context context;
	private List<PsychTestBanner> datas;
	
	public PsychViewPagerAdapter(Context context , List<PsychTestBanner> datas){
		this.context = context;
		this.datas = datas;
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The ImageView returned by instantiateItem is itself the page key, so identity comparison
		// suffices.
		return view == object;
	}
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A banner with an empty or null url does nothing when tapped, even an app-view
				// banner that only needs a class name.
				if(TextUtils.isEmpty(datas.get(position).getUrl())){
					return;
				}
				
				Bundle bundle = new Bundle();
				
				List<KeyValue> list = datas.get(position).getParams();
				
				// Each param becomes a String extra; a repeated key keeps the later value.
				if(list != null){
					for(KeyValue keyvalue: list){
						bundle.putString(keyvalue.getKey(), keyvalue.getValue());
					}
				}
				
				try {
					// Any type other than BANNER_APPVIEW is opened as a web page; getType() must
					// not return null here.
					if (datas.get(position).getType().equals(SystemConfig.BANNER_APPVIEW)) {
						// The class name is SystemConfig.PACKAGE followed by the banner's
						// className; a name that does not resolve is caught below, so the tap only
						// prints the trace.
						Class<?> classtype = Class.forName(SystemConfig.PACKAGE + datas.get(position).getClassName());
						IntentHelper.getInstance(PsychViewPagerAdapter.this.context).gotoActivity(classtype, bundle);
					} else {//	H5
						// These fixed keys are written after the params, so they replace any param
						// with the same name.
						bundle.putString("shareIcon", datas.get(position).getIcon());
						bundle.putString("subtitle", datas.get(position).getSubtitle());
						bundle.putString("title", datas.get(position).getTitle());
						bundle.putString("url", datas.get(position).getUrl());
						IntentHelper.getInstance(PsychViewPagerAdapter.this.context).gotoActivity(WebViewActivity.class, bundle);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		Net.displayImage(datas.get(position).getPic(),
				imageView, R.drawable.dynamic_loadingphotp);
		// The page must be in the container before it is returned; destroyItem removes the same
		// object.
		container.addView(imageView);
		return imageView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
