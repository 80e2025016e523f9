package com.uc.widget.listview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

/**
 * A list of item views, each of which may carry one expanded view. Each item is a group; its
 * expanded view, when there is one, is the group's only child.
 */
public abstract class BaseListAdapter implements ListItemView {
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int itemCount();

    public abstract View getItem(int position);

    /**
     * The view shown below the item while it is expanded, or null if the item does not expand.
     */
    public abstract View getExpandedView(int position);

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return itemCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getExpandedView(groupPosition) != null ? 1 : 0;
    }

    @Override
    public View getGroupView(int groupPosition) {
        return getItem(groupPosition);
    }

    @Override
    public View getChildView(int groupPosition) {
        return getExpandedView(groupPosition);
    }

    @Override
    public boolean isEmpty() {
        return itemCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }
}
