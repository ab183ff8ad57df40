package me.melmedex.mobi.moudle.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import me.melmedex.mobi.common.QJSQLiteOpenHelper;
import me.melmedex.mobi.moudle.chat.bean.Session;

public class SessionDao extends QJSQLiteOpenHelper
{
	private static final String TAG = "SessionDao";

	private SessionDao(Context c, String dbName)
	{
		super(c, dbName);
	}

	/**
	 * 根据用户id打开对应的数据库
	 * 
	 * @param c
	 * @param userid
	 *            用户id
	 * @return
	 */
	public static SessionDao newInstance(Context c, String userid)
	{
		String dbName = "melmedex_" + userid + ".db";
		return new SessionDao(c, dbName);
	}

	/**
	 * 按消息类别保存或更新会话：即时消息按群聊或单聊处理，系统消息更新系统会话
	 * 
	 * @param msgCatg
	 * @param groupId
	 * @param senderId
	 * @param session
	 */
	public void handleGroupAndCountOrSystem(String msgCatg, String groupId, String senderId, Session session)
	{
		if (msgCatg.equals("im"))
		{
			if (groupId.equals("0"))
			{
				saveOrUpdateIndividualSession(senderId, session);
			}
			else
			{
				saveOrUpdateGroupSession(groupId, session);
			}
		}
		else if (msgCatg.equals("sys"))
		{
			saveOrUpdateSystemSession(session);
		}
	}

	public void delAllSession()
	{
		String sql = "delete from Session";
		execUpdate(sql);
	}

	public void saveOrUpdateGroupOrActivitySession(String type, Session session)
	{
		if (type.equals("group"))
		{
			saveOrUpdateGroupSession(session);
		}
		else if (type.equals("activity"))
		{
			saveOrUpdateActivitySession(session);
		}
	}

	private void saveOrUpdateGroupSession(Session session)
	{
		String sql = "select * from Session where type= 'group' limit 1";
		Cursor c = querySQL(sql);
		try
		{
			Session oldSession = new Session();
			if (c.moveToNext())
			{
				oldSession = fetchSession(c);
			}

			String unreadCount = session.getUnreadCount();
			if (!TextUtils.isEmpty(oldSession.getUnreadCount()))
				oldSession.setUnreadCount("" + (Integer.valueOf(oldSession.getUnreadCount()) + Integer.valueOf(unreadCount)));
			else
				oldSession.setUnreadCount(unreadCount);

			if (unreadCount.equals("0"))
				oldSession.setUnreadCount("0");

			oldSession.setType("group");
			oldSession.setNickname(session.getNickname());
			oldSession.setGroupId(session.getGroupId());
			oldSession.setUserid("0");
			oldSession.setAvatar(session.getAvatar());
			oldSession.setContent(session.getContent());
			oldSession.setTaldelorGroupId(session.getTaldelorGroupId());
			oldSession.setDate(session.getDate());

			putObject(oldSession);
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}
	}

	private void saveOrUpdateActivitySession(Session session)
	{
		String sql = "select * from Session where type= 'activity' limit 1";
		Cursor c = querySQL(sql);
		try
		{
			Session oldSession = new Session();
			if (c.moveToNext())
			{
				oldSession = fetchSession(c);
			}

			String unreadCount = session.getUnreadCount();
			if (!TextUtils.isEmpty(oldSession.getUnreadCount()))
				oldSession.setUnreadCount("" + (Integer.valueOf(oldSession.getUnreadCount()) + Integer.valueOf(unreadCount)));
			else
				oldSession.setUnreadCount(unreadCount);

			if (unreadCount.equals("0"))
				oldSession.setUnreadCount("0");

			oldSession.setType("activity");
			oldSession.setNickname(session.getNickname());
			oldSession.setGroupId(session.getGroupId());
			oldSession.setUserid("0");
			oldSession.setAvatar(session.getAvatar());
			oldSession.setContent(session.getContent());
			oldSession.setTaldelorGroupId(session.getTaldelorGroupId());
			oldSession.setDate(session.getDate());

			putObject(oldSession);
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}
	}

