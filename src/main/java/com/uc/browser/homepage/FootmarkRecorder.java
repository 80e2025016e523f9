/*
 * Records a visited URL and title by passing them to ModelAgent as command 19, 4. It skips
 * app-data file URLs and does nothing while the IsNoFootmark setting is true; the singleton holds
 * no state.
 */
package com.uc.browser.homepage;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingModel;
import com.uc.util.Utilities;

public final class FootmarkRecorder
{
    private static final FootmarkRecorder sInstance = new FootmarkRecorder();

    private FootmarkRecorder()
    {
    }

    public static FootmarkRecorder getInstance()
    {
        return sInstance;
    }

    /**
     * Static, so it can be called without getInstance.
     */
    public static void recordFootmark(final String url, final String title)
    {
        if (!Utilities.isAppDataFileUrl(url) && SettingModel.getBooleanValueByKey("IsNoFootmark") == false)
        {
            final Object[] args = { url, title };
            ModelAgent.getInstance().executeCommand(19, 4, args);
        }
    }
}
