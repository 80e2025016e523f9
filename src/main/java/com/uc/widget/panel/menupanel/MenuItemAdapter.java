/*
 * Exposes one menu row's MenuItemView list to a GridView and returns the items themselves as the
 * cell views.
 */
package com.uc.widget.panel.menupanel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public final class MenuItemAdapter extends BaseAdapter
{
    private List items;

    public MenuItemAdapter(List list)
    {
        items = list;
    }

    @Override
    public final boolean areAllItemsEnabled()
    {
        // Returning false makes the grid ask isEnabled for each item, so disabled menu items
        // ignore taps.
        return false;
    }

    @Override
    public final boolean isEnabled(int i)
    {
        return ((MenuItemView)items.get(i)).isEnabled();
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final int getItemViewType(int i)
    {
        // -1 is Adapter.IGNORE_ITEM_VIEW_TYPE, so the grid never recycles these views.
        return -1;
    }

    @Override
    public final long getItemId(int i)
    {
        // Long.MIN_VALUE marks a position that is out of range.
        long l = 0x8000000000000000L;
        int j = items.size();
        if(i >= 0 && i < j)
            l = ((MenuItemView)items.get(i)).getItemId();
        return l;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // convertView is ignored because each item is already a view.
        return (View)items.get(i);
    }
}
