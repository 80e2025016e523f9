/*
 * Click handler for the settings window's title-bar help text: when the window has a controller,
 * it records a custom stats event and then calls reset() on that controller.
 */
package com.uc.browser.cloudsync;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class HelpClickListener implements View.OnClickListener {
    final CloudSyncSettingWindow window;

    HelpClickListener(CloudSyncSettingWindow cloudSyncSettingWindow) {
        this.window = cloudSyncSettingWindow;
    }

    @Override
    public final void onClick(View view) {
        if (this.window.controller != null) {
            StatsModel.addCustomStats(" wee_12");
            this.window.controller.reset();
        }
    }
}
