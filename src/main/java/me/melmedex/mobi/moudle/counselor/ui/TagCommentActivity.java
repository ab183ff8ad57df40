/*
 * Shows a counselor's comments, filtered by rating category, with a header of summary scores and a
 * wrapping set of tag chips. init reads the intent extras and closes the screen when no counselor
 * is passed. Otherwise it inflates the header and binds it in initHeadView, which also starts the
 * header request. populateTags then builds the chips, and selecting the first one through checkTag
 * starts loadData, which refills the adapter. The chips share state through itemLayout (the row
 * being filled), tags, focusedKey and toggleLayouts, so counselor_vote_container and more_down
 * must be bound before populateTags runs.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.bean.Catgs;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.counselor.adapter.CounselorCommentListAdapter;
import me.melmedex.mobi.moudle.counselor.bean.CounselorComment;
import me.melmedex.mobi.moudle.counselor.bean.CounselorCommentBaseInfo;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.widget.CounselorScoreBar;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

/**
 * Header views and chip rows live inside the ListView header; comments fill the list body through
 * the adapter.
 */
public class TagCommentActivity extends QjActivity {

	ListView tagList;
	CounselorScoreBar comment_head_attitude_bar;
	TextView comment_head_attitude_pro, comment_head_attitude_level,
			comment_head_cnt, comment_head_effect_level,
			comment_head_effect_pro;
	CounselorScoreBar comment_head_effect_bar;

