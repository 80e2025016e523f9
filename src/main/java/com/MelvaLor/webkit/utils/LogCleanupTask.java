/*
 * Deletes all three ring files, since fileIndex, +1 and +2 cover every index modulo 3.
 */
package com.MelvaLor.webkit.utils;

final class LogCleanupTask implements Runnable {
  public final void run() {
    ExtraLogWriter.deleteLogFile(ExtraLogWriter.fileIndex);
    ExtraLogWriter.deleteLogFile(ExtraLogWriter.fileIndex + 1);
    ExtraLogWriter.deleteLogFile(ExtraLogWriter.fileIndex + 2);
  }
}
