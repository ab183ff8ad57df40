/*
 * Receives chat callbacks from the Taldelor SDK and turns them into app actions. Send results
 * update the stored message state to 1 or 2 and are rebroadcast. Received and offline messages are
 * decoded from JSON into XTaldelorMessage and passed to MessageHandler. For each live message not
 * from a blocked group, notify posts a status-bar notification, but only while the app is not in
 * the foreground. The history, talk and voice callbacks are empty.
 */
package me.melmedex.mobi.taldelor;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.taldelor.api.TaldelorChatListener;
import com.taldelor.api.bean.TaldelorMessage;
import com.taldelor.api.bean.TaldelorRichTextMessage;
import com.taldelor.api.bean.TaldelorTargetable;
import com.taldelor.api.bean.TaldelorTextMessage;
import com.taldelor.api.bean.TaldelorVoiceMessage;
import com.taldelor.api.media.WhineMode;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.StartActivity;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.chat.bean.XTaldelorMessage;
import me.melmedex.mobi.moudle.dreamworld.ui.DreamRelatedActivity;
import me.melmedex.mobi.moudle.related.ui.RelatedActivity;
import me.melmedex.mobi.rongim.MessageHandler;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QJMessageUtil;

import org.rentatra.framework.utils.STextUtils;

/******************************************************
 * 
 * 文件名称 : ChatListener.java 功能描述 : 接受消息回调
 * 
 ******************************************************/
public class ChatListener implements TaldelorChatListener {
	/**
	 * Tag for Log output. The context is set by TaldelorService.onCreate; every handler below does
	 * nothing, or fails, until it is set.
	 */
	private static String TAG = "ChatListener";
	Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void onSendMessage(String groupid, String userid,
			TaldelorMessage message, int state) {
		// Every sent message is assumed to be rich text; the cast throws for any other type. The
		// payload is JSON decoded with the platform default charset, matching the encoding in
		// TaldelorHandler.
		byte[] da = ((TaldelorRichTextMessage) message).getRichText();
		String json = new String(da);
		XTaldelorMessage msg = QJMessageUtil.Json2Message(json);

		// State 0 marks the stored message as 1 and broadcasts success with its local id. Any
		// other state marks it 2 and broadcasts failure with the raw state code. With no context,
		// neither the store nor any listener is updated.
		if (state == 0) {// 消息发送成功
			if (context != null) {
				Intent intent = new Intent("me.melmedex.mobi.send_message_success");
				QJAccountUtil.getAccount().updateMsgState(msg.get_id(), 1);
				intent.putExtra(SystemConfig.MSG_NATIVE_ID, msg.get_id());
				context.sendBroadcast(intent);
			}
		} else {// 发送失败
			if (context != null) {
				QJAccountUtil.getAccount().updateMsgState(msg.get_id(), 2);
				Intent intent = new Intent("me.melmedex.mobi.send_message_fail");
				intent.putExtra(SystemConfig.MSG_NATIVE_ID, msg.get_id());
				intent.putExtra(SystemConfig.MSG_STATE_CODE, state);
				context.sendBroadcast(intent);
			}
		}
	}

	/**
	 * Picks the JSON source by message type: rich text carries it in the rich-text bytes and plain
	 * text in the extra data. Any other type keeps the initial value of json. Bytes are decoded
	 * with the platform default charset.
	 */
	private XTaldelorMessage parseTaldelorMessage(TaldelorMessage message) {
		String json = "";
		if (message instanceof TaldelorRichTextMessage) {
			byte[] da = ((TaldelorRichTextMessage) message).getRichText();
			json = new String(da);
		} else if (message instanceof TaldelorTextMessage) {
			byte[] da = ((TaldelorTextMessage) message).getExtraData();
			json = new String(da);
		}
		return QJMessageUtil.Json2Message(json);
	}

