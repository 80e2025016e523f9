/*
 * On release of a touch on the slider, calls the reader control's enableNightMode and records a
 * stat; it returns false so the slider still handles every touch event itself.
 */
package com.MelvaLor.novel.views;

import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.model.StatsModel;

final class SeekBarTouchListener implements View.OnTouchListener {
    final NovelReaderToolbar panel;

    SeekBarTouchListener(NovelReaderToolbar toolbar) {
        this.panel = toolbar;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ReaderViewControl listener = panel.listener;
            panel.brightnessSlider.getProgress();
            listener.enableNightMode();
            StatsModel.addCustomStats("ksb_g_2");
        }
        return false;
    }
}