	private Context context;
	private Catgs catgs;
	Counselor counselor;
	private CounselorCommentListAdapter adapter;
	private String consultantId;
	LinearLayout counselor_vote_container;
	LinearLayout itemLayout;
	ImageView more_down;
	/**
	 * Chip rows with index 2 or higher, hidden at first and shown or hidden together by
	 * toggleTagsLayout; a row is added once per chip it holds.
	 */
	List<LinearLayout> toggleLayouts = new ArrayList<LinearLayout>();
	boolean hasMoreTags = false;
	/**
	 * Gson's LinkedTreeMap keeps insertion order; maps a category key to its chip so checkTag can
	 * restyle it.
	 */
	Map<String, TextView> tags = new LinkedTreeMap<String, TextView>();
	/**
	 * Key of the highlighted chip; null until the first checkTag call.
	 */
	String focusedKey;

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionRightBtn(R.drawable.share, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String shareTitle = counselor.getShareTitle();
				String shareContent = counselor.getShareContent();
				String avatar = counselor.getAvatar();
				// The link is built from the counselor loaded in init, so this handler relies on
				// init not having finished the activity.
				String url = "http://console.app.example/consultant/shareProfile?userid="
						+ counselor.getUserid() + "&type=comment";
				QJUMengHelper.getInstance().init(TagCommentActivity.this);
				QJUMengHelper.getInstance().shareToOther(avatar, shareContent,
						url, shareTitle);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tagcomment_layout);
		this.context = this;
		init();
	}

	private void init() {
		catgs = (Catgs) getIntent().getSerializableExtra("catg");
		counselor = (Counselor) getIntent().getSerializableExtra("Counselor");
		consultantId = getIntent().getStringExtra("consultantId");

		// "ALL" matches the key populateTags gives its synthetic all-categories chip, so the first
		// checkTag finds a view for it.
		if (catgs == null) {
			catgs = new Catgs("ALL", "全部");
		}

		// Without a counselor nothing below is built, including the ListView and adapter.
		if (counselor == null) {
			finish();
		} else {
			View v = LayoutInflater.from(context).inflate(
					R.layout.counselor_detail_comment_head, null);
			counselor_vote_container = (LinearLayout) v
					.findViewById(R.id.counselor_vote_container);
			// Must run before populateTags, because setupTagViews adds rows to
			// counselor_vote_container and wires more_down, both found in this header.
			initHeadView(v);
			List<Catgs> lists = counselor.getCatgsRating();
			populateTags(lists);

			tagList = (ListView) findViewById(R.id.tag_list);
			tagList.setClickable(false);
			adapter = new CounselorCommentListAdapter(context);
			// ListView expects header views to be added before setAdapter on older Android
			// releases.
			tagList.addHeaderView(v);
			tagList.setAdapter(adapter);

		}
	}

	/**
	 * 加载特定类型的点评
	 */
	private void loadData(Catgs catg) {
		LoadingDialog.getInstance(context).show();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// For "ALL" no tags entry is sent, so the request carries no category filter; only the
		// title differs.
		if ("ALL".equals(catg.getKey())) {
			setActionTitle("所有评论");
		} else {
			map.put("tags", catg.getKey());
			setActionTitle(catg.getLabel());
		}
		map.put("objectType", "consultant");
		map.put("objectId", consultantId);
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		Net.with(context)
				.fetch(SystemConfig.BASEURL + "/consultant/loadcomments", map,
						new TypeToken<QjResult<List<CounselorComment>>>() {
						},
						new QJNetUICallback<QjResult<List<CounselorComment>>>(
								context) {

							@Override
							public void onSuccess(
									QjResult<List<CounselorComment>> result) {
								// Cleared before the result is checked, so an empty response
								// leaves an empty list instead of the previous category's
								// comments.
								adapter.clear();
								adapter.notifyDataSetChanged();
								if (!isResultEmpty(result)) {
									List<CounselorComment> comms = result
											.getResults();
									if (comms != null) {
										for (CounselorComment comment : comms) {
											adapter.add(comment);
										}
										adapter.notifyDataSetChanged();
									}
								}
							}
						});
	}

	void initHeadView(View v) {
		more_down = (ImageView) v.findViewById(R.id.more_down); // 展开箭头
		comment_head_cnt = (TextView) v.findViewById(R.id.comment_head_cnt);
		comment_head_attitude_bar = (CounselorScoreBar) v
				.findViewById(R.id.comment_head_attitude_bar);
		comment_head_attitude_pro = (TextView) v
				.findViewById(R.id.comment_head_attitude_pro);
		comment_head_attitude_level = (TextView) v
				.findViewById(R.id.comment_head_attitude_level);

		comment_head_effect_bar = (CounselorScoreBar) v
				.findViewById(R.id.comment_head_effect_bar);
		comment_head_effect_pro = (TextView) v
				.findViewById(R.id.comment_head_effect_pro);
		comment_head_effect_level = (TextView) v
				.findViewById(R.id.comment_head_effect_level);

		loadHeadViewData();

	}

	private void loadHeadViewData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// userid here is the consultant being viewed, while curr_userid is the signed-in account.
		map.put("userid", consultantId);
		map.put("curr_userid", QJAccountUtil.getAccount().getUserid());
		Net.with(context)
				.fetch(SystemConfig.BASEURL + "/consultant/loadConstCommentHead", map,
						new TypeToken<QjResult<CounselorCommentBaseInfo>>() {
						},
						new QJNetUICallback<QjResult<CounselorCommentBaseInfo>>(
								context) {

							@Override
							public void onSuccess(
									QjResult<CounselorCommentBaseInfo> result) {
								if (!isResultEmpty(result)) {
									CounselorCommentBaseInfo info = result
											.getResults();
									// 点评数量
									comment_head_cnt.setText(info.getCommentCnt());
									// 按百分比设置细则条
									int serviceRate = 0;
									int effectRate = 0;
									// Each percent is parsed on its own; one that fails to parse
									// shows as 0 in its bar and label.
									try {
										// A value of "85" gives a bar at 85 and the label "85%"; a
										// null value also lands in the catch, since
										// Integer.valueOf(null) throws NumberFormatException.
										serviceRate = Integer.valueOf(info
												.getServiceRatingPercent());
									} catch (NumberFormatException e) {
									}
									try {
										effectRate = Integer.valueOf(info
												.getEffectRatingPercent());
									} catch (NumberFormatException e) {
									}
									comment_head_attitude_bar
											.setProgress(serviceRate);
									comment_head_effect_bar
											.setProgress(effectRate);
									// 百分比数字
									comment_head_attitude_pro
											.setText(serviceRate + "%");
									comment_head_effect_pro
											.setText(effectRate + "%");
								}
							}
						});
	}

	/**
	 * 初始化标签控件
	 */
	private void populateTags(List<Catgs> list) {
		// 计算评论总数
		int totNums = 0;
		if (list != null) {
			for (Catgs catg : list) {
				// Each rating must be numeric; a non-numeric one throws here, uncaught. Example:
				// ratings "3" and "5" give totNums 8.
				totNums += Integer.valueOf(catg.getRating());
			}
		}
		if (list != null && !list.isEmpty()) {
			// 添加默认全部标签
			Catgs defaultCatg = new Catgs("ALL", "全部");
			defaultCatg.setRating(String.valueOf(totNums));
			// Adds to the counselor's own list. With non-negative ratings the total is at least
			// any single rating, so the "ALL" chip sorts first.
			list.add(defaultCatg);
			Collections.sort(list, new Comparator<Catgs>() {

				@Override
				public int compare(Catgs t1, Catgs t2) {
					// Descending by rating; Collections.sort is stable, so equal ratings keep
					// their order. Example: [A 3, B 5, ALL 8] becomes ALL 8, B 5, A 3.
					return Integer.valueOf(t2.getRating()).compareTo(
							Integer.valueOf(t1.getRating()));
				}
			});

			// With a null or empty list no chips are built and no comment load starts.
			setupTagViews(list);
		}

	}

	private void setupTagViews(List<Catgs> list) {
		// UNSPECIFIED specs make measure report each view's natural width rather than one limited
		// by a parent.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// The first row exists before the loop so measureTagView always has a current row to
		// measure and fill.
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		itemLayout.setLayoutParams(getTagParams());
		counselor_vote_container.addView(itemLayout);// 列表中添加一行
		int currentRow = 0;// 当前tag行数，初始为第0行
		for (int i = 0; i < list.size(); i++) {
			Catgs item = list.get(i);
			TextView textView = new TextView(context);
			textView.setTextColor(getResources().getColor(R.color.black77777));
			textView.setBackgroundResource(R.drawable.xlj_label_bg);
			textView.setTextSize(12);
			textView.setGravity(Gravity.CENTER);
			textView.setLayoutParams(getLableTextParms());
			// Padding and margins here are raw pixels, not dp.
			textView.setPadding(20, 10, 20, 10);
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Catgs catgs = (Catgs) v.getTag();
					checkTag(catgs);
				}
			});
			// A duplicate key replaces the map entry, but the earlier chip stays in its row.
			tags.put(item.getKey(), textView);// 保存TextView
			String label = STextUtils.getStrWithNoEmpty(item.getLabel());
			String rating = STextUtils.getStrWithNoEmpty(item.getRating());
			// Example text: label "全部" with rating "8" shows "全部(8)".
			textView.setText(String.format("%s(%s)", label, rating));
			// The Catgs stored as the view tag is what the click handler reads back and passes to
			// checkTag.
			textView.setTag(item);

			currentRow = measureTagView(textView, w, h, currentRow);
		}
		// Highlights the initial category and, through checkTag, starts the first comment request.
		checkTag(catgs);// 更新UI选中项

		more_down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleTagsLayout();
			}

		});
	}

	private void checkTag(Catgs catgs) {
		String thisKey = catgs.getKey();
		// 把上次的选择去掉
		if (!StringUtils.isEmpty(focusedKey)) {
			TextView lastView = tags.get(focusedKey);
			lastView.setBackgroundResource(R.drawable.xlj_label_bg);
			lastView.setTextColor(getResources().getColor(R.color.black77777));
		}
		// Assumes the key has a chip in tags.
		TextView thisView = tags.get(thisKey);
		thisView.setBackgroundResource(R.drawable.xlj_label_select_bg);
		thisView.setTextColor(getResources().getColor(R.color.white));
		focusedKey = thisKey;// 保存选择项
		// 去加载此类评论
		loadData(catgs);
	}

	/**
	 * Measure tag view width<br>
	 * If it fits in the current row, add it there<br>
	 * Otherwise start a new row; rows from the third on are hidden
	 *
	 * @return the row index the tag was added to
	 */
	private int measureTagView(TextView tagView, int w, int h, int currentRow) {
		// 100 px of the window width is kept as slack for margins and padding.
		int containerWidth = Constants.APPWindow.WINDOW_W;
		tagView.measure(w, h);
		// Re-measuring the row gives the combined width of the chips already in it.
		itemLayout.measure(w, h);// 重新测量当前行
		int currentRowWidth = itemLayout.getMeasuredWidth();// 当前行长度
		int tagWidth = tagView.getMeasuredWidth(); // Tag控件宽度
		// 如果当前所在行容量不够（tag宽度+空隙）,则转到新一行
		if (currentRowWidth + tagWidth > (containerWidth - 100)) {
			itemLayout = new LinearLayout(context);
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);
			itemLayout.setLayoutParams(getTagParams());
			counselor_vote_container.addView(itemLayout);
			currentRow = currentRow + 1;
		}
		// 加入当前行
		itemLayout.addView(tagView);
		// Rows 0 and 1 stay visible; any later row is hidden, the expand arrow is shown, and the
		// row is registered for toggling.
		if (currentRow >= 2) {
			itemLayout.setVisibility(View.GONE);// 隐藏这行
			more_down.setVisibility(View.VISIBLE);
			toggleLayouts.add(itemLayout);
		}
		return currentRow;
	}

	/**
	 * 改变额外标签的显示或隐藏
	 */
	private void toggleTagsLayout() {
		// The flag flips even when toggleLayouts is empty, but then the loop does nothing and the
		// arrow does not rotate.
		hasMoreTags = !hasMoreTags;
		for (LinearLayout toggleLayout : toggleLayouts) {
			if (hasMoreTags) {
				// The arrow turns 180 degrees while extra rows are shown and back to 0 when they
				// are hidden.
				more_down.animate().rotation(180);
				toggleLayout.setVisibility(View.VISIBLE);
			} else {
				more_down.animate().rotation(0);
				toggleLayout.setVisibility(View.GONE);
			}
		}
	}

	private LinearLayout.LayoutParams getTagParams() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 10 px margin around each chip row.
		lp.setMargins(10, 10, 10, 10);
		return lp;
	}

	private LinearLayout.LayoutParams getLableTextParms() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 10 px horizontal margin on each side of a chip, so neighbouring chips sit 20 px apart.
		lp.setMargins(10, 0, 10, 0);
		return lp;
	}

}
