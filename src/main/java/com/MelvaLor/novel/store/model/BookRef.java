/*
 * Holds a book's id, page URL and cover URL, each starting empty.
 */
package com.MelvaLor.novel.store.model;

public final class BookRef {
	public String bookId;
	public String bookUrl;
	public String coverUrl;

	public BookRef() {
		this.bookId = "";
		this.bookUrl = "";
		this.coverUrl = "";
	}
}
