/*
 * Mutable holder for one message-center app entry: an integer id, title, summary, url and
 * MsgAppType, each read and written through a plain getter and setter pair with no checks, so
 * unset fields stay null or 0.
 */
package com.uc.browser.msgcenter2;

public final class MsgAppInfo
{
    private int id;
    private String title;
    private String summary;
    /**
     * Stays null until setMsgType is called; nothing here falls back to UnKnown.
     */
    private MsgAppType msgType;
    private String url;

    public final String getUrl()
    {
        return url;
    }

    public final void setUrl(String url)
    {
        this.url = url;
    }

    public final MsgAppType getMsgType()
    {
        return msgType;
    }

    public final void setMsgType(MsgAppType msgType)
    {
        this.msgType = msgType;
    }

    public final int getId()
    {
        return id;
    }

    public final void setId(int id)
    {
        this.id = id;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final String getSummary()
    {
        return summary;
    }

    public final void setSummary(String summary)
    {
        this.summary = summary;
    }

}
