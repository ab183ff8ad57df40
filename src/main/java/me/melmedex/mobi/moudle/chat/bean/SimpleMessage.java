/*
 * Message subtype that holds its own unread count in a package-visible int and overrides the
 * inherited accessors to use it.
 */
package me.melmedex.mobi.moudle.chat.bean;

public class SimpleMessage extends Message
{

    int unReadCount;

    @Override
    public int getUnReadCount()
    {
        return unReadCount;
    }

    @Override
    public void setUnReadCount(int unReadCount)
    {
        this.unReadCount = unReadCount;
    }

}
