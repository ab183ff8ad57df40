/*
 * Lets the user pick a city and returns its name as the "cityName" result extra. onCreate builds
 * allCityList in a fixed order: first a placeholder that a one-time network location fix renames
 * to the current city, then eleven fixed hot cities, then every row of a local city table sorted
 * by the first character of getPinyin. initAdapter wraps that list in ListAdapter and takes its
 * letter-to-position map and sections. Touches on the letter bar jump to the matching position and
 * show the letter in an overlay window for 1.5 seconds. The overlay window and the location
 * updates are both released in onDestroy.
 */
package me.melmedex.mobi.widget.citylist;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

/**
 * 城市选择列表，按汉语拼音首字母索引
 */
public class CityListActivity extends QjActivity {

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("选择城市");
	}

	private ListView cityListView;
	private LetterListView letterListView;
	private Map<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	private Handler handler;
	private OverlayThread overlayThread;// 显示首字母对话框
	private List<City> allCityList;// 所有城市列表
	private ListAdapter listAdapter;// 城市列表的adapter
	private TextView overlay;// 对话框首字母textview
	private String[] sections;// 存放存在的汉语拼音首字母
	/**
	 * Kept as fields so that onDestroy can stop updates if no location callback has arrived yet.
	 */
	private LocationManagerProxy mLocationProxy;
	private AMapLocationListener mLocationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist_main_layout);

		cityListView = (ListView) findViewById(R.id.list_view);
		allCityList = new ArrayList<City>();
		letterListView = (LetterListView) findViewById(R.id.letterListView);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		handler = new Handler();
		overlayThread = new OverlayThread();

		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The name is read at tap time. Tapping the first row before a location fix
				// returns an empty name.
				String cityName = ((ListAdapter) adapterView.getAdapter())
						.getItem(position).getName();
				Intent intent = new Intent();
				intent.putExtra("cityName", cityName);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		cityListView.setAdapter(listAdapter);

		// locateCity runs before initAdapter assigns listAdapter. The location callback
		// dereferences listAdapter, so it relies on running only after onCreate returns.
		locateCity();
		initOverlay();
		initHotCity();
		initAdapter(allCityList);

	}

	/**
	 * 初始化汉语拼音首字母弹出提示框
	 */
	private void initOverlay() {
		// The overlay is a separate window over the activity. It is not focusable or touchable, so
		// touches pass through to the list.
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.citylist_overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	@Override
	protected void onDestroy() {
		if (mLocationProxy != null && mLocationListener != null) {
			mLocationProxy.removeUpdates(mLocationListener);
		}
		// A window added through WindowManager must be removed by hand, or it outlives the
		// activity.
		if (overlay != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.removeView(overlay);
		}
		super.onDestroy();
	}

	/**
	 * 初始化热门城市
	 */
	private void initHotCity() {

		// Index 0 is reserved for the located city, and the location callback renames it through
		// getItem(0). It has an empty name until then.
		City currentCity = new City("", "-");
		allCityList.add(currentCity);
		City hotcity1 = new City("上海","");
		allCityList.add(hotcity1);
		City hotcity2 = new City("北京","");
		allCityList.add(hotcity2);
		City hotcity3 = new City("广州","");
		allCityList.add(hotcity3);
		City hotcity4 = new City("深圳","");
		allCityList.add(hotcity4);
		City hotcity5 = new City("武汉","");
		allCityList.add(hotcity5);
		City hotcity6 = new City("天津","");
		allCityList.add(hotcity6);
		City hotcity7 = new City("西安","");
		allCityList.add(hotcity7);
		City hotcity8 = new City("南京","");
		allCityList.add(hotcity8);
		City hotcity9 = new City("杭州","");
		allCityList.add(hotcity9);
		City hotcity10 = new City("成都","");
		allCityList.add(hotcity10);
		City hotcity11 = new City("重庆","");
		allCityList.add(hotcity11);
		// Database cities come after the hot cities, so the hot cities stay at the top no matter
		// how they sort.
		cityList = getCityList();
		allCityList.addAll(cityList);
	}

	/**
	 * 初始化城市列表的adapter
	 */
	private void initAdapter(List<City> list) {
		listAdapter = new ListAdapter(this, list);
		alphaIndexer = listAdapter.getAlphaIndexer();
		sections = listAdapter.getSections();
		cityListView.setAdapter(listAdapter);
	}

	private List<City> cityList;

	/**
	 * 获取完整的城市列表数据，从手机数据库中读取
	 * 
	 * @return
	 */
	private List<City> getCityList() {

		DBHelper dbHelper = new DBHelper(this);
		SQLiteDatabase database = null;
		Cursor cursor = null;
		List<City> list = new ArrayList<City>();
		try {
			// If copying the database throws IOException, the error is only printed, and an empty
			// list is sorted and returned.
			dbHelper.createDataBase();
			database = dbHelper.getWritableDatabase();
			cursor = database.rawQuery("select * from city", null);
			while (cursor.moveToNext()) {
				// Reads columns 1 and 2 of each row in the order they come back from the query.
				City c = new City(cursor.getString(1), cursor.getString(2));
				list.add(c);
			}
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		// Compares only the first character of getPinyin, and substring(0, 1) throws on an empty
		// pinyin. Ties return 0, and Collections.sort is stable, so for example two cities with
		// "b" keep their query order.
		Collections.sort(list, new Comparator<City>() {

			@Override
			public int compare(City lhs, City rhs) {
				String a = lhs.getPinyin().substring(0, 1);
				String b = rhs.getPinyin().substring(0, 1);
				int flag = a.compareTo(b);
				if (flag == 0) {
					return a.compareTo(b);
				} else {
					return flag;
				}
			}
		});

		return list;

	}

	private void locateCity() {

		// Asks for network-based fixes every 60 * 1000 ms with a minimum distance of 15. The
		// listener removes itself on its first AMap callback, so the callback runs at most once.
		final LocationManagerProxy mLocationManagerProxy = LocationManagerProxy
				.getInstance(this);
		mLocationProxy = mLocationManagerProxy;

		// 纯网络定位，不使用GPS
		mLocationManagerProxy.setGpsEnable(false);
		// 设置定位的监听以及时间位置等
		mLocationManagerProxy.requestLocationData("lbs",
				60 * 1000, 15, mLocationListener = new AMapLocationListener() {

					@Override
					public void onStatusChanged(String provider, int status,
							Bundle extras) {

					}

					@Override
					public void onProviderEnabled(String provider) {

					}

					@Override
					public void onProviderDisabled(String provider) {

					}

					@Override
					public void onLocationChanged(Location location) {

					}

					@Override
					public void onLocationChanged(AMapLocation location) {
						// 销毁定位

						mLocationManagerProxy.removeUpdates(this);
						// 获得定位数据（判断是否有错误）
						if (location != null
								&& location.getAMapException().getErrorCode() == 0) {
							// 去掉城市名末尾的“市”
							String cityNameString = location.getCity();
							if(cityNameString == null){
								cityNameString ="";
							}
							// For example, "武汉市" becomes "武汉", which matches the hot city names. A
							// null city becomes "".
							if(cityNameString.endsWith("市")){
								cityNameString =cityNameString.substring(0,cityNameString.length()-1);
							}
							// Updates both the adapter's field and the placeholder row, then
							// redraws the list.
							listAdapter.lngCityName =cityNameString;
							listAdapter.getItem(0).setName(cityNameString);
							listAdapter.notifyDataSetChanged();
							
							
						}
					}

				});
	}

	/**
	 * 右边首字母触摸事件响应的实现类
	 * 
	 */
	private class LetterListViewListener implements
			LetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no matching city are ignored. sections is indexed with the same list
			// position used for setSelection.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				cityListView.setSelection(position);

				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide first means quick letter changes restart the timer
				// instead of hiding the overlay early.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	/**
	 * 设置overlay不可见
	 * 
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			// Posted through the Handler made in onCreate, so it runs on that thread. It sets
			// GONE, while initOverlay starts it as INVISIBLE.
			overlay.setVisibility(View.GONE);
		}

	}
}
