/*
 * Tracks a slash-separated folder path both as a string and as a stack of segment names, and tells
 * an optional listener the new string after each change. push appends the separator and a segment,
 * pop cuts the string back before the last occurrence of the top segment, reset replaces the
 * string and empties the stack, and copyFrom takes over another instance's path, separator and
 * segments. The constructor sends no notification, since no listener can be set yet.
 */
package com.uc.browser.bookmark;

import java.util.ArrayList;

/**
 * 路径
 */
public final class BookmarkPath
{
    private StringBuilder path;
    private String separator;
    /**
     * Names pushed since the last reset or copy, in push order; the starting path is never split
     * into segments, so pop never cuts below it.
     */
    private ArrayList segments;
    private PathChangeListener pathChangeListener;

    /**
     * 新建一个带起始路径的BookmarkPath对象
     * @param path
     */
    public BookmarkPath(String path)
    {
        separator = "/";
        segments = new ArrayList();
        this.path = new StringBuilder(path);
    }

    /**
     * 重设路径
     * @param path
     */
    public final void reset(String path)
    {
        this.path = new StringBuilder(path);
        segments.clear();
        if (pathChangeListener != null)
        {
            pathChangeListener.onPathChanged(this.path.toString());
        }
    }

    /**
     * 把给定对象的路径复制一份
     * @param bookmarkPath
     */
    public final void copyFrom(BookmarkPath bookmarkPath)
    {
        // A null argument changes nothing and notifies no one.
        if (bookmarkPath == null)
        {
            return;
        }
        String str = bookmarkPath.getPath();
        // Missing values fall back to an empty path and the "/" separator.
        if (str == null)
            str = "";
        path = new StringBuilder(str);
        separator = bookmarkPath.separator;
        if (separator == null)
            separator = "/";
        segments.clear();
        ArrayList arraylist = bookmarkPath.segments;
        if (arraylist != null)
            segments.addAll(arraylist);
        if (pathChangeListener != null)
            pathChangeListener.onPathChanged(path.toString());
    }

    /**
     * @return 获取当前路径
     */
    public final String getPath()
    {
        return path.toString();
    }

    /**
     * 添加下一段路径，如<code>/bookmark/baidu</code>
     * @param dir
     */
    public final void push(String dir)
    {
        // Example: path "/bm" and push("news") give "/bm/news".
        path.append(separator).append(dir);
        segments.add(dir);
        if (pathChangeListener != null)
        {
            pathChangeListener.onPathChanged(path.toString());
        }
    }

    /**
     * 返回上级目录
     */
    public final void pop()
    {
        int segmentsSize;

        try
        {
            segmentsSize = segments.size();
            if (segmentsSize > 0) {
            	String lastSegment = (String)segments.get(segmentsSize - 1);
            	if (lastSegment != null) {
            		// Keeps everything before the separator just ahead of the last occurrence of
            		// the top segment: "/bm/news" with top "news" gives index 4, so the path
            		// becomes "/bm".
            		int lastSegmentIndex = path.lastIndexOf(lastSegment);
            		int i = lastSegmentIndex - 1;
            		// If the segment starts the string there is no separator before it, so path
            		// and stack are left as they are.
            		if (i == -1 || i > path.length()) {
            			return;
            		} else {
            			path = new StringBuilder(path.substring(0, lastSegmentIndex - 1));
            			segments.remove(segmentsSize - 1);
                        if (pathChangeListener != null)
                        {
                            pathChangeListener.onPathChanged(path.toString());
                        }
            		}
            	}
            }
        } catch (Exception _ex) {
        	// Any exception while cutting leaves path and segments unchanged and sends no
        	// notification.
        	return;
        }
    }

    public final void setListener(PathChangeListener pathChangeListener)
    {
        this.pathChangeListener = pathChangeListener;
    }
}
