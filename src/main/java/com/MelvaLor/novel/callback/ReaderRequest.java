package com.MelvaLor.novel.callback;

/**
 * A request handed to a task (4096-4098) through ResponseHandler.handleRequest. type picks the
 * work; payload carries what that type needs (a Boolean reload or background flag, a search
 * word, a chapter index, a ChapterInfo).
 */
public final class ReaderRequest {
	public int type;
	public String bookName;
	public String author;
	public Object payload = null;
	public String chapterId;
	public int requestId;

	public ReaderRequest(int type) {
		this.type = type;
	}

	public ReaderRequest(int type, String bookName, String author) {
		this.type = type;
		this.bookName = bookName;
		this.author = author;
	}
}
