/*
 * Loads a novel's catalog in the background, first from CatalogManager and otherwise from the
 * network, and caches it in the owner's activeTasks under the name-author key. When it finishes,
 * it starts the merge step if the archive download has already completed.
 */
package com.MelvaLor.novel.download;

import android.os.AsyncTask;

import com.MelvaLor.novel.catalog.NovelNetwork;
import com.MelvaLor.novel.catalog.NovelNetworkException;
import com.MelvaLor.novel.store.CatalogManager;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;

final class CatalogDownloadTask extends AsyncTask {
	private String novelName;
    private String novelAuthor;
    private int result;
    final ServiceDownloader owner;

    public CatalogDownloadTask(ServiceDownloader owner, String name, String author) {
        this.owner = owner;
        this.result = 0;
        this.novelName = null;
        this.novelAuthor = null;
        this.novelName = name;
        this.novelAuthor = author;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        NovelBook catalog = null;
        try {
            String str = "CatalogDownloadAsyncTask get catalogInfo.mNovelName:" + novelName + ",mNovelAuthor:" + novelAuthor;
            catalog = CatalogManager.getCatalog(this.novelName, this.novelAuthor);
            if (catalog == null)
                catalog = NovelNetwork.fetchCatalog(this.novelName, this.novelAuthor);
        }
        catch (NovelNetworkException e) {
        	// Silent
        }

        // A network failure is swallowed and leaves catalog null, so nothing is cached and
        // onPostExecute receives null.
        if (catalog != null) {
            String key = ShelfBook.buildCacheKey(novelName, novelAuthor);
            owner.activeTasks.put(key, catalog);
        }
        return catalog;
    }

    @Override
    protected final void onPostExecute(Object catalog) {
        BookDownloadTask task = owner.getTask(novelName, novelAuthor);
        // Status 307 marks a completed archive that was waiting for its catalog. onTaskEvent
        // merges directly when the catalog was already cached, so the merge is started here only
        // for the waiting case.
        if ((task != null) && (task.status == 307)) {
            owner.combineCatalog(novelName, novelAuthor);
        }
        super.onPostExecute(catalog);
    }
}
