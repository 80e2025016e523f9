/*
 * Routes reader requests. Deleting one book (type 1) or all books (type 2) happens on the calling
 * thread, after the dispatcher is notified; every other type runs in a new LoadTask. The class
 * also supplies the helpers those tasks call: a catalog fetch that returns null on failure, a
 * chapter download saved into the book's cache file, and a book search. Two sets prevent duplicate
 * work: loadingKeys holds the cache keys of books whose catalog LoadTask is fetching, and
 * pendingDownloads holds chapter URLs being downloaded.
 */
package com.MelvaLor.novel.callback;

import android.text.TextUtils;

import com.uc.browser.UcParamManager;
import com.MelvaLor.novel.catalog.CatalogFiles;
import com.MelvaLor.novel.catalog.CatalogJson;
import com.MelvaLor.novel.catalog.NovelNetwork;
import com.MelvaLor.novel.catalog.NovelNetworkException;
import com.MelvaLor.novel.controller.ResponseHandler;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.DownloadProgress;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;

public final class NovelLoader extends NovelTaskBase {
	//	Cache keys of the books whose catalog is being loaded.
	HashSet loadingKeys = new HashSet();
	/**
	 * Every path after the fetch removes the URL again, so a failed download can be retried.
	 */
	private HashSet pendingDownloads = new HashSet();

	public NovelLoader(ResponseHandler dispatcher) {
		super(dispatcher);
	}

	@Override
	public final Object handle(ReaderRequest request) {
		if (request != null) {

			if (request.type == 1) {
				String bookName = request.bookName;
				String author = request.author;

				// Listeners get a type 262 notice before the book is removed from the shelf.
				ReaderRequest callback = new ReaderRequest(262, bookName, author);
				this.dispatcher.handleRequest(4097, callback, null);
				BookshelfManager.getInstance().removeNovel(bookName, author);
			} else if (request.type == 2) {
				// Empty name and author, since the clear-all notice concerns no single book.
				ReaderRequest callback = new ReaderRequest(263, "", "");
				this.dispatcher.handleRequest(4097, callback, null);
				BookshelfManager.getInstance().clearAll();
			} else
				new LoadTask(this, request).execute();
		}
		return null;
	}

	//	Request the book catalog information from server.
	static NovelBook loadChapter(String bookName, String author) {
		// Network errors are swallowed, so callers see null when no catalog could be fetched.
		NovelBook bookInfo = null;
        try {
            bookInfo = NovelNetwork.fetchCatalog(bookName, author);
        } catch (NovelNetworkException e) {
        }
        return bookInfo;
	}

	/**
	 * Download the page content from server and store it in the book's cache file.
	 * Returns 0 when downloaded, 256 when the chapter is already downloading, -1 otherwise.
	 */
	final int saveChapter(String bookName, String author, ChapterInfo chapterInfo) {
		byte[] bytes = null;
		DownloadProgress progress;
		int retVal = -1;
		// A null chapter or an empty URL returns -1 without any network call.
		if(chapterInfo != null && !TextUtils.isEmpty(chapterInfo.url)) {
			// The same URL is already being fetched; LoadTask treats 256 as a status that
			// suppresses its callback.
			if (pendingDownloads.contains(chapterInfo.url)) {
				retVal = 256;
			} else {
				pendingDownloads.add(chapterInfo.url);
				try {
                    bytes = NovelNetwork.fetchDecryptedBytes(chapterInfo.url);
                } catch (NovelNetworkException e) {
                }
				if (bytes != null){
					try {
						// The file name is the book's cache key plus a fixed extension, so every
						// chapter of a book is passed the same path. On status 0, the progress's
						// byte counts become the chapter's start and end indexes, and its state
						// becomes 3.
						String path = CatalogFiles.getDownloadDir(bookName, author);
						String filename = ShelfBook.buildCacheKey(bookName, author) + ".ucsgnovel";
						chapterInfo.filePath = path + filename;
						progress = CatalogFiles.requestCatalog(chapterInfo.chapterId, chapterInfo.filePath, bytes);
						if (progress != null && progress.status == 0) {
							chapterInfo.startIndex = progress.downloadedBytes;
							chapterInfo.endIndex = progress.totalBytes;
							chapterInfo.state = 3;
						}
					} finally {
						// The finally block clears the URL even if storing throws.
						pendingDownloads.remove(chapterInfo.url);
					}
					// Returns 0 whenever bytes arrived, whatever the storing step reported.
					retVal = 0;
				} else {
					pendingDownloads.remove(chapterInfo.url);
				}
			}
        }
		return retVal;
	}

	final static List searchBooks(String key) {
		List list = null;
		try {
            if (!TextUtils.isEmpty(key)) {
                String searchResult = "searchNovesFromServer and key: " + key;
                // Builds a GET URL from the configured suggest endpoint with the query
                // URL-encoded, e.g. "a b" becomes "a+b", plus format=json.
                String searchParamter = UcParamManager.getParam("book_suggest") + "?q=" + URLEncoder.encode(key) + "&format=json";
                String searchParamterResult = "searchNovesFromServer and searchParamter: " + searchParamter;
                byte[] response = NovelNetwork.getRequest(searchParamter);

                if (response != null) {
                    // Decodes the reply with the platform's default charset.
                    String jsonStr = new String(response);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        list = CatalogJson.parseSearchResults(jsonStr);
                    }
                }
            }
        } catch (NovelNetworkException e) {
        }
        // Null for an empty key, no response, or a network error.
        return list;
	}
}
