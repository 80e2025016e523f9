/*
 * Click handler, installed on the title bar's left button by
 * CloudSyncSettingWindow.createTitleBar, that calls refresh() on that window's controller.
 */
package com.uc.browser.cloudsync;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final CloudSyncSettingWindow window;

    BackClickListener(CloudSyncSettingWindow cloudSyncSettingWindow) {
        this.window = cloudSyncSettingWindow;
    }

    @Override
    public final void onClick(View view) {
        this.window.controller.refresh();
    }
}
