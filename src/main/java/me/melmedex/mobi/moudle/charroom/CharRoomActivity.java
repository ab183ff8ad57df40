/*
 * Shows a screen built from the act_charmood layout, with a back button and an empty action bar
 * title.
 */
package me.melmedex.mobi.moudle.charroom;

import android.os.Bundle;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

public class CharRoomActivity extends QjActivity {

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_charmood);
    }
}
