/*
 * Auto-mode radio handler. It sets autoLocate in the shared dialog state and disables the three
 * spinners through setSpinnersEnabled(false), so they become unclickable and take their selected
 * look.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.View;

/**
 *
 *  自动定位
 */

final class EnableRadioListener implements View.OnClickListener {
    final WeatherSettingPanel panel;
    final LocationPickerDialog dialog;

    EnableRadioListener(WeatherSettingPanel settingPanel, LocationPickerDialog pickerDialog) {
        panel = settingPanel;
        dialog = pickerDialog;
    }

    @Override
    public final void onClick(View view) {
        panel.dialog.state.autoLocate = true;
        panel.setSpinnersEnabled(false);
    }
}
