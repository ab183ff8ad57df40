package me.melmedex.mobi.reach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.citylist.City;

import org.rentatra.framework.view.AdView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test support: the screens reached through the home page's server-driven banners. */
final class Reach {
    private Reach() {
    }

    /** Taps the home banner whose screen is the class name (after SystemConfig.PACKAGE); answers that screen. */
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

    /** Hands the finished screen's result back to the screen that started it, as Android does. */
    static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppRun.after(0);
    }

    /** Picks the city from the city list that the screen opened (by a tap on the view), and hands it back. */
    static void city(Activity from, int id, String name) {
        AppRun.click(from, id);
        Activity cities = AppRun.next(from);
        ListView list = cities.findViewById(R.id.list_view);
        for (int i = list.getCount() - 1; i > 0; i--) {
            if (((City) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        back(from, cities);
    }

    /** The dialog shown last. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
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
