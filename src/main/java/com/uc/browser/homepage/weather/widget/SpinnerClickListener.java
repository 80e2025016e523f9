/*
 * Click handler installed on each WeatherSpinner. It calls the static
 * LocationPickerDialog.showSpinnerList with the spinner's own dialog and the clicked spinner, and
 * ignores the view argument.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.View;

final class SpinnerClickListener implements View.OnClickListener {
    final WeatherSpinner spinner;
    final LocationPickerDialog dialog;

    SpinnerClickListener(WeatherSpinner weatherSpinner, LocationPickerDialog pickerDialog) {
        spinner = weatherSpinner;
        dialog = pickerDialog;
    }

    @Override
    public final void onClick(View view) {
        LocationPickerDialog.showSpinnerList(spinner.dialog, spinner);
    }
}
