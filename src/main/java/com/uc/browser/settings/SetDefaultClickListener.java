/*
 * Click handler for the set-now button: asks DefaultBrowserManager to request default status, then
 * sends message 1310 through MessageDispatcher.
 */
package com.uc.browser.settings;

import android.view.View;

import com.uc.framework.MessageDispatcher;

final class SetDefaultClickListener implements android.view.View.OnClickListener
{
    final SetDefaultSettingView panel;

    SetDefaultClickListener(SetDefaultSettingView settingView)
    {
        panel = settingView;
    }

    @Override
    public final void onClick(View view)
    {
        DefaultBrowserManager.getInstance().requestSetDefault();
        MessageDispatcher dispatcher = DefaultBrowserHandler.mDispatcher;
        MessageDispatcher.sendMessage(1310);
    }
}
