package com.uc.browser.dialog;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

/**
 * Reports the initial color to the picker's callback when the dialog
 * is dismissed with button id 9508093.
 */
final class ColorPickerActionListener implements DialogDismissListener {
    
    /** The picker. */
    final ColorPickerDialog picker;

    /**
     * Instantiates a new color picker action listener.
     *
     * @param picker the picker
     */
    ColorPickerActionListener(ColorPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int buttonId) {
        // Only this button id reports. It uses the same -1 code and initial color as cancel, and
        // all other dismissals report nothing here.
        if (9508093 == buttonId) {
           if(picker.callback != null)picker.callback.onEvent(-1, picker.initialColor);
        }
    }
}
