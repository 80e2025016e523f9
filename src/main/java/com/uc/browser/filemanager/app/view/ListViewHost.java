/*
 * Describes a grid's item count, views by index, spacing, and column and row counts for layout.
 */
package com.uc.browser.filemanager.app.view;

import android.view.View;

public abstract interface ListViewHost {
	
	int getItemCount();
	
	int getVerticalSpacing();
	
	View getView(int index);

	int getHorizontalSpacing();
	
	int getColumnCount();
	
	int getRowCount();
}
