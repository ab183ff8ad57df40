/*
 * Drives the contacts screen under Robolectric. Each test first seeds follow relations, and
 * sometimes a group, through AppRun server calls made as given users. It then signs one user in,
 * opens contacts, switches tabs and polls the list behind each tab. The first test checks friends,
 * following, fans and own groups against the seeded data, and checks that a remark set on a friend
 * then shows under following. The second test walks three tabs, making a mutual follow before one
 * refresh and undoing it before the next, so each tab is seen both filled and emptied.
 */
package me.melmedex.mobi.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import java.util.Map;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.utils.QJAccountUtil;

/** Contacts: friends (with a remark), following, fans and my groups. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ContactTest {
    @Test
    public void friendsFollowingFansAndGroups() {
        Map<String, Object> b = AppRun.user("乙"), c = AppRun.user("丙"), a = AppRun.user("甲");
        // 乙 and 丙 follow 甲, and 甲 follows 乙 back. Only 乙 is mutual, which gives the counts checked
        // below: friends 1 (乙), following 1 (乙) and fans 2 (乙, 丙).
        AppRun.postAs(b, "/social/follow", "followid", a.get("userid"), "type", 1);
        AppRun.postAs(c, "/social/follow", "followid", a.get("userid"), "type", 1);
        AppRun.postAs(a, "/social/follow", "followid", b.get("userid"), "type", 1);
        AppRun.postAs(a, "/social/creategroup_v2", "name", "摄影小组", "slogan", "拍下生活里的光", "catgId", 0, "location", "上海", "needConfirm", 0);
        QJMainActivity main = AppRun.signIn(a);
        Activity contact = AppRun.open(main, R.id.counselor_usercenter_contacts);
        ListView friends = contact.findViewById(R.id.friends_list);
        // The list fills asynchronously, so the count is polled through waitFor rather than read
        // once.
        assertTrue(AppRun.waitFor(() -> friends.getCount() == 1));
        assertTrue(Social.pos(friends, "乙") == 0);
        // The long-press listener is called directly with a freshly built view for row 0; the
        // remark dialog it opens is then taken as the latest dialog.
        friends.getOnItemLongClickListener().onItemLongClick(friends, friends.getAdapter().getView(0, null, friends), 0, 0);
        Dialog remark = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) remark.findViewById(R.id.edit_text)).setText("老同学");
        remark.findViewById(R.id.confirm).performClick();
        assertTrue(AppRun.waitFor(() -> "更改成功".equals(ShadowToast.getTextOfLatestToast())));
        // Each tab button shows a different list, so the list is looked up by its own id after the
        // click.
        AppRun.click(contact, R.id.contact_rb2);
        ListView following = contact.findViewById(R.id.attention_list);
        // The following row for 乙 is matched by the remark just saved, not by the user name.
        assertTrue(AppRun.waitFor(() -> following.getCount() == 1 && Social.pos(following, "老同学") == 0));
        AppRun.click(contact, R.id.contact_rb3);
        ListView fans = contact.findViewById(R.id.fans_list);
        assertTrue(AppRun.waitFor(() -> fans.getCount() == 2 && Social.pos(fans, "丙") >= 0));
        AppRun.click(contact, R.id.contact_rb4);
        ListView groups = contact.findViewById(R.id.groupbyme_list);
        assertTrue(AppRun.waitFor(() -> Social.pos(groups, "摄影小组") >= 0));
    }

    /** Once the only friend is unfollowed and unfollows back, a refresh empties friends, following and fans. */
    @Test
    public void refreshAfterUnfollowingEmptiesTheLists() {
        Map<String, Object> b = AppRun.user("丁");
        Activity contact = AppRun.open(AppRun.signIn(AppRun.user("戊")), R.id.counselor_usercenter_contacts);
        // The signed-in user's id is read from the account after sign-in, because this user map is
        // not kept.
        String a = QJAccountUtil.getAccount().getUserid();
        // Each row holds a tab button, that tab's refresh layout and that tab's list, used as
        // tab[0], tab[1] and tab[2].
        int[][] tabs = {{R.id.contact_rb1, R.id.friends_pulltorefreshview, R.id.friends_list},
            {R.id.contact_rb2, R.id.attention_pulltorefreshview, R.id.attention_list},
            {R.id.contact_rb3, R.id.fans_pulltorefreshview, R.id.fans_list}};
        for (int[] tab : tabs) {
            // The follow is made both ways on every pass, since the end of the previous pass undid
            // it. A single mutual follow puts 丁 once in friends, following and fans alike, so
            // every tab expects exactly one row.
            AppRun.post("/social/follow", "followid", b.get("userid"), "type", 1);
            AppRun.postAs(b, "/social/follow", "followid", a, "type", 1);
            AppRun.click(contact, tab[0]);
            RentaTraRefreshLayout refresh = contact.findViewById(tab[1]);
            ListView list = contact.findViewById(tab[2]);
            refresh.startRefresh();
            assertTrue(AppRun.waitFor(() -> list.getCount() == 1));
            // Type 0 undoes the follow on both sides, so the next refresh should return no rows on
            // any of the three tabs.
            AppRun.post("/social/follow", "followid", b.get("userid"), "type", 0);
            AppRun.postAs(b, "/social/follow", "followid", a, "type", 0);
            refresh.startRefresh();
            // The expected count is 0, so pending work is let run to the end before a single read
            // instead of polling.
            AppRun.settle();
            // The screen text is the assertion message, so a failure shows what the tab displayed.
            assertEquals(AppRun.screen(contact), 0, list.getCount());
        }
    }
}
