/*
 * Decides, for each entry File.listFiles reports during a FileScanner walk, whether to keep it,
 * and queues tree writes for new files of a known type. Directories are accepted so the walk can
 * descend into them.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.model.FileInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.Iterator;
import java.util.Locale;

final class ScanFileFilter implements FileFilter {

    final FileScanner scanner;
    
    private FileTypeMap classifier;
    
    public ScanFileFilter(FileScanner scanner)
    {
        this.scanner = scanner;
        
        classifier = new FileTypeClassifier();
    }
    
    @Override
    public final boolean accept(File file)
    {
        // Checked first so a stopped scan unwinds out of listFiles at once.
        if (scanner.state != 1)
            throw new ScanAbortException(scanner);
        
        // 隐藏文件不收录。
        if (file.isHidden())
            return false;

        if (!file.isDirectory())
        {
            String filePath = file.getPath();

            String logMessage = "catch a file: " + filePath;
            boolean match = false;
            Iterator iter = scanner.extensions.iterator();
            while (iter.hasNext())
            {
                String start = (String)iter.next();
                // Prefixes are compared with the lowercased path, so only lowercase prefixes can
                // match. With prefix "/x/rec", the file "/x/rec/A.AMR" is excluded.
                if (filePath.toLowerCase(Locale.getDefault()).startsWith(start) &&
                        filePath.toLowerCase(Locale.getDefault()).endsWith("amr"))
                {
                    match = true;
                    break;
                }
            }
            if (match)
                return false;
            
            int hash = filePath.hashCode();
            // Files already in the tree by path hash are skipped, so a rescan does not add them
            // twice.
            if (!FileManager.getInstance().containsHash(hash))
            {
                long size = file.length();
                long modify = file.lastModified();
                Byte type = classifier.getType(filePath);
                EntryWriter saver = classifier.getHandler(type.byteValue());
                // Type 0 has no writer, so unrecognized files are skipped.
                if (saver != null)
                {
                    FileInfo info = new FileInfo();
                    info.setPath(filePath);
                    info.setSize(size);
                    info.setLastModified(modify);
                    info.setType(type.byteValue());
                    
                    scanner.worker.enqueue(new FilterAddTask(this, saver, info));
                    
                    // For files, the return value only shapes an array the walk ignores; the
                    // record itself is written later on the worker.
                    return true;
                }
            }
            return false;
        }
        
        return true;
    }
}
