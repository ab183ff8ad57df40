/*
 * Opens the public-news banner, waits for the account list loaded from the server, then opens the
 * first two accounts in turn from that list. The first account's screen shows its news and ends
 * with the account's name. The second account has no news, so its empty view shows and the first
 * account's news is absent.
 */
package me.melmedex.mobi.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.information.ui.InformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Public news (a home banner): the public accounts are listed; one opens its own news, one without news shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class PublicNewsTest {
    @Test
    public void aPublicAccountOpensItsNews() {
        QJMainActivity main = AppRun.signIn();
        Activity accounts = AppRun.banner(main, "chat.ui.PublicNewsActivity");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(accounts).contains("[心理日报] [每日心理资讯] [情绪课堂] [情绪管理小课]")));
        ListView list = accounts.findViewById(R.id.publicnews_list);
        // Row 0 is the first account; nextAfterServer gives the screen that the tap starts.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity news = AppRun.nextAfterServer(accounts);
        assertEquals(InformationActivity.class, news.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(news).contains("[睡眠与情绪]")));
        // The news screen's text ends with the account's name, shown as its title.
        assertTrue(AppRun.screen(news).endsWith("[心理日报]"));

        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity none = AppRun.nextAfterServer(accounts);
        // The second account has no news, so the null view becomes visible.
        assertTrue(AppRun.waitFor(() -> none.findViewById(R.id.null_view).getVisibility() == View.VISIBLE));
        assertTrue(!AppRun.screen(none).contains("[睡眠与情绪]") && AppRun.screen(none).endsWith("[情绪课堂]"));
    }
}
