package com.uc.customview.iconbar;

import com.uc.customview.BaseView;

/**
 * A group of an ExpandableGroupListView was expanded (true) or collapsed (false).
 */
public interface ViewEventListener {
    void onExpandChanged(BaseView group, boolean expanded);
}
