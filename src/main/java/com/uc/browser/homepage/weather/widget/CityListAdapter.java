/*
 * Supplies the rows of the city list. Each row is a LinearLayout holding one radio button labelled
 * with a city name, and rows are reused through an ItemHolder kept as the view tag. Clicking a
 * button passes that button to the owner dialog's selection listener. A button is checked when its
 * label equals the dialog's selectedCity.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.ArrayList;

final class CityListAdapter extends BaseAdapter {
	/**
	 * Each element is cast to CharSequence in getView and compared with selectedCity, so it must
	 * hold strings. setCities replaces this reference rather than copying the list.
	 */
	private ArrayList cities;
	final CitySelectDialog owner;

	public CityListAdapter(CitySelectDialog owner) {
		super();
		this.owner = owner;
		cities = new ArrayList();
	}

	public final void setCities(ArrayList c) {
		cities = c;
	}

	@Override
	public final int getCount() {
		return cities.size();
	}

	@Override
	public final Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// A row's holder and click listener are attached only when the row is created; text and
		// checked state are set below on both paths, because recycled rows carry old values.
		if (convertView == null) {
			holder = new ItemHolder(this);
			convertView = new LinearLayout(this.owner.context);
			RadioButton radioButton = this.owner.dialog.createRadioButton("", Utilities.nextId());
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,
					-2);
			ThemeManager.getInstance().getResourceProvider();
			int paddingSize = (int) ResourceProvider.getDimension(
					R.dimen.weather_setting_radio_button_padding_top);
			ThemeManager.getInstance().getResourceProvider();
			int leftPadding = (int) ResourceProvider.getDimension(
					R.dimen.weather_setting_radio_button_padding_left);
			radioButton.setPadding(leftPadding, paddingSize, leftPadding, paddingSize);
			((LinearLayout) convertView).addView(radioButton, layoutParams);
			radioButton.setOnClickListener(new ItemClickListener(this));
			holder.radioButton = radioButton;
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.radioButton.setText((CharSequence) cities.get(position));
		// When selectedCity is null the checked state is not touched and stays whatever the reused
		// button already had.
		if (this.owner.selectedCity != null) {
			if (this.owner.selectedCity.equals(cities.get(position))) {
				holder.radioButton.setChecked(true);
			} else {
				holder.radioButton.setChecked(false);
			}
		}
		return convertView;
	}
}
