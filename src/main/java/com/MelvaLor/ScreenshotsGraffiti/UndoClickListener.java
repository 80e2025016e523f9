/*
 * Forwards a tap on the undo button to the toolbar's listener when one is set; no button selection
 * changes.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.view.View;

final class UndoClickListener implements android.view.View.OnClickListener {
    final DrawToolbar toolbar;

    UndoClickListener(DrawToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        if (toolbar.listener != null)
            toolbar.listener.onUndoSelected();
    }
}
