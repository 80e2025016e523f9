/*
 * Performs UpdateManager's network work off the UI thread. That work is either a bulk update check
 * for all shelf books (type 4098) or a catalog request for one book (types 4097 and 4100). For one
 * book, it posts the book's next-chapter position to a configured catalog endpoint, merges the
 * parsed reply into the local catalog, and updates the shelf entry in onPostExecute. The manager's
 * runningTasks map allows one catalog request per book: the task that inserts the key sets
 * ownsEntry and is the one that removes it. If the stored type is then 4100, it issues a follow-up
 * request. onPostExecute always dispatches onSuccess(4098, ...).
 */
package com.MelvaLor.novel.callback;

import android.os.AsyncTask;

import com.MelvaLor.model.SettingFlags;
import com.uc.browser.UcParamManager;
import com.MelvaLor.novel.catalog.CatalogJson;
import com.MelvaLor.novel.catalog.NovelNetwork;
import com.MelvaLor.novel.catalog.NovelNetworkException;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.CatalogManager;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;

import java.util.List;

final class NetworkTask extends AsyncTask {
	private ReaderRequest request = null;
	final UpdateManager owner;
	/**
	 * Becomes TaskResult.index. Only the 4098 check sets it, to 1 when that check throws
	 * NovelNetworkException.
	 */
	private int resultCode = 0;
	/**
	 * Set only after this task inserts its book into runningTasks. Only then does onPostExecute
	 * update the shelf and clear the key, so a task that found the key taken leaves the other
	 * task's entry alone.
	 */
	private boolean ownsEntry = false;

	public NetworkTask(UpdateManager manager, ReaderRequest ioRequest) {
		super();
		this.owner = manager;
		this.request = ioRequest;
	}

