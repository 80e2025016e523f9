/*
 * Adapts the item list given to ListDialog for its ListView and treats a null list as empty. Each
 * row view is built fresh by the item's createView with the host dialog, and convertView is never
 * reused.
 */
package com.uc.browser.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.widget.dialog.BaseDialog;

import java.util.ArrayList;

final class ListItemAdapter extends BaseAdapter 

{

	private ArrayList items = null;
	private BaseDialog host = null;
	
	final public long getItemId(int position) {
		return position;
	}

	final public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	final public Object getItem(int position) {
		return this.items == null ? null : (ListItem) this.items.get(position);
	}

	/**
	 * Returns null for a position past the end or for a null element.
	 */
	final public View getView(int position, View convertView, ViewGroup parent) {
	    View view = null;
	    if(this.items != null && this.items.size() > position) {
	        ListItem obj = (ListItem)this.items.get(position);
	        view = obj == null ? null : obj.createView(this.host);
	    }
	    return view;
	}
	
	ListItemAdapter(BaseDialog dialog, ArrayList al) {
		items = al;
		host = dialog;
	} 
	
}
