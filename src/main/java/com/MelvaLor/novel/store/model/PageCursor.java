/*
 * Pairs a page index with a timestamp; both start at zero.
 */
package com.MelvaLor.novel.store.model;

public final class PageCursor {
	public int pageIndex;
	public long timestamp;
}
