/*
 * Shows a prompt telling a user that someone has chosen them for a consultation, and lets them
 * accept or decline. The takenid and the requester's id, name and avatar arrive as intent extras,
 * which OrderBroadcastReceiver puts there. Declining only closes the screen. Accepting posts the
 * takenid and the current account's user id to the confirm-order endpoint and, on success, opens
 * an individual chat with the requester and then closes the screen.
 */
package me.melmedex.mobi.broadcastreceiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.bean.Reward;
import me.melmedex.mobi.moudle.chat.ui.IndividualChatActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;

public class ActivityDialog extends Activity {
    Context context;
    String takenid; // 派单，抢单
    String userid;
    String username;
    String useravatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_dialog1);
        context = this;

        // An extra missing from the intent leaves its field null; userid must hold a whole number,
        // because the success path parses it with Integer.valueOf.
        Intent intent = getIntent();
        takenid = intent.getStringExtra("takenid");
        userid = intent.getStringExtra("userid");
        username = intent.getStringExtra("username");
        useravatar = intent.getStringExtra("useravatar");

        // The view with id res acts as the accept button and the view with id ok acts as the
        // decline button.
        TextView confirmTV = (TextView) findViewById(R.id.res);
        TextView cancelTV = (TextView) findViewById(R.id.ok);
        TextView contentTV = (TextView) findViewById(R.id.content);
        contentTV.setText("有人选择了你，是否接受咨询！");

        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Dialog", "confirm");
                confirmOrder(context);
            }
        });

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Dialog", "cancels");
                finish();
            }
        });
    }

    private void confirmOrder(final Context context) {
        String apiUrl = "/consultant/confirmOrder";
        HashMap<String, Object> param = new HashMap<>();
        param.put("consultantid", QJAccountUtil.getAccount().getUserid());
        param.put("takenid", takenid);

        // Only onSuccess is overridden, so this code finishes the screen only when the call
        // succeeds; other outcomes are left to QJNetUICallback.
        Net.with(context).fetch(SystemConfig.BASEURL + apiUrl, param, new TypeToken<QjResult<Reward>>() {}, new QJNetUICallback<QjResult<Reward>>(context) {
            @Override
            public void onSuccess(QjResult<Reward> orderQjResult) {
                Log.e("confirmOrder", "onSuccess");
                Bundle bundle = new Bundle();
                // Integer.valueOf throws NumberFormatException if userid is null or not a whole
                // number, so the chat would not open.
                bundle.putInt("CHAT_RECEIVER_ID", Integer.valueOf(userid));
                bundle.putString("REC_AVATAR", useravatar);
                bundle.putString("CU_NICKNAME", username);
                bundle.putString("isConsultant", "1");
                IntentHelper.getInstance(context).gotoActivity(IndividualChatActivity.class, bundle);

                // Finishing after starting the chat removes the prompt from the back stack, so
                // leaving the chat does not return to it.
                ActivityDialog.this.finish();
            }
        });
    }
}
