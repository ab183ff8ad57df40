/*
 * Lists comments the current account has already made, fetched page by page from
 * consultant/loadMyCommentedList into a pull-to-refresh list. onCreateView inflates the layout,
 * injects the views and calls init. init sets the adapter, installs the refresh listener and calls
 * startRefresh. Both listener methods change the page field, which loadData reads when it builds
 * each request and which onError steps back.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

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
import me.melmedex.mobi.moudle.usercenter.adapter.MyCommentAdapter;
import me.melmedex.mobi.moudle.usercenter.bean.Comment;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class MyCommentFragment extends Fragment
{

  @InjectView(R.id.my_comment_layout)
  RentaTraRefreshLayout myCommentLayout;
  @InjectView(R.id.my_comment_list)
  ListView myCommentList;

  MyCommentAdapter listAdapter;

  /**
   * Page sent with the next request, counting from 1. Example: a failed load of page 3 leaves it
   * at 2, so the next pull asks for page 3 again, while a failed page 1 stays at 1.
   */
  int page = 1;

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    // The view is inflated with a null parent, so it is not attached here; the returned view is
    // what the fragment shows.
    View v = inflater.inflate(R.layout.my_comment_layout, null);
    // Views are bound from v before init, which uses both of them.
    ButterKnife.inject(this, v);
    init();
    return v;
  }

  private void init()
  {
    listAdapter = new MyCommentAdapter(getActivity());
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
        // The adapter is emptied before the request, so old rows are gone even if page 1 then
        // fails.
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
    // page is read when the request is built, so it carries the value onLoad or onRefresh has just
    // set.
    map.put("page", page);
    Net.with(getActivity())
        .fetch(SystemConfig.BASEURL
            + "/consultant/loadMyCommentedList", map,
            new TypeToken<QjResult<List<Comment>>>()
            {
            }, new QJNetUICallback<QjResult<List<Comment>>>(getActivity())
            {

              @Override
              public void onSuccess(QjResult<List<Comment>> result)
              {
                // Both branches end the refresh and load indicators. An empty reply keeps page as
                // incremented, so after an empty page 3 the next onLoad asks for page 4.
                if (isResultEmpty(result))
                {
                  myCommentLayout.finishRefresh();
                  myCommentLayout.finishLoading();
                }
                else
                {
                  // Each page is appended to the rows already shown; only onRefresh clears them.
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
}
