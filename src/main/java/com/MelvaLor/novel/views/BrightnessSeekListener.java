/*
 * Forwards every progress change of the toolbar's slider to the reader control's
 * increaseBrightness, without passing the value on.
 */
package com.MelvaLor.novel.views;

final class BrightnessSeekListener implements com.uc.widget.OnSeekChangeListener {
    final NovelReaderToolbar panel;

    BrightnessSeekListener(NovelReaderToolbar toolbar) {
        this.panel = toolbar;
    }

    @Override
    public final void onProgressChanged(int progressValue) {
        panel.listener.increaseBrightness();
    }
}
