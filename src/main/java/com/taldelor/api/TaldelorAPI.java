/*
 * Keeps at most one Mailbox: login replaces it and logout drops it. Every reply or polled message
 * first checks that its mailbox is still current, so late answers from an earlier login are
 * ignored. Polled messages pass through receive into message, which turns chat into
 * TaldelorMessage objects for the chat listeners and hands call signalling to
 * PeerConnectionClient. getOfflineMsg filters the fetched list through the same path. The received
 * set is shared by both paths, so a message seen by poll and fetch is handed on once.
 */
package com.taldelor.api;

import com.taldelor.api.bean.TaldelorGroup;
import com.taldelor.api.bean.TaldelorMessage;
import com.taldelor.api.bean.TaldelorRichTextMessage;
import com.taldelor.api.bean.TaldelorTargetType;
import com.taldelor.api.bean.TaldelorTargetable;
import com.taldelor.api.bean.TaldelorTextMessage;
import com.taldelor.api.bean.TaldelorUser;
import com.taldelor.api.bean.TaldelorVoiceMessage;
import com.taldelor.api.utils.Mailbox;
import com.taldelor.libp2p.Event;
import com.taldelor.libp2p.EventListener;
import com.taldelor.libp2p.PeerConnectionClient;
import com.taldelor.libp2p.im.IP2PMessageSender;
import com.taldelor.set.Globals;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One user's session: logs in with the app's token, sends and receives text, rich-text and voice
 * messages (their bytes carried as ISO-8859-1 text) to a user or a group through the server's
 * message relay (box "taldelor"), and carries
 * the call signalling of PeerConnectionClient. Every listener is called on the main thread.
 */
public class TaldelorAPI implements EventListener, IP2PMessageSender {
	/**
	 * Static, so PeerConnectionClient.init runs once per process however many TaldelorAPI objects
	 * exist.
	 */
	private static boolean p2pStarted;
	private final String username;
	private final List<TaldelorLoginListener> loginListeners = new CopyOnWriteArrayList<TaldelorLoginListener>();
	private final List<TaldelorChatListener> chatListeners = new CopyOnWriteArrayList<TaldelorChatListener>();
	private final List<TaldelorCallListener> callListeners = new CopyOnWriteArrayList<TaldelorCallListener>();
	/**
	 * Holds relay envelope ids (the long id, not the message's own string id) already handed on,
	 * whether to chat listeners or to PeerConnectionClient.
	 */
	private final Set<Long> received = new HashSet<Long>();
	/**
	 * The target given to direct messages received, and the source of nick and icon on messages
	 * sent.
	 */
	private TaldelorUser self;
	/**
	 * Null while logged out; callbacks compare against it to drop replies of replaced sessions.
	 */
	private Mailbox mailbox;
	private boolean online;

	TaldelorAPI(String username) {
		this.username = username;
		this.self = new TaldelorUser(username);
	}

	public String getUsername() {
		return username;
	}

	public boolean isOnline() {
		return online;
	}

	private String appKey() {
		return Globals.context().getPackageName();
	}

	/** Logs in with the given token, or the app's own when null; state 0 done, 303 bad token, 1 no connection. */
	public void login(String token) {
		// Stopping the old mailbox ends its poll loop; its pending replies then fail the identity
		// checks below.
		if (mailbox != null) {
			mailbox.stop();
		}
		final Mailbox m = mailbox = new Mailbox("taldelor", "token", token != null ? token : Globals.token());
		m.async(new Mailbox.Done() {
			@Override
			public void onDone(int code, Object results) {
				if (mailbox != m) {
					return;
				}
				online = code == 0;
				if (online) {
					// Wires PeerConnectionClient to this object before polling can hand it
					// signalling.
					p2p();
					m.poll(new Mailbox.Receiver() {
						@Override
						public void onMessage(JSONObject msg) {
							if (mailbox != m) {
								return;
							}
							receive(msg);
						}
					});
				}
				for (TaldelorLoginListener l : loginListeners) {
					// Mailbox code 0 gives state 0, and 50 (token not valid) gives 303. Any other
					// code, -1 included, gives 1. Listeners hear failures too.
					l.onLogin(appKey(), username, code == 0 ? 0 : code == 50 ? 303 : 1);
				}
			}
		}, "connect");
	}

	public void logout() {
		// Listeners get state 0 even when there was no session to end.
		online = false;
		if (mailbox != null) {
			mailbox.stop();
			mailbox = null;
		}
		for (TaldelorLoginListener l : loginListeners) {
			l.onLogout(appKey(), username, 0);
		}
	}

	public void addLoginListener(TaldelorLoginListener l) {
		loginListeners.add(l);
	}

