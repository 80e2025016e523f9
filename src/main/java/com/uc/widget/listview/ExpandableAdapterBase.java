package com.uc.widget.listview;

import android.widget.BaseAdapter;

/**
 * The flat adapter that the expandable list hands to the platform list.
 */
public abstract class ExpandableAdapterBase extends BaseAdapter {

    /**
     * Tells the list to rebuild its rows, e.g. after the screen size changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
