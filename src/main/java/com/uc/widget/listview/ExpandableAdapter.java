package com.uc.widget.listview;

/**
 * An adapter that can hand out a filter over its rows.
 */
public interface ExpandableAdapter {
    ListFilter getFilter();
}
