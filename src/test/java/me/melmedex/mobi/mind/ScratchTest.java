package me.melmedex.mobi.mind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static void login() {
        String phone = AppRun.freshPhone();
        AppRun.post("/user/register", "username", phone, "passwd", "123456", "nickname", "u" + phone, "gender", "1");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.type(login, R.id.login_usernams, phone);
        AppRun.type(login, R.id.login_password, "123456");
        AppRun.click(login, R.id.login_button);
        AppRun.waitFor(() -> QJAccountUtil.checkLogin(RuntimeEnvironment.getApplication()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static Activity open(String cls, Bundle b) {
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), Class.forName("me.melmedex.mobi.moudle." + cls));
            if (b != null) i.putExtras(b);
            Activity a = Robolectric.buildActivity(Class.forName("me.melmedex.mobi.moudle." + cls).asSubclass(Activity.class), i).setup().get();
            AppRun.waitFor(() -> false, 1500);
            System.out.println("SCREEN " + AppRun.screen(a) + " fin=" + a.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast());
            return a;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void tryIt(String name, Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            System.out.println("FAIL " + name + ": " + t);
            StackTraceElement[] st = t.getStackTrace();
            for (int i = 0; i < Math.min(12, st.length); i++) System.out.println("   " + st[i]);
            Throwable c = t.getCause();
            if (c != null) { System.out.println(" cause " + c); for (int i = 0; i < Math.min(8, c.getStackTrace().length); i++) System.out.println("   " + c.getStackTrace()[i]); }
        }
    }

    static String[] readScreens() { try { return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/mind-screens.txt"))).trim().split(";"); } catch (Exception e) { throw new RuntimeException(e); } }

    static Activity nx(Activity a) {
        Activity n = AppRun.next(a);
        AppRun.waitFor(() -> false, 1500);
        System.out.println("SCREEN " + (n == null ? "none" : AppRun.screen(n) + " fin=" + n.isFinishing()) + " toast=" + ShadowToast.getTextOfLatestToast());
        return n;
    }

    static void item(Activity a, int listId, int pos) {
        android.widget.AdapterView<?> l = a.findViewById(listId);
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        AppRun.waitFor(() -> false, 300);
    }

    @Test
    public void psych() {
        login();
        Activity cards = open("psychology.ui.PaychCardActivity", null);
        AppRun.click(cards, R.id.subj_more);
        Activity list = nx(cards);
        item(list, R.id.psych_list, 1);
        Activity det = nx(list);
        AppRun.click(det, R.id.psych_start_test);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("Q " + AppRun.screen(det));
        for (int k = 0; k < 2; k++) {
            android.widget.RadioGroup rg = det.findViewById(R.id.radio_layout);
            if (rg.getChildCount() == 0 || !det.findViewById(R.id.layout_beginning).isShown()) break;
            rg.getChildAt(0).performClick();
            AppRun.after(900);
            AppRun.waitFor(() -> false, 1000);
            System.out.println("Q" + k + " " + AppRun.screen(det));
        }
        AppRun.click(list, R.id.action_right_img_btn);
        Activity hist = nx(list);
        item(hist, R.id.psych_list, 0);
        nx(hist);
    }

    static void sendText(Activity a, int et, int send, String text) {
        AppRun.type(a, et, text);
        AppRun.click(a, send);
        AppRun.waitFor(() -> false, 1000);
    }

    @Test
    public void dream() {
        login();
        Activity w = open("dreamworld.ui.DreamWorldActivity", null);
        AppRun.click(w, R.id.btn_write_dream);
        System.out.println("P panel " + w.findViewById(R.id.comments_layout).isShown());
        sendText(w, R.id.drean_pop_et, R.id.comment_send, "我梦见自己在飞");
        System.out.println("P after post " + AppRun.screen(w));
        AppRun.click(w, R.id.btn_dream_self);
        Activity mine = nx(w);
        item(mine, R.id.list_dream, 0);
        Activity det = nx(mine);
        sendText(det, R.id.drean_pop_et, R.id.comment_send, "自己先评一句");
        System.out.println("P det " + AppRun.screen(det));
        String other = Mind.user();
        Mind.post(other, "/dream/postdream", "content", "别人的梦：掉牙");
        java.util.Map<String,Object> r = Mind.post(other, "/dream/userdreams", "page", "1");
        System.out.println("P others " + r);
        Mind.post(other, "/dream/comment", "objectId", String.valueOf(((java.util.Map)((java.util.List)Mind.post(null,"/dream/userdreams","page","1").get("results")).get(0)).get("id")), "objectType", "dream", "content", "飞翔代表自由");
        det.finish();
        Activity w2 = open("dreamworld.ui.DreamWorldActivity", null);
        item(w2, R.id.another_dreams, 1);
        Activity det2 = nx(w2);
        AppRun.click(w2, R.id.related_top);
        nx(w2);
        AppRun.click(w2, R.id.btn_dream_another);
        nx(w2);
        AppRun.click(w2, R.id.search_dream);
        Activity se = nx(w2);
        AppRun.type(se, R.id.edit_keywords, "飞");
        ((android.widget.TextView) se.findViewById(R.id.edit_keywords)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("P search " + AppRun.screen(se));
        AppRun.click(w2, R.id.btn_counselor_more);
        nx(w2);
    }

    @Test
    public void banners() {
        me.melmedex.mobi.QJMainActivity main = AppRun.signIn();
        for (int i = 1; i <= 4; i++) {
            Activity a = Mind.banner(main, i);
            AppRun.waitFor(() -> false, 1000);
            System.out.println("SCREEN " + (a == null ? "none" : AppRun.screen(a)));
            if (a != null) a.finish();
        }
    }

    @Test
    public void wall() {
        me.melmedex.mobi.QJMainActivity main = AppRun.signIn();
        main.findViewById(R.id.radio_bbs).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.mood_wall_entrance) != null);
        AppRun.click(main, R.id.mood_wall_entrance);
        Activity wall = nx(main);
        AppRun.click(wall, R.id.mood_entrance_btn);
        Activity send = nx(wall);
        // shadow started-for-result stays in the queue? re-add
        AppRun.click(send, R.id.submit_btn);
        System.out.println("P toast " + ShadowToast.getTextOfLatestToast());
        AppRun.click(send, R.id.name_mood);
        Intent req = shadowOf(send).peekNextStartedActivityForResult().intent;
        Activity chose = nx(send);
        item(chose, R.id.gridview_mood, 3);
        AppRun.click(chose, R.id.action_right_btn);
        System.out.println("P chose fin " + chose.isFinishing() + " " + shadowOf(chose).getResultCode());
        shadowOf(send).receiveResult(req, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        AppRun.waitFor(() -> false, 300);
        System.out.println("P send " + AppRun.screen(send));
        AppRun.type(send, R.id.mood_content, "有点难过");
        AppRun.click(send, R.id.submit_btn);
        AppRun.waitFor(() -> send.isFinishing(), 3000);
        System.out.println("P sent " + send.isFinishing() + " " + ShadowToast.getTextOfLatestToast());
        wall.finish();
        Activity wall2 = open("mood.ui.MoodWallActivity", null);
        AppRun.click(wall2, R.id.action_right_btn);
        nx(wall2);
        Activity det = Mind.banner(main, 5);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("SCREEN " + AppRun.screen(det));
        AppRun.click(det, R.id.recomment_counselor);
        Activity rec = nx(det);
        AppRun.click(det, R.id.mood_analyze);
        nx(det);
        AppRun.click(det, R.id.layout_record_mood);
        nx(det);
    }

    @Test
    public void record() {
        Mind.freshIon();
        me.melmedex.mobi.QJMainActivity main = AppRun.signIn();
        Activity um = Mind.banner(main, 2);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("SCREEN " + AppRun.screen(um));
        Activity test = Mind.next(um);
        System.out.println("SCREEN " + AppRun.screen(test));
        AppRun.waitFor(() -> ((android.view.ViewGroup) test.findViewById(R.id.option_single)).getChildCount() > 0);
        ((android.view.ViewGroup) test.findViewById(R.id.option_single)).getChildAt(0).performClick();
        AppRun.click(test, R.id.next_btn);
        ((android.view.ViewGroup) test.findViewById(R.id.option_single)).getChildAt(0).performClick();
        AppRun.click(test, R.id.next_btn);
        System.out.println("P q3 " + AppRun.screen(test));
        AppRun.click(test, R.id.submit_btn);
        System.out.println("P toast " + ShadowToast.getTextOfLatestToast());
        AppRun.type(test, R.id.option_edittext, "今天很好");
        AppRun.click(test, R.id.submit_btn);
        Activity res = Mind.next(test);
        System.out.println("SCREEN " + AppRun.screen(res));
        AppRun.click(res, R.id.complete);
        Mind.back(res, test);
        System.out.println("P test fin " + test.isFinishing());
        Mind.back(test, um);
        ((org.rentatra.framework.widget.refresh.RentaTraRefreshLayout) um.findViewById(R.id.prv_mood)).startRefresh();
        AppRun.waitFor(() -> false, 2500);
        System.out.println("SCREEN " + AppRun.screen(um));
        AppRun.click(um, R.id.periodism);
        nx(um);
        AppRun.click(um, R.id.psych_test);
        nx(um);
        Activity rec = Mind.banner(main, 3);
        System.out.println("SCREEN " + AppRun.screen(rec));
        AppRun.click(rec, R.id.mood_btn);
        AppRun.type(rec, R.id.mood_newtext_et, "记录一下");
        AppRun.click(rec, R.id.mood_dialog_comfirm);
        AppRun.waitFor(() -> false, 1500);
        System.out.println("SCREEN " + AppRun.screen(rec) + " " + ShadowToast.getTextOfLatestToast());
        AppRun.click(rec, R.id.mood_btn);
        ((android.widget.RadioButton) rec.findViewById(R.id.mood_dialog_rb2)).performClick();
        AppRun.click(rec, R.id.mood_dialog_audio_btn);
        AppRun.after(2000);
        AppRun.click(rec, R.id.mood_dialog_audio_btn);
        AppRun.click(rec, R.id.mood_dialog_audio_confirm);
        AppRun.waitFor(() -> false, 3000);
        System.out.println("SCREEN " + AppRun.screen(rec) + " " + ShadowToast.getTextOfLatestToast());
        AppRun.click(rec, R.id.mood_left_del);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("SCREEN " + AppRun.screen(rec) + " " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chart() {
        Mind.freshIon();
        me.melmedex.mobi.QJMainActivity main = AppRun.signIn("13800000002", "123456");
        AppRun.click(main, R.id.usercenter_statistics);
        Activity c = nx(main);
        AppRun.click(c, R.id.couselor_count);
        System.out.println("SCREEN " + AppRun.screen(c));
    }

    @Test
    public void news() {
        Mind.freshIon();
        me.melmedex.mobi.QJMainActivity main = AppRun.signIn();
        main.findViewById(R.id.usercenter_message).performClick();
        AppRun.after(0);
        Activity chat = nx(main);
        AppRun.waitFor(() -> chat.findViewById(R.id.news_information) != null);
        AppRun.click(chat, R.id.news_information);
        Activity info = nx(chat);
        AppRun.click(info, R.id.news_first);
        Activity det = nx(info);
        AppRun.click(det, R.id.info_detail_likenums);
        AppRun.waitFor(() -> false, 800);
        Mind.send(det, R.id.info_detail_et, R.id.info_detail_send, "好文章");
        System.out.println("SCREEN " + AppRun.screen(det) + ShadowToast.getTextOfLatestToast());
        AppRun.click(det, R.id.info_detail_send);
        Activity com = nx(det);
        Activity ency = Mind.banner(main, 4);
        System.out.println("SCREEN " + AppRun.screen(ency));
        item(ency, R.id.encyclopedia_listview, 0);
        Activity ed = nx(ency);
        AppRun.click(ed, R.id.info_detail_likenums);
        Mind.send(ed, R.id.info_detail_et, R.id.info_detail_send, "学到了");
        System.out.println("SCREEN " + AppRun.screen(ed) + ShadowToast.getTextOfLatestToast());
        AppRun.click(ed, R.id.info_detail_send);
        Activity ec = nx(ed);
    }

    @Test
    public void explore() {
        login();
        String[] screens = readScreens();
        for (String s : screens) tryIt(s, () -> open(s, null));
    }
}
