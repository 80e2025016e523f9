/*
 * Plain holder pairing a cover's URL with a local file path.
 */
package com.MelvaLor.novel.views.bookshelf;

public final class BookCoverInfo {

	public String coverUrl = null;
	public String localPath = null;

}
