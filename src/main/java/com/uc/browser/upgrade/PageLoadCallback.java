/*
 * Listens to a web window on behalf of a PluginUpgradeDialog. Each state change first goes to the
 * base listener and then to PluginUpgradeDialog.onPageLoaded for this dialog, whatever the loading
 * flag says. onPageFinished2 only defers to the base class.
 */
package com.uc.browser.upgrade;

import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowListener;

final class PageLoadCallback extends WebWindowListener
{
    final PluginUpgradeDialog dialog;

    PageLoadCallback(PluginUpgradeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onStateChanged(boolean newLoading, String downloading)
    {
        super.onStateChanged(newLoading, downloading);

        PluginUpgradeDialog.onPageLoaded(dialog);
    }

    @Override
    public final void onPageFinished2(WebWindowApi windowApi, String title)
    {
        super.onPageFinished2(windowApi, title);
    }
}
