package me.melmedex.mobi.widget.citylist;

/**
 * A city of the picker with the pinyin it is sorted and indexed by.
 */
public class City {

    private String name;
    private final String pinyin;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
