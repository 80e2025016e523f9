/*
 * Posted by DramaView.scrollGridTo. When run, it pulls focus into the grid as if it had been
 * touched, moves the selection to the given position so that it scrolls into view, and then
 * requests focus again.
 */
package com.uc.browser.mediaplayer;

import android.widget.GridView;

final class GridFocusRunnable implements Runnable {
    final DramaView owner;
    final GridView grid;
    final int position;

    GridFocusRunnable(DramaView owner, GridView gridView, int position) {
        super();
        this.owner = owner;
        this.grid = gridView;
        this.position = position;
    }

    @Override
    public final void run() {
        grid.requestFocusFromTouch();
        grid.setSelection(position);
        grid.requestFocus();
    }
}
