/*
 * Read-only holder for the about texts: the main content plus cooperation, job, qq, website, weibo
 * and weixin values, each a plain string.
 */
package me.melmedex.mobi.moudle.setting.bean;

/**
 * The about and agreement texts of /com/about.
 */
public class Terms {

    private String content, cooperation, job, qq, website, weibo, weixin;

    public String getContent() { return content; }
    public String getCooperation() { return cooperation; }
    public String getJob() { return job; }
    public String getQq() { return qq; }
    public String getWebsite() { return website; }
    public String getWeibo() { return weibo; }
    public String getWeixin() { return weixin; }
}
