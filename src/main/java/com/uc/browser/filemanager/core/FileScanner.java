/*
 * Scans a directory tree in two stages. setListener first loads media store paths synchronously;
 * then a ScanRunnable thread adds them to the tree and walks the directories breadth-first. Files
 * are recorded by ScanFileFilter, which queues tree writes on the worker. The state field is
 * shared by the caller, scan and handler threads to stop or finish the scan.
 */
package com.uc.browser.filemanager.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.FileNode;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 文件扫描器。
 *
 * 扫描文件并修改FileTree。
 *
 * 
 */
public final class FileScanner implements ScanController
{
    /**
     * 扫描状态：0 空闲，1 扫描中，2 扫描完成。
     */
    int state = 0;
    
    /**
     * 文件树根。
     */
    FileNode root;
    
    /**
     * 扫描路径。
     */
    String path;
    
    /**
     * 进度更新通知器。
     */
    ScanListener listener;
    
    /**
     * 进度更新线程。
     */
    Handler handler;
    
    /**
     * 文件树写入线程。
     */
    TaskQueueThread worker;

    /**
     * 路径前缀，位于其下的 amr 文件不被收录。
     */
    List extensions;
    
    /**
     * 逐层遍历扫描路径下的目录，文件由过滤器处理。
     */
    static void scanDirectories(FileScanner scanner)
    {
        // ScanAbortException ends the walk when the scan is stopped. Any other exception also ends
        // it quietly, and entries already queued stay queued.
        try {
            if (!TextUtils.isEmpty(scanner.path))
            {
                File root = new File(scanner.path);
                if (root.exists() && root.isDirectory())
                {
                    ScanFileFilter filter = new ScanFileFilter(scanner);
                    
                    LinkedList queue = new LinkedList();
                    // listFiles calls the filter on every entry, which is where files get
                    // recorded. The returned arrays are only used here to find subdirectories.
                    File[] files = root.listFiles(filter);
                    if (files != null)
                    {
                        for (int i = 0; i < files.length; ++ i)
                        {
                            if (files[i].isDirectory())
                                queue.add(files[i]);
                        }
                        
                        // Example: for /a holding x.jpg and folder b, listing /a queues the record
                        // for x.jpg and adds b to the queue, then b is listed next. The loop ends
                        // once the queue is empty or state leaves 1.
                        while (!queue.isEmpty() && scanner.state == 1)
                        {
                            File file = (File)queue.removeFirst();
                            if (file.isDirectory())
                            {
                                File[] children = file.listFiles(filter);
                                if (children != null)
                                {
                                    for (int i = 0; i < children.length; ++ i)
                                    {
                                        if (children[i].isDirectory())
                                            queue.add(children[i]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (ScanAbortException e)
        {
            // 扫描被终止时由过滤器抛出
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * 构造函数。
     * 
     * @param root 文件树根
     * @param path 扫描起点路径
     * @param listener 通知器
     * @param handler 回调线程
     * @param worker 写线程
     */
    public FileScanner(FileNode root, String path, ScanListener listener,
            Handler handler, TaskQueueThread worker)
    {
        this.root = root;
        this.path = path;
        this.listener = listener;
        this.handler = handler;
        this.worker = worker;
        
        // The excluded prefixes are read once per scanner, and ScanFileFilter checks amr files
        // against them.
        extensions = FilePathUtil.getExcludedPrefixes();
    }

    /**
     * 开始扫描存储卡。
     */
    @Override
    public final void setListener(MessageDispatcher dispatcher)
    {
        // state must be 1 before the walk starts, or the filter aborts on its first entry.
        state = 1;
        
        MediaStoreScanner mediaScanner = new MediaStoreScanner(root,
                listener);
        // Runs on the caller's thread and adds media store files to the tree there, before the
        // walk thread exists.
        List files = mediaScanner.scanMediaStore(dispatcher);
        
        new Thread(new ScanRunnable(this, files)).start();
    }
    
    /**
     * 终止扫描。
     */
    @Override
    public final void stop()
    {
        // The walk stops at the next filter call, and ScanRunnable skips its completion notice.
        state = 0;
    }

    /**
     * 查询当前扫描状态。
     * @return 扫描状态值
     */
    @Override
    public final int getState()
    {
        return state;
    }

    @Override
    public final void start(Context context, MessageDispatcher dispatcher)
    {
        // nothing!
    }
}
