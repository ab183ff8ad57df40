/*
 * Fills the remark row holder's avatar, name, content and time fields from a row view, looking
 * each one up by id and casting it to ImageView or TextView, and reset nulls them again. The
 * holder's constructor calls ButterKnife.inject with its row view, which leads to inject here.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class RadioMediaPlayActivity$RemarkAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.RadioMediaPlayActivity.RemarkAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_remark_item_avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_remark_item_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_remark_item_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_remark_item_time, "field 'time'");
    target.time = (TextView) view;
  }

  /**
   * Clears exactly the four fields that inject set.
   */
  public static void reset(me.melmedex.mobi.moudle.radio.RadioMediaPlayActivity.RemarkAdapter.ViewHolder target) {
    target.avatar = null;
    target.name = null;
    target.content = null;
    target.time = null;
  }
}
