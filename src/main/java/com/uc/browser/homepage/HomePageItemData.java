/*
 * Holds one home page item: title, subtitle, url, index, type, icon, an empty flag and a list of
 * page configuration data. Setters store values directly, with no checks or notification.
 */
package com.uc.browser.homepage;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class HomePageItemData {
    public String title() {
        return this.mTitle;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public int index() {
        return this.mIndex;
    }

    public boolean isEmpty() {
        return this.mIsEmpty;
    }

    public void setEmpty(boolean isEmpty) {
        this.mIsEmpty = isEmpty;
    }

    public void setTitle(String str) {
        this.mTitle = str;
    }

    public void setUrl(String str) {
        this.mUrl = str;
    }

    public void setSubtitle(String str) {
        this.mSubtitle = str;
    }

    public String subtitle() {
        return this.mSubtitle;
    }

    public void setIndex(int i) {
        this.mIndex = i;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getType() {
        return this.mType;
    }

    public void setIcon(Bitmap bmp) {
        this.mIcon = bmp;
    }
    
    public Bitmap getIcon() {
        return this.mIcon;
    }

    public static HomePageItemData geHomePageItemDataObject() {
        return new HomePageItemData();
    }

    /**
     * Starts true, so a new item counts as empty until setEmpty(false). Being volatile, a write on
     * one thread is seen by reads on other threads.
     */
    private volatile boolean mIsEmpty = true;
    private String mUrl;
    private String mTitle;
    private String mSubtitle;
    private int mIndex;
    private int mType; //0:famous sites  1:folding bar 2:most recent visit history sites
    private Bitmap mIcon;
    
    /**
     * These values match the numbering in mType's comment; setType itself accepts any int.
     */
    public static final int TYPE_FAMOUS_SITES = 0;
    public static final int TYPE_FOLDING_BAR = 1;
    public static final int TYPE_MOST_RECENT_HISTORY = 2;
    
    private ArrayList mPageConfData;
    
    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show through
     * getPageConfData.
     */
    public void setPageConfData(ArrayList data) {
        mPageConfData = data;
    }
    
    public ArrayList getPageConfData() {
        return mPageConfData;
    }

}
