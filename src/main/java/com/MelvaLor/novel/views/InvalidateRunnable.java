/*
 * Redraws the toolbar's title bar when run; show posts it 200 ms after starting the slide.
 */
package com.MelvaLor.novel.views;

final class InvalidateRunnable implements Runnable {
    final NovelReaderToolbar panel;

    InvalidateRunnable(NovelReaderToolbar toolbar) {
        this.panel = toolbar;
    }

    @Override
    public final void run() {
        panel.titleBar.invalidate();
    }
}
