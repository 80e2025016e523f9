package com.MelvaLor.novel.callback;

/**
 * A task's reply, given to ResponseHandler.onSuccess. index carries the result code or status,
 * payload the result value. chapterName holds the second constructor value, the book's author.
 */
public final class TaskResult {
	public int type;
	public String bookName;
	public String chapterName;
	public int index;
	public Object payload;
	public int requestId;

	public TaskResult(int type, String bookName, String author) {
		this.type = type;
		this.bookName = bookName;
		this.chapterName = author;
	}
}
