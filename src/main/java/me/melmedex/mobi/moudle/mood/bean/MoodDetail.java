/*
 * Carries one mood's details in twelve String fields and one int, all package-private with getters
 * only, so values must be assigned by same-package code or by something that writes fields
 * directly.
 */
package me.melmedex.mobi.moudle.mood.bean;

public class MoodDetail {
    String consultantSuggestion, consultantTips, id, moodContent, moodIcon, moodLabel, moodName,
            mood_color, mood_level, popularHappy, popularSad, shareContent;
    /**
     * Defaults to 0 when never assigned; the getter returns the raw number with no mapping to a
     * flag.
     */
    int recommendConsultant;

    public String getConsultantSuggestion() { return consultantSuggestion; }
    public String getConsultantTips() { return consultantTips; }
    public String getId() { return id; }
    public String getMoodContent() { return moodContent; }
    public String getMoodIcon() { return moodIcon; }
    public String getMoodLabel() { return moodLabel; }
    public String getMoodName() { return moodName; }
    public String getMood_color() { return mood_color; }
    public String getMood_level() { return mood_level; }
    public String getPopularHappy() { return popularHappy; }
    public String getPopularSad() { return popularSad; }
    public int getRecommendConsultant() { return recommendConsultant; }
    public String getShareContent() { return shareContent; }
}
