/*
 * A selectable mood option that can go through Java serialization; content, icon, score and
 * checked can change after creation, while id and both labels are read-only here.
 */
package me.melmedex.mobi.moudle.mood.bean;

import java.io.Serializable;

public class Moods implements Serializable {
    String id, content, moodIcon, moodLabel, stepLabel;
    int stepScore;
    /**
     * Starts false for a new instance; setIsChecked is the only method here that changes it.
     */
    boolean checked;

    public String getId() { return id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getMoodIcon() { return moodIcon; }
    public void setMoodIcon(String moodIcon) { this.moodIcon = moodIcon; }
    public String getMoodLabel() { return moodLabel; }
    public String getStepLabel() { return stepLabel; }
    public int getStepScore() { return stepScore; }
    public void setStepScore(int stepScore) { this.stepScore = stepScore; }
    public boolean isChecked() { return checked; }
    public void setIsChecked(boolean checked) { this.checked = checked; }
}
