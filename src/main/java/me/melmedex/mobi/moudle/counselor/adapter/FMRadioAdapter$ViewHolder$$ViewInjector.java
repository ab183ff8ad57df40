/*
 * Binds the six views of an FM radio row (cover image, play button, title, description, date and
 * share text) into FMRadioAdapter.ViewHolder fields by id. Each lookup goes through ButterKnife's
 * findRequiredView, so a layout missing any of these ids fails with the quoted field name in the
 * message. The casts fix the types: the play control must be an ImageButton, and the share control
 * need only be a TextView.
 */
package me.melmedex.mobi.moudle.counselor.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class FMRadioAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FMRadioAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.counselor_radio_img, "field 'counselorRadioImg'");
    target.counselorRadioImg = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.counselor_radio_play_btn, "field 'counselorRadioPlayBtn'");
    target.counselorRadioPlayBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.counselor_radio_title_txt, "field 'counselorRadioTitleTxt'");
    target.counselorRadioTitleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_radio_descr_txt, "field 'counselorRadioDescrTxt'");
    target.counselorRadioDescrTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_date_txt, "field 'counselorDateTxt'");
    target.counselorDateTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_share_btn, "field 'counselorShareBtn'");
    target.counselorShareBtn = (TextView) view;
  }

  /**
   * Nulls all six fields so the holder no longer refers to the row's views.
   */
  public static void reset(FMRadioAdapter.ViewHolder target) {
    target.counselorRadioImg = null;
    target.counselorRadioPlayBtn = null;
    target.counselorRadioTitleTxt = null;
    target.counselorRadioDescrTxt = null;
    target.counselorDateTxt = null;
    target.counselorShareBtn = null;
  }
}
