package me.melmedex.mobi.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    public static class Album extends android.content.ContentProvider {
        public boolean onCreate() { return true; }
        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(p);
            c.addRow(new Object[] {new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/p1.png").getPath(), 40, 30});
            return c;
        }
        public String getType(android.net.Uri u) { return null; }
        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }
    @Test
    public void explore() {
        QJMainActivity main = AppRun.signIn();
        AppRun.waitFor(() -> false, 1000);
        System.out.println("M " + AppRun.screen(main));
        AppRun.click(main, R.id.signature_layout);
        Activity sign = AppRun.next(main);
        System.out.println("S " + AppRun.screen(sign));
        AppRun.type(sign, R.id.usercenter_sign, "今天很好");
        System.out.println("S2 " + AppRun.screen(sign));
        AppRun.click(sign, R.id.action_right_img_btn);
        AppRun.waitFor(() -> sign.isFinishing(), 3000);
        System.out.println("S3 " + sign.isFinishing() + " " + shadowOf(sign).getResultCode());
        AppRun.click(main, R.id.user_top);
        Activity d = AppRun.next(main);
        AppRun.waitFor(() -> false, 1500);
        System.out.println("D " + AppRun.screen(d));
        AppRun.click(d, R.id.myuser_detail_photocontainer);
        Activity alb = AppRun.next(d);
        AppRun.waitFor(() -> false, 1500);
        System.out.println("A " + AppRun.screen(alb));
        AppRun.click(alb, R.id.action_right_img_btn);
        Activity grid = AppRun.next(alb);
        System.out.println("G " + AppRun.screen(grid));
        grid.finish();
        java.io.File pic = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/p1.png");
        pic.getParentFile().mkdirs();
        try { javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, 1), "png", pic); } catch (Exception e) { throw new RuntimeException(e); }
        org.robolectric.Robolectric.buildContentProvider(Album.class).create("media");
        me.melmedex.mobi.moudle.takepic.helper.AlbumHelper.getHelper().clearData();
        AppRun.click(alb, R.id.action_right_img_btn);
        Activity grid2 = AppRun.next(alb);
        android.widget.GridView gv = (android.widget.GridView) ((android.view.ViewGroup) grid2.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("G2 " + gv.getCount());
        shadowOf(gv).performItemClick(0);
        AppRun.click(grid2, R.id.action_right_btn);
        android.content.Intent pi = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (pi == null) pi = shadowOf(grid2).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<me.melmedex.mobi.moudle.takepic.ui.PublishedActivity> pc = org.robolectric.Robolectric.buildActivity(me.melmedex.mobi.moudle.takepic.ui.PublishedActivity.class, pi).setup();
        Activity pub = pc.get();
        AppRun.waitFor(() -> false, 1000);
        android.widget.GridView pg = pub.findViewById(R.id.noScrollgridview);
        shadowOf(pg).performItemClick(0);
        Activity photo = AppRun.next(pub);
        System.out.println("PH " + AppRun.screen(photo));
        photo.finish();
        pc.pause().stop().restart().start().resume();
        AppRun.waitFor(() -> false, 1000);
        System.out.println("P " + AppRun.screen(pub) + " " + me.melmedex.mobi.moudle.takepic.util.BimpTempHelper.getInstance().getImageItemsChoosend().get(0).thumbnailPath + " " + new java.io.File(me.melmedex.mobi.moudle.takepic.util.BimpTempHelper.getInstance().getImageItemsChoosend().get(0).thumbnailPath).exists());
        AppRun.click(pub, R.id.action_right_img_btn);
        AppRun.waitFor(() -> pub.isFinishing(), 5000);
        System.out.println("P2 " + pub.isFinishing() + " " + ShadowToast.getTextOfLatestToast());
        Activity alb2 = org.robolectric.Robolectric.buildActivity(me.melmedex.mobi.moudle.ablum.ui.MyAblumActivity.class, alb.getIntent()).setup().get();
        AppRun.waitFor(() -> false, 1500);
        android.widget.GridView ag = alb2.findViewById(R.id.ablum_container);
        System.out.println("A2 " + ag.getCount() + " " + AppRun.screen(alb2));
        AppRun.click(main, R.id.my_counselor_layout);
        Activity c = AppRun.next(main);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("C " + AppRun.screen(c));
    }
}
