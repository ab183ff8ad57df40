package me.melmedex.mobi.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The checks that the forms behind the banners make before they send anything. */
@RunWith(RobolectricTestRunner.class)
public class ReachRulesTest {
    @Test
    public void activityNeedsPlaceAndItsTimeScreenNeedsDateAndTime() {
        Activity mine = Reach.banner(AppRun.signIn(), "activities.ui.NearActivitiesByMeListActivity");
        AppRun.click(mine, R.id.action_right_img_btn);
        Activity types = AppRun.next(mine);
        Reach.find(types.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        Activity create = AppRun.next(types);
        AppRun.type(create, R.id.activitiescreat_title, "聚餐");
        AppRun.click(create, R.id.action_right_img_btn);
        assertEquals("请选择活动地点", ShadowToast.getTextOfLatestToast());
        AppRun.click(create, R.id.activitiescreat_time);
        Activity when = AppRun.next(create);
        AppRun.click(when, R.id.action_right_img_btn);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        AppRun.click(when, R.id.activitiesselect_date_layout);
        Reach.dialog().findViewById(R.id.datepick_ok).performClick();
        AppRun.click(when, R.id.action_right_img_btn);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        assertFalse(when.isFinishing());
    }

    @Test
    public void expertBookingNeedsElevenDigitsAndADescription() {
        Activity order = Reach.banner(AppRun.signIn(), "expert.ui.ExpertOrderActivity");
        AppRun.type(order, R.id.photo, "1391234567");
        AppRun.click(order, R.id.sumbit);
        assertEquals("必须填写11位手机号", ShadowToast.getTextOfLatestToast());
        AppRun.type(order, R.id.photo, "13912345678");
        AppRun.type(order, R.id.content, "失眠");
        AppRun.click(order, R.id.sumbit);
        assertEquals("描述不能少于10字", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
    }
}
