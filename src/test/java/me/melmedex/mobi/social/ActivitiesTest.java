/*
 * Tests local activities, meaning events users create, reached through the my-activities banner,
 * the related-alerts list and a members screen started directly. Setup creates activities and
 * comments through the server as chosen users, reads ids back from `/social/loadmyactivities`,
 * then signs in as the creator. The create flow goes type list, create form, place screen and time
 * screen, returning to the form with `AppRun.back` after each, and the form's summary line and the
 * finished list are checked as text. Lists are searched with the `Social` helpers by the text a
 * row shows.
 */
package me.melmedex.mobi.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.activities.ui.ActivitiesInNumberactivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;

/** Local activities: created from my activities (a home banner) with place, date and time, and listed; commented and liked from related. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ActivitiesTest {
    /**
     * User b comments on user a's activity, and a follows the alert from the related list to the
     * detail, likes it and comments back.
     */
    @Test
    public void activityCommentsAndLikeFromRelated() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        AppRun.postAs(a, "/social/createactivity", "name", "周六读书会", "content", "带一本喜欢的书", "catgId", 1, "location", "图书馆", "startTime", "2030-06-01 14:00");
        // The new activity's id is read back as the first result of the creator's own list, since
        // creation does not return it here.
        Object id = AppRun.<List<Map<String, Object>>>results(AppRun.postAs(a, "/social/loadmyactivities")).get(0).get("id");
        // The comment is posted against the `act_event` object type, which also makes b show up
        // under related alerts and in the members list.
        AppRun.postAs(b, "/com/comment", "objectType", "act_event", "objectId", id, "content", "我报名");
        QJMainActivity main = AppRun.signIn(a);
        AppRun.click(main, R.id.radio_bbs);
        Activity related = AppRun.open(main, R.id.action_alert_view);
        ListView list = related.findViewById(R.id.related_list);
        // `Social.pos` returns -1 until the row exists, so the test waits for an index of 0 or
        // more.
        assertTrue(AppRun.waitFor(() -> Social.pos(list, "我报名") >= 0));
        Social.row(list, "我报名").findViewById(R.id.related_othercontent).performClick();
        Activity detail = AppRun.next(related);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("周六读书会")));
        AppRun.click(detail, R.id.bottom_praise);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("已赞")));
        AppRun.click(detail, R.id.bottom_comment);
        AppRun.type(detail, R.id.dyanmiccomment_pop_et, "欢迎大家");
        AppRun.click(detail, R.id.dyanmiccomment_pop_send_btn);
        ListView comments = detail.findViewById(R.id.activitiesdynamicdetail_list);
        // Comments are listed after the detail's first row, so the new comment must sit at a
        // position above 0.
        assertTrue(AppRun.waitFor(() -> Social.pos(comments, "欢迎大家") > 0));
        List<Map<String, Object>> members = AppRun.results(AppRun.postAs(null, "/social/activitymembers", "activityid", id));
        // The creator and the one commenter make two members.
        assertEquals(2, members.size());
        // The members screen (nothing in the app opens it), started as a caller would.
        AppRun.until(AppRun.start(new Intent(main, ActivitiesInNumberactivity.class).putExtra("activitiid", ((Number) id).intValue())).get(), "乙");
    }

    /**
     * A counsellor who comments on an activity is listed as a member, and tapping that row opens
     * the counsellor detail screen.
     */
    @Test
    public void memberWhoIsACounsellorOpensTheCounsellorPage() {
        Map<String, Object> a = AppRun.user(), c = AppRun.counsellor();
        AppRun.postAs(a, "/social/createactivity", "name", "茶话会", "catgId", 1, "location", "茶馆", "startTime", "2030-06-01 14:00");
        Object id = AppRun.<List<Map<String, Object>>>results(AppRun.postAs(a, "/social/loadmyactivities")).get(0).get("id");
        AppRun.postAs(c, "/com/comment", "objectType", "act_event", "objectId", id, "content", "我来");
        QJMainActivity main = AppRun.signIn(a);
        Activity members = AppRun.start(new Intent(main, ActivitiesInNumberactivity.class).putExtra("activitiid", ((Number) id).intValue())).get();
        // Members are listed as "u" plus their username.
        AppRun.until(members, "u" + c.get("username"));
        assertTrue(Social.tapRow(members.findViewById(R.id.activitiesinnumber_list), "u" + c.get("username")));
        assertTrue(AppRun.next(members) instanceof CounselorDetailActivity);
    }

    /**
     * Creates an activity of type 4 through every screen of the form and checks both the form's
     * summary and the listed entry.
     */
    @Test
    public void createdActivityIsListedWithItsDate() {
        Activity mine = AppRun.banner(AppRun.signIn(), "activities.ui.NearActivitiesByMeListActivity");
        Activity types = AppRun.open(mine, R.id.action_right_img_btn);
        Activity create = create(types, 4);
        AppRun.type(create, R.id.activitiescreat_title, "周末爬山");
        Activity place = AppRun.open(create, R.id.activitiescreat_address);
        // The place screen's only text field is found by type because it is searched for without
        // an id.
        Social.find(place.getWindow().getDecorView(), EditText.class).setText("西湖边");
        AppRun.click(place, R.id.action_right_btn);
        AppRun.back(create, place);

        Activity when = AppRun.open(create, R.id.activitiescreat_time);
        AppRun.click(when, R.id.activitiesselect_date_layout);
        // The date dialog's `DatePicker` counts months from 0, so the month 0 below is January.
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(2030, 0, 15);
        date.findViewById(R.id.datepick_ok).performClick();
        AppRun.click(when, R.id.activitiesselect_time_layout);
        Dialog time = ShadowDialog.getLatestDialog();
        ((TimePicker) time.findViewById(R.id.activities_time)).setCurrentHour(9);
        time.findViewById(R.id.activitiesdialog_sumit).performClick();
        AppRun.click(when, R.id.action_right_img_btn);
        AppRun.back(create, when);
        // The summary joins category, place and date with weekday and time, each in brackets.
        assertTrue(AppRun.screen(create).contains("[运动] [西湖边] [2030-01-15 周二 9:12]"));

        AppRun.type(create, R.id.activitiescreat_count, "8");
        AppRun.type(create, R.id.activities_slogn, "一起去爬山看风景，山顶野餐，天黑前下山，欢迎新朋友参加");
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        // Once the form has finished, going back from it leaves the type list finishing too, so
        // the user lands on their list.
        AppRun.back(types, create);
        assertTrue(types.isFinishing());
        AppRun.back(mine, types);
        // The list reloads after the type list closes, so the test waits for the new entry and
        // then checks its date.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains("[周末爬山] [西湖边]")));
        assertTrue(AppRun.screen(mine).contains("[2030-01-15]"));
    }

    /**
     * The form checks place before anything else, and the time screen checks date and then time,
     * each refusing with its own toast.
     */
    @Test
    public void activityNeedsPlaceAndItsTimeScreenNeedsDateAndTime() {
        Activity mine = AppRun.banner(AppRun.signIn(), "activities.ui.NearActivitiesByMeListActivity");
        Activity create = create(AppRun.open(mine, R.id.action_right_img_btn), 0);
        AppRun.type(create, R.id.activitiescreat_title, "聚餐");
        AppRun.click(create, R.id.action_right_img_btn);
        assertEquals("请选择活动地点", ShadowToast.getTextOfLatestToast());
        Activity when = AppRun.open(create, R.id.activitiescreat_time);
        AppRun.click(when, R.id.action_right_img_btn);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        AppRun.click(when, R.id.activitiesselect_date_layout);
        // Confirming the date dialog unchanged still sets a date, so the next refusal is about the
        // time.
        ShadowDialog.getLatestDialog().findViewById(R.id.datepick_ok).performClick();
        AppRun.click(when, R.id.action_right_img_btn);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        assertFalse(when.isFinishing());
    }

    /**
     * The time screen shows an hour below 10 without a leading zero but always pads the minute to
     * two digits, so 9 and 5 give "9:05".
     */
    @Test
    public void timeBeforeTenPastTheHourKeepsTwoDigits() {
        Activity mine = AppRun.banner(AppRun.signIn(), "activities.ui.NearActivitiesByMeListActivity");
        Activity create = create(AppRun.open(mine, R.id.action_right_img_btn), 0);
        Activity when = AppRun.open(create, R.id.activitiescreat_time);
        AppRun.click(when, R.id.activitiesselect_time_layout);
        Dialog time = ShadowDialog.getLatestDialog();
        ((TimePicker) time.findViewById(R.id.activities_time)).setCurrentHour(9);
        ((TimePicker) time.findViewById(R.id.activities_time)).setCurrentMinute(5);
        time.findViewById(R.id.activitiesdialog_sumit).performClick();
        assertEquals("9:05", AppRun.text(when, R.id.activitiesselect_times));
    }

    /** The create screen for the activity type at the position of the type list. */
    private static Activity create(Activity types, int type) {
        // The type list has no id, so it is the first `ListView` found in the window; the position
        // chosen is the activity type.
        Social.find(types.getWindow().getDecorView(), ListView.class).performItemClick(null, type, type);
        return AppRun.next(types);
    }
}
