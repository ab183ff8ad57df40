/*
 * A fragment that shows a paged, pull-to-refresh list of nearby user posts, with a category filter
 * popup, an inline comment bar and a badge on the action bar. initActionBar inflates the layout
 * once, binds views into the fields and wires the action bar; onCreateView only hands back that
 * cached view. onActivityCreated then registers a broadcast receiver, builds the adapter, attaches
 * listeners and starts a header refresh. Every fetch goes through loadData, which reads the shared
 * page and chooseLabelId fields; page moves forward on footer refresh and back when a page comes
 * back empty or fails. The comment bar posts against the post id recorded in dynamicId.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.IFragmentClickListener;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.neardynamic.adapter.NearTucaoAdapter;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.related.ui.RelatedActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.QJMonitorSizeChangeLinearLayout;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

public class NearDynamicFragment extends QjFragment {

    @InjectView(R.id.neardynamic_list)
	ListView lv;
    @InjectView(R.id.null_view)
    ImageView null_view;
    @InjectView(R.id.neardynamic_tackphoto)
    ImageView neardynamic_tackphoto;
	@InjectView(R.id.neardynamic_pulltorefreshview)
	PullToRefreshView pollList;
	NearTucaoAdapter adapter;
	@InjectView(R.id.neardynamic_big_layout)
	QJMonitorSizeChangeLinearLayout neardynamic_big_layout;
    //评论布局
    @InjectView(R.id.dyanmiccomment_layout)
    LinearLayout dyanmiccomment_layout;
    @InjectView(R.id.dyanmiccomment_pop_et)
    EditText dyanmiccomment_pop_et;
    @InjectView(R.id.dyanmiccomment_pop_send_btn)
    TextView dyanmiccomment_pop_send_btn;
	/**
	 * One-based page cursor shared by all loads; footer refresh increments it before fetching, and
	 * loadData decrements it again when that page is empty or fails, so the next pull retries the
	 * same page.
	 */
	int page = 1;
	private View mainView;
    private PopupWindow pop;
    private BaseActivity activity;
    private ImageView pop_checkbox;
    private CompoundButton checkedButton;
    /**
     * Category filter sent as labelid; 0 means all categories and 1 to 7 come from the popup's
     * label text in checkBoxClick.
     */
    private int chooseLabelId = 0;
    private IFragmentClickListener fragmentClickListener;
    /**
     * Id of the post whose comment button was tapped last; the send button posts the comment
     * against it.
     */
    String dynamicId;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IFragmentClickListener, or this cast throws
        // ClassCastException at attach time; the avatar button depends on this reference.
        fragmentClickListener = (IFragmentClickListener) activity;
    }

    @Override
	protected void initActionBar(final BaseActivity activity) {
        this.activity = activity;
        //去除自动弹出键盘
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Inflation and injection happen only on the first call; later calls reuse the same
		// mainView and bound fields instead of building new ones.
		if (mainView == null) {
			mainView = LayoutInflater.from(activity).inflate(R.layout.neardynamic_list, null);
			ButterKnife.inject(this, mainView);
		}
		setActionRightBtn(activity, R.drawable.neardynamic_top, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // For a logged-in user the stored related count is reset to 0 before opening the
                // related screen, so onResume hides the badge on return; otherwise a toast is
                // shown and the login screen opens.
                if(QJAccountUtil.checkAuth()) {
                    //跳到相关动态界面
                    SharePrefenceUitl.getInstance(view.getContext()).save("relativenums" + QJAccountUtil.getAccount().getUserid(), 0);
                    IntentHelper.getInstance(context).gotoActivity(RelatedActivity.class);

                }else{
                    ToastUtil.showToast(context,"请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                }
			}
		});

		setActionAvatarBtn(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap to the host activity, records firstinchatsession as 1 and stops
                // any animation running on the avatar view.
                fragmentClickListener.actionBarLeftOnClick();
                SharePrefenceUitl.getInstance(context).save("firstinchatsession",1);
                getAvatarView(activity).clearAnimation();
            }
        });

		View titleView = LayoutInflater.from(context).inflate(R.layout.fragment_tucao_titileview,null);
        pop_checkbox = (ImageView) titleView.findViewById(R.id.pop_checkbox);
        setActionTitleView(activity,titleView);

        titleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is built on the first tap only, which also sets checkedButton; it must
                // exist before isShowing is called.
                if(pop==null){
                    initPopEvent();
                }
                if(pop.isShowing()){
                    pop.dismiss();
                }else{
                    // Opening dims the window to 0.7 alpha and switches the title icon; the
                    // dismiss listener from initPopEvent restores both.
                    pop.showAsDropDown(v,0, 0);
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    activity.getWindow().setAttributes(lp);
                    pop_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.tucao_title_checked));
                }
            }
        });

	}
	//滚到顶部,供外部调用
	public  void scrollToTop(){
		// Nothing to scroll when the list is not yet bound, has no adapter or is empty.
		if(lv==null ||lv.getAdapter()==null ||lv.getAdapter().getCount()==0){
			return;
		}
		Handler mHandler=new Handler();
		// The selection is posted to a handler on the calling thread's looper, so it runs on a
		// later pass of that loop rather than immediately.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				lv.setSelection(0);
			}
		});
	}

	@Override
	public void onFragmentShow(BaseActivity activity) {
		super.onFragmentShow(activity);
	}

    /**
     * Makes the popup's checkboxes behave as a single-choice group, then closes the popup after
     * any tap.
     */
    private View.OnClickListener checkBoxClick =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v instanceof CompoundButton){
                // A CheckBox has already toggled itself before onClick runs, so tapping the
                // current choice would leave it unchecked; it is checked again here and nothing
                // reloads.
                if (v == checkedButton) {
                    // 已选中的保持选中
                    ((CompoundButton) v).setChecked(true);
                } else {
                    // checkedButton is never null here because initPopEvent sets it before any
                    // checkbox in the popup can be tapped.
                    checkedButton.setChecked(false);
                    checkedButton = (CompoundButton) v;
                    String checkedType = STextUtils.getStrWithNoEmpty(checkedButton.getText().toString());
                    // Label text is mapped to a category id, for example the 亲子教育 box gives 2;
                    // text matching none of the labels leaves chooseLabelId at its previous value.
                    if(checkedType.equals("全部")){
                        chooseLabelId = 0;
                    }else if(checkedType.equals("其他")) {
                        chooseLabelId = 1;
                    }else if(checkedType.equals("亲子教育")) {
                        chooseLabelId = 2;
                    }else if(checkedType.equals("青春成长")) {
                        chooseLabelId = 3;
                    }else if(checkedType.equals("情绪困扰")) {
                        chooseLabelId = 4;
                    }else if(checkedType.equals("婚恋情感")) {
                        chooseLabelId = 5;
                    }else if(checkedType.equals("社交职场")) {
                        chooseLabelId = 6;
                    }else if(checkedType.equals("心理障碍")) {
                        chooseLabelId = 7;
                    }
                    // A filter change restarts from page 1 as a head load, so the list is replaced
                    // and an empty result shows the empty image.
                    page = 1;
                    LoadingDialog.getInstance(context).show("数据加载中...");
                    loadData(page,true);
                }

                // pop is non-null here because these checkboxes live inside its content view.
                if(pop.isShowing()){
                    pop.dismiss();
                }
            }
        }
    };

    /**
     * Builds the category popup and hooks every checkbox to checkBoxClick; checkedButton starts as
     * the all-categories box, matching chooseLabelId's initial 0.
     */
    private void initPopEvent() {
        View view = LayoutInflater.from(context).inflate(R.layout.tucao_fr_popwindow, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // With a background drawable and outside touch enabled, a tap outside the popup dismisses
        // it, which runs the dismiss listener below.
        pop.setBackgroundDrawable(new ColorDrawable(0x90000000));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes what opening did: restores the unchecked title icon and full window
                // alpha.
                pop_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.tucao_title_uncheck));
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1;
                activity.getWindow().setAttributes(lp);
            }
        });
        CheckBox tucao_quanbu_cb = (CheckBox) view.findViewById(R.id.tucao_quanbu_cb);
        tucao_quanbu_cb.setOnClickListener(checkBoxClick);
        checkedButton = tucao_quanbu_cb;
        CheckBox tucao_qinzi_cb = (CheckBox) view.findViewById(R.id.tucao_qinzi_cb);
        tucao_qinzi_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_qingchun_cb = (CheckBox) view.findViewById(R.id.tucao_qingchun_cb);
        tucao_qingchun_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_kunrao_cb = (CheckBox) view.findViewById(R.id.tucao_kunrao_cb);
        tucao_kunrao_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_hunlian_cb = (CheckBox) view.findViewById(R.id.tucao_hunlian_cb);
        tucao_hunlian_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_zhichang_cb = (CheckBox) view.findViewById(R.id.tucao_zhichang_cb);
        tucao_zhichang_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_zhangai_cb = (CheckBox) view.findViewById(R.id.tucao_zhangai_cb);
        tucao_zhangai_cb.setOnClickListener(checkBoxClick);
        CheckBox tucao_qita_cb = (CheckBox) view.findViewById(R.id.tucao_qita_cb);
        tucao_qita_cb.setOnClickListener(checkBoxClick);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before initEvent, because initEvent starts a header refresh whose results
        // are added to the adapter that init creates.
        registerBroadcastReceiver();
        init();
        initEvent();

    }

    BroadcastReceiver broadcastReceiver;
    IntentFilter intentFilter;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view cached by initActionBar; it is null if initActionBar has not run, and
        // then the fragment shows no view.
        return mainView;
    }

    private void init() {
		adapter = new NearTucaoAdapter(context);
		lv.setAdapter(adapter);
        // A comment tap records the post id, shows the comment bar, focuses its field and opens
        // the keyboard.
        adapter.setObserver(new NearTucaoAdapter.CommentBtnObserver() {
            @Override
            public void onBtnClick(String id) {
                dynamicId = id;
                dyanmiccomment_layout.setVisibility(View.VISIBLE);
                dyanmiccomment_pop_et.requestFocus();
                Utils.showSoftInput(context, dyanmiccomment_pop_et);
            }
        });
	}

    private void initEvent() {
        dyanmiccomment_pop_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard closes whenever the comment field loses focus.
                if(!hasFocus){
                    Utils.hideSoftInput(context,dyanmiccomment_pop_et);
                }
            }
        });
        //评论发表点击事件
        dyanmiccomment_pop_send_btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A userid of "0" counts as not logged in.
                if (QJAccountUtil.getAccount().getUserid().equals("0")) {
                    ToastUtil.showToast(context,"请先登录");
                } else if (dyanmiccomment_pop_et.getText().toString().equals("")) {
                    ToastUtil.showToast(context,"请输入内容");
                } else {
                    // Posts the comment against dynamicId as type "user_event". On success it closes
                    // the bar, clears the draft and reloads page 1 to show the comment.
                    CommonUtils.replyOne(context, QJAccountUtil.getAccount().getUserid(),
                            String.valueOf(dynamicId), "user_event",
                            "",
                            dyanmiccomment_pop_et.getText().toString(),"",new CommonUtils.CommentLoadListener() {
                                @Override
                                public void commentSuccess(int commentId) {
                                    dyanmiccomment_layout.setVisibility(View.GONE);
                                    dyanmiccomment_pop_et.setText("");
                                    //收起软键盘
                                    Utils.hideSoftInput(context, dyanmiccomment_pop_et);
                                    ToastUtil.showToast(context,"评论成功");
                                    page = 1;
                                    // Reloading restarts paging from 1, so items from later pages
                                    // drop out of the list.
                                    loadData(1, true);
                                }
                            });
                }
            }
        });
        //键盘隐藏显示监听
        neardynamic_big_layout.setSizeChangedListener(new QJMonitorSizeChangeLinearLayout.SizeChangedListener() {
            @Override
            public void onSizeChanged() {

            }

            // When the monitored layout reports it has grown, the comment bar is hidden and the
            // typed draft is discarded.
            @Override
            public void onSizeBiger() {
                dyanmiccomment_layout.setVisibility(View.GONE);
                dyanmiccomment_pop_et.setText("");
                //收起软键盘
                Utils.hideSoftInput(context, dyanmiccomment_pop_et);
            }
        });
		pollList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Advances before fetching; for example, at page 2 a pull requests page 3, and if
                // page 3 is empty page returns to 2.
                page++;
                loadData(page, false);
            }
        });
        pollList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Header pulls always restart at page 1 and replace the list on success.
                page = 1;
                loadData(1, true);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NearTucao item = adapter.getItem(position);
            }
        });
        null_view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Tapping the empty or error image starts a header refresh, which retries the
                // first page.
                pollList.headerRefreshing();
            }
        });
        // The first load is started here, only after the header listener above has been attached.
        pollList.headerRefreshing();
        neardynamic_tackphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting needs a logged-in account; otherwise a toast is shown and the login
                // screen opens.
                if(QJAccountUtil.checkAuth()){
                    IntentHelper.getInstance(context).gotoActivity(NearTuCaoSelectLableActivity.class);
                }else{
                    ToastUtil.showToast(context,"请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                }
            }
        });
	}

    /**
     * 按页加载附近动态
     *
     * @param page
     * @param isHead
     */
    private void loadData(final int page, final Boolean isHead) {
        // Request parameters are the current user id, the requested page and the selected
        // category.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        map.put("page", page);
        map.put("labelid", chooseLabelId);
        Net.with(context).fetch(SystemConfig.BASEURL + "/social/nearuserevents_v3", map,
                new TypeToken<QjResult<List<NearTucao>>>() {
                }, new QJNetUICallback<QjResult<List<NearTucao>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<NearTucao>> result) {
                        // An empty head load hides the list and shows the no-data image, while
                        // older items stay in the adapter. An empty later page rolls page back
                        // only if the field still equals the requested page, so a header reset
                        // made meanwhile is not undone. For example, with page 3 requested and the
                        // field reset to 1, nothing changes.
                        if (isResultEmpty(result)) {
                            if (isHead) {  // 空时，显示nullview
                                lv.setVisibility(View.GONE);
                                null_view.setImageResource(R.drawable.data_null);
                                null_view.setVisibility(View.VISIBLE);
                            } else if (NearDynamicFragment.this.page == page) {
                                NearDynamicFragment.this.page--;
                            }
                            return;
                        } else { // 不空才显示列表
                            lv.setVisibility(View.VISIBLE);
                            null_view.setVisibility(View.GONE);
                            NoViewUtil.hideNullBgView(pollList);
                        }
                        List<NearTucao> nalist = result.getResults();
                        // This tests the parameter, not the field: only a page 1 result clears
                        // existing items, and any other page is appended.
                        if (page == 1) {// 如果是第一页那么
                            if (adapter != null && adapter.getCount() > 0) {// 不为空清空
                                // 清空再添加
                                adapter.clear();
                            }
                        }
                        for (NearTucao na : nalist) {
                            adapter.add(na);
                        }
                        adapter.notifyDataSetChanged();
                        pollList.onHeaderRefreshComplete();
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<NearTucao>> result) {
                        super.onError(e, result);
                        // A failure follows the same rules as an empty result but shows a
                        // different image.
                        if (isHead) {
                            lv.setVisibility(View.GONE);
                            null_view.setImageResource(R.drawable.common_no_data_bg);
                            null_view.setVisibility(View.VISIBLE);
                        } else if (NearDynamicFragment.this.page == page) {
                            NearDynamicFragment.this.page--;
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<List<NearTucao>> result) {
                        // Stops both refresh indicators, whichever kind of load started them.
                        super.onCompleted(e, result);
                        pollList.onFooterRefreshComplete();
                        pollList.onHeaderRefreshComplete();
                    }
                });
    }

    @Override
	public void onResume() {
		super.onResume();
        // activity is set only in initActionBar, so the badge is skipped until that has run.
        if(activity!=null){
            View v = activity.getActionView();
            if(v!=null) {
                BadgeView view = (BadgeView) v.findViewById(R.id.action_right_reletivenums);
                // Reads the related count stored for the current user; an empty string counts as
                // 0.
                String nums = String.valueOf(SharePrefenceUitl
                        .getInstance(context).get("relativenums" + QJAccountUtil.getAccount().getUserid()));
                int num;
                if(nums.equals("")){
                    num = 0;
                }else{
                    num = Integer.valueOf(nums);
                }
                Log.e("RELATIVENUMS",num+"");
                // The badge hides at 0 and caps its text at 99+; for example, 7 shows "7" and 150
                // shows "99+".
                if(num==0){
                    view.hide();
                }else{
                    if(num>99){
                        view.setText("99+");
                    }else{
                        view.setText(""+String.valueOf(num));
                    }
                    view.setVisibility(View.VISIBLE);
                    view.show();
                }
            }
        }
        // Umeng page and session tracking start here and are ended in onPause.
        MobclickAgent.onPageStart("NearDynamicFragment"); // 页面统计
        MobclickAgent.onResume(context); // 统计时长

	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("NearDynamicFragment"); // 页面统计
        MobclickAgent.onPause(context);
        //收起软键盘
        Utils.hideSoftInput(activity, dyanmiccomment_pop_et);
	}


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver only if registerBroadcastReceiver created it.
        if(broadcastReceiver!=null){
            context.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Keeps one receiver instance but builds a new filter and registers again on every call; a
     * "tucaosucc" broadcast starts a header refresh.
     */
    private void registerBroadcastReceiver(){
        if(broadcastReceiver==null){
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(intent.getAction().equals("tucaosucc")){
                        pollList.headerRefreshing();
                    }
                }
            };
        }
        intentFilter = new IntentFilter();
        intentFilter.addAction("tucaosucc");
        context.registerReceiver(broadcastReceiver,intentFilter);
    }
}
