/*
 * Processes batches of incoming chat messages. Each message is sorted by its category. Room
 * messages and order messages are relayed as broadcasts. The rest are folded into one session per
 * conversation with a running unread count. Only sys and im messages are stored, and the batch
 * ends with a receive broadcast and an optional sound. Live batches run parseRecMessage directly.
 * Offline batches are wrapped in a thread and handed to a bound DataSaveService, whose binder
 * reference is cached in a static field after the first connect. The convert methods map between
 * the stored Message and XTaldelorMessage, turning params between a JSON string and a map with
 * Gson.
 */
package me.melmedex.mobi.rongim;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.melmedex.mobi.broadcastreceiver.OrderBroadcastReceiver;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.moudle.chat.bean.Session;
import me.melmedex.mobi.moudle.chat.bean.XTaldelorMessage;
import me.melmedex.mobi.service.DataSaveService;
import me.melmedex.mobi.utils.MediaUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.utils.STextUtils;

public class MessageHandler {

    /**
     * Static and set only by the first successful bind in handlerOffMessage. While it is null,
     * every offline call starts a new bind.
     */
    private static DataSaveService dataSaveService;

    /**
     * Reloaded from the group config file at the start of every parseRecMessage. A true boolean
     * stored under a group id marks that group as muted, which suppresses the arrival sound.
     */
    static SharedPreferences preferences;

    /**
     * 接收消息并存入数据库
     *
     * @param taldelorMessages
     */
    public static void handlerRecMessage(Context activity, List<XTaldelorMessage> taldelorMessages, int count) {
        // Live path, run on the caller's thread. Because isOffline is false, im timestamps are
        // replaced by the current time, and count is forwarded to any room broadcasts.
        parseRecMessage(activity, taldelorMessages, false,count);
    }

    /**
     * Session 数据转换
     *
     * @param isConsultant 是否是咨询师
	 * @param groupId 群组Id
	 * @param userid	用户Userid
	 * @param taldelorGroupId 跳跳群Id
	 * @param createdDate 日期
	 * @param nickname 昵称
	 * @param avatar 头像
	 * @param content	内容
	 * @param unReadCount 消息数量
	 * @param type  消息类型
	 * @return 转换成Session
	 */
    private static Session populateSession(String msgCode, String catg,
			String groupId, String userid,String taldelorGroupId,
			String createdDate, String isConsultant, String nickname,
			String avatar, final String content, int unReadCount, String type) {
        Session session = new Session();
        session.setIsConsultant(isConsultant);
        session.setGroupId(groupId);
        session.setUserid(userid);
		session.setTaldelorGroupId(taldelorGroupId);
        // An empty date is stored as 0. Otherwise the string must parse as a long, or Long.valueOf
        // throws NumberFormatException.
        String date = createdDate;
		session.setType(type);
        if (StringUtils.isEmpty(date)) {
            session.setDate(Long.valueOf("0"));
        } else {
            session.setDate(Long.valueOf(date));
        }
        session.setNickname(nickname);
        session.setAvatar(avatar);
		// Callers pass the message's type field here as catg, not its category. Text codes 10015,
		// 10017 and 10018 carry "#"-separated content, and only the first part is shown. For
		// example, code 10015 with content "Rose#3" becomes the gift label followed by "Rose".
		if ("text".equals(catg)) {
			if ("10015".equals(msgCode)) {
                String name = content.split("#")[0];
                session.setContent("[礼物] " + name);
			}else if ("10017".equals(msgCode)) {
                String addes = content.split("#")[0];
                session.setContent("[位置]"+" "+ addes);
			}else if ("10018".equals(msgCode)) {
				String web = content.split("#")[0];
				session.setContent(web);
            } else if (StringUtils.isEmpty(content)) {
				session.setContent("当前版本暂不支持查看此消息，请升级到最新版本。");
			} else {
                session.setContent(content);
            }
			
        } else if ("audio".equals(catg)) {
            session.setContent("[语音]");
        } else if ("image".equals(catg)) {
            session.setContent("[图片]");
        } else if("gift".equals(catg)) {
            String name = content.split("#")[0];
            session.setContent("[礼物] " + name);
		}else if("consultant".equals(catg)){
			session.setContent("[系统] 系统消息");
        } else {
			session.setContent("当前版本暂不支持查看此消息，请升级到最新版本。");
        }
        session.setUnreadCount(String.valueOf(unReadCount));
        return session;
    }

