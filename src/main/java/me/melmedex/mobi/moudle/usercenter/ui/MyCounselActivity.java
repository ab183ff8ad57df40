/*
 * Shows a screen with a back button and the title 我的咨询, and onCreate only sets the
 * mycounsel_layout content view, with no data loading.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.os.Bundle;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

/**
 * 我的咨询
 * 
 */
public class MyCounselActivity extends QjActivity
{

  @Override
  protected void initActionBar()
  {
    enableActionBackBtn();
    setActionTitle("我的咨询");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mycounsel_layout);
  }

}
