package com.uc.browser.filemanager.app.view;

import android.view.View;

/**
 * Geometry that a host supplies for laying out grid items in rows and columns.
 */
public abstract interface ListViewHost {
	
	int getItemHeight();
	
	int getSpacing();
	
	View getChildView(int index);

	int getItemWidth();
	
	int getColumnCount();
	
	int getRowCount();
}
