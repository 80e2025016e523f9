/*
 * Holds a book's identity and its ordered chapter list. It offers lookups by id, name, index and
 * text position, a merge that folds another book's chapter data into matching chapters, a filter
 * for chapters still to download, and a sweep that clears selection flags from the end. Lookups
 * skip null entries, and the methods that return an index still count nulls, so results match list
 * positions.
 */
package com.MelvaLor.novel.store.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NovelBook extends Thread {
	public String bookId;
	public String bookName;
	public String author;
	public boolean isComplete;
	public ChapterInfo lastReadChapter;
	public List chapters;
	public int currentIndex;
	public long updateTime;

	public NovelBook() {
		this.bookId = "";
		this.bookName = "";
		this.author = "";
		this.isComplete = false;
		this.lastReadChapter = null;
		this.chapters = new ArrayList();
		this.currentIndex = -1;
	}

	/**
	 * Estimates a byte length: 8 plus the bookId bytes, 4 plus the name bytes, 4 plus the author
	 * bytes, then 8 more, using the default charset; empty strings add nothing. Example: bookId
	 * "ab" with empty name and author gives 10, then 14, then 18, then 26.
	 */
	public final int serializedSize() {
		int i = 8;
		if (!TextUtils.isEmpty(this.bookId)) {
			i = this.bookId.getBytes().length + 8;
		}
		int i2 = i + 4;
		if (!TextUtils.isEmpty(this.bookName)) {
			i2 += this.bookName.getBytes().length;
		}
		int i3 = i2 + 4;
		if (!TextUtils.isEmpty(this.author)) {
			i3 += this.author.getBytes().length;
		}
		i2 = i3 + 8;
		return i2;
	}

	public final ChapterInfo findChapterById(String chapterId) {
		if (this.chapters != null && !TextUtils.isEmpty(chapterId)) {
			Iterator iter = this.chapters.iterator();
			ChapterInfo chapter;
			do {
				if (!iter.hasNext()) {
					return null;
				}
				chapter = (ChapterInfo) iter.next();
			} while (chapter == null || TextUtils.isEmpty(chapter.chapterId) || !chapter.chapterId.equals(chapterId));
			return chapter;
		}
		return null;
	}

	public final ChapterInfo getChapter(int index) {
		// Out-of-range indices, including any index on an empty list, return null instead of
		// throwing.
		if (this.chapters != null && index >= 0 && index <= this.chapters.size() - 1) {
			return (ChapterInfo) this.chapters.get(index);
		}
		return null;
	}

	public final void mergeFrom(NovelBook other) {
		if (other == null || other.chapters == null) {
			return;
		}
		// With no list of its own, the book adopts the other book's list object itself, not a
		// copy.
		if (this.chapters == null) {
			this.chapters = other.chapters;
		} else {
			// Only chapters already here are updated; chapters found only in the other book are
			// not added, and chapters with an empty id find no match.
			Iterator iter = this.chapters.iterator();
			while (iter.hasNext()) {
				ChapterInfo entry = (ChapterInfo) iter.next();
				ChapterInfo match = other.findChapterById(entry.chapterId);
				if (match != null) {
					entry.merge(match);
				}
			}
		}
	}

	public final List getPendingChapters() {
		List pending = new ArrayList();
		if (this.chapters != null) {
			Iterator iter = this.chapters.iterator();
			while (iter.hasNext()) {
				ChapterInfo entry = (ChapterInfo) iter.next();
				if (entry != null) {
					// A chapter is pending when it is not downloaded (state 3 with a file path)
					// and has a url to fetch from.
					if (!entry.isDownloaded() && !TextUtils.isEmpty(entry.url)) {
						pending.add(entry);
					}
				}
			}
		}
		return pending;
	}

	public final ChapterInfo findChapterByName(String name) {
		if (this.chapters != null && !TextUtils.isEmpty(name)) {
			Iterator iter = this.chapters.iterator();
			ChapterInfo chapter;
			do {
				if (!iter.hasNext()) {
					return null;
				}
				chapter = (ChapterInfo) iter.next();
			} while (chapter == null || !name.equals(chapter.chapterName));
			return chapter;
		}
		return null;
	}

	public final int indexOfChapter(ChapterInfo chapter) {
		if (this.chapters != null && chapter != null) {
			String chapterId = chapter.chapterId;
			if (TextUtils.isEmpty(chapterId)) {
				return -1;
			}
			// Iterates over a snapshot copy of the list rather than the list itself.
			Iterator iter = new ArrayList(this.chapters).iterator();
			int counter = 0;
			while (iter.hasNext()) {
				ChapterInfo entry = (ChapterInfo) iter.next();
				if (entry == null) {
					counter++;
				} else {
					if (chapterId.equals(entry.chapterId)) {
						return counter;
					}
					counter++;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the index of the first chapter whose endIndex exceeds position. With endIndex values
	 * 100, 250 and 400, position 260 gives 2; a position of 0 or less returns -1.
	 */
	public final int findChapterIndexByPosition(int position) {
		if (this.chapters != null) {
			if (position > 0) {
				Iterator iter = this.chapters.iterator();
				int counter = 0;
				while (iter.hasNext()) {
					ChapterInfo entry = (ChapterInfo) iter.next();
					if (entry == null) {
						counter++;
					} else if (position < entry.endIndex) {
						String.format("pos:%d,item:[%s],endIndex:%d", new Object[]{Integer.valueOf(position), entry.chapterName, Integer.valueOf(entry.endIndex)});
						return counter;
					} else {
						counter++;
					}
				}
			}
		}
		return -1;
	}

	public final void checkChapter(ChapterInfo chapter) {
		if (this.chapters != null && chapter != null) {
			String chapterId = chapter.chapterId;
			if (!TextUtils.isEmpty(chapterId)) {
				Iterator iter = this.chapters.iterator();
				ChapterInfo entry;
				do {
					if (!iter.hasNext()) {
						return;
					}
					entry = (ChapterInfo) iter.next();
				} while (entry == null || !chapterId.equals(entry.chapterId));
			}
		}
	}

	public final void clearTrailingSelections() {
		if (this.chapters != null) {
			// Walks backward from the last chapter, clearing selected flags until it reaches an
			// unselected one; for example, flags 1,0,1,1 become 1,0,0,0.
			for (int i = this.chapters.size() - 1; i >= 0; i--) {
				if (((ChapterInfo) this.chapters.get(i)).isSelected()) {
					((ChapterInfo) this.chapters.get(i)).setSelected(false);
				} else {
					return;
				}
			}
		}
	}
}