	@Override
	protected final void onPreExecute() {
		// Reads the shelf list on the UI thread before the work starts; doInBackground passes it
		// to the bulk update check.
		if (4098 == request.type) {
			request.payload = BookshelfManager.getInstance().getNovelItems();
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		if (this.request == null) {
			return null;
		}
		String key = ShelfBook.buildCacheKey(this.request.bookName, this.request.author);
		ChapterInfo chapterInfo = null;
		Object response = null;

		switch (this.request.type) {
			case 4097:
				break;
			case 4098: {
				// 检测网络更新
				this.resultCode = 0;
				List list = null;
				if (this.request.payload != null) {
					list = (List)this.request.payload;
				}
				try {
					response = NovelNetwork.checkCatalogUpdate(list);

					// Stores the time of a successful check in seconds since the epoch; nothing is
					// stored when the check throws.
					SettingFlags.setLongValue(
                        "B5F2C9F5C45F9245E5F7E133D4F73324",
                        System.currentTimeMillis()/1000);
				} catch (NovelNetworkException e) {
					this.resultCode = 1;
				}
				// Returns directly, so the bulk check never touches runningTasks.
				return response;
			}
			case 4100:
				// A 4100 for a book already running overwrites the stored type with 4100. The
				// owning task then issues a follow-up request when it finishes.
				if (this.owner.runningTasks.containsKey(key)) {
					// 重复更新，等下一次更新从网络取值。
					this.owner.runningTasks.put(key, 4100);
					return null;
				}
				break;
			// Other types yield null, but they still reach onPostExecute and are dispatched.
			default:
				return null;
		}

		// one catalog request per book at a time
		if (this.owner.runningTasks.containsKey(key)) {
			return null;
		}
		try {
			// The entry stays in the map even if the request below fails; only onPostExecute
			// removes it.
			this.owner.runningTasks.put(key, this.request.type);
			this.ownsEntry = true;
			String bookName = request.bookName;
			String author = request.author;
			String chapterName = null;
			String chapterID = null;
			String volumeID = null;
			ShelfBook book = BookshelfManager.getInstance().getNovelInfo(bookName, author);
			long lastReadTime = 0;
			if(book != null) {
				// The shelf's next chapter tells the server where the reader is. Without a shelf
				// entry the ids stay null and lastReadTime stays 0.
				chapterInfo = book.getNextChapter();
				if (chapterInfo != null) {
					chapterID = chapterInfo.chapterId;
					volumeID = chapterInfo.volumeId;
					chapterName = chapterInfo.chapterName;
				}
				lastReadTime = book.lastReadTime;
			}

			int bookType = 1;

			// The endpoint is a configured parameter with encrypt=1 appended.
			String server = UcParamManager.getParam("book_catalog") + "&encrypt=1";
			String postData = CatalogJson.buildRecordJson(bookName, author, bookType, chapterID, volumeID, chapterName, lastReadTime);
			String raw = NovelNetwork.postRequest(server, postData);
			NovelBook bookInfo = null;

			if (raw != null) {
				bookInfo = CatalogJson.parseCatalog(raw);
				response = bookInfo;
			}

			// currentIndex in the reply selects the merge: 1 appends the returned chapters, 0
			// updates the whole catalog, and any other value leaves the local catalog as it is.
			if (response != null && bookInfo.chapters != null) {
				if (bookInfo.currentIndex == 1) {
					CatalogManager.appendChapters(bookName, author, bookInfo.chapters);
				} else if (bookInfo.currentIndex == 0) {
					CatalogManager.updateCatalog(bookName, author, bookInfo);
				}
			}
		} catch (NovelNetworkException e) {
		}

		// This is the parsed NovelBook, or null when the key was busy, the post returned nothing,
		// or the network failed.
		return response;
	}

	@Override
	protected final void onPostExecute(Object response) {
		TaskResult taskResult = new TaskResult(this.request.type, this.request.bookName, this.request.author);
		taskResult.index = this.resultCode;
		taskResult.payload = response;

		//onPostExecute runned on the UI thread
		if (4098 == this.request.type) {
			// For the bulk check, the payload becomes the number of books in the reply, e.g. a
			// 3-item list dispatches 3; a null or empty reply gives 0.
			int allUpdated = 0;
			if (response != null){
				List list = (List)response;
				if (list != null && list.size() > 0) {
					allUpdated = list.size();
					String log = "onNovelNetworkResponse, size:" + allUpdated;
					BookshelfManager.getInstance().updateFromServer(list);
				}
			}
			taskResult.payload = allUpdated;
		} else if ((4097 == this.request.type
				|| 4100 == this.request.type) && this.ownsEntry) {
			NovelBook bookInfo = (NovelBook)response;
			ShelfBook bookShelfInfo = BookshelfManager.getInstance().getNovelInfo(this.request.bookName, this.request.author);
			if (bookShelfInfo != null && bookInfo != null) {
				// Any returned catalog sets bookType to 4. UpdateHandler schedules only books of
				// type 2, so later periodic checks skip this book.
				bookShelfInfo.bookType = 4;
				if (bookInfo.chapters != null && bookInfo.chapters.size() > 0) {
					// The last returned chapter becomes the shelf's next chapter, e.g. 40 chapters
					// gives getChapter(39).
					bookInfo.lastReadChapter = bookInfo.getChapter(bookInfo.chapters.size() - 1);
					if (bookInfo.lastReadChapter != null) {
						bookShelfInfo.setNextChapter(bookInfo.lastReadChapter);
					}
				}
				BookshelfManager.getInstance().updateNovelInfo(bookShelfInfo);
			}

			String key = ShelfBook.buildCacheKey(this.request.bookName, this.request.author);
			// The state is read before removal: 4100 means this was a 4100 task, or a duplicate
			// 4100 arrived while it ran. Either way a type 257 request is sent.
			Integer state = (Integer) this.owner.runningTasks.get(key);
			this.owner.runningTasks.remove(key);

			if (4100 == state.intValue()) {
				ReaderRequest request = new ReaderRequest(257, this.request.bookName, this.request.author);
				this.owner.dispatcher.handleRequest(4097, request, null);
			}
		}
		this.owner.dispatcher.onSuccess(4098, taskResult);
		super.onPostExecute(response);
	}
}
