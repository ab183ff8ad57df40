/*
 * Shows one discussion subject: a header with the subject's details and follow state, and under it
 * a paged list of posts that switches between a hot tab and a latest tab. onCreate reads subjectid
 * from the intent, builds the views, then starts two requests: the subject details, which fill the
 * header through setHeadViewData, and the first page of the hot list. Listing state (page, subType
 * and the two cached lists) is shared by the refresh listeners, tab clicks and response callbacks.
 * Each list callback remembers the tab it was started for and drops its result if the user has
 * switched tabs since.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.neardynamic.adapter.TuCaoAdapter;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.neardynamic.bean.Subject;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoSingleActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

/**
 * Handles its own clicks through onClick, registered on the title bar views in initView and on the
 * header views only once the subject details have loaded.
 */
public class SubjectActivity extends QjActivity implements View.OnClickListener {

	/**
	 * Holds the posts of whichever tab is current; head loads replace its contents and footer
	 * loads append to them.
	 */
	private TuCaoAdapter adapter;
	private ListView lv;
	private PullToRefreshView pollList;

	/**
	 * 1-based page sent with list requests; footer pulls raise it before requesting, header pulls
	 * and tab switches reset it to 1, and a failed append in the same tab lowers it again.
	 */
	private int page = 1;
	private ImageView null_view;

	private Context context;
	private ImageView iv_backdrop, btn_follow, iv_icon;
	/**
	 * Drives which request a btn_follow click sends; set from the subject's isFollowed value and
	 * flipped only by a successful follow or unfollow.
	 */
	private boolean isFollow = false;
	private TextView sb_title, readCnt, postCnt, fansCnt, sb_content,
			subj_share;
	/**
	 * Null until subjectDetail returns a non-null result; click handlers test it before reading
	 * the title, icon or id.
	 */
	private Subject subject;
	private LinearLayout post_layout, fans_layout, add_sub;

