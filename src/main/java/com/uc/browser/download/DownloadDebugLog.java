/*
 * Singleton download debug logger. While enabled, each TaskListener event or update for a
 * DownloadRecord is appended as one line to a fixed log file. upload hands that file, if present,
 * to a LogUploadTask together with the device id. The constructor builds configPath under the
 * application data directory taken from AppContext, so that context must already be set when
 * getInstance first runs.
 */
package com.uc.browser.download;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.MelvaLor.context.AppContext;
import com.uc.browser.download.service.TaskListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 下载调试日志类.
 * 
 */
public final class DownloadDebugLog implements TaskListener
{
    private static DownloadDebugLog instance = null;

    public Context context = null;
    public String configPath = null;

    public boolean enabled = false;
    /**
     * getLogSize, deleteLog, upload and appendLog all build the same file path from these two
     * fields.
     */
    private String logDir = "/sdcard";
    private String logFileName = "uc_log_9.7.6.428.log";

    private DownloadDebugLog() {
        String str = AppContext.getContext().getApplicationInfo().dataDir;
        configPath = str + File.separator + "dl.debug.config";
    }

    public static DownloadDebugLog getInstance() {
        if (instance == null) {
            instance = new DownloadDebugLog();
        }
        return instance;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Does nothing unless enabled and the log file exists; the upload runs through AsyncTask-style
     * execute and also gets a max_upload_bytes path in the same directory.
     */
    public final void upload(String info) {
        if (enabled) {
            Context context = AppContext.getContext();
            String logDir = this.logDir;
            String logFileName = this.logFileName;
            if (new File(logDir + File.separator + logFileName).exists() == true) {
                String maxBytesFilePath = logDir + File.separator + "max_upload_bytes";
                String imei = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
                new LogUploadTask(logDir, imei, logFileName, info, maxBytesFilePath).execute(new Void[0]);
            }
        }
    }

    public final long getLogSize() {
        File logFile = new File(logDir + File.separator + logFileName);
        // A missing file reports 0 bytes.
        return (logFile.exists()) ? logFile.length() : 0L;
    }

    public final void deleteLog() {
        (new File(logDir + File.separator + logFileName)).delete();
    }

    /**
     * Task events reach the log file only while logging is enabled.
     */
    @Override
    public final void onTaskEvent(int event, Object obj) {
        if (enabled && obj instanceof DownloadRecord) {
            DownloadRecord task = (DownloadRecord) obj;
            appendLog("event " + event + " task " + task.getTaskId() + " state " + task.getState());
        }
    }

    @Override
    public final void onTaskUpdate(int action, int requestId, DownloadRecord task) {
        if (enabled && task != null) {
            appendLog("update " + action + " request " + requestId + " task " + task.getTaskId());
        }
    }

    /**
     * The file is opened in append mode for each line and closed in finally; write and close
     * errors are ignored, so the task callbacks do not see them.
     */
    private void appendLog(String line) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(logDir, logFileName), true);
            writer.write(line + "\n");
        } catch (IOException e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
