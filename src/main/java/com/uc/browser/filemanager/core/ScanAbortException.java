/*
 * Thrown by ScanFileFilter to unwind out of File.listFiles once the scan's state leaves 1;
 * scanDirectories catches it.
 */
package com.uc.browser.filemanager.core;

public final class ScanAbortException extends RuntimeException {
    
    final FileScanner scanner;
    
    public ScanAbortException(FileScanner scanner)
    {
        super();
        this.scanner = scanner;
    }
    
    @Override
    public final void printStackTrace()
    {
        // 此异常用于扫描终止，不需要打印调用栈。
    }
}
