/*
 * Shows one detail view per Counselor in a list, each backed by a reusable AdviceHolder. getView
 * either inflates a row and attaches a new holder, or takes the holder back from a recycled row,
 * then calls populateView. The holder fills the text fields, sorts the rating labels and lays them
 * out in at most two rows. It then starts two requests, one for received gifts and one for the
 * first page of comments. Each callback first checks that the holder still shows the counselor it
 * was started for and drops the result otherwise. Clicks on the honor, comment, label and gift
 * views open other screens through IntentHelper, passing the counselor's id in a Bundle.
 */
package me.melmedex.mobi.moudle.counselor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.bean.Catgs;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.counselor.bean.CounselorComment;
import me.melmedex.mobi.moudle.counselor.ui.HounrImageActivity;
import me.melmedex.mobi.moudle.counselor.ui.TagCommentActivity;
import me.melmedex.mobi.moudle.gift.bean.Gift;
import me.melmedex.mobi.moudle.gift.ui.StoreGiftActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserGiftActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.StarViewSmall;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * The simple_list_item_1 layout given to super is not used for rows, because getView inflates its
 * own layout; items come from the ArrayAdapter add methods.
 */
public class BaseInfoAdapter extends ArrayAdapter<Counselor> {

	/**
	 * Kept for inflating rows, building label views, starting requests and navigating from click
	 * handlers.
	 */
	private Context context;
	LayoutInflater inflater;

