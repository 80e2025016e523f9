/*
 * Gathers HTTP log lines in a bounded in-memory list on a dedicated background thread, and on
 * request writes them to a file as gzip-compressed, then encrypted, bytes. Message 257 appends the
 * string in msg.obj, dropping the oldest entries when over the limit. Message 258 saves. Each save
 * re-reads the file path from WebSettings. In verbose mode it first copies the existing file into
 * a numbered backup, rotating the backups when every slot is taken.
 */
package com.MelvaLor.Network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.utils.NetMediaUtils;
import com.MelvaLor.webkit.WebSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.zip.GZIPOutputStream;

public final class HttpLogHandler extends Handler {

  /**
   * Backups are named logPath followed by an index from 0 to fileCount-1.
   */
  public static int fileCount = 10; // max file count
  private static LinkedList logEntries = new LinkedList();
  private static String logPath = null;
  /**
   * The constructor reads this, so it must be set before the first getInstance to raise the
   * limits. saveLog reads it on every save to decide on backups.
   */
  public static boolean verbose = false;
  private int maxEntries = 200;
  private int trimCount = 50;
  private static HttpLogHandler instance = null;

  private HttpLogHandler(Looper looper) {
    super(looper);
    if (verbose) {
      maxEntries = 500;
      trimCount = 200;
    }
  }

  public static synchronized HttpLogHandler getInstance() {
    if (instance == null) {
      // Messages are handled one at a time on this thread, and logEntries is touched only from
      // handleMessage and saveLog.
      HandlerThread handlerThread = new HandlerThread("HttpLogHandlerThread", 1);
      handlerThread.start();
      instance = new HttpLogHandler(handlerThread.getLooper());
    }
    return instance;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 257:
        String logString = (String)msg.obj;
        if (logEntries != null) {
          // Trimming starts once the size exceeds maxEntries. With limits of 200 and 50, the list
          // grows to 201, then the next add removes 50 and appends, leaving 152.
          if (maxEntries < logEntries.size()) {
            for (int j = 0; j < trimCount; j++) {
              logEntries.removeFirst();
            }
          }
          logEntries.addLast(logString);
        }

        break;
      case 258:
          // The save result is discarded.
          saveLog();
          break;
      default:
        break;
    }
  }//handleMessage

  /**
   * delete oldest half log files
   */
  private static void rotateLogFiles() {
    // With fileCount 10, files 0 to 4 are deleted and files 5 to 9 are renamed to 0 to 4.
    for (int j = 0; j < fileCount; j++) {
      if (j < (fileCount / 2)) {
        new File(logPath + j).delete();
      } else {
        String oriFile = logPath + j;
        String desFile = logPath + (j - (fileCount / 2));
        new File(oriFile).renameTo(new File(desFile));
      }
    }
  }

  private static void backupLogFiles() {
    File file = new File(logPath);
    String currentPath = logPath;
    File backuplog = null;
    if (file.exists()) {
      // Scans for the first missing numbered file, which becomes the copy target. If all of them
      // exist, rotation runs first.
      for (int i = 0; i < fileCount; i++) {
        String backfileName = logPath + i;
        backuplog = new File(backfileName);
        if (!backuplog.exists()) {
          break;
        }
        if (i >= fileCount - 1) {
          rotateLogFiles();
          backfileName = logPath + (fileCount / 2);
        }
      }
      NetMediaUtils.copyFile(file, backuplog);
    }
  }

  private static boolean saveLog() {
    boolean savedSuccessfully = false;
    // A null path skips writing, and saveLog returns false.
    logPath = WebSettings.getInstance().getNetworkErrorLogSaveRomPath();
    String logpath = "logpath mFilePath="+logPath;
    if(logPath != null){
      int slashIndex = logPath.lastIndexOf("/");
      if(slashIndex != -1){
        // Creates the parent directory, taken from the text before the last '/'.
        String dirPath = logPath.substring(0 , slashIndex);
        File dir = new File(dirPath);
        if(!dir.exists()){
          try{
             dir.mkdirs();
          }catch(SecurityException e){
              
          }
        }
      }
     
    }
    if (logPath != null) {
      if (verbose) {
        try {
          backupLogFiles();
        } catch (Exception e) {
        }
      }

      try {
        // append is false, so each save replaces the file. In verbose mode the earlier backup
        // keeps the previous contents.
        FileOutputStream oFile = new FileOutputStream(logPath, false);
        String strLog = "------------------------------------------------------------------------------------\n" +
                      "--------------------------Http Log 1.2----------------------------------------------\n" +
                      "------------------------------------------------------------------------------------\n" +
                      NetworkStateMonitor.getInstance().getNetworkDiagnostics() + logEntries.toString();
        byte[] logBytes = strLog.getBytes();

        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();

        GZIPOutputStream gzipOut = null;
        gzipOut = new GZIPOutputStream(baos);
        gzipOut.write(logBytes);
        baos.flush();
        baos.close();
        // Closing gzipOut finishes the gzip stream, and toByteArray reads the bytes only after
        // that.
        gzipOut.close();

        byte[] zipLog = baos.toByteArray();

        if (zipLog != null && zipLog.length > 0) {
          // The compressed bytes are encrypted with NetMediaUtils.logKey. savedSuccessfully
          // becomes true only after this write completes.
          byte[] encryptedLog = NetMediaUtils.encrypt(zipLog, NetMediaUtils.logKey);
          if (encryptedLog != null && encryptedLog.length >= 0) {
            oFile.write(encryptedLog);
            oFile.flush();
            oFile.close();
            savedSuccessfully = true;
          } else {
            oFile.close();
          }
        } else {
          oFile.close();
        }

      } catch (Exception e) {
      }
    }
    return savedSuccessfully;
  }
}//HttpLogHandler
