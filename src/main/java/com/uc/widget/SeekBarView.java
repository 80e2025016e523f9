package com.uc.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The SliderView with a seek listener and its own names for the thumb and refresh calls.
 */
public class SeekBarView extends SliderView {
    private OnSeekChangeListener seekListener;

    public SeekBarView(Context context) {
        super(context);
    }

    /** Back to progress 0 in steps of 1. */
    public void init() {
        reset();
        setStep(1);
    }

    /** Back to progress 0. */
    public void reset() {
        setProgress(0);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        seekListener = listener;
    }

    public void setThumbDrawable(Drawable drawable) {
        setThumb(drawable);
    }

    public void setDrawableMode(int mode) {
        setThumbMode(mode);
    }

    @Override
    void onProgressChanged(int value) {
        super.onProgressChanged(value);
        if (seekListener != null) {
            seekListener.onProgressChanged(value);
        }
    }
}
