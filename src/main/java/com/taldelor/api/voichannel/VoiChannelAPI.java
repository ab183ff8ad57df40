/*
 * One shared instance keeps the local view of one channel: members with rank, the silenced set and
 * the talk mode. joinChannel needs setLoginInfo first. It leaves any current channel, opens a
 * Mailbox, joins the room, fills members from the reply, then polls. exitChannel sends quit and
 * resets all of it. send applies a command locally at once. Commands received from others pass
 * through receive into the same apply, so both sides change state alike.
 */
package com.taldelor.api.voichannel;

import android.content.Context;
import android.text.TextUtils;

import com.taldelor.api.utils.Mailbox;
import com.taldelor.set.Globals;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Voice channels through the server's message relay (box "voi"): a channel is a relay room. Its
 * first member is the administrator, who may silence members, raise or lower their rank and set
 * the talk mode, or remove them; these and talking are sent to the other members as "op [userid]". Listeners are
 * called on the main thread. No audio is carried.
 */
public class VoiChannelAPI {
	private static VoiChannelAPI instance;
	private final List<VoiChannelAPIListener> listeners = new CopyOnWriteArrayList<VoiChannelAPIListener>();
	/**
	 * Keeps join order, so member lists reach listeners in that order.
	 */
	private final Map<String, MemberType> members = new LinkedHashMap<String, MemberType>();
	private final Set<String> silenced = new HashSet<String>();
	private TalkMode talkMode = TalkMode.Freedom;
	private LoginInfo loginInfo;
	private ChannelInfo channel;
	/**
	 * Set from the start of a join until exit or a failed join; replies and messages from an older
	 * mailbox are dropped by comparing against it.
	 */
	private Mailbox mailbox;

	public static synchronized VoiChannelAPI getInstance() {
		if (instance == null) {
			instance = new VoiChannelAPI();
		}
		return instance;
	}

