/*
 * One batch of news, with the time text the batch belongs to.
 */
package me.melmedex.mobi.moudle.information.bean;

import java.util.List;

public class Information {
    String datatime;
    List<News> news;

    public String getDatatime() { return datatime; }
    public List<News> getNews() { return news; }
}
