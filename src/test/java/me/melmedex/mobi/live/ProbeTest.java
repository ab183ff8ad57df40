package me.melmedex.mobi.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.util.Map;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.radio.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() {

        Map<String, Object> u = Live.user(true);
        Activity main = Live.signIn((String) u.get("username"));
        AppRun.waitFor(() -> false, 1500);
        System.out.println(">>MAIN " + AppRun.screen(main));
        AppRun.click(main, R.id.layout_conter);
        Activity list = AppRun.next(main);
        AppRun.waitFor(() -> false, 2000);
        System.out.println(">>LIST " + AppRun.screen(list));
        AppRun.click(list, R.id.create_live_btn);
        Activity c = AppRun.next(list);
        AppRun.waitFor(() -> ((android.view.ViewGroup) c.findViewById(R.id.radio_live_catg_group)).getChildCount() > 0);
        System.out.println(">>CREATE " + AppRun.screen(c) + " vis=" + c.findViewById(R.id.radio_live_create_layout).getVisibility() + " toast=" + ShadowToast.getTextOfLatestToast());
        try {
            java.io.File f = java.io.File.createTempFile("banner", ".png");
            android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
            try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
            android.database.MatrixCursor mc = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            mc.addRow(new Object[]{f.getPath()});
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
                public boolean onCreate() { return true; }
                public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return mc; }
                public String getType(android.net.Uri u) { return null; }
                public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
                public int delete(android.net.Uri u, String s, String[] a) { return 0; }
                public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
            });
        } catch (Exception e) { throw new RuntimeException(e); }
        AppRun.click(c, R.id.radio_live_banner_view);
        AppRun.type(c, R.id.radio_live_title_edit, "晚安电台");
        ((android.view.ViewGroup) c.findViewById(R.id.radio_live_catg_group)).getChildAt(0).performClick();
        AppRun.click(c, R.id.radio_live_create_btn);
        AppRun.waitFor(() -> false, 2000);
        System.out.println(">>TOAST " + ShadowToast.getTextOfLatestToast());
        Activity live = AppRun.next(c);
        AppRun.waitFor(() -> false, 3000);
        System.out.println(">>LIVE " + AppRun.screen(live));
        AppRun.click(live, R.id.radio_live_pending_start_btn);
        AppRun.waitFor(() -> false, 4000);
        System.out.println(">>LIVE2 " + AppRun.screen(live));
        AppRun.click(live, R.id.radio_live_close_btn);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(R.id.confirm_btn).performClick();
        AppRun.waitFor(() -> live.isFinishing(), 4000);
        System.out.println(">>END " + live.isFinishing());
        AppRun.waitFor(() -> false, 1000);
        System.out.println(">>RECS " + Live.post(null, "/multimedia/loadRecordList", "page", "1"));
        AppRun.click(main, R.id.layout_conter);
        Activity list2 = AppRun.next(main);
        ((android.support.v4.view.ViewPager) list2.findViewById(R.id.radio_live_list_view_pager)).setCurrentItem(1);
        AppRun.waitFor(() -> false, 2000);
        System.out.println(">>LIST2 " + AppRun.screen(list2));
        RecyclerView rv = list2.findViewById(R.id.radio_live_record_list);
        rv.getChildAt(0).performClick();
        Activity play = AppRun.next(list2);
        AppRun.waitFor(() -> false, 1000);
        System.out.println(">>PLAY " + AppRun.screen(play));
    }
}
