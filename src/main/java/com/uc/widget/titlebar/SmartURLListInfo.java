/*
 * Plain data holder for one smart URL list entry: title, shown text, target URL, match type,
 * optional left and right drawables, and a right button's text and URL. Int constants name its
 * categories. All fields are public and set directly by callers.
 */
package com.uc.widget.titlebar;

import android.graphics.drawable.Drawable;

public class SmartURLListInfo
{
	/**
	 * Where an entry's data came from; a fresh object's mDataSourceType is 0, the local value.
	 */
	public static final int TYPE_DATA_SOURCE_FROM_LOCAL = 0;
	public static final int TYPE_DATA_SOURCE_FROM_WEB   = 1;
	
	/**
	 * Origin of an item's URI; the edit value is -1, so it stays apart from the stored sources
	 * numbered from 0.
	 */
	public static final int TYPE_ITEM_URI_FROM_EDIT = -1;
	public static final int TYPE_ITEM_URI_FROM_URLHISTORY = 0;
	public static final int TYPE_ITEM_URI_FROM_HISTORY = 1;
	public static final int TYPE_ITEM_URI_FROM_BOOKMARK = 2;
	public static final int TYPE_ITEM_URI_FROM_PRELOAD = 3;
	public static final int TYPE_ITEM_URI_FROM_AUTOCOMPLETE = 4;
	public static final int TYPE_ITEM_URI_FROM_OTHER = 5;
	
	/**
	 * Server-side content categories, numbered 1 to 20.
	 */
	public static final int TYPE_SERVERDATA_WEBSITE_PHONE = 1;
	public static final int TYPE_SERVERDATA_WEBSITE_PC = 2;
	public static final int TYPE_SERVERDATA_SOFTWARE = 3;
	public static final int TYPE_SERVERDATA_GAME = 4;
	public static final int TYPE_SERVERDATA_NOVEL = 5;
	public static final int TYPE_SERVERDATA_VIDEO = 6;
	public static final int TYPE_SERVERDATA_MUSIC = 7;
	public static final int TYPE_SERVERDATA_TOPIC = 8;
	public static final int TYPE_SERVERDATA_ADVERTISEMENT = 9;
	public static final int TYPE_SERVERDATA_TOOL = 10;
	public static final int TYPE_SERVERDATA_LOTTERY = 11;
	public static final int TYPE_SERVERDATA_WEATHER = 12;
	public static final int TYPE_SERVERDATA_AUTO = 13;
	public static final int TYPE_SERVERDATA_STOCK = 14;
	public static final int TYPE_SERVERDATA_REALESTATE = 15;
	public static final int TYPE_SERVERDATA_TOURIST = 16;
	public static final int TYPE_SERVERDATA_RECIPE = 17;
	public static final int TYPE_SERVERDATA_MUSIC_2 = 18;
	public static final int TYPE_SERVERDATA_WIKI = 19;
	public static final int TYPE_SERVERDATA_SHOPING = 20;
	
	public int mItemType;
	public int mID;
	public int mDataSourceType;
	public Drawable mLeftDrawable;
	public String mTitle;
	public String mShowContent;	
	public String mVisitURL;
	public int mMatchType;
	
	public Drawable mRightDrawable;
	public String mRightBtnText;
	public String mRightBtnUrl;
	
	/**
	 * Returns a new instance with default field values on every call; no instance is reused.
	 */
	public static SmartURLListInfo getSmartUrlItemObject()
	{
		return new SmartURLListInfo();
	}
}
