package com.uc.widget.listview;

import android.database.DataSetObserver;
import android.view.View;

/**
 * The data side of the expandable list: groups, each with a row view and an optional expanded
 * view shown below it as its children.
 */
public interface ListItemView {
    int getGroupCount();

    int getChildrenCount(int groupPosition);

    View getGroupView(int groupPosition);

    View getChildView(int groupPosition);

    boolean isEmpty();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
