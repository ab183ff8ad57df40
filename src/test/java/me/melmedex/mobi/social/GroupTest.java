package me.melmedex.mobi.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    @Test
    @SuppressWarnings("unchecked")
    public void createGroup() {
        ShadowLog.stream = System.out;
        Map<String, Object> a = Social.user("群主");
        QJMainActivity main = Social.signIn(a);
        AppRun.click(main, R.id.radio_group);
        AppRun.click(main, R.id.action_more_view);
        Social.popup(R.id.creat_group);
        Activity create = AppRun.next(main);
        System.out.println("CREATE " + AppRun.screen(create));
        AppRun.type(create, R.id.groupcreat_nickenameedittext, "读书会");
        AppRun.click(create, R.id.groupcreat_addressedittext);
        Activity city = AppRun.next(create);
        System.out.println("CITY " + AppRun.screen(city));
        ListView cities = city.findViewById(R.id.list_view);
        assertTrue(Social.tapRow(cities, "上海"));
        Social.back(create, city);
        AppRun.type(create, R.id.groupcreat_slogn, "一起读书，一起成长的小组");
        AppRun.click(create, R.id.groupcreat_type_layout);
        ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        dialog.clickOnItem(4);
        AppRun.click(create, R.id.action_right_img_btn);
        AppRun.waitFor(create::isFinishing);
        System.out.println("AFTER " + AppRun.screen(create));
        List<Map<String, Object>> mine = (List<Map<String, Object>>) Social.post((String) null, "/social/mygroups", "userid", a.get("userid")).get("results");
        assertEquals(1, mine.size());
        assertEquals("上海", mine.get(0).get("location"));
        AppRun.waitFor(() -> Social.texts(main.getWindow().getDecorView()).contains("读书会"));
        System.out.println("HOME " + AppRun.screen(main));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ownerApprovesApplicantAndEditsSlogan() {
        ShadowLog.stream = System.out;
        Map<String, Object> a = Social.user("群主"), c = Social.user("申请人");
        Object gid = ((Map<String, Object>) Social.post((String) a.get("accessToken"), "/social/creategroup_v2", "name", "夜跑团", "slogan", "每周三晚上一起跑步", "catgId", 0, "location", "上海", "needConfirm", 1).get("results")).get("groupid");
        Social.post((String) c.get("accessToken"), "/social/joingroup", "groupid", gid, "message", "我也爱跑步");
        QJMainActivity main = Social.signIn(a);
        AppRun.click(main, R.id.counselor_usercenter_contacts);
        Activity contact = AppRun.next(main);
        AppRun.click(contact, R.id.contact_rb4);
        ListView groups = contact.findViewById(R.id.groupbyme_list);
        AppRun.waitFor(() -> groups.getChildCount() > 0);
        assertTrue(Social.tapRow(groups, "夜跑团"));
        Activity detail = AppRun.next(contact);
        AppRun.waitFor(() -> AppRun.screen(detail).contains("有1条待审核"));
        System.out.println("DETAIL " + AppRun.screen(detail));
        AppRun.click(detail, R.id.group_detail_applylayout);
        Activity apply = AppRun.next(detail);
        ListView applies = apply.findViewById(R.id.groupapply_list);
        AppRun.waitFor(() -> applies.getChildCount() > 0);
        System.out.println("APPLY " + AppRun.screen(apply));
        applies.getChildAt(0).findViewById(R.id.apply_join).performClick();
        AppRun.waitFor(() -> applies.getCount() == 0);
        AppRun.click(detail, R.id.group_member_avatar_container);
        Activity members = AppRun.next(detail);
        AppRun.waitFor(() -> AppRun.screen(members).contains("申请人"));
        System.out.println("MEMBERS " + AppRun.screen(members));
        AppRun.click(detail, R.id.group_slogn);
        Activity slogan = AppRun.next(detail);
        AppRun.type(slogan, R.id.groupupdate_content, "每周三、周六晚上一起跑步");
        AppRun.click(slogan, R.id.action_right_img_btn);
        AppRun.waitFor(slogan::isFinishing);
        Map<String, Object> g = (Map<String, Object>) Social.post(null, "/social/groupinfo", "groupid", gid).get("results");
        assertEquals("每周三、周六晚上一起跑步", g.get("slogan"));
        assertEquals(2L, g.get("member"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void applyToGroupOfCategory() {
        ShadowLog.stream = System.out;
        Map<String, Object> b = Social.user("乙"), a = Social.user("甲");
        Object gid = ((Map<String, Object>) Social.post((String) b.get("accessToken"), "/social/creategroup_v2", "name", "花园派对", "slogan", "种花养草的朋友们", "catgId", 5, "location", "北京", "needConfirm", 1).get("results")).get("groupid");
        QJMainActivity main = Social.signIn(a);
        AppRun.click(main, R.id.radio_group);
        AppRun.waitFor(() -> Social.find(main.getWindow().getDecorView(), "婚恋情感") != null);
        assertTrue(Social.tap(main.getWindow().getDecorView(), "婚恋情感"));
        Activity type = AppRun.next(main);
        ListView list = type.findViewById(R.id.group_list);
        AppRun.waitFor(() -> Social.texts(list).contains("花园派对"));
        System.out.println("TYPE " + AppRun.screen(type));
        assertTrue(Social.tapRow(list, "花园派对"));
        Activity detail = AppRun.next(type);
        AppRun.waitFor(() -> AppRun.screen(detail).contains("种花养草的朋友们"));
        System.out.println("DETAIL " + AppRun.screen(detail));
        AppRun.click(detail, R.id.grouplow_layout);
        Activity input = AppRun.next(detail);
        AppRun.type(input, R.id.group_content, "我也爱种花");
        AppRun.click(input, R.id.action_right_img_btn);
        AppRun.waitFor(input::isFinishing);
        Social.back(detail, input);
        System.out.println("AFTER " + AppRun.screen(detail) + detail.isFinishing());
        Map<String, Object> g = (Map<String, Object>) Social.post((String) null, "/social/groupinfo", "groupid", gid).get("results");
        assertEquals(1L, g.get("pendingCnt"));
    }
}