	public void init(Context context, String appKey) {
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public void addListener(VoiChannelAPIListener listener) {
		// Adding a listener twice leaves one entry, so it is notified once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(VoiChannelAPIListener listener) {
		listeners.remove(listener);
	}

	public void joinChannel(final ChannelInfo info) {
		// Without a user id, no join is attempted.
		if (loginInfo == null || TextUtils.isEmpty(loginInfo.getUserId())) {
			for (VoiChannelAPIListener l : listeners) {
				l.onError(ErrorType.ErrorInvalidUserID);
			}
			return;
		}
		// If a channel was open, leaving it first notifies onExitChannel(true).
		exitChannel();
		// The relay is reached with the app token; the user id is not sent.
		final Mailbox m = mailbox = new Mailbox("voi", "token", Globals.token());
		// Set before the reply, so exitChannel during a join can still name the room.
		channel = info;
		m.async(new Mailbox.Done() {
			@Override
			public void onDone(int code, Object results) {
				if (mailbox != m) {
					return;
				}
				if (code != 0) {
					mailbox = null;
					channel = null;
					for (VoiChannelAPIListener l : listeners) {
						// Code 50 maps to ErrorInvalidUserID and any other code to
						// ErrorNetworkInvalid. Each listener gets the error, then
						// onJoinChannel(false).
						l.onError(code == 50 ? ErrorType.ErrorInvalidUserID : ErrorType.ErrorNetworkInvalid);
						l.onJoinChannel(false);
					}
					return;
				}
				JSONArray list = (JSONArray) results;
				for (int i = 0; i < list.length(); i++) {
					// Reply order sets rank: e.g. [a, b, c] makes a Administrator and b, c Common,
					// and listeners then get "a,b,c".
					members.put(list.optString(i), i == 0 ? MemberType.Administrator : MemberType.Common);
				}
				m.poll(new Mailbox.Receiver() {
					@Override
					public void onMessage(JSONObject msg) {
						if (mailbox != m) {
							return;
						}
						receive(msg);
					}
				});
				for (VoiChannelAPIListener l : listeners) {
					l.onJoinChannel(true);
					l.onGetChannelDetail(info);
					l.onGetChannelMember(TextUtils.join(",", members.keySet()));
					// A copy, so listeners cannot change the internal map.
					l.notifyChannelMemberTypes(new LinkedHashMap<String, MemberType>(members));
					l.notifyChannelTalkMode(talkMode);
				}
			}
		}, "join", "room", info.getChannel());
	}

	/** Leaves the channel; does nothing outside a channel. */
	public void exitChannel() {
		if (mailbox == null) {
			return;
		}
		// Quit goes out before the loop stops, with no answer awaited.
		mailbox.async(null, "quit", "room", channel.getChannel());
		mailbox.stop();
		mailbox = null;
		channel = null;
		members.clear();
		silenced.clear();
		talkMode = TalkMode.Freedom;
		for (VoiChannelAPIListener l : listeners) {
			l.onExitChannel(true);
		}
	}

	public void startTalking() {
		String me = loginInfo == null ? null : loginInfo.getUserId();
		// Refused outside a channel, while silenced, or in AdministratorOnly mode for a
		// non-administrator. With no login info the id is null, and only the mode check can
		// refuse.
		if (mailbox == null || silenced.contains(me)
				|| talkMode == TalkMode.AdministratorOnly && members.get(me) != MemberType.Administrator) {
			for (VoiChannelAPIListener l : listeners) {
				l.onError(ErrorType.ErrorPermissionDenial);
			}
			return;
		}
		send("talk", null);
	}

	public void stopTalking() {
		if (mailbox != null) {
			// There is no rights check: any member in a channel may stop.
			send("stop", null);
		}
	}

	/** Mutes this device's playback of the channel. */
	public void mute() {
		// Only notifies listeners; nothing goes to the relay.
		for (VoiChannelAPIListener l : listeners) {
			l.onMuteStateChanged(true);
		}
	}

	public void restore() {
		for (VoiChannelAPIListener l : listeners) {
			l.onMuteStateChanged(false);
		}
	}

	/** Removes a member from the channel; the member leaves it. */
	public void kick(String userID) {
		admin("kick", userID);
	}

	public void silence(String userID) {
		admin("silence", userID);
	}

	public void unsilence(String userID) {
		admin("unsilence", userID);
	}

	public void elevate(String userID) {
		admin("elevate", userID);
	}

	public void demote(String userID) {
		admin("demote", userID);
	}

	public void setChannelTalkMode(TalkMode mode) {
		// Sent as e.g. "mode AdministratorOnly" and turned back by TalkMode.valueOf.
		admin("mode", mode.name());
	}

	private void admin(String op, String arg) {
		// Rank comes from the local view; receivers check the sender's rank again before applying.
		if (mailbox == null || members.get(loginInfo.getUserId()) != MemberType.Administrator) {
			for (VoiChannelAPIListener l : listeners) {
				l.onError(ErrorType.ErrorPermissionDenial);
			}
			return;
		}
		send(op, arg);
	}

	private void send(String op, String arg) {
		// E.g. silence("b") sends "silence b" to the room and applies it here without waiting for
		// the relay.
		mailbox.async(null, "send", "room", channel.getChannel(), "body", arg == null ? op : op + " " + arg);
		apply(loginInfo.getUserId(), op, arg);
	}

	private void receive(JSONObject m) {
		String from = Mailbox.str(m, "from"), event = Mailbox.str(m, "event");
		if ("join".equals(event) || "quit".equals(event)) {
			// A known member who joins again keeps the rank already held.
			if ("join".equals(event) && !members.containsKey(from)) {
				members.put(from, MemberType.Common);
			} else if ("quit".equals(event)) {
				members.remove(from);
				silenced.remove(from);
			}
			// Quit also reports the removed member; both events send the new member list.
			for (VoiChannelAPIListener l : listeners) {
				if ("quit".equals(event)) {
					l.onRemoveChannelMember(from);
				}
				l.onGetChannelMember(TextUtils.join(",", members.keySet()));
			}
			return;
		}
		String body = Mailbox.str(m, "body");
		int sp = body.indexOf(' ');
		// Splits at the first space: "mode Freedom" gives op mode and arg Freedom, while "talk"
		// gives arg null.
		String op = sp < 0 ? body : body.substring(0, sp), arg = sp < 0 ? null : body.substring(sp + 1);
		// talk and stop are taken from anyone, so a silenced member's talk is still reported.
		// Every other op is taken only from a member held here as Administrator.
		if (op.equals("talk") || op.equals("stop") || members.get(from) == MemberType.Administrator) {
			apply(from, op, arg);
		}
	}

	private void apply(String from, String op, String arg) {
		if (op.equals("kick")) {
			// Being kicked yourself means leaving the channel, with quit sent.
			if (arg.equals(loginInfo.getUserId())) {
				exitChannel();
				return;
			}
			// Another kicked member leaves the member map; the silenced set is untouched.
			members.remove(arg);
			for (VoiChannelAPIListener l : listeners) {
				l.onRemoveChannelMember(arg);
			}
		} else if (op.equals("silence") || op.equals("unsilence")) {
			boolean on = op.equals("silence");
			if (on) {
				silenced.add(arg);
			} else {
				silenced.remove(arg);
			}
			// Listeners are told even when the set did not change.
			for (VoiChannelAPIListener l : listeners) {
				l.onSilencedStateChanged(on, arg);
			}
		} else if (op.equals("elevate") || op.equals("demote")) {
			// Unknown ids are ignored, but listeners still get the full type map.
			if (members.containsKey(arg)) {
				members.put(arg, op.equals("elevate") ? MemberType.Administrator : MemberType.Common);
			}
			for (VoiChannelAPIListener l : listeners) {
				l.notifyChannelMemberTypes(new LinkedHashMap<String, MemberType>(members));
			}
		} else if (op.equals("mode")) {
			// An unknown name makes valueOf throw IllegalArgumentException.
			talkMode = TalkMode.valueOf(arg);
			for (VoiChannelAPIListener l : listeners) {
				l.notifyChannelTalkMode(talkMode);
			}
		} else {
			for (VoiChannelAPIListener l : listeners) {
				// Any op not matched above other than talk, stop included, reports onStopTalking.
				if (op.equals("talk")) {
					l.onStartTalking(from);
				} else {
					l.onStopTalking(from);
				}
			}
		}
	}
}
