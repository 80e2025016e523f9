package com.uc.widget.listview.manipulable.swipedismiss;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Wraps a list adapter so that its rows can be swiped away; dismissed positions go to the
 * DismissCallback.
 */
public class ManipulableListAdapter extends BaseAdapter {
	private final BaseAdapter adapter;
	private final DismissCallback callback;

	public ManipulableListAdapter(BaseAdapter adapter, DismissCallback callback) {
		this.adapter = adapter;
		this.callback = callback;
	}

	/**
	 * Installs the swipe-to-dismiss touch listener on the list that shows this adapter.
	 */
	public void setListView(ListView listView) {
		listView.setOnTouchListener(new SwipeDismissTouchListener(listView, callback));
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return adapter.getView(position, convertView, parent);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}
}
