/*
 * Holds one bookshelf entry: its identity, reading and download state, current and next chapters,
 * and display background. The download checks consult the file system. setReadingInfo stamps
 * lastOptTime in seconds, the value the recency ordering sorts by. buildCacheKey derives an MD5
 * hex key from name and author.
 */
package com.MelvaLor.novel.store.model;

import android.text.TextUtils;

import com.uc.util.CommonUtils;
import com.uc.util.Utilities;

import java.io.File;
import java.util.Random;

public final class ShelfBook {
	public String author;
	public String bookName;
	public int bookType;
	public int downloadStatus;
	public String lastChapterName;
	public String lastReadTitle;
	public String localPath;
	public String sourceUrl;
	private boolean selected;
	public boolean hasNewContent;
	public boolean isTop;
	public long lastOptTime;
	public long lastReadTime;
	public String coverUrl;
	/** Offline download URL and formatted size, from the update check. */
	public String url;
	public String size;
	/** 2 once the update check reports new chapters. */
	public int updateStatus;
	private ChapterInfo currentChapter;
	public boolean pinned;
	private ChapterInfo nextChapter;
	private ChapterInfo readingInfo;
	private String background;

	public ShelfBook() {
		this.bookType = 0;
		this.downloadStatus = 1;
		this.lastChapterName = "";
		this.lastReadTitle = "";
		this.localPath = "";
		this.sourceUrl = "";
		this.url = "";
		this.size = "";
		this.selected = false;
		this.hasNewContent = false;
		this.isTop = false;
		this.lastOptTime = 0;
		this.lastReadTime = -1;
		this.currentChapter = null;
		this.pinned = false;
		this.nextChapter = null;
	}

	public final ChapterInfo getCurrentChapter() {
		return this.currentChapter;
	}

	public final void setCurrentChapter(ChapterInfo chapter) {
		this.currentChapter = chapter;
	}

	public final ChapterInfo getNextChapter() {
		return this.nextChapter;
	}

	public final void setNextChapter(ChapterInfo chapter) {
		this.nextChapter = chapter;
	}

	public final ChapterInfo getReadingInfo() {
		return this.readingInfo;
	}

	/**
	 * Unlike setReadingInfo, this leaves lastOptTime unchanged.
	 */
	public final void replaceReadingInfo(ChapterInfo chapterInfo) {
		this.readingInfo = chapterInfo;
	}

	/**
	 * Status 3 counts only with a non-empty localPath whose file exists. If the file is missing,
	 * status drops to 1, so later calls return false without checking the disk.
	 */
	public final boolean isDownloadedLocally() {
		if (3 == this.downloadStatus && !CommonUtils.isEmpty(this.localPath)) {
			if (new File(this.localPath).exists()) {
				return true;
			}
			this.downloadStatus = 1;
		}
		return false;
	}

	public final void setReadingInfo(ChapterInfo info) {
		String sb = new StringBuilder().append("setReadingInfo, name:").append(this.bookName).append(",mLastOptTime:").append(this.lastOptTime).toString();
		// Stored in seconds, not milliseconds.
		this.lastOptTime = System.currentTimeMillis() / 1000;
		this.readingInfo = info;
	}

	public final boolean isReadyOffline() {
		// Status 2 counts as ready without a file check, and status 3 needs the file to exist.
		// Unlike isDownloadedLocally, this never resets the status.
		return this.downloadStatus == 2 || (3 == this.downloadStatus && !CommonUtils.isEmpty(this.localPath) && new File(this.localPath).exists());
	}

	public final boolean hasReadingProgress() {
		// A reading chapter with a negative retryCount is treated as having no progress.
		return this.readingInfo != null && this.readingInfo.retryCount >= 0;
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final String getBackground() {
		if (TextUtils.isEmpty(this.background)) {
			String name = "bookshelf_default_bg_blue";
			// On first use, one of four names is picked at random and kept, so later calls return
			// the same name until setBackground changes it; a remainder of 0 keeps blue.
			switch (Math.abs(new Random().nextInt() % 4)) {
				case 1:
					name = "bookshelf_default_bg_green";
					break;
				case 2:
					name = "bookshelf_default_bg_purple";
					break;
				case 3:
					name = "bookshelf_default_bg_darkgreen";
					break;
				default:
					break;
			}
			this.background = name;
		}
		return this.background;
	}

	public final void setBackground(String name) {
		this.background = name;
	}

	public static String buildCacheKey(String name, String author) {
		// The separator keeps distinct pairs apart: ("ab","c") and ("a","bc") hash different
		// strings. A null name or author is appended as the text "null".
		String key = new StringBuilder().append(name).append("&&-&&").append(author).toString();
		return Utilities.md5Hex(key.getBytes());
	}
}
