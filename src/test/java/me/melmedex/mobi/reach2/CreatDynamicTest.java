package me.melmedex.mobi.reach2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.takepic.bean.ImageItem;
import me.melmedex.mobi.moudle.takepic.util.BimpTempHelper;
import me.melmedex.mobi.moudle.usercenter.ui.CreatDynamicByMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 16: a post written on the compose screen (a home banner's), with a picture picked and previewed, is stored with that picture. */
@RunWith(RobolectricTestRunner.class)
public class CreatDynamicTest {
    @Test
    public void postWithPreviewedPictureIsStored() throws Exception {
        Reach2.album();
        QJMainActivity main = AppRun.signIn();
        Activity started = Reach2.banner(main, "usercenter.ui.CreatDynamicByMeActivity");
        started.finish();
        ActivityController<CreatDynamicByMeActivity> screen = Robolectric.buildActivity(CreatDynamicByMeActivity.class, started.getIntent()).setup();
        CreatDynamicByMeActivity create = screen.get();
        AppRun.click(create, R.id.action_right_img_btn);
        assertEquals("请填写动态内容，或添加图片", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) create.findViewById(R.id.usernoScrollgridview);
        shadowOf(grid).performItemClick(0);
        Activity album = AppRun.next(create);
        shadowOf((GridView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(0);
        AppRun.click(album, R.id.action_right_btn);
        screen.pause().stop().restart().start().resume();
        ImageItem picked = BimpTempHelper.getInstance().getImageItemsChoosend().get(0);
        assertTrue(AppRun.waitFor(() -> picked.hasSave));
        shadowOf(grid).performItemClick(0);
        AppRun.next(create).finish();
        screen.pause().stop().restart().start().resume();
        AppRun.waitFor(() -> false, 300);

        AppRun.type(create, R.id.usercreatdynamic_edittext, "雨后的彩虹");
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        assertEquals("恭喜，发表成功", ShadowToast.getTextOfLatestToast());
        Map<?, ?> post = (Map<?, ?>) ((List<?>) new Gson().fromJson(AppRun.post("/social/nearuserevents_v3", "page", "1", "type", "1"), Map.class).get("results")).get(0);
        assertEquals("雨后的彩虹", post.get("content"));
        assertEquals(1, ((List<?>) post.get("photos")).size());
    }
}
