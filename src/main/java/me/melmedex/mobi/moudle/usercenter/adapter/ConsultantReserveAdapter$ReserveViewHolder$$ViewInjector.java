/*
 * Binds the eleven widgets of a reservation row to the fields of
 * ConsultantReserveAdapter.ReserveViewHolder and releases them again. ButterKnife.inject in the
 * holder's constructor reaches this class through ButterKnife's naming convention. That call runs
 * inject, which looks up each view by resource id and casts it to the field's widget type. reset
 * undoes the binding.
 */
package me.melmedex.mobi.moudle.usercenter.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class ConsultantReserveAdapter$ReserveViewHolder$$ViewInjector {
    /**
     * Each view is fetched from source by id through the Finder. findRequiredView fails if the id
     * is absent, and its third argument names the field in that error. A cast fails if the layout
     * holds a different widget type under that id, for example a non-Button under
     * reserve_action_btn.
     */
    public static void inject(ButterKnife.Finder finder, final ConsultantReserveAdapter.ReserveViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.reserve_order_no_txt, "field 'reserveOrderNoTxt'");
        target.reserveOrderNoTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_state_txt, "field 'reserveStateTxt'");
        target.reserveStateTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_avatar_image, "field 'reserveAvatarImage'");
        target.reserveAvatarImage = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.reserve_name_txt, "field 'reserveNameTxt'");
        target.reserveNameTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_date_txt, "field 'reserveDateTxt'");
        target.reserveDateTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_method_txt, "field 'reserveMethodTxt'");
        target.reserveMethodTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_trouble_txt, "field 'reserveTroubleTxt'");
        target.reserveTroubleTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_age_txt, "field 'reserveAgeTxt'");
        target.reserveAgeTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_mobile_txt, "field 'reserveMobileTxt'");
        target.reserveMobileTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_explain_txt, "field 'reserveExplainTxt'");
        target.reserveExplainTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.reserve_action_btn, "field 'reserveActionBtn'");
        target.reserveActionBtn = (Button) view;
    }

    /**
     * Sets all eleven bound fields to null, so the holder no longer references the row's views.
     * Any populateView call after this would hit a null field.
     */
    public static void reset(ConsultantReserveAdapter.ReserveViewHolder target) {
        target.reserveOrderNoTxt = null;
        target.reserveStateTxt = null;
        target.reserveAvatarImage = null;
        target.reserveNameTxt = null;
        target.reserveDateTxt = null;
        target.reserveMethodTxt = null;
        target.reserveTroubleTxt = null;
        target.reserveAgeTxt = null;
        target.reserveMobileTxt = null;
        target.reserveExplainTxt = null;
        target.reserveActionBtn = null;
    }
}
