/*
 * Runnable posted to the settings window; when it runs, it reapplies the window's theme and
 * redraws it, unless the controller has dropped its window.
 */
package com.uc.browser.settings;

final class RefreshLayoutTask implements Runnable
{
    final SettingsPageController page;

    RefreshLayoutTask(SettingsPageController page)
    {
        this.page = page;
    }

    @Override
    public final void run()
    {
        if (page.window != null)
        {
            page.window.applyTheme();
            page.window.invalidate();
        }
    }
}
