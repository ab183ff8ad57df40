package me.melmedex.mobi.reach;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: my activities (a home banner): type, create with place, date and time, listed after. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    @Test
    public void createdActivityIsListedWithItsDate() {
        Activity mine = Reach.banner(AppRun.signIn(), "activities.ui.NearActivitiesByMeListActivity");
        AppRun.click(mine, R.id.action_right_img_btn);
        Activity types = AppRun.next(mine);
        ListView list = Reach.find(types.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, 4, 4);
        Activity create = AppRun.next(types);
        AppRun.type(create, R.id.activitiescreat_title, "周末爬山");
        AppRun.click(create, R.id.activitiescreat_address);
        Activity place = AppRun.next(create);
        Reach.find(place.getWindow().getDecorView(), EditText.class).setText("西湖边");
        AppRun.click(place, R.id.action_right_btn);
        Reach.back(create, place);

        AppRun.click(create, R.id.activitiescreat_time);
        Activity when = AppRun.next(create);
        AppRun.click(when, R.id.activitiesselect_date_layout);
        Dialog date = Reach.dialog();
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(2030, 0, 15);
        date.findViewById(R.id.datepick_ok).performClick();
        AppRun.click(when, R.id.activitiesselect_time_layout);
        Dialog time = Reach.dialog();
        ((TimePicker) time.findViewById(R.id.activities_time)).setCurrentHour(9);
        time.findViewById(R.id.activitiesdialog_sumit).performClick();
        AppRun.click(when, R.id.action_right_img_btn);
        Reach.back(create, when);
        assertTrue(AppRun.screen(create).contains("[运动] [西湖边] [2030-01-15 周二 9:12]"));

        AppRun.type(create, R.id.activitiescreat_count, "8");
        AppRun.type(create, R.id.activities_slogn, "一起去爬山看风景，山顶野餐，天黑前下山，欢迎新朋友参加");
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        Reach.back(types, create);
        assertTrue(types.isFinishing());
        Reach.back(mine, types);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains("[周末爬山] [西湖边]")));
        assertTrue(AppRun.screen(mine).contains("[2030-01-15]"));
    }
}
