/*
 * Attaches a scanned file to the tree one level below a grouping node. Among the location's
 * children whose type equals the file's type, it looks for a folder record whose path hash matches
 * the hash of the first element of FilePathUtil.splitPath(path), and adds the file there. When no
 * such record exists, it creates one. FileTypeClassifier hands this writer out for types 4 and 5.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.DirectoryRecord;
import com.uc.browser.filemanager.model.FileInfo;
import com.uc.browser.filemanager.model.FileNode;

import java.util.Iterator;
import java.util.List;

/**
 * 单条记录保存器。
 * 
 * 
 */
public final class DirectoryTreeInserter implements EntryWriter {

    /**
     * 将一个文件结点添加到一个目录结点下。
     * 
     * @param location 目录结点
     * @param info 要添加的文件信息
     */
    @Override
    public final void addEntry(FileNode location, FileInfo info)
    {
        // The node is built once, and the same instance is attached wherever the loops below place
        // it.
        FileNode newbie = new FileNode();
        newbie.setLastModified(info.getLastModified());
        newbie.setPath(info.getPath());
        newbie.setSize(info.getSize());
        newbie.setType(info.getType());
        
        Byte type = info.getType();
        String path = info.getPath();
        long date = info.getLastModified();
        // The hash of this value is compared with getPathHash() of existing folder records, and
        // the value becomes the path of any folder record created here.
        String substring = FilePathUtil.splitPath(path)[0];
        int code = substring.hashCode();
        
        // Nothing is added when location is not a DirectoryRecord or its child list is null.
        if (location instanceof DirectoryRecord)
        {
            DirectoryRecord dirLocation = (DirectoryRecord) location;
            List dirList = dirLocation.getChildren();
            if (dirList != null)
            {
                Iterator dirIter = dirList.iterator();
                while (dirIter.hasNext())
                {
                    FileNode dirNode = (FileNode)dirIter.next();
                    // Only children that are DirectoryRecord nodes with the file's type are used.
                    // info must carry a non-null type, since it is unboxed here.
                    if (dirNode == null ||
                            dirNode.getType() != type.byteValue() ||
                            !(dirNode instanceof DirectoryRecord))
                        continue;
                    DirectoryRecord subDir = (DirectoryRecord)dirNode;
                    
                    List list = subDir.getChildren();
                    // An empty type group gets a new folder record stamped with the file's
                    // modification time. The outer loop then goes on to any further matching
                    // children.
                    if (list == null || list.size() == 0)
                    {
                        DirectoryRecord dir = new DirectoryRecord();
                        dir.setPath(substring);
                        dir.setType(type.byteValue());
                        dir.setLastModified(date);
                        subDir.addChild(dir);
                        dir.addChild(newbie);
                    }
                    else
                    {
                        Iterator iter = list.iterator();
                        while (iter.hasNext())
                        {
                            FileNode subNode = (FileNode)iter.next();
                            
                            // Example: a file whose split key hashes to h goes into the first
                            // child whose getPathHash() is h.
                            if (subNode == null || (code != subNode.getPathHash()))
                                continue;
                            
                            if (subNode instanceof DirectoryRecord)
                            {
                                DirectoryRecord subSubDirFile = (DirectoryRecord)subNode;
                                subSubDirFile.addChild(newbie);
                            }
                            // The method ends at the first hash match, even when that node is not
                            // a DirectoryRecord and so nothing was added.
                            return;
                        }
                        
                        // Reached only when no child of a non-empty group matched the hash.
                        DirectoryRecord dir = new DirectoryRecord();
                        dir.setPath(substring);
                        dir.setType(type.byteValue());
                        dir.setLastModified(date);
                        subDir.addChild(dir);
                        dir.addChild(newbie);
                    }
                }
            }
        }
    }
}
