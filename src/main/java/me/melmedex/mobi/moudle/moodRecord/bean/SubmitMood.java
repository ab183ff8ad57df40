/*
 * Answer record built through setters; only optid and nextid can be read back through getters,
 * while qid, type and text are write-only here.
 */
package me.melmedex.mobi.moudle.moodRecord.bean;

public class SubmitMood {
    String qid, type, optid, nextid, text;

    public void setQid(String qid) { this.qid = qid; }
    public void setType(String type) { this.type = type; }
    public String getOptid() { return optid; }
    public void setOptid(String optid) { this.optid = optid; }
    public String getNextid() { return nextid; }
    public void setNextid(String nextid) { this.nextid = nextid; }
    public void setText(String text) { this.text = text; }
}
