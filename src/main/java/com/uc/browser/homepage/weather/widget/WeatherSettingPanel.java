/*
 * Builds the scrollable weather settings form, which has a location-mode radio pair, a row of
 * three spinners, a divider, and a label row with a checkbox. Every control is seeded from
 * dialog.state when it is built, and its listeners write back into that same object. The radio
 * listeners flip autoLocate and call setSpinnersEnabled, while the checkbox listener flips
 * checkboxChecked. The mode is applied last, because setSpinnersEnabled dereferences all three
 * spinner fields and would fail if any were still null.
 */
package com.uc.browser.homepage.weather.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.util.Utilities;

public final class WeatherSettingPanel extends ScrollView {

    /**
     * The listeners reach the shared state through this field, as panel.dialog.state.
     */
    final LocationPickerDialog dialog;
    /**
     * The spinners are built with indexes 1, 2 and 3 and hold province, city and district in that
     * order. The getters below expose them to callers outside the panel.
     */
    protected WeatherSpinner firstSpinner;
    protected WeatherSpinner secondSpinner;
    protected WeatherSpinner thirdSpinner;

    public WeatherSettingPanel(LocationPickerDialog pickerDialog, Context context) {
        super(context);
        dialog = pickerDialog;

        // The value 1 is LinearLayout.VERTICAL, so the rows stack from top to bottom.
        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(1);

        // A ScrollView holds a single direct child, so every row goes into this LinearLayout
        // rather than into the panel itself.
        addView(panel);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        RadioGroup radioGroup = new RadioGroup(mContext);
        // Each radio button gets its own id from Utilities.nextId, and RadioGroup tracks the
        // checked button by id so that only one stays checked.
        RadioButton locationMode1 = dialog.dialog.createRadioButton(
                ResourceProvider.getString(1479),
                Utilities.nextId());
        // The first button turns on auto location and disables the spinners.
        locationMode1.setOnClickListener(new EnableRadioListener(this, pickerDialog));

        RadioButton locationMode2 = dialog.dialog.createRadioButton(
                ResourceProvider.getString(1480),
                Utilities.nextId());
        // The second button turns on manual location and re-enables the spinners.
        locationMode2.setOnClickListener(new DisableRadioListener(this, pickerDialog));

        radioGroup.addView(locationMode1, containerParams);
        radioGroup.addView(locationMode2, containerParams);

        LinearLayout.LayoutParams radioGroupParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        radioGroupParams.leftMargin = (int) ResourceProvider.getDimension(R.dimen.weather_setting_row_margin_left);
        radioGroupParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.weather_setting_row_margin_right);
        radioGroupParams.bottomMargin = (int) ResourceProvider.getDimension(R.dimen.weather_setting_radio_group_margin_bottom);
        panel.addView(radioGroup, radioGroupParams);

        LinearLayout spinnerContainer = new LinearLayout(mContext);

        int spinnerWidth = (int) ResourceProvider.getDimension(R.dimen.weather_spinner_width);
        int spinnerHeight = (int) ResourceProvider.getDimension(R.dimen.weather_spinner_height);
        // All three spinners share this one params object. The right margin set below therefore
        // applies to each of them, giving equal spacing after every spinner.
        LinearLayout.LayoutParams spinnerItemParams = new LinearLayout.LayoutParams(spinnerWidth, spinnerHeight);

        firstSpinner = new WeatherSpinner(dialog, mContext, 1);
        // The province may be null, and TextView shows null text as empty.
        String provinceName = dialog.state.province;
        firstSpinner.setText(provinceName);
        spinnerItemParams.setMargins(0, 0, (int) ResourceProvider.getDimension(R.dimen.weather_setting_spinner_spacing), 0);
        spinnerContainer.addView(firstSpinner, spinnerItemParams);

        secondSpinner = new WeatherSpinner(dialog, mContext, 2);
        String cityName = dialog.state.city;
        secondSpinner.setText(cityName);
        spinnerContainer.addView(secondSpinner, spinnerItemParams);

        thirdSpinner = new WeatherSpinner(dialog, mContext, 3);
        // Only the district spinner falls back to a placeholder when its value is missing; the
        // province and city spinners just show their value, possibly empty.
        if (dialog.state.district != null) {
            thirdSpinner.setText(dialog.state.district);
        } else {
            thirdSpinner.showPlaceholder();
        }
        spinnerContainer.addView(thirdSpinner, spinnerItemParams);

        LinearLayout.LayoutParams spinnerContainerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        spinnerContainerParams.leftMargin = (int) ResourceProvider.getDimension(R.dimen.weather_setting_spinner_margin);
        spinnerContainerParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.weather_setting_spinner_margin);
        panel.addView(spinnerContainer, spinnerContainerParams);

        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        dividerParams.topMargin = (int) ResourceProvider.getDimension(R.dimen.weather_separator_margin_top);
        dividerParams.bottomMargin = (int) ResourceProvider.getDimension(R.dimen.weather_separator_margin_bottom);
        dividerParams.leftMargin = (int) ResourceProvider.getDimension(R.dimen.weather_setting_sperator_margin);
        dividerParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.weather_setting_sperator_margin);
        // The divider view comes from dialog.dialog.createDivider, and the margins above set its
        // spacing.
        panel.addView(dialog.dialog.createDivider(), dividerParams);

        RelativeLayout switcherLayout = new RelativeLayout(mContext);
        TextView switcherLabel = new TextView(mContext);
        switcherLabel.setText(ResourceProvider.getString(1481));
        switcherLabel.setTextColor(ResourceProvider.getColor("weather_setting_dialog_switcher_text_color"));
        switcherLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.weather_setting_textsize));
        RelativeLayout.LayoutParams switcherLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switcherLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        switcherLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        switcherLabelParams.leftMargin = (int) ResourceProvider.getDimension(R.dimen.weather_switcher_row_margin_left);
        switcherLayout.addView(switcherLabel, switcherLabelParams);

        ImageView checkboxButton = new ImageView(mContext);
        // The drawable is a selector, so the view's selected flag alone decides whether it looks
        // checked.
        checkboxButton.setImageDrawable(pickerDialog.resources.getDrawable("settingitem_checkbox_selector.xml"));

        RelativeLayout.LayoutParams checkboxButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkboxButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkboxButtonParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.weather_setting_row_margin_right);
        switcherLayout.addView(checkboxButton, checkboxButtonParams);
        // The selected flag is set from the state before the click listener is attached, so the
        // first look matches checkboxChecked.
        checkboxButton.setSelected(dialog.state.checkboxChecked);
        checkboxButton.setOnClickListener(new CheckboxClickListener(this, pickerDialog, checkboxButton));
        panel.addView(switcherLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // This runs only after all three spinners exist. In manual mode the spinners keep the
        // clickable state that their own setOnClickListener gave them.
        if (dialog.state.autoLocate) {
            locationMode1.setChecked(true);
            setSpinnersEnabled(false);
        } else {
            locationMode2.setChecked(true);
        }
    }

    /**
     * Applies the same active flag to all three spinners and needs them all to be non-null. For
     * example, false makes each one unclickable and selected.
     */
    final void setSpinnersEnabled(boolean isEnabled) {
        firstSpinner.setActive(isEnabled);
        secondSpinner.setActive(isEnabled);
        thirdSpinner.setActive(isEnabled);
    }

    public final WeatherSpinner getFirstSpinner() {
        return firstSpinner;
    }

    public final WeatherSpinner getSecondSpinner() {
        return secondSpinner;
    }

    public final WeatherSpinner getThirdSpinner() {
        return thirdSpinner;
    }
}
