package com.uc.framework;

/**
 * What a caller asks of a page load (message 1140 and the window's loadUrlWithInfo). Callers set
 * the fields they need; the rest keep their defaults.
 */
public class LoadUrlParams {
    public String url;
    public String title;
    public String content;

    /* where and how the page opens */
    public boolean newWindow;
    public boolean openInNewWindow;
    public boolean isNewWindow;
    public boolean forceNewWindow;
    public boolean reuseWindow;
    public boolean background;
    public boolean isBackground;
    public boolean inBackground;
    public boolean foreground;
    public boolean bringToFront;
    public boolean switchToWindow;
    public boolean focusNewWindow;
    public boolean activate;
    public boolean activateWindow;
    public boolean isPrivate;

    /* what the load does */
    public boolean forceLoad;
    public boolean useCache = true;
    public boolean addToHistory = true;
    public boolean addHistory = true;
    public boolean noHistory;
    public boolean clearHistory;
    public boolean allowJavascript;
    public boolean showProgress = true;
    public boolean showFlag;
    public boolean flag;
    public boolean isAdd;
    public boolean notify;
    public boolean userTriggered;

    /* who asked for it, for the statistics */
    public int loadType;
    public int type;
    public int source;
    public int sourceType;
    public int urlSource;
    public int statsSource;
    public int statType;
    public int loadFrom;
    public int windowType;
    public int openType;
    public int openFlag;
    public int mode;
    public int gravity;
}
