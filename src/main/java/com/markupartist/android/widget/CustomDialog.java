/*
 * Pick-list dialog that shows one string array from resources and reports the tapped entry to its
 * host. onCreate loads every array through init, casts the context to DialogInterf, and picks the
 * array named by mark. Most marks report the tapped string together with the mark and then close
 * the dialog. The "cityArray" mark works in two steps: the first tap swaps the province list for
 * that province's city list, and the second tap reports the province joined with the city.
 */
package com.markupartist.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;

public class CustomDialog extends Dialog {
	private DialogAdapter dialogAdapter;
	private Context context;
	private ListView dialogListView;
	/**
	 * The key used to choose the array and to tag the result sent to the callback. Only the
	 * five-argument constructor sets it, and onCreate calls equals on it.
	 */
	private String mark;
	private int layoutres;
	private String[] ageArray, heightArray, weightArray, jobArray, starArray,
			cityArray, beijingArray, shanghaiArray, tianjingArray,
			chongqingArray, hebeiArray, shanxiArray, neimengguArray,
			liaoningArray, jilingArray, heilongjiangArray, jiangsuArray,
			zhejiangArray, anhuiArray, fujianArray, jiangxiArray,
			shandongArray, henanArray, hubeiArray, hunanArray,
			guangdongArray, guangxiArray, hainanArray, sichuanArray,
			guizhouArray, yunnanArray, xizangArray, shaxiArray, gansuArray,
			ningxiaArray, qinghaiArray, xinjiangArray, xianggangArray,
			aomenArray, taiwanArray, sexArray, currentArray;
	/**
	 * strCity holds the province picked on the first tap. sexMark is non-null only in the sex list
	 * and turns on the icons in getView.
	 */
	private String strCity, sexMark;
	private Resources rs;
	/**
	 * Holds the city arrays. Position i must belong to province i of cityArray, because a tap at
	 * that position in the province list indexes this list directly.
	 */
	private List<String[]> list;
	/**
	 * True until a province is tapped in city mode. For every other mark it stays true.
	 */
	private boolean showingProvinces = true;
	private int[] image = { R.drawable.sex_big_girl, R.drawable.sex_mid, R.drawable.sex_man };
	private DialogInterf dialogCallback;

	public CustomDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomDialog(Context context, int layoutres) {
		super(context);
		this.context = context;
		this.layoutres = layoutres;
	}

	public CustomDialog(Context context, int theme, int reslayout,
			Resources res, String mark) {
		super(context, theme);
		this.context = context;
		this.layoutres = reslayout;
		this.rs = res;
		this.mark = mark;

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutres);
		dialogListView = (ListView) findViewById(R.id.dialog_list);
		list = new ArrayList<String[]>();
		init();

		// The host context must implement DialogInterf, or this cast throws.
		dialogCallback = (DialogInterf) context;

		// 根据页面不同，获取资源
		if (mark.equals("cityArray")) {
			dialogListView.setAdapter(new DialogAdapter(cityArray));
		} else if (mark.equals("ageArray")) {
			dialogListView.setAdapter(new DialogAdapter(ageArray));
		} else if (mark.equals("heightArray")) {
			dialogListView.setAdapter(new DialogAdapter(heightArray));
		} else if (mark.equals("weightArray")) {
			dialogListView.setAdapter(new DialogAdapter(weightArray));
		} else if (mark.equals("jobArray")) {
			dialogListView.setAdapter(new DialogAdapter(jobArray));
		} else if (mark.equals("starArray")) {
			dialogListView.setAdapter(new DialogAdapter(starArray));
		} else if (mark.equals("sexArray")) {
			sexMark = "sexArray";
			dialogListView.setAdapter(new DialogAdapter(sexArray));
		}

		dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// In city mode the first tap lands here and the second tap takes the else branch.
				// Example: tapping row 0 stores cityArray[0] and shows list.get(0); tapping row 2
				// next sends cityArray[0] + currentArray[2].
				if (showingProvinces) {
					if (mark.equals("cityArray")) {
						currentArray = list.get(position);
						dialogAdapter = new DialogAdapter(currentArray);
						dialogListView.setAdapter(dialogAdapter);
						dialogAdapter.notifyDataSetChanged();
						strCity = cityArray[position];
						showingProvinces = false;

					}
				} else {
					dialogCallback.setTextString(strCity + currentArray[position],
							"cityArray");
					dismiss();
				}
				// For "cityArray" none of these branches match, so the province step above is all
				// that runs.
				if (mark.equals("ageArray")) {
					dialogCallback.setTextString(ageArray[position], "ageArray");
					dismiss();
				} else if (mark.equals("heightArray")) {
					dialogCallback.setTextString(heightArray[position], "heightArray");
					dismiss();
				} else if (mark.equals("weightArray")) {
					dialogCallback.setTextString(weightArray[position], "weightArray");
					dismiss();

				} else if (mark.equals("jobArray")) {
					dialogCallback.setTextString(jobArray[position], "jobArray");
					dismiss();

				} else if (mark.equals("starArray")) {
					dialogCallback.setTextString(starArray[position], "starArray");
					dismiss();

				} else if (mark.equals("sexArray")) {
					dialogCallback.setTextString(sexArray[position], "sexArray");
					dismiss();
				}

			}
		});
	}

	/**
	 * Reads every array from rs, which only the five-argument constructor sets. It must run after
	 * list is created, because it adds to list.
	 */
	public void init() {
		ageArray = rs.getStringArray(R.array.age_choice);
		heightArray = rs.getStringArray(R.array.height_choice);
		weightArray = rs.getStringArray(R.array.weight_choice);
		jobArray = rs.getStringArray(R.array.job_choice);
		starArray = rs.getStringArray(R.array.constellation_choice);

		cityArray = rs.getStringArray(R.array.province_choice);

		sexArray = rs.getStringArray(R.array.role_choice);

		beijingArray = rs.getStringArray(R.array.beijing_choice);
		shanghaiArray = rs.getStringArray(R.array.shanghai_choice);
		tianjingArray = rs.getStringArray(R.array.tianjing_choice);
		chongqingArray = rs.getStringArray(R.array.chongqing_choice);
		hebeiArray = rs.getStringArray(R.array.hebei_choice);
		shanxiArray = rs.getStringArray(R.array.shanxi_choice);
		neimengguArray = rs.getStringArray(R.array.neimenggu_choice);
		liaoningArray = rs.getStringArray(R.array.liaoning_choice);
		jilingArray = rs.getStringArray(R.array.jiling_choice);
		heilongjiangArray = rs.getStringArray(R.array.heilongjiang_choice);
		jiangsuArray = rs.getStringArray(R.array.jiangsu_choice);
		zhejiangArray = rs.getStringArray(R.array.zhejiang_choice);
		anhuiArray = rs.getStringArray(R.array.anhui_choice);
		fujianArray = rs.getStringArray(R.array.fujian_choice);
		jiangxiArray = rs.getStringArray(R.array.jiangxi_choice);
		shandongArray = rs.getStringArray(R.array.shandong_choice);
		henanArray = rs.getStringArray(R.array.henan_choice);
		hubeiArray = rs.getStringArray(R.array.hubei_choice);
		hunanArray = rs.getStringArray(R.array.hunan_choice);
		guangdongArray = rs.getStringArray(R.array.guangdong_choice);
		guangxiArray = rs.getStringArray(R.array.guangxi_choice);
		hainanArray = rs.getStringArray(R.array.hainan_choice);
		sichuanArray = rs.getStringArray(R.array.sichuan_choice);
		guizhouArray = rs.getStringArray(R.array.guizhou_choice);
		yunnanArray = rs.getStringArray(R.array.yunnan_choice);
		xizangArray = rs.getStringArray(R.array.xizang_choice);
		shaxiArray = rs.getStringArray(R.array.shan_xi_choice);
		gansuArray = rs.getStringArray(R.array.gansu_choice);
		ningxiaArray = rs.getStringArray(R.array.ningxia_choice);
		qinghaiArray = rs.getStringArray(R.array.qinghai_choice);
		xinjiangArray = rs.getStringArray(R.array.xinjiang_choice);
		xianggangArray = rs.getStringArray(R.array.xianggang_choice);
		aomenArray = rs.getStringArray(R.array.aomen_choice);
		taiwanArray = rs.getStringArray(R.array.taiwan_choice);

		// 34 city arrays are added here in a fixed order that has to match the order of the
		// province_choice resource.
		list.add(beijingArray);
		list.add(shanghaiArray);
		list.add(tianjingArray);
		list.add(chongqingArray);
		list.add(hebeiArray);
		list.add(shanxiArray);
		list.add(neimengguArray);
		list.add(liaoningArray);
		list.add(jilingArray);
		list.add(heilongjiangArray);
		list.add(jiangsuArray);
		list.add(zhejiangArray);
		list.add(anhuiArray);
		list.add(fujianArray);
		list.add(jiangxiArray);
		list.add(shandongArray);
		list.add(henanArray);
		list.add(hubeiArray);
		list.add(hunanArray);
		list.add(guangdongArray);
		list.add(guangxiArray);
		list.add(hainanArray);
		list.add(sichuanArray);
		list.add(guizhouArray);
		list.add(yunnanArray);
		list.add(xizangArray);
		list.add(shaxiArray);
		list.add(gansuArray);
		list.add(ningxiaArray);
		list.add(qinghaiArray);
		list.add(xinjiangArray);
		list.add(xianggangArray);
		list.add(aomenArray);
		list.add(taiwanArray);

	}

	/**
	 * Adapter over a single string array. Each row's text comes from strArray[position].
	 */
	class DialogAdapter extends BaseAdapter {
		private String[] strArray;

		public DialogAdapter(String[] strArray) {
			super();
			this.strArray = strArray;
		}


		@Override
		public int getCount() {
			// Unlike getItem, this does not check for null, so strArray must not be null.
			return strArray.length;
		}

		@Override
		public Object getItem(int index) {
			if (strArray != null)
				return strArray[index];
			else
				return null;
		}

		@Override
		public long getItemId(int index) {
			// Every row reports id 0, so the click listener uses only the position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Reuses a recycled row and its cached views when one is given. It inflates a new row
			// only when convertView is null.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dialog_item_activity, null);
				viewHolder.text = (TextView) convertView
						.findViewById(R.id.dialog_item_text);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.dialog_item_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The row height is taken from the integer resource dis and applied as a pixel height,
			// with the row filling the full width.
			int dis = context.getResources()
					.getInteger(R.integer.dis);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, dis);
			convertView.setLayoutParams(lp);
			viewHolder.text.setText(strArray[position]);
			// Sex rows pick their icon from the item text: "0", "0.5" or "1". Any other text
			// leaves the image unchanged.
			if (sexMark != null && sexMark.equals("sexArray")) {
				if (strArray[position].equals("0")) {
					viewHolder.image.setBackgroundResource(R.drawable.sex_girl);
				} else if (strArray[position].equals("0.5")) {
					viewHolder.image.setBackgroundResource(R.drawable.sex_mid);
				} else if (strArray[position].equals("1")){
					viewHolder.image.setBackgroundResource(R.drawable.sex_man);
				}
			}

			return convertView;

		}
		
		/**
		 * Caches the row's text and image views in the view tag, so later calls for that row skip
		 * findViewById.
		 */
		class ViewHolder{
			TextView text;
			ImageView image;
		}

	}

}
