/*
 * Collects timestamped log lines in a concurrent queue and has LogFlushTask append them to a ring
 * of three files on a caller-supplied handler. log() schedules that flush immediately once 10
 * lines are pending, and otherwise once, 2 seconds out; until setHandler is called, lines only
 * pile up in the queue. setHandler also posts LogCleanupTask, which deletes the three files before
 * any flush runs on that handler.
 */
package com.MelvaLor.webkit.utils;

import android.content.Context;
import android.os.Handler;

import com.MelvaLor.Annotation.Jni;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ExtraLogWriter {
  
  public static boolean enabled = true;
  final static int LOG_LEVEL = 4;
  
  final static int MAX_LINES_PER_FILE = 200;
  final static int NUM_LOG_FILES = 3;
  
  static ConcurrentLinkedQueue logQueue = new ConcurrentLinkedQueue();
  static int fileIndex = 0;
  static int linesInFile = 0;
  static int pendingCount = 0;
  static Context appContext = null;
  static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSSZ");
  static boolean flushScheduled = false;
  static Handler handler = null;
  
  static Runnable flushTask = new LogFlushTask();
  static Runnable cleanupTask = new LogCleanupTask();
  
  static {
    log(LOG_LEVEL - 1, "ExtraLogWriter started in level " + LOG_LEVEL);
  }
  
  public static void setContext(Context context) {
    appContext = context;
  }
  
  public static void setHandler(Handler h) {
    handler = h;
    handler.post(cleanupTask);
  }
  
  @Jni
  public static void log(int level, String message) {
    // Levels below LOG_LEVEL (4) are dropped, including every level-3 call.
    if ((!enabled) || (level < LOG_LEVEL))
      return;
    Date now = new Date();
    String ts = dateFormat.format(now);
    logQueue.add(new String(ts + ":\t" + message));
    pendingCount++;
    if (pendingCount >= 10) {
      if (handler != null) {
        handler.removeCallbacks(flushTask);
        handler.post(flushTask);
      }
    } else if (!flushScheduled && handler != null) {
      flushScheduled = true;
      handler.removeCallbacks(flushTask);
      handler.postDelayed(flushTask, 2000);
    }
  }

  static void deleteLogFile(int index) {
    File logFile = new File(logFilePath(index));
    if (logFile.exists())
      logFile.delete();
  }

  static String logFilePath(int index) {
    String base = (appContext == null) ? 
          "" : appContext.getApplicationContext().getApplicationInfo().dataDir + "/UCMobile"; 
    // The index is taken modulo 3, so callers may pass fileIndex + 1 or + 2 and it wraps; without
    // a context the path has no directory beyond the root.
    return base + "/extra_" + (index % NUM_LOG_FILES) + ".log";
  }
}
