/*
 * Plain record of one novel download, holding its owner, name, author, source URL, local file
 * path, numeric status, and the request and task ids the downloaders use.
 */
package com.MelvaLor.novel.download;

public final class BookDownloadTask {
	final AbstractDownloader owner;
    
    public String novelName;
    public String novelAuthor;
    public String url;
    public String filePath;
    public int status;
    public int requestId;
    public int taskId;
    
    public boolean background;
    public boolean progressEnabled;

    public BookDownloadTask(AbstractDownloader owner, int requestId, int taskId, String name, String author, String url) {
    	this.owner = owner;
        // Status starts at 0 and filePath empty; progressEnabled starts true, so ServiceDownloader
        // computes percentages until a downloader turns it off.
        this.progressEnabled = true;
        this.requestId = 0;
        this.url = "";
        this.filePath = "";
        this.background = false;
        this.requestId = requestId;
        this.taskId = taskId;
        this.novelName = name;
        this.novelAuthor = author;
        this.status = 0;
        this.url = url;
        this.filePath = "";
    }
}
