/*
 * Wraps one inflated settings row (title, subtitle, check box and divider) without being a View
 * itself; getView returns the root for adding to a layout. Clicking the row toggles the check box,
 * and setOnCheckedListener sends each resulting change, with this row's position, to a callback.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class SettingItemView
{
	private LayoutInflater     inflater;
	private RelativeLayout     rootView;
	private TextView           titleView;
	private TextView           subtitleView;
	CheckBox                   checkBox;
	private View               dividerView;
	/**
	 * Index passed back to the callback on every check change.
	 */
	int                        position;

	public SettingItemView(Context context, int pos, String titleText,
	    String subTitleText)
	{
		this.position = pos;
		this.inflater = (LayoutInflater) context
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rootView = (RelativeLayout) inflater.inflate(
		    R.layout.novelshelf_settingitem, null);
		this.titleView = (TextView) rootView
		    .findViewById(R.id.novelsetting_title);
		this.subtitleView = (TextView) rootView
		    .findViewById(R.id.novelsetting_subtitle);
		this.checkBox = (CheckBox) rootView
		    .findViewById(R.id.novelsetting_checkbox);
		this.dividerView = rootView.findViewById(R.id.novelsetting_devider);

		// An empty or null text leaves the layout's own text in place.
		if (!TextUtils.isEmpty(titleText))
		{
			titleView.setText(titleText);
		}
		if (!TextUtils.isEmpty(subTitleText))
		{
			subtitleView.setText(subTitleText);
		}

		applyTheme();

		rootView.setOnClickListener(new SettingItemClickListener(this));
	}

	/**
	 * Changing the state here also notifies a registered callback, because CompoundButton fires
	 * its listener whenever the state actually changes.
	 */
	public final void setChecked(boolean isChecked)
	{
		if (checkBox != null)
		{
			checkBox.setChecked(isChecked);
		}
	}

	public final RelativeLayout getView()
	{
		return rootView;
	}

	public final void hideDivider()
	{
		if (dividerView != null)
		{
			dividerView.setVisibility(View.GONE);
		}
	}

	/**
	 * A null callback keeps any earlier listener; a later call with a new callback replaces it.
	 */
	public final void setOnCheckedListener(SettingCheckCallback callback)
	{
		if (callback == null || checkBox == null)
			return;
		checkBox.setOnCheckedChangeListener(new SettingCheckBoxListener(this,
		    callback));
	}

	/**
	 * Only the check box is null-checked; the title, subtitle and divider are assumed to be
	 * present whenever it is.
	 */
	public final void applyTheme()
	{
		if (checkBox != null)
		{
			ResourceProvider r = ThemeManager.getInstance().getResourceProvider();
			checkBox.setBackgroundDrawable(r
			    .getDrawable("bookshelf_settingitem_checkbox_selector.xml"));
			titleView.setTextColor(ResourceProvider
			    .getColor("bookshelf_textcolor_settingitem_title"));
			subtitleView.setTextColor(ResourceProvider
			    .getColor("bookshelf_textcolor_settingitem_subtitle"));
			dividerView.setBackgroundColor(ResourceProvider
			    .getColor("bookshelf_textcolor_settingitem_divider"));
		}
	}

}
