/*
 * Describes one chapter: its ids, name, url, the place of its text in a file, its index span, and
 * its state and selection flags. merge folds another chapter's set values into this one.
 * isDownloaded needs state 3 plus a file path, and selection is an int changed through setSelected
 * or merge.
 */
package com.MelvaLor.novel.store.model;

import android.text.TextUtils;

import com.uc.util.CommonUtils;

import java.util.List;

public final class ChapterInfo {
	private int selected;
	private int version;
	public String chapterId;
	public String volumeId;
	public String chapterName;
	public int state;
	public String url;
	public String filePath;
	public long fileOffset;
	public long fileLength;
	public int startIndex;
	public int endIndex;
	public List paragraphs;
	public int retryCount;

	public ChapterInfo() {
		this.chapterId = "";
		this.volumeId = "";
		this.chapterName = "";
		this.url = "";
		this.filePath = "";
		// State 1 is the default, and merge treats 1 in the other chapter as no value, keeping its
		// own.
		this.state = 1;
		this.retryCount = 0;
		this.selected = 0;
		this.version = 1;
	}

	public ChapterInfo(String chapterId, String volumeId, String chapterName, String url) {
		this.chapterId = "";
		this.volumeId = "";
		this.chapterName = "";
		this.url = "";
		this.filePath = "";
		this.state = 1;
		this.retryCount = 0;
		this.selected = 0;
		this.version = 1;
		this.chapterId = chapterId;
		this.volumeId = volumeId;
		this.chapterName = chapterName;
		this.url = url;
	}

	public final void merge(ChapterInfo other) {
		if (!TextUtils.isEmpty(other.chapterId)) {
			this.chapterId = other.chapterId;
		}
		if (!TextUtils.isEmpty(other.volumeId)) {
			this.volumeId = other.volumeId;
		}
		if (!TextUtils.isEmpty(other.chapterName)) {
			this.chapterName = other.chapterName;
		}
		if (!TextUtils.isEmpty(other.filePath)) {
			this.filePath = other.filePath;
		}
		// Values of 0 or less count as unset, so merging an offset of 0 never clears an existing
		// offset of 512; url, fileLength and retryCount are never merged.
		if (0 < other.fileOffset) {
			this.fileOffset = other.fileOffset;
		}
		if (other.startIndex > 0) {
			this.startIndex = other.startIndex;
		}
		if (other.endIndex > 0) {
			this.endIndex = other.endIndex;
		}
		// Paragraphs are taken only when this chapter has none, so an existing list is never
		// replaced.
		if (other.paragraphs != null && this.paragraphs == null) {
			this.paragraphs = other.paragraphs;
		}
		if (1 != other.state) {
			this.state = other.state;
		}
		if (other.selected != 0) {
			this.selected = other.selected;
		}
	}

	public final boolean isDownloaded() {
		if (3 == this.state && !CommonUtils.isEmpty(this.filePath)) {
			return true;
		}
		return false;
	}

	public final boolean isSelected() {
		return 1 == this.selected;
	}

	public final void setSelected(boolean selected) {
		if (selected) {
			this.selected = 1;
		} else {
			this.selected = 0;
		}
	}
}
