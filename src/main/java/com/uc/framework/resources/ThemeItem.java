package com.uc.framework.resources;

/**
 * A theme the skin page lists: a built-in one ("theme/default/") or a skin installed from a .uct
 * archive into its own folder.
 */
public class ThemeItem {
    public String path;
    public String name;
    public String title;
    public String url;
    public String themeId;
    public String version;
    public boolean builtIn;
    public boolean available = true;
    public boolean loaded;
    public boolean pending;
    public boolean selected;
    public boolean recommended;
}
