/*
 * Fetches a list of file paths synchronously through a MessageDispatcher and writes each existing
 * file straight into the tree on the calling thread, ticking the progress listener per file.
 * FileScanner uses only scanMediaStore. The ScanController methods here keep a state that starts
 * at 0 and that stop resets to 0.
 */
package com.uc.browser.filemanager.core;

import android.content.Context;
import android.os.Message;

import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.FileInfo;
import com.uc.browser.filemanager.model.FileNode;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Media Store 同步程序。
 *
 * 
 */
public final class MediaStoreScanner implements ScanController {

    private int state = 0;
    
    /**
     * 文件树根。
     */
    private FileNode root;
    
    /**
     * 进度更新通知器。
     */
    private ScanListener listener;
    
    /**
     * 分析文件类型的分类器。
     */
    private FileTypeMap classifier;
    
    /**
     * 构造方法
     * 
     * @param root 根节点
     * @param listener 进度更新通知器
     */
    public MediaStoreScanner (FileNode root, ScanListener listener)
    {
        this.root = root;
        this.listener = listener;
        classifier = new FileTypeClassifier();
    }
    
    @Override
    public final void stop() {
        state = 0;
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final void setListener(MessageDispatcher dispatcher) {
        //nothing!        
    }

    @Override
    public final void start(Context context, MessageDispatcher dispatcher) {
        //nothing!
    }

    /**
     * 从MediaStore获取文件信息
     * 
     * @param receiver 用于同步获取MediaStore文件列表的消息分发器
     * @return 文件列表
     */
    public final List scanMediaStore(MessageDispatcher receiver)
    {
        List list = null;
        Message message = new Message();
        message.what = 1176;
        // The reply must be a List of String paths; any other reply yields a null list, and
        // nothing is added.
        Object whatever = receiver.dispatchSync(message);
        if (whatever != null && whatever instanceof List)
        {
            list = (List)whatever;
        }
        
        if (list != null)
        {
            EntryWriter saver = new RecordAppender();
            Iterator iter = list.iterator();
            while (iter.hasNext())
            {
                String path = (String)iter.next();
                // Normalized paths are used for the records, but the list returned to the caller
                // keeps the original strings.
                path = FilePathUtil.normalizePath(path);
                
                File file = new File(path);
                // Paths that no longer exist on disk are skipped without notice.
                if (file.exists())
                {
                    long size = file.length();
                    long modify = file.lastModified();
                    Byte fb = classifier.getType(path);
                    // 未识别类型的文件使用占位类型 8
                    byte type = fb.byteValue();
                    if (type == 0)
                        fb = Byte.valueOf((byte) 8);
                    
                    if (saver != null)
                    {
                        // The writer is chosen per file by type code, so types 4 and 5 go to
                        // DirectoryTreeInserter and the rest to RecordAppender.
                        saver = classifier.getHandler(fb.byteValue());
                        FileInfo info = new FileInfo();
                        info.setPath(path);
                        info.setSize(size);
                        info.setLastModified(modify);
                        info.setType(fb.byteValue());
                        
                        // Writes happen here on the caller's thread rather than on the worker
                        // queue, and each one ticks the throttle.
                        saver.addEntry(root, info);
                        listener.start();
                    }
                }
            }
        }
        
        return list;
    }
    
}
