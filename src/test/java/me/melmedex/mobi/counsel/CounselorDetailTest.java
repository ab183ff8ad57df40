/*
 * Drives the home screen's recommended counsellor pages through Robolectric with the AppRun
 * helpers. A signed-in pass checks the profile texts, toggles follow and like, and opens the radio
 * and comment lists. It then opens the second counsellor to inspect how the attitude bar is drawn.
 * A signed-out pass checks that following asks for a login. Both tests use open, which waits for
 * the first recommended name before tapping its card, so each starts from a loaded detail page.
 */
package me.melmedex.mobi.counsel;

import static me.melmedex.mobi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rentatra.framework.utils.DensityUtil;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A counsellor's page from the home screen: profile, radio, comments, follow and like. */
@RunWith(RobolectricTestRunner.class)
public class CounselorDetailTest {
    @Test
    public void profileRadioCommentsFollowAndLike() {
        QJMainActivity main = AppRun.signIn();
        // The signed-in user's id is read once so the follows store can be checked against it
        // after each toggle.
        String me = QJAccountUtil.getAccount().getUserid();
        Activity detail = open(main);
        assertEquals("北京", text(detail, R.id.counselor_address_txt));
        assertEquals("静心工作室", text(detail, R.id.counselor_studio_txt));
        assertEquals("如何面对分手", text(detail, R.id.counselor_radio_title_txt));

        // The same button toggles. The first click must store a follows row for this user and the
        // second must remove it, and each is confirmed by its toast before the store is read.
        AppRun.click(detail, R.id.follow_btn);
        AppRun.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(AppRun.stored("follows", "userid", me));
        AppRun.click(detail, R.id.follow_btn);
        AppRun.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppRun.stored("follows", "userid", me));

        // The count is read before liking so the expected text can be derived: 12 before the click
        // must read 13 after. A second like is answered with a toast.
        int likes = Integer.parseInt(text(detail, R.id.like_cnt_txt));
        AppRun.click(detail, R.id.like_cnt_txt);
        assertTrue(AppRun.waitFor(() -> text(detail, R.id.like_cnt_txt).equals(String.valueOf(likes + 1))));
        AppRun.click(detail, R.id.like_cnt_txt);
        assertEquals("您已赞过！", ShadowToast.getTextOfLatestToast());

        // A counsellor without uploaded qualifications answers the tap with a toast.
        AppRun.click(detail, R.id.counselor_qualification_txt);
        assertEquals("当前咨询师尚未上传资质", ShadowToast.getTextOfLatestToast());

        Activity radios = AppRun.open(detail, R.id.counselor_more_radio_btn);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(radios).contains("[情感电台第一期] [2023-11-1")));

        Activity comments = AppRun.open(detail, R.id.more_comments_btn_txt);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(comments).contains("[所有评论]")));
        // 周老师 has no comment: the 0% bar is covered white from its left inset, so none of it shows filled.
        AppRun.waitFor(() -> text(main, R.id.recommend_c_name_2).equals("周老师"));
        Activity zhou = AppRun.open(main, R.id.recommend_layout_2);
        assertTrue(AppRun.waitFor(() -> text(zhou, R.id.counselor_name_txt).equals("周老师")));
        Activity zhouComments = AppRun.open(zhou, R.id.more_comments_btn_txt);
        assertTrue(AppRun.waitFor(() -> text(zhouComments, R.id.comment_head_attitude_pro).equals("0%")));
        Canvas canvas = new Canvas();
        zhouComments.findViewById(R.id.comment_head_attitude_bar).draw(canvas);
        // Exactly one rectangle is drawn, and its left edge equals 1 dp converted to pixels for
        // this activity, compared with a delta of 0.
        assertEquals(1, shadowOf(canvas).getRectPaintHistoryCount());
        assertEquals(DensityUtil.dip2px(zhouComments, 1), shadowOf(canvas).getDrawnRect(0).left, 0);
    }

    @Test
    public void followingNeedsALogin() {
        Activity detail = open(AppRun.home());
        // Reached from the home without signing in, the follow button must toast a login request
        // and start LoginActivity as the next screen.
        AppRun.click(detail, R.id.follow_btn);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.next(detail) instanceof LoginActivity);
    }

    /** The first recommended counsellor of the home screen, loaded. */
    static Activity open(QJMainActivity main) {
        AppRun.waitFor(() -> text(main, R.id.recommend_c_name_1).equals("林老师"));
        Activity detail = AppRun.open(main, R.id.recommend_layout_1);
        assertTrue(AppRun.waitFor(() -> text(detail, R.id.counselor_name_txt).equals("林老师")));
        return detail;
    }
}
