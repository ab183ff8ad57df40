/*
 * Plain data holder for the result of a session status check: nine String fields, each with a
 * matching getter and setter, and no logic of its own.
 */
package me.melmedex.mobi.moudle.chat.bean;

/**
 * 检查会话状态的模型
 */
public class CheckSession
{
    /**
     * Every field is kept as a String, including the times, durations and reminder count, so
     * callers must parse values such as remindCnt before doing arithmetic on them.
     */
    private String requestTime;
    private String requestDuration;
    /**
     * Spelled sessionid in lowercase, so its accessors are getSessionid and setSessionid.
     */
    private String sessionid;
    private String state;
    private String remindTime;
    private String remindCnt;
    private String currentTime;
    private String duration;
    private String countDown;

    public String getRequestTime()
    {
        return requestTime;
    }

    public void setRequestTime(String requestTime)
    {
        this.requestTime = requestTime;
    }

    public String getRequestDuration()
    {
        return requestDuration;
    }

    public void setRequestDuration(String requestDuration)
    {
        this.requestDuration = requestDuration;
    }

    public String getSessionid()
    {
        return sessionid;
    }

    public void setSessionid(String sessionid)
    {
        this.sessionid = sessionid;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getRemindTime()
    {
        return remindTime;
    }

    public void setRemindTime(String remindTime)
    {
        this.remindTime = remindTime;
    }

    public String getRemindCnt()
    {
        return remindCnt;
    }

    public void setRemindCnt(String remindCnt)
    {
        this.remindCnt = remindCnt;
    }

    public String getCurrentTime()
    {
        return currentTime;
    }

    public void setCurrentTime(String currentTime)
    {
        this.currentTime = currentTime;
    }

    public String getDuration()
    {
        return duration;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    public String getCountDown()
    {
        return countDown;
    }

    public void setCountDown(String countDown)
    {
        this.countDown = countDown;
    }

}
