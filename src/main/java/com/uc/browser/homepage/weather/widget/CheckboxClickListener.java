/*
 * Click handler for the settings checkbox. Each click flips checkboxChecked in the shared dialog
 * state and flips the image view's selected flag, so the two stay in step. It then passes one
 * fixed key to StatsModel.addCustomStats.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.View;
import android.widget.ImageView;

import com.MelvaLor.model.StatsModel;

final class CheckboxClickListener implements View.OnClickListener {
    final WeatherSettingPanel panel;
    final LocationPickerDialog dialog;
    final ImageView checkbox;

    CheckboxClickListener(WeatherSettingPanel settingPanel, LocationPickerDialog pickerDialog,
            ImageView imageview) {
        panel = settingPanel;
        dialog = pickerDialog;
        checkbox = imageview;
    }

    @Override
    public final void onClick(View view) {
        // The state is reached through panel.dialog rather than this listener's own dialog field.
        panel.dialog.state.checkboxChecked = !panel.dialog.state.checkboxChecked;
        checkbox.setSelected(!checkbox.isSelected());
        StatsModel.addCustomStats("evan_7");
    }
}
