/*
 * Lists items the current account has yet to comment on, fetched page by page from
 * consultant/loadPendingComments into a pull-to-refresh list. onCreateView inflates the layout,
 * injects the views and calls init. init builds the adapter with this fragment, installs the
 * refresh listener and calls startRefresh. The page field is shared between the listeners and
 * loadData and is stepped back on error. A RESULT_OK result carrying REQUEST_CODE restarts the
 * refresh, so the list reloads from page 1.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.usercenter.adapter.MyCommentPendingAdapter;
import me.melmedex.mobi.moudle.usercenter.bean.Comment;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class MyCommentPendingFragment extends Fragment
{
  @InjectView(R.id.my_comment_layout)
  RentaTraRefreshLayout myCommentLayout;
  @InjectView(R.id.my_comment_list)
  ListView myCommentList;

  /**
   * Public, so that code outside this class can start a screen with it; onActivityResult reacts
   * only to this code.
   */
  public static final int REQUEST_CODE = 1000;

  MyCommentPendingAdapter listAdapter;

  /**
   * Page sent with the next request, counting from 1. onLoad raises it before loading, and onError
   * lowers it while it is above 1; for example, a failed page 2 sets it back to 1.
   */
  int page = 1;

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View v = inflater.inflate(R.layout.my_comment_pending_layout, null);
    ButterKnife.inject(this, v);
    init();
    return v;
  }

  private void init()
  {
    // The adapter receives this fragment as well as the activity.
    listAdapter = new MyCommentPendingAdapter(getActivity(), this);
    myCommentList.setAdapter(listAdapter);
    myCommentLayout.setOnRefreshListener(new RentaTraRefreshListener()
    {

      @Override
      public void onLoad()
      {
        page++;
        loadData();
      }

      @Override
      public void onRefresh()
      {
        // Clearing the adapter and resetting page to 1 before the request makes a refresh start
        // the list over from the first page.
        listAdapter.clear();
        page = 1;
        loadData();
      }
    });
    myCommentLayout.startRefresh();
  }

  private void loadData()
  {
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("userid", QJAccountUtil.getAccount().getUserid());
    map.put("page", page);
    Net.with(getActivity())
        .fetch(SystemConfig.BASEURL
            + "/consultant/loadPendingComments", map,
            new TypeToken<QjResult<List<Comment>>>()
            {
            }, new QJNetUICallback<QjResult<List<Comment>>>(getActivity())
            {

              @Override
              public void onSuccess(QjResult<List<Comment>> result)
              {
                // Both branches stop both indicators. An empty reply leaves page as incremented,
                // so the next onLoad moves past it.
                if (isResultEmpty(result))
                {
                  myCommentLayout.finishRefresh();
                  myCommentLayout.finishLoading();
                }
                else
                {
                  // Results are appended to the current rows; only onRefresh empties them.
                  listAdapter.addAll(result.getResults());
                  myCommentLayout.finishRefresh();
                  myCommentLayout.finishLoading();
                }
              }

              @Override
              public void onError(Exception error, QjResult<List<Comment>> result)
              {
                super.onError(error, result);
                if (page > 1)
                  page--;
              }
            });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    getActivity();
    // Only RESULT_OK together with REQUEST_CODE calls startRefresh; any other result is ignored.
    switch (resultCode)
    {
      case Activity.RESULT_OK:
        switch (requestCode)
        {
          case REQUEST_CODE:
            myCommentLayout.startRefresh();
            break;
        }
        break;
    }
  }
}
