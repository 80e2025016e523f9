/*
 * Keeps the list behind an add-on list view and answers BaseAdapter's count, item and id queries
 * from it, with each row's id equal to its position.
 */
package com.uc.browser.addon.mgr;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAddonAdapter extends BaseAdapter {
	protected Context context = null;
	protected List items = new ArrayList();
	protected int selectedPosition = -1;

	public BaseAddonAdapter(Context context){
		this.context = context;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * Unlike getItem, returns null instead of throwing for an index outside the list.
	 */
	public final Object getItemAt(int index) {
		Object item = null;
		try {
			item = this.items.get(index);
		}
		catch(Exception e){}
		return item;
	}

	public long getItemId(int position) {
		return position;
	}

	protected final LayoutInflater getInflater(){
		return LayoutInflater.from(context);
	}

	/**
	 * A null list becomes a new empty list, so getCount always has a list to read. Any other list
	 * is kept by reference, and the view is told to refresh.
	 */
	public final void setItems(List datas){
		if (datas == null) {
			this.items = new ArrayList();
		} else {
			this.items = datas;
		}
		this.notifyDataSetChanged();
	}
}
