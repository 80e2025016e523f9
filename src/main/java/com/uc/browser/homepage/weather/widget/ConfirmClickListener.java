/*
 * Confirm handler that either saves or clears the shared picker state, and then dismisses the
 * dialog on every path.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.View;

/**
 * UI event handlers
 */

final class ConfirmClickListener implements View.OnClickListener {
    final LocationPickerDialog dialog;

    ConfirmClickListener(LocationPickerDialog pickerDialog) {
        dialog = pickerDialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.state.autoLocate) {
            dialog.repository.saveSetting(dialog.state);
        } else if (dialog.state.province != null && dialog.state.city != null) {
            // Manual mode needs both province and city. The district is read only after
            // reloadCities returns, and a null district clears the selection instead of saving it.
            dialog.reloadCities();
            if (dialog.state.district != null) {
                dialog.repository.saveSetting(dialog.state);
            } else {
                dialog.repository.clearSelection();
            }
        } else {
            dialog.repository.clearSelection();
        }
        dialog.dismiss();
    }
}
