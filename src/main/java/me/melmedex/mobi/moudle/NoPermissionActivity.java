/*
 * Shows a screen explaining that entering the live room needs camera and recording permissions. It
 * sets the layout, binds the text view, fills in that fixed message, and gives the action bar a
 * title and a back button.
 */
package me.melmedex.mobi.moudle;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

/**
 * 无权限提示页面
 */
public class NoPermissionActivity extends QjActivity {

    @InjectView(R.id.no_permission_text)
    TextView mNoPermissionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_permission);
        // Must follow setContentView so the bound view already exists in the hierarchy.
        ButterKnife.inject(this);

        getIntent().getStringExtra("");
        mNoPermissionTv.setText("进入直播间需要开启“摄像头”和“录音”的权限！");
    }

    @Override
    protected void initActionBar() {
        setActionTitle("直播间");
        enableActionBackBtn();
    }
}
