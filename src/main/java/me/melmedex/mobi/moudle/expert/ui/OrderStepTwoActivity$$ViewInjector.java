/*
 * Binds each of the activity's view fields to its view in the inflated layout, and clears them
 * again. inject looks up every view by resource id through the finder, casts it to the field's
 * declared type and stores it on the target. reset sets the same fields back to null. inject only
 * works once the target's layout is in place, because each lookup is a required one.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

/**
 * Holds no state of its own; both methods are static and write straight into the fields of the
 * activity passed in.
 */
public class OrderStepTwoActivity$$ViewInjector {
    /**
     * source is what the finder searches for views, here the activity itself. findRequiredView
     * throws if an id is absent from the layout, so any id removed from activity_order_step_two
     * must also be removed here and from the field's annotation.
     */
    public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.expert.ui.OrderStepTwoActivity target, Object source) {
        View view;
        // The quoted text names the field in the error message raised when the view cannot be
        // found; it does not affect the lookup.
        view = finder.findRequiredView(source, R.id.content_scroll_view, "field 'contentScrollView'");
        // The cast must match the view type declared in the layout, or a ClassCastException is
        // thrown. For example, changing content_scroll_view to a plain ScrollView would fail here.
        target.contentScrollView = (com.github.ksoichiro.android.observablescrollview.ObservableScrollView) view;
        view = finder.findRequiredView(source, R.id.content_head_view, "field 'contentHeadView'");
        target.contentHeadView = (android.view.ViewGroup) view;
        view = finder.findRequiredView(source, R.id.action_back_btn, "field 'actionBackBtn'");
        target.actionBackBtn = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.action_title_txt, "field 'actionTitleTxt'");
        target.actionTitleTxt = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_avatar_img, "field 'reserveAvatarImg'");
        target.reserveAvatarImg = (com.makeramen.RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.reserve_name_txt, "field 'reserveNameTxt'");
        target.reserveNameTxt = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_address_txt, "field 'reserveAddressTxt'");
        target.reserveAddressTxt = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_mobile_txt, "field 'reserveMobileTxt'");
        target.reserveMobileTxt = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_gender_txt, "field 'reserveGenderTxt'");
        target.reserveGenderTxt = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_age_txt, "field 'reserveAgeTxt'");
        target.reserveAgeTxt = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_trouble_txt, "field 'reserveTroubleTxt'");
        target.reserveTroubleTxt = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_gender_layout, "field 'reserveGenderLayout'");
        target.reserveGenderLayout = (android.view.ViewGroup) view;
        view = finder.findRequiredView(source, R.id.reserve_age_layout, "field 'reserveAgeLayout'");
        target.reserveAgeLayout = (android.view.ViewGroup) view;
        view = finder.findRequiredView(source, R.id.reserve_trouble_layout, "field 'reserveTroubleLayout'");
        target.reserveTroubleLayout = (android.view.ViewGroup) view;
        view = finder.findRequiredView(source, R.id.reserve_date_layout, "field 'reserveDateLayout'");
        target.reserveDateLayout = (android.view.ViewGroup) view;
        view = finder.findRequiredView(source, R.id.reserve_method_radio_group, "field 'reserveMethodRadioGroup'");
        target.reserveMethodRadioGroup = (android.widget.RadioGroup) view;
        view = finder.findRequiredView(source, R.id.reserve_method_offline_radio, "field 'reserveMethodOfflineRadio'");
        target.reserveMethodOfflineRadio = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.reserve_method_audio_radio, "field 'reserveMethodAudioRadio'");
        target.reserveMethodAudioRadio = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.reserve_method_video_radio, "field 'reserveMethodVideoRadio'");
        target.reserveMethodVideoRadio = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.full_info_btn, "field 'fullInfoBtn'");
        target.fullInfoBtn = (android.widget.Button) view;
        view = finder.findRequiredView(source, R.id.charge_btn, "field 'chargeBtn'");
        target.chargeBtn = (android.widget.Button) view;
        view = finder.findRequiredView(source, R.id.reserve_fee_txt, "field 'reserveFeeTxt'");
        target.reserveFeeTxt = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_balance_txt, "field 'reserveBalanceTxt'");
        target.reserveBalanceTxt = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_date_txt, "field 'reserveDateTxt'");
        target.reserveDateTxt = (android.widget.TextView) view;
        // Last of the bindings: every field with an inject annotation in the activity has a
        // matching lookup in this method.
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
        target.confirmBtn = (android.widget.Button) view;
    }

    /**
     * Drops every reference the activity holds to its views so they are no longer reachable
     * through it. After this, any listener or callback that touches these fields would hit null.
     */
    public static void reset(me.melmedex.mobi.moudle.expert.ui.OrderStepTwoActivity target) {
        target.contentScrollView = null;
        target.contentHeadView = null;
        target.actionBackBtn = null;
        target.actionTitleTxt = null;
        target.reserveAvatarImg = null;
        target.reserveNameTxt = null;
        target.reserveAddressTxt = null;
        target.reserveMobileTxt = null;
        target.reserveGenderTxt = null;
        target.reserveAgeTxt = null;
        target.reserveTroubleTxt = null;
        target.reserveGenderLayout = null;
        target.reserveAgeLayout = null;
        target.reserveTroubleLayout = null;
        target.reserveDateLayout = null;
        target.reserveMethodRadioGroup = null;
        target.reserveMethodOfflineRadio = null;
        target.reserveMethodAudioRadio = null;
        target.reserveMethodVideoRadio = null;
        target.fullInfoBtn = null;
        target.chargeBtn = null;
        target.reserveFeeTxt = null;
        target.reserveBalanceTxt = null;
        target.reserveDateTxt = null;
        target.confirmBtn = null;
    }
}
