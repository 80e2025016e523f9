/*
 * One message-center entry as built by MsgCenterLoader: its id, icon id, count, MsgDisplayType and
 * a url, all set through plain accessors.
 */
package com.uc.browser.msgcenter2;

import com.uc.browser.homepage.MsgDisplayType;

public final class MsgCenterItem
{
    /**
     * -1 marks an id not yet set; the loader also stores -1 when the row has no msgcenter_id.
     */
    private int id = -1;
    private String iconId;
    private int count = 0;

    /**
     * Starts as NONE with count 0 until the loader picks NUMBER or ICON.
     */
    private MsgDisplayType type = MsgDisplayType.NONE;

    private String tempUrl = null;

    public final int getId()
    {
        return id;
    }

    public final void setId(int id)
    {
        this.id = id;
    }

    public final int getCount()
    {
        return count;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }

    public final MsgDisplayType getType()
    {
        return type;
    }

    public final void setType(MsgDisplayType type)
    {
        this.type = type;
    }
    public final String getTempUrl()
    {
        return tempUrl;
    }

    public final void setTempUrl(String url)
    {
        this.tempUrl = url;
    }

    public final String getIconId()
    {
        return iconId;
    }

    public final void setIconId(String iconId)
    {
        this.iconId = iconId;
    }
}
