/*
 * Polls the server for pending messages each time the service is started, confirms their receipt,
 * then stores them. askMsg fetches /social/getMsg for the current user and groups the result by
 * conversation to count unread messages. comfirmMsg then calls /social/confirmMsgReceived, and
 * only on its success does saveData update sessions, save each message, download audio files and
 * broadcast the conversation keys. The volatile flag serves as a busy marker, so a start that
 * arrives while a fetch and confirm are in flight launches nothing. defaultNums counts those
 * skipped starts and forces the flag clear after more than 100.
 */
package me.melmedex.mobi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.moudle.chat.bean.Session;
import me.melmedex.mobi.utils.MediaUtils;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;

public class QJMsgService extends Service {

	public static final String ACTION = "me.melmedex.mobi.service.QJMsgService";
	private Context context;
	/**
	 * True means idle; set false when a fetch begins and back to true on an empty result, on
	 * either request failing, or after saving.
	 */
	private volatile boolean flag = true;
	/**
	 * Skipped starts while busy; the 101st skip sets flag true, so the next start fetches again
	 * even if a callback never came.
	 */
	int defaultNums = 0;// 计数器

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Each start makes one poll attempt; this older onStart callback is what drives polling.
		askMsg();
	}

	private void askMsg() {
		// Polling runs only when the user id's string form is not "0".
		if (String.valueOf(QJAccountUtil.getUserId(this)) != null
				&& !String.valueOf(QJAccountUtil.getUserId(this)).equals("0")) {
			if (!flag) {
				Log.e(ACTION, "未启动");
				defaultNums++;
				if (defaultNums > 100) {
					flag = true;// 重置状态
				}
			} else {
				// Marked busy before the request is sent, so starts arriving meanwhile are counted
				// as skips instead.
				flag = false;
				defaultNums = 0;// 已经启动了，启动次数置零
				HashMap<String, Object> args = new HashMap<>();
				args.put("userid", QJAccountUtil.getUserId(context));
				// 获取消息 参数：userid 接口:/social/getMsg ,只有确认收到消息后，才更新session列表和最后一个消息id
				Log.e("QJSERVICE", QJAccountUtil.getUserId(context));
				Net.with(this).fetch(SystemConfig.BASEURL + "/social/getMsg", args, new TypeToken<QjResult<List<Message>>>() {
				}, new QJNetUICallback<QjResult<List<Message>>>(this) {
					@Override
					public void onSuccess(QjResult<List<Message>> result) {
						List<Session> sessions = new ArrayList<Session>();
						ArrayList<Message> list = (ArrayList<Message>) result.getResults();
						if (list != null && !list.isEmpty()) {
							// The id of the last message in the batch is what comfirmMsg sends as
							// lastmsgid.
							String lastMsgId = list.get(list.size() - 1).getId();// 取出最后一个消息id
							String msgSenderId = "";
							// Keys are "U"+senderId for private, "G"+groupId for group and "sys"
							// for every non-im message; each key ends holding that conversation's
							// latest message. E.g. three private messages from sender 7 leave "U7"
							// holding the third with unread count 3.
							HashMap<String, Message> p2plist = new HashMap<String, Message>();// 存储
																								// 无重复
																								// 会话
							for (Message bean : list) {
								if (bean.getMsgCatg().equals("im")) {
									bean.setContentReaded(0); // 内容未读
									bean.setAudioReaded(0);
									// Scales createdDate by 1000, e.g. "1500" becomes "1500000",
									// and saveData uses this value as the session date.
									bean.setCreatedDate("" + Long.valueOf(bean.getCreatedDate()) * 1000);
									if (bean.getGroupId().equals("0")) {
										if (p2plist.get("U" + bean.getSenderId()) != null) {
											bean.setUnReadCount(p2plist.get("U" + bean.getSenderId()).getUnReadCount() + 1);
										}else {
											bean.setUnReadCount(1);
										}
										p2plist.put("U" + bean.getSenderId(), bean);
										// One key is appended per message, so repeats and a
										// trailing comma occur, e.g. "U7,U7,G3,sys,".
										msgSenderId = msgSenderId + "U" + bean.getSenderId() + ",";
									} else {
										if (p2plist.get("G" + bean.getGroupId()) != null) {
											bean.setUnReadCount(p2plist.get("G" + bean.getGroupId()).getUnReadCount() + 1);
										}else {
											bean.setUnReadCount(1);
										}
										p2plist.put("G" + bean.getGroupId(), bean);
										msgSenderId = msgSenderId + "G" + bean.getGroupId() + ",";
									}
								} else {
									if (p2plist.get("sys") != null) {
										bean.setUnReadCount(p2plist.get("sys").getUnReadCount() + 1);
									}else {
										bean.setUnReadCount(1);
									}
									bean.setContentReaded(0); // 内容未读
									bean.setCreatedDate("" + Long.valueOf(bean.getCreatedDate()) * 1000);
									p2plist.put("sys", bean);
									msgSenderId = msgSenderId + "sys,";
								}
							}
							// Nothing is saved yet; flag stays false until the confirm request
							// answers.
							comfirmMsg(list, lastMsgId, msgSenderId, p2plist);

						} else {
							// A null or empty result clears the busy flag with nothing to confirm
							// or save.
							flag = true;
						}
					}

					@Override
					public void onError(Exception e, QjResult<List<Message>> result) {
						super.onError(e, result);
						// On a fetch error nothing is confirmed or saved, and the cleared flag
						// lets the next start retry.
						flag = true;
					}

				});

			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	private void comfirmMsg(final ArrayList<Message> list, final String lastMsgId, final String msgSenderId,
			final HashMap<String, Message> p2plist) {
		HashMap<String, Object> args = new HashMap<>();
		// The whole batch is confirmed through this single id, not message by message.
		args.put("lastmsgid", lastMsgId);
		args.put("userid", QJAccountUtil.getUserId(context));
		Net.with(this).fetch(SystemConfig.BASEURL + "/social/confirmMsgReceived", args, new TypeToken<QjResult<Object>>() {
		}, new QJNetUICallback<QjResult<Object>>(this) {
			@Override
			public void onSuccess(QjResult<Object> result) {
				// This callback resets flag on success and on error.
				saveData(list, msgSenderId, p2plist);
				flag = true;
			}

			@Override
			public void onError(Exception e, QjResult<Object> result) {
				super.onError(e, result);
				// If confirmation fails, the fetched batch is dropped without saving and polling
				// may start again.
				flag = true;
			}
		});
	}

	private void saveData(ArrayList<Message> msgs, String msgSenderId, HashMap<String, Message> p2plist) {

		// Builds one Session per conversation key from its latest message and unread count and
		// passes it with a category and group/user pair: private ("im","0",sender), group
		// ("im",groupId,"0"), others ("sys","0","0").
		Set<String> keys = p2plist.keySet();
		for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			String key = it.next();
			Message message = p2plist.get(key);
			if (message.getMsgCatg().equals("im")) {
				if (message.getGroupId().equals("0")) {// 私聊
					Session info = new Session();
					info.setGroupId(message.getGroupId());
					info.setUserid(message.getSenderId());
					String data = message.getCreatedDate();
					// An empty date is stored as 0.
					if (TextUtils.isEmpty(data)) {
						info.setDate(Long.valueOf("0"));
					} else {
						info.setDate(Long.valueOf(data));
					}
					info.setType("im");
					info.setNickname(message.getSenderNickname());
					info.setAvatar(message.getSenderAvatar());
					// This replaces the "im" set just above, so the session keeps the content type
					// such as "text" or "audio".
					info.setType(message.getType());
					// Text content is shown as is and audio or image as a placeholder; any other
					// type leaves the content unset.
					if (message.getType().equals("text")) {
						info.setContent(message.getContent());
					} else if (message.getType().equals("audio")) {
						info.setContent("[语音]");
					} else if (message.getType().equals("image")) {
						info.setContent("[图片]");
					}
					info.setUnreadCount(message.getUnReadCount()+"");
					QJAccountUtil.getAccount().handleGroupAndCountOrSystem("im", "0", message.getSenderId(), info);
				} else {
					Session info = new Session();
					info.setGroupId(message.getGroupId());
					info.setUserid(message.getSenderId());// 每个消息的人都是不同的
					info.setType("im");
					String data = message.getCreatedDate();
					if (TextUtils.isEmpty(data)) {
						info.setDate(Long.valueOf("0"));
					} else {
						info.setDate(Long.valueOf(data));
					}
					info.setNickname(message.getGroupName());
					info.setAvatar(message.getGroupIcon());
					info.setType(message.getType());
					if (message.getType().equals("text")) {
						// Group previews carry the sender's nickname in front, e.g. "nick :
						// hello".
						info.setContent(message.getSenderNickname() + " : " + message.getContent());
					} else if (message.getType().equals("audio")) {
						info.setContent(message.getSenderNickname() + " : " + "[语音]");
					} else if (message.getType().equals("image")) {
						info.setContent(message.getSenderNickname() + " : " + "[图片]");
					}
					info.setUnreadCount(message.getUnReadCount()+"");
					QJAccountUtil.getAccount().handleGroupAndCountOrSystem("im", message.getGroupId(), "0", info);
				}
			} else {// 泡泡 梦工坊 系统
				Session info = new Session();
				info.setGroupId(message.getGroupId());
				info.setUserid(message.getSenderId());
				String data = message.getCreatedDate();
				info.setType("sys");
				if (TextUtils.isEmpty(data)) {
					info.setDate(Long.valueOf("0"));
				} else {
					info.setDate(Long.valueOf(data));
				}
				info.setNickname(message.getSenderNickname());
				info.setAvatar(message.getSenderAvatar());
				info.setType(message.getType());
				if (message.getType().equals("text")) {
					info.setContent(message.getContent());
				} else if (message.getType().equals("audio")) {
					info.setContent("[语音]");
				} else if (message.getType().equals("image")) {
					info.setContent("[图片]");
				}
				info.setUnreadCount(message.getUnReadCount()+"");
				QJAccountUtil.getAccount().handleGroupAndCountOrSystem("sys", "0", "0", info);
			}

		}

		// Every message is saved; audio messages also get a local file path and a background
		// download.
		for (Message msg : msgs) {
			String type = msg.getType();
			if (type.equals(SystemConfig.MSG_TYPE_AUDIO)) {// 语音消息做特殊处理，预先下载到本地，setfile
				String addr = msg.getContent();
				// File name is the text after the last '=' in the content URL, e.g.
				// "…?file=ab12.amr" gives "ab12.amr"; with no '=', lastIndexOf returns -1 and the
				// whole content is used.
				String tempFile = addr.substring(addr.lastIndexOf("=") + 1);
				File folder = new File(SystemConfig.MSG_AUDIO_LOCALPATH);
				File file = new File(SystemConfig.MSG_AUDIO_LOCALPATH + tempFile);
				// A name that resolves outside the audio folder, e.g. through "../", gets no file
				// path or download; the message is saved as is.
				if (!isInsideFolder(folder, file)) {
					QJAccountUtil.getAccount().saveMessage(msg);
					continue;
				}
				if (!folder.exists()) {
					folder.mkdirs();
				}
				if (!file.exists()) {
					try {
						// Creates an empty file so the path exists before the download; a failure
						// here is only printed.
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				msg.setAudioReaded(0);
				// 语音文件路径
				msg.setFilePath(SystemConfig.MSG_AUDIO_LOCALPATH + tempFile);
				QJAccountUtil.getAccount().saveMessage(msg);
				Ion.with(this).load(msg.getContent()).write(new File(SystemConfig.MSG_AUDIO_LOCALPATH + tempFile))
						.setCallback(new FutureCallback<File>() {
							@Override
							public void onCompleted(Exception e, File file) {
								// 文件下载回调
							}
						});
			} else {// 其他消息就原封不动
				QJAccountUtil.getAccount().saveMessage(msg);
			}
		}

		Log.e("QJMsgService", ("=======" + keys.size()));
		Intent intent = new Intent("me.melmedex.mobi.receivemessage");
		// Carries the comma-joined conversation keys so receivers know which conversations
		// changed.
		intent.putExtra(SystemConfig.MESSAGE_SENDER_IDS, msgSenderId);
		// 播放提示音并通知更新会话列表
		MediaUtils.playMedia(this);
		sendBroadcast(intent);
	}

	private boolean isInsideFolder(File folder, File file) {
		try {
			// Canonical paths resolve "." and ".." segments before the prefix test, so a name
			// containing "../" cannot slip past it.
			String folderPath = folder.getCanonicalPath();
			if (!folderPath.endsWith(File.separator)) {
				// The trailing separator stops a sibling like "/x/audio2/f" from matching folder
				// "/x/audio".
				folderPath = folderPath + File.separator;
			}
			return file.getCanonicalPath().startsWith(folderPath);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside the folder.
			return false;
		}
	}
}
