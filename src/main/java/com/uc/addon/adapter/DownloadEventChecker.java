/*
 * Links finished downloads to add-ons enabled for the download-event action. isEnabled reports
 * whether at least one such add-on exists. onTaskCompleted converts the finished DownloadRecord
 * into a DownloadTaskBundle and dispatches it as event_download to each of those add-ons.
 */
package com.uc.addon.adapter;

import android.content.Intent;

import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.DownloadServerImpl;
import com.uc.addon.sdk.remote.DownloadTaskBundle;
import com.uc.browser.download.DownloadRecord;
import com.uc.framework.AddonManager;

import java.util.ArrayList;

public final class DownloadEventChecker extends AddonDispatcher
    implements Condition
{
    @Override
    public final boolean isEnabled()
    {
        boolean enabled = false;
        AddonManager manager = AddonManager.getInstance();
        // Returns false when the manager instance is null, when the query result is null or when
        // the list is empty. One or more add-ons make it true.
        if (manager != null)
        {
            ArrayList addons = manager.queryEnabledAddons(new Intent("addon.action.DOWNLOAD_EVENT"));
            int addonCount = addons != null ? addons.size() : 0;
            if (addonCount != 0)
                enabled = true;
        }
        return enabled;
    }

    /** Hands a finished download to every enabled add-on that receives download events. */
    public final void onTaskCompleted(DownloadRecord task)
    {
        // A single bundle is built, and the same object is dispatched to every add-on with no
        // reply callback.
        DownloadTaskBundle arg = new DownloadTaskBundle();
        arg.task = DownloadServerImpl.toDownloadTask(task);
        // The query runs again here rather than reusing isEnabled's result, so it reflects the
        // add-ons enabled at completion time.
        ArrayList addons = AddonManager.getInstance().queryEnabledAddons(new Intent("addon.action.DOWNLOAD_EVENT"));
        for (int i = 0; i < addons.size(); i++)
        {
            ((AddonProxy) addons.get(i)).dispatch("event_download", arg, null);
        }
    }
}
