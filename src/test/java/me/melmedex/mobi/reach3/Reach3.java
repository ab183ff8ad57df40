package me.melmedex.mobi.reach3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.rentatra.framework.view.AdView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.relay.Relay;

/** Test support: screens opened by the home page's server-driven banners; messages the backend pushes through the relay. */
final class Reach3 {
    private Reach3() {
    }

    /** Taps the home banner that opens the class name (after SystemConfig.PACKAGE); answers that screen. */
    static Activity banner(QJMainActivity main, String className) {
        List<?> banners = (List<?>) new Gson().fromJson(AppRun.post("/com/loadBanner_v2", "type", "consultant"), Map.class).get("results");
        int index = 0;
        while (!className.equals(((Map<?, ?>) banners.get(index)).get("className"))) {
            index++;
        }
        int page = index + 1;
        AdView ad = (AdView) main.findViewById(R.id.advice_viewpager);
        AppRun.waitFor(() -> pager(ad) != null && pager(ad).getAdapter() != null && pager(ad).getAdapter().getCount() > page + 1);
        ViewPager pager = pager(ad);
        ((View) pager.getAdapter().instantiateItem(pager, page)).performClick();
        return next(main);
    }

    /** Waits for the app to start a screen and builds it. */
    static Activity next(Activity from) {
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(from).peekNextStartedActivity() != null);
        Activity a = AppRun.next(from);
        AppRun.waitFor(() -> false, 300);
        return a;
    }

    /** The app's task on top, and the services it asked for (the IM service after its connect) created, as Android does. */
    static void services() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, QJMainActivity.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The backend pushes a system notice (IM message of category "sys") to the user through the relay. */
    static void notice(String to, String text) throws Exception {
        Map<?, ?> sys = (Map<?, ?>) new Gson().fromJson(AppRun.post("/user/register", "username", AppRun.freshPhone(), "passwd", "123456",
                "nickname", "系统"), Map.class).get("results");
        String body = "{\"msgCatg\":\"sys\",\"type\":\"text\",\"msgCode\":\"10001\",\"groupId\":\"0\",\"senderId\":\"" + sys.get("userid")
                + "\",\"senderNickname\":\"系统\",\"senderAvatar\":\"\",\"recId\":\"" + to + "\",\"content\":\"" + text
                + "\",\"createdDate\":\"" + System.currentTimeMillis() / 1000 + "\"}";
        new Relay("rong", "token", (String) sys.get("accessToken")).call("send", "to", to, "body", body);
    }

    private static ViewPager pager(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) g.getChildAt(i);
            }
        }
        return null;
    }
}
