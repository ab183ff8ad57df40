package me.melmedex.mobi.live;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import me.melmedex.mobi.AppRun;

import org.robolectric.shadows.ShadowDialog;

/** Test support of the live radio, gift, top-up and score jobs. */
final class Live {
    private Live() {
    }

    /** The user earns score the server's way: a post, a mood and a dream, then their task rewards (10, 5, 5), taking the first n tasks. */
    static void earn(Map<String, Object> u, int n) {
        AppRun.postAs(u, "/social/createuserevent_v2", "content", "吐槽");
        AppRun.postAs(u, "/user/moodRecord", "moodId", "1");
        AppRun.postAs(u, "/dream/postdream", "content", "梦");
        for (int i = 1; i <= n; i++) {
            AppRun.postAs(u, "/user/takeTaskscore", "taskid", i);
        }
    }

    /** Whether the dialog shown last holds the text. */
    static boolean dialogShows(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
