/*
 * Handles a click in the set-default dialog. Any button marks the manager ready, and a yes also
 * records a stat and marks it confirmed. Message 1312 then makes the manager re-run its waiting
 * state 3.
 */
package com.uc.browser.settings;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class SetDefaultListener implements ClickInterceptor {
    final DefaultBrowserManager manager;

    SetDefaultListener(DefaultBrowserManager defaultBrowserManager) {
        manager = defaultBrowserManager;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int action) {
        if (CustomDialog.yesButtonId == action) {
            StatsModel.addCustomStats("default_toset");
            manager.confirmed = true;
        }
        manager.ready = true;
        MessageDispatcher messageDispatcher = DefaultBrowserManager.mDispatcher;
        MessageDispatcher.sendMessage(1312);
        return false;
    }
}