	/**
	 * Returns this app's package when one of its processes is in the foreground, else null; used
	 * to tell whether this app is in front.
	 */
	public static String getTopAppPackage(Context context) {

		List<ActivityManager.RunningAppProcessInfo> procs = ((ActivityManager) context
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE))
				.getRunningAppProcesses();
		String own = context.getPackageName();
		// getRunningAppProcesses can yield null, which counts as not being in front. Only
		// foreground processes have their package lists compared with this app's package name.
		if (procs != null) {
			for (ActivityManager.RunningAppProcessInfo info : procs) {
				if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& info.pkgList != null) {
					for (String pkg : info.pkgList) {
						if (own.equals(pkg)) {
							return pkg;
						}
					}
				}
			}
		}
		return null;

	}

	/**
	 * Reopened on every received message; it holds per-group block flags keyed by group id.
	 */
	SharedPreferences preferences;

	@Override
	public void onReceiveMessage(String groupid, String userid,
			TaldelorMessage message) {
		// 未屏蔽的群消息或非群消息才发送通知
		preferences = context.getSharedPreferences(SystemConfig.Group_Config,
				Context.MODE_PRIVATE);
		XTaldelorMessage msg = parseTaldelorMessage(message);
		String from = msg.getMsgCatg();

		String groupIdMsgg = msg.getGroupId();
		Boolean IsBlockMsg = false;
		// A null or "0" group id marks a non-group message, which is never blocked. For group 42,
		// the boolean under key "42" decides, and it defaults to not blocked.
		if (groupIdMsgg != null && !"0".equals(groupIdMsgg)) {
			IsBlockMsg = preferences.getBoolean(groupIdMsgg, false);
		}
		if (!IsBlockMsg) {
			notify("您有新消息", from, groupIdMsgg);
		}

		// Blocking only suppresses the notification. The message is still handed on, wrapped in a
		// one-item list, with 0 as the last argument.
		List<XTaldelorMessage> msgs = new ArrayList<XTaldelorMessage>();
		msgs.add(msg);

		MessageHandler.handlerRecMessage(context, msgs, 0);
	}

	@Override
	public void onGetHistoryMessages(String groupid, String userid,
			TaldelorTargetable target, String startId,
			List<TaldelorMessage> msgList, boolean finish, int state) {

	}

	@Override
	public void onStartTalkTo(String groupid, String userid,
			TaldelorTargetable target, WhineMode mode, boolean success) {

	}

	@Override
	public void onStopTalkTo(String groupid, String userid,
			TaldelorTargetable target, WhineMode mode, boolean success,
			TaldelorVoiceMessage message, long duration, int state) {

	}

	@Override
	public void onReceiveVoiceMessage(String groupid, String userid,
			TaldelorTargetable target, TaldelorTargetable target2) {

	}

	@Override
	public void onVoiceMessageEnd(String groupid, String userid,
			TaldelorTargetable target, TaldelorTargetable target2) {

	}

	@Override
	public void onGetOfflineMessage(String groupid, String userid,
			List<TaldelorMessage> msgs, int state) {
		// Only state 0 with a non-empty list is handled; failures and empty batches are dropped
		// silently. Messages are parsed in list order and passed on as one batch.
		if (state == 0) {
			if (msgs != null && !msgs.isEmpty()) {
				List<XTaldelorMessage> messages = new ArrayList<XTaldelorMessage>();
				for (TaldelorMessage msg : msgs) {
					XTaldelorMessage vo = parseTaldelorMessage(msg);
					messages.add(vo);
				}
				MessageHandler.handlerOffMessage(context, messages);
			}

		}
	}

	/**
	 * Built once and then reused for every later notification. laseMsg below holds the shown text
	 * and also serves as the running message count.
	 */
	Notification notification;
	String laseMsg = "";

	private void notify(String msg, String from, String groupId) {
		// 应用不在前台时发送通知
		String packagename = context.getPackageName();
		// getTopAppPackage returns this package only while the app is in the foreground. In that
		// case the comparison fails and nothing is posted.
		if (!packagename.equals(getTopAppPackage(context))) {
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(0);

			// Icon, ticker, sound, lights, vibration and auto-cancel are set on first use only;
			// later calls change just the content and target.
			if (notification == null) {
				notification = new Notification(R.drawable.xlj_logo,
						"心理记", System.currentTimeMillis());
				notification.defaults = Notification.DEFAULT_SOUND
						| Notification.DEFAULT_LIGHTS
						| Notification.DEFAULT_VIBRATE;
				notification.ledOnMS = 5000;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;// 在通知栏上点击此通知后自动清除此通知
			}
			// 更新当前消息数
			int currentClick = 1;
			// The count lives only in laseMsg. The first message sets it to 1. After that, the
			// number is pulled out by STextUtils.getNumbers and incremented, so a text holding 3
			// becomes one holding 4. Nothing in this class resets it.
			if (laseMsg.equals("")) {
				laseMsg = "您有1条消息";
			} else {
				String num = STextUtils.getNumbers(laseMsg);

				currentClick = Integer.valueOf(num);

				++currentClick;
				laseMsg = "您有" + currentClick + "条消息";
			}

			Log.e(TAG, "notify:  " + laseMsg);

			Intent notificationIntent = new Intent(context, StartActivity.class);// 点击通知后，跳回到哪个Activity。
			// The category picks both the target screen and the notification id. "im" and unknown
			// categories open StartActivity under 101, "event" opens RelatedActivity under 102,
			// and "dream" opens DreamRelatedActivity under 103. Each category therefore replaces
			// only its own notification, though all share one count.
			if ("im".equals(from)) {
				notificationIntent.setClass(context, StartActivity.class);
				SystemConfig.MSG_NOTIFICATION_ID = 101;
			} else if ("event".equals(from)) {
				notificationIntent.setClass(context, RelatedActivity.class);
				notificationIntent.putExtra("IsNotification", true);
				SystemConfig.MSG_NOTIFICATION_ID = 102;
			} else if ("dream".equals(from)) {
				notificationIntent.setClass(context,
						DreamRelatedActivity.class);
				notificationIntent.putExtra("IsNotification", true);
				SystemConfig.MSG_NOTIFICATION_ID = 103;
			} else {
				notificationIntent.setClass(context, StartActivity.class);
				SystemConfig.MSG_NOTIFICATION_ID = 101;
			}

			// Request code 0 with FLAG_UPDATE_CURRENT means an existing matching PendingIntent has
			// its extras replaced instead of a new one being made.
			PendingIntent contentItent = PendingIntent.getActivity(
					context,
					0,
					notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT// 跟新内容
			);

			notification.setLatestEventInfo(context, "心理记", laseMsg,
					contentItent);
			mNotificationManager.notify(SystemConfig.MSG_NOTIFICATION_ID,
					notification);
		}

	}

}
