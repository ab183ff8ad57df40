/*
 * One exam question with its choices; option holds the picked choice and is the only field that
 * can change.
 */
package me.melmedex.mobi.moudle.psychology.bean;

import java.util.List;

public class PsychTestQuestion implements Cloneable {
    String id, count, content, image;
    /**
     * An int while count is a String.
     */
    int index;
    List<Options> options;
    Options option;

    public static class Options {
        String id, label, next, score;

        public String getId() { return id; }
        public String getLabel() { return label; }
        public String getNext() { return next; }
        public String getScore() { return score; }
    }

    public String getId() { return id; }
    public int getIndex() { return index; }
    public String getCount() { return count; }
    public String getContent() { return content; }
    public String getImage() { return image; }
    public List<Options> getOptions() { return options; }
    public Options getOption() { return option; }
    public void setOption(Options option) { this.option = option; }
    /**
     * Shallow copy: the clone shares the options list and the picked Options object, but setOption
     * on the clone leaves the original untouched.
     */
    @Override
    public PsychTestQuestion clone() throws CloneNotSupportedException { return (PsychTestQuestion) super.clone(); }
}
