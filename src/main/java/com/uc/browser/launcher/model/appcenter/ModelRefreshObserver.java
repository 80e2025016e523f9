/*
 * Saves the model when a record reports a change, but only if the last change was more than 1500
 * ms ago.
 */
package com.uc.browser.launcher.model.appcenter;

import com.uc.browser.homepage.Refreshable;

final class ModelRefreshObserver
    implements Refreshable
{

    ModelRefreshObserver()
    {
    }

    @Override
    public final void refresh()
    {
        if(System.currentTimeMillis() - LauncherAppCenterModel.lastChangeTime > 1500L)
            LauncherAppCenterModel.scheduleSave();
    }
}
