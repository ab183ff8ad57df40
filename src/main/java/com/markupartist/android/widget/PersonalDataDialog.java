/*
 * Shows a dialog holding one list of choices picked by a mark string, and reports the chosen text
 * back to the hosting context through its setTextString callback. onCreate loads every string
 * array from the given Resources via init. It then binds a DialogAdapter for the marked array and
 * installs a click listener that hands the picked value and its mark to the callback and dismisses
 * the dialog. For the city mark, selection takes two steps: a province tap swaps in that
 * province's city array, and a second tap reports province and city together. The adapter draws an
 * extra icon per row only for the sex list.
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

public class PersonalDataDialog extends Dialog {

	private Context context;
	private int layoutres;
	private ListView dialogListView;
	private Resources rs;
	/**
	 * Selects which array is shown and which key is passed to the callback; onCreate calls equals
	 * on it, so it must be non-null before the dialog is created.
	 */
	private String mark;
	private DialogAdapter dialogAdapter;
	private String[] ageArray;
	private String[] heightArray;
	private String[] weightArray;
	private String[] jobArray;
	private String[] starArray;
	private String[] cityArray;
	private String[] sexArray;
	/**
	 * Set only when mark is the sex key; the adapter reads it to decide whether rows get a sex
	 * icon.
	 */
	private String sexMark;
	
	private String[] beijingArray;
	private String[] shanghaiArray;
	private String[] tianjingArray;
	private String[] chongqingArray;
	private String[] hebeiArray;
	private String[] shanxiArray;
	private String[] neimengguArray;
	private String[] liaoningArray;
	private String[] jilingArray;
	private String[] heilongjiangArray;
	private String[] jiangsuArray;
	private String[] zhejiangArray;
	private String[] anhuiArray;
	private String[] fujianArray;
	private String[] jiangxiArray;
	private String[] shandongArray;
	private String[] henanArray;
	private String[] hubeiArray;
	private String[] hunanArray;
	private String[] guangdongArray;
	private String[] guangxiArray;
	private String[] hainanArray;
	private String[] sichuanArray;
	private String[] guizhouArray;
	private String[] yunnanArray;
	private String[] xizangArray;
	private String[] shaxiArray;
	private String[] gansuArray;
	private String[] ningxiaArray;
	private String[] qinghaiArray;
	private String[] xinjiangArray;
	private String[] xianggangArray;
	private String[] aomenArray;
	private String[] taiwanArray;
	/**
	 * Starts true and is flipped once a province is tapped, so the next click is read as a city
	 * position; it is never reset, so one dialog instance walks the two levels only once.
	 */
	private boolean showingProvinces = true;
	private String[] currentArray;
	/**
	 * Province name kept from the first tap and used as the prefix of the reported city string.
	 */
	private String strCity;
	/**
	 * City arrays indexed by province position; filled by init, so it must exist before init runs.
	 */
	private List<String[]> list;
	/**
	 * Obtained by casting the context in onCreate, so the hosting context has to implement
	 * DialogInterf or onCreate throws ClassCastException.
	 */
	private DialogInterf dialogCallback;

	public PersonalDataDialog(Context context) {
		super(context);
		this.context = context;
	}

	public PersonalDataDialog(Context context, int layoutres) {
		super(context);
		this.context = context;
		this.layoutres = layoutres;
	}

	/**
	 * Only this constructor sets rs and mark; init reads rs and onCreate reads mark, so the other
	 * two constructors leave the dialog unable to finish onCreate.
	 */
	public PersonalDataDialog(Context context, int theme, int reslayout,
			Resources res, String markstr) {
		super(context, theme);
		this.context = context;
		this.layoutres = reslayout;
		this.rs = res;
		this.mark = markstr;
	}
	private int[] image = {R.drawable.sex_big_girl,R.drawable.sex_mid,R.drawable.sex_man};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first so findViewById can locate the list view inside it.
		setContentView(layoutres);
		dialogListView = (ListView) findViewById(R.id.dialog_list);
		list = new ArrayList<String[]>();
		// The list is created just above because init appends the city arrays to it.
		init();
		dialogCallback = (DialogInterf)context;
		
		// A mark matching none of these keys leaves the list without an adapter, so it shows no
		// rows.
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// City selection is two-level: first a province, then one of its cities
				if(showingProvinces&&mark.equals("cityArray")){
					// position is in the province list (cityArray), and list holds the city
					// arrays in that same order. So position 3 in cityArray opens list.get(3) as
					// the second level.
					currentArray = list.get(position);
					dialogAdapter = new DialogAdapter(currentArray);
					dialogListView.setAdapter(dialogAdapter);
					dialogAdapter.notifyDataSetChanged();
					strCity = cityArray[position];
					showingProvinces = false;
				}else if(!showingProvinces){
					// The two strings are joined with no separator: a province string followed by
					// a city string is reported as the two texts side by side.
					dialogCallback.setTextString(strCity+currentArray[position],"cityArray");
					dismiss();
				}
				
				// These flat lists report on the first tap; the city mark matches none of them, so
				// city clicks never fall through into a second callback here.
				if(mark.equals("ageArray")){
					dialogCallback.setTextString(ageArray[position],"ageArray");
					dismiss();
				}else if(mark.equals("heightArray")){
					dialogCallback.setTextString(heightArray[position],"heightArray");
					dismiss();
				}else if(mark.equals("weightArray")){
					dialogCallback.setTextString(weightArray[position],"weightArray");
					dismiss();
				}else if(mark.equals("jobArray")){
					dialogCallback.setTextString(jobArray[position],"jobArray");
					dismiss();
				}else if(mark.equals("starArray")){
					dialogCallback.setTextString(starArray[position],"starArray");
					dismiss();
				}else if(mark.equals("sexArray")){
					dialogCallback.setTextString(sexArray[position],"sexArray");
					dismiss();
				}
			}
		});
	}

	/**
	 * Loads every array from rs on each onCreate, even though only one or two are displayed.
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
		guangdongArray= rs.getStringArray(R.array.guangdong_choice);
		guangxiArray= rs.getStringArray(R.array.guangxi_choice);
		hainanArray= rs.getStringArray(R.array.hainan_choice);
		sichuanArray= rs.getStringArray(R.array.sichuan_choice);
		guizhouArray= rs.getStringArray(R.array.guizhou_choice);
		yunnanArray= rs.getStringArray(R.array.yunnan_choice);
		xizangArray= rs.getStringArray(R.array.xizang_choice);
		shaxiArray= rs.getStringArray(R.array.shan_xi_choice);
		gansuArray= rs.getStringArray(R.array.gansu_choice);
		ningxiaArray= rs.getStringArray(R.array.ningxia_choice);
		qinghaiArray= rs.getStringArray(R.array.qinghai_choice);
		xinjiangArray= rs.getStringArray(R.array.xinjiang_choice);
		xianggangArray= rs.getStringArray(R.array.xianggang_choice);
		aomenArray= rs.getStringArray(R.array.aomen_choice);
		taiwanArray= rs.getStringArray(R.array.taiwan_choice);
		
		// Order must match the province list in cityArray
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
	 * Adapts a plain string array to the list, one row per element; the instance is replaced with
	 * a new adapter when the city level changes.
	 */
	class DialogAdapter extends BaseAdapter {

		private String[] strArray;

		public DialogAdapter(String[] strArray) {
			this.strArray = strArray;
		}

		@Override
		public int getCount() {
			// Reads the array length directly, so the adapter needs a non-null array.
			return strArray.length;
		}

		@Override
		public Object getItem(int position) {
			return strArray != null ? strArray[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
        	ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is offered; a ViewHolder is stored
            // in the tag so later reuse skips the findViewById lookups.
            if (view == null) {
            	viewHolder = new ViewHolder();
            	view = LayoutInflater.from(context).inflate(R.layout.dialog_item_activity, null);
            	viewHolder.text = (TextView)view.findViewById(R.id.dialog_item_text);
            	viewHolder.image=(ImageView)view.findViewById(R.id.dialog_item_image);
            	view.setTag(viewHolder);
            }else{
            	viewHolder = (ViewHolder) view.getTag();
            }
            // The row height comes from an integer resource and is applied on every call, so
            // recycled rows also get the same fixed height at full width.
            int dis = context.getResources().getInteger(R.integer.dis);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, dis);
            view.setLayoutParams(lp);
            viewHolder.text.setText(strArray[position]);
            // For the sex list the icon is chosen by the row text itself: the values "0", "0.5"
            // and "1" each map to a different drawable, and any other text leaves the background
            // as it was.
            if(sexMark!=null&&sexMark.equals("sexArray")){
            	if(strArray[position].equals("0")){
            		viewHolder.image.setBackgroundResource(R.drawable.sex_girl);
				}else if(strArray[position].equals("0.5")){
					viewHolder.image.setBackgroundResource(R.drawable.sex_mid);
				}else if(strArray[position].equals("1")){
					viewHolder.image.setBackgroundResource(R.drawable.sex_man);
				}
            }
            return view;  
        }  
          
        class ViewHolder{  
              
            TextView text;
            ImageView image;
        }
	}
}
