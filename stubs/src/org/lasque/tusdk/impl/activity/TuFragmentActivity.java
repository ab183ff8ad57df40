// Stand-in for TuSDK's activity base: builds its view in initView(); TuSDK's screens are not shown here.
package org.lasque.tusdk.impl.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class TuFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView() {
    }

    public void presentModalNavigationActivity(TuFragment fragment) {
    }
}
