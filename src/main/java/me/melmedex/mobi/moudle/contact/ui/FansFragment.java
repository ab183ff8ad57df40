/*
 * Lists users from the followAndFans endpoint with type 0, paged into a pull-to-refresh list over
 * a NearbyAdapter. The page field is shared by refresh, which resets it to 1 and replaces the
 * rows, and by load-more, which raises it and appends; a failed load-more lowers it back. A tap
 * opens a user or counselor detail screen, and a long press sends a remark for that user and, on
 * success, writes it into the row on screen. Network calls and analytics use the activity saved in
 * onAttach, while toasts, dialogs and the user id lookup use the inherited context.
 */
package me.melmedex.mobi.moudle.contact.ui;

import android.app.Activity;
import android.content.Context;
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

public class FansFragment extends QjFragment implements AdapterView.OnItemLongClickListener {
	/**
	 * Returns one shared instance kept in instance; a new one is created only when none is held,
	 * and instance is cleared when that fragment is destroyed.
	 */
	public static FansFragment newInstance() {
		if (instance == null)
			instance = new FansFragment();
		return instance;
	}

	public static FansFragment instance;
	@InjectView(R.id.fans_pulltorefreshview)
	RentaTraRefreshLayout fans_pulltorefreshview;
	@InjectView(R.id.fans_list)
	ListView fans_list;
	NearbyAdapter adapter;
	int page = 1;
	/**
	 * Activity saved in onAttach, which runs before onActivityCreated, so init can already use it.
	 */
	private Context mContext;
	private SharePrefenceUitl mUtil;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	protected void initActionBar(BaseActivity activity) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fans_list, container, false);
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

		// Order matters: the adapter made in init must exist before initEvent starts loading into
		// it.
		init();
		initEvent();

	}

	private void init() {
		mUtil = SharePrefenceUitl.getInstance(mContext);
		adapter = new NearbyAdapter(mContext);
		fans_list.setAdapter(adapter);
		fans_list.setOnItemLongClickListener(this);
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
						// An unchanged name counts as empty input; a null text fails equals and is
						// caught by the second test.
						if (nickName.equals(text) || text == null) {
							ToastUtil.showToast(context, "请输入备注名");
						} else {
							loadAddRemark(qjUser, text);
						}
					}
				});
		// Consuming the long press keeps the item click from firing as well.
		return true;
	}

	private void loadAddRemark(final QJUser qjUser, final String remark) {
		LoadingDialog.getInstance(context).show("正在更改备注...");

		HashMap<String, Object> map = new HashMap<>();
		map.put("userid", QJAccountUtil.getUserId(context));
		map.put("targetid", qjUser.getUserid());
		map.put("remark", remark);
		Net.with(mContext).fetch(SystemConfig.BASEURL + "/user/setRemark", map,
				new TypeToken<QjResult<Object>>() {
				}, new QJNetUICallback<QjResult<Object>>(mContext) {
					@Override
					public void onCompleted(Exception e,
							QjResult<Object> result) {
						super.onCompleted(e, result);

					}

					@Override
					public void onSuccess(QjResult<Object> result) {
						// Only a reply for which isResultEmpty holds applies the remark: the
						// user's nickname is set, then its row is found and patched.
						if (isResultEmpty(result)) {
							ToastUtil.showToast(FansFragment.this.context, "更改成功");
							qjUser.setNickname(remark);
							Log.e("onSuccess", adapter.getPosition(qjUser)
									+ "");
							updateView(adapter.getPosition(qjUser), remark);
						}
					}

					@Override
					public void onError(Exception e, QjResult<Object> result) {
						super.onError(e, result);
						ToastUtil.showToast(FansFragment.this.context, "更改失败");
					}
				});
	}

	/**
	 * Only on-screen rows are child views, so the adapter index is shifted by the first visible
	 * position: index 7 with position 5 first visible is child 2. A not-found index of -1, or an
	 * off-screen row where getChildAt gives null, is left alone.
	 */
	private void updateView(int itemIndex, String name) {
		// Get the visible position.
		if (itemIndex != -1) {
			int firstVisiblePosition = fans_list.getFirstVisiblePosition();
			// Get the row view to update.
			View v = fans_list.getChildAt(itemIndex - firstVisiblePosition);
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
		// 0 here against 1 in AttentionFragment is the only parameter that differs between the two
		// list requests.
		map.put("type", 0);
		map.put("page", page);
		Net.with(mContext).fetch(SystemConfig.BASEURL + "/social/followAndFans",
				map, new TypeToken<QjResult<List<QJUser>>>() {
				}, new QJNetUICallback<QjResult<List<QJUser>>>(mContext) {
					@Override
					public void onCompleted(Exception e,
							QjResult<List<QJUser>> result) {
						super.onCompleted(e, result);
						if (isHead) {
							fans_pulltorefreshview.finishRefresh();
						} else {
							fans_pulltorefreshview.finishLoading();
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
							// Page 1 results replace the current rows; any later page is appended
							// after them.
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
						// A failed load-more undoes its increment only if the counter still holds
						// the page it asked for: page 4 fails, page returns to 3, and the next
						// pull retries 4. A refresh in between keeps its reset to 1.
						if (!isHead && FansFragment.this.page == page) {
							FansFragment.this.page--;
						}
					}
				});
	}

	private void initEvent() {
		fans_pulltorefreshview.setOnRefreshListener(new RentaTraRefreshListener() {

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
		fans_pulltorefreshview.startRefresh();
		fans_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				QJUser user = adapter.getItem(position);
				Bundle params = new Bundle();
				String isCon = user.getIsConsultant();
				// "0" opens user detail with integer ids, which Integer.valueOf requires to be
				// decimal strings; any other value, null too, opens counselor detail.
				if ("0".equals(isCon)) {
					params.putInt("CU_USER_ID", Integer.valueOf(String
							.valueOf(QJAccountUtil.getUserId(context))));
					params.putInt("USER_ID", Integer.valueOf(user.getUserid()));
					IntentHelper.getInstance(context).gotoActivity(
							UserDetailNewActivity.class, params);
				} else {
					params.putString("counselorid", user.getUserid());
					// The COME_FROM_ADVICE code is sent both in the bundle under REQUST_CODE and
					// as the third argument to gotoActivity.
					params.putInt(SystemConfig.REQUST_CODE,
							SystemConfig.COME_FROM_ADVICE);
					IntentHelper.getInstance(context).gotoActivity(
							CounselorDetailActivity.class, params,
							SystemConfig.COME_FROM_ADVICE);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume restarts at page 1, so later pages already shown are replaced once the
		// reply arrives.
		page = 1;
		loadData(1, true);

		MobclickAgent.onPageStart("FansFragment"); // 统计页面
		MobclickAgent.onResume(mContext); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FansFragment");
		MobclickAgent.onPause(mContext);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only this fragment's own entry is cleared, so a newer shared instance survives.
		if (instance == this) {
			instance = null;
		}
	}
}
