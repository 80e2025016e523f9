package com.uc.widget.listview;

/**
 * A filter that an adapter of the expandable list may offer through ExpandableAdapter.getFilter.
 */
public interface ListFilter {
}
