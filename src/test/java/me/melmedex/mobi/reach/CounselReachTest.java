package me.melmedex.mobi.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import java.util.List;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5, 8, 9 and 31: the counselling screens that the app opens from home banners. */
@RunWith(RobolectricTestRunner.class)
public class CounselReachTest {
    @Test
    public void endedConsultationIsRatedFromTheReminderList() {
        QJMainActivity main = AppRun.signIn();
        Reach.finishedReservation();
        Activity pending = Reach.banner(main, "advice.ui.CommentPendingListActivity");
        RecyclerView list = pending.findViewById(R.id.comment_pending_list);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(pending).contains("[您与林老师的预约咨询已结束，请评价]")));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity rate = AppRun.next(pending);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(rate).contains("[林静] [预约咨询-")));
        AppRun.type(rate, R.id.comment_content_txt, "听我说完再给建议，很耐心");
        AppRun.click(rate, R.id.comment_submit_btn);
        assertTrue(AppRun.waitFor(rate::isFinishing));
        assertEquals("评论提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.post("/consultant/loadcomments", "objectId", "2").contains("听我说完再给建议，很耐心"));
        assertTrue(((List<?>) Reach.results(AppRun.post("/consultant/loadPendingComments_v2"))).isEmpty());
    }

    @Test
    public void counsellorFilterIsSavedAndShownAgain() {
        QJMainActivity main = AppRun.signIn();
        Activity filter = Reach.banner(main, "advice.ui.AdvicerChoiceActivity");
        AppRun.click(filter, R.id.user_choice_switch);
        AppRun.click(filter, R.id.user_choice_sex_man);
        AppRun.click(filter, R.id.quality_rb2);
        AppRun.click(filter, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(filter::isFinishing));
        Activity again = Reach.banner(main, "advice.ui.AdvicerChoiceActivity");
        assertTrue(AppRun.waitFor(() -> ((CompoundButton) again.findViewById(R.id.quality_rb2)).isChecked()));
        assertTrue(((CompoundButton) again.findViewById(R.id.user_choice_sex_man)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.user_choice_switch)).isChecked());
    }

    @Test
    public void expertIsBookedFromTheBanner() {
        Activity order = Reach.banner(AppRun.signIn(), "expert.ui.ExpertOrderActivity");
        AppRun.type(order, R.id.photo, "13912345678");
        AppRun.type(order, R.id.content, "最近睡眠不好，想预约面谈");
        AppRun.click(order, R.id.sumbit);
        assertTrue(AppRun.waitFor(() -> "预约成功，等待咨询师联系你".equals(ShadowToast.getTextOfLatestToast())));
        AppRun.after(1000);
        assertTrue(order.isFinishing());
    }

    @Test
    public void counsellorPostIsListedAfterPosting() {
        QJMainActivity main = AppRun.signIn("13800000003", "123456");
        Activity mine = Reach.banner(main, "counselor.ui.CounselorDynamicActivity");
        AppRun.click(mine, R.id.action_right_img_btn);
        Activity create = AppRun.next(mine);
        String text = "今天的心理小贴士：" + AppRun.freshPhone();
        AppRun.type(create, R.id.creattucao_edittext, text);
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        Reach.back(mine, create);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains(text)));
    }
}
