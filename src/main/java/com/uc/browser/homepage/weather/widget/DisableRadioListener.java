/*
 * Manual-mode radio handler. It clears autoLocate in the shared dialog state and makes all three
 * spinners clickable again through setSpinnersEnabled(true).
 */
package com.uc.browser.homepage.weather.widget;

import android.view.View;

/**
 *
 * 手动定位
 */

final class DisableRadioListener implements View.OnClickListener {
    final WeatherSettingPanel panel;
    final LocationPickerDialog dialog;

    DisableRadioListener(WeatherSettingPanel settingPanel, LocationPickerDialog pickerDialog) {
        panel = settingPanel;
        dialog = pickerDialog;
    }

    @Override
    public final void onClick(View view) {
        panel.dialog.state.autoLocate = false;
        panel.setSpinnersEnabled(true);
    }
}
