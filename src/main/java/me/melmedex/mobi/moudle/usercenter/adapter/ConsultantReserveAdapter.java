/*
 * Renders consultation reservations as list rows, each showing order number, a coloured state
 * label, contact details and an action button. The button's label and visibility depend on the
 * reservation state and on whether the item's isConsultant flag is "1". getView reuses recycled
 * rows through the ReserveViewHolder stored in each row's tag. A button tap picks a server
 * endpoint and opens a confirm dialog. On OK, updateState posts the user id and reserve id, copies
 * the returned state and explain into the item and redraws the list; a FINISHED result opens the
 * comment screen. The holder's item, isConsultant and url fields carry state between populateView,
 * onClick and the dialog callback.
 */
package me.melmedex.mobi.moudle.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.usercenter.bean.ConsultantReserve;
import me.melmedex.mobi.moudle.usercenter.ui.MyCommentActivity;
import me.melmedex.mobi.utils.ConfirmDialog;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class ConsultantReserveAdapter extends ArrayAdapter<ConsultantReserve> {

    /**
     * Server-side state strings matched against item.getState() in populateState,
     * populateActionButton and onClick. A state outside these six gets an empty label, and none of
     * the three methods changes the label colour or the button for it.
     */
    public static final String RESERVE_STATE_PENDING_CONFIRM = "PENDING_CONFIRM";
    public static final String RESERVE_STATE_CANCELLED = "CANCELLED";
    public static final String RESERVE_STATE_PENDING_ADVISORY = "PENDING_ADVISORY";
    public static final String RESERVE_STATE_REJECTED = "REJECTED";
    public static final String RESERVE_STATE_COUNSELING_FINISHED = "COUNSELING_FINISHED";
    public static final String RESERVE_STATE_FINISHED = "FINISHED";

    private Context context;
    private LayoutInflater inflater;

    /**
     * The context must be an Activity, because onClick casts it to one for the confirm dialog.
     * Rows are inflated from consultant_reserve_list_item in getView, not from the resource passed
     * to super.
     */
    public ConsultantReserveAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View convertView = view;
        // A holder is built only when a row is first inflated and is kept in the row's tag, so its
        // ButterKnife lookups run once per row view rather than once per bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.consultant_reserve_list_item, null);
            ReserveViewHolder holder = new ReserveViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Reads the holder back for both fresh and recycled rows, then rebinds it to the item at
        // this position.
        ReserveViewHolder holder = (ReserveViewHolder) convertView.getTag();
        ConsultantReserve item = getItem(position);
        holder.populateView(position, item);
        return convertView;
    }

    /**
     * Non-static inner class so it can reach the adapter's context and call notifyDataSetChanged
     * after a state change.
     */
    class ReserveViewHolder extends BaseViewHolder<ConsultantReserve> implements View.OnClickListener {
        @InjectView(R.id.reserve_order_no_txt)
        TextView reserveOrderNoTxt;
        @InjectView(R.id.reserve_state_txt)
        TextView reserveStateTxt;
        @InjectView(R.id.reserve_avatar_image)
        RoundedImageView reserveAvatarImage;
        @InjectView(R.id.reserve_name_txt)
        TextView reserveNameTxt;
        @InjectView(R.id.reserve_date_txt)
        TextView reserveDateTxt;
        @InjectView(R.id.reserve_method_txt)
        TextView reserveMethodTxt;
        @InjectView(R.id.reserve_trouble_txt)
        TextView reserveTroubleTxt;
        @InjectView(R.id.reserve_age_txt)
        TextView reserveAgeTxt;
        @InjectView(R.id.reserve_mobile_txt)
        TextView reserveMobileTxt;
        @InjectView(R.id.reserve_explain_txt)
        TextView reserveExplainTxt;

        @InjectView(R.id.reserve_action_btn)
        Button reserveActionBtn;

        /**
         * Rebound on every populateView because a recycled holder moves between positions; onClick
         * and populateActionButton read these fields, not the position.
         */
        ConsultantReserve item;
        String isConsultant;

        public ReserveViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @Override
        public void populateView(int position, ConsultantReserve item) {
            this.item = item;
            // The consultant role comes from each reservation item, not from the logged-in
            // account, and isConsultant() compares against it.
            this.isConsultant = item.getIsConsultant();


            // String.format prints a null value as the text "null", for example "咨询单号：null" when
            // the order number is missing.
            reserveOrderNoTxt.setText(String.format("咨询单号：%s", item.getOrderNo()));
            // populateState also sets the label's text colour as a side effect, so it must run
            // after reserveStateTxt is injected.
            reserveStateTxt.setText(populateState());
            reserveNameTxt.setText(item.getName());
            reserveDateTxt.setText(String.format("预约时间：%s", item.getReserveDatetime()));
            reserveMethodTxt.setText(String.format("预约方式：%s", item.getReserveMethod()));
            reserveTroubleTxt.setText(String.format("咨询分类：%s", item.getReserveTrouble()));
            reserveAgeTxt.setText(String.format("所属年代：%s", item.getReserveAge()));
            reserveMobileTxt.setText(String.format("联系方式：%s", item.getTel()));
            reserveExplainTxt.setText(item.getExplain());

            Net.displayImage(item.getAvatar(), reserveAvatarImage, R.drawable.default_avatar);

            populateActionButton();
            // The holder itself is the listener; onClick reads this.item when tapped, so it acts
            // on whatever item was bound last.
            reserveActionBtn.setOnClickListener(this);
        }

        /**
         * Maps the state to display text and a colour resource. For example, "REJECTED" sets the
         * reserve_state_rejected colour and returns "已拒绝". A null or unknown state returns "" and
         * keeps the colour from the previous bind. Calling equals on the constant keeps a null
         * state from throwing.
         */
        private String populateState() {
            String state = item.getState();
            String stateTxt = "";
            if (RESERVE_STATE_PENDING_CONFIRM.equals(state)) {
                reserveStateTxt.setTextColor(context.getResources().getColor(R.color.reserve_state_pending_confirm));
                stateTxt = "待咨询师确认";
            } else if (RESERVE_STATE_CANCELLED.equals(state)) {
                reserveStateTxt.setTextColor(context.getResources().getColor(R.color.reserve_state_cancelled));
                stateTxt = "已取消";
            } else if (RESERVE_STATE_PENDING_ADVISORY.equals(state)) {
                reserveStateTxt.setTextColor(context.getResources().getColor(R.color.reserve_state_pending_advisory));
                stateTxt = "待咨询";
            } else if (RESERVE_STATE_REJECTED.equals(state)) {
                reserveStateTxt.setTextColor(context.getResources().getColor(R.color.reserve_state_rejected));
                stateTxt = "已拒绝";
            } else if (RESERVE_STATE_COUNSELING_FINISHED.equals(state)) {
                reserveStateTxt.setTextColor(context.getResources().getColor(R.color.reserve_state_counseling_finished));
                stateTxt = "咨询已完成";
            } else if (RESERVE_STATE_FINISHED.equals(state)) {
                reserveStateTxt.setTextColor(context.getResources().getColor(R.color.reserve_state_finished));
                stateTxt = "订单已完成";
            }
            return stateTxt;
        }

        /**
         * Shows the button only when the current role has a next step. PENDING_CONFIRM shows
         * "确认预约" to a consultant. PENDING_ADVISORY shows "完成咨询" to a consultant.
         * COUNSELING_FINISHED shows "完成预约" to a non-consultant. Every other matched state hides
         * it.
         */
        private void populateActionButton() {
            String state = item.getState();
            reserveActionBtn.setTag(item);

            if (RESERVE_STATE_PENDING_CONFIRM.equals(state)) {
                if (isConsultant()) {
                    reserveActionBtn.setVisibility(View.VISIBLE);
                    reserveActionBtn.setText("确认预约");
                } else {
                    reserveActionBtn.setVisibility(View.GONE);
                }
            } else if (RESERVE_STATE_CANCELLED.equals(state)) {
                reserveActionBtn.setVisibility(View.GONE);
            } else if (RESERVE_STATE_PENDING_ADVISORY.equals(state)) {
                if (isConsultant()) {
                    reserveActionBtn.setVisibility(View.VISIBLE);
                    reserveActionBtn.setText("完成咨询");
                } else {
                    reserveActionBtn.setVisibility(View.GONE);
                }
            } else if (RESERVE_STATE_REJECTED.equals(state)) {
                reserveActionBtn.setVisibility(View.GONE);
            } else if (RESERVE_STATE_COUNSELING_FINISHED.equals(state)) {
                if (isConsultant()) {
                    reserveActionBtn.setVisibility(View.GONE);
                } else {
                    reserveActionBtn.setVisibility(View.VISIBLE);
                    reserveActionBtn.setText("完成预约");
                }
            } else if (RESERVE_STATE_FINISHED.equals(state)) {
                reserveActionBtn.setVisibility(View.GONE);
            }
        }

        /**
         * Chooses the endpoint and prompt from the same state and role used to show the button.
         * Where no branch applies, url and message stay "" and confirming the dialog sends
         * nothing.
         */
        @Override
        public void onClick(View v) {
            String state = item.getState();
            String message = "";
            // Clears the url left by a previous tap on this holder, since the dialog callback
            // reads this field rather than a local copy.
            url = "";
            if (RESERVE_STATE_PENDING_CONFIRM.equals(state)) {
                if (isConsultant()) {
                    url = SystemConfig.BASEURL + "/consultant/confirmReserveOrder";
                    message = "是否确认接受咨询预约？";
                } else {
                    url = SystemConfig.BASEURL + "/consultant/cancelReserveOrder";
                    message = "是否确认取消咨询预约？";
                }
            } else if (RESERVE_STATE_PENDING_ADVISORY.equals(state)) {
                if (isConsultant()) {
                    url = SystemConfig.BASEURL + "/consultant/finishOrderCounseling";
                    message = "是否确认完成咨询？";
                }
            } else if (RESERVE_STATE_COUNSELING_FINISHED.equals(state)) {
                if (!isConsultant()) {
                    url = SystemConfig.BASEURL + "/consultant/finishReserveOrder";
                    message = "是否确认完成订单？";
                }
            } else if (RESERVE_STATE_FINISHED.equals(state)) {
            }

            // The cast throws if the adapter was built with a non-Activity context.
            ConfirmDialog.getInstance((Activity) context).show("提示", message, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel(ConfirmDialog dialog, View v) {
                    super.onCancel(dialog, v);
                }

                @Override
                public void onOK(ConfirmDialog dialog, View v) {
                    // An empty url means no action matched the state, so OK only closes the
                    // dialog.
                    if (!StringUtils.isEmpty(url)) {
                        updateState(url);
                    }
                    super.onOK(dialog, v);
                }
            });
        }

        /**
         * Only the exact string "1" counts as consultant; null, "0" or any other value is treated
         * as a client.
         */
        private boolean isConsultant() {
            return "1".equals(isConsultant);
        }

        /**
         * Written by onClick and read by the dialog's onOK, so its value at the moment OK is
         * pressed decides the request.
         */
        String url = "";

        /**
         * Sends userid and reserveId to the chosen endpoint. The item is captured as final target
         * so the response updates the reservation that was tapped, even if this holder is rebound
         * to another row before the reply arrives.
         */
        private void updateState(String url) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userid", QJAccountUtil.getUserId(context));
            params.put("reserveId", item.getId());
            final ConsultantReserve target = item;

            TypeToken<QjResult<ConsultantReserve>> type = new TypeToken<QjResult<ConsultantReserve>>() {
            };
            Net.with(context).fetch(url, params, type, new QJNetUICallback<QjResult<ConsultantReserve>>(context) {
                @Override
                public void onSuccess(QjResult<ConsultantReserve> result) {
                    // Only state and explain are copied from the server's copy.
                    // notifyDataSetChanged then rebinds the visible rows, which recomputes the
                    // label, colour and button for the new state.
                    ConsultantReserve data = result.getResults();
                    String state = data.getState();
                    target.setState(data.getState());
                    target.setExplain(data.getExplain());
                    notifyDataSetChanged();

                    // When the server reports FINISHED after this action, the user is sent to
                    // MyCommentActivity.
                    if (RESERVE_STATE_FINISHED.equals(state)) {
                        IntentHelper.getInstance(context).gotoActivity(MyCommentActivity.class);
                    }
                }
            });
        }

    }
}
