/*
 * Shows a paged list of users from the followAndFans endpoint with type 1, in a pull-to-refresh
 * list backed by a NearbyAdapter. A refresh resets the shared page counter to 1 and replaces the
 * rows. A load-more raises the counter and appends, and a failed load-more can roll the counter
 * back. A tap opens a user or counselor detail screen. A long press sends a remark for that user
 * and, on success, writes it into the visible row.
 */
package me.melmedex.mobi.moudle.contact.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.nearby.adapter.NearbyAdapter;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.ListDialog;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class AttentionFragment extends QjFragment implements
		AdapterView.OnItemLongClickListener {
	/**
	 * Returns one shared instance kept in instance; a new one is created only when none is held,
	 * and instance is cleared when that fragment is destroyed.
	 */
	public static AttentionFragment newInstance() {
		if (instance == null)
			instance = new AttentionFragment();
		return instance;
	}

	/**
	 * Shared instance handed out by newInstance; being static, it outlives any one fragment until
	 * onDestroy clears it.
	 */
	public static AttentionFragment instance;
	@InjectView(R.id.attention_pulltorefreshview)
	RentaTraRefreshLayout attention_pulltorefreshview;
	@InjectView(R.id.attention_list)
	ListView attention_list;
	NearbyAdapter adapter;
	/**
	 * Page last requested, starting at 1; onRefresh and onResume reset it, onLoad raises it, and a
	 * failed load-more lowers it again.
	 */
	int page = 1;
	private SharePrefenceUitl mUtil;

	@Override
	protected void initActionBar(BaseActivity activity) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.attention_list, container, false);
		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// init must run first: it creates and attaches the adapter that the refresh started in
		// initEvent fills.
		init();
		initEvent();

	}

	private void init() {
		mUtil = SharePrefenceUitl.getInstance(context);
		adapter = new NearbyAdapter(context);
		attention_list.setAdapter(adapter);
		attention_list.setOnItemLongClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final QJUser qjUser = (QJUser) parent.getAdapter().getItem(position);
		final String nickName = qjUser.getNickname();
		ListDialog dialog = new ListDialog(context);
		dialog.showRemarkDialog(nickName,
				new ListDialog.EditTextDialogListener() {

					@Override
					public void onClick(String text) {
						// An unchanged name counts as no input; a null text makes equals return
						// false and is then caught by the second test.
						if (nickName.equals(text) || text == null) {
							ToastUtil.showToast(context, "请输入备注名");
						} else {
							loadAddRemark(qjUser, text);
						}
					}
				});
		// Returning true consumes the long press, so the item click listener does not also open a
		// detail screen.
		return true;
	}

	private void loadAddRemark(final QJUser qjUser, final String remark) {
		LoadingDialog.getInstance(context).show("正在更改备注...");

		HashMap<String, Object> map = new HashMap<>();
		map.put("userid", QJAccountUtil.getUserId(context));
		map.put("targetid", qjUser.getUserid());
		map.put("remark", remark);
		Net.with(context).fetch(SystemConfig.BASEURL + "/user/setRemark", map,
				new TypeToken<QjResult<Object>>() {
				}, new QJNetUICallback<QjResult<Object>>(context) {
					@Override
					public void onCompleted(Exception e,
							QjResult<Object> result) {
						super.onCompleted(e, result);

					}

					@Override
					public void onSuccess(QjResult<Object> result) {
						// The remark is applied locally only when isResultEmpty holds for the
						// reply; the cached user takes the remark as its nickname before its row
						// is looked up.
						if (isResultEmpty(result)) {
							ToastUtil.showToast(AttentionFragment.this.context, "更改成功");
							qjUser.setNickname(remark);
							Log.e("onSuccess", adapter.getPosition(qjUser)
									+ "");
							// Patches only the row on screen rather than notifying the adapter of
							// a change.
							updateView(adapter.getPosition(qjUser), remark);
						}
					}

					@Override
					public void onError(Exception e, QjResult<Object> result) {
						super.onError(e, result);
						ToastUtil.showToast(AttentionFragment.this.context, "更改失败");
					}
				});
	}

	/**
	 * Only rows on screen exist as child views, so the adapter index is shifted by the first
	 * visible position: item 12 with first visible position 10 is child 2. An index of -1, or a
	 * row scrolled off screen for which getChildAt returns null, leaves the list untouched.
	 */
	private void updateView(int itemIndex, String name) {
		// Get the visible position.
		if (itemIndex != -1) {
			int firstVisiblePosition = attention_list.getFirstVisiblePosition();
			// Get the row view to update.
			View v = attention_list.getChildAt(itemIndex - firstVisiblePosition);
			if (v != null) {
				NearbyAdapter.NearbyViewHolder viewHolder = (NearbyAdapter.NearbyViewHolder) v.getTag();
				if (viewHolder != null) {
					viewHolder.nearby_nickname.setText(name);
				}
			}
		}
	}

	private void loadData(final int page, final Boolean isHead) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("userid", QJAccountUtil.getUserId(context));
		// This type value is the only request parameter that differs from FansFragment's call,
		// which sends 0 to the same endpoint.
		map.put("type", 1);
		map.put("page", page);
		Net.with(context).fetch(SystemConfig.BASEURL + "/social/followAndFans",
				map, new TypeToken<QjResult<List<QJUser>>>() {
				}, new QJNetUICallback<QjResult<List<QJUser>>>(context) {
					@Override
					public void onCompleted(Exception e,
							QjResult<List<QJUser>> result) {
						super.onCompleted(e, result);
						if (isHead) {
							attention_pulltorefreshview.finishRefresh();
						} else {
							attention_pulltorefreshview.finishLoading();
						}
					}

					@Override
					public void onSuccess(QjResult<List<QJUser>> result) {
						// An empty load-more page leaves the list unchanged, and page keeps its
						// incremented value; an empty refresh empties the list.
						if (isResultEmpty(result)) {
							if (!isHead) {

							} else {
								adapter.clear();
								adapter.notifyDataSetChanged();
							}
						} else {
							List<QJUser> users = result.getResults();
							// A page-1 reply replaces what is shown, so old rows are cleared
							// before adding; later pages append.
							if (page == 1 && adapter != null
									&& adapter.getCount() > 0) {
								adapter.clear();
							}
							for (QJUser user : users) {

								adapter.add(user);
							}
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(Exception e,
							QjResult<List<QJUser>> result) {
						super.onError(e, result);
						// Only a failed load-more rolls the counter back, and only if nothing
						// moved it since: a failed page 3 sets page to 2, so the next pull asks
						// for 3 again, while a refresh that reset it to 1 meanwhile is left alone.
						if (!isHead && AttentionFragment.this.page == page) {
							AttentionFragment.this.page--;
						}
					}
				});
	}

	private void initEvent() {
		attention_pulltorefreshview
				.setOnRefreshListener(new RentaTraRefreshListener() {

					@Override
					public void onLoad() {
						page++;
						loadData(page, false);
					}

					@Override
					public void onRefresh() {
						page = 1;
						loadData(1, true);
					}
				});
		attention_pulltorefreshview.startRefresh();
		attention_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				QJUser user = adapter.getItem(position);
				Bundle params = new Bundle();
				String isCon = user.getIsConsultant();
				// Only an isConsultant value of "0" opens the user detail screen; any other value,
				// null included, opens the counselor detail screen.
				if ("0".equals(isCon)) {
					// Both ids pass through Integer.valueOf, so they must be decimal int strings
					// or a NumberFormatException is thrown.
					params.putInt("CU_USER_ID", Integer.valueOf(String
							.valueOf(QJAccountUtil.getUserId(context))));
					params.putInt("USER_ID", Integer.valueOf(user.getUserid()));
					IntentHelper.getInstance(context).gotoActivity(
							UserDetailNewActivity.class, params);
				} else {
					params.putString("counselorid", user.getUserid());
					IntentHelper.getInstance(context).gotoActivity(
							CounselorDetailActivity.class, params);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 on every resume, so returning from a detail screen refreshes the list and
		// resets paging.
		page = 1;
		loadData(1, true);

		MobclickAgent.onPageStart("AttentionFragment"); // 统计页面
		MobclickAgent.onResume(context); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AttentionFragment");
		MobclickAgent.onPause(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared instance only when it is this fragment, so a newer instance stays
		// held.
		if (instance == this) {
			instance = null;
		}
	}
}
