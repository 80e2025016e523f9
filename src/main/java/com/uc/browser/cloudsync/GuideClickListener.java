/*
 * Click handler, attached to the settings window's guide text by populateItems, that calls open()
 * on that window's controller.
 */
package com.uc.browser.cloudsync;

import android.view.View;

final class GuideClickListener implements View.OnClickListener {
    final CloudSyncSettingWindow window;

    GuideClickListener(CloudSyncSettingWindow cloudSyncSettingWindow) {
        this.window = cloudSyncSettingWindow;
    }

    @Override
    public final void onClick(View view) {
        this.window.controller.open();
    }
}
