/*
 * Builds and owns the SettingItemView rows for a list of SettingItemData, registers itself as
 * click handler on every non-divider row, and passes clicks to one SettingItemListener. A click
 * less than 500 ms after the last accepted one is dropped. Check-box rows (type 1) flip their 0/1
 * value before the listener is told. refreshItems re-applies theme resources to every row, and
 * localizeItems replaces row values through a Translator.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingItemList
	implements android.view.View.OnClickListener
{
	private List items;
	private SettingItemListener listener;
	/**
	 * Time in ms of the last accepted click; starting at 0 lets the first click through.
	 */
	private long lastClickTime;
	private Context context;

	public SettingItemList(Context context)
	{
		lastClickTime = 0L;
		this.context = context;
		items = new ArrayList();
	}

	public SettingItemList(Context context, List list)
	{
		lastClickTime = 0L;
		this.context = context;
		setItems(list);
	}

	/**
	 * Replaces all rows with new views; list must be non-null and hold only SettingItemData, or
	 * the iteration or cast throws.
	 */
	public final void setItems(List list)
	{
		if (items == null)
			items = new ArrayList();
		else
			items.clear();
		for (Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			SettingItemData settingitemdata = (SettingItemData)iterator.next();
			SettingItemView settingitemview;
			if (settingitemdata.isDivider)
				settingitemview = new SettingItemView(context, settingitemdata.title);
			else
				settingitemview = new SettingItemView(context, settingitemdata.type, settingitemdata.key, settingitemdata.value, settingitemdata.title, settingitemdata.summary, settingitemdata.values, settingitemdata.forceEnglish, settingitemdata.iconName, settingitemdata.showNewFlag);
			items.add(settingitemview);
			// Type 4 is the divider type in SettingItemView, so dividers get no click listener.
			if (settingitemview.getType() != 4)
				settingitemview.setOnClickListener(this);
		}

	}

	public final List getItems()
	{
		return items;
	}

	public final void setListener(SettingItemListener settingitemlistener)
	{
		listener = settingitemlistener;
	}

	@Override
	public final void onClick(View view)
	{
		// Debounce: with the last accepted click at time T, a click at T+300 ms is ignored, while
		// one at T+600 ms is accepted and becomes the new T.
		if (System.currentTimeMillis() - lastClickTime < 500L)
		{
			return;
		} else
		{
			lastClickTime = System.currentTimeMillis();
			SettingItemView settingitemview = (SettingItemView)view;
			if (settingitemview.getType() == 1)
				settingitemview.setValue(1 ^ settingitemview.getIntValue());
			if (listener != null)
				listener.onItemChanged(settingitemview);
			return;
		}
	}

	public final void refreshItems()
	{
		SettingItemView settingitemview;
		// Calls refresh on every row, dividers included.
		for (Iterator iterator = items.iterator(); iterator.hasNext(); settingitemview.refresh())
			settingitemview = (SettingItemView)iterator.next();

	}

	public final void localizeItems(Translator translator)
	{
		for (Iterator iterator = items.iterator(); iterator.hasNext();)
		{
			SettingItemView settingitemview = (SettingItemView)iterator.next();
			String s = settingitemview.getKey();
			// Rows whose key is empty, and translations that come back null or empty, are skipped;
			// the translation replaces the row's value, not its title.
			if (s != null && s.length() > 0)
			{
				String s1 = translator.translate(s);
				if (s1 != null && s1.length() > 0)
					settingitemview.setValue(s1);
			}
		}

	}
}
