/*
 * Handles button clicks on a custom dialog. The cancel button passes arg.a, cast to String, to
 * AddonInstaller.install with the host's context. The yes button opens the add-on summary page in
 * a new tab, and any other button does nothing.
 */
package com.uc.addon.adapter;

import com.uc.addon.engine.AddonInstaller;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.browser.addon.mgr.AddonDataProvider;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class OptionSelectListener
    implements ClickInterceptor
{
    final SimpleArg arg;
    final AddonAdapter host;

    OptionSelectListener(AddonAdapter host, SimpleArg arg)
    {
        this.host = host;
        this.arg = arg;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int whichButton)
    {
        if (whichButton == CustomDialog.cancelButtonId)
            AddonInstaller.install(this.host.context, (String)this.arg.a);
        else if (whichButton == CustomDialog.yesButtonId)
            this.host.browserApi.getUiServer().createTab(AddonDataProvider.getAddonSummary(), true, null);
        // Returns false for every button, whichever branch ran.
        return false;
    }
}
