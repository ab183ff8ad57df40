/*
 * Holds one counselor comment as five package-private strings read through getters; rating and
 * createdDate stay unparsed text.
 */
package me.melmedex.mobi.moudle.counselor.bean;

public class CounselorComment {
    String consultantTags, content, createdDate, name, rating;

    public String getConsultantTags() { return consultantTags; }
    public String getContent() { return content; }
    public String getCreatedDate() { return createdDate; }
    public String getName() { return name; }
    public String getRating() { return rating; }
}
