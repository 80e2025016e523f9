/*
 * Downloads a novel as one archive through DownloadTaskManager, then fetches and merges its
 * catalog. addDownload queues the archive and starts CatalogDownloadTask. The service's callbacks
 * then update the matching BookDownloadTask, persist it through OfflineStore and forward the
 * status to the listener: onTaskUpdate when a task is created, onTaskEvent as it runs. When the
 * archive completes, CombineContentTask merges it once the catalog is cached in activeTasks.
 * getTask restores records from OfflineStore and checks them against the service.
 */
package com.MelvaLor.novel.download;

import android.text.TextUtils;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.novel.catalog.CatalogFiles;
import com.MelvaLor.novel.store.OfflineStore;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.MelvaLor.novel.store.model.SyncState;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.browser.download.service.TaskListener;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ServiceDownloader extends AbstractDownloader implements TaskListener {
	private DownloadTaskManager downloadService;
    /**
     * Holds loaded catalogs keyed by name and author, not tasks. A key present here stops
     * fetchCatalog from starting another fetch and lets onTaskEvent merge at once.
     */
    HashMap activeTasks;

    public ServiceDownloader(NovelDownloadListener listener) {
        super(listener);
        this.downloadService = null;
        this.activeTasks = new HashMap();
        getService();
    }

    private DownloadTaskManager getService() {
    	// The service is created lazily, and only once an application context exists, so callers
    	// must handle a null return.
    	if (downloadService == null && AppContext.getContext() != null) {
            downloadService = new DownloadTaskManager(AppContext.getContext(), this);
            // 4 is the same value passed to com.uc.browser.download.DownloadRecord.create in addDownload.
            downloadService.addTaskId(4);
    	}
        return downloadService;
    }

    @Override
    public final boolean addDownload(String name, String author, String url, boolean background) {
        if (!TextUtils.isEmpty(url)) {
            getTask(name, author); // Make sure task cached
            BookDownloadTask task = null;

            String dir = CatalogFiles.getDownloadDir(name, author);
            String file = CatalogFiles.getZipFileName(name, author);

            // Pick a new file name if the target already exists
            try {
                File target = new File(dir + file);
                if (target.exists()) {
                    // Example: if "x.cc.txt" already exists, the new name becomes "x_" plus the
                    // current milliseconds plus ".cc.txt". A name without that suffix is kept
                    // unchanged.
                    int i = file.lastIndexOf(".cc.txt");
                    if (i >= 0) {
                        file = file.substring(0, i) + "_" + System.currentTimeMillis() + ".cc.txt";
                    }
                }
            }
            catch (Exception e) {
            	// Silent
            }

            // requestId stays -1 when the service or the record is unavailable.
            int requestId = -1;
            if (getService() != null) {
                com.uc.browser.download.DownloadRecord downloadTask = com.uc.browser.download.DownloadRecord.create(url, dir, file, 0, 4);
                if (downloadTask != null) {
                	requestId = getService().addTask(downloadTask);
                }
            }

            // taskId starts at 0 and is set to the service's id when onTaskUpdate reports the
            // created task.
            task = new BookDownloadTask(this, requestId, 0, name, author, url);
            task.filePath = dir + file;
            task.background = background;
            addTask(task);

            // The catalog is fetched while the archive downloads. Whichever of the two finishes
            // second starts the merge.
            fetchCatalog(name, author);
            return true;
        }

        return false;
    }

    @Override
    public final void resumeTask(String name, String author) {
        BookDownloadTask task = getTask(name, author);
        if ((getService() != null) && (task != null)) {
            com.uc.browser.download.DownloadRecord downloadTask = getService().getTask(task.taskId);
            // A missing service record, or one in state 1005, means the archive is already
            // complete. The task therefore moves to 307 and goes to the catalog step instead of
            // resuming.
            if ((downloadTask == null) || (downloadTask.getState() == 1005)) {
                if (listener != null) {
                    listener.onStatusChanged(name, author, 1003, 99.9F);
                }
                task.status = 307;
                fetchCatalog(name, author);
                return;
            }
            getService().resumeTask(downloadTask.getTaskId(), true);
        }
    }

    @Override
    public final void pauseTask(String name, String author) {
        BookDownloadTask task = getTask(name, author);
        if ((getService() != null) && (task != null)) {
            getService().pauseTask(task.taskId);
        }
    }

    @Override
    public final void deleteTask(String name, String author) {
        String key = ShelfBook.buildCacheKey(name, author);
        BookDownloadTask task = null;

        if (getService() != null) {
            task = (BookDownloadTask)tasks.get(key);
            if (task != null) {
                getService().deleteTask(task.taskId, false);
            }
        }

        forgetTask(name, author);
    }

    public final void forgetTask(String name, String author) {
        String key = ShelfBook.buildCacheKey(name, author);
        // Removes both the in-memory record and the persisted offline entry, so getTask cannot
        // restore the task later.
        tasks.remove(key);
        OfflineStore.deleteOfflineInfo(name, author);
    }

    private void deleteTasks(List tasks) {
        if ((tasks == null) || (getService() == null)) {
            return;
        }
        for (int i = 0; i < tasks.size(); i++) {
        	com.uc.browser.download.DownloadRecord task = (com.uc.browser.download.DownloadRecord)tasks.get(i);
            if (task != null) {
                getService().deleteTask(task.getTaskId(), false);
            }
        }
    }

    @Override
    public final void cancelAll() {
    	// Running tasks and then all tasks known to the service are deleted, not only the ones
    	// recorded here.
    	if (getService() != null) {
	        deleteTasks(getService().getRunningTasks());
	        deleteTasks(getService().getAllTasks());
    	}
        Iterator itr = tasks.values().iterator();
        while (itr.hasNext()) {
            BookDownloadTask task = (BookDownloadTask) itr.next();
            if (task != null) {
                OfflineStore.deleteOfflineInfo(task.novelName, task.novelAuthor);
            }
        }
        tasks.clear();
    }

    @Override
    public final void resumeAll() {
    	if ((tasks == null) || (tasks.size() == 0))
    		return;
    	
        Iterator itr = tasks.values().iterator();
        while (itr.hasNext()) {
            BookDownloadTask task = (BookDownloadTask) itr.next();
            if (task != null) {
                // Status 1003 is set first; for a completed archive, resumeTask overwrites it with
                // 307.
                task.status = 1003;
                resumeTask(task.novelName, task.novelAuthor);
            }
        }
    }

    @Override
    public final void pauseAll() {
    	if ((tasks == null) || (tasks.size() == 0))
    		return;
        
        Iterator itr = tasks.values().iterator();
        while (itr.hasNext()) {
        	BookDownloadTask task = (BookDownloadTask) itr.next();
            // Background tasks are left running. Foreground ones get status 1 and are persisted
            // with the dirty flag, which getTask turns back into status 1 when it restores them.
            if (!task.background) {
                task.status = 1;
                pauseTask(task.novelName, task.novelAuthor);
                persistTask(task, true);
            }
        }
    }

    private String getFilePathById(int taskId) {
    	com.uc.browser.download.DownloadRecord task = null;
        if (getService() != null) {
            task = findTaskById(getService().getRunningTasks(), taskId);
            if (task == null) {
                task = findTaskById(getService().getAllTasks(), taskId);
            }
        }

        // An empty string is returned when the service knows no task with this id.
        String path = "";
        if (task != null) {
            path = task.getTaskPath() + task.getTaskName();
        }
        return path;
    }

    private static com.uc.browser.download.DownloadRecord findTaskById(List tasks, int taskId) {
        if ((tasks == null) || (tasks.size() <= 0)) {
            return null;
        }

        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            com.uc.browser.download.DownloadRecord task = (com.uc.browser.download.DownloadRecord)tasks.get(i);
            if ((task != null) && (task.getTaskId() == taskId)) {
                return task;
            }
        }

        return null;
    }

    @Override
    public final void onTaskEvent(int eventType, Object event) {
        if ((event == null) || !(event instanceof com.uc.browser.download.DownloadRecord)) {
            return;
        }

        com.uc.browser.download.DownloadRecord downloadTask = (com.uc.browser.download.DownloadRecord)event;
        int state = downloadTask.getState();
        // Event type 4 maps to 1008, a state that the check below never stores on the task.
        if (4 == eventType) {
            state = 1008;
        }

        int taskId = downloadTask.getTaskId();
        BookDownloadTask task = null;

        // Tasks are matched by service task id. Events with ids of 0 or below, or ids no record
        // holds, are ignored.
        if (taskId > 0) {
            Iterator itr = tasks.values().iterator();
            while (itr.hasNext()) {
            	task = (BookDownloadTask) itr.next();
                if ((task != null) && (taskId == task.taskId)) {
                    break;
                }
                task = null;
            }
        }

        if (task == null) {
            return;
        }

        // A foreground task paused by the block keeps reporting status 1, whatever state the
        // service sends, unless the archive has completed.
        if ((task.status == 1) && (!task.background)) {
            state = 1;
        }

        task.filePath = downloadTask.getTaskPath() + downloadTask.getTaskName();

        float percent = 0.0F;
        // Example: 512 of 2048 bytes gives 25 percent. Unknown or zero sizes give 0.01, and with
        // progressEnabled off the value stays 0.
        if (task.progressEnabled) {
            long totalSize = downloadTask.getSize();
            long downloadedSize = downloadTask.getCurrentSize();
            if ((totalSize <= 0L) || (downloadedSize <= 0L)) {
                percent = 0.01F;
            }
            else {
                percent = (float)downloadedSize / totalSize * 100.0F;
            }
        }

        if (downloadTask.getState() == 1005)
        	state = 307;

        // Only a changed status other than 1008 is written to the task and persisted.
        if ((task != null) && (state != 1008) && (task.status != state)) {
            task.status = state;

            if (state == 1005) {
            	task.taskId = -1;
            }
            persistTask(task, false);
        }

        // On completion the merge starts at once if the catalog is cached. Otherwise the catalog
        // is fetched first, and CatalogDownloadTask starts the merge when it sees status 307.
        // Meanwhile progress shows 99.9 until CombineContentTask reports 1005.
        if (downloadTask.getState() == 1005) {
            String key = ShelfBook.buildCacheKey(task.novelName, task.novelAuthor);
            if (activeTasks.containsKey(key)) {
                combineCatalog(task.novelName, task.novelAuthor);
            } else {
                fetchCatalog(task.novelName, task.novelAuthor);
            }
            percent = 99.9F;
        }

        if (listener != null) {
            listener.onStatusChanged(task.novelName, task.novelAuthor, state, percent);
        }
    }

    @Override
    public final void onTaskUpdate(int eventCode, int requestId, com.uc.browser.download.DownloadRecord downloadTask) {
    	if (downloadTask == null)
    		return;
    	
        String str = "updateCreateTaskEvent, taskId:" + downloadTask.getTaskId() + ",createRequestId:" + requestId;
        
        switch (eventCode) {
	        // Event code 5 passes the creation request id and the new service task id to
	        // setTaskStatus.
	        case 5:
	            if (getService() != null) {
	                getService().setTaskStatus(requestId, downloadTask.getTaskId());
	            }
	            break;
        }

        // Once its service task exists, the record moves to 1003 and stores the service id and
        // file path; onTaskEvent needs that id to find the record.
        BookDownloadTask task = findTaskByRequestId(requestId);
        if (task != null) {
            String str1 = "Robin_onUpdateCreateTaskEvent taskId: " + downloadTask.getTaskId() + ",status:" + downloadTask.getState();
        	
            task.status = 1003;
            task.taskId = downloadTask.getTaskId();
            task.filePath = getFilePathById(task.taskId);

            // When downloads are blocked, the task is persisted with the dirty flag and only
            // afterwards marked 1, so the stored status stays 1003. Only foreground tasks are
            // actually paused.
            boolean blocked = listener.isDownloadBlocked();
            if (blocked && (!task.background)) {
                pauseTask(task.novelName, task.novelAuthor);
            }
            persistTask(task, blocked);

            if (blocked) {
                task.status = 1;
            }
        }
    }

    @Override
    public final BookDownloadTask getTask(String name, String author) {
        String key = ShelfBook.buildCacheKey(name, author);
        BookDownloadTask task = (BookDownloadTask)tasks.get(key);
        boolean resume = false;

        // A task missing from memory is rebuilt from its OfflineStore entry, with requestId -1.
        // errorCode holds the service task id, flags the status and token the URL, as persistTask
        // writes them; a dirty entry is restored as status 1.
        if (task == null) {
            SyncState syncState = OfflineStore.loadOfflineItem(name, author);
            if (syncState != null) {
                task = new BookDownloadTask(this, -1, syncState.errorCode, name, author, syncState.token);
                task.status = syncState.flags;
                if (syncState.isDirty())
                    task.status = 1;
                addTask(task);
                resume = true;
            }
        }

        // Tasks in 1003 or 307 are checked against the service. If the service no longer knows the
        // id, null is returned, although the record stays in tasks. For 1003 the service's state
        // is copied. For 307 the status is kept, except that a record just restored from
        // OfflineStore becomes 1004.
        if ((task != null) && ((task.status == 1003) || (task.status == 307)) && (getService() != null)) {
            com.uc.browser.download.DownloadRecord dnTask = getService().getTask(task.taskId);
            
            if (null != dnTask) {
                String str = "getNovelDownloadTask, mTaskStatus:" + dnTask.getState() + "downloadTask status:" + task.status;
                
                if (task.status == 307) {
                    if (resume)
                    	task.status = 1004;
                } else
                    task.status = dnTask.getState();
            } else
                task = null;
        }

        return task;
    }

    private BookDownloadTask findTaskByRequestId(int requestId) {
        // Request ids below 1, such as the -1 given when the service was unavailable, never match.
        if (requestId > 0) {
            Iterator itr = tasks.values().iterator();
            while (itr.hasNext()) {
                BookDownloadTask task = (BookDownloadTask) itr.next();
                if ((task != null) && (requestId == task.requestId)) {
                    return task;
                }
            }
        }

        return null;
    }

    private static void persistTask(BookDownloadTask task, boolean isDirty) {
        if (task != null) {
            // An existing entry is updated in place; otherwise a reset one is created. The field
            // mapping is the one getTask reads back.
            SyncState state = OfflineStore.loadOfflineItem(task.novelName, task.novelAuthor);
            if (state == null) {
                state = new SyncState();
                state.reset();
            }

            state.setDirty(isDirty);
            state.errorCode = task.taskId;
            state.flags = task.status;
            state.token = task.url;
            state.remark = task.filePath;
            OfflineStore.saveOfflineItem(task.novelName, task.novelAuthor, state);
        }
    }

    final void combineCatalog(String name, String author) {
        CombineContentTask task = new CombineContentTask(this, name, author);
        task.execute();
    }

    private void fetchCatalog(String name, String author) {
        String key = ShelfBook.buildCacheKey(name, author);
        // Skipped when a catalog is already cached for the book.
        if (!activeTasks.containsKey(key)) {
            CatalogDownloadTask task = new CatalogDownloadTask(this, name, author);
            task.execute();
        }
    }
}
