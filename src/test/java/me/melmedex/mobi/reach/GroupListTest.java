package me.melmedex.mobi.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.group.ui.GroupCreatActivity;
import me.melmedex.mobi.moudle.group.ui.GroupDetailsActivitys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 18: a group made from the group-type screen, then in my group list (both home banners), which opens it. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {
    @Test
    public void groupMadeFromTypeScreenIsInMyGroups() {
        QJMainActivity main = AppRun.signIn();
        Activity type = Reach.banner(main, "group.ui.SelectGroupType_Activity");
        AppRun.click(type, R.id.grouptype_rd3);
        AppRun.click(type, R.id.action_right_img_btn);
        Activity create = AppRun.next(type);
        AppRun.type(create, R.id.groupcreat_nickenameedittext, "亲子共读");
        Reach.city(create, R.id.groupcreat_addressedittext, "上海");
        AppRun.type(create, R.id.groupcreat_slogn, "和孩子一起读书的家长小组");
        AppRun.click(create, R.id.groupcreat_type_layout);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        Reach.back(type, create);
        assertTrue(type.isFinishing());

        Activity groups = Reach.banner(main, "group.ui.GroupListActivity");
        ListView list = groups.findViewById(R.id.group_list);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(groups).contains("[亲子共读]")));
        list.performItemClick(null, 0, 0);
        assertEquals(GroupDetailsActivitys.class, AppRun.next(groups).getClass());
        AppRun.click(groups, R.id.action_right_img_btn);
        assertEquals(GroupCreatActivity.class, AppRun.next(groups).getClass());
    }
}
