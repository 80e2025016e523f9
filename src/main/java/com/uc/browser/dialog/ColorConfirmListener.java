package com.uc.browser.dialog;

import android.view.View;

/**
 * on confirm button click listener.
 */
final class ColorConfirmListener implements View.OnClickListener {
    final ColorPickerDialog picker;

    /**
     * @param picker color picker dialog with a listener.
     */
    ColorConfirmListener(ColorPickerDialog picker) {
        this.picker = picker;
    }

    /**
     * Dismisses first, then reports code 0 with the chosen color. If no cell was tapped, it
     * reports -1 with the initial color, so re-tapping the default still counts as a change.
     */
    public final void onClick(View v) {
       picker.dismiss();
       if(picker.callback != null) {
          if(picker.colorChanged)picker.callback.onEvent(0, picker.selectedColor);
           else picker.callback.onEvent(-1, picker.initialColor);
       }
    }
}
