/*
 * Drains ExtraLogWriter's queue on its handler, appending each line to the current file and moving
 * to the next of three files after 200 lines.
 */
package com.MelvaLor.webkit.utils;

import java.io.FileWriter;
import java.io.IOException;

final class LogFlushTask implements Runnable {
  public final void run() {
    // Cleared first so log() calls made during this drain can schedule another delayed flush.
    ExtraLogWriter.flushScheduled = false;
    FileWriter out = null;
    try {
      while (true) {
        String message = (String) ExtraLogWriter.logQueue.poll();
        if (message == null)
          break;
        if (ExtraLogWriter.linesInFile >= ExtraLogWriter.MAX_LINES_PER_FILE) {
          // Deletes the file after the next one, so the file switched to was already emptied one
          // rotation earlier: leaving 0 deletes 2 and opens 1, which was deleted when leaving 2.
          ExtraLogWriter.deleteLogFile(ExtraLogWriter.fileIndex + 2);
          if (ExtraLogWriter.linesInFile > 0) {
            if (out != null) {
              try {
                out.close();
              } catch (IOException ignored) { 
              } finally {
                out = null;
              }
            }
            ExtraLogWriter.linesInFile = 0;
            ExtraLogWriter.fileIndex = (ExtraLogWriter.fileIndex + 1) % ExtraLogWriter.NUM_LOG_FILES;
          }
        }
        if (out == null) {
          ExtraLogWriter.logFilePath(ExtraLogWriter.fileIndex);
          out = new FileWriter(ExtraLogWriter.logFilePath(ExtraLogWriter.fileIndex), true);
        }
        out.write(message + "\n");
        ExtraLogWriter.linesInFile++;
      }
    } catch (IOException ignored) {
    }
    
    if (out != null) {
      try {
        out.close();
      } catch (IOException ignored) {
      }
    }
    // Lines still queued stay counted toward the 10-line immediate flush.
    ExtraLogWriter.pendingCount = 
      ExtraLogWriter.logQueue.isEmpty() ? 0 : ExtraLogWriter.logQueue.size();
  }
}
