/*
 * Binds the nearby-feed fragment's views to its package-visible fields and releases them again.
 * inject looks up each view by resource id in the given source through ButterKnife's finder and
 * casts it to the field's declared type. reset sets the same eight fields back to null. inject has
 * to run before the fragment reads any of these fields, and after reset they must not be used
 * until inject runs again.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.QJMonitorSizeChangeLinearLayout;

public class NearDynamicFragment$$ViewInjector {
    /**
     * findRequiredView throws when the id is absent from source, naming the field in its message;
     * a view of an unexpected type fails at the cast with ClassCastException instead.
     */
    public static void inject(ButterKnife.Finder finder, final NearDynamicFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.neardynamic_pulltorefreshview, "field 'pollList'");
        target.pollList = (PullToRefreshView) view;
        view = finder.findRequiredView(source, R.id.neardynamic_big_layout, "field 'neardynamic_big_layout'");
        target.neardynamic_big_layout = (QJMonitorSizeChangeLinearLayout) view;
        view = finder.findRequiredView(source, R.id.dyanmiccomment_layout, "field 'dyanmiccomment_layout'");
        target.dyanmiccomment_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.dyanmiccomment_pop_et, "field 'dyanmiccomment_pop_et'");
        target.dyanmiccomment_pop_et = (EditText) view;
        view = finder.findRequiredView(source, R.id.dyanmiccomment_pop_send_btn, "field 'dyanmiccomment_pop_send_btn'");
        target.dyanmiccomment_pop_send_btn = (TextView) view;
        view = finder.findRequiredView(source, R.id.neardynamic_list, "field 'lv'");
        target.lv = (ListView) view;
        view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
        target.null_view = (ImageView) view;
        view = finder.findRequiredView(source, R.id.neardynamic_tackphoto, "field 'neardynamic_tackphoto'");
        target.neardynamic_tackphoto = (ImageView) view;
    }

    /**
     * Clears exactly the fields inject fills, in a different order, which does not matter because
     * they are independent.
     */
    public static void reset(NearDynamicFragment target) {
        target.pollList = null;
        target.neardynamic_big_layout = null;
        target.dyanmiccomment_layout = null;
        target.dyanmiccomment_pop_et = null;
        target.dyanmiccomment_pop_send_btn = null;
        target.lv = null;
        target.null_view = null;
        target.neardynamic_tackphoto = null;
    }
}
