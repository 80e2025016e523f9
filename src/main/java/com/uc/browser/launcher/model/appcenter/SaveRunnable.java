package com.uc.browser.launcher.model.appcenter;

/**
 * Posted by scheduleSave: writes the app center records once the timer runs out.
 */
final class SaveRunnable implements Runnable
{
    public void run()
    {
        LauncherAppCenterModel.save();
    }
}
