package com.uc.browser;

import com.MelvaLor.Network.HttpLog;
import com.MelvaLor.Network.HttpLogHandler;
import com.MelvaLor.model.SettingFlags;

import java.io.File;

/**
 * Network state shared with the error pages: the network error flag that the network check
 * clears once the network answers again, and the upload of the network request log that an
 * error page asks for with ext:upload_network_log.
 */
public final class AddonContext
{
    private static volatile boolean sNetworkError = false;

    private AddonContext()
    {
    }

    public static void setNetworkError(boolean networkError)
    {
        sNetworkError = networkError;
    }

    /**
     * Has the log thread save the request log, then posts that file to the error log server. The
     * upload is queued on the same thread, so it runs after the save.
     */
    public static void uploadNetworkLog()
    {
        HttpLog.finishedHttpLog();
        HttpLogHandler.getInstance().post(new NetworkLogUploadTask());
    }

    static final class NetworkLogUploadTask implements Runnable
    {
        public final void run()
        {
            File log = new File(SettingFlags.getStringValue("NetworkErrorLogSaveRomPath"));
            if (log.isFile())
            {
                LogUploader.upload(log, log.getName(), UcParamManager.getParam("errorlogserverip"));
            }
        }
    }
}
