package com.uc.widget.titlebar;

/**
 * One search engine of a category: its name, the href with "%s" for the query and its icon path.
 */
public class SearchEngineData {
    public String mName;
    public String mHref;
    public String mIconPath;
}
