package com.uc.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The suggestion list of the address and search input layouts.
 */
public class CustomListView extends ListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
