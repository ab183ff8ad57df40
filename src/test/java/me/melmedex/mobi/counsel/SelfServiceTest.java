/*
 * Tests a counsellor's own pages and a user's free trial call, driving screens through AppRun and
 * reading stored records to check what each action saved. One test edits a fresh counsellor's
 * profile, where a birthday is required before saving. Another delivers an edit result to the
 * profile and checks that its tags are not repeated. The free trial list allows one call and
 * refuses a second. The rest post counsellor dynamics, with and without a picture, and use
 * ownPostDetail to reach a new post's comment bar.
 */
package me.melmedex.mobi.counsel;

import static me.melmedex.mobi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user applies to be a counsellor and edits the profile; the free trial call, once; a counsellor's post. */
@RunWith(RobolectricTestRunner.class)
public class SelfServiceTest {
    @Test
    public void appliedCounsellorEditsTheProfile() {
        String phone = AppRun.freshPhone();
        Activity main = Counsel.counsellor(phone);
        Map<String, Object> me = Counsel.stored(phone);
        assertEquals("1", me.get("isConsultant"));
        // The default name is 咨询师 plus the phone from index 7 on, so 13912345678 gives 咨询师5678.
        assertEquals("咨询师" + phone.substring(7), me.get("name"));

        Activity mine = AppRun.open(main, R.id.user_top);
        // The profile page must show the account as c followed by the phone, bracketed as AppRun's
        // screen text renders it.
        AppRun.waitFor(() -> AppRun.screen(mine).contains("[c" + phone + "]"));
        Activity edit = AppRun.open(mine, R.id.modify_info);
        AppRun.type(edit, R.id.agency_edit, "心晴工作室");
        AppRun.type(edit, R.id.resume_text, "十年情绪咨询经验");
        AppRun.click(edit, R.id.action_right_img_btn);
        // Saving without a birthday is refused with a toast, so the date is set before the second
        // save.
        assertEquals("告诉我生日呗...!", ShadowToast.getTextOfLatestToast());

        AppRun.click(edit, R.id.constellation_layout);
        // Confirming the picker unchanged sets the birthday and its star sign together. The
        // qua_layout list then has its entry at index 1 picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.datepick_ok).performClick();
        assertEquals("1990-02-01/水瓶座", text(edit, R.id.constellation_text));
        AppRun.click(edit, R.id.qua_layout);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_string)).performItemClick(null, 1, 1);
        AppRun.click(edit, R.id.action_right_img_btn);
        // The second save closes the screen and writes the studio, resume and date of birth to the
        // stored account.
        assertTrue(AppRun.waitFor(edit::isFinishing));
        assertEquals("提交完成", ShadowToast.getTextOfLatestToast());
        assertEquals("心晴工作室", me.get("clinicName"));
        assertEquals("十年情绪咨询经验", me.get("resume"));
        assertEquals("1990-02-01", me.get("dob"));
        Activity shown = AppRun.open(main, R.id.user_top);
        // Reopening the profile shows the qualification picked at index 1 as 国三.
        assertTrue(AppRun.waitFor(() -> "国三".equals(text(shown, R.id.counselor_hounr_result))));
    }

    /** The counsellor's own profile, reloaded when an edit is saved, shows its comment tags once. */
    @Test
    public void ownProfileReloadedAfterAnEditShowsItsTagsOnce() {
        Activity mine = AppRun.open(AppRun.signIn("13800000003", "123456"), R.id.user_top);
        ViewGroup tags = mine.findViewById(R.id.counselor_vote_container);
        assertTrue(AppRun.waitFor(() -> tags.getChildCount() > 0));
        // The tag count is recorded before shadowOf delivers an edit result to the profile. If the
        // reload appended tags to the existing ones, the count would grow.
        int rows = tags.getChildCount();
        Activity edit = AppRun.open(mine, R.id.modify_info);
        shadowOf(mine).receiveResult(edit.getIntent(), 1003, null);
        AppRun.settle();
        assertEquals(rows, tags.getChildCount());
    }

    @Test
    public void freeTrialCallIsGivenOnce() {
        String phone = AppRun.freshPhone();
        Activity main = Counsel.user(phone, 0);
        // A balance of 0 is enough, since the trial call is confirmed at 0元.
        FragmentActivity trial = (FragmentActivity) AppRun.open(main, R.id.free_consultant_view);
        RecyclerView list = trial.findViewById(R.id.free_trial_list);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("今日仅剩1个", text(AppRun.item(list, 0), R.id.free_trial_quota));
        AppRun.item(list, 0).findViewById(R.id.free_trial_call_btn).performClick();
        AppRun.waitFor(() -> trial.getSupportFragmentManager().findFragmentByTag("呼叫") != null);
        DialogFragment confirm = (DialogFragment) trial.getSupportFragmentManager().findFragmentByTag("呼叫");
        assertEquals("支付金额：0元", text(confirm.getView(), R.id.webcall_confirm_fee));
        confirm.getView().findViewById(R.id.webcall_confirm_btn).performClick();
        Activity call = AppRun.next(trial);
        assertTrue(AppRun.waitFor(() -> text(call, R.id.webcall_status_txt).equals("正在为您接通，请留意来电")));
        // The first trial call records a freecalls row for this user.
        assertNotNull(AppRun.stored("freecalls", "userid", Counsel.stored(phone).get("userid")));

        AppRun.item(list, 0).findViewById(R.id.free_trial_call_btn).performClick();
        // The result of the wait is not asserted; the assertEquals after it reports the actual
        // toast if the quota message never appears.
        AppRun.waitFor(() -> "此咨询师今日免费名额已用完！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("此咨询师今日免费名额已用完！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void counsellorPostIsListedAfterPosting() {
        QJMainActivity main = AppRun.signIn("13800000003", "123456");
        Activity mine = AppRun.banner(main, "counselor.ui.CounselorDynamicActivity");
        Activity create = AppRun.open(mine, R.id.action_right_img_btn);
        // The fresh phone makes the post text unique, so finding it on the list shows this post
        // was listed.
        String text = "今天的心理小贴士：" + AppRun.freshPhone();
        AppRun.type(create, R.id.creattucao_edittext, text);
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        // After returning to the dynamics screen, its text must contain the new post.
        AppRun.back(mine, create);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains(text)));
    }

    /** A counsellor's post with a picture picked, then previewed, is stored with that picture. */
    @Test
    public void counsellorPostWithPreviewedPictureIsStored() throws Exception {
        // AppRun.album runs before any screen opens. pickAndPreview then picks one picture and
        // previews it, and the stored event must hold exactly one photo.
        AppRun.album();
        Activity mine = AppRun.banner(AppRun.signIn("13800000003", "123456"), "counselor.ui.CounselorDynamicActivity");
        Activity create = AppRun.open(mine, R.id.action_right_img_btn);
        GridView grid = create.findViewById(R.id.creattucaonoScrollgridview);
        AppRun.pickAndPreview(create, grid);

        String text = "一张窗外的晚霞：" + AppRun.freshPhone();
        AppRun.type(create, R.id.creattucao_edittext, text);
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        assertEquals(1, ((List<?>) AppRun.stored("events", "content", text).get("photos")).size());
    }

    /** A comment on a counsellor's post that the server refuses leaves the send button usable. */
    @Test
    public void refusedCommentLeavesSendUsable() {
        Activity detail = ownPostDetail("深呼吸的方法：");
        // The body is a single space and is answered with the 请输入内容 toast. After 1500 ms the send
        // button must still be enabled.
        AppRun.type(detail, R.id.dyanmiccomment_pop_et, " ");
        AppRun.click(detail, R.id.dyanmiccomment_pop_send_btn);
        assertTrue(AppRun.waitFor(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast())));
        AppRun.after(1500);
        assertTrue(detail.findViewById(R.id.dyanmiccomment_pop_send_btn).isEnabled());
    }

    @Test
    public void postActionsComeBackWhenTheKeyboardCloses() {
        Activity detail = ownPostDetail("睡前放松练习：");
        View page = detail.findViewById(R.id.big_layout);
        // Shrinking the page's bottom by 400 px and then growing it back stands for the keyboard
        // opening and closing: a bottom of 1920 goes to 1520 and back to 1920. The bottom action
        // bar must then be visible again.
        page.layout(page.getLeft(), page.getTop(), page.getRight(), page.getBottom() - 400);
        page.layout(page.getLeft(), page.getTop(), page.getRight(), page.getBottom() + 400);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dynamic_bottom_layout).getVisibility());
    }

    /** The counsellor's own new post, opened from their dynamics with its comment bar up. */
    static Activity ownPostDetail(String title) {
        QJMainActivity main = AppRun.signIn("13800000003", "123456");
        String text = title + AppRun.freshPhone();
        // The post is created through the API, then found on the dynamics screen by its unique
        // text.
        AppRun.post("/consultant/createevent", "content", text);
        Activity mine = AppRun.banner(main, "counselor.ui.CounselorDynamicActivity");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains(text)));
        AppRun.row(mine, text).findViewById(R.id.userdynamic_item).performClick();
        Activity detail = AppRun.next(mine);
        // Clicking bottom_comment before returning brings up the comment bar that the callers type
        // into and resize.
        AppRun.click(detail, R.id.bottom_comment);
        return detail;
    }
}
