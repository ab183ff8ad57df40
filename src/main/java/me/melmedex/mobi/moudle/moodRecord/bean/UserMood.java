/*
 * A mood entry with read-only fields; length and createdDate are kept as Strings, not numbers or
 * dates.
 */
package me.melmedex.mobi.moudle.moodRecord.bean;

public class UserMood {
    String id, type, mood, content, length, createdDate;

    public String getId() { return id; }
    public String getType() { return type; }
    public String getMood() { return mood; }
    public String getContent() { return content; }
    public String getLength() { return length; }
    public String getCreatedDate() { return createdDate; }
}
