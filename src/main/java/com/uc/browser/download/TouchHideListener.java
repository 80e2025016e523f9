/*
 * Dialog touch listener that opens the download center through the static DownloadWindow call on
 * each ACTION_DOWN, the first finger going down in a gesture.
 */
package com.uc.browser.download;

import android.view.MotionEvent;

import com.uc.widget.dialog.DialogViewListener;

final class TouchHideListener implements DialogViewListener {
    final DownloadDialogManager owner;

    TouchHideListener(DownloadDialogManager manager) {
        owner = manager;
    }

    @Override
    public final void onMotionEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DownloadWindow instance = owner.engine;
            DownloadWindow.openDownloadCenter();
        }
    }
}
