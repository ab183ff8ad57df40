/*
 * Converts chat messages to and from JSON with Gson, building a fresh Gson for each call;
 * serialising takes a Message while parsing produces an XTaldelorMessage.
 */
package me.melmedex.mobi.utils;

import com.google.gson.Gson;

import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.moudle.chat.bean.XTaldelorMessage;

/**
 * 即时通信消息转换Json的工具类
 */
public class QJMessageUtil {

	/**
	 * 将Message实体类转换为Json字符串
	 * 
	 * @param message
	 * @return
	 */
	public static String message2Json(Message message) {
		Gson gson = new Gson();
		return gson.toJson(message);
	}

	/**
	 * 将Json字符串转换为Message实体类
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static XTaldelorMessage Json2Message(String jsonStr) {
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, XTaldelorMessage.class);
	}
}