	public void saveOrUpdateGroupSession(String groupId, Session session)
	{
		// 转义单引号，防止拼接 SQL 被注入
		String safeGroupId = groupId == null ? null : groupId.replace("'", "''");
		String sql = "select * from Session where groupId= '" + safeGroupId + "' limit 1";
		Cursor c = querySQL(sql);
		try
		{
			Session oldSession = new Session();
			if (c.moveToNext())
			{
				oldSession = fetchSession(c);
			}

			String unreadCount = session.getUnreadCount();
			if (!TextUtils.isEmpty(oldSession.getUnreadCount()))
				oldSession.setUnreadCount("" + (Integer.valueOf(oldSession.getUnreadCount()) + Integer.valueOf(unreadCount)));
			else
				oldSession.setUnreadCount(unreadCount);

			if (unreadCount.equals("0"))
				oldSession.setUnreadCount("0");

			oldSession.setType("im");
			oldSession.setNickname(session.getNickname());
			oldSession.setGroupId(session.getGroupId());
			oldSession.setUserid("0");
			oldSession.setAvatar(session.getAvatar());
			oldSession.setContent(session.getContent());
			oldSession.setTaldelorGroupId(session.getTaldelorGroupId());
			oldSession.setDate(session.getDate());

			putObject(oldSession);
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}

	}

	public Integer getTotalUnreadCount()
	{
		String sql = "select sum(unreadCount) from Session  ";
		Cursor c = querySQL(sql);
		if (c.moveToNext())
		{
			return c.getInt(0);
		}
		else
		{
			if (c != null)
			{
				c.close();
			}
			return 0;
		}
	}

	public void saveOrUpdateSystemSession(Session session)
	{
		String sql = "select * from Session where type = 'sys' limit 1";
		Cursor c = querySQL(sql);
		try
		{
			Session oldSession = new Session();
			if (c.moveToNext())
			{
				oldSession = fetchSession(c);
			}

			oldSession.setAvatar(session.getAvatar());
			oldSession.setGroupId(session.getGroupId());
			oldSession.setUserid(session.getUserid());
			oldSession.setNickname(session.getNickname());
			oldSession.setType("sys");
			String unreadCount = session.getUnreadCount();
			if (!TextUtils.isEmpty(oldSession.getUnreadCount()))
				oldSession.setUnreadCount("" + (Integer.valueOf(oldSession.getUnreadCount()) + Integer.valueOf(unreadCount)));
			else
				oldSession.setUnreadCount(unreadCount);

			if (unreadCount.equals("0"))
				oldSession.setUnreadCount("0");

			oldSession.setContent(session.getContent());
			oldSession.setDate(session.getDate());

			putObject(oldSession);
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}

	}

	/**
	 * 更新或者保存 用户会话
	 * 
	 * @param senderId
	 * @param session
	 */
	public void saveOrUpdateIndividualSession(String senderId, Session session)
	{
		// 转义单引号，防止拼接 SQL 被注入
		String safeSenderId = senderId == null ? null : senderId.replace("'", "''");
		String sql = "select * from Session where userid= '" + safeSenderId + "' limit 1";
		Cursor c = querySQL(sql);
		try
		{
			Session oldSession = new Session();
			if (c.moveToNext())
			{
				oldSession = fetchSession(c);
			}

			oldSession.setAvatar(session.getAvatar());
			oldSession.setGroupId(session.getGroupId());
			oldSession.setIsConsultant(session.getIsConsultant());

			oldSession.setUserid(session.getUserid());
			oldSession.setTaldelorGroupId(session.getTaldelorGroupId());
			oldSession.setNickname(session.getNickname());
			String unreadCount = session.getUnreadCount();
			oldSession.setType("im");
			if (!TextUtils.isEmpty(oldSession.getUnreadCount()))
				oldSession.setUnreadCount("" + (Integer.valueOf(oldSession.getUnreadCount()) + Integer.valueOf(unreadCount)));
			else
				oldSession.setUnreadCount(unreadCount);

			if (unreadCount.equals("0"))
				oldSession.setUnreadCount("0");

			oldSession.setContent(session.getContent());
			oldSession.setDate(session.getDate());

			putObject(oldSession);
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}
	}

