package me.melmedex.mobi.reach;

import android.app.Activity;

import me.melmedex.mobi.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreScratchTest {
    void open(String c) {
        Activity a = Reach.banner(AppRun.signIn(), c);
        AppRun.waitFor(() -> false, 1500);
        System.out.println("SCREEN " + c + " -> " + (a == null ? null : AppRun.screen(a)));
    }
    @Test public void a1() { open("nearby.ui.NearbyConditionActivity"); }
    @Test public void a2() { open("nearby.ui.UserChoiceActivity"); }
    @Test public void a3() { open("activities.ui.NearActivitiesByMeListActivity"); }
    @Test public void a4() { open("interview.ui.InterViewActivity"); }
    @Test public void a5() { open("group.ui.GroupListActivity"); }
    @Test public void a6() { open("group.ui.SelectGroupType_Activity"); }
    @Test public void a7() { open("advice.ui.CommentPendingListActivity"); }
    @Test public void a8() { open("advice.ui.AdvicerChoiceActivity"); }
    @Test public void a9() { open("usercenter.ui.mycomment.MyConmmentListActivity"); }
    @Test public void b1() { open("expert.ui.ExpertOrderActivity"); }
    @Test public void b2() { open("counselor.ui.CounselorDynamicActivity"); }
}
