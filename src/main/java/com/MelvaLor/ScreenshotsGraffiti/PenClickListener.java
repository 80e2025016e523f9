/*
 * Handles a tap on the pen button: it calls the toolbar's listener, if one is set, before changing
 * selection, so the listener still sees the selection as it was before the tap.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.view.View;

final class PenClickListener implements android.view.View.OnClickListener {
    final DrawToolbar toolbar;

    PenClickListener(DrawToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        if (toolbar.listener != null)
            toolbar.listener.onPenSelected();
        toolbar.penButton.setSelected(true);
        toolbar.eraserButton.setSelected(false);
    }
}
