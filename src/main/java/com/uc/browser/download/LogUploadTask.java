package com.uc.browser.download;

import android.os.AsyncTask;

import com.uc.browser.LogUploader;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Uploads the download debug log off the main thread. uploadUrl is the address the shell command
 * names; the file goes up under "<imei>_<log name>". A number stored in the max-bytes file caps
 * the size: a larger log is not sent.
 */
final class LogUploadTask extends AsyncTask<Void, Void, Boolean> {
    private final String logDir;
    private final String imei;
    private final String logFileName;
    private final String uploadUrl;
    private final String maxBytesFilePath;

    LogUploadTask(String logDir, String imei, String logFileName, String uploadUrl, String maxBytesFilePath) {
        this.logDir = logDir;
        this.imei = imei;
        this.logFileName = logFileName;
        this.uploadUrl = uploadUrl;
        this.maxBytesFilePath = maxBytesFilePath;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        File log = new File(logDir, logFileName);
        File maxBytesFile = new File(maxBytesFilePath);
        if (maxBytesFile.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(maxBytesFile));
                try {
                    if (log.length() > Long.parseLong(reader.readLine().trim())) {
                        return Boolean.FALSE;
                    }
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return Boolean.valueOf(LogUploader.upload(log, imei + "_" + logFileName, uploadUrl));
    }
}
