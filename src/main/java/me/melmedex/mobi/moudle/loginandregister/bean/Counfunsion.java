/*
 * Item model for the single-choice image list. isCheck is the selection flag the adapter toggles.
 * The adapter reads tag_large_icon as an image address and tag_catg_key to drop the "ALL" entry.
 */
package me.melmedex.mobi.moudle.loginandregister.bean;

public class Counfunsion
{
    private boolean isCheck;

    public boolean getIsCheck()
    {
        return isCheck;
    }

    public void setIsCheck(boolean check)
    {
        isCheck = check;
    }

    private String tag_large_icon;
    private String tag_catg_key;
    private String tag_icon;

    public String getTag_large_icon()
    {
        return tag_large_icon;
    }

    public void setTag_large_icon(String tag_large_icon)
    {
        this.tag_large_icon = tag_large_icon;
    }

    public String getTag_catg_key()
    {
        return tag_catg_key;
    }

    public void setTag_catg_key(String tag_catg_key)
    {
        this.tag_catg_key = tag_catg_key;
    }

    public String getTag_icon()
    {
        return tag_icon;
    }

    public void setTag_icon(String tag_icon)
    {
        this.tag_icon = tag_icon;
    }
}
