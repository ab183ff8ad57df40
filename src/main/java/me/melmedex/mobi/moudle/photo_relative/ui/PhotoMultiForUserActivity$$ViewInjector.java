/*
 * Binds the activity's pager and page-indicator fields to the views with ids photos_vp and
 * photos_pi found in the source, and reset clears both references again.
 */
package me.melmedex.mobi.moudle.photo_relative.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.view.PagerIndicator;

public class PhotoMultiForUserActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, PhotoMultiForUserActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so a layout lacking either view stops
        // injection rather than leaving a field null.
        view = finder.findRequiredView(source, R.id.photos_vp, "field 'photos_vp'");
        target.photos_vp = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.photos_pi, "field 'photos_pi'");
        target.photos_pi = (PagerIndicator) view;
    }

    public static void reset(PhotoMultiForUserActivity target) {
        target.photos_vp = null;
        target.photos_pi = null;
    }
}
