/*
 * One question of a mood test and its list of answer choices, each an Options with its own id,
 * label and next value; all fields are read through getters only, and index and count stay
 * Strings.
 */
package me.melmedex.mobi.moudle.moodRecord.bean;

import java.util.List;

public class MoodTestQuestion {
    String id, type, index, count, question, image;
    List<Options> options;

    public static class Options {
        String id, label, next;

        public String getId() { return id; }
        public String getLabel() { return label; }
        public String getNext() { return next; }
    }

    public String getId() { return id; }
    public String getType() { return type; }
    public String getIndex() { return index; }
    public String getCount() { return count; }
    public String getQuestion() { return question; }
    public String getImage() { return image; }
    public List<Options> getOptions() { return options; }
}
