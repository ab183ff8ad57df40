/*
 * Hosts the welcome carousel. onCreate sets the layout, binds the pager field through ButterKnife,
 * then installs a WelPagerAdapter whose observer finishes this activity after the enter button
 * launches the main screen. The back key is consumed, so the carousel cannot be left that way.
 */
package me.melmedex.mobi.moudle.welcome.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.welcome.adapter.WelPagerAdapter;

public class WelcomeActivity extends Activity {

    @InjectView(R.id.welcome_vp)
    ViewPager welcome_vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        // Must follow setContentView so welcome_vp can be found, and initView relies on the field
        // being set.
        ButterKnife.inject(this);
        initView();
    }

    private void initView(){
        WelPagerAdapter adapter = new WelPagerAdapter();
        Log.e("WelcomeActivity", "1");
        adapter.setObserver(new WelPagerAdapter.StatusObserver() {
            @Override
            public void onfinish() {
                finish();
            }
        });
        welcome_vp.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes every back press, and other keys fall through to default
            // handling.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
