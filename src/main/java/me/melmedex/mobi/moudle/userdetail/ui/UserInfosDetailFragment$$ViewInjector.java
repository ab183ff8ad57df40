/*
 * Looks up the fragment's required list view by id in the given source and stores it in its field;
 * reset clears that field.
 */
package me.melmedex.mobi.moudle.userdetail.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class UserInfosDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserInfosDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.infosdetail_listview, "field 'infosdetail_listview'");
    target.infosdetail_listview = (ListView) view;
  }

  public static void reset(UserInfosDetailFragment target) {
    target.infosdetail_listview = null;
  }
}
