package me.melmedex.mobi.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** System notices (a home banner): notices the backend pushes through the IM service (its own, and one that another user's follow makes) are stored and listed. */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeTest {
    @Test
    public void pushedNoticesAreListed() throws Exception {
        QJMainActivity main = AppRun.signIn();
        AppRun.services();
        String me = QJAccountUtil.getUserId(main);
        Talk.notice(me, "欢迎加入");
        Talk.notice(me, "资料审核通过");
        AppRun.postAs(AppRun.user("小林"), "/social/follow", "followid", me);
        assertTrue(AppRun.waitFor(() -> QJAccountUtil.getAccount().retrieveSysMessages(0).size() == 3));

        Activity notices = AppRun.banner(main, "chat.ui.SystemNoticeChatActivity");
        ListView rows = notices.findViewById(R.id.cu_listview);
        assertEquals(3, rows.getCount());
        assertTrue(AppRun.screen(notices), AppRun.screen(notices).contains("[资料审核通过]") && AppRun.screen(notices).contains("[小林关注了你]"));
    }
}
