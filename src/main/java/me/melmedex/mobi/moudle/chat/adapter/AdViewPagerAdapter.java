/*
 * Shows a list of advertisements in a pager, one full-size image per page, with each picture
 * loaded through Net.displayImage behind a placeholder. When the wrap flag is set, the page count
 * gains two extra slots and instantiateItem maps each pager position back to a list index, so the
 * end pages show copies of the opposite end. Each page's click handler reads its advertisement
 * again and builds a Bundle from the ad's fields and extra params. It then opens an in-app
 * activity by class name, an external viewer for the URL, or the in-app web view, and records a
 * click event.
 */
package me.melmedex.mobi.moudle.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.chat.bean.KeyValue;
import me.melmedex.mobi.moudle.chat.bean.QjAdvertisement;

import org.rentatra.framework.network.Net;

public class AdViewPagerAdapter extends PagerAdapter{

	private List<QjAdvertisement> datas;
	private Context context;
	
	/**
	 * When true, getCount adds two padding pages and instantiateItem remaps positions; the
	 * two-argument constructor leaves it false.
	 */
	private boolean flag = false;
	
	public AdViewPagerAdapter(Context pContext,List<QjAdvertisement> data){
		context = pContext;
		datas = data;
	}
	
	public AdViewPagerAdapter(Context pContext,List<QjAdvertisement> data,boolean pflag){
		context = pContext;
		datas = data;
		flag = pflag;
	}

	@Override
	public int getCount() {
		// With the flag set, three ads give five pages.
		return flag?datas.size() + 2:datas.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(params);
		// Position 0 shows the last ad, the final page shows the first, and every other page
		// shifts down by one. For three ads, pages 0 to 4 show indexes 2, 0, 1, 2, 0. The list
		// must not be empty, because position 0 maps to size-1.
		if(flag){
			if(position <=0){
				position = datas.size()-1;
			}else if(position >= getCount()-1){
				position = 0;
			}else {
				position = position - 1;
			}
		}
		// Captured so the click handler always reads the ad this page was built for.
		final int finalPosition = position;
		Net.displayImage(datas.get(finalPosition).getPic(), imageView, R.drawable.dynamic_loadingphotp);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A click does nothing when the ad has no URL and either its type is the web-view
				// banner type or its class name is empty.
				if (TextUtils.isEmpty(datas.get(finalPosition).getUrl()) && (datas.get(finalPosition).getType().equals(SystemConfig.BANNER_WEBVIEW) || "".equals(datas.get(finalPosition).getClassName()))) {
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("shareIcon", datas.get(finalPosition).getIcon());
					bundle.putString("subtitle", datas.get(finalPosition).getSubtitle());
					bundle.putString("title", datas.get(finalPosition).getTitle());
					bundle.putString("url", datas.get(finalPosition).getUrl());
					List<KeyValue> paramList = datas.get(finalPosition).getParams();
					if (paramList != null && paramList.size() > 0) {
						for (KeyValue keyValue : paramList) {
							// Params are added after the fixed keys, so a param named title or url
							// overwrites the ad's own value.
							bundle.putString(keyValue.getKey(), keyValue.getValue());
						}
					}

					try {
						// 跳转内容
						if (datas.get(finalPosition).getType().equals(SystemConfig.BANNER_APPVIEW)) {
							// The class name is appended to the configured package prefix. If no
							// such class exists, the catch below only prints the trace, so neither
							// navigation nor the click event happens.
							Class<?> classtype = Class.forName(SystemConfig.PACKAGE + datas.get(finalPosition).getClassName());
							IntentHelper.getInstance(context).gotoActivity(classtype, bundle);
						} else {
							// 跳转URL
							if ("blank".equals(datas.get(finalPosition).getTarget())) {
								Intent i = new Intent();
								i.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(datas.get(finalPosition).getUrl());
								i.setData(content_url);
								context.startActivity(i);
							} else {
								IntentHelper.getInstance(context).gotoActivity(WebViewActivity.class, bundle);
							}
						}
						// 统计点击
						Map<String, String> params = new HashMap<String, String>();
						params.put("title", datas.get(finalPosition).getTitle());
						params.put("", datas.get(finalPosition).getType());
						params.put("url", datas.get(finalPosition).getUrl());
						MobclickAgent.onEvent(context, "", params);
					}catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		// The view itself is the page key, which matches isViewFromObject and the cast in
		// destroyItem.
		container.addView(imageView);
		return imageView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
