/*
 * Starts consultant calls. startCall sends the user, consultant, call type and fee to the
 * checkBalance endpoint; a negative balance in the reply leads to a top-up prompt, and any other
 * balance leads to a WebcallConfirmDialog filled from the reply. startReserveCall skips the
 * balance check and, after a confirmation dialog, opens WebcallActivity for the given reservation
 * id.
 */
package me.melmedex.mobi.moudle.advice;

import android.content.Intent;
import android.view.View;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.bean.Webcall;
import me.melmedex.mobi.moudle.advice.ui.WebcallActivity;
import me.melmedex.mobi.moudle.advice.ui.WebcallConfirmDialog;
import me.melmedex.mobi.moudle.currency.ui.TopupStep1Activity;
import me.melmedex.mobi.utils.ConfirmDialog;

import org.rentatra.framework.network.Net;

public class WebcallHelper {

    /**
     * startReserveCall sends CALL_TYPE_RESERVE as the callFrom extra, while startCall passes
     * whatever callType it is given both to the server and to the dialog.
     */
    public static final String CALL_TYPE_FREE = "free";
    public static final String CALL_TYPE_TALK = "talk";
    public static final String CALL_TYPE_EXPRESS = "express";
    public static final String CALL_TYPE_RESERVE = "reserve";
    public static void startCall(final QjActivity context, final String userId, final String consultantId, final String callType, String fee){
        String url = SystemConfig.BASEURL+"/consultant/checkBalance";
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("consultantid", consultantId);
        params.put("callType", callType);
        params.put("fee", fee);
        Net.with(context).fetch(url, params,
                new TypeToken<QjResult<Webcall>>(){},
                new QJNetUICallback<QjResult<Webcall>>(context) {
                    @Override
                    public void onSuccess(QjResult<Webcall> result) {
                        // An empty reply shows nothing at all.
                        if(!isResultEmpty(result)){
                            Webcall webcall = result.getResults();
                            // The balance arrives as a string and is read as a whole number; a
                            // negative value is the shortfall, so "-30" gives a prompt asking for
                            // at least 30 and a top-up screen with the money extra "30".
                            final Integer balance = Integer.parseInt(webcall.getBalance());
                            if(balance<0){
                                // The title says the balance is insufficient, and the message
                                // fills in the absolute shortfall.
                                ConfirmDialog.getInstance(context).show("当前余额不足",
                                        String.format("本次连接最少需要充值%s元", Math.abs(balance)), new ConfirmDialog.ConfirmListener() {
                                            @Override
                                            public void onOK(ConfirmDialog dialog, View v) {
                                                Intent intent = new Intent(context,  TopupStep1Activity.class);
                                                intent.putExtra("money", String.valueOf(Math.abs(balance)));
                                                context.startActivity(intent);
                                            }

                                            @Override
                                            public void onCancel(ConfirmDialog dialog, View v) {
                                                // Cancel only runs the default handling, so no call
                                                // is started.
                                                super.onCancel(dialog, v);
                                            }
                                        });
                            }else{
                                // The dialog takes the ids and callType from the caller and the
                                // avatar, name, both numbers, fee and call time from the reply,
                                // then is shown with the tag "呼叫".
                                WebcallConfirmDialog webcallConfirmDialog = new WebcallConfirmDialog();
                                webcallConfirmDialog.setUserid(userId);
                                webcallConfirmDialog.setConsultantid(consultantId);
                                webcallConfirmDialog.setAvatar(webcall.getAvatar());
                                webcallConfirmDialog.setName(webcall.getName());
                                webcallConfirmDialog.setCallNo(webcall.getCallNo());
                                webcallConfirmDialog.setReceiveNo(webcall.getReceiveNo());
                                webcallConfirmDialog.setFee(webcall.getFee());
                                webcallConfirmDialog.setCallTime(webcall.getCallTime());
                                webcallConfirmDialog.setCallType(callType);
                                webcallConfirmDialog.show(context.getSupportFragmentManager(), "呼叫");

                            }
                        }
                    }
                });
    }

    public static void startReserveCall(final QjActivity context, final String reserveId) {
        // Only the OK button starts the call; the intent carries the reservation id and marks the
        // origin as a reservation call.
        ConfirmDialog.getInstance(context).show("是否确定致电来访者？", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onOK(ConfirmDialog dialog, View v) {
                Intent intent = new Intent(context,  WebcallActivity.class);
                intent.putExtra("reserveId", reserveId);
                intent.putExtra("callFrom", CALL_TYPE_RESERVE);
                context.startActivity(intent);
            }
        });
    }
}
