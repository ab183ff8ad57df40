/*
 * Lists the comments left on one counselor, under a header that shows the comment count and the
 * service and effect ratings as bars and percentages. onActivityCreated reads the counselor id
 * from the arguments, adds and fills the header, wires the listeners and loads the first page. The
 * header data and each comment page come from two separate network requests. Tapping the
 * write-comment bar opens the comment editor, and a successful return reloads both the list and
 * the header.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.counselor.adapter.CounselorCommentListAdapter;
import me.melmedex.mobi.moudle.counselor.bean.CounselorComment;
import me.melmedex.mobi.moudle.counselor.bean.CounselorCommentBaseInfo;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.CounselorScoreBar;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;

/**
 * 顾问评论的fragment碎片
 */
public class CounselorCommentFragment extends QjFragment {

    /**
     * Read from the arguments in onActivityCreated and null until then. It is sent as userid in
     * the header request and as objectId in the comment request.
     */
    private String counselorId;

    /**
     * The id is kept in the arguments bundle so that it is restored when the system re-creates the
     * fragment.
     */
    public static CounselorCommentFragment newInstanc(String counselorId) {
        CounselorCommentFragment instance = new CounselorCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("counselorId", counselorId);
        instance.setArguments(bundle);
        return instance;
    }

    @InjectView(R.id.counselor_comment_prv)
    PullToRefreshView counselor_comment_prv;
    @InjectView(R.id.counselor_comment_list)
    ListView counselor_comment_list;
    @InjectView(R.id.counselor_comment_nullview)
    ImageView counselor_comment_nullview;
    @InjectView(R.id.counselor_comment_layout)
    LinearLayout counselor_comment_layout;

    private CounselorCommentListAdapter adapter;

    /**
     * One-based number of the next comment page to request. Example: once page 1 returns rows it
     * becomes 2, so the next footer pull asks for page 2. An empty or failed page leaves it
     * unchanged, so the same page is requested again.
     */
    private int commentPageIndex = 1;


