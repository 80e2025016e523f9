/*
 * Runs one catalog, search or chapter request from NovelLoader on a background thread and reports
 * the outcome through the loader's dispatcher. doInBackground switches on the request type. It
 * uses the loader's shared loadingKeys set to mark books whose catalog is being fetched, and the
 * loader's saveChapter to download content. resultCode carries a status from the worker thread to
 * onPostExecute. On the UI thread, onPostExecute wraps the type, book, author, status and returned
 * object in a TaskResult and sends it as onSuccess(4096, ...), unless the status is 256.
 */
package com.MelvaLor.novel.callback;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.MelvaLor.novel.store.CatalogManager;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;

final class LoadTask extends AsyncTask {
	private ReaderRequest request;
	/**
	 * Becomes TaskResult.index. A value of 256 means the catalog or chapter was already in
	 * progress, and it stops onPostExecute from dispatching anything.
	 */
	private int resultCode;
	final NovelLoader owner;

	public LoadTask(NovelLoader loader, ReaderRequest request) {
		super();
		this.resultCode = 0;
		this.owner = loader;
		this.request = request;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Object reponse = null;
		// A null request does nothing here, and onPostExecute ignores it too, so no callback is
		// sent.
		if (this.request == null) {
			return reponse;
		}

		switch (this.request.type) {
			case 3: {
				// 加载书籍目录：重新加载时从服务器获取，否则优先读取本地缓存
				boolean reLoad = false;
				if (this.request.payload != null) {
					reLoad = ((Boolean) this.request.payload).booleanValue();
				}
				String key = ShelfBook.buildCacheKey(this.request.bookName, this.request.author);
				// Another task already holds this book's key, so the request is skipped with
				// status 256. Case 3 never sets a response, so even a successful load dispatches a
				// null payload.
				if (owner.loadingKeys.contains(key)) {
					this.resultCode = 256;
				} else {
					String bookName = this.request.bookName;
					String author = this.request.author;
					NovelBook bookInfo = null;

					// The key is held from before the fetch until after it, so a second type 3
					// request for the same book arriving meanwhile is skipped.
					owner.loadingKeys.add(key);

					// A reload always goes to the server, and it overwrites the cache only when
					// the fetch returned a catalog.
					if (reLoad) {
						bookInfo = NovelLoader.loadChapter(bookName, author);
						if (bookInfo != null) {
							CatalogManager.writeCatalog(bookName, author, bookInfo, false);
						}
					} else {
						// Reads the local cache first and falls back to the server only when no
						// catalog is stored.
						bookInfo = CatalogManager.getCatalog(bookName, author);
						if (bookInfo == null) {
							bookInfo = NovelLoader.loadChapter(bookName, author);
							CatalogManager.writeCatalog(bookName, author, bookInfo, false);
						}
					}
					owner.loadingKeys.remove(key);
				}

				break;
			}
			case 5:
				// 搜索小说
				String key = (String) this.request.payload;
				reponse = NovelLoader.searchBooks(key);
				break;
			case 4:
				// 下载章节内容
				reponse = this.request.payload;//ChapterInfo chapterInfo
				// The payload must be a ChapterInfo. It is returned as the response, and
				// saveChapter's 0, 256 or -1 becomes the status.
				int i;
				i = owner.saveChapter(this.request.bookName, this.request.author, (ChapterInfo)reponse);
				this.resultCode = i;
				break;
			case 6:
				// 按目录更新小说
				int itemIndex = 0;
				ChapterInfo chapterInfo = null;
				NovelBook bookInfo = null;
				// The payload is the chapter index; null or negative becomes 0, e.g. -3 becomes 0.
				itemIndex = request.payload != null ? ((Integer)request.payload).intValue() : 0;
				itemIndex = itemIndex >= 0 ? itemIndex : 0;
				String bookName = this.request.bookName;
				String author = this.request.author;
				String chapterID = this.request.chapterId;
				// Marks the book as loading while this runs; unlike case 3, it does not check for
				// an existing entry first.
				owner.loadingKeys.add(ShelfBook.buildCacheKey(bookName, author));

				bookInfo = NovelLoader.loadChapter(bookName, author);
				// Takes the server chapter only when the fresh catalog is long enough, e.g. index
				// 5 needs at least 6 chapters.
				if (bookInfo != null && bookInfo.chapters != null && bookInfo.chapters.size() > itemIndex) {
					chapterInfo = (ChapterInfo)bookInfo.chapters.get(itemIndex);
				}

				if(chapterInfo != null) {
					// without a chapter id, take the one at the same index of the local catalog.
					if (TextUtils.isEmpty(chapterID)) {
						NovelBook localBook = CatalogManager.getCatalog(bookName, author);
						if(localBook != null && localBook.chapters != null && localBook.chapters.size() > itemIndex) {
							chapterID = ((ChapterInfo)localBook.chapters.get(itemIndex)).chapterId;
						}
					}

					if(bookInfo != null) {
						CatalogManager.writeCatalog(bookName, author, bookInfo, false);
					}
					// download the server's chapter when it differs from the local one
					if (chapterInfo != null && !TextUtils.isEmpty(chapterID) && !chapterID.equals(chapterInfo.chapterId)) {
						owner.saveChapter(bookName, author, chapterInfo);
						// Only when the ids differ does this case return a chapter; otherwise the
						// dispatched payload is null.
						reponse = chapterInfo;
					}

				}
				owner.loadingKeys.remove(ShelfBook.buildCacheKey(bookName, author));
				break;
			default:
				break;
		}

		return reponse;
	}

	@Override
	protected final void onPostExecute(Object response) {
		if (this.request == null) {
			return;
		}

		// With no dispatcher the result is dropped, but super is still called.
		if (this.owner.dispatcher != null && resultCode != 256) {
			TaskResult taskResult = new TaskResult(this.request.type, this.request.bookName, this.request.author);
			taskResult.index = this.resultCode;
			taskResult.payload = response;
			this.owner.dispatcher.onSuccess(4096, taskResult);
		}
		super.onPostExecute(response);
	}
}
