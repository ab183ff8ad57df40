/*
 * Shows a two-page screen with live rooms on the first page and recordings on the second, with a
 * tab strip tied to a view pager. The pager adapter supplies the fragments and titles. After the
 * strip is linked, setTabView replaces each tab's view with a custom layout. onResume and onPause
 * report the page start and end for analytics. There are also private helpers that check camera
 * and microphone permissions and whether the account is a guest.
 */
package me.melmedex.mobi.moudle.radio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.moudle.NoPermissionActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.Utils;

public class RadioLiveListActivity extends QjActivity {

    @InjectView(R.id.radio_live_list_tab)
    TabLayout mRadioLiveListTab;
    @InjectView(R.id.radio_live_list_view_pager)
    ViewPager mRadioLiveListViewPager;

    /**
     * The tab titles, indexed by page position. Both getPageTitle and setTabView read from this
     * array, so its length must match getCount.
     */
    private String[] mStrings = new String[]{"正在直播", "精彩回放"};

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_live_tab);
        ButterKnife.inject(this);
        mContext = this;
        init();
    }

    /**
     * setupWithViewPager creates the tabs from the adapter, so setTabView has to run after it to
     * find them.
     */
    private void init() {
        mRadioLiveListViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 1 keeps the page that is not shown alive as well.
        mRadioLiveListViewPager.setOffscreenPageLimit(1);
        mRadioLiveListTab.setupWithViewPager(mRadioLiveListViewPager);
        setTabView();
    }

    private void setTabView() {
        int count = mRadioLiveListTab.getTabCount();
        // The loop runs from the last tab down to the first, and each tab is selected as it goes.
        // The final select therefore lands on index 0. With two tabs, tab 1 is selected and then
        // tab 0.
        for (int i = count - 1; i > -1; i--) {
            TabLayout.Tab tab = mRadioLiveListTab.getTabAt(i);
            // A fresh layout is inflated for each tab, because one view cannot be the custom view
            // of two tabs.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.radio_live_list_tab_indicato_view, null);
            TextView textView = (TextView) relativeLayout.findViewById(R.id.radio_live_list_tab_indicator_text);
            View line_left = relativeLayout.findViewById(R.id.radio_live_list_tab_indicator_line_left);
            View line_right = relativeLayout.findViewById(R.id.radio_live_list_tab_indicator_line_right);
            textView.setText(mStrings[i]);
            line_left.setVisibility(View.VISIBLE);
            line_right.setVisibility(View.VISIBLE);
            if (tab != null) {
                tab.setCustomView(relativeLayout);
                tab.select();
            }
        }
    }

    @Override
    protected void initActionBar() {
        setActionTitle("直播列表");
        enableActionBackBtn();
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 returns the live list fragment, and every other position returns the
            // recordings fragment.
            return position == 0 ? RadioLiveListFragment.newInstance() : RadioLiveRecordFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 returns a null title.
            String tab_title = null;
            switch (position) {
                case 0:
                    tab_title = mStrings[0];
                    break;
                case 1:
                    tab_title = mStrings[1];
                    break;
                default:
                    break;
            }
            return tab_title;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This call is paired with onPageEnd in onPause and uses the same TAG, so the analytics
        // start and end match up.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(mContext);
    }

    /**
     * 检查权限
     */
    private boolean checkPermission() {
        // The helper's return value is compared with each permission name in turn. If it matches
        // the camera permission, the no-permission screen opens with a camera message; if it
        // matches the audio permission, it opens with a microphone message. Any other value opens
        // nothing. The method returns true only when the helper returns "".
        String[] PermissionString = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        String permission = Utils.checkPermission(PermissionString, mContext);

        if (permission.equals(PermissionString[0])) {
            String permissionInfo = "没有摄像头权限";
            Intent intent = new Intent(mContext, NoPermissionActivity.class);
            intent.putExtra("permission", permissionInfo);
            startActivity(intent);
        } else if (permission.equals(PermissionString[1])) {
            String permissionInfo = "没有麦克风权限";
            Intent intent = new Intent(mContext, NoPermissionActivity.class);
            intent.putExtra("permission", permissionInfo);
            startActivity(intent);
        }
        return "".equals(permission);
    }

    /**
     * 检查是不是游客
     */
    private boolean isTourist() {
        // 游客
        return "0".equals(QJAccountUtil.getAccount().getUserid());
    }
}
