/*
 * Plain holder for a book's title, author, category, cover and chapter details.
 */
package com.MelvaLor.novel.store.model;

public final class BookMeta {
	public String author;
	public int chapterCount;
	public String category;
	public String coverUrl;
	public String latestChapter;
	public String title;
}
