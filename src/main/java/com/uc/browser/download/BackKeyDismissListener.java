/*
 * Reacts to keys in a download dialog. When a back, menu, home or search key is released, it opens
 * the download center through the static DownloadWindow call.
 */
package com.uc.browser.download;

import android.view.KeyEvent;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogKeyListener;

final class BackKeyDismissListener implements DialogKeyListener {
    final DownloadDialogManager owner;

    BackKeyDismissListener(DownloadDialogManager manager) {
        owner = manager;
    }

    @Override
    public final void onKeyEvent(CustomDialog dialog, KeyEvent event) {
        // Only the release (ACTION_UP) is matched, so one press makes one call instead of one on
        // key down and another on key up.
        if (event.getAction() == KeyEvent.ACTION_UP
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        || event.getKeyCode() == KeyEvent.KEYCODE_MENU
                        || event.getKeyCode() == KeyEvent.KEYCODE_HOME
                        || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
            DownloadWindow instance = owner.engine;
            DownloadWindow.openDownloadCenter();
        }
    }
}
