/*
 * Shows a list of counselors, each row holding one button that opens a one-to-one chat with that
 * counselor. getView inflates counselor_counsel_layout only when no row is offered for reuse,
 * keeps a Holders on the view's tag and rebinds it to the current item. A click first checks the
 * login state: signed-out users get a toast and are sent to the login screen, while signed-in
 * users go to the chat screen with the counselor's user id, avatar and nickname in a Bundle.
 */
package me.melmedex.mobi.moudle.counselor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.chat.ui.IndividualChatActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.widget.BaseViewHolder;

public class CounserAdapter extends ArrayAdapter<Counselor> {

    LayoutInflater inflater;
    private Context context;

    public CounserAdapter(Context context) {
        // The simple_list_item_1 resource given to the superclass is not used for display, because
        // getView inflates its own layout.
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holders holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.counselor_counsel_layout, null);
            holder = new Holders(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holders) convertView.getTag();
        }
        holder.populateView(position, getItem(position));

        return convertView;
    }

     class Holders extends BaseViewHolder<Counselor> {

        @InjectView(R.id.counselor_button)
        Button counselor_button;


        public Holders(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @Override
        public void populateView(int position, final Counselor counselor) {
            // A fresh listener is set on every bind, so a recycled button always opens the
            // counselor at its current position.
            counselor_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!QJAccountUtil.checkAuth()) {
                        ToastUtil.showToast(context, "请先登录");
                        IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The receiver id is stored as an int, while the consultant flag is the string
                    // "1" rather than a boolean.
                    bundle.putInt("CHAT_RECEIVER_ID", Integer.valueOf(counselor.getUserid()));
                    bundle.putString("isConsultant", "1");
                    bundle.putString("REC_AVATAR", counselor.getAvatar());
                    bundle.putString("CU_NICKNAME", counselor.getNickname());
                    IntentHelper.getInstance(context).gotoActivity(IndividualChatActivity.class, bundle);
                }
            });
        }

    }
}
