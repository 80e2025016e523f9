/*
 * Passes each onScreenChanged index unchanged to the dialog's updateLayoutForOrientation, so the
 * layout call runs whenever the touch listener reports a new index.
 */
package com.uc.browser.homepage.weather.widget;

import com.uc.widget.dialog.DialogTouchListener;

final class IndexChangeListener implements DialogTouchListener {
    final LocationPickerDialog dialog;

    IndexChangeListener(LocationPickerDialog pickerDialog) {
        dialog = pickerDialog;
    }

    @Override
    public final void onScreenChanged(int index) {
        dialog.updateLayoutForOrientation(index);
    }
}
