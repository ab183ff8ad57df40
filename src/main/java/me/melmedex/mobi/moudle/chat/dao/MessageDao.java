/*
 * Stores and reads chat messages in a per-user SQLite database, using the generic put, update,
 * delete and query helpers of the inherited open helper. Instances come only from newInstance,
 * which picks the database file from the user id. The read methods build SQL, walk the cursor from
 * its last row back to its first, turn each row into a Message with fetchMessage, and mark
 * messages read as a side effect. When a read fails, the error is logged and the rows gathered so
 * far are returned.
 */
package me.melmedex.mobi.moudle.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.common.QJSQLiteOpenHelper;
import me.melmedex.mobi.moudle.chat.bean.Message;

public class MessageDao extends QJSQLiteOpenHelper
{
	private final static String TAG = "MessageDao";

	/**
	 * @param dbName
	 *            数据库名称
	 */
	private MessageDao(Context context, String dbName)
	{
		super(context, dbName);
	}

	/**
	 * Each user gets a separate database file: userid "42" opens melmedex_42.db. The constructor
	 * is private, so this is the only way to get an instance.
	 */
	public static MessageDao newInstance(Context context, String userid)
	{
		String dbName = "melmedex_" + userid + ".db";
		return new MessageDao(context, dbName);
	}

	/**
	 * Hands the message to the inherited putObject and returns its long result unchanged.
	 */
	public long saveMsg(Message msg)
	{
		return putObject(msg);
	}

	public void saveMsg(List<Message> msgList)
	{
		putList(msgList);
	}

	public void delAllMessage()
	{
		// Removes every row from the Message table of this user's database; the table itself
		// stays.
		String sql = "delete from Message";
		execUpdate(sql);
	}

	public void saveMsgs(ArrayList<Message> msgs)
	{
		putObject(msgs);
	}

	/**
	 * 将音频标记为已读
	 * 
	 * @param msgId
	 */
	public void updateAudioState(Long msgId)
	{
		// Sets audioReaded to 1 on the row whose _id is msgId; no other column is changed.
		ContentValues audioValue = new ContentValues(1);
		audioValue.put("audioReaded", 1);
		updateById(Message.class, msgId, audioValue);
	}

	/**
	 * 更新音频文件路径
	 * 
	 * @param msgId
	 * @param audioPath
	 *            音频文件路径
	 */
	public void updateAudioPath(Long msgId, String audioPath)
	{
		ContentValues audioValue = new ContentValues();
		audioValue.put("audioPath", audioPath);
		updateById(Message.class, msgId, audioValue);
	}

