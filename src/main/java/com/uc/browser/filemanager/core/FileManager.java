/*
 * Process-wide coordinator of the file tree. Scans, listings, deletes and renames run on other
 * threads, while record updates are queued to a single TaskQueueThread and callbacks are posted to
 * the Handler. Listeners subscribe to status 100, sent after a plain directory listing replaces
 * the tree's file list, or to status 101, the throttled scan progress that also gets a reset when
 * a scan closes. startScan or startScanWithContext creates the current scanner, query reads the
 * tree through iterators, and stop drops the scanner, root and listeners. setHandler must be
 * called before scans, listings or deletes, because their callbacks are posted to that handler.
 */
package com.uc.browser.filemanager.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.MelvaLor.webkit.UCMobileWebKit;
import com.uc.browser.WebKitHelper;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.model.FileNode;
import com.uc.browser.filemanager.model.FileTree;
import com.uc.browser.filemanager.app.DataRefreshable;
import com.uc.browser.filemanager.app.sdcardmanager.PathFilter;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileManager implements FileDeleteListener, FileOperator, FileQueryService
{
    /**
     * Created eagerly at class load, so the worker thread starts the first time FileManager is
     * used.
     */
    private static final FileManager instance = new FileManager();
    public static FileManager getInstance(){
        return instance;
    }
    
    /**
     * The current scanner. Each startScan call replaces it, stop clears it, and getScanState reads
     * it.
     */
    private ScanController scanner;
    
    /**
     * Set only by startScanWithContext; until then, renames and deletes skip media store updates.
     */
    private MediaStoreHelper mediaStoreHelper;
    
    /**
     * 订阅状态101的观察者，扫描结束时也会收到通知。
     */
    private List activeListeners = new ArrayList();
    
    /**
     * 订阅状态100的观察者。
     */
    private List pendingListeners = new ArrayList();
    
    /**
     * 文件树。
     */
    FileTree fileTree = new FileTree();
    
    /**
     * 回调所用的 Handler。
     */
    Handler handler;
    
    /**
     * 文件树根节点。
     */
    FileNode root = fileTree.getRoot();
    
    /**
     * 文件操作工具类。
     */
    FileUtil sdcardUtil = new FileUtil();
    
    /**
     * 供向文件树写数据的后台工作线程。
     */
    private TaskQueueThread worker = new TaskQueueThread();
    
    /**
     * 构造方法。
     */
    private FileManager()
    {
        // The worker thread runs for the life of the singleton; stop calls clear on it but does
        // not end it here.
        worker.start();
    }
    
    /**
     * 结束文件管理器，释放扫描器、文件树根与观察者。
     */
    public final void stop()
    {
        // For a FileScanner this sets state to 0, so the directory walk aborts at its next filter
        // call.
        if (scanner != null)
        {
            scanner.stop();
            scanner = null;
        }
        // root is dropped here and fetched again from fileTree by the next startScan or
        // startScanWithContext.
        root = null;
        activeListeners.clear();
        pendingListeners.clear();
        if (worker != null)
            worker.clear();        
    }
    
    /**
     * 设置回调所用的 Handler。
     */
    public final void setHandler(Handler handler)
    {
        this.handler = handler;
    }
    
    /**
     * 从文件树采集数据。
     */
    @Override
    public final Iterator query(String param, int flags, int identifier)
    {
        // Returns null for identifiers other than 100 and 101, and for 101 with an empty param.
        Iterator result = null;
        
        switch (identifier)
        {
            case 100:
                result = new SortedEntryIterator(this);
                break;
            case 101:
            {
                if (!TextUtils.isEmpty(param))
                {
                    // The node is looked up by the hash of param with flags, starting at root.
                    // After stop, root stays null until a new scan starts.
                    FileNode node = fileTree.findNode(param.hashCode(), flags, root);
                    result = new ChildRecordIterator(this, node);
                }
            }
        }

        return result;
    }
    
    /**
     * 注册一个数据订阅者（Observer）。
     *
     * @param listener： 希望放在等待队列中的订阅者。
     * @param status： 订阅者关注的数据状态（100 或 101）。
     */
    public final void addListener(DataRefreshable listener, int status)
    {
        switch (status)
        {
            case 100:
            {
                // Duplicate registrations are ignored, and statuses other than 100 and 101
                // register nothing.
                if (!pendingListeners.contains(listener))
                    pendingListeners.add(listener);
                break;
            }
            case 101:
            {
                if (!activeListeners.contains(listener))
                    activeListeners.add(listener);
                break;
            }
        }
    }
    
    /**
     * 移出数据订阅者。
     * 
     * 将某个数据订阅者从等待队列移除。
     * 
     * @param listener： 希望移除的订阅者。
     * @param status : 订阅者订阅的状态集中的一个，此状态值对应的订阅者将被移除。
     */
    public final void removeListener(DataRefreshable listener, int status)
    {
        switch (status)
        {
            case 100:
            {
                if (pendingListeners.contains(listener))
                    pendingListeners.remove(listener);
                break;
            }
            case 101:
            {
                if (activeListeners.contains(listener))
                    activeListeners.remove(listener);
                break;
            }
        }
    }
    
    /**
     * 发布当前文件管理器状态。
     * 
     * 将状态广播给当前已注册的订阅集。
     * 
     * @param status : 广播的状态值。
     */
    @Override
    public final void setStatus(int status)
    {
        switch (status)
        {
            case 100:
            {
                // Status 100 comes from SdcardScanCallbackTask after a listing; 101 comes from
                // ProgressThrottle during scans.
                Iterator iterator = pendingListeners.iterator();
                while (iterator.hasNext())
                {
                    DataRefreshable listener = (DataRefreshable)iterator.next();
                    if (listener != null)
                        listener.refreshData();
                }
                break;
            }
            case 101:
            {
                Iterator iterator = activeListeners.iterator();
                while (iterator.hasNext())
                {
                    DataRefreshable listener = (DataRefreshable)iterator.next();
                    if (listener != null)
                        listener.refreshData();
                }
                break;
            }
        }
    }
    
    /**
     * 通知文件管理器当前扫描已终止。
     */
    @Override
    public final void close()
    {
        // Only status-101 listeners are reset; ProgressThrottle.stop triggers this after its final
        // notice.
        Iterator iter = activeListeners.iterator();
        while (iter.hasNext())
        {
            DataRefreshable listener = (DataRefreshable)iter.next();
            if (listener != null)
                listener.reset();
        }        
    }
    
    /**
     * 文件扫描。
     * 
     * @param listener 文件扫描请求者。
     */
    @Override
    public final void scanFiles(String path, PathFilter listener)
    {
        // The listing runs on its own thread, and SdcardScanCallbackTask hands its result back on
        // the handler thread.
        Thread thread = new Thread(new SdcardScanTask(this, path,
                listener));
        thread.start();
    }
    
    /**
     * 文件重命名。
     * @param oldName 修改前的文件名。
     * @param newName 修改后要修改成的文件名。
     * @return 成功则返回0。
     */
    @Override
    public final int renameFile(String oldName, String newName)
    {
        // The disk rename runs on the calling thread. A nonzero result leaves the tree and the
        // media store untouched.
        int result = sdcardUtil.renameFile(oldName, newName);
        if (result == 0)
        {            
            if (mediaStoreHelper != null)
                mediaStoreHelper.updateMediaPath(oldName, newName);
            File file = new File(newName);
            // A renamed file has its tree update queued. The media scanner branch runs when a
            // directory now exists at newName.
            if (!file.exists() || !file.isDirectory())
                worker.enqueue(new FileImportTask(this, oldName, newName));
            else if (mediaStoreHelper != null)
                mediaStoreHelper.notifyMediaScanner();
        }
        
        return result;
    }
    
    /**
     * 开始扫描文件。
     * 
     * @param path 扫描起点的绝对路径。
     * 
     * @see ScanController
     * @see FileScanner
     */
    public final void startScan(String path, MessageDispatcher dispatcher)
    {
        if (root == null)
        {
            root = fileTree.getRoot();
        }
        // A new throttle per scan, so the count and the timer start fresh.
        ScanListener listener = new ProgressThrottle(this);
        scanner = new FileScanner(root, path, listener, handler, worker);
        // setListener is the call that begins a FileScanner scan. It queries the media store
        // synchronously on this thread before the directory walk thread starts.
        scanner.setListener(dispatcher);
    }
    
    /**
     * 扫描所有SDCard下可用的多媒体文件
     * 
     * @param context Context
     */
    public final void startScanWithContext(Context context, MessageDispatcher dispatcher)
    {
        if (root == null)
            root = fileTree.getRoot();
        
        ScanListener listener = new ProgressThrottle(this);
        scanner = new MediaStoreFileScanner(root, listener, handler, worker);
        // The media store helper is created only after the scanner has started.
        scanner.start(context, dispatcher);
        mediaStoreHelper = new MediaStoreHelper(context);
    }
    
    /**
     * 获取扫描状态。
     * 
     * @see ScanController
     */
    public final int getScanState()
    {
        // Returns 0 when no scanner exists, otherwise the scanner's own state (for FileScanner: 0
        // idle, 1 scanning, 2 done).
        return scanner != null ? scanner.getState() : 0;
    }

    /**
     * 删除文件监听函数。
     */
    @Override
    public final void onFile(File file) 
    {
        // Each reported file is queued for a record update by path and type, and its path is
        // removed from the media store when a helper exists.
        String path = file.getPath();
        FileTypeMap classifier = new FileTypeClassifier();
        byte type = classifier.getType(path);
        FileEntry entry = new FileEntry();
        entry.setPath(path);
        
        entry.setDirectory(file.isDirectory());
        entry.setType(type);
        updateRecord(entry);
        if (mediaStoreHelper != null)
           mediaStoreHelper.deleteMediaPath(path);
    }
    
    /**
     * 将任务插到工作线程队列的最前面。
     * 
     * @param task 待执行的任务。
     */
    @Override
    public final void post(Runnable task)
    {
        // Jumps ahead of tasks already queued, unlike updateRecord, which appends.
        if (worker != null)
           worker.enqueueFirst(task);
    }
    
    /**
     * 将多个文件记录添加到文件树中。
     * 
     * @param files 文件记录列表。
     */
    public final void saveFiles(List files)
    {
        fileTree.addFiles(files);
    }
    
    /**
     * 获取文件树中的文件列表。
     * 
     * @return 文件树中的文件集。
     */
    public final List getFiles()
    {
        return fileTree.getFiles();
    }
    
    /**
     * 删除一组文件并从文件树中移除。
     * 
     * @param files 待删除的文件列表。
     * @return 0。
     */
    public final int deleteFiles(List files, int reason)
    {
        // A null list still posts the status notice and returns 0.
        if (files != null)
        {
            WebKitHelper.getWebKit();
            UCMobileWebKit.log("filemanager start delete file in mediastore!");
            Iterator iter = files.iterator();
            int result;
            while (iter.hasNext())
            {
                // Entries must be FileEntry objects; manager is this same singleton, and it is
                // handed to deleteRecursive.
                FileEntry entry = (FileEntry)iter.next();
                FileManager manager = FileManager.getInstance();
                String filePath = entry.getPath();
                // Reason 100 deletes both files and directories from disk. Reason 101 deletes
                // plain files on disk but only drops directories from the tree. Other reasons only
                // touch the media store.
                switch (reason)
                {
                    case 100:
                    {
                        if (entry.isDirectory())
                        {
                            result = sdcardUtil.deleteRecursive(filePath, manager);
                            // Results 0 and 1 count as done; any other result skips the entry,
                            // including its media store removal.
                            if (result != 0 && result != 1)
                                continue;
                            // A deleted directory refreshes the root folders instead of updating
                            // one record.
                            worker.enqueue(new RootFoldersRefreshTask(manager, entry));
                        }
                        else
                        {
                            result = sdcardUtil.deleteRecursive(filePath, manager);
                            if (result != 0 && result != 1)
                                continue;
                            updateRecord(entry);
                        }
                        break;
                    }
                    case 101:
                    {
                        if (!entry.isDirectory())
                        {
                            result = sdcardUtil.deleteRecursive(filePath, manager);
                            if (result != 0 && result != 1)
                                continue;
                        }
                        updateRecord(entry);
                        break;
                    }
                }
                // Reached for every entry not skipped by a failed delete.
                if (mediaStoreHelper != null)
                    mediaStoreHelper.deleteMediaPath(filePath);
            }
            WebKitHelper.getWebKit();
            UCMobileWebKit.log("filemanager finished delete file in mediastore!");
        }
               
        // Posted even when nothing was deleted, so handler must already be set.
        handler.post(new StatusNotifyTask(this));
        return 0;
    }

    /**
     * 判断特定文件是否已在文件树中。
     * 
     * @param path 文件路径的哈希值。
     * @return 如果存在，则返回真，否则返回假。
     */
    public final boolean containsHash(int path)
    {
        // The argument is the String hash of a path, as ScanFileFilter passes filePath.hashCode().
        return fileTree.containsHash(path);
    }
    
    
    void updateRecord(FileEntry entry)
    {
        // Tree writes go through the worker queue in order, after any tasks queued earlier.
        worker.enqueue(new FileRecordUpdateTask(this, entry));        
    }

}
