/*
 * Runs the chat login flow around one static TaldelorAPI. appStart or login builds an API for the
 * user and starts this service with ACTION_LOGIN; onStartCommand then re-registers the login, call
 * and chat listeners and calls login. onLogin and onLogout feed checkLogin, which broadcasts the
 * result and starts or stops the KeepAlive alarm that retries login every 10 seconds.
 * NetworkReceiver does the same on connectivity changes. logout clears the static API and sends
 * ACTION_LOGOUT to stop the alarm.
 */
package me.melmedex.mobi.taldelor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.taldelor.api.Taldelor;
import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorCallListener;
import com.taldelor.api.TaldelorLoginListener;
import com.taldelor.api.bean.TaldelorTargetType;
import com.taldelor.api.bean.TaldelorUser;

import java.util.UUID;

import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.chat.ui.TelephoneActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

/**
 * Owns the static TaldelorAPI session, relays login state as broadcasts, and drives the reconnect
 * heartbeat.
 */
public class TaldelorService extends Service implements TaldelorLoginListener,
		TaldelorCallListener {
	public final static String ACTION_LOGIN = "com.taldelor.action_login";
	public final static String ACTION_LOGOUT = "com.taldelor.action_logout";
	public final static String EXTRA_USERNAME = "extra_username";
	public final static String EXTRA_USERPSD = "extra_userpsd";
	private static String TAG = "TaldelorService";
	/**
	 * Used by TaldelorHandler and both receivers. It is replaced by login and set to null by
	 * logout.
	 */
	public static TaldelorAPI api = null;
	ChatListener listener;
	/**
	 * Set only by appStart; onReceiveCall opens the call screen through it.
	 */
	static Context contexts;
	private NetworkReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as when the system restarts the service, goes straight to the superclass.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		String action = intent.getAction();
		if (ACTION_LOGIN.equals(action)) {
			if (api != null) {
				Log.e(TAG, "ACTION_LOGIN");
				// Removing before adding keeps each listener registered once, even when
				// ACTION_LOGIN arrives repeatedly.
				api.removeLoginListener(this);
				api.addLoginListener(this);
				api.removeCallListener(this);
				api.addCallListener(this);
				api.login(null);

				// The chat listener is attached only here, not in onCreate, so chat callbacks
				// begin with the first ACTION_LOGIN.
				if (listener != null) {
					api.removeChatListener(listener);
					api.addChatListener(listener);
				}
			}
		} else if (ACTION_LOGOUT.equals(action)) {
			KeepAlive.stopKeepAlive(this);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		listener = new ChatListener();
		listener.setContext(this);
		if (api != null) {
			api.login(null);
			api.addLoginListener(this);
			api.addCallListener(this);
		}
		// Connectivity changes are watched for the service's lifetime; onDestroy unregisters the
		// receiver.
		if (receiver == null) {
			receiver = new NetworkReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (api != null) {
			api.removeLoginListener(this);
			api.removeCallListener(this);
			if (listener != null)
				api.removeChatListener(listener);
		}
		KeepAlive.stopKeepAlive(this);
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	/**
	 * Preferences file shared by saveUser, getUser and clearUser, with the name under key
	 * "username".
	 */
	private static final String CONFIG = "login_config";

	public static void appStart(Context context) {
		contexts = context;
		String last_username = QJAccountUtil.getAccount().getUserid();
		// Nothing happens when the stored account has no user id.
		if (!TextUtils.isEmpty(last_username)) {
			Log.e(TAG, "appStart");
			login(context, last_username);
		}
	}

	/**
	 * The new API is made first. The previous one, if any, is torn down whatever its user. The
	 * real login runs in the service on ACTION_LOGIN.
	 */
	public static TaldelorAPI login(Context context, final String username) {
		TaldelorAPI lastapi = api;

		api = Taldelor.getInstance().makeTaldelorAPIForUser(username);

		// All listeners are stripped from the old API before its logout, so its logout callback
		// does not reach this service.
		if (lastapi != null) {
			lastapi.removeAllChatListener();
			lastapi.removeAllLoginListener();
			lastapi.removeAllRoomListener();
			lastapi.removeAllUserListener();

			lastapi.logout();
		}
		Log.e(TAG, "LOGIN");
		// Sent before the service starts, so receivers can show a logging-in state while the
		// ACTION_LOGIN command is pending.
		context.sendBroadcast(new Intent("me.melmedex.mobi.login_ing"));

		/* 启动后台服务执行登录 */
		Intent service = new Intent(context, TaldelorService.class);
		service.setAction(ACTION_LOGIN);
		service.putExtra(EXTRA_USERNAME, username);
		context.startService(service);
		return api;
	}

	public static void logout(Context context) {
		if (api != null) {
			api.removeAllChatListener();
			api.removeAllLoginListener();
			api.removeAllRoomListener();
			api.removeAllUserListener();

			// api is cleared here, so callbacks and receivers that check it stop acting.
			// ACTION_LOGOUT then stops the heartbeat inside the service.
			api.logout();
			api = null;
		}
		Log.e(TAG, "LOGOUT");
		Intent service = new Intent(context, TaldelorService.class);
		service.setAction(ACTION_LOGOUT);
		context.startService(service);
	}

	public static void clearUser(Context ctx) {
		SharedPreferences sp;
		sp = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// Clears the whole login_config file, not just the user name; commit writes synchronously.
		ed.clear();
		ed.commit();
	}

	public static void saveUser(Context ctx, String username) {
		SharedPreferences sp;
		sp = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("username", username);
		ed.commit();
	}

	public static String getUser(Context ctx) {
		SharedPreferences sp;
		sp = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		return sp.getString("username", null);
	}

	@Override
	public void onLogin(String appKey, String username, final int state) {
		// On every login callback, whatever the state, user and group offline messages are
		// requested up to SystemConfig.MSG_NUMS and the nickname is pushed. Offline results arrive
		// in ChatListener.onGetOfflineMessage.
		if (api != null) {
			// 离线消息下载
			api.getOfflineMsg(TaldelorTargetType.TALDELOR_USER, null,
					SystemConfig.MSG_NUMS);
			api.getOfflineMsg(TaldelorTargetType.TALDELOR_GROUP, null,
					SystemConfig.MSG_NUMS);
			// 修改用户信息
			api.modifyUserInfo(
					new TaldelorUser(QJAccountUtil.getAccount().getUserid(), null,
							0, QJAccountUtil.getAccount().getNickname(), null),
					null);

			QJAccountUtil.getUserId(this);
			Log.e(TAG, "onLogin");
			checkLogin(state, true);
		}

	}

	@Override
	public void onLogout(String appKey, String userName, int state) {
		if (api != null) {

			Log.e(TAG, "onLogout");
			checkLogin(state, false);
		}
	}

	/**
	 * With no network, the heartbeat is stopped and nothing is broadcast. State 303 ends the
	 * session: it stops the heartbeat, destroys the local account and broadcasts login_out. Any
	 * other nonzero state broadcasts login_fail_other and starts the 10-second retry. State 0
	 * broadcasts login_in after a login, or login_fail_other after a logout, and stops the
	 * heartbeat.
	 */
	private void checkLogin(int state, boolean islogin) {
		if (!isNetworkAvailable(this)) {
			KeepAlive.stopKeepAlive(this);
		} else {
			Log.e("code", "code:" + state + "---islogin" + islogin);
			if (state != 0) {
				switch (state) {
				case 303:
					KeepAlive.stopKeepAlive(this);
					QJAccountUtil.destroyAccount(this);
					sendBroadcast(new Intent("me.melmedex.mobi.login_out"));
					break;
				default:
					sendBroadcast(new Intent("me.melmedex.mobi.login_fail_other"));
					KeepAlive.startKeepAlive(this);
					break;
				}

			} else {
				if (islogin) {
					sendBroadcast(new Intent("me.melmedex.mobi.login_in"));
				} else {
					sendBroadcast(new Intent("me.melmedex.mobi.login_fail_other"));
				}

				KeepAlive.stopKeepAlive(this);
			}
		}
	}

	@Override
	public void onReceiveCall(TaldelorUser taldelorUser, boolean sameCity) {
		Log.e("TaldelorLoginListener", "onReceiveCall");
		String userid = taldelorUser.getUserID() + "";
		String nickname = taldelorUser.getNickName();
		String username = taldelorUser.getUsername();
		String imgurl = taldelorUser.getUserIcon();

		Bundle data = new Bundle();
		data.putSerializable("taldelorUser", taldelorUser);
		// Only the user object is passed to the call screen. The screen opens through contexts,
		// which appStart must have set.
		IntentHelper.getInstance(contexts).gotoActivity(TelephoneActivity.class, data);

	}

	@Override
	public void onCallEvent(TaldelorUser taldelorUser, CallEvent event) {
		Log.e("TaldelorLoginListener", "onCallEvent");
	}

	@Override
	public void onConnected(TaldelorUser taldelorUser) {
		Log.e("TaldelorLoginListener", "onConnected");
	}

	@Override
	public void onReceiveLocalVideo() {
		Log.e("TaldelorLoginListener", "onReceiveLocalVideo");
	}

	@Override
	public void onReceiveRemoteVideo() {
		Log.e("TaldelorLoginListener", "onReceiveRemoteVideo");
	}

	@Override
	public void onError(String error) {
		Log.e("TaldelorLoginListener", "onError");
	}

	// 判断是否有网络
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network counts as unavailable.
		return connectivity.getActiveNetworkInfo() != null ? connectivity
				.getActiveNetworkInfo().isAvailable() : false;
	}

	/**
	 * A dynamically registered receiver driven by a repeating alarm. isStart makes repeated start
	 * or stop calls do nothing.
	 */
	public static class KeepAlive extends BroadcastReceiver {
		public final static String ACTION_KEEP_ALIVE = "com.taldelor.sdk.action_keep_alive";
		private static KeepAlive keep;
		/**
		 * Random per process, so the alarm action is unique to this run. Registration, the alarm
		 * intent and its cancellation all rebuild the same string.
		 */
		public static String ACTION_STAMP = UUID.randomUUID().toString();
		public static boolean isStart = false;

		public static void startKeepAlive(Context ctx) {
			if (!isStart) {
				if (keep == null) {
					keep = new KeepAlive();
				}

				isStart = true;
				Log.e(TAG, "startKeepAlive");
				AlarmManager mgr = (AlarmManager) ctx
						.getSystemService(Context.ALARM_SERVICE);
				IntentFilter filter = new IntentFilter(ACTION_KEEP_ALIVE + "."
						+ ACTION_STAMP);
				ctx.registerReceiver(keep, filter);

				Intent intent = new Intent();
				intent.setAction(ACTION_KEEP_ALIVE + "." + ACTION_STAMP);
				PendingIntent sender = PendingIntent.getBroadcast(ctx, 0,
						intent, 0);

				// Fires at once and then every 10000 ms, waking the device if needed.
				mgr.setRepeating(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis(), 10000, sender);
				Log.d("heart", "START keepalive");
			}

		}

		public static void stopKeepAlive(Context ctx) {
			if (isStart) {
				isStart = false;
				if (keep != null) {
					ctx.unregisterReceiver(keep);

					keep = null;

				}

				AlarmManager mgr = (AlarmManager) ctx
						.getSystemService(Context.ALARM_SERVICE);

				Intent intent = new Intent();
				intent.setAction(ACTION_KEEP_ALIVE + "." + ACTION_STAMP);
				// Rebuilt with the same action and request code as in startKeepAlive, so the alarm
				// manager matches and cancels the existing alarm.
				PendingIntent sender = PendingIntent.getBroadcast(ctx, 0,
						intent, 0);

				mgr.cancel(sender);
				Log.d("heart", "stop keepalive");
			}

		}

		protected void onHandleIntent(Intent intent) {
			String action = intent.getAction();
			// Each tick retries login. A later onLogin with state 0 stops the alarm through
			// checkLogin.
			if ((ACTION_KEEP_ALIVE + "." + ACTION_STAMP).equals(action)) {
				if (api != null) {
					api.login(null);
					Log.d("", "login alarm");
				}

			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			onHandleIntent(intent);
		}
	}

	private class NetworkReceiver extends BroadcastReceiver {
		// 接收到网络状态改变的广播时执行该方法
		@Override
		public void onReceive(Context context, Intent intent) {
			// Wi-Fi is tried first, and mobile data only if Wi-Fi is not connected. Connected and
			// online: broadcast login_in and stop the heartbeat. Connected but offline: start the
			// heartbeat, broadcast login_ing and retry login. No connection: broadcast login_out
			// and stop the heartbeat.
			if (api != null) {
				boolean success = false;
				// 获得网络连接服务
				ConnectivityManager connManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// 获取WIFI网络的连接情况
				NetworkInfo.State wifi = connManager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).getState();
				if (NetworkInfo.State.CONNECTED == wifi) {
					success = true;
				}
				// 如果WIFI没有连接成功，判断3G网络
				if (!success) {
					NetworkInfo mobileInfo = connManager.getNetworkInfo(
							ConnectivityManager.TYPE_MOBILE);
					if (mobileInfo != null
							&& NetworkInfo.State.CONNECTED == mobileInfo.getState()) {
						success = true;
					}
				}

				if (success) {
					if (api.isOnline()) {
						context.sendBroadcast(new Intent("me.melmedex.mobi.login_in"));
						KeepAlive.stopKeepAlive(context);
					} else {
						KeepAlive.startKeepAlive(context);
						context.sendBroadcast(new Intent(
								"me.melmedex.mobi.login_ing"));
						api.login(null);
					}

				} else {
					context.sendBroadcast(new Intent("me.melmedex.mobi.login_out"));
					KeepAlive.stopKeepAlive(context);
				}

			}
		}
	}

}
