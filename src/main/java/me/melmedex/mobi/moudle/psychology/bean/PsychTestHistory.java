/*
 * Exam record with a result, held in nine package-private Strings read through getters only.
 * percent, attendCnt and examDt are text, so sorting by date or doing arithmetic needs parsing
 * first.
 */
package me.melmedex.mobi.moudle.psychology.bean;

public class PsychTestHistory {
    String attendCnt, catg, examDt, icon, id, percent, result, resultId, title;

    public String getAttendCnt() { return attendCnt; }
    public String getCatg() { return catg; }
    public String getExamDt() { return examDt; }
    public String getIcon() { return icon; }
    public String getId() { return id; }
    public String getPercent() { return percent; }
    public String getResult() { return result; }
    public String getResultId() { return resultId; }
    public String getTitle() { return title; }
}
