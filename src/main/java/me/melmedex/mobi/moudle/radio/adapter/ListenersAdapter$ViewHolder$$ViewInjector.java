/*
 * Binds the listener row's avatar view: inject looks up radio_live_tourist_icon in the source and
 * stores it as a SimpleDraweeView in the holder's field, and reset sets that field back to null.
 */
package me.melmedex.mobi.moudle.radio.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class ListenersAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.adapter.ListenersAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_live_tourist_icon, "field 'mRoundedImageView'");
    target.mRoundedImageView = (SimpleDraweeView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.radio.adapter.ListenersAdapter.ViewHolder target) {
    target.mRoundedImageView = null;
  }
}
