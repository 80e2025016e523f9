/*
 * Adapts a list of ShortcutItem to a grid by binding each item into a ShortcutItemView.
 */
package com.uc.widget.panel.shortcut;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public final class ShortcutAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public ShortcutAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is held by reference, not copied; getCount and the other lookups need it set first.
	 */
	public final void setItems(List list) {
		items = list;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShortcutItemView shortcutItemView;
		// A recycled view is reused and bound again, so bind must reset every field it shows.
		if (convertView == null) {
			shortcutItemView = new ShortcutItemView(context);
		} else {
			shortcutItemView = (ShortcutItemView) convertView;
		}
		shortcutItemView.bind((ShortcutItem) items.get(position));
		return shortcutItemView;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Disabled shortcuts do not respond to taps.
		return ((ShortcutItem) items.get(position)).isEnabled();
	}

}
