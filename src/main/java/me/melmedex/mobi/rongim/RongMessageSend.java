package me.melmedex.mobi.rongim;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.chat.bean.XTaldelorMessage;
import me.melmedex.mobi.moudle.loginandregister.bean.Account;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QJMessageUtil;

/**
 * 消息发送,发送结果通过广播通知
 */
public class RongMessageSend extends RongIMClient.SendMessageCallback {
	/**
	 * Single shared instance. init must run before any send so that the callbacks have a context
	 * to broadcast with.
	 */
	public static RongMessageSend send;
	private Context context;
	/**
	 * Both callbacks read this field to find the local message id. On the shared instance it holds
	 * whichever message sendMsg stored last; each send's callback instance holds its own message.
	 */
	private CustomizeMessage message;
	private Account account;

	public static RongMessageSend getInstance() {
		if (send == null) {
			send = new RongMessageSend();
		}
		return send;
	}

	public void init(Context context) {
		this.context = context;
		account = QJAccountUtil.getAccount();
	}

	/**
	 * On failure the local message is marked state 2. A send_message_fail broadcast then carries
	 * its local id and the SDK message id. Nothing is broadcast before init.
	 */
	@Override
	public void onError(Integer messageId, RongIMClient.ErrorCode e) {
		String json = message.getMessage();
		XTaldelorMessage xgotye = QJMessageUtil.Json2Message(json);
		if (context != null) {
			Intent it = new Intent("me.melmedex.mobi.send_message_fail");
			QJAccountUtil.getAccount().updateMsgState(xgotye.get_id(), 2);
			it.putExtra(SystemConfig.MSG_NATIVE_ID, xgotye.get_id());
			it.putExtra(SystemConfig.MSG_STATE_CODE, messageId);
			context.sendBroadcast(it);
		}
	}

	/**
	 * On success the local message is marked state 1, and only its local id is broadcast.
	 */
	@Override
	public void onSuccess(Integer messageId) {
		String json = message.getMessage();
		XTaldelorMessage xgotye = QJMessageUtil.Json2Message(json);
		if (context != null) {
			Intent it = new Intent("me.melmedex.mobi.send_message_success");
			QJAccountUtil.getAccount().updateMsgState(xgotye.get_id(), 1);
			it.putExtra(SystemConfig.MSG_NATIVE_ID, xgotye.get_id());
			context.sendBroadcast(it);
		}
	}

	/**
	 * 发送私聊消息
	 * 
	 * @param sender
	 *            发送者
	 * @param target
	 *            目标用户
	 * @param msg
	 *            消息内容
	 * @return true
	 */
	public boolean sendChatMsg(String sender, String target, String msg) {
		sendMsg(Conversation.ConversationType.PRIVATE, sender, target, msg);
		return true;
	}

	/**
	 * 发送群组消息
	 * 
	 * @param sender
	 *            发送者
	 * @param target
	 *            目标群组
	 * @param msg
	 *            消息内容
	 * @return true
	 */
	public boolean sendGroupMsg(String sender, String target, String msg) {
		sendMsg(Conversation.ConversationType.GROUP, sender, target, msg);
		return true;
	}

	/**
	 * 发送聊天室消息
	 * 
	 * @param sender
	 *            发送者
	 * @param target
	 *            目标聊天室
	 * @param msg
	 *            消息内容
	 * @return true
	 */

	public boolean sendRoomMsg(String sender, String target, String msg) {
		sendMsg(Conversation.ConversationType.CHATROOM, sender, target, msg);
		return true;
	}

	private void sendMsg(Conversation.ConversationType chatType, String sender, String target, String msg) {
		// The JSON text is encoded as the payload bytes and also kept as a string, which both
		// callbacks parse back.
		CustomizeMessage cMsg = new CustomizeMessage(msg.getBytes());
		cMsg.setMessage(msg);
		this.message = cMsg;
		RongMessageSend callback = new RongMessageSend();
		callback.context = context;
		callback.account = account;
		callback.message = cMsg;

		RongIMClient.getInstance().sendMessage(chatType, target, cMsg, null, null, callback);
	}
}
