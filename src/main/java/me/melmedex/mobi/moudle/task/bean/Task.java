/*
 * A task with its id, name, description, icon, score and state, all as text; only state has a
 * setter, so it is the one field callers change.
 */
package me.melmedex.mobi.moudle.task.bean;

public class Task {
    String taskId, taskName, taskDescr, taskIcon, score, state;

    public String getTaskId() { return taskId; }
    public String getTaskName() { return taskName; }
    public String getTaskDescr() { return taskDescr; }
    public String getTaskIcon() { return taskIcon; }
    public String getScore() { return score; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
}
