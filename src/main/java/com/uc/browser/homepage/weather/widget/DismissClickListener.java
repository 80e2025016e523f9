/*
 * Dismiss handler that clears the repository's selection before closing the dialog, so nothing in
 * the picker state is saved.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final LocationPickerDialog dialog;

    DismissClickListener(LocationPickerDialog pickerDialog) {
        dialog = pickerDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.repository.clearSelection();
        dialog.dismiss();
    }
}
