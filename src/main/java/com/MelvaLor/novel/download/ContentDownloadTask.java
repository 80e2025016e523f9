/*
 * Fetches each pending chapter of a cached catalog in turn, writes its decrypted bytes under the
 * book's catalog path, and marks each stored chapter with state 3. While chapters arrive it
 * reports status 309 with a percentage. It then records the final result on the owner's task and
 * passes it to the listener: 1005 when done, 1004 when cancelled, 1006 when failed, otherwise 0.
 * BookDownloader creates a new one for each start or resume and stops it with requestCancel plus
 * cancel.
 */
package com.MelvaLor.novel.download;

import android.os.AsyncTask;

import com.MelvaLor.novel.callback.TaskResult;
import com.MelvaLor.novel.catalog.CatalogFiles;
import com.MelvaLor.novel.catalog.NovelNetwork;
import com.MelvaLor.novel.catalog.NovelNetworkException;
import com.MelvaLor.novel.store.CatalogManager;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.DownloadProgress;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;

import java.util.List;

final class ContentDownloadTask extends AsyncTask {
	private String novelName;
    private String novelAuthor;
    /**
     * Set from the UI thread by requestCancel and read by the background loop before each chapter.
     */
    private boolean cancelled;
    private int result;
    final BookDownloader owner;

    public ContentDownloadTask(BookDownloader owner, String name, String author) {
        this.owner = owner;
        this.result = 0;
        this.cancelled = false;
        this.novelName = null;
        this.novelAuthor = null;
        this.novelName = name;
        this.novelAuthor = author;
    }

    public final void requestCancel() {
        this.cancelled = true;
    }

    @Override
    protected final void onProgressUpdate(Object[] progress) {
    	Float[] progressArr = (Float[]) progress;
        float percent = progressArr[0];
        // Capped below 100 so the running status never shows complete; the final figure comes from
        // onPostExecute.
        if (percent > 99.9F)
        	percent = 99.9F;
        owner.listener.onStatusChanged(novelName, novelAuthor, 309, percent);
    }

    @Override
    protected final void onPreExecute() {
        String key = ShelfBook.buildCacheKey(novelName, novelAuthor);
        BookDownloadTask task = (BookDownloadTask) owner.tasks.get(key);
        if (task != null) {
            task.status = 309;
        }
        owner.listener.onStatusChanged(novelName, novelAuthor, 309, 0.0F);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
    	NovelBook book = CatalogManager.getCatalog(novelName, novelAuthor);
    	// Without a cached catalog or chapter list nothing is downloaded. The null return skips
    	// writing, and the listener gets 1006 at 0 percent.
    	if ((book == null) || (book.chapters == null)) {
    		result = 1006;
    		return null;
    	}
    	
    	@SuppressWarnings("unchecked")
		List<ChapterInfo> yetList = book.getPendingChapters();
    	
    	int totalCount = yetList.size();
        for (int i = 0; i < totalCount; i ++) {
            if (cancelled) {
            	result = 1004;
                break;
            }
            
            byte[] decrypted = null;
            ChapterInfo chapter = yetList.get(i);
            try {
                decrypted = NovelNetwork.fetchDecryptedBytes(chapter.url);
            }
            catch (NovelNetworkException e) {
            	// A failed fetch records 1006, but the loop goes on to the next chapter. The
            	// failure sticks unless a later cancel replaces it with 1004.
            	result = 1006;
            }
            
            if (decrypted != null) {
                chapter.filePath = CatalogFiles.getCatalogPath(novelName, novelAuthor);
                DownloadProgress progress = CatalogFiles.requestCatalog(chapter.chapterId, chapter.filePath, decrypted);
                // Offsets and state are updated only when the write reports status 0, but progress
                // is published either way.
                if ((progress != null) && (progress.status == 0)) {
                	chapter.startIndex = progress.downloadedBytes;
                	chapter.endIndex = progress.totalBytes;
                	chapter.state = 3;
                }
                // Example: with 4 pending chapters, progress after each one is 25, 50, 75 and 100
                // percent, and onProgressUpdate caps the last value to 99.9.
                publishProgress(new Float[] { 100.0F * (i + 1) / totalCount });
                // 1005 is set only when the last chapter returned data and no earlier fetch failed.
                if ((i == totalCount - 1) && (result != 1006)) {
                	result = 1005;
                }
            }
        }
        return book;
    }

    @Override
    protected final void onPostExecute(Object catalog) {
        if (catalog != null) {
            NovelBook book = (NovelBook) catalog;
			CatalogManager.writeCatalog(book.bookId, book.bookName, book, false);
        }

        String key = ShelfBook.buildCacheKey(novelName, novelAuthor);
        BookDownloadTask task = (BookDownloadTask) owner.tasks.get(key);
        if (task != null) {
            task.status = result;
        }

        TaskResult taskResult = new TaskResult(257, novelName, novelAuthor);
        taskResult.index = result;
        
        float percent = 100.0F;
        // A failure is shown at 0 percent, and any other result, including a cancel, at 100. Only
        // a completed download (1005) is dropped from the owner.
        if (result == 1006) {
            percent = 0.0F;
        }
        else if (result == 1005) {
            owner.forgetTask(novelName, novelAuthor);
        }
        owner.listener.onStatusChanged(novelName, novelAuthor, result, percent);
        super.onPostExecute(catalog);
    }
}