	private View latest_lv, hot_lv;
	/**
	 * True selects the hot tab and false the latest tab; it starts true to match the first load in
	 * onCreate.
	 */
	private boolean subType = true;
	private TextView sub_title_left, sub_title;
	private LinearLayout sub_title_layout;
	private TextView hot_tv, latest_tv;
	/**
	 * Sent as subjId with every request; null if the intent carried no extra.
	 */
	String subjectid = null;
	/**
	 * Each holds only the most recent non-null response for its tab, whatever page that was, and
	 * is reused on tab switches to skip a request.
	 */
	List<NearTucao> subjectNewList, subjectHotList;
	private View headView;
	private TuCaoAdapter.IOnScrollToEdge onScrollToEdge=new TuCaoAdapter.IOnScrollToEdge() {
		@Override
		public void onScrollState(int scrollstate, int position) {
		}
	};
	@Override
	protected void initActionBar(){

		hideActionBar();
	}
	@Override
	protected boolean displayActionBar(){
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neardynamic_subject_list);
		// getStringExtra returns null when the extra is missing, which would then be sent as the
		// subject id.
		subjectid = this.getIntent().getStringExtra("subjectid");
		context = this;
		initView();
		initEvent();
		// The detail and list requests run independently, so the list can appear before the header
		// is filled.
		loadHeadSubject(subjectid);
		loadSubjects(true, false);
	}

	private View getHeadView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.neardynamic_subject_head, null);
		return view;
	}

	/**
	 * A null result leaves the header empty and subject null, so the header controls never get
	 * click listeners.
	 */
	private void setHeadViewData(Subject results) {
		if(results != null){
			subject = results;
			sub_title.setText(subject.getTitle());
			iv_icon = (ImageView) headView.findViewById(R.id.iv_icon);
			iv_icon.setOnClickListener(this);
			Net.displayImage(
					"" + results.getIcon(), iv_icon,
					R.drawable.xlj_default_avatar);
			iv_backdrop = (ImageView) headView.findViewById(R.id.iv_backdrop);
			// The backdrop reuses the icon URL with SystemConfig.BLUR and "10x10" appended.
			Net.displayImage(
					results.getIcon() + SystemConfig.BLUR
							+ "10x10", iv_backdrop, R.drawable.xlj_default_avatar);
			// Only the exact string "0" counts as not followed; any other value, null included,
			// shows the unfollow image.
			isFollow = "0".equals(results.getIsFollowed()) ? false : true;
			btn_follow = (ImageView) headView.findViewById(R.id.btn_follow);
			if (isFollow) {
				btn_follow.setImageResource(R.drawable.sub_unfollow);
			} else {
				btn_follow.setImageResource(R.drawable.sub_follow);
			}
			btn_follow.setOnClickListener(this);

			sb_title = (TextView) headView.findViewById(R.id.sb_title);
			// Wraps the title in hash marks, so "Music" is shown as "#Music#".
			sb_title.setText("#" + results.getTitle() + "#");

			readCnt = (TextView) headView.findViewById(R.id.readCnt);
			readCnt.setText(StringUtils.getCnt(results.getReadCnt()));
			postCnt = (TextView) headView.findViewById(R.id.postCnt);
			postCnt.setText(StringUtils.getCnt(results.getPostCnt()));
			post_layout = (LinearLayout) headView
					.findViewById(R.id.post_layout);
			post_layout.setOnClickListener(this);

			fansCnt = (TextView) headView.findViewById(R.id.fansCnt);
			fansCnt.setText(StringUtils.getCnt(results.getFansCnt()));
			fans_layout = (LinearLayout) headView
					.findViewById(R.id.fans_layout);
			fans_layout.setOnClickListener(this);

			sb_content = (TextView) headView.findViewById(R.id.sb_content);
			sb_content.setText(results.getContent());

			add_sub = (LinearLayout) headView.findViewById(R.id.add_sub);
			add_sub.setOnClickListener(this);

			hot_tv = (TextView) headView.findViewById(R.id.hot_tv);
			hot_tv.setOnClickListener(this);
			hot_lv = headView.findViewById(R.id.hot_lv);

			latest_tv = (TextView) headView.findViewById(R.id.latest_tv);
			latest_tv.setOnClickListener(this);
			latest_lv = headView.findViewById(R.id.latest_lv);

		
		}
		
	}

	/**
	 * The button image and isFollow change only in onSuccess, so after an error they stay as they
	 * were and another click sends the same request again.
	 */
	void followSubject() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("subjId", subjectid);
		map.put("userid", QJAccountUtil.getUserId(context));

		Net.with(context).fetch(
				SystemConfig.BASEURL + "/social/followSubject", map,
				new TypeToken<QjResult<Object>>() {
				}, new QJNetUICallback<QjResult<Object>>(context) {
					@Override
					public void onSuccess(QjResult<Object> result) {
						isFollow = true;
						btn_follow.setImageResource(R.drawable.sub_unfollow);
						ToastUtil.showToast(SubjectActivity.this.context, "关注成功");

					}

					@Override
					public void onError(Exception e, QjResult<Object> result) {
						super.onError(e, result);
						e.printStackTrace();
					}
				});
	}

	/**
	 * Mirror of followSubject against the unfollow endpoint, resetting isFollow and the follow
	 * image on success.
	 */
	void unFollowSubject() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("subjId", subjectid);
		map.put("userid", QJAccountUtil.getUserId(context));
		
		Net.with(context).fetch(
				SystemConfig.BASEURL + "/social/unfollowSubject", map,
				new TypeToken<QjResult<Object>>() {
				}, new QJNetUICallback<QjResult<Object>>(context) {

					@Override
					public void onSuccess(QjResult<Object> result) {
						isFollow = false;
						btn_follow.setImageResource(R.drawable.sub_follow);
						ToastUtil.showToast(SubjectActivity.this.context, "已取消关注");
					}

					@Override
					public void onError(Exception e, QjResult<Object> result) {
						super.onError(e, result);
						e.printStackTrace();
					}
				});

	}

	/**
	 * INVISIBLE rather than GONE keeps the hidden indicator's space, so the tab labels do not
	 * shift when switching.
	 */
	void checkedHot() {
		hot_tv.setTextColor(getResources().getColor(R.color.red2));
		hot_lv.setVisibility(View.VISIBLE);
		latest_tv.setTextColor(getResources().getColor(R.color.black77777));
		latest_lv.setVisibility(View.INVISIBLE);
	}

	void checkedLatest() {
		latest_tv.setTextColor(getResources().getColor(R.color.red2));
		latest_lv.setVisibility(View.VISIBLE);
		hot_tv.setTextColor(getResources().getColor(R.color.black77777));
		hot_lv.setVisibility(View.INVISIBLE);
	}

	private void initView() {
		subj_share=(TextView) this.findViewById(R.id.subj_share);
		subj_share.setOnClickListener(this);
		sub_title_left = (TextView) this.findViewById(R.id.sub_title_left);
		sub_title_left.setOnClickListener(this);
		sub_title = (TextView) this.findViewById(R.id.sub_title);
		sub_title.setOnClickListener(this);
		sub_title_layout = (LinearLayout) this
				.findViewById(R.id.sub_title_layout);

		adapter = new TuCaoAdapter(this,onScrollToEdge);
		pollList = (PullToRefreshView) this.findViewById(R.id.sb_ptv);
		lv = (ListView) this.findViewById(R.id.sb_list);
		headView = getHeadView();
		// The header is added before setAdapter, which Android versions before KitKat require for
		// ListView header views.
		lv.addHeaderView(headView);
		lv.setAdapter(adapter);
		null_view = (ImageView) findViewById(R.id.null_view);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			// show the title bar once the header has scrolled away
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// A first visible position above 0 means the header has scrolled away.
				if (firstVisibleItem > 0) {
					sub_title.setVisibility(View.VISIBLE);
					sub_title_layout
					.setBackgroundResource(R.drawable.tab_top_mid);
				} else {
					sub_title.setVisibility(View.INVISIBLE);
					sub_title_layout
					.setBackgroundResource(R.color.transparent);
				}
				
			}
		});
	}

	private void initEvent() {

		pollList.onHeaderRefreshComplete();
		pollList.onFooterRefreshComplete();
		pollList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// page is raised before loadSubjects because the request map reads it when it is
				// built.
				page++;
				loadSubjects(false, false);
			}
		});

		pollList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A header pull keeps the current tab and reloads its first page, replacing the
				// list.
				page = 1;
				loadSubjects(true, false);
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {

			}
		});
		null_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lets a tap on the empty-state image start the same header refresh as a pull.
				pollList.headerRefreshing();
			}
		});

	}

	private void loadHeadSubject(String subjectid) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("subjId", subjectid);
		map.put("userid", QJAccountUtil.getUserId(context));
		Net.with(context).fetch(
				SystemConfig.BASEURL + "/social/subjectDetail", map,
				new TypeToken<QjResult<Subject>>() {
				}, new QJNetUICallback<QjResult<Subject>>(context) {
					@Override
					public void onSuccess(QjResult<Subject> result) {

						Subject subject = result.getResults();
						// getResults may be null here; setHeadViewData then does nothing.
						setHeadViewData(subject);
					}

					@Override
					public void onError(Exception e, QjResult<Subject> result) {

						super.onError(e, result);
						e.printStackTrace();

					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_title_left:
			finish();
			break;
		case R.id.sub_title:
			// Jumps back to the header, which also hides the title again through the scroll
			// listener.
			if(lv != null){
				lv.setSelectionFromTop(0, 0);
			}
			break;
		case R.id.btn_follow:
			// Following requires login; otherwise the user is sent to the login screen with a
			// toast.
			if (QJAccountUtil.checkAuth()) {
				if (isFollow) {
					unFollowSubject();
				} else {
					followSubject();
				}
			} else {
				ToastUtil.showToast(context, "请先登录");
				IntentHelper.getInstance(context).gotoActivity(
						LoginActivity.class);
			}
			break;

		case R.id.iv_icon:
			if(subject != null){
				Bundle b=new Bundle();
				b.putString(PhotoSingleActivity.IMAGE_URL, subject.getIcon());
				IntentHelper.getInstance(context).gotoActivity(PhotoSingleActivity.class, b);
			}
			
			break;
		case R.id.post_layout:
			// Behaves like a tap on the latest tab, then scrolls so the header sits mostly above
			// the list.
			checkedLatest();
			subType = false;
			loadSubjects(true, true);
			if (lv != null) {
				View view = lv.getChildAt(0);
				if (view != null) {
					// after the next layout, scroll the list so the header tabs stay in view
					view.getViewTreeObserver().addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									// The listener removes itself first so it runs once per click;
									// left in place, every later layout would scroll the list
									// again.
									view.getViewTreeObserver()
											.removeGlobalOnLayoutListener(this);
									int height = lv.getHeight();
									Log.e("height ", "height = " + height);
									// The offset is 500 minus the list height: with a 1200 px list
									// the header's top is placed 700 px above the list's top.
									lv.setSelectionFromTop(0,
											-lv.getHeight() + 500);
								}
							});
				}
			}
			break;
		case R.id.fans_layout:
			
			// Viewing fans requires login; break leaves the switch before the subject check.
			if (!QJAccountUtil.checkAuth()) {
				IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
				break;
			}
			if(subject != null){
				Bundle bun = new Bundle();
				bun.putString("SubjectId", subject.getId());
				IntentHelper.getInstance(context).gotoActivity(
						SubjectFansListActivity.class, bun);
			}
			break;

		case R.id.add_sub:
			if (QJAccountUtil.checkAuth()) {
				if(subject != null){
					Bundle bundle=new Bundle();
					// Passes the subject title under the "Subject" key to the post editor.
					bundle.putString("Subject",subject.getTitle());
					IntentHelper.getInstance(context).gotoActivity(
							NearTuCaoCreatActivity.class,bundle);
				}else{
					ToastUtil.showToast(context, "数据异常，重新打开APP");
				}
				
			} else {
				ToastUtil.showToast(context, "请先登录");
				IntentHelper.getInstance(context).gotoActivity(
						LoginActivity.class);
			}
			break;
		case R.id.hot_tv:
			checkedHot();
			subType = true;
			loadSubjects(true, true);
			break;
		case R.id.latest_tv:
			checkedLatest();
			subType = false;
			loadSubjects(true, true);
			break;
		case R.id.subj_share:
			if(!QJAccountUtil.checkAuth()){
				IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
				break;
			}
			if(subject != null){
				// context is this activity, so the cast holds; the helper is set up with it before
				// each share.
				QJUMengHelper.getInstance().init((Activity)context);
				QJUMengHelper.getInstance().shareToOther(subject.getTitle(),subject.getContent(),"http://share.example/social/subjectShare?id=" +subject.getId(),subject.getContent());
			}
		break;
		default:
			break;
		}

	}

	/**
	 * Returns true only when isHead is set and list is non-null, after replacing the adapter
	 * contents and ending both pull indicators. false tells loadSubjects to fetch instead: the
	 * first switch to the latest tab finds subjectNewList null and so sends a request.
	 */
	boolean setSubData(List<NearTucao> list, boolean isHead) {
		boolean flag=false;
		if (!isHead || list == null) {
			return flag;
		}
		flag=true;
		if (isHead) {
			adapter.clear();
			adapter.addAll(list);
		} else {
			adapter.addAll(list);
		}
		adapter.notifyDataSetChanged();
		pollList.onHeaderRefreshComplete();
		pollList.onFooterRefreshComplete();
		return flag;
	}

	/**
	 * Loads the hot list when subType is true and the latest list otherwise. isHead true replaces
	 * the adapter contents and false appends; type true marks a tab switch, which may be served
	 * from the cached list without a request. The page value is read when the map is built, so
	 * callers must set it first; a tab switch resets it to the first page.
	 */
	private void loadSubjects(final boolean isHead, boolean type) {
		if (type) {
			page = 1;
		}
		// The tab is captured now because the user may switch tabs before the response arrives;
		// the callbacks compare it against the current subType.
		final boolean reqType = subType;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("subjId", subjectid);
		map.put("page", page);
		map.put("userid",QJAccountUtil.getUserId(context));
		String url;
		// on a tab switch, reuse the cached list of that tab if there is one
		if (type) {
			if (subType) {
				url = "/social/subjectHotItems";
				if(setSubData(subjectHotList,isHead)){
					return;
				};
			} else {
				url = "/social/subjectNewItems";
				if(setSubData(subjectNewList,isHead)){
					return;
				}
			}
		} else {
			if (subType) {
				url = "/social/subjectHotItems";
			} else {
				url = "/social/subjectNewItems";
			}
		}

		Net.with(context).fetch(SystemConfig.BASEURL + url, map,
				new TypeToken<QjResult<List<NearTucao>>>() {
				}, new QJNetUICallback<QjResult<List<NearTucao>>>(context) {

					@Override
					public void onSuccess(QjResult<List<NearTucao>> result) {
						List<NearTucao> subjectTempList = result.getResults();
						
						// A null result only shows a toast; the caches and the adapter keep their
						// contents.
						if(subjectTempList==null){
							ToastUtil.showToast(SubjectActivity.this.context, "什么都米有...!");
						}else{
							// The result is cached even when the tab has since changed, so
							// switching back can show it without a new request.
							if(reqType){
								subjectHotList = subjectTempList;
							}else {
								subjectNewList = subjectTempList;
							}
							// A response for a tab that is no longer shown must not overwrite the
							// visible list.
							if (reqType != subType) {
								return;
							}
							
							if (isHead) {
								adapter.clear();
								adapter.addAll(subjectTempList);
							} else {
								adapter.addAll(subjectTempList);
							}
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(Exception e,
							QjResult<List<NearTucao>> result) {
						super.onError(e, result);
						// Only a failed append in the still-current tab rolls back: if page 3
						// fails, page returns to 2 so the next footer pull asks for page 3 again.
						// Head loads and other-tab requests already reset page to 1.
						if (!isHead && reqType == subType) {
							page--;
						}
					}

					@Override
					public void onCompleted(Exception e,
							QjResult<List<NearTucao>> result) {
						super.onCompleted(e, result);
						// Ends both pull indicators whichever kind of load this was, since only
						// one of them is active at a time.
						pollList.onHeaderRefreshComplete();
						pollList.onFooterRefreshComplete();
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the one started in onResume so the analytics session pairs up.
		MobclickAgent.onPageEnd("SubjectActivity");
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SubjectActivity");
		MobclickAgent.onResume(context);
	}

}
