package com.uc.browser.bookmark;

/**
 * One bookmark or folder as the bookmark model hands it out. mType 0 is a bookmark and 1 a
 * folder; mProperty 2 and 3 mark the folders of synced bookmarks (phone, computer). mKey is the
 * node's key, mParentKey its folder's key (0 for the root) and mLayer its depth below the root.
 */
public class BookmarkNode {
    public int mType;
    public int mKey;
    public int mParentKey;
    public int mLayer;
    public int mProperty;
    public String mTitle;
    public String mUrl;
    /** Theme colour name of the device type shown for a synced folder. */
    public String mDeviceTypeName;
}
