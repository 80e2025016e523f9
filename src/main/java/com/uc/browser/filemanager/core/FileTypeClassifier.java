/*
 * Maps file paths to numeric type codes by extension and chooses which EntryWriter stores each
 * type in the tree. classify lowercases the path, tests suffix groups in order and returns the
 * code of the first group that matches. getHandler sends codes 4 and 5 to DirectoryTreeInserter,
 * and the other known codes to RecordAppender.
 */
package com.uc.browser.filemanager.core;

import java.util.Locale;

/**
 * 文件类型识别器。
 * 
 */
public final class FileTypeClassifier implements FileTypeMap {
    
    /**
     * 映射表。
     */
    private EntryWriter defaultSaver;
    /**
     * Each classifier builds its own pair of writers.
     */
    private EntryWriter treeSaver;
    
    public FileTypeClassifier()
    {
    	defaultSaver = new RecordAppender();
        treeSaver = new DirectoryTreeInserter();
    }
    
    /**
     * 为特定文件路径计算文件类型值。
     * @param filePath 文件路径
     * @return 类型指示值，无法识别时为0
     */
    public static Byte classify(String filePath)
    {
        // Locale.ROOT keeps the lowercasing independent of the device language. filePath must not
        // be null.
        String path = filePath.toLowerCase(Locale.ROOT);
        
        // Only the ending is tested, so "backup.tar.bz2" gives 7 and "Song.MP3" gives 3.
        if (
                path.endsWith(".apk") ||
                path.endsWith(".exe") ||
                path.endsWith(".jar") ||
                path.endsWith(".jad") ||
                path.endsWith(".sisx")
            )
            return Byte.valueOf((byte) 1);
        
        else if (
                path.endsWith(".mp4") ||
                path.endsWith(".wmv") ||
                path.endsWith(".rm") ||
                path.endsWith(".rmvb") ||
                path.endsWith(".mpeg") ||
                path.endsWith(".mpg") ||
                path.endsWith(".avi") ||
                path.endsWith(".mov") ||
                path.endsWith(".asf") ||
                path.endsWith(".3gp") ||
                path.endsWith(".flv") ||
                path.endsWith(".mkv") ||
                path.endsWith(".f4v") ||
                path.endsWith(".vob") ||
                path.endsWith(".swf") ||
                path.endsWith(".vdat")
            )
            return Byte.valueOf((byte) 2);
        
        else if (
                path.endsWith(".mp3") ||
                path.endsWith(".wma") ||
                path.endsWith(".wav") ||
                path.endsWith(".ape") ||
                path.endsWith(".ogg") ||
                path.endsWith(".acc") ||
                path.endsWith(".aac") ||
                path.endsWith(".flac") ||
                path.endsWith(".mmf") ||
                path.endsWith(".amr")
            )
            return Byte.valueOf((byte) 3);
        
        else if (
                path.endsWith(".png") ||
                path.endsWith(".jpg") ||
                path.endsWith(".jpeg") ||
                path.endsWith(".gif") ||
                path.endsWith(".tif") ||
                path.endsWith(".bmp")
            )
            return Byte.valueOf((byte) 4);
        
        else if (
                path.endsWith(".doc") ||
                path.endsWith(".docx") ||
                path.endsWith(".chm") ||
                path.endsWith(".txt") ||
                path.endsWith(".xls") ||
                path.endsWith(".docx") ||
                path.endsWith(".pdf") ||
                path.endsWith(".ppt") ||
                path.endsWith(".xlsx") ||
                path.endsWith(".pptx") ||
                path.endsWith(".epub") ||
                path.endsWith(".umd") ||
                path.endsWith(".html") ||
                path.endsWith(".xhtml")
            )
            return Byte.valueOf((byte) 5);
        
        else if (
                path.endsWith(".rar") ||
                path.endsWith(".zip") ||
                path.endsWith(".7z") ||
                path.endsWith(".iso") ||
                path.endsWith(".bz2") ||
                path.endsWith(".7-zip")
            )
            return Byte.valueOf((byte) 7);

        else if (
                path.endsWith(".uct") ||
                path.endsWith(".ucw")
            )
            return Byte.valueOf((byte) 6);
        
        else
        {
            // 0 means unrecognized: FileTypeNames rejects it and getHandler returns null for it,
            // while MediaStoreScanner remaps it to 8.
            return Byte.valueOf((byte) 0);
        }
    }
    
    /**
     * 分析文件类型。
     * 
     * @param filePath 文件路径
     * 
     * @return 类型指示值。
     */
    @Override
    public final Byte getType(String filePath)
    {
        // Same result as classify; this instance method serves callers that hold a FileTypeMap.
        return classify(filePath);
    }
    
    /**
     * 获取与特定文件类型相适应的处理方式。
     * 
     * @param type 文件类型指示值。
     * 
     * @return 用于将文件添加到文件树的处理方式，未知类型返回null。
     */
    @Override
    public final EntryWriter getHandler(int type)
    {
        // Code 8 never comes from classify. It is the placeholder MediaStoreScanner gives
        // unrecognized files, so those files still get a writer.
        switch (type)
        {
            case 1:
                return defaultSaver;
            case 2:
            	return defaultSaver;
            case 3:
            	return defaultSaver;
            case 4:
            	// Codes 4 and 5 go through DirectoryTreeInserter rather than RecordAppender.
            	return treeSaver;
            case 5:
                return treeSaver;
            case 6:
            	return defaultSaver;
            case 7:
                return defaultSaver;
            case 8:
                return defaultSaver;
            default:
                // Reached for 0 and out-of-range codes; ScanFileFilter skips a file when this is
                // null.
                return null;
        }
    }
}
