/*
 * A user account (a UserBean) that also fronts that user's chat storage. init must run first: it
 * calls Utils.reNameDB with qjCode and userid, then creates a SessionDao and a MessageDao for that
 * userid. Every later session and message method forwards to a DAO only after a guard that needs a
 * non-null DAO and a userid other than "0". When the guard fails, the method does nothing and
 * returns false, 0 or a new empty list instead. toContentValues and getContentUri both return
 * null.
 */
package me.melmedex.mobi.moudle.loginandregister.bean;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.moudle.chat.bean.Session;
import me.melmedex.mobi.moudle.chat.dao.MessageDao;
import me.melmedex.mobi.moudle.chat.dao.SessionDao;
import me.melmedex.mobi.utils.Utils;

public class Account extends UserBean
{

    @Override
    public ContentValues toContentValues()
    {
        return null;
    }

    @Override
    public Uri getContentUri()
    {
        return null;
    }

    /**
     * Both DAOs stay null until init runs, and until then every guarded call falls back to its
     * default result.
     */
    @Expose
    MessageDao messageDao;

    @Expose
    SessionDao sessionDao;

    public void init(Context context)
    {
        Utils.reNameDB(context, qjCode, userid);
        // Both DAOs are created only after reNameDB has been called for this qjCode and userid.
        sessionDao = SessionDao.newInstance(context, userid);
        messageDao = MessageDao.newInstance(context, userid);
    }


    public List<Session> getSessionList()
    {
        return isValidSessionDao() ? sessionDao.getSessionList() : new ArrayList<Session>();
    }

    public boolean deleteSession(String type, Integer groupId, Integer recId)
    {
        // userid is a String parsed here, so a non-numeric id throws NumberFormatException once
        // the guard passes.
        return isValidSessionDao() ? sessionDao.deleteSession(type, groupId, Integer.valueOf(userid), recId) : false;
    }

    public void delAllSession()
    {
        if (isValidSessionDao())
        {
            sessionDao.delAllSession();
        }
    }

    public void deleteAllData()
    {
        // Sessions are cleared first, then messages; each step is skipped on its own if its DAO is
        // unavailable.
        delAllSession();
        delAllMessage();
    }

    public void delAllMessage()
    {
        if (isValidMessageDao())
        {
            messageDao.delAllMessage();
        }
    }

    /**
     * 根据id 删除session
     *
     * @param id
     */
    public void deleteSession(long id)
    {

        // Deletes by row id, unlike the other overload, which matches type, group, this userid as
        // owner and recipient.
        if (isValidSessionDao())
        {
            sessionDao.delete(id);
        }


    }

    public void handleGroupAndCountOrSystem(String type, String groupId, String personId, Session session)
    {
        if (isValidSessionDao())
        {
            sessionDao.handleGroupAndCountOrSystem(type, groupId, personId, session);
        }
    }

    public void saveOrUpdateGroupOrActivitySession(String type, Session session)
    {
        if (isValidSessionDao())
        {
            sessionDao.saveOrUpdateGroupOrActivitySession(type, session);
        }
    }

    public Integer getTotalUnreadCount()
    {
        // Returns 0 rather than null when the guard fails, so callers can unbox the result
        // directly.
        return isValidSessionDao() ? sessionDao.getTotalUnreadCount() : Integer.valueOf(0);
    }

    private boolean isValidSessionDao()
    {
        // A userid of "0" counts as no usable account, so the DAO is not used even if init created
        // one.
        return sessionDao != null && !"0".equals(userid);
    }

    private boolean isValidMessageDao()
    {
        return messageDao != null && !"0".equals(userid);
    }

    //===============================Message 操作================================================//

    /**
     * 获取与指定用户的最新消息
     *
     * @param recId 对方用户id
     */
    public List<Message> retrieveNewMessages(Integer recId, Integer groupId, Integer offset)
    {
        // The userid is parsed to an int for the query; an empty list is returned instead of null
        // when the guard fails.
        return isValidMessageDao() ?
                messageDao.retrieveNewMessages(Integer.parseInt(userid), recId, groupId, offset) :
                new ArrayList<Message>();
    }

    public List<Message> retrieveSysMessages(Integer offset)
    {
        return isValidMessageDao() ? messageDao.retrieveSystemMessages(offset) : new ArrayList<Message>();
    }

    public long saveMessage(Message msg)
    {
        // Returns 0 when the guard fails; otherwise whatever saveMsg returns for the message.
        return isValidMessageDao() ? messageDao.saveMsg(msg) : 0;
    }

    // 批量保存消息
    public void saveMessage(List<Message> msg)
    {
        // Hands the whole list to the DAO's list overload in one call.
        if (isValidMessageDao())
        {
            messageDao.saveMsg(msg);
        }
    }

    public void deleteMsg(Long id)
    {
        if (isValidMessageDao())
        {
            messageDao.deleteMsg(id);
        }
    }

    public void updateMsgState(Long id, Integer state)
    {
        if (isValidMessageDao())
        {
            messageDao.updateMsgState(id, state);
        }
    }

    public void updateMsgContent(Long id, String content)
    {
        if (isValidMessageDao())
        {
            messageDao.updateMsgContent(id, content);
        }
    }

    public void updateAudioState(Long id)
    {
        if (isValidMessageDao())
        {
            messageDao.updateAudioState(id);
        }
    }

    public void updateAudioPath(Long id, String speechPath)
    {
        if (isValidMessageDao())
        {
            messageDao.updateAudioPath(id, speechPath);
        }
    }

    /**
     * 指定组ID或会话ID
     *
     * @param groupId
     * @param recId
     */
    public List<Message> getUnreadedMsg(Integer groupId, Integer recId)
    {
        // Group and recipient ids narrow the "im" query; getUnreadedSysMsg passes nulls with "sys"
        // instead.
        return isValidSessionDao() ? messageDao.getUnreadedMessages(groupId, recId, "im") : new ArrayList<Message>();
    }

    /**
     * 获取未读的系统消息
     */
    public List<Message> getUnreadedSysMsg()
    {
        return isValidSessionDao() ?
                messageDao.getUnreadedMessages(null, null, "sys") :
                new ArrayList<Message>();
    }
}
