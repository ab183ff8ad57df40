/*
 * Binds PublicNewsActivity's list field: inject fetches the required publicnews_list view from the
 * source and stores it as a ListView, and reset sets the field back to null.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class PublicNewsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.chat.ui.PublicNewsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publicnews_list, "field 'publicnews_list'");
    target.publicnews_list = (ListView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.chat.ui.PublicNewsActivity target) {
    target.publicnews_list = null;
  }
}
