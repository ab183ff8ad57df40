/*
 * Fills the ten view fields of one free-trial row holder from that row's view, and nulls them all
 * in reset. The holder's constructor calls inject with its item view as the source, so the ids
 * must exist in the row layout. Each id must also hold a view of the cast type, or the cast
 * throws. The holder's click dispatch relies on these fields being set.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class CounselorFreeTrialActivity$FreeTrialAdapter$FreeTrialViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.counselor.ui.CounselorFreeTrialActivity.FreeTrialAdapter.FreeTrialViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.free_trial_avatar, "field 'freeTrialAvatar'");
    target.freeTrialAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.free_trial_city, "field 'freeTrialCity'");
    target.freeTrialCity = (TextView) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.free_trial_name, "field 'freeTrialName'");
    target.freeTrialName = (TextView) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.free_trial_qualification, "field 'freeTrialQualification'");
    target.freeTrialQualification = (TextView) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.free_trial_online, "field 'freeTrialOnline'");
    target.freeTrialOnline = (TextView) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.free_trial_quota, "field 'freeTrialQuota'");
    target.freeTrialQuota = (TextView) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.free_trial_catg, "field 'freeTrialCatg'");
    target.freeTrialCatg = (TextView) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.free_trial_call_btn, "field 'freeTrialCallBtn'");
    target.freeTrialCallBtn = (Button) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.free_trial_slogan, "field 'freeTrialSlogan'");
    target.freeTrialSlogan = (TextView) view;
    // The voice id is stored in mCallListItemVoice rather than a field named after the id. The
    // holder's onClick still switches on this id to choose audio playback.
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.free_trial_voice, "field 'mCallListItemVoice'");
    target.mCallListItemVoice = (ImageView) view;
  }

  /**
   * Once these fields are nulled, binding or clicking the holder would dereference null until
   * inject runs again.
   */
  public static void reset(me.melmedex.mobi.moudle.counselor.ui.CounselorFreeTrialActivity.FreeTrialAdapter.FreeTrialViewHolder target) {
    target.freeTrialAvatar = null;
    target.freeTrialCity = null;
    target.freeTrialName = null;
    target.freeTrialQualification = null;
    target.freeTrialOnline = null;
    target.freeTrialQuota = null;
    target.freeTrialCatg = null;
    target.freeTrialCallBtn = null;
    target.freeTrialSlogan = null;
    target.mCallListItemVoice = null;
  }
}
