/*
 * Shows the current account's own posts in a pull-to-refresh list, loaded page by page from the
 * social/individualuserevents endpoint. onCreate binds the views, then init attaches the adapter,
 * and initEvent wires the refresh listener, calls startRefresh on the layout and sets the row
 * click handler. The page field is shared between the listeners and loadData's callbacks. onLoad
 * advances it before requesting, and a failed or empty load-more steps it back only when no later
 * request has moved it meanwhile. An OK result from the create screen reloads from page 1, and
 * tapping a row opens the detail screen with that post's id.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.app.Activity;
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
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.neardynamic.ui.DynamicDetailByMeActivity;
import me.melmedex.mobi.moudle.neardynamic.ui.NearTuCaoCreatActivity;
import me.melmedex.mobi.moudle.userdetail.adapter.DynaMicByMeAdapter;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 我的吐槽
 * 
 */
public class DynamicByMeActivity extends QjActivity
{
  @InjectView(R.id.dynamicbyme_pulltorefreshview)
  RentaTraRefreshLayout dynamicbyme_pulltorefreshview;
  @InjectView(R.id.dynamicbyme_list)
  ListView dynamicbyme_list;
  Activity context;

  DynaMicByMeAdapter adapter;

  /**
   * Last page requested, counting from 1. Example: at 3, a failed load of page 3 returns it to 2,
   * so the next onLoad asks for page 3 again.
   */
  int page = 1;

  @Override
  protected void initActionBar()
  {
    setActionTitle(getResources().getString(R.string.text_mytucao));
    enableActionBackBtn();
    // The right action-bar button opens the create screen with request code 1, the code
    // onActivityResult matches to reload the list.
    setActionRightBtn(R.drawable.tack_photo1, new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        Intent intent = new Intent(context,
            NearTuCaoCreatActivity.class);
        startActivityForResult(intent,
            1);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode,
      Intent data)
  {

    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK paired with request code 1 reloads; other codes and cancelled results change
    // nothing.
    switch (resultCode)
    {
      case Activity.RESULT_OK:
        switch (requestCode)
        {
          case 1:
            // 重新加载数据
            page = 1;
            // page is reset before the head load so that a following onLoad requests page 2.
            loadData(1, true);
            break;
        }
        break;
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dynamicbymelist_layout);
    // Injection must come before init and initEvent, which both use the bound views; context is
    // set before init because the adapter is built with it.
    ButterKnife.inject(this);
    context = this;
    init();
    initEvent();
  }

  private void init()
  {
    adapter = new DynaMicByMeAdapter(context);
    dynamicbyme_list.setAdapter(adapter);
  }

  /**
   * isHead marks a pull-to-refresh. It decides whether finishRefresh is called when the request
   * completes, and an empty refresh empties the list.
   */
  private void loadData(final int page, final Boolean isHead)
  {
    HashMap<String, Object> map = new HashMap<String, Object>();
    // The account id is sent both as userid and as cuserid.
    map.put("userid", QJAccountUtil.getAccount().getUserid());
    map.put("cuserid", QJAccountUtil.getAccount().getUserid());
    map.put("page", page);
    Net.with(context)
        .fetch(SystemConfig.BASEURL + "/social/individualuserevents", map,
            new TypeToken<QjResult<List<NearTucao>>>()
            {
            }, new QJNetUICallback<QjResult<List<NearTucao>>>(context)
            {

              @Override
              public void onSuccess(QjResult<List<NearTucao>> result)
              {
                if (isResultEmpty(result))
                {
                  if (isHead)
                  {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                  }
                  else
                  {
                    // For load-more, the empty page is undone only while the field still equals
                    // the page this request asked for. Example: an empty reply for page 4 with the
                    // field at 4 sets it to 3; if a refresh has since set it to 1, it stays 1.
                    if (DynamicByMeActivity.this.page == page)
                      DynamicByMeActivity.this.page--;
                  }
                }
                else
                {
                  List<NearTucao> events = result.getResults();
                  // A result that isResultEmpty accepts but whose list is null or empty returns
                  // without touching page or the rows.
                  if (events == null || events.size() == 0)
                    return;
                  // A page-1 reply replaces the shown rows, and later pages append to them.
                  if (page == 1 && adapter != null && adapter.getCount() > 0)
                  {
                    adapter.clear();
                  }
                  for (NearTucao event : events)
                  {
                    adapter.add(event);
                  }

                  adapter.notifyDataSetChanged();
                }
              }

              @Override
              public void onCompleted(Exception error,
                  QjResult<List<NearTucao>> result)
              {
                // The refresh indicator is stopped only for head loads, while finishLoading runs
                // for every request that reaches onCompleted.
                super.onCompleted(error, result);
                if (isHead)
                  dynamicbyme_pulltorefreshview.finishRefresh();
                dynamicbyme_pulltorefreshview.finishLoading();
              }

              @Override
              public void onError(Exception error,
                  QjResult<List<NearTucao>> result)
              {
                super.onError(error, result);
                // Same rollback rule as the empty case: only load-more requests, and only when no
                // newer request has changed the field.
                if (!isHead && DynamicByMeActivity.this.page == page)
                  DynamicByMeActivity.this.page--;
              }
            });
  }

  private void initEvent()
  {
    dynamicbyme_pulltorefreshview.setOnRefreshListener(new RentaTraRefreshListener()
    {

      @Override
      public void onLoad()
      {
        page++;
        loadData(page, false);
      }

      @Override
      public void onRefresh()
      {
        page = 1;
        loadData(page, true);
      }
    });

    dynamicbyme_pulltorefreshview.startRefresh();

    dynamicbyme_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {

      @Override
      public void onItemClick(AdapterView<?> parent, View view,
          int position, long id)
      {
        NearTucao event = adapter.getItem(position);

        Bundle params = new Bundle();
        // The post id is held as a string and parsed to int here; a non-numeric id throws
        // NumberFormatException.
        params.putInt("eventid", Integer.parseInt(event.getId()));
        IntentHelper.getInstance(context).gotoActivity(
            DynamicDetailByMeActivity.class,
            params);
      }
    });
  }
}
