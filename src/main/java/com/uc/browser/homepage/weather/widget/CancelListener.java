/*
 * When the picker dialog is cancelled, this asks the dialog's repository to clear its selection,
 * so a cancel never saves the picker state.
 */
package com.uc.browser.homepage.weather.widget;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final LocationPickerDialog dialog;

    CancelListener(LocationPickerDialog pickerDialog) {
        dialog = pickerDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.repository.clearSelection();
    }
}