    @Override
    protected void initActionBar(BaseActivity activity) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.counselorcomment_layout, null);
        // Fills the annotated fields from this view through the generated injector, so they can be
        // used from onActivityCreated on.
        ButterKnife.inject(this, v);


        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Must be read before initHeadView and loadData, because both send it.
        counselorId = getArguments().getString("counselorId");
        View v = inflater.inflate(R.layout.counselor_detail_comment_head, null);
        // The header is added before initEvent sets the adapter, because older ListView versions
        // reject addHeaderView once an adapter is set.
        counselor_comment_list.addHeaderView(v);
        initHeadView(v);
        initEvent();
        loadData(commentPageIndex);
    }

    private void initEvent() {
        // Only pull-up loading is used: the top pull header is hidden, and each footer pull
        // fetches the page named by commentPageIndex.
        counselor_comment_prv.setHeaderViewVisibility(View.GONE);
        counselor_comment_prv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadData(commentPageIndex);
            }
        });
        counselor_comment_nullview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The empty placeholder doubles as a retry control that reloads from page 1.
                commentPageIndex = 1;
                loadData(commentPageIndex);
            }
        });
        adapter = new CounselorCommentListAdapter(context);
        //set adapter
        counselor_comment_list.setAdapter(adapter);
    }


    CounselorScoreBar comment_head_attitude_bar;//咨询师服务满意度的评分
    CounselorScoreBar comment_head_effect_bar;//咨询师咨询效果的评分

    TextView comment_head_cnt;//评论的人数
    TextView comment_head_attitude_pro;//服务满意的评论所占的百分比
    TextView comment_head_attitude_level;//服务满意度的等级
    TextView comment_head_effect_pro;//效果满意度的评论所占的百分比
    TextView comment_head_effect_level;//效果的等级

    //初始化head的view中的评论的通用性模块
    void initHeadView(View v) {
        comment_head_cnt = (TextView) v.findViewById(R.id.comment_head_cnt);
        comment_head_attitude_bar = (CounselorScoreBar) v.findViewById(R.id.comment_head_attitude_bar);
        comment_head_attitude_pro = (TextView) v.findViewById(R.id.comment_head_attitude_pro);
        comment_head_attitude_level = (TextView) v.findViewById(R.id.comment_head_attitude_level);
        comment_head_effect_bar = (CounselorScoreBar) v.findViewById(R.id.comment_head_effect_bar);
        comment_head_effect_pro = (TextView) v.findViewById(R.id.comment_head_effect_pro);
        comment_head_effect_level = (TextView) v.findViewById(R.id.comment_head_effect_level);

        counselor_comment_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guests get a prompt and the login screen, and accounts whose getIsConsultant is
                // "1" are refused. Everyone else opens the editor with this counselor id, under
                // request code 102 so that onActivityResult can recognise its result.
                if (!QJAccountUtil.checkAuth()) {
                    ToastUtil.showToast(context, "请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                } else {
                    if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
                        ToastUtil.showToast(context, "对不起，无权限");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("counselorId", counselorId);
                        Intent intent = new Intent(context, CounselorCommentActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 102);
                    }

                }
            }
        });

        loadHeadViewData();
    }


    private void loadHeadViewData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", counselorId);
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/loadConstCommentHead",
                map, new TypeToken<QjResult<CounselorCommentBaseInfo>>() {
                },
                new QJNetUICallback<QjResult<CounselorCommentBaseInfo>>(context) {
                    @Override
                    public void onSuccess(QjResult<CounselorCommentBaseInfo> result) {
                        if (isResultEmpty(result)) {

                        } else {
                            CounselorCommentBaseInfo info = result.getResults();
                            comment_head_cnt.setText(info.getCommentCnt());
                            // Both percentages default to 0 and are parsed in order, so one bad
                            // value can affect the other. "85" and "x" gives 85% and 0%, but "x"
                            // and "90" gives 0% and 0%, because the second parse is skipped.
                            int servicePro = 0;
                            int effectPro = 0;
                            try {
                                servicePro = Integer.valueOf(info.getServiceRatingPercent());
                                effectPro = Integer.valueOf(info.getEffectRatingPercent());
                            } catch (NumberFormatException e) {
                            }
                            comment_head_attitude_bar.setProgress(servicePro);
                            comment_head_effect_bar.setProgress(effectPro);
                            comment_head_attitude_pro.setText(servicePro + "%");
                            comment_head_effect_pro.setText(effectPro + "%");

                        }
                    }
                });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor launched with 102 and finished with RESULT_OK triggers the reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            //刷新表
            commentPageIndex = 1;
            Log.e("CounselorComment", "here");
            loadData(commentPageIndex);
            loadHeadViewData();
        }
    }

    /**
     * Fetches one page of comments on this counselor for the current account's userid and merges
     * the rows into the adapter. page is captured as final so that the callbacks know whether the
     * first page was fetched, whatever commentPageIndex holds by then.
     */
    private void loadData(final int page) {
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("userid", QJAccountUtil.getAccount().getUserid());
        maps.put("objectId", counselorId);
        maps.put("objectType", "consultant");
        maps.put("page", page);
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/loadcomments",
                maps, new TypeToken<QjResult<List<CounselorComment>>>() {
                },
                new QJNetUICallback<QjResult<List<CounselorComment>>>(context) {

                    @Override
                    public void onSuccess(QjResult<List<CounselorComment>> result) {
                        if (isResultEmpty(result)) {
                            // An empty first page shows the placeholder instead of the list. An
                            // empty later page changes nothing.
                            if (page == 1) {
                                counselor_comment_nullview.setVisibility(View.VISIBLE);
                                counselor_comment_list.setVisibility(View.GONE);
                            }
                        } else {
                            if (page == 1) {
                                // Clearing only on page 1 makes a reload replace the old rows,
                                // while later pages append to them.
                                adapter.clear();
                            }
                            // The counter moves on only here, after a non-empty page.
                            commentPageIndex += 1;
                            counselor_comment_nullview.setVisibility(View.GONE);
                            counselor_comment_list.setVisibility(View.VISIBLE);
                            for (CounselorComment comment : result.getResults()) {
                                adapter.add(comment);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<CounselorComment>> result) {
                        // The base callback's error handling runs first. Then only a failed first
                        // page swaps in the placeholder, and a failed later page keeps the rows
                        // already shown.
                        super.onError(e, result);
                        if (page == 1) {
                            counselor_comment_nullview.setVisibility(View.VISIBLE);
                            counselor_comment_list.setVisibility(View.GONE);
                        }


                    }

                });
    }
}