	public void removeLoginListener(TaldelorLoginListener l) {
		loginListeners.remove(l);
	}

	public void removeAllLoginListener() {
		loginListeners.clear();
	}

	public void addChatListener(TaldelorChatListener l) {
		chatListeners.add(l);
	}

	public void removeChatListener(TaldelorChatListener l) {
		chatListeners.remove(l);
	}

	public void removeAllChatListener() {
		chatListeners.clear();
	}

	public void addCallListener(TaldelorCallListener l) {
		callListeners.add(l);
	}

	public void removeCallListener(TaldelorCallListener l) {
		callListeners.remove(l);
	}

	/** This API keeps no room listeners. */
	public void removeAllRoomListener() {
	}

	/** This API keeps no user listeners. */
	public void removeAllUserListener() {
	}

	/** The nickname and icon given here go with the messages sent from now on. */
	public void modifyUserInfo(TaldelorUser user, byte[] icon) {
		self = user;
	}

	public void sendMessageToTarget(final TaldelorMessage message) {
		final TaldelorTargetable target = message.getTarget();
		// Decides both the relay field, group or to, and whether listeners see a group id.
		final boolean group = target.getTargetType() == TaldelorTargetType.TALDELOR_GROUP;
		if (mailbox == null) {
			// Without a session this reports failure at once, on the caller's thread.
			sent(message, group ? target.getTargetId() : null, 1);
			return;
		}
		JSONObject body = new JSONObject();
		try {
			body.put("kind", "msg");
			// Chosen by runtime class: anything neither rich nor voice goes as text.
			body.put("type", message instanceof TaldelorRichTextMessage ? "rich" : message instanceof TaldelorVoiceMessage ? "voice" : "text");
			body.put("id", message.getId());
			body.put("time", message.getTime());
			// ISO-8859-1 maps each byte 0 to 255 onto one char and back, so binary content
			// survives the JSON string; e.g. byte 0xE9 becomes U+00E9. Null data goes as an empty
			// string and comes back as an empty array.
			body.put("data", message.getData() == null ? "" : new String(message.getData(), "ISO-8859-1"));
			// org.json drops a key put with null, so a null nickname or icon is absent and reads
			// back as null through Mailbox.str.
			body.put("nick", self.getNickName());
			body.put("icon", self.getUserIcon());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		mailbox.async(new Mailbox.Done() {
			@Override
			public void onDone(int code, Object results) {
				sent(message, group ? target.getTargetId() : null, code == 0 ? 0 : 1);
			}
		}, "send", group ? "group" : "to", target.getTargetId(), "body", body.toString());
	}

	private void sent(TaldelorMessage message, String groupId, int state) {
		for (TaldelorChatListener l : chatListeners) {
			l.onSendMessage(groupId, username, message, state);
		}
	}

	/** Hands the waiting messages of users or of groups to onGetOfflineMessage (target: null for all). */
	public void getOfflineMsg(final TaldelorTargetType type, final TaldelorTargetable target, final int count) {
		if (mailbox == null) {
			return;
		}
		mailbox.fetch(new Mailbox.Done() {
			@Override
			public void onDone(int code, Object results) {
				List<TaldelorMessage> msgs = new ArrayList<TaldelorMessage>();
				if (code == 0) {
					JSONArray list = (JSONArray) results;
					// count caps chat messages only; skipped signalling and already-seen entries
					// do not count. E.g. count 2 over [signal, text from a, text from b], with
					// type user and no target: the signal goes to PeerConnectionClient, and a and
					// b are returned.
					for (int i = 0; i < list.length() && msgs.size() < count; i++) {
						JSONObject m = list.optJSONObject(i);
						String group = Mailbox.str(m, "group");
						// The group field must be present exactly when a group type is asked for.
						// The target must then match the group id, or the sender for direct
						// messages. Entries filtered out stay unmarked, so poll may still deliver
						// them.
						if ((group != null) == (type == TaldelorTargetType.TALDELOR_GROUP)
								&& (target == null || target.getTargetId().equals(group != null ? group : Mailbox.str(m, "from")))) {
							TaldelorMessage msg = message(m);
							if (msg != null) {
								msgs.add(msg);
							}
						}
					}
				}
				for (TaldelorChatListener l : chatListeners) {
					// groupid is always null here, and the list is empty on failure.
					l.onGetOfflineMessage(null, username, msgs, code == 0 ? 0 : 1);
				}
			}
		});
	}

	/** A chat message not handed on before, or null; call signalling goes to PeerConnectionClient. */
	private TaldelorMessage message(JSONObject m) {
		try {
			JSONObject body = new JSONObject(m.getString("body"));
			// Signalling is passed on at most once per relay id and never becomes a chat message.
			if ("p2p".equals(body.getString("kind"))) {
				if (received.add(m.getLong("id"))) {
					PeerConnectionClient.getInstance().onMessage(m.getString("from"), body.getInt("type"), body.optString("data"));
				}
				return null;
			}
			// The id is marked before the rest is parsed, so a message that fails below is never
			// retried.
			if (!received.add(m.getLong("id"))) {
				return null;
			}
			String group = Mailbox.str(m, "group");
			TaldelorTargetable target = group != null ? new TaldelorGroup(group) : self;
			// Built from the envelope's sender and the body's nick and icon; password stays null
			// and userID 0.
			TaldelorUser sender = new TaldelorUser(m.getString("from"), null, 0, Mailbox.str(body, "nick"), Mailbox.str(body, "icon"));
			String type = body.getString("type");
			byte[] data = body.getString("data").getBytes("ISO-8859-1");
			if ("rich".equals(type)) {
				TaldelorRichTextMessage msg = new TaldelorRichTextMessage(body.getString("id"), body.getLong("time"), target, sender);
				msg.setRichText(data);
				return msg;
			} else if ("voice".equals(type)) {
				TaldelorVoiceMessage msg = new TaldelorVoiceMessage(body.getString("id"), body.getLong("time"), target, sender);
				msg.setVoice(data);
				return msg;
			}
			TaldelorTextMessage msg = new TaldelorTextMessage(body.getString("id"), body.getLong("time"), target, sender);
			msg.setExtraData(data);
			return msg;
		} catch (Exception e) {
			Globals.logError(this, "bad message " + m);
			return null;
		}
	}

	private void receive(JSONObject m) {
		TaldelorMessage msg = message(m);
		if (msg != null) {
			String group = Mailbox.str(m, "group");
			for (TaldelorChatListener l : chatListeners) {
				l.onReceiveMessage(group, username, msg);
			}
		}
	}

	/** Calls a user; the call's events reach the call listeners. */
	public void callUser(TaldelorUser user, boolean hasVideo) {
		p2p().call(user.getUsername(), hasVideo);
	}

	private PeerConnectionClient p2p() {
		PeerConnectionClient client = PeerConnectionClient.getInstance();
		if (!p2pStarted) {
			p2pStarted = true;
			client.init(Globals.context());
		}
		// Set on every call, so with several TaldelorAPI objects the last caller gets call events
		// and carries signalling.
		client.setListener(this);
		client.setP2PMsgSender(this);
		return client;
	}

	/** Signalling to a peer; an offer to a peer who is not online is answered "offline" (11). */
	@Override
	public void sendMessage(final String peerID, final int type, String content) {
		JSONObject body = new JSONObject();
		try {
			body.put("kind", "p2p");
			body.put("type", type);
			body.put("data", content);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		if (mailbox == null) {
			PeerConnectionClient.getInstance().onSendResp(-1, peerID);
			return;
		}
		mailbox.async(new Mailbox.Done() {
			@Override
			public void onDone(int code, Object results) {
				PeerConnectionClient client = PeerConnectionClient.getInstance();
				client.onSendResp(code, peerID);
				// optBoolean is also false when the reply lacks online, so that counts as offline
				// too.
				if (code == 0 && type == 0 && !((JSONObject) results).optBoolean("online")) {
					client.onMessage(peerID, 11, null);
				}
			}
		}, "send", "to", peerID, "body", body.toString());
	}

	@Override
	public void onReceiveCall(String target, boolean hasVideo) {
		for (TaldelorCallListener l : callListeners) {
			l.onReceiveCall(new TaldelorUser(target), hasVideo);
		}
	}

	@Override
	public void onCallEvent(String target, Event event) {
		for (TaldelorCallListener l : callListeners) {
			// valueOf throws IllegalArgumentException for any Event with no same-named CallEvent.
			l.onCallEvent(new TaldelorUser(target), TaldelorCallListener.CallEvent.valueOf(event.name()));
		}
	}

	@Override
	public void onConnected(String target) {
		for (TaldelorCallListener l : callListeners) {
			l.onConnected(new TaldelorUser(target));
		}
	}

	@Override
	public void onReceiveLocalVideo() {
		for (TaldelorCallListener l : callListeners) {
			l.onReceiveLocalVideo();
		}
	}

	@Override
	public void onReceiveRemoteVideo() {
		for (TaldelorCallListener l : callListeners) {
			l.onReceiveRemoteVideo();
		}
	}

	@Override
	public void onError(String message) {
		for (TaldelorCallListener l : callListeners) {
			l.onError(message);
		}
	}
}
