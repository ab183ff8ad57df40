/*
 * Hosts the "my gifts" screen, where three TextView tabs switch one fragment container between the
 * received, sent and exchanged gift lists. onCreate sets the layout, binds the tabs, takes the
 * support FragmentManager and then selects the received tab. Each later tab click goes through
 * onClick to selectTab, which restyles the tabs and swaps the fragment. onResume and onPause
 * report page views and session time to MobclickAgent.
 */
package me.melmedex.mobi.moudle.gift.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

public class MyGiftActivity extends QjActivity implements View.OnClickListener {

    @InjectView(R.id.receive_gift)
    TextView receive_gift;
    @InjectView(R.id.send_gift)
    TextView send_gift;
    @InjectView(R.id.exchange_gift)
    TextView exchange_gift;

    /**
     * Used by selectTab to start transactions, and null until onCreate assigns it.
     */
    FragmentManager fragmentManager;
    /**
     * Each of these is given a new instance every time its tab is clicked, so it only points at
     * the latest fragment created for that tab.
     */
    ReceiveGiftFrament receiveFragment;
    SendGiftFrament sendGiftFrament;
    ExchangeGiftFrament exchangeGiftFrament;

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("我的礼物");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygift);
        // Has to follow setContentView, because the injected views are looked up in the content
        // just set.
        ButterKnife.inject(this);
        // This must be set before initView, because selectTab opens its transaction on this
        // manager.
        fragmentManager = getSupportFragmentManager();
        initView();
    }

    void initView() {
        receive_gift.setOnClickListener(this);
        send_gift.setOnClickListener(this);
        exchange_gift.setOnClickListener(this);
        receiveFragment = new ReceiveGiftFrament();
        // Received gifts is the tab shown when the screen first opens.
        selectTab(receive_gift, receiveFragment);
    }

    /**
     * Resets all three tabs to a transparent background and black2 text, then highlights only the
     * given one. replace removes whatever fragment is in R.id.fragment, so only one list is shown
     * at a time.
     */
    void selectTab(TextView view, Fragment fragment) {
        receive_gift.setBackgroundResource(R.color.transparent);
        receive_gift.setTextColor(getResources().getColor(R.color.black2));
        send_gift.setBackgroundResource(R.color.transparent);
        send_gift.setTextColor(getResources().getColor(R.color.black2));
        exchange_gift.setBackgroundResource(R.color.transparent);
        exchange_gift.setTextColor(getResources().getColor(R.color.black2));
        view.setBackgroundResource(R.drawable.gift_text_red);
        view.setTextColor(getResources().getColor(R.color.white));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receive_gift:
                // Builds a fresh fragment, so clicking the tab that is already active recreates
                // its list instead of reusing the one on screen.
                receiveFragment = new ReceiveGiftFrament();
                selectTab(receive_gift, receiveFragment);
                break;
            case R.id.send_gift:
                sendGiftFrament = new SendGiftFrament();
                selectTab(send_gift, sendGiftFrament);
                break;
            case R.id.exchange_gift:
                exchangeGiftFrament = new ExchangeGiftFrament();
                selectTab(exchange_gift, exchangeGiftFrament);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause under the same TAG, so each visit is counted as one
        // page span.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
