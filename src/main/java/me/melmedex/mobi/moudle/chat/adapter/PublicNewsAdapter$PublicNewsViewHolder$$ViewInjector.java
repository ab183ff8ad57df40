/*
 * Binds the three views of a public-news row to a PublicNewsViewHolder. inject looks each view up
 * by id in the source, casts it to the field's type and stores it; reset sets the same fields to
 * null.
 */
package me.melmedex.mobi.moudle.chat.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class PublicNewsAdapter$PublicNewsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PublicNewsAdapter.PublicNewsViewHolder target, Object source) {
    View view;
    // The view must exist in the source, and the quoted field name identifies which binding
    // failed.
    view = finder.findRequiredView(source, R.id.publicnews_icon, "field 'publicnews_icon'");
    target.publicnews_icon = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.publicnews_name, "field 'publicnews_name'");
    target.publicnews_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.publicnews_descr, "field 'publicnews_descr'");
    target.publicnews_descr = (TextView) view;
  }

  public static void reset(PublicNewsAdapter.PublicNewsViewHolder target) {
    target.publicnews_icon = null;
    target.publicnews_name = null;
    target.publicnews_descr = null;
  }
}