	public BaseInfoAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Every call rebinds the holder, so scrolling a row back into view issues the comment request
	 * again. The gift request is skipped only when the same Counselor object is bound again.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdviceHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.counselorbaseinfos_layout,null);
			holder = new AdviceHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AdviceHolder) convertView.getTag();
		}
		holder.populateView(position, getItem(position));
		return convertView;
	}

	/**
	 * Handles the honor and more_text clicks itself, while the gift views use the separate
	 * onClickListener field.
	 */
	class AdviceHolder extends BaseViewHolder<Counselor> implements OnClickListener{

		/**
		 * Currently bound item; click handlers read it, and the request callbacks compare it by
		 * reference to spot stale results.
		 */
		Counselor counselor;
		@InjectView(R.id.counselor_clinicname) TextView counselor_clinicname;
		@InjectView(R.id.clinicname_layout)  LinearLayout clinicname_layout;
		@InjectView(R.id.signature_personvita) TextView signature_personvita;
		@InjectView(R.id.counselor_clinicname_layout) LinearLayout counselor_clinicname_layout;
		@InjectView(R.id.counselor_addes) TextView counselor_addes;
		@InjectView(R.id.counselor_vote_container) LinearLayout counselor_vote_container;
		@InjectView(R.id.counselor_goodat) TextView counselor_goodat;
		@InjectView(R.id.counselor_personvita) TextView counselor_personvita;
		@InjectView(R.id.counselor_hounr_result) TextView counselor_hounr_result;
		@InjectView(R.id.counselor_hounr_image) ImageView counselor_hounr_image;
		@InjectView(R.id.counselor_hounr_layout) LinearLayout counselor_hounr_layout;
		@InjectView(R.id.counselor_face_price) TextView counselor_face_price;
		@InjectView(R.id.comment_count) TextView comment_count;

		@InjectView(R.id.comment_list_layout) LinearLayout comment_list_layout;
		@InjectView(R.id.more_text) TextView more_text;
		@InjectView(R.id.null_text) TextView null_text;
		@InjectView(R.id.label) TextView label;

		@InjectView(R.id.star_bar)	 StarViewSmall star_bar;
		@InjectView(R.id.content)	 TextView content;
		@InjectView(R.id.time)	 TextView time;
		@InjectView(R.id.nickname)	 TextView nickname;

		@InjectView(R.id.gift_layout) LinearLayout gift_layout;
		@InjectView(R.id.give_gift) ImageView give_gift;
		@InjectView(R.id.gift_count) TextView gift_count;
		@InjectView(R.id.image1) ImageView image1;
		@InjectView(R.id.gift_name1) TextView gift_name1;
		@InjectView(R.id.image2) ImageView image2;
		@InjectView(R.id.gift_name2) TextView gift_name2;
		@InjectView(R.id.image3) ImageView image3;
		@InjectView(R.id.gift_name3) TextView gift_name3;

		/**
		 * gift_layout does nothing until receivedGiftList has been loaded for this counselor;
		 * give_gift opens the gift store only for a logged-in account.
		 */
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.gift_layout:
					if(receivedGiftList != null){
						Bundle bundle = new Bundle();
						bundle.putString("userid", String.valueOf(counselor.getUserid()));
						bundle.putString("Nickname", String.valueOf(counselor.getNickname()));
						IntentHelper.getInstance(context).gotoActivity(UserGiftActivity.class,bundle);
					}
					break;
				case R.id.give_gift:
					// Without login it shows a toast and opens the login screen, and returns
					// before the store screen is opened.
					if(!QJAccountUtil.checkAuth()){
						ToastUtil.showToast(context, "请先登录");
						IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putString("recId", ""+counselor.getUserid());
					IntentHelper.getInstance(context).gotoActivity(StoreGiftActivity.class,bundle);
					break;
				default:
					break;
				}
			}
		};

		public AdviceHolder(View view) {
			super(view);
			ButterKnife.inject(this,view);
		}

		/**
		 * The comparison is by reference, not equals. Binding the same object again keeps the
		 * cached gifts, while any other object clears them so that loadData fetches anew. position
		 * is not used.
		 */
		@Override
		public void populateView(int position, Counselor item) {
			if(this.counselor != item){
				receivedGiftList = null;
			}
			this.counselor = item;
			initView();
		}

		private void initView() {

			counselor_addes.setText(counselor.getCity());
			signature_personvita.setText(counselor.getSlogan());
			counselor_hounr_image.setOnClickListener(this);
			counselor_hounr_layout.setOnClickListener(this);
			counselor_face_price.setText(STextUtils.getStrWithNoEmpty(counselor.getFee()));
			counselor_hounr_result.setText(STextUtils.getStrWithNoEmpty(counselor.getHonor()));
			counselor_goodat.setText(STextUtils.getStrWithNoEmpty(counselor.getCatgs()));
			counselor_personvita.setText(STextUtils.getStrWithNoEmpty(counselor.getResume()));
			String clinicName = STextUtils.getStrWithNoEmpty(counselor.getClinicName());
			counselor_clinicname.setText(STextUtils.getStrWithNoEmpty(counselor.getClinicName()));
			// The clinic row is hidden when the name is empty, so a reused holder does not keep
			// the previous counselor's row visible.
			if(StringUtils.isEmpty(clinicName)){
				clinicname_layout.setVisibility(View.GONE);
			}else {
				clinicname_layout.setVisibility(View.VISIBLE);
			}
			// An empty comment count is shown as "(0)" instead of "()".
			if(StringUtils.isEmpty(counselor.getCmtCnt())){
				comment_count.setText("(" + 0 + ")");
			}else {
				comment_count.setText("(" + counselor.getCmtCnt() + ")");
			}
			List<Catgs> lists = counselor.getCatgsRating();
			// Clearing first matters because holders are reused; without it, label rows from
			// earlier counselors would pile up under the new ones.
			counselor_vote_container.removeAllViews();
			popLables(lists);
			// Both requests run on every bind, and their callbacks write into this holder's views
			// when they return, unless the holder has been bound to another counselor since.
			loadData(counselor.getUserid());
			loadDatas(1);
		}

		/**
		 * Fills the single comment preview and makes both it and the more link visible.
		 */
		void initCommtentView(final CounselorComment item) {
			more_text.setOnClickListener(this);
			more_text.setVisibility(View.VISIBLE);
			comment_list_layout.setVisibility(View.VISIBLE);
			nickname.setText(STextUtils.getStrWithNoEmpty(item.getName()));
			// created date is in seconds
			time.setText(TimeUtils.getStrTimewithFormat(Long.valueOf(String.valueOf(STextUtils.getNumWithNoEmpty(item.getCreatedDate())))* 1000L,"yyyy-MM-dd"));
			content.setText(STextUtils.getStrWithNoEmpty(item.getContent()));
			label.setText(STextUtils.getStrWithNoEmpty(item.getConsultantTags()));
			star_bar.setClickable(false);
			star_bar.setProgress(Integer.valueOf(item.getRating()));
		}

		/**
		 * The honor layout and the honor image both open HounrImageActivity with the same
		 * CounselorId. more_text opens TagCommentActivity with no "catg" extra, unlike a label
		 * tap.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.counselor_hounr_layout:
				Bundle imagebundle1 = new Bundle();
				imagebundle1.putString("CounselorId", this.counselor.getUserid());
				IntentHelper.getInstance(context).gotoActivity(HounrImageActivity.class,imagebundle1);
				break;
			case R.id.counselor_hounr_image:
				Bundle imagebundle = new Bundle();
				imagebundle.putString("CounselorId", this.counselor.getUserid());
				IntentHelper.getInstance(context).gotoActivity(HounrImageActivity.class,imagebundle);
				break;
			case R.id.more_text:
				Bundle bundle1 = new Bundle();
				bundle1.putString("consultantId", this.counselor.getUserid());
				bundle1.putSerializable("Counselor", this.counselor);
				IntentHelper.getInstance(context).gotoActivity(TagCommentActivity.class,bundle1);
				break;
			default:
				break;
			}
		}

		/**
		 * Row params: each label row fills the container width and has 10px margins on every side.
		 */
		private LinearLayout.LayoutParams getLableLLParms(){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 10, 10, 10);
			return lp;
		}
		/**
		 * Label params: each label wraps its text, with 10px space to its left and right.
		 */
		private LinearLayout.LayoutParams getLableTextParms(){
			LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tp.setMargins(10, 0, 10, 0);
			return tp;
		}

		// sorts labels by rating, highest first, then shows them
		private void popLables(final List<Catgs> list){
			if(list == null || list.size() == 0){
				return;
			}
			for(int i = 0; i < list.size()-1;i++) { //比较的轮数
				for (int j = 1; j < list.size()-i; j++) {
					Integer prevRating =StringUtils.convertToInt( list.get(j-1).getRating());
					Integer currRating = StringUtils.convertToInt(list.get(j).getRating());
					if (prevRating - currRating < 0) {
						Catgs temp = list.get(j - 1);
						list.set(j - 1, list.get(j));
						list.set(j, temp);
					}
				}
			}
			addText2(list);
		}


		// lays labels out in rows that fit the window width, at most two rows
		void addText2(List<Catgs> list) {
			int rows = 0;
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);

			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setLayoutParams(getLableLLParms());

			int windowWidth = Constants.APPWindow.WINDOW_W;
			for (int x = 0; x < list.size(); x++) {
				TextView tv;

				tv = new TextView(context);
				String lable = STextUtils.getStrWithNoEmpty(list.get(x).getLabel());
				String rating = STextUtils.getStrWithNoEmpty(list.get(x).getRating());
				tv.setText(String.format("%s(%s)",lable,rating));

				// The tag carries the label's Catgs to the click handler below, because the
				// listener is shared in shape but each view needs its own category.
				tv.setTag(list.get(x));

				tv.setTextSize(12);
				tv.setBackgroundResource(R.drawable.xlj_label_bg);
				tv.setGravity(Gravity.CENTER);
				tv.setLayoutParams(getLableTextParms());
				tv.setTextColor(context.getResources().getColor(R.color.black77777));
				tv.setPadding(20, 10, 20, 10);
				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The Catgs from the tag is passed as "catg", so TagCommentActivity opens
						// on that category, while more_text sends none.
						Catgs catg = null;
						if (v.getTag() == null) {
							catg = null;
						} else {
							catg = (Catgs) v.getTag();
						}
						Bundle bundle1 = new Bundle();
						bundle1.putString("consultantId", counselor.getUserid());
						bundle1.putSerializable("Counselor", counselor);
						bundle1.putSerializable("catg", catg);
						IntentHelper.getInstance(context).gotoActivity(TagCommentActivity.class,bundle1);
					}
				});

				tv.measure(w, h);
				// The row is measured again on each pass because its width grows with every label
				// already added.
				layout.measure(w, h);

				int layoutWidth = layout.getMeasuredWidth();
				int tvWidth = tv.getMeasuredWidth();

				if (layoutWidth + tvWidth < windowWidth - 120) {
					layout.addView(tv);
				} else {
					// The full row is committed and a fresh one is started with this label,
					// counting one more row.
					Log.e("layout", "new LinearLayout(context)");
					counselor_vote_container.addView(layout);
					layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setLayoutParams(getLableLLParms());
					layout.addView(tv);
					rows++;
				}
				// The last label commits the open row, but only while fewer than two rows exist.
				if (x == list.size() - 1 && rows < 2) {
					counselor_vote_container.addView(layout);
					rows++;
				}
				// After the second row is committed, the loop stops: the remaining labels and any
				// row just started with the overflowing label are not shown.
				if (rows == 2) {
					break;
				}
			}
		}

		/**
		 * Cached gift list for the bound counselor; null means not loaded yet. populateView clears
		 * it when the counselor changes, and gift_layout's click checks it.
		 */
		List<Gift> receivedGiftList;
		private void loadData(String userid) {

			// A list already loaded by this holder for this counselor is reused, and no request is made.
			if(receivedGiftList != null){
				initView(receivedGiftList);
				return;
			}

			// Captured so the callback can tell whether the holder was rebound while the request
			// was running.
			final Counselor requested = counselor;
			final String url = SystemConfig.BASEURL + "/shop/allUserGifts";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("userid", userid);
			Net.with(context).fetch(url, map,new TypeToken<QjResult<List<Gift>>>() {}, new QJNetUICallback<QjResult<List<Gift>>>(context){
				@Override
				public void onSuccess(QjResult<List<Gift>> result, String url) {
					super.onSuccess(result, url);
					if(requested != counselor){
						return;
					}
					// merge gifts with the same id, summing their counts
					Map<String,Gift> map = new HashMap<String, Gift>();
					List<Gift> results = result.getResults();
					// If results is null the cache stays null and the gift slots are left as they
					// were, so the next bind requests again.
					if(results != null){
						for (int i = 0; i < results.size(); i++) {
							Gift gift=results.get(i);
							if(map.containsKey(gift.getId())){
								Gift merged = map.get(gift.getId());
								String num =  merged.getNum();
								// The counts are parsed, summed and turned back into text: "2" and
								// "3" for the same id give "5". The first Gift seen for that id is
								// changed in place.
								String newNum = +StringUtils.convertToInt(num)+ StringUtils.convertToInt(gift.getNum())+"";
								merged.setNum(newNum);
								map.put(gift.getId(),merged);
							}else {
								map.put(gift.getId(),gift);
							}
						}
						// The list follows HashMap iteration order, not server order, so which
						// gifts land in the three slots is not fixed.
						receivedGiftList = new ArrayList<Gift>();
						for(Gift receivedGift : map.values()){
							receivedGiftList.add(receivedGift);
						}
						initView(receivedGiftList);
					}
				}
				@Override
				public void onCompleted(Exception e, QjResult<List<Gift>> result) {
					super.onCompleted(e, result);
				}

				@Override
				public void onError(Exception e, QjResult<List<Gift>> result) {
					super.onError(e, result);
				}
			});
		}

		/**
		 * The parameter shadows the field; listeners are set again on each call, and null is
		 * treated as an empty list.
		 */
		void initView(List<Gift> receivedGiftList){

			this.gift_layout.setOnClickListener(onClickListener);
			this.give_gift.setOnClickListener(onClickListener);
			if(receivedGiftList == null){
				receivedGiftList = new ArrayList<Gift>();
			}
			// The total comes from counselor.getGiftNum, not from the list size, so it can differ
			// from the number of slots filled.
			gift_count.setText("( "+counselor.getGiftNum()+" )     ");
			// Fills up to three slots in list order. Slots past the list size are reset to the
			// default image with no name.
			image1.setImageResource(R.drawable.default_gift);
			image2.setImageResource(R.drawable.default_gift);
			image3.setImageResource(R.drawable.default_gift);
			gift_name1.setText("");
			gift_name2.setText("");
			gift_name3.setText("");
			if(receivedGiftList.size() == 1){
				// The Width120 suffix is appended to each image URL, and the default gift image is
				// used as placeholder.
				Net.displayImage(receivedGiftList.get(0).getImage()+ SystemConfig.Width120,
						image1, R.drawable.default_gift);
				gift_name1.setText(receivedGiftList.get(0).getName()+" x"+receivedGiftList.get(0).getNum());
			} else if(receivedGiftList.size() == 2){
				Net.displayImage(receivedGiftList.get(0).getImage()+ SystemConfig.Width120,
						image1, R.drawable.default_gift);
				Net.displayImage(receivedGiftList.get(1).getImage()+ SystemConfig.Width120,
						image2, R.drawable.default_gift);
				gift_name1.setText(receivedGiftList.get(0).getName()+" x"+receivedGiftList.get(0).getNum());
				gift_name2.setText(receivedGiftList.get(1).getName()+" x"+receivedGiftList.get(1).getNum());
			}else if(receivedGiftList.size() > 2){
				Net.displayImage(receivedGiftList.get(0).getImage()+ SystemConfig.Width120,
						image1, R.drawable.default_gift);
				Net.displayImage(receivedGiftList.get(1).getImage()+ SystemConfig.Width120,
						image2, R.drawable.default_gift);
				Net.displayImage(receivedGiftList.get(2).getImage()+ SystemConfig.Width120,
						image3, R.drawable.default_gift);
				gift_name1.setText(receivedGiftList.get(0).getName()+" x"+receivedGiftList.get(0).getNum());
				gift_name2.setText(receivedGiftList.get(1).getName()+" x"+receivedGiftList.get(1).getNum());
				gift_name3.setText(receivedGiftList.get(2).getName()+" x"+receivedGiftList.get(2).getNum());
			}

		}

		/**
		 * Always called with page 1; only the first comment of that page is shown, and more_text
		 * leads to the full list. Both the logged-in account's id and the counselor's id are sent.
		 */
		private void loadDatas(int page){
			HashMap<String, Object> maps = new HashMap<String, Object>();
			maps.put("userid", QJAccountUtil.getAccount().getUserid());
			maps.put("objectId", counselor.getUserid());
			maps.put("objectType", "consultant");
			maps.put("page", page);
			final Counselor requested = counselor;
			Net.with(context).fetch(SystemConfig.BASEURL+ "/consultant/loadcomments",
					maps, new TypeToken<QjResult<List<CounselorComment>>>(){}, new QJNetUICallback<QjResult<List<CounselorComment>>>(context){
						@Override
						public void onSuccess(QjResult<List<CounselorComment>> result) {
							// A result for a counselor this holder no longer shows is ignored, so
							// it cannot overwrite the newer row.
							if(requested != counselor){
								return;
							}
							List<CounselorComment> results = result.getResults();
							// With no comments, the comment area is hidden and the no-comment text shown.
							if(results == null || results.isEmpty()){
								comment_list_layout.setVisibility(View.GONE);
								null_text.setVisibility(View.VISIBLE);
								return ;
							}
							// Only the first comment is previewed, and the no-comment text is
							// hidden again after an earlier empty result.
							initCommtentView(results.get(0));
							comment_list_layout.setVisibility(View.VISIBLE);
							more_text.setVisibility(View.VISIBLE);
							null_text.setVisibility(View.GONE);
						}

						@Override
						public void onError(Exception e,QjResult<List<CounselorComment>> result) {
							super.onError(e, result);
						}
					});
		}
	}
}
