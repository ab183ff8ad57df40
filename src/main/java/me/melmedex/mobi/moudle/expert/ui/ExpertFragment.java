/*
 * Shows one list that switches between counselors and experts, each fetched from the server page
 * by page with pull-to-refresh and load-more. A radio group placed in the action bar title picks
 * the list: it sets isLeft, swaps the adapter on the shared ListView and starts a refresh when
 * that adapter is empty. A refresh resets the current list's page counter to 1 and replaces its
 * rows, while load-more advances the counter and appends. The first page of each list is
 * serialized to a private file, and onResume fills an empty adapter from that file.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.IFragmentClickListener;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.adapter.AdvicerAdapter;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.advice.ui.AdvicerSearchActivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.expert.adapter.ExpertAdapter;
import me.melmedex.mobi.moudle.expert.bean.Expert;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 专家列表页
 */
public class ExpertFragment extends QjFragment {

	/**
	 * Filled by ExpertFragment$$ViewInjector during ButterKnife.inject, so it is null until
	 * onCreateView has run.
	 */
	@InjectView(R.id.expert_list)
	ListView expert_list;

	/**
	 * Its refresh listener drives both pull-to-refresh and load-more for whichever list is
	 * showing.
	 */
	@InjectView(R.id.expert_prv)
	RentaTraRefreshLayout expert_prv;
	/**
	 * Created in initActionBar rather than onCreateView; loadCacheExpert and loadCacheAdv
	 * dereference it, so initActionBar must have run before onResume.
	 */
	RadioGroup radioGroup;

