/*
 * Lists the counselors the current account follows, loaded page by page from
 * consultant/followedconsultants into a pull-to-refresh list. onCreate injects the views and calls
 * initView. initView attaches the adapter, installs the refresh listener, calls startRefresh and
 * makes each row open that counselor's detail screen. Here mPage holds the next page to fetch:
 * onLoad requests it unchanged, and onSuccess advances it only after rows arrive.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.adapter.AdvicerAdapter;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 我的咨询师
 * 
 */
public class MyCounselorActivity extends QjActivity
{
  @InjectView(R.id.comment_prv)
  RentaTraRefreshLayout comment_prv;
  @InjectView(R.id.comment_list)
  ListView comment_list;

  private Context context;
  /**
   * Next page to request. Example: a refresh sets 1 and a non-empty reply makes it 2; onLoad then
   * asks for 2, and a non-empty reply makes it 3. Only a non-empty onSuccess advances it, so the
   * same page can be asked for again.
   */
  private int mPage = 1;

  private AdvicerAdapter adapter;

  @Override
  protected void initActionBar()
  {
    enableActionBackBtn();
    setActionTitle("我的咨询师");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mycounselor_layout);
    ButterKnife.inject(this);
    context = this;
    initView();
  }

  private void loadData(final int page, final boolean isHead)
  {
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("userid", QJAccountUtil.getAccount().getUserid());
    map.put("page", page);

    Net.with(context)
        .fetch(SystemConfig.BASEURL
            + "/consultant/followedconsultants", map,
            new TypeToken<QjResult<List<Counselor>>>()
            {
            }, new QJNetUICallback<QjResult<List<Counselor>>>(context)
            {

              @Override
              public void onSuccess(QjResult<List<Counselor>> result)
              {
                // An empty result leaves mPage unchanged; on a refresh it empties the list.
                if (!isResultEmpty(result))
                {
                  // Old rows are cleared only inside onSuccess, here and in the empty branch, so
                  // they stay until a reply arrives.
                  if (isHead)
                    adapter.clear();
                  for (Counselor counselor : result.getResults())
                  {
                    adapter.add(counselor);
                  }
                  // The field is incremented, not the page argument, so every non-empty reply
                  // moves it on by one, including a head load, which leaves it at 2.
                  mPage++;
                  adapter.notifyDataSetChanged();
                }
                else if (isHead)
                {
                  adapter.clear();
                  adapter.notifyDataSetChanged();
                }
              }

              @Override
              public void onCompleted(Exception error, QjResult<List<Counselor>> result)
              {
                super.onCompleted(error, result);
                // A head load ends the refresh indicator and a load-more ends the loading
                // indicator; a single request never ends both.
                if (isHead)
                  comment_prv.finishRefresh();
                else
                  comment_prv.finishLoading();
              }

              @Override
              public void onError(Exception error, QjResult<List<Counselor>> result)
              {
                super.onError(error, result);
              }
            });
  }

  private void initView()
  {
    adapter = new AdvicerAdapter(context);
    comment_list.setAdapter(adapter);
    comment_prv.setOnRefreshListener(new RentaTraRefreshListener()
    {

      @Override
      public void onLoad()
      {
        loadData(mPage, false);
      }

      @Override
      public void onRefresh()
      {
        mPage = 1;
        loadData(mPage, true);
      }
    });
    comment_prv.startRefresh();

    comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // The item is read from the list's adapter through parent and cast to Counselor. Its user
        // id is what is passed as counselorid.
        Counselor counselor = (Counselor) parent.getAdapter().getItem(position);
        Bundle b = new Bundle();
        b.putString("counselorid", counselor.getUserid());

        IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, b);

      }
    });
  }

}
