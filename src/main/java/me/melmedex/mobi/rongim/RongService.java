/*
 * Runs as a background service that registers itself with RongIMClient for connection-status,
 * incoming-message and push callbacks, and gives the shared RongMessageSend instance this service
 * as its broadcast context. Each incoming message is cast to CustomizeMessage, parsed from its
 * JSON into an XTaldelorMessage, announced in the status bar unless its group is blocked or the
 * app is on top, and then handed to MessageHandler. Being kicked offline by another client becomes
 * a logout broadcast. The notification count text and the last Notification live in instance
 * fields, so they build up across messages while the service lives.
 */
package me.melmedex.mobi.rongim;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.StartActivity;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.chat.bean.XTaldelorMessage;
import me.melmedex.mobi.moudle.dreamworld.ui.DreamRelatedActivity;
import me.melmedex.mobi.moudle.related.ui.RelatedActivity;
import me.melmedex.mobi.utils.QJMessageUtil;

import org.rentatra.framework.utils.STextUtils;

public class RongService extends Service implements RongIMClient.ConnectionStatusListener,
		RongIMClient.OnReceiveMessageListener, RongIMClient.OnReceivePushMessageListener {

	/**
	 * Text of the last posted notification; its digits carry the running message count, and an
	 * empty value means nothing has been posted yet.
	 */
	private String laseMsg = "";

	private Notification notification;

	/**
	 * Group config preferences, keyed by group id, whose boolean value marks a group as blocked
	 * from notifications.
	 */
	private SharedPreferences preferences;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences(SystemConfig.Group_Config, Context.MODE_PRIVATE);
		registerListener();
		// 初始化发送类
		RongMessageSend.getInstance().init(this);

	}

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
		// Only KICKED_OFFLINE_BY_OTHER_CLIENT is acted on; every other status falls through the
		// switch unhandled.
		switch (connectionStatus) {
		case KICKED_OFFLINE_BY_OTHER_CLIENT:
			// 取消用户登录, 即清除用户信息
			Intent it = new Intent("me.melmedex.mobi.login_out");
			sendBroadcast(it);
			break;
		}
	}

	@Override
	public boolean onReceived(Message message, int i) {
		// The content must be a CustomizeMessage; any other content type throws ClassCastException
		// at this cast.
		CustomizeMessage gmsg = (CustomizeMessage) message.getContent();
		XTaldelorMessage msg = parseTaldelorMessage(gmsg);
		String type = msg.getMsgCatg();
		String groupid = msg.getGroupId();
		// 消息通知栏
		boolean IsBlockMsg = false;
		// A null group id or "0" marks a private message, which is never checked for blocking;
		// e.g. group "12" with preference "12"=true gets no notification but is still handled
		// below.
		if (groupid != null && !"0".equals(groupid)) {
			IsBlockMsg = preferences.getBoolean(groupid, false);// 屏蔽群消息，不发通知
		}
		if (!IsBlockMsg) {
			notify("您有新消息", type, groupid);
		}

		// 消息处理
		List<XTaldelorMessage> list = new ArrayList<XTaldelorMessage>();
		list.add(msg);
		// Blocked or not, each message is passed on, wrapped in a one-element list with the SDK's
		// int argument i unchanged.
		MessageHandler.handlerRecMessage(this, list,i);
		return false;
	}

	@Override
	public boolean onReceivePushMessage(PushNotificationMessage pushMessage) {
		return false;
	}

	/** 注册连接状态、消息接收和推送消息监听 **/
	private void registerListener() {
		RongIMClient.setConnectionStatusListener(this);
		RongIMClient.setOnReceiveMessageListener(this);
		RongIMClient.setOnReceivePushMessageListener(this);
	}

	private String getTopAppPackage(Context context) {
		// 获取ActivityManager
		ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		// 获得当前运行的task
		List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
		ActivityManager.RunningAppProcessInfo myState = new ActivityManager.RunningAppProcessInfo();
		// Fills myState with this process's importance, so a background process counts as not on
		// top whatever the task list holds.
		ActivityManager.getMyMemoryState(myState);
		// The list may hold only this app's tasks, so it counts as on top only while its process
		// is foreground.
		if (taskInfos == null || taskInfos.isEmpty()
				|| myState.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
			return "";
		}
		// getRunningTasks(1) returns at most one task, so the first entry is the top one.
		ActivityManager.RunningTaskInfo currentRun = taskInfos.get(0);
		// 获取当前运行的activity
		ComponentName nowApp = currentRun.topActivity;
		// 获取当前应用的包名
		String packname = nowApp.getPackageName();
		return packname;
	}

	private void notify(String msg, String type, String groupid) {
		String localPackName = this.getPackageName();
		String topPackName = getTopAppPackage(this);
		// Posts only when another app is on top; the empty string returned for the background case
		// never equals the package name, so a backgrounded app always notifies.
		if (!localPackName.equals(topPackName)) {
			android.app.NotificationManager nmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nmanager.cancel(0);
			if (notification == null) {
				notification = new Notification(R.drawable.xlj_logo, "我心", System.currentTimeMillis());
				notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS;
				notification.ledOnMS = 5000;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
			}
			if (laseMsg.equals("")) {
				laseMsg = "您有1条消息";
			} else {
				// Counts up by reading the number back out of the previous text: "您有1条消息" yields
				// 1, so the text becomes "您有2条消息".
				int num = Integer.valueOf(STextUtils.getNumbers(laseMsg));
				laseMsg = "您有" + (num + 1) + "条消息";
			}
			Intent it = new Intent(this, StartActivity.class);
			// Type picks the target screen and the notification id stored in SystemConfig: "im"
			// and unknown types go to StartActivity with 101, "event" to RelatedActivity with 102,
			// "dream" to DreamRelatedActivity with 103.
			if ("im".equals(type)) {// 跳转对话列表
				it.setClass(RongService.this, StartActivity.class);
				SystemConfig.MSG_NOTIFICATION_ID = 101;
			} else if ("event".equals(type)) {// 跳转泡泡页面
				it.setClass(RongService.this, RelatedActivity.class);
				it.putExtra("IsNotification", true);
				SystemConfig.MSG_NOTIFICATION_ID = 102;
			} else if ("dream".equals(type)) {// 跳转连接页面
				it.setClass(RongService.this, DreamRelatedActivity.class);
				it.putExtra("IsNotification", true);
				SystemConfig.MSG_NOTIFICATION_ID = 103;
			} else {// 跳转对话列表
				it.setClass(RongService.this, StartActivity.class);
				SystemConfig.MSG_NOTIFICATION_ID = 101;
			}
			// FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's
			// extras instead of keeping the old ones.
			PendingIntent ingIntent = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(this);
			notification = notifyBuilder.setContentIntent(ingIntent).setSmallIcon(R.drawable.notify_icon)
					.setAutoCancel(true).setContentTitle("我心").setContentText(laseMsg).build();
			// Reusing the same id per category replaces that category's earlier notification,
			// while the count text is shared by all categories.
			nmanager.notify(SystemConfig.MSG_NOTIFICATION_ID, notification);
		}
	}

	private XTaldelorMessage parseTaldelorMessage(CustomizeMessage message) {
		String json = message.getMessage();
		return QJMessageUtil.Json2Message(json);
	}

}
