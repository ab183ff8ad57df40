/*
 * Static helpers that send a text payload as a Taldelor rich-text message through
 * TaldelorService.api, either to one user or to a group. Each returns true only when the API
 * exists, is online, and the message was handed to sendMessageToTarget. The delivery outcome
 * arrives later through ChatListener.onSendMessage.
 */
package me.melmedex.mobi.taldelor;

import android.content.Context;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.bean.TaldelorGroup;
import com.taldelor.api.bean.TaldelorRichTextMessage;
import com.taldelor.api.bean.TaldelorUser;
import com.taldelor.api.utils.TimeUtil;

import java.util.UUID;

import me.melmedex.mobi.utils.SharePrefenceUitl;

public class TaldelorHandler {

	public static TaldelorAPI taldelorAPI;
	public static Context context1;
	static SharePrefenceUitl mUtil;

	/**
	 * Assumes TaldelorService.api is set; callers below check it first.
	 */
	public static boolean getAPIStaus() {
		return TaldelorService.api.isOnline();
	}

	public static boolean sendMsg(String from, String to, String text) {
		boolean flag = false;
		if (TaldelorService.api != null && TaldelorService.api.isOnline()) {
			if (getAPIStaus()) {
				TaldelorUser targetUser = new TaldelorUser(to);
				TaldelorUser senser = new TaldelorUser(from);
				// Each message gets a fresh random UUID as its id and the current time. The text
				// is encoded with the platform default charset, which ChatListener also uses to
				// decode it.
				TaldelorRichTextMessage message = new TaldelorRichTextMessage(
						UUID.randomUUID().toString(),
						TimeUtil.getCurrentTime(), targetUser, senser);
				message.setRichText(text.getBytes());
				TaldelorService.api.sendMessageToTarget(message);

				flag = true;
			}

		}
		return flag;
	}

	public static boolean sendGroupMSg(String from, String to, String text) {
		boolean flag = false;
		if (TaldelorService.api != null && TaldelorService.api.isOnline()) {
			if (getAPIStaus()) {
				TaldelorUser senser = new TaldelorUser(from);
				// Same steps as sendMsg, except the target is a group with the given id.
				TaldelorGroup group = new TaldelorGroup(to);
				TaldelorRichTextMessage message = new TaldelorRichTextMessage(
						UUID.randomUUID().toString(),
						TimeUtil.getCurrentTime(), group, senser);
				message.setRichText(text.getBytes());
				TaldelorService.api.sendMessageToTarget(message);
				flag = true;
			}
		}

		return flag;
	}

}
