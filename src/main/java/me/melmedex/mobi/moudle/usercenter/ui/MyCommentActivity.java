/*
 * Hosts two tabbed pages of the account's comments: the pending list in MyCommentPendingFragment
 * and the commented list in MyCommentFragment. onCreate sets the layout and injects the tab strip
 * and pager. init then builds a FragmentPagerItemAdapter over the two fragments and links the tab
 * strip to the pager.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

public class MyCommentActivity extends QjActivity
{

  @InjectView(R.id.viewpagertab)
  SmartTabLayout smartTabLayout;
  @InjectView(R.id.viewpager)
  ViewPager viewPager;

  FragmentPagerItemAdapter adapter;

  @Override
  protected void initActionBar()
  {
    enableActionBackBtn();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.my_comment_main_layout);
    ButterKnife.inject(this);
    init();
  }

  private void init()
  {
    // Tab order follows the add calls: the first tab, titled 待评论, holds the pending fragment, and
    // the second, 已评论, holds the commented one.
    adapter = new FragmentPagerItemAdapter(
        getSupportFragmentManager(),
        FragmentPagerItems.with(this)
            .add("待评论", MyCommentPendingFragment.class)
            .add("已评论", MyCommentFragment.class)
            .create());

    viewPager.setAdapter(adapter);
    // The pager gets its adapter first because setViewPager builds the tabs from the pager's
    // adapter.
    smartTabLayout.setViewPager(viewPager);
  }
}
