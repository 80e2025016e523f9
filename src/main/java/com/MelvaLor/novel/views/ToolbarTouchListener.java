/*
 * Attached to the dialog's root layout: a touch-down that no child consumed asks the reader
 * control to hide the settings and claims the gesture by returning true.
 */
package com.MelvaLor.novel.views;

import android.view.MotionEvent;
import android.view.View;

final class ToolbarTouchListener implements View.OnTouchListener {
    final NovelReaderToolbar panel;

    ToolbarTouchListener(NovelReaderToolbar toolbar) {
        this.panel = toolbar;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            panel.listener.onSettingsHidden();
            return true;
        }
        return false;
    }
}
