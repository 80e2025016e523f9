package com.uc.widget.panel.clipboard;

import android.view.View;

/**
 * The close button of the clipboard tab bar hides the popup panel.
 */
final class CloseButtonClickListener implements View.OnClickListener {
    final ClipboardTabBar tabBar;

    CloseButtonClickListener(ClipboardTabBar clipboardTabBar) {
        this.tabBar = clipboardTabBar;
    }

    @Override
    public final void onClick(View v) {
        if (this.tabBar.callback != null) {
            this.tabBar.callback.hidePopupPanel();
        }
    }
}
