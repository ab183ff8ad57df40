/*
 * Binds the four views of RadioMediaPlayActivity that live in the activity layout. inject looks
 * each one up by id through the ButterKnife finder, casts it and stores it in the matching field,
 * and reset clears the same fields.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class RadioMediaPlayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.RadioMediaPlayActivity target, Object source) {
    View view;
    // Each lookup is required, and the quoted field description is handed to the finder for the
    // message it reports when the id is absent.
    view = finder.findRequiredView(source, R.id.radio_media_play_refresh, "field 'refreshLayout'");
    target.refreshLayout = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.radio_media_play_list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.radio_media_play_send, "field 'sendRemark'");
    target.sendRemark = (Button) view;
    view = finder.findRequiredView(source, R.id.radio_media_play_edit, "field 'editRemark'");
    target.editRemark = (EditText) view;
  }

  public static void reset(me.melmedex.mobi.moudle.radio.RadioMediaPlayActivity target) {
    target.refreshLayout = null;
    target.listView = null;
    target.sendRemark = null;
    target.editRemark = null;
  }
}