	/**
	 * 根据群id（不为 0 时）或用户id获取一个会话
	 * 
	 * @param groupId
	 * @param userId
	 */
	public Session getOneSession(int groupId, int userId)
	{
		Cursor c = null;
		if (groupId != 0)
		{
			String sqlString = "select * from Session where groupid= " + groupId + " limit 1";
			c = querySQL(sqlString);
			if (c.moveToNext())
			{
				return fetchSession(c);
			}
		}
		else
		{
			String sql = "select * from Session where userid= " + userId + " limit 1";
			c = querySQL(sql);
			if (c.moveToNext())
			{
				return fetchSession(c);
			}
		}
		return null;
	}

	/**
	 * 更新会话 将未读数置为 0
	 * 
	 * @param _id
	 */
	public void updateSession(long _id)
	{
		ContentValues value = new ContentValues();
		value.put("unreadcount", "0");
		updateById(Session.class, _id, value);
	}

	/**
	 * 根据id获取会话
	 * 
	 * @param id
	 * @return
	 */
	public Session getSession(long id)
	{
		return (Session) getObject(Session.class, id);
	}

	/**
	 * 根据id删除Session
	 * 
	 * @param sid
	 */
	public void delete(Long sid)
	{
		delete(Session.class, sid.longValue());
	}

	/**
	 * 删除会话及其消息
	 * 
	 * @param type
	 * @param groupId
	 * @param senderId
	 * @param recId
	 * @return
	 */
	public boolean deleteSession(String type, Integer groupId, Integer senderId, Integer recId)
	{
		String sql = "delete from Message where groupId='" + groupId + "'";
		String sessionSql = "delete from Session where groupId='" + groupId + "'";
		if (type.equals("sys"))
		{
			sql = "delete from Message where msgCatg = 'sys'";
			sessionSql = "delete from Session where type = 'sys'";
		}
		else if (groupId == 0)
		{
			sql = "delete from Message where ((senderId=" + senderId + " and recId=" + recId + ") or (senderId=" + recId + " and recId=" + senderId + "))\nand groupId=0";
			sessionSql = "delete from Session where groupId =0 and userid = " + recId;
		}
		execUpdate(sql);
		execUpdate(sessionSql);
		return true;
	}

	/**
	 * 获取 Session列表
	 * 
	 * @return
	 */
	public ArrayList<Session> getSessionList()
	{
		ArrayList<Session> sessions = new ArrayList<Session>();
		String sql = "select * from Session Order By date";
		Cursor cursor = querySQL(sql);
		try
		{
			if (cursor.moveToLast())
			{
				do
				{
					Session sess = fetchSession(cursor);
					sessions.add(sess);
				}
				while (cursor.moveToPrevious());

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
		return sessions;
	}

	public Session fetchSession(Cursor cursor)
	{
		Session session = new Session();
		Long _id = cursor.getLong(cursor.getColumnIndex("_id"));
		String date = cursor.getString(cursor.getColumnIndex("date"));
		String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
		String userid = cursor.getString(cursor.getColumnIndex("userid"));
		String groupId = cursor.getString(cursor.getColumnIndex("groupId"));
		String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
		String unreadCount = cursor.getString(cursor.getColumnIndex("unreadCount"));
		String taldelorGroupId = cursor.getString(cursor.getColumnIndex("taldelorGroupId"));
		String content = cursor.getString(cursor.getColumnIndex("content"));
		String type = cursor.getString(cursor.getColumnIndex("type"));

		String isConsultant = cursor.getString(cursor.getColumnIndex("isConsultant"));

		session.set_id(_id);
		session.setAvatar(avatar);
		session.setContent(content);
		session.setDate(Long.valueOf(date));
		session.setGroupId(groupId);
		session.setIsConsultant(isConsultant);
		session.setUserid(userid);
		session.setNickname(nickname);
		session.setUnreadCount(unreadCount);
		session.setTaldelorGroupId(taldelorGroupId);
		session.setType(type);
		return session;
	}

}
