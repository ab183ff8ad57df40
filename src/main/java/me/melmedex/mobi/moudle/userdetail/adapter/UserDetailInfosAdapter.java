/*
 * Fills a fixed eight-row profile list for one user, with each row position inflating its own
 * layout and filler method. Row 0 shows age, gender, distance, last login, constellation and
 * slogan; row 1 is a clickable group count; rows 2 to 5 are plain name and value rows; row 6 shows
 * received gifts; row 7 lays out the user's comma-separated labels three to a line. The gift row
 * fetches the user's gifts from the server once, merges entries with the same gift id by summing
 * their counts, and caches the merged list in a field. Later renders of that row reuse the cache
 * instead of fetching again.
 */
package me.melmedex.mobi.moudle.userdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.gift.bean.Gift;
import me.melmedex.mobi.moudle.gift.ui.StoreGiftActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserGiftActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserGroupActivity;
import me.melmedex.mobi.utils.ComputationUtil;
import me.melmedex.mobi.utils.StringUtils;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

public class UserDetailInfosAdapter extends BaseAdapter {
	private Context context;
	private QJUser user;
	private LayoutInflater inflater;

	public UserDetailInfosAdapter(Context context, QJUser user) {
		this.context = context;
		this.user = user;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count is fixed: one row per position handled in getView, from 0 to 7.
		return 8;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Without a user no row can be filled, so getView returns null for every position.
		if (user == null) {
			return null;
		}
		// convertView is always replaced by a fresh inflation, because each position uses a
		// different layout and a recycled view could belong to another row.
		switch (position) {
		case 0:
			convertView = inflater.inflate(R.layout.userdetail_infos_item1, null);
			popItem1(convertView);
			break;
		case 1:
			convertView = inflater.inflate(R.layout.userdetail_item_witharrow, null);
			popItem23(convertView, position);
			break;
		case 2:
			convertView = inflater.inflate(R.layout.userdetail_item_witharrow, null);
			popItemNoArrow(convertView, position);

			break;
		case 3:
			convertView = inflater.inflate(R.layout.userdetail_item_witharrow, null);
			popItemNoArrow(convertView, position);

			break;

		case 4:
			convertView = inflater.inflate(R.layout.userdetail_item_witharrow, null);
			popItemNoArrow(convertView, position);

			break;

		case 5:
			convertView = inflater.inflate(R.layout.userdetail_item_witharrow, null);
			popItemNoArrow(convertView, position);

			break;

		case 6:
			convertView = inflater.inflate(R.layout.userdetail_item_gift, null);
			popItemGift(convertView, position);
			break;

		case 7:
			convertView = inflater.inflate(R.layout.userdetail_item_lable, null);
			popLableItem(convertView);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Width 0 with weight 1 gives each of the three label cells an equal share of the line's
	 * width.
	 */
	private LinearLayout.LayoutParams getLableTextParms() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(10, 0, 10, 0);
		return params;
	}

	/**
	 * Each label line fills the parent's width and has 10-pixel margins on every side.
	 */
	private LinearLayout.LayoutParams getLableLLParms() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 10);
		return params;
	}

	void popLableItem(View convertView) {
		TextView user_detail_lable_fornull = (TextView) convertView
				.findViewById(R.id.user_detail_lable_fornull);
		LinearLayout user_detail_lable_container = (LinearLayout) convertView
				.findViewById(R.id.user_detail_lable_container);

		String labels = user.getLabel();

		if (labels == null || labels.equals("")) {
			user_detail_lable_fornull.setVisibility(View.VISIBLE);
			return;
		}
		// Labels are split on commas after trimming the whole string; each piece keeps any spaces
		// it has next to a comma.
		String[] list = labels.trim().split(",");

		if (list == null || list.length == 0) {
			user_detail_lable_fornull.setVisibility(View.VISIBLE);
			Log.e("UserDetail", "LABLE NULL");
			return;
		}

		user_detail_lable_fornull.setVisibility(View.GONE);
		//动态添加
		int n;
		// The line count is the label count divided by three, rounded up; for example, 7 labels
		// give 7 / 3 + 1 = 3 lines.
		if (list.length % 3 == 0) {
			n = list.length / 3;
		} else {
			n = list.length / 3 + 1;
		}
		for (int i = 0; i < n; i++) {
			LinearLayout layout = new LinearLayout(context);

			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setLayoutParams(getLableLLParms());

			for (int j = 0; j < 3; j++) {

				if (list.length - 1 < (i * 3 + j)) {
					TextView tv = new TextView(context);

					tv.setLayoutParams(getLableTextParms());

					tv.setText("内向");
					tv.setVisibility(View.INVISIBLE);
					layout.addView(tv);

				} else {
					TextView tv = new TextView(context);

					tv.setTextSize(15);
					tv.setGravity(Gravity.CENTER);
					tv.setLayoutParams(getLableTextParms());
					tv.setBackgroundResource(R.drawable.label_detail_bg);
					tv.setText(list[i * 3 + j]);
					tv.setTextColor(context.getResources().getColor(R.color.white));
					tv.setPadding(0, 10, 30, 10);
					layout.addView(tv);
				}
			}

			// Lines are only appended to the container, so it must start empty each time; that
			// holds because getView inflates row 7 fresh on every call.
			user_detail_lable_container.addView(layout);

		}

	}
	
	private void popItem1(View convertView) {
		String gender = user.getGender();
		TextView user_detail_sexandage = (TextView) convertView.findViewById(R.id.user_detail_sexandage);
		user_detail_sexandage.setText(STextUtils.getNumWithNoEmpty(user.getAge()));
		// Gender code "1" and "0" choose two different backgrounds; any other value, including
		// null, falls to the third drawable.
		if ("1".equals(gender)) {
			user_detail_sexandage.setBackgroundResource(R.drawable.qj_man);
		} else if ("0".equals(gender)) {
			user_detail_sexandage.setBackgroundResource(R.drawable.qj_woman);
		} else {
			user_detail_sexandage.setBackgroundResource(R.drawable.qj_secret);
		}
		
		TextView user_detail_distance = (TextView) convertView.findViewById(R.id.user_detail_distance);
		user_detail_distance.setText(ComputationUtil.getFormatDistance(STextUtils.getNumWithNoEmpty(user.getDistance())));
		
		TextView user_detail_time = (TextView) convertView.findViewById(R.id.user_detail_time);
		// The last login value is taken as seconds and multiplied by 1000 to give milliseconds for
		// the date formatter.
		String timeText = TimeUtils.getStandardDate(Long.valueOf(STextUtils.getNumWithNoEmpty(user.getLastLoginTime())) * 1000);
		user_detail_time.setText(timeText);
		
		
		TextView user_detail_constellation = (TextView) convertView.findViewById(R.id.user_detail_constellation);
		int constellation = 1;
		// A code of "0" and any value below 1 become 1, and values above 12 become 12; for
		// example, "15" shows entry 12 and "-3" shows entry 1.
		String constellationCode = STextUtils.getNumWithNoEmpty(user.getConstellation());
		if ("0".equals(constellationCode)) {
			constellation = 1;
		} else {
			constellation = Integer.valueOf(constellationCode);
		}
		
		if (constellation < 1) {
			constellation = 1;
		}
		if (constellation > 12) {
			constellation = 12;
		}
		String[] constellations = context.getResources().getStringArray(R.array.constellation_choice2);

		// Indexes 1 to 12 are used, so the string array needs at least 13 entries and its entry 0
		// is never shown.
		user_detail_constellation.setText(constellations[constellation]);
		TextView user_detail_slogan = (TextView) convertView.findViewById(R.id.user_detail_slogan);
		
		
		String sloganTemp = user.getSlogan();
		sloganTemp =  StringUtils.getSlogan(sloganTemp);
		String defaultText = "这家伙很懒，什么也没留下 -，-";
		// An empty slogan after StringUtils processing is replaced by the fixed default text.
		if (TextUtils.isEmpty(sloganTemp)) {
			sloganTemp = defaultText;
		}
		user_detail_slogan.setText(sloganTemp);
		
	}
	
	void popItem23(View convertView, int position) {
		LinearLayout column_layout = (LinearLayout) convertView
				.findViewById(R.id.column_layout);

		TextView column_name = (TextView) convertView.findViewById(R.id.column_name);
		TextView column_content = (TextView) convertView.findViewById(R.id.column_content);
		ImageView column_arrow = (ImageView) convertView.findViewById(R.id.column_arrow);
		column_arrow.setVisibility(View.VISIBLE);

		// Only position 1 is filled here; a tap opens the group screen with the user id passed as
		// a string.
		if (position == 1) {
			column_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("userid", String.valueOf(user.getUserid()));
					IntentHelper.getInstance(context).gotoActivity(UserGroupActivity.class, bundle);
					
				}
			});
			column_name.setText("群组");
			column_content.setText(user.getGroupCnt());
		} 
	}

	/**
	 * Merged gifts cached after the first successful fetch; while it is null, every render of the
	 * gift row fetches again.
	 */
	List<Gift> receivedGiftList;
	/**
	 * Holds the number of gift entries returned before merging, so it can exceed the cached list's
	 * size.
	 */
	int size = 0;

	void popItemGift(final View convertView, int position) {
		LinearLayout gift_layout = (LinearLayout) convertView.findViewById(R.id.gift_layout);
		ImageView give_gift = (ImageView) convertView.findViewById(R.id.give_gift);
		gift_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The gift list screen opens only after gifts have loaded; until then taps do
				// nothing.
				if (receivedGiftList != null) {
					bundle.putString("userid", String.valueOf(user.getUserid()));
					bundle.putString("Nickname", String.valueOf(user.getNickname()));
					IntentHelper.getInstance(context).gotoActivity(UserGiftActivity.class, bundle);
				}
			}
		});

		give_gift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent giftIntent = new Intent(context, StoreGiftActivity.class);
				Bundle bundle = new Bundle();
				// The store screen receives the recipient's user id under "recId", unlike the
				// "userid" key the other screens use.
				bundle.putString("recId", user.getUserid() + "");
				giftIntent.putExtras(bundle);
				
				context.startActivity(giftIntent);
			}
		});
		loadData(convertView, position);

	}

	/**
	 * The arrow is hidden for these plain rows; position 2 has its own check, and positions 3 to 5
	 * form one else-if chain.
	 */
	void popItemNoArrow(View convertView, int position) {
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.column_layout);
		TextView column_name = (TextView) convertView.findViewById(R.id.column_name);
		TextView column_content = (TextView) convertView.findViewById(R.id.column_content);
		ImageView column_arrow = (ImageView) convertView.findViewById(R.id.column_arrow);
		column_arrow.setVisibility(View.GONE);
		if (position == 2) {
			column_name.setText("职业");
			column_content.setText(user.getOccupationLabel());
		}
		if (position == 3) {
			column_name.setText("血型");
			// The blood type is shown with a fixed suffix appended.
			column_content.setText(user.getBloodType() + "型");
		} else if (position == 4) {
			column_name.setText("城市");
			column_content.setText(user.getCity());
		} else if (position == 5) {
			column_name.setText("爱好");
			column_content.setText(user.getHobby());
		}
	}

	private void loadData(View convertView, int position) {
		// With a cached list the gift row is drawn at once; otherwise the list is requested and
		// the row is drawn from the callback.
		if (receivedGiftList != null) {
			initView(convertView, position, receivedGiftList);
		} else {
			String url = SystemConfig.BASEURL + "/shop/allUserGifts";
			HashMap<String, Object> map = new HashMap<>();
			String userId = user.getUserid();
			map.put("userid", userId);
			Net.with(context).fetch(url, map, new TypeToken<QjResult<List<Gift>>>() {},
					new QJNetUICallback<QjResult<List<Gift>>>(context) {

						@Override
						public void onCompleted(Exception exception, QjResult<List<Gift>> result) {
							super.onCompleted(exception, result);
						}

						@Override
						public void onError(Exception exception, QjResult<List<Gift>> result) {
							super.onError(exception, result);
						}

						@Override
						public void onSuccess(QjResult<List<Gift>> result, String url) {
							super.onSuccess(result, url);
							// Keyed by gift id, so repeated gifts collapse into one entry;
							// iterating a HashMap does not keep server order, so display order can
							// differ from the response.
							Map<String, Gift> map = new HashMap<String, Gift>();
							if (!isResultEmpty(result)) {
								List<Gift> results = result.getResults();
								for (int i = 0; i < results.size(); i++) {
									Gift gift = results.get(i);
									// Map 中包含赠送的礼物
									if (map.containsKey(gift.getId())) {
										Gift merged = map.get(gift.getId());

										String num = merged.getNum();
										String newNum = "" + (StringUtils.convertToInt(num) + StringUtils.convertToInt(gift.getNum()));
										merged.setNum(newNum);
										map.put(gift.getId(), merged);
									} else {
										map.put(gift.getId(), gift);
									}
								}

								// Records the raw entry count before the merged list replaces the
								// cache.
								size = results.size();
								// map转成List 用于展示
								receivedGiftList = new ArrayList<Gift>();
								for (Gift receivedGift : map.values()) {
									receivedGiftList.add(receivedGift);
								}
								// Draws into the convertView captured when the request began,
								// which may no longer be on screen when the response arrives.
								initView(convertView, position, receivedGiftList);
							}
						}
					});
		}
	}

	void initView(View convertView, int position, List<Gift> receivedGiftList) {
		// A null list is treated as empty, so no gift slot is changed.
		if (receivedGiftList == null) {
			receivedGiftList = new ArrayList<Gift>();
		}
		TextView gift_count = (TextView) convertView.findViewById(R.id.gift_count);
		// The count in brackets comes from the user object, not from the fetched list, so it can
		// differ from the number of slots shown.
		gift_count.setText("( " + user.getGiftNum() + " )");
		LinearLayout gift_layout1 = (LinearLayout) convertView.findViewById(R.id.gift_layout1);
		ImageView gift_img1 = (ImageView) convertView.findViewById(R.id.gift_img1);
		TextView gift_name1 = (TextView) convertView.findViewById(R.id.gift_name1);
		LinearLayout gift_layout2 = (LinearLayout) convertView.findViewById(R.id.gift_layout2);
		ImageView gift_img2 = (ImageView) convertView.findViewById(R.id.gift_img2);
		TextView gift_name2 = (TextView) convertView.findViewById(R.id.gift_name2);
		LinearLayout gift_layout3 = (LinearLayout) convertView.findViewById(R.id.gift_layout3);
		ImageView gift_img3 = (ImageView) convertView.findViewById(R.id.gift_img3);
		TextView gift_name3 = (TextView) convertView.findViewById(R.id.gift_name3);

		// One to three slots are filled from the start of the merged list; any gifts after the
		// third are not shown in this row.
		if (receivedGiftList.size() == 1) {
			Net.displayImage(receivedGiftList.get(0).getImage() + SystemConfig.Width120, gift_img1,
					R.drawable.default_gift);
			gift_layout1.setVisibility(View.VISIBLE);
			gift_name1.setText(receivedGiftList.get(0).getName() + " " + "x" + receivedGiftList.get(0).getNum());
		} else if (receivedGiftList.size() == 2) {
			Net.displayImage(receivedGiftList.get(0).getImage() + SystemConfig.Width120, gift_img1,
					R.drawable.default_gift);
			Net.displayImage(receivedGiftList.get(1).getImage() + SystemConfig.Width120, gift_img2,
					R.drawable.default_gift);
			gift_name1.setText(receivedGiftList.get(0).getName() + " " + "x" + receivedGiftList.get(0).getNum());
			gift_name2.setText(receivedGiftList.get(1).getName() + " " + "x" + receivedGiftList.get(1).getNum());
			gift_layout1.setVisibility(View.VISIBLE);
			gift_layout2.setVisibility(View.VISIBLE);
		} else if (receivedGiftList.size() > 2) {
			gift_layout1.setVisibility(View.VISIBLE);
			gift_layout2.setVisibility(View.VISIBLE);
			gift_layout3.setVisibility(View.VISIBLE);
			Net.displayImage(receivedGiftList.get(0).getImage() + SystemConfig.Width120, gift_img1,
					R.drawable.default_gift);
			Net.displayImage(receivedGiftList.get(1).getImage() + SystemConfig.Width120, gift_img2,
					R.drawable.default_gift);
			Net.displayImage(receivedGiftList.get(2).getImage() + SystemConfig.Width120, gift_img3,
					R.drawable.default_gift);

			gift_name1.setText(receivedGiftList.get(0).getName() + " " + "x" + receivedGiftList.get(0).getNum());
			gift_name2.setText(receivedGiftList.get(1).getName() + " " + "x" + receivedGiftList.get(1).getNum());
			gift_name3.setText(receivedGiftList.get(2).getName() + " " + "x" + receivedGiftList.get(2).getNum());
		}
	}

}