    /**
     * 系统消息处理
     *
     * @param context
     * @param message
     */
    private static void handlerSysMessage(Context context, XTaldelorMessage message) {
        // 系统消息处理
        if (message.getMsgCatg().equals("sys")) {
            // The code is parsed as an int, so it must be numeric after getNumWithNoEmpty. Code
            // 10006 resets the account avatar to a fixed default URL in memory and in preferences.
            // It then broadcasts avatar_change so listeners can refresh.
            Integer code = Integer.valueOf(STextUtils.getNumWithNoEmpty(message.getMsgCode()));
            if(code == 10006){
                QJAccountUtil.getAccount().setAvatar("http://avatar-cdn.example/default_avatar.png");
                SharePrefenceUitl.getInstance(context).save("avatar", "http://avatar-cdn.example/default_avatar.png");
                context.sendBroadcast(new Intent("me.melmedex.mobi.avatar_change"));
            }
        }
    }

	/**
	 * 处理离线消息
	 *
	 * @param activity
	 * @param taldelorMessages
	 */
    public static void handlerOffMessage(final Context activity, final List<XTaldelorMessage> taldelorMessages) {
        // The parse runs on this thread with count -1, so room broadcasts from offline batches
        // carry remain = -1.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                parseRecMessage(activity, taldelorMessages, true,-1);
            }
        });

        if (dataSaveService == null) {
            Intent intent = new Intent(activity, DataSaveService.class);
            // BIND_AUTO_CREATE creates the service if it is not running. The thread is handed to
            // the service only inside onServiceConnected, so the parse waits for the connection.
            activity.bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    dataSaveService = ((DataSaveService.DataBinder) service)
                            .getDataSaveService();
                    dataSaveService.beginSaveData(thread);
                }

                // A disconnect leaves the cached dataSaveService reference untouched.
                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, Context.BIND_AUTO_CREATE);
        } else {
            dataSaveService.beginSaveData(thread);
        }

    }

    /**
     * 存储的消息
     *
     * @param activity
     * @param taldelorMessages
     * @param isOffline
     */
    private static void parseRecMessage(Context activity,
                                        final List<XTaldelorMessage> taldelorMessages,
                                        boolean isOffline,int count) {
        preferences = activity.getSharedPreferences(SystemConfig.Group_Config, Context.MODE_PRIVATE);
        String msgSenderId = "";

		// Collects every non-room message of the batch. The second pass works only on this list.
		List<XTaldelorMessage> msg_list = new ArrayList<>();
        // Keys are "U"+senderId for one-to-one im, "G"+groupId for group im, and the literals
        // "sys", "group" and "activity". Each key ends up holding the latest message of that
        // conversation, carrying the accumulated unread count.
        Map<String, XTaldelorMessage> p2plist = new HashMap<String, XTaldelorMessage>();
        // 更新提醒数
		int relateMeMsgNumVal = 0;
		// The "relativenums" counter is per user id. Each event message in the batch adds one to
		// it, and it is saved back only at the end of a non-empty batch.
		String relateMeMsgNums = String.valueOf(SharePrefenceUitl
                .getInstance(activity).get("relativenums"
                        + QJAccountUtil.getAccount().getUserid()));
		if (StringUtils.isEmpty(relateMeMsgNums)) {
			relateMeMsgNumVal = 0;
		} else {
			relateMeMsgNumVal = Integer.valueOf(relateMeMsgNums);
		}

		for (XTaldelorMessage message : taldelorMessages) {

			if (message.getMsgCatg().equals("event")) {
				relateMeMsgNumVal += 1;
			}
			// Order messages are not skipped here, so they also land in msg_list. No branch of the
			// second loop matches them, so they produce no session and are not saved.
			if (message.getMsgCatg().equals("order")) {
				checksOrder(activity, message);
			}
			// Room messages are broadcast one by one and skipped with continue, so they never
			// reach msg_list, sessions or storage.
			if (message.getMsgCatg().equals("room")) {
				handleRoomMsg(activity, message, count);
				continue;
			}
			msg_list.add(message);
		}
        // The list is empty only when the input is empty or every message was a room message. In
        // that case no receive broadcast or sound follows, and the event counter is not saved.
        if (msg_list == null || msg_list.isEmpty()) {
            return;
        }

        // Every kept message is marked unread with state 1, and its _id is cleared before it is
        // stored.
        for (XTaldelorMessage bean : msg_list) {
            bean.setContentReaded(0);
            bean.set_id(null);
            bean.setState(1);
			if (bean.getMsgCatg().equals("im")) {
                bean.setAudioReaded(0);
                // Offline im timestamps arrive in seconds and are scaled to milliseconds, so
                // "1500" becomes "1500000". Live im messages instead get the local clock in
                // milliseconds.
                if (isOffline) {
                    bean.setCreatedDate((Long.valueOf(bean.getCreatedDate()) * 1000) + "");
                }else{
					bean.setCreatedDate(System.currentTimeMillis() + "");

                }
				// A null or "0" group id means a one-to-one chat. Normalising null to "0" keeps
				// the later getGroupId().equals("0") from throwing.
				if (bean.getGroupId()==null|| bean.getGroupId().equals("0")) {
					bean.setGroupId("0");
					// The unread count chains through the map. Two messages from sender 42 give
					// the first count 1 under "U42", then the second count 2, and the second
					// replaces the first. msgSenderId grows to "U42,U42,".
					if (p2plist.get("U" + bean.getSenderId()) != null) {
						bean.setUnReadCount(p2plist.get("U" + bean.getSenderId()).getUnReadCount() + 1);
					} else {
						bean.setUnReadCount(1);
					}
					p2plist.put("U" + bean.getSenderId(), bean);
					msgSenderId += "U" + bean.getSenderId() + ",";
				} else {
					if (p2plist.get("G" + bean.getGroupId()) != null) {
						bean.setUnReadCount(p2plist.get("G" + bean.getGroupId()).getUnReadCount() + 1);
					} else {
						bean.setUnReadCount(1);
					}
					p2plist.put("G" + bean.getGroupId(), bean);
					msgSenderId += "G" + bean.getGroupId() + ",";
				}
            } else if (bean.getMsgCatg().equals("sys")) {
                if (p2plist.get("sys") != null) {
                    bean.setUnReadCount(p2plist.get("sys").getUnReadCount() + 1);
                } else {
                    bean.setUnReadCount(1);
                }
                handlerSysMessage(activity, bean); // 系统消息处理
                // Unlike im messages, sys timestamps are always scaled by 1000, whether the batch
                // is live or offline. The sys handler runs before the timestamp is changed.
                bean.setCreatedDate((Long.valueOf(bean.getCreatedDate()) * 1000) + "");
                p2plist.put("sys", bean);
                msgSenderId += "sys,";
            } else if (bean.getMsgCatg().equals("group")) {
                if (p2plist.get("group") != null) {
                    bean.setUnReadCount(p2plist.get("group").getUnReadCount() + 1);
                } else {
                    bean.setUnReadCount(1);
                }
                // Group notices are always treated as seconds and scaled, and all share the single
                // "group" key.
                bean.setCreatedDate((Long.valueOf(bean.getCreatedDate()) * 1000) + "");
                p2plist.put("group", bean);
                msgSenderId += "group,";

            } else if (bean.getMsgCatg().equals("activity")) {
                if (p2plist.get("activity") != null) {
                    bean.setUnReadCount(p2plist.get("activity").getUnReadCount() + 1);
                } else {
                    bean.setUnReadCount(1);
                }
                // Activity notices follow the same rule under the single "activity" key.
                bean.setCreatedDate((Long.valueOf(bean.getCreatedDate()) * 1000) + "");
                p2plist.put("activity", bean);
                msgSenderId += "activity,";

            }
        }
        // Reset for each key in the loop below. The value used for the sound afterwards is the one
        // left by whichever key the HashMap visits last.
        boolean blockMsg = false;
        Set<String> keys = p2plist.keySet();
        // Builds one Session per conversation key from its latest message, using that message's
        // accumulated unread count.
        for (String key : keys) {
            XTaldelorMessage message = p2plist.get(key);
            blockMsg = false;
            String isConsltant = message.getIsConsultant();
            if (message.getMsgCatg().equals("im")) {
                if (message.getGroupId().equals("0")) {
                    // A one-to-one session uses the sender's nickname and avatar. It is registered
                    // under group "0" with the sender id.
                    Session session = populateSession(message.getMsgCode(),
                            message.getType(), "0",
                            message.getSenderId(),
							message.getTaldelorGroupId(),
							message.getCreatedDate(),
                            isConsltant, message.getSenderNickname(),
                            message.getSenderAvatar(), message.getContent(),
							message.getUnReadCount(), "im");
                    // 不是群组，组装详细数据类型
                    QJAccountUtil.getAccount().handleGroupAndCountOrSystem("im", "0", message.getSenderId(), session);
                } else {
					// A muted group sets blockMsg. Its session is still built and registered, with
					// the group name and icon in place of sender details.
					if (preferences.getBoolean(message.getGroupId(), false)) {
                        blockMsg = true;
                        Log.e("Message1", "blockMsg =true ");
                    }
					// 是群组
                    Session session = populateSession(message.getMsgCode(),
                            message.getType(), message.getGroupId(),
                            message.getSenderId(),
							message.getTaldelorGroupId(),
							message.getCreatedDate(),
							isConsltant, message.getGroupName(),
                            message.getGroupIcon(), message.getContent(),
							message.getUnReadCount(), "im");
					// 是群组，组装群组数据
                    QJAccountUtil.getAccount().handleGroupAndCountOrSystem("im", message.getGroupId(), "0", session);
                }
            } else if (message.getMsgCatg().equals("sys")) {
                // A sys session is built with taldelorGroupId "0" and registered under ("sys",
                // "0", "0"), so all system notices share one session.
                Session session = populateSession(message.getMsgCode(),
                        message.getType(), message.getGroupId(),
                        message.getSenderId(),
						"0",
						message.getCreatedDate(),
                        isConsltant, message.getSenderNickname(),
                        message.getSenderAvatar(), message.getContent(),
						message.getUnReadCount(), "sys");
                QJAccountUtil.getAccount().handleGroupAndCountOrSystem("sys", "0", "0", session);
            } else if (message.getMsgCatg().equals("group")) {
                Session session = populateSession(message.getMsgCode(),
                        message.getType(), message.getGroupId(),
                        message.getSenderId(),
						"0",
						message.getCreatedDate(),
                        isConsltant, message.getSenderNickname(),
                        message.getSenderAvatar(), message.getContent(),
						message.getUnReadCount(), "group");

                // Group and activity sessions go to saveOrUpdateGroupOrActivitySession rather than
                // handleGroupAndCountOrSystem.
                QJAccountUtil.getAccount().saveOrUpdateGroupOrActivitySession("group",session);

            } else if (message.getMsgCatg().equals("activity")) {
                Session session = populateSession(message.getMsgCode(),
                        message.getType(), message.getGroupId(),
                        message.getSenderId(),
						"0",
						message.getCreatedDate(),
                        isConsltant, message.getSenderNickname(),
                        message.getSenderAvatar(), message.getContent(),
						message.getUnReadCount(), "activity");

                QJAccountUtil.getAccount()
                        .saveOrUpdateGroupOrActivitySession("activity",session);
            }
        }
        // Only sys and im messages are persisted. Group, activity, event and order messages affect
        // only sessions or counters.
        List<XTaldelorMessage> save_msg = new ArrayList<>();
        for (XTaldelorMessage msg : msg_list) {
            if (msg.getMsgCatg().equals("sys") || msg.getMsgCatg().equals("im")) {
                msg.setContentReaded(0);
                msg.setAudioReaded(0);
                save_msg.add(msg);
            }
        }
		if (!save_msg.isEmpty()) {
            List<Message> messages = convert2MessageList(save_msg);
            QJAccountUtil.getAccount().saveMessage(messages);
        }
        // 更新提醒数
        if (relateMeMsgNumVal > 0) {
            SharePrefenceUitl.getInstance(activity).save("relativenums" + QJAccountUtil.getAccount().getUserid(), relateMeMsgNumVal);
        }

        // The sender-id extra is the comma-terminated list of conversation keys, one entry per
        // message and repeats included, for example "U42,U42,G7,sys,".
        Intent intent = new Intent("me.melmedex.mobi.receivemessage");
        intent.putExtra(SystemConfig.MESSAGE_SENDER_IDS, msgSenderId);
        // The sound plays before the broadcast is sent, unless blockMsg was left true.
        if (!blockMsg) {
            MediaUtils.playMedia(activity);
        }
        activity.sendBroadcast(intent);
    }

	/**
	 * Sends the message serialized inside a Bundle under "message", with count as "remain". The
	 * count is -1 for offline batches.
	 */
	private static void handleRoomMsg(Context activity, XTaldelorMessage message, int count) {
		Intent intent = new Intent("me.melmedex.mobi.receiveroommessage");
		Bundle bundle = new Bundle();
		bundle.putSerializable("message", message);
		intent.putExtra("bundle", bundle);
		intent.putExtra("remain", count);
		activity.sendBroadcast(intent);
	}

    /**
     * Each msgCode from 10027 to 10031 sends its own broadcast. Only 10027 changes the per-user
     * "orderelativenums" counter, which is read on every call.
     */
    private static void checksOrder(Context activity, XTaldelorMessage message) {
        int num = 0;
		String nums = String.valueOf(SharePrefenceUitl.getInstance(activity).get("orderelativenums" + QJAccountUtil.getAccount().getUserid()));
        if (nums.equals("")) {
            num = 0;
        } else {
            num = Integer.valueOf(nums);
        }
		// Code 10027 increments the counter, broadcasts, and then saves the new count as a string.
		if ("10027".equals(message.getMsgCode())) {
            num++;
            Intent intent = new Intent("me.melmedex.mobi.receivemessage");
            // setAction replaces the action given to the constructor, so this broadcast goes out
            // as "OrderMessage10027".
            intent.setAction("OrderMessage10027");
            Log.e("MessageReceiver", "OrderMessage10027 ");
            activity.sendBroadcast(intent);
			SharePrefenceUitl.getInstance(activity).save("orderelativenums" + QJAccountUtil.getAccount().getUserid(), num + "");
        }
		/*系统 推送给用户，咨询师已接单*/
		if ("10028".equals(message.getMsgCode())) {
			Intent intent = new Intent("me.melmedex.mobi.user_take");
			// An explicit class makes this broadcast go directly to OrderBroadcastReceiver.
			intent.setClass(activity, OrderBroadcastReceiver.class);
			Map<String, Object> params = (Map<String, Object>) message.getParams();
			if (params == null) {
				return;
			}
			// A non-string value in params fails the cast. The exception is caught and an error
			// toast with the code is shown instead of sending.
			try {
				String takenid = (String) params.get("takenid");
				String userid = (String) params.get("userid");
				String username = (String) params.get("nickname");
				String useravatar = (String) params.get("avatar");
				intent.putExtra("takenid", takenid);
				intent.putExtra("userid", userid);
				intent.putExtra("username", username);
				intent.putExtra("useravatar", useravatar);
				activity.sendBroadcast(intent);

			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(activity, "错误码：10028");
			}
		}

		// Code 10029 takes consultantid from params and sends it as the "userid" extra, with the
		// action replaced by "OrderMessage10029".
		if ("10029".equals(message.getMsgCode())) {
			Intent intent = new Intent("me.melmedex.mobi.receivemessage");
			Log.e("MessageReceiver", "OrderMessage10029 ");
			intent.setAction("OrderMessage10029");
			Map<String, Object> params = (Map<String, Object>) message.getParams();
			if (params == null) {
				return;
			}
			try {
				String userid = (String) params.get("consultantid");
				String username = (String) params.get("nickname");
				String useravatar = (String) params.get("avatar");
				intent.putExtra("userid", userid);
				intent.putExtra("username", username);
				intent.putExtra("useravatar", useravatar);
				activity.sendBroadcast(intent);

			} catch (Exception e) {
				ToastUtil.showToast(activity, "错误码：10029");
			}
		}

		// Codes 10030 and 10031 forward only the message content, each under its own action.
		if ("10030".equals(message.getMsgCode())) {
            Intent intent = new Intent("me.melmedex.mobi.receivemessage");
            Log.e("MessageReceiver", "OrderMessage10030");
			intent.setAction("OrderMessage10030");
			try {
				intent.putExtra("content", message.getContent());
                activity.sendBroadcast(intent);
			} catch (Exception e) {
				ToastUtil.showToast(activity, "错误码：10030");
			}
        }

		if ("10031".equals(message.getMsgCode())) {
            Intent intent = new Intent("me.melmedex.mobi.receivemessage");
            Log.e("MessageReceiver", "OrderMessage10031");
			intent.setAction("OrderMessage10031");
			try {
				intent.putExtra("content", message.getContent());
                activity.sendBroadcast(intent);
			} catch (Exception e) {
				ToastUtil.showToast(activity, "错误码：10031");
			}
		}
    }

    /**
     * Builds an XTaldelorMessage field by field from a stored Message. params is rebuilt from its
     * JSON string only when that string is non-empty; otherwise it is left unset.
     */
    public static XTaldelorMessage convert2XMessage(Message message) {
        XTaldelorMessage xTaldelorMessage = new XTaldelorMessage();
        xTaldelorMessage.set_id(message.get_id());
        xTaldelorMessage.setAudioPlaying(message.isAudioPlaying());
        xTaldelorMessage.setId(message.getId());
        xTaldelorMessage.setType(message.getType());
        xTaldelorMessage.setContent(message.getContent());
        xTaldelorMessage.setFilePath(message.getFilePath());
        xTaldelorMessage.setGroupId(message.getGroupId());
        xTaldelorMessage.setGroupIcon(message.getGroupIcon());
        xTaldelorMessage.setGroupName(message.getGroupName());
        xTaldelorMessage.setWidth(message.getWidth());
        xTaldelorMessage.setHeight(message.getHeight());
        xTaldelorMessage.setCreatedDate(message.getCreatedDate());
        xTaldelorMessage.setMsgCatg(message.getMsgCatg());
        xTaldelorMessage.setContentReaded(message.getContentReaded());
        xTaldelorMessage.setSenderId(message.getSenderId());
        xTaldelorMessage.setSenderNickname(message.getSenderNickname());
        xTaldelorMessage.setSenderAvatar(message.getSenderAvatar());
        xTaldelorMessage.setRecId(message.getRecId());
        xTaldelorMessage.setRecNickname(message.getRecNickname());
        xTaldelorMessage.setRecAvatar(message.getRecAvatar());
        xTaldelorMessage.setState(message.getState());
        xTaldelorMessage.setAudioReaded(message.getAudioReaded());
        xTaldelorMessage.setLength(message.getLength());
        xTaldelorMessage.setMsgCode(message.getMsgCode());
        xTaldelorMessage.setIsConsultant(message.getIsConsultant());

        String paramStr = message.getParams();
        if (!StringUtils.isEmpty(paramStr)) {
            Gson gson = new Gson();
            // Parsing into a raw Map makes Gson return JSON numbers as Double, so numeric params
            // do not come back as int or long.
            Map<String, Object> param = gson.fromJson(paramStr, Map.class);
            xTaldelorMessage.setParams(param);
        }
        return xTaldelorMessage;
    }

    /**
     * Inverse mapping used before saving. A non-null params object is serialized to a JSON string,
     * and null params leave the string unset.
     */
    public static Message convert2Message(XTaldelorMessage xTaldelorMessage) {
        Message message = new Message();
        message.set_id(xTaldelorMessage.get_id());
        message.setAudioPlaying(xTaldelorMessage.isAudioPlaying());
        message.setId(xTaldelorMessage.getId());
        message.setType(xTaldelorMessage.getType());
        message.setContent(xTaldelorMessage.getContent());
        message.setFilePath(xTaldelorMessage.getFilePath());
		message.setTaldelorGroupId(xTaldelorMessage.getTaldelorGroupId());
        message.setGroupId(xTaldelorMessage.getGroupId());
        message.setGroupIcon(xTaldelorMessage.getGroupIcon());
        message.setGroupName(xTaldelorMessage.getGroupName());
        message.setWidth(xTaldelorMessage.getWidth());
        message.setHeight(xTaldelorMessage.getHeight());
        message.setCreatedDate(xTaldelorMessage.getCreatedDate());
        message.setMsgCatg(xTaldelorMessage.getMsgCatg());
        message.setContentReaded(xTaldelorMessage.getContentReaded());
        message.setSenderId(xTaldelorMessage.getSenderId());
        message.setSenderNickname(xTaldelorMessage.getSenderNickname());
        message.setSenderAvatar(xTaldelorMessage.getSenderAvatar());
        message.setRecId(xTaldelorMessage.getRecId());
        message.setRecNickname(xTaldelorMessage.getRecNickname());
        message.setRecAvatar(xTaldelorMessage.getRecAvatar());
        message.setState(xTaldelorMessage.getState());
        message.setAudioReaded(xTaldelorMessage.getAudioReaded());
        message.setLength(xTaldelorMessage.getLength());
        message.setMsgCode(xTaldelorMessage.getMsgCode());
        message.setIsConsultant(xTaldelorMessage.getIsConsultant());
        Object params = xTaldelorMessage.getParams();
        if (params != null) {
            Gson gson = new Gson();
            String paramStr = gson.toJson(params);
            message.setParams(paramStr);
        }
        return message;
    }

    /**
     * Returns null for a null input and an empty list for an empty input. Otherwise the order is
     * kept, with one converted entry per message.
     */
    public static List<XTaldelorMessage> convert2XMessageList(List<Message> messages) {
        List<XTaldelorMessage> list = null;
        if (messages != null) {
            list = new ArrayList<XTaldelorMessage>();
            for (Message message : messages) {
                list.add(convert2XMessage(message));
            }
        }
        return list;
    }

    /**
     * Same contract in the other direction. parseRecMessage calls it only with a non-empty list.
     */
    public static List<Message> convert2MessageList(List<XTaldelorMessage> xMessages) {
        List<Message> list = null;
        if (xMessages != null) {
            list = new ArrayList<Message>();
            for (XTaldelorMessage message : xMessages) {
                list.add(convert2Message(message));
            }
        }
        return list;
    }
}
