package com.uc.widget.panel.clipboard;

import android.view.View;

/**
 * The manage button of the clipboard tab bar opens the management panel.
 */
final class ManageButtonClickListener implements View.OnClickListener {
    final ClipboardTabBar tabBar;

    ManageButtonClickListener(ClipboardTabBar clipboardTabBar) {
        this.tabBar = clipboardTabBar;
    }

    @Override
    public final void onClick(View v) {
        if (this.tabBar.callback != null) {
            this.tabBar.callback.openManagePanel();
        }
    }
}
