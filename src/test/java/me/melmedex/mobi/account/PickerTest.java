package me.melmedex.mobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.citylist.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 39: the city picker (from the profile editor). */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    @Test
    public void cityPickedFromTheListIsSavedWithTheProfile() {
        QJMainActivity main = AppRun.signIn();
        AppRun.click(main, R.id.user_top);
        Activity mine = AppRun.next(main);
        AppRun.click(mine, R.id.myuser_edit);
        Activity edit = AppRun.next(mine);
        AppRun.click(edit, R.id.action_right_img_btn);
        AppRun.click(edit, R.id.setting_citylayout);
        Activity cities = AppRun.next(edit);
        ListView list = cities.findViewById(R.id.list_view);
        int hangzhou = -1;
        for (int i = 0; i < list.getCount(); i++) {
            City city = (City) list.getItemAtPosition(i);
            if (i > 12 && city.getName().equals("杭州")) {
                hangzhou = i;
            }
        }
        list.performItemClick(null, hangzhou, hangzhou);
        Account.back(edit, cities);
        assertEquals("杭州", ((TextView) edit.findViewById(R.id.setting_city)).getText().toString());
        AppRun.click(edit, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(edit::isFinishing));
        assertTrue(AppRun.post("/user/profile", "userid", QJAccountUtil.getUserId(edit)).contains("\"city\":\"杭州\""));
    }
}
