/*
 * Builds one full-bleed ImageView per exam in the given list, loading its image through Net with a
 * placeholder, and adds or removes each view from the pager container as pages come and go. The
 * view itself is the page key, which is why isViewFromObject compares by identity. Tapping a page
 * opens the details screen with the exam's id and icon and a false IsHistory flag.
 */
package me.melmedex.mobi.moudle.psychology.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestBean;
import me.melmedex.mobi.moudle.psychology.ui.PsychTestDetailsActivity;

import org.rentatra.framework.network.Net;

/**
 * Pager of recommended exams: each page shows the exam's image and opens the exam on a tap.
 */
public class PsychSrcollAdapter extends PagerAdapter {

	private Context context;
	/**
	 * Used by reference: getCount reads its size each time, so changes made elsewhere need
	 * notifyDataSetChanged to show.
	 */
	private List<PsychTestBean> datas;

	public PsychSrcollAdapter(Context context, List<PsychTestBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// final so the click listener captures the item for this position.
		final PsychTestBean ps = datas.get(position);
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		Net.displayImage(ps.getImage(), imageView, R.drawable.dynamic_loadingphotp);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", ps.getId());
				bundle.putString("icon", ps.getIcon());
				bundle.putBoolean("IsHistory", false);
				IntentHelper.getInstance(context).gotoActivity(PsychTestDetailsActivity.class, bundle);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