	/**
	 * 分页获取聊天消息，并将未读消息标为已读
	 * 
	 * @param userId
	 * @return
	 */
	public List<Message> retrieveNewMessages(int userId, int recId, int groupId, int nextPage)
	{
		List<Message> messages = new ArrayList<Message>();

		// nextPage is used as a row offset, not a page number: with 10 rows per page, nextPage 20
		// skips the 20 newest rows and returns the next 10 by createdDate.
		String sql = "select * from Message  where groupId=" + groupId + " order by createdDate desc Limit 10 offset  " + nextPage;

		// Group 0 means a one-to-one chat, so the filter matches both directions between userId
		// and recId; any other groupId selects the whole group whatever the sender.
		if (groupId == 0)
		{
			sql = "select * from Message  where ((senderId=" + userId + " and recId=" + recId + ")  or (senderId=" + recId + " and recId=" + userId + ")) and groupId=0" + " order by createdDate desc Limit 10 offset "
					+ nextPage;
		}

		Cursor cursor = querySQL(sql);
		try
		{
			// The query returns newest first, so reading from the last row back puts the page in
			// oldest-first order.
			if (cursor.moveToLast())
			{
				do
				{
					Message mess = fetchMessage(cursor);
					messages.add(mess);
				}
				while (cursor.moveToPrevious());
			}

			// The where clause tests only contentReaded=0, so every unread row in the table is set
			// to read, not only those on this page.
			ContentValues values = new ContentValues();
			values.put("contentReaded", 1);
			update(Message.class, values, "contentReaded=?", 0 + "");
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return messages;
	}

	// 获取 未读消息，并将其标为已读
	public List<Message> getUnreadedMessages(Integer groupId, Integer userId, String msgCatg)
	{
		List<Message> messages = new ArrayList<Message>();
		// 转义单引号，防止拼接 SQL 被注入
		String catg = msgCatg == null ? null : msgCatg.replace("'", "''");
		String sql = "select * from Message where contentReaded = 0 and msgCatg='" + catg + "'";
		// A non-zero groupId takes precedence; otherwise a non-null userId limits the query to
		// one-to-one messages from that sender; with neither, only the unread and category tests
		// apply.
		if (groupId != null && groupId != 0)
		{
			sql += " and groupId=" + groupId;
		}
		else if (userId != null)
		{
			sql += " and groupId=" + 0 + " and senderId=" + userId;
		}
		Cursor cursor = querySQL(sql);
		try
		{
			List<Long> ids = new ArrayList<Long>();
			if (cursor.moveToLast())
			{
				do
				{
					Message mess = fetchMessage(cursor);
					messages.add(mess);
					ids.add(mess.get_id());
				}
				while (cursor.moveToPrevious());

				// Only the rows just read are set to read, with one update per _id, and only when
				// at least one row was found.
				for (Long id : ids)
				{
					ContentValues values = new ContentValues();
					values.put("contentReaded", 1);
					updateById(Message.class, id, values);
				}
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return messages;
	}

	/**
	 * Returns every message in the sys category, in the reverse of the order the query yields
	 * them.
	 */
	public List<Message> retrieveSystemMessages(int nextpage)
	{
		List<Message> messages = new ArrayList<Message>();
		String sql = "select * from Message where msgCatg = 'sys'";

		List<Long> ids = new ArrayList<Long>();

		Cursor cursor = querySQL(sql);
		try
		{
			if (cursor.moveToLast())
			{
				do
				{
					Message mess = fetchMessage(cursor);
					messages.add(mess);
				}
				while (cursor.moveToPrevious());
			}

			for (Long id : ids)
			{
				ContentValues values = new ContentValues();
				values.put("contentReaded", 1);
				update(Message.class, values, "contentReaded=?", 0 + "");
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return messages;
	}

	/**
	 * 根据消息id更新消息状态
	 * 
	 * @param msgId
	 * @param state
	 */
	public void updateMsgState(Long msgId, Integer state)
	{
		ContentValues cv = new ContentValues();
		cv.put("state", state);
		// Matches the row by its local _id, not by the id column that fetchMessage also reads.
		update(Message.class, cv, "_id=?", msgId + "");
	}

	/**
	 * 根据消息id更新消息内容
	 * 
	 * @param msgId
	 * @param content
	 */
	public void updateMsgContent(Long msgId, String content)
	{
		ContentValues cv = new ContentValues();
		cv.put("content", content);
		update(Message.class, cv, "_id=?", msgId + "");
	}

	/**
	 * 根据 msgId 删除消息
	 */
	public boolean deleteMsg(Long msgId)
	{
		// Deletes by the local _id and returns the boolean result of the inherited delete.
		return delete(Message.class, msgId);
	}

	/**
	 * 根据 游标 的位置 获取 此消息
	 * 
	 * @param cursor
	 * @return Message 对象
	 */
	public static Message fetchMessage(Cursor cursor)
	{
		// Reads the row the cursor is on and does not move or close the cursor; callers position
		// and close it. Columns are looked up by name, so the result must include every column
		// listed here, which select * on Message provides.
		Message msg = new Message();
		Long _id = cursor.getLong(cursor.getColumnIndex("_id"));
		String length = cursor.getString(cursor.getColumnIndex("length"));
		String id = cursor.getString(cursor.getColumnIndex("id"));
		String type = cursor.getString(cursor.getColumnIndex("type"));
		String content = cursor.getString(cursor.getColumnIndex("content"));
		String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
		String groupName = cursor.getString(cursor.getColumnIndex("groupName"));
		String groupIcon = cursor.getString(cursor.getColumnIndex("groupIcon"));
		String msgCatg = cursor.getString(cursor.getColumnIndex("msgCatg"));
		String msgCode = cursor.getString(cursor.getColumnIndex("msgCode"));
		String groupId = cursor.getString(cursor.getColumnIndex("groupId"));
		String senderId = cursor.getString(cursor.getColumnIndex("senderId"));
		String senderNickname = cursor.getString(cursor.getColumnIndex("senderNickname"));
		String senderAvatar = cursor.getString(cursor.getColumnIndex("senderAvatar"));
		String recId = cursor.getString(cursor.getColumnIndex("recId"));
		String recNickname = cursor.getString(cursor.getColumnIndex("recNickname"));
		String recAvatar = cursor.getString(cursor.getColumnIndex("recAvatar"));
		Integer state = cursor.getInt(cursor.getColumnIndex("state"));
		String datetime = cursor.getString(cursor.getColumnIndex("createdDate"));
		Integer contentReaded = cursor.getInt(cursor.getColumnIndex("contentReaded"));
		Integer audioReaded = cursor.getInt(cursor.getColumnIndex("audioReaded"));
		String taldelorGroupId = cursor.getString(cursor.getColumnIndex("taldelorGroupId"));
		String params = cursor.getString(cursor.getColumnIndex("params"));
		String isConsultant = cursor.getString(cursor.getColumnIndex("isConsultant"));

		msg.set_id(_id);
		msg.setIsConsultant(isConsultant);
		msg.setId(id);
		msg.setType(type);
		msg.setContent(content);
		msg.setFilePath(filePath);
		msg.setTaldelorGroupId(taldelorGroupId);
		msg.setGroupId(groupId);
		msg.setSenderId(senderId);
		msg.setSenderNickname(senderNickname);
		msg.setSenderAvatar(senderAvatar);
		msg.setRecId(recId);
		msg.setRecNickname(recNickname);
		msg.setMsgCode(msgCode);
		msg.setMsgCatg(msgCatg);
		msg.setRecAvatar(recAvatar);
		msg.setState(state);
		msg.setCreatedDate(datetime);
		msg.setContentReaded(contentReaded);
		msg.setAudioReaded(audioReaded);

		// Concatenating with an empty string turns a null length into the text "null".
		msg.setLength(length + "");
		msg.setMsgCode(msgCode);
		msg.setParams(params);

		msg.setGroupName(groupName);
		msg.setGroupIcon(groupIcon);

		return msg;
	}

}
