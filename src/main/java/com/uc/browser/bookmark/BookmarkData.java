/*
 * Holds a static export string shared by all instances and a per-instance list of bookmark nodes.
 * Each call to getVecBookmark retitles every node whose property is 2 or 3 with a resource string,
 * changing the nodes in place, and returns the same list it was given.
 */
package com.uc.browser.bookmark;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 书签界面中的书签数据
 *
 */
public class BookmarkData
{
	private static String m_bookmarkData = null;		//!< 书签导出数据
	
	private ArrayList m_VecBookmark = null;				//!< 书签数据	
	
	public static String getExportData()
	{
		return m_bookmarkData;
	}
	
	public static void setExportData( String value )
	{
		m_bookmarkData = value;
	}
    
    /**
     * 将属性为 2 和 3 的书签标题替换为对应的资源字符串，并返回书签数据
     * 
     * @return ArrayList 书签数据
     */
    public ArrayList getVecBookmark()
    {
    	// setVecBookmark must have been called first, and every element must be a BookmarkNode.
    	for (Iterator i = m_VecBookmark.iterator(); i.hasNext(); ) {
    		BookmarkNode bn = (BookmarkNode)i.next();
    		if (bn.mProperty == 2) {
    			ThemeManager.getInstance().getResourceProvider();
    			bn.mTitle = ResourceProvider.getString(1406);
    		} else if (bn.mProperty == 3) {
    			ThemeManager.getInstance().getResourceProvider();
    			bn.mTitle = ResourceProvider.getString(1407);
    		}
    	}
        return m_VecBookmark;
    }
	
	/**
	 * The bookmark model hands its nodes over here.
	 */
	public void setVecBookmark(ArrayList nodes)
	{
		m_VecBookmark = nodes;
	}

	public static BookmarkData getBookmarkObject()
	{
		BookmarkData bookmarkdata = new BookmarkData();
		return bookmarkdata;
	}
}
