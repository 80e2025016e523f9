package com.uc.browser.dialog;

import android.view.View;

/**
 * cancel button click listener.
 */
final class ColorCancelListener implements View.OnClickListener {
    final ColorPickerDialog picker;

    /**
     * @param picker color picker dialog with a listener.
     */
    ColorCancelListener(ColorPickerDialog picker) {
        this.picker = picker;
    }

    /**
     * Dismisses, then reports -1 with the initial color, discarding any color that was tapped.
     */
    public final void onClick(View v) {
        picker.dismiss();
        if(picker.callback != null) {
            picker.callback.onEvent(-1, picker.initialColor);
        }
    }
}
