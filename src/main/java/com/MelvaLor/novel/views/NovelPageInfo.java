package com.MelvaLor.novel.views;

import com.MelvaLor.novel.controller.ControllerData;

/**
 * The novel web page's current data, shared by NovelWebWindow with its controller: the page title
 * and url, the search keyword and type, the book the page last named (from shell.novelShowToolBar
 * or shell.novelDownloadBook), the arguments of the last shell command and the download
 * confirmation flag.
 */
public final class NovelPageInfo implements ControllerData {
    public String title;
    public String pageUrl;
    public String keyword;
    public String searchType;
    public String bookId;
    public String bookName;
    public String bookAuthor;
    public String bookCover;
    public String bookSource;
    public String bookCategory;
    public String[] jsArgs;
    public boolean confirmFlag;
}