	/**
	 * One adapter per list, created only when null, so switching tabs keeps the rows each one
	 * already holds.
	 */
	AdvicerAdapter advicerAdapter;
	ExpertAdapter expertAdapter;
	/**
	 * The host activity, set in onCreateView and used for inflating, network calls, caching and
	 * navigation.
	 */
	Context context;
	private IFragmentClickListener fragmentClickListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means every host activity must implement IFragmentClickListener, or attaching
		// throws ClassCastException.
		fragmentClickListener = (IFragmentClickListener) activity;
	}

	/**
	 * Each list keeps its own page counter: page for experts, counselorPage for counselors. isLeft
	 * is true while the expert list is shown. It starts false, so the counselor list is the default.
	 */
	int page = 1;
	int counselorPage = 1;
	boolean isLeft = false;

	@Override
	protected void initActionBar(final BaseActivity activity) {
		resetActionBar(activity);
		showActionBar(activity);
		setActionAvatarBtn(activity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentClickListener.actionBarLeftOnClick();
				// Stores 1 under "firstinchatsession" once the avatar button is used; this relies
				// on context already being set by onCreateView.
				SharePrefenceUitl.getInstance(context).save("firstinchatsession", 1);
				getAvatarView(activity).clearAnimation();
			}
		});
		ImageButton search = (ImageButton) activity.findViewById(R.id.action_right_img_more);
		search.setVisibility(View.VISIBLE);
		search.setPadding(5, 5, 15, 5);
		search.setImageResource(R.drawable.counselor_f_search);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentHelper.getInstance(getActivity()).gotoActivity(AdvicerSearchActivity.class);
			}
		});

		// The header holding the radio group is inflated without a parent and installed as the
		// action bar title view at the end.
		View view = LayoutInflater.from(context).inflate(R.layout.act_expert_headview, null);
		radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both lists share one ListView, so a tab switch only swaps the adapter; a refresh
				// starts only when the chosen adapter has no rows.
				if (checkedId == R.id.expert) {
					isLeft = true;
					//专家列表
					expert_list.setAdapter(expertAdapter);
					if (expertAdapter.isEmpty()) {
						expert_prv.startRefresh();
					}

				} else if (checkedId == R.id.advice) {
					isLeft = false;
					//咨询师列表
					expert_list.setAdapter(advicerAdapter);
					if (advicerAdapter.isEmpty()) {
						expert_prv.startRefresh();
					}
				}

			}
		});
		setActionTitleView(activity,view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.advice_expert_layout, null);
		context = getActivity();

		// Injection must come before initView, which uses expert_list and expert_prv right away.
		ButterKnife.inject(this, v);
		initView();
		return v;
	}

	private void initView() {

		if (advicerAdapter == null) {
			advicerAdapter = new AdvicerAdapter(context);
		}
		if (expertAdapter == null) {
			expertAdapter = new ExpertAdapter(context);
		}

		// The counselor list is shown first, matching isLeft starting false, and its first page is
		// requested at once.
		expert_list.setAdapter(advicerAdapter);
		expert_prv.startRefresh();
		expert_list.setOnItemClickListener(onItemClickListener);

		expert_prv.setOnRefreshListener(new RentaTraRefreshListener() {
			@Override
			public void onLoad() {
				// Load-more advances the counter first and onCompleted steps it back on error:
				// with page 2 shown, a failed load goes 2 → 3 → 2, so the next attempt asks for 3
				// again.
				if (isLeft) {
					++page;
					loadExperts(false);
				} else {
					++counselorPage;
					loadCounselorData(false);
				}
			}

			@Override
			public void onRefresh() {
				// Refresh restarts at page 1; the response handler then clears the adapter and
				// caches the new first page.
				if (isLeft) {
					page = 1;
					loadExperts(true);
				} else {
					counselorPage = 1;
					loadCounselorData(true);
				}
			}
		});


	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// isLeft picks the cast, so it must match the adapter on the list; the radio listener
			// sets both together.
			if (isLeft) {
				//专家列表
				Expert expert = (Expert) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("expertid", expert.getUserid());
				Log.e("expertid", expert.getUserid());
				IntentHelper.getInstance(context).gotoActivity(ExpertDetailsActivity.class, bundle);
			} else {
				//咨询师列表
				Counselor counselor = (Counselor) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("counselorid", counselor.getUserid());
				// COME_FROM_ADVICE goes into the bundle under REQUST_CODE and is passed again as
				// the third argument of gotoActivity.
				bundle.putInt(SystemConfig.REQUST_CODE, SystemConfig.COME_FROM_ADVICE);
				IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, bundle, SystemConfig.COME_FROM_ADVICE);
			}
		}
	};



	/**
	 * Writes object with Java serialization to an app-private file named fileName, replacing
	 * earlier contents; the object must be Serializable, and any IOException, including one for a
	 * non-serializable object, is only logged.
	 */
	public static void saveObj(Context context, Object object, String fileName) {
		FileOutputStream fos = null;
		try {

			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);// 序列化对象

			oos.writeObject(object);// 写入字节数据

		} catch (FileNotFoundException e) {

			e.printStackTrace();
			Log.i("error", "文件文找到");

		} catch (IOException e) {

			e.printStackTrace();
			Log.i("error", "文件存储错误");

		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the deserialized object, or null when the file is missing, unreadable, corrupted or
	 * holds an unknown class, so callers must cast and handle null.
	 */
	public static Object readObj(Context context, String fileName) {
		Object object = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = context.openFileInput(fileName);

			ois = new ObjectInputStream(fis);// 读取对象
			object = ois.readObject();

		} catch (FileNotFoundException e) {

			Log.i("error", "文件文找到");
			e.printStackTrace();

		} catch (StreamCorruptedException e) {

			e.printStackTrace();

		} catch (IOException e) {
			Log.i("error", "文件读取错误");
			e.printStackTrace();

		} catch (ClassNotFoundException e) {

			e.printStackTrace();

		} finally {
			try {
				// Closing the ObjectInputStream also closes the file stream under it, so fis is
				// closed directly only when wrapping it failed.
				if (ois != null) {
					ois.close();
				} else if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	/**
	 * 获取咨询师列表
	 */
	private void loadCounselorData(final boolean isHead) {

		final String url = "/consultant/searchConsultants";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Category and keyword are sent empty and counselorPage must already be set by the refresh
		// listener before this call.
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("catg", "");
		map.put("keyword", "");//搜索关键词
		map.put("page", counselorPage);

		Net.with(context).fetch(SystemConfig.BASEURL + url, map, new TypeToken<QjResult<List<Counselor>>>() {
		}, new QJNetUICallback<QjResult<List<Counselor>>>(context) {
			@Override
			public void onSuccess(QjResult<List<Counselor>> qjResult, String flag) {
				List<Counselor> results = qjResult.getResults();
				// A null list leaves the adapter unchanged; on a refresh the old rows are cleared
				// only when new rows arrived, and only this first page is cached.
				if (results != null) {
					if (isHead) {
						advicerAdapter.clear();
						//第一页加载，缓存
						saveObj(context, results, counselorCacheFile);
					}
					advicerAdapter.addAll(results);
					advicerAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(Exception e, QjResult<List<Counselor>> qjResult, String s) {
				super.onError(e, qjResult);
			}

			@Override
			public void onCompleted(Exception e, QjResult<List<Counselor>> qjResult) {
				super.onCompleted(e, qjResult);
				// isHead decides which indicator ends; only load-more rolls back counselorPage on
				// error, because a refresh already set it to 1.
				if (isHead) {
					expert_prv.finishRefresh();
				} else {
					expert_prv.finishLoading();
					if (e != null) {
						--counselorPage;
					}
				}

			}
		});
	}

	/**
	 * 网络获取专家列表
	 */
	private void loadExperts(final boolean isHead) {
		final String url = "/consultant/loadExperts";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Unlike the counselor request, the user id comes from getUserId(context) and only page is
		// sent with it.
		map.put("userid", QJAccountUtil.getUserId(context));
		map.put("page", page);
		Net.with(context).fetch(SystemConfig.BASEURL + url, map, new TypeToken<QjResult<List<Expert>>>() {
		}, new QJNetUICallback<QjResult<List<Expert>>>(context) {
			@Override
			public void onSuccess(QjResult<List<Expert>> qjResult) {
				// Rows are added only when isResultEmpty reports the result as not empty and its
				// list is non-null; a refresh clears and caches as for counselors.
				if (!isResultEmpty(qjResult)) {
					List<Expert> results = qjResult.getResults();
					if (results != null) {
						if (isHead) {
							expertAdapter.clear();
							//第一页加载，缓存
							saveObj(context, results, expertCacheFile);
						}
						expertAdapter.addAll(results);
						expertAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onCompleted(Exception e, QjResult<List<Expert>> qjResult) {
				super.onCompleted(e, qjResult);
				Log.e("onCompleted", qjResult + "");
				if (isHead) {
					expert_prv.finishRefresh();
				} else {
					expert_prv.finishLoading();
					// As for counselors, a failed load-more returns page to the last page that
					// loaded.
					if (e != null) {
						--page;
					}
				}
			}

			@Override
			public void onError(Exception e, QjResult<List<Expert>> qjResult) {
				super.onError(e, qjResult);
				Log.e("onError", e + "");
			}
		});
	}


	/**
	 * The file names of the expert cache and the counselor cache. Both are read through readObj.
	 */
	private String expertCacheFile = "cache1.z";
	private String counselorCacheFile = "cache2.z";

	private void loadCacheExpert() {
		// check fires the radio listener when the checked button changes, which sets isLeft,
		// installs expertAdapter and starts a refresh if it is empty; the cache below then fills
		// that empty adapter.
		radioGroup.check(R.id.expert);
		if (expertAdapter != null) {
			if (expertAdapter.getCount() == 0) {
				Log.d(TAG, "loadCache != null ");
				try {
					// readObj gives null when no cache exists; the catch turns any failure here
					// into a log line.
					List<Expert> list = (List<Expert>) readObj(context, expertCacheFile);
					expertAdapter.clear();
					expertAdapter.addAll(list);
					expertAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					Log.e("Exception", e + "");
				}
			} else {

				// A non-empty adapter is reattached and redrawn without reading the cache.
				expert_list.setAdapter(expertAdapter);
				expertAdapter.notifyDataSetChanged();
			}
		}
	}

	private void loadCacheAdv() {
		// Same steps as loadCacheExpert, for the counselor tab and counselorCacheFile.
		radioGroup.check(R.id.advice);
		if (advicerAdapter != null) {
			if (advicerAdapter.getCount() == 0) {
				Log.d(TAG, "loadCache != null ");
				try {
					List<Counselor> list = (List<Counselor>) readObj(context, counselorCacheFile);
					advicerAdapter.clear();
					advicerAdapter.addAll(list);
					advicerAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					Log.e("Exception", e + "");
				}
			} else {

				expert_list.setAdapter(advicerAdapter);
				advicerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(getActivity());
		// Reopens the tab that was showing; on the first resume isLeft is false, so this is the
		// counselor tab.
		if (isLeft) {
		    loadCacheExpert();
        } else {
			loadCacheAdv();
        }
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end and pause pair with the calls made in onResume.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(getActivity());
	}
}
