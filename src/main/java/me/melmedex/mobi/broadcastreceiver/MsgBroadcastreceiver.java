package me.melmedex.mobi.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.melmedex.mobi.config.SystemConfig;

/** 会话 详情，与 更多聊天详情页 需要 接受消息 广播信息 类
 */
public class MsgBroadcastreceiver extends BroadcastReceiver {

    /** 本 Activity 中用户的 ID： 接受传入数据 */
    public String now_id;
    /**
     * now_id and listener must be set before a broadcast arrives; the no-argument constructor
     * leaves both null.
     */
    public MsgReceiverListener listener;

    public MsgBroadcastreceiver() {}

    public MsgBroadcastreceiver(String now_id, MsgReceiverListener listener) {
        this.now_id = now_id;
        this.listener = listener;
    }

    public interface MsgReceiverListener{
        void onReceive();
        void onReceiveNow();
        void onReceiveOther();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msg_ids = intent.getStringExtra(SystemConfig.MESSAGE_SENDER_IDS);

        // onReceive runs for every message, then exactly one of onReceiveNow or onReceiveOther
        // runs.
        listener.onReceive();
        // ids are comma-separated and matched whole: with now_id "12", ids "5,123" do not
        // count as this conversation.
        if (("," + msg_ids + ",").contains("," + now_id + ",")){
            // 此消息来自本 Activity 中，刷新本 Activity 中的 MessageLV
            listener.onReceiveNow();
            return;
        } else {
            // 跳转至其它未读信息上
            listener.onReceiveOther();
            return;
        }
    }
}
