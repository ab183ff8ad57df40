/*
 * An exam result whose fields all have setters, with examId the only one lacking a getter; percent
 * is a String, so any numeric use needs parsing, and nothing ties id to examId.
 */
package me.melmedex.mobi.moudle.psychology.bean;

public class PsychTestResult {
    String id, examId, title, icon, result, percent;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setExamId(String examId) { this.examId = examId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getPercent() { return percent; }
    public void setPercent(String percent) { this.percent = percent; }
}
