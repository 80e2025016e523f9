/*
 * Finishes a service download. It unpacks the downloaded archive into the book's catalog
 * directory, loads the unpacked catalog, merges it into the catalog cached in the owner's
 * activeTasks, and saves the result through CatalogManager. Progress is published once so the
 * shelf entry is updated on the UI thread. onPostExecute then copies the update time and first
 * chapter to the shelf book. The task record, its offline entry and the cached catalog are
 * discarded whatever the outcome.
 */
package com.MelvaLor.novel.download;

import android.os.AsyncTask;

import com.MelvaLor.novel.catalog.CatalogFiles;
import com.MelvaLor.novel.catalog.NovelFileSerializer;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.CatalogManager;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;

import java.io.File;

final class CombineContentTask extends AsyncTask {
	private String novelName;
    private String novelAuthor;
    private String taskKey;
    private int result;
    final ServiceDownloader owner;

    /**
     * Runs on the UI thread after the single publishProgress call. A book missing from the shelf
     * is reported as failure 1006; otherwise it is marked downloaded and reported as 1005 at 100
     * percent.
     */
    @Override
    protected final void onProgressUpdate(Object[] progress) {
        ShelfBook shelfBook = BookshelfManager.getInstance().getNovelInfo(novelName, novelAuthor);
        if (shelfBook == null) {
            owner.listener.onStatusChanged(novelName, novelAuthor, 1006, 0.0F);
        } else {
            shelfBook.localPath = CatalogFiles.getCatalogPath(novelName, novelAuthor);
            shelfBook.downloadStatus = 3;
            BookshelfManager.getInstance().updateNovelInfo(shelfBook);
            owner.listener.onStatusChanged(novelName, novelAuthor, 1005, 100.0F);
        }
    }

    public CombineContentTask(ServiceDownloader owner, String name, String author) {
        this.owner = owner;
        this.result = 0;
        this.novelName = null;
        this.novelAuthor = null;
        this.taskKey = null;
        this.novelName = name;
        this.novelAuthor = author;
        this.taskKey = ShelfBook.buildCacheKey(this.novelName, this.novelAuthor);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
    	NovelBook chapterInfo = null;
    	
        // Needs the catalog cached by CatalogDownloadTask. Without it nothing is unpacked and null
        // is returned, which onPostExecute reports as 1006.
        NovelBook catalogInfo = (NovelBook) owner.activeTasks.get(ShelfBook.buildCacheKey(novelName, novelAuthor));
        if (catalogInfo != null) {
            long startTime = System.currentTimeMillis();
            long duration = System.currentTimeMillis() - startTime;
            String str = "end combineContentCatalog getNovelCatalogInfo file use " + duration;

            String catalogPath = CatalogFiles.getCatalogPath(novelName, novelAuthor);
            String zipPath = CatalogFiles.getDownloadDir(novelName, novelAuthor) + CatalogFiles.getZipFileName(novelName, novelAuthor);
            // The path recorded on the task, refreshed by the service's events, takes precedence
            // over the default download location.
            BookDownloadTask task = owner.getTask(novelName, novelAuthor);
            if (task != null) {
                zipPath = task.filePath;
            }

            // Unpack the downloaded archive into the catalog directory
            CatalogFiles.unzipFile(zipPath, catalogPath);
            long unzipEndTime = System.currentTimeMillis();
            chapterInfo = null;
            String str1;
            NovelBook catalog = null;
            if (catalogInfo != null) {
            	// Load the unpacked catalog
                NovelFileSerializer serializer = new NovelFileSerializer(catalogPath);
                catalog = serializer.loadCatalog();
                
                // If the unpacked catalog cannot be loaded, chapterInfo stays null and the run
                // counts as a failure. The archive is still deleted below.
                if (catalog != null) {
                	// Merge the unpacked catalog into the cached one
                    catalogInfo.mergeFrom(catalog);
                    chapterInfo = catalogInfo;
                }
            }
            str1 = "end UpdateCalologItemIndexInfo catalog file use: " + (System.currentTimeMillis() - unzipEndTime);

            // Delete downloaded archive
            File zipFile = new File(zipPath);
            CatalogFiles.deleteRecursively(zipFile);
        }

        // Notify catalog to UI, write to serialized file
        if (chapterInfo != null) {
            String str = "combineContentCatalog, novelName:" + novelName + ", novelAuthor:" + novelAuthor;
            // The merged catalog becomes current before progress is published, and is written to
            // disk afterwards.
            CatalogManager.setCurrentCatalog(chapterInfo);
            publishProgress(new Float[] {100.0f});
            CatalogManager.writeCatalog(novelName, novelAuthor, chapterInfo, false);
        }
        
        return chapterInfo;
    }

    @Override
    protected final void onPostExecute(Object catalogInfo) {
        if (catalogInfo != null) {
            ShelfBook shelfBook = BookshelfManager.getInstance().getNovelInfo(novelName, novelAuthor);
            if (shelfBook != null) {
                NovelBook catalog = (NovelBook) catalogInfo;
                shelfBook.lastReadTime = catalog.updateTime;
                // The reading position is set to the first chapter only when the book has none yet
                // and the catalog has at least one chapter.
                if ((shelfBook.getReadingInfo() == null) && (catalog.chapters != null) && (catalog.chapters.size() > 0)) {
                    shelfBook.replaceReadingInfo(catalog.getChapter(0));
                }
            }
        } else {
            owner.listener.onStatusChanged(novelName, novelAuthor, 1006, 0.0F);
        }

        // forgetTask also deletes the OfflineStore entry. Clearing the cached catalog on success
        // and failure alike means a retry must fetch the catalog again.
        owner.forgetTask(novelName, novelAuthor);
        owner.activeTasks.remove(ShelfBook.buildCacheKey(novelName, novelAuthor));
        super.onPostExecute(catalogInfo);
    }
}
