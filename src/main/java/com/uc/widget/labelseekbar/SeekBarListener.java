/*
 * Callbacks for seek bar progress, with the thumb's pixel offset, and for the start and end of
 * tracking.
 */
package com.uc.widget.labelseekbar;

import android.widget.AbsSeekBar;

public interface SeekBarListener {
    void onProgressChanged(AbsSeekBar seekBar,int progress,int thumbPos, boolean fromUser);
    void onStartTrackingTouch(AbsSeekBar seekBar);
    void onStopTrackingTouch(AbsSeekBar seekBar);
 }
