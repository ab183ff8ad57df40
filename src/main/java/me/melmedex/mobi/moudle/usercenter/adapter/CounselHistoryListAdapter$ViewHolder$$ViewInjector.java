/*
 * Binds the ten widgets of a consultation-history row to CounselHistoryListAdapter.ViewHolder and
 * releases them. ButterKnife.inject in the holder's constructor reaches this class through
 * ButterKnife's naming convention, and that call runs inject.
 */
package me.melmedex.mobi.moudle.usercenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class CounselHistoryListAdapter$ViewHolder$$ViewInjector {
    /**
     * Looks up each view in source by resource id and casts it to the field's type.
     * findRequiredView fails, naming the field, when an id is missing from the inflated layout.
     */
    public static void inject(ButterKnife.Finder finder, final CounselHistoryListAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.type_img, "field 'type_img'");
        target.type_img = (ImageView) view;
        view = finder.findRequiredView(source, R.id.time_history, "field 'time_history'");
        target.time_history = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
        target.user_avatar = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.isconsultant, "field 'isconsultant'");
        target.isconsultant = (ImageView) view;
        view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.user_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.counselor_time, "field 'counselor_time'");
        target.counselor_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.counselor_price, "field 'counselor_price'");
        target.counselor_price = (TextView) view;
        view = finder.findRequiredView(source, R.id.counselor_state, "field 'counselor_state'");
        target.counselor_state = (TextView) view;
        view = finder.findRequiredView(source, R.id.linear1, "field 'linear1'");
        target.linear1 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.linear2, "field 'linear2'");
        target.linear2 = (LinearLayout) view;
    }

    /**
     * Nulls all ten bound fields so the holder stops referencing the row's views. Binding again
     * afterwards would fail on the first null widget.
     */
    public static void reset(CounselHistoryListAdapter.ViewHolder target) {
        target.type_img = null;
        target.time_history = null;
        target.user_avatar = null;
        target.isconsultant = null;
        target.user_name = null;
        target.counselor_time = null;
        target.counselor_price = null;
        target.counselor_state = null;
        target.linear1 = null;
        target.linear2 = null;
    }
}
