package me.melmedex.mobi.moudle.psychology.bean;

import java.util.List;
import me.melmedex.mobi.moudle.chat.bean.KeyValue;

public class PsychTestBanner {
    String className, icon, pic, subtitle, title, type, url;
    List<KeyValue> params;

    public String getClassName() { return className; }
    public String getIcon() { return icon; }
    public List<KeyValue> getParams() { return params; }
    public String getPic() { return pic; }
    public String getSubtitle() { return subtitle; }
    public String getTitle() { return title; }
    public String getType() { return type; }
    public String getUrl() { return url; }
}
