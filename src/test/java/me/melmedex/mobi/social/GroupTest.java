/*
 * Tests the group screens under Robolectric. Groups, join requests and their members are seeded
 * with server calls. The UI is driven through the group tab, home banners, the contacts group tab
 * and group search. Outcomes are checked on screen or by reading counters back from the server.
 * The group helper reads server state, create seeds a group, and mine opens one of the signed-in
 * user's groups. needConfirm decides how joining goes: with 1 the apply test ends with one pending
 * request, and with 0 the search test ends with two members right away.
 */
package me.melmedex.mobi.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.group.ui.GroupCreatActivity;
import me.melmedex.mobi.moudle.group.ui.GroupDetailsActivitys;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

/** Groups (home, create, type, category list, my list, details, apply, approve, members, slogan, search). */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class GroupTest {
    /**
     * Reads a group's stored info with no user. Tests take pendingCnt, member and slogan from it.
     */
    static Map<String, Object> group(Object id) {
        return AppRun.results(AppRun.postAs(null, "/social/groupinfo", "groupid", id));
    }

    /**
     * Creates a group for owner and returns its id. The slogan is derived from the name and the
     * location is fixed; only the category and needConfirm vary between tests.
     */
    static Object create(Map<String, Object> owner, String name, int catg, int needConfirm) {
        return AppRun.<Map<String, Object>>results(AppRun.postAs(owner, "/social/creategroup_v2", "name", name,
                "slogan", name + "的介绍", "catgId", catg, "location", "北京", "needConfirm", needConfirm)).get("groupid");
    }

    /** The user signs in and opens the named group from the contacts' group tab. */
    static Activity mine(Map<String, Object> user, String name) {
        QJMainActivity main = AppRun.signIn(user);
        Activity contact = AppRun.open(main, R.id.counselor_usercenter_contacts);
        AppRun.click(contact, R.id.contact_rb4);
        ListView groups = contact.findViewById(R.id.groupbyme_list);
        // tapRow sits inside waitFor, so it is retried until the row has loaded and the tap
        // succeeds.
        assertTrue(AppRun.waitFor(() -> Social.tapRow(groups, name)));
        return AppRun.next(contact);
    }

    @Test
    public void createGroupFromGroupTab() {
        Map<String, Object> a = AppRun.user("群主");
        QJMainActivity main = AppRun.signIn(a);
        AppRun.click(main, R.id.radio_group);
        AppRun.click(main, R.id.action_more_view);
        AppRun.popup(R.id.creat_group);
        Activity create = AppRun.next(main);
        AppRun.type(create, R.id.groupcreat_nickenameedittext, "读书会");
        AppRun.click(create, R.id.action_right_img_btn);
        // The create screen checks one field per send, in this order: location, then slogan
        // length, then category. Each step fills only the field the last toast asked for.
        assertEquals("请选择群地点", ShadowToast.getTextOfLatestToast());
        AppRun.city(create, R.id.groupcreat_addressedittext, "上海");
        AppRun.type(create, R.id.groupcreat_slogn, "一起读书");
        AppRun.click(create, R.id.action_right_img_btn);
        // A slogan of "一起读书" has 4 characters, under the limit of 10, so it is refused. The longer
        // slogan entered next passes.
        assertEquals("群介绍字数小于10字", ShadowToast.getTextOfLatestToast());
        AppRun.type(create, R.id.groupcreat_slogn, "一起读书，一起成长的小组");
        AppRun.click(create, R.id.action_right_img_btn);
        assertEquals("请选择群类别", ShadowToast.getTextOfLatestToast());
        AppRun.click(create, R.id.groupcreat_type_layout);
        // Choosing item 4 in the category dialog is what makes the stored catgId equal 4.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        // The new group must show on main's group tab with its name and city.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main.getWindow().getDecorView()).contains("[读书会] [上海]")));
        Map<String, Object> g = AppRun.<List<Map<String, Object>>>results(AppRun.postAs(null, "/social/mygroups", "userid", a.get("userid"))).get(0);
        // Server numbers come back as Long, so the expected values carry the L suffix.
        assertEquals(4L, g.get("catgId"));
    }

    /** A group made from the group-type screen, then in my group list (both home banners), which opens it. */
    @Test
    public void groupMadeFromTypeScreenIsInMyGroups() {
        // Signs in without a user map; the group made here is the only one the test needs, found
        // again by its name.
        QJMainActivity main = AppRun.signIn();
        Activity type = AppRun.banner(main, "group.ui.SelectGroupType_Activity");
        AppRun.click(type, R.id.grouptype_rd3);
        Activity create = AppRun.open(type, R.id.action_right_img_btn);
        AppRun.type(create, R.id.groupcreat_nickenameedittext, "亲子共读");
        AppRun.city(create, R.id.groupcreat_addressedittext, "上海");
        AppRun.type(create, R.id.groupcreat_slogn, "和孩子一起读书的家长小组");
        AppRun.click(create, R.id.groupcreat_type_layout);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        // After the created group returns to the type screen, that screen must be finishing as
        // well.
        AppRun.back(type, create);
        assertTrue(type.isFinishing());

        Activity groups = AppRun.banner(main, "group.ui.GroupListActivity");
        ListView list = groups.findViewById(R.id.group_list);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(groups).contains("[亲子共读]")));
        // Clicking row 0 with no view must open the group detail screen.
        list.performItemClick(null, 0, 0);
        assertEquals(GroupDetailsActivitys.class, AppRun.next(groups).getClass());
        // The list's right button must open the create screen.
        assertEquals(GroupCreatActivity.class, AppRun.open(groups, R.id.action_right_img_btn).getClass());
    }

    @Test
    public void applyToGroupOfCategory() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        // needConfirm is 1, so joining goes through a written request, which leaves one pending
        // entry.
        Object gid = create(b, "花园派对", 5, 1);
        QJMainActivity main = AppRun.signIn(a);
        AppRun.click(main, R.id.radio_group);
        // The category entry is found by its visible text on the group tab and tapped.
        assertTrue(AppRun.waitFor(() -> AppRun.tap(main.getWindow().getDecorView(), "婚恋情感")));
        Activity type = AppRun.next(main);
        ListView list = type.findViewById(R.id.group_list);
        assertTrue(AppRun.waitFor(() -> Social.tapRow(list, "花园派对")));
        Activity detail = AppRun.next(type);
        assertTrue(AppRun.waitFor(() -> AppRun.tap(detail.getWindow().getDecorView(), "加入群组")));
        Activity input = AppRun.next(detail);
        AppRun.type(input, R.id.group_content, "我也爱种花");
        AppRun.click(input, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(input::isFinishing));
        assertEquals(1L, group(gid).get("pendingCnt"));
    }

    @Test
    public void ownerApprovesApplicantAndEditsSlogan() {
        Map<String, Object> a = AppRun.user("群主"), c = AppRun.user("申请人");
        Object gid = create(a, "夜跑团", 0, 1);
        // The join request with its message is made on the server before the owner opens the
        // group.
        AppRun.postAs(c, "/social/joingroup", "groupid", gid, "message", "我也爱跑步");
        Activity detail = mine(a, "夜跑团");
        // The detail screen offers the pending request as text with its count, and tapping that
        // text opens the request list.
        assertTrue(AppRun.waitFor(() -> AppRun.tap(detail.getWindow().getDecorView(), "有1条待审核")));
        Activity apply = AppRun.next(detail);
        ListView applies = apply.findViewById(R.id.groupapply_list);
        assertTrue(AppRun.waitFor(() -> Social.pos(applies, "我也爱跑步") == 0));
        Social.row(applies, "我也爱跑步").findViewById(R.id.apply_join).performClick();
        // Approving the only request must empty the list.
        assertTrue(AppRun.waitFor(() -> applies.getCount() == 0));
        Activity members = AppRun.open(detail, R.id.group_member_avatar_container);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(members).contains("申请人")));
        Activity slogan = AppRun.open(detail, R.id.group_slogn);
        AppRun.type(slogan, R.id.groupupdate_content, "每周三、周六晚上一起跑步");
        AppRun.click(slogan, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(slogan::isFinishing));
        assertEquals("每周三、周六晚上一起跑步", group(gid).get("slogan"));
        // Two members: the owner and the approved applicant.
        assertEquals(2L, group(gid).get("member"));
    }

    @Test
    public void memberSearchIsLeftByPullingToRefresh() {
        Map<String, Object> a = AppRun.user("群主"), b = AppRun.user("小明"), c = AppRun.user("小红");
        Object gid = create(a, "读书会", 0, 0);
        // needConfirm is 0, so these joins need no approval, and both users are members before the
        // screen opens.
        AppRun.postAs(b, "/social/joingroup", "groupid", gid);
        AppRun.postAs(c, "/social/joingroup", "groupid", gid);
        Activity detail = mine(a, "读书会");
        Activity members = AppRun.open(detail, R.id.group_member_avatar_container);
        ListView list = members.findViewById(R.id.activitiesinnumber_list);
        assertTrue(AppRun.waitFor(() -> Social.pos(list, "小红") > 0));
        EditText search = members.findViewById(R.id.search_unit);
        search.setText("小明");
        // Sends the keyboard's search action, as a user pressing search would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.waitFor(() -> Social.pos(list, "小红") < 0));
        ((RentaTraRefreshLayout) members.findViewById(R.id.activitiesinnumber_pulltorefreshview)).startRefresh();
        // Pulling to refresh must drop the search filter and list both members again.
        assertTrue(AppRun.waitFor(() -> Social.pos(list, "小红") > 0 && Social.pos(list, "小明") > 0));
    }

    @Test
    public void searchAndJoinOpenGroup() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        Object gid = create(b, "围棋社", 0, 0);
        QJMainActivity main = AppRun.signIn(a);
        AppRun.click(main, R.id.radio_group);
        AppRun.click(main, R.id.action_more_view);
        AppRun.popup(R.id.searchgroup);
        Activity search = AppRun.next(main);
        // An empty search is refused with a toast, read at once. A search with no match gives a
        // different toast, which arrives later and is polled.
        AppRun.click(search, R.id.action_right_img_btn);
        assertEquals("请输入群组名称或群组类别", ShadowToast.getTextOfLatestToast());
        AppRun.type(search, R.id.search_et, "象棋");
        AppRun.click(search, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(() -> "无相关群组记录,请重试".equals(ShadowToast.getTextOfLatestToast())));
        AppRun.type(search, R.id.search_et, "围棋");
        AppRun.click(search, R.id.action_right_img_btn);
        ListView list = search.findViewById(R.id.search_list);
        // "围棋" is part of the group name "围棋社", and that match is the row tapped.
        assertTrue(AppRun.waitFor(() -> Social.tapRow(list, "围棋社")));
        Activity detail = AppRun.next(search);
        assertTrue(AppRun.waitFor(() -> AppRun.tap(detail.getWindow().getDecorView(), "加入群组")));
        // Since the group needs no approval, one tap joins it, and the detail screen then offers
        // the group chat.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("进入群聊")));
        assertEquals(2L, group(gid).get("member"));
    }
}
