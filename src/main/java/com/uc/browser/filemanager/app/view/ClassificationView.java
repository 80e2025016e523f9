/*
 * Lays out a grid of item views supplied by a ListViewHost as vertical rows of horizontal
 * LinearLayouts, with thin divider views between rows and between columns. The constructor builds
 * the grid and registers for EVENT_TYPE_3, on which only the colors are reapplied. rebuild clears
 * the children and can be called again to redo the layout from the host's current counts.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClassificationView extends LinearLayout implements
		NotificationListener {

	/**
	 * Holds each divider view created by rebuild, so applyTheme can recolor them.
	 */
	private List dividers;
	private ListViewHost gridModel;


	public ClassificationView(Context context, ListViewHost listViewModel) {
		super(context);
		dividers = new ArrayList();
		gridModel = listViewModel;
		setOrientation(1);
		rebuild();
		EventDispatcher.getInstance();
		EventDispatcher.registerObserver(this,
				EventDispatcher.EVENT_TYPE_3);
	}

	public final void rebuild() {
		removeAllViews();
		int columnCount = gridModel.getColumnCount();
		int rowCount = gridModel.getRowCount();
		int itemCount = gridModel.getItemCount();
		LinearLayout linearLayout = null;
		// For example, 2 columns, 2 rows and 3 items give row 0 = item0, divider, item1; then a
		// row divider; then row 1 = item2, divider, blank filler.
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				if (j == 0) {
					linearLayout = new LinearLayout(getContext());
					linearLayout.setOrientation(0);
					LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
					layoutParams.weight = 1.0f;
					addView(linearLayout, layoutParams);
					// Row dividers go after every row but the last, with a height of
					// getVerticalSpacing.
					if (rowCount - 1 != i) {
						View view = new View(getContext());
						dividers.add(view);
						addView(view, new LinearLayout.LayoutParams(-1,
								gridModel.getVerticalSpacing()));
					}
				}
				LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
				layoutParams.weight = 1.0f;
				View view;
				// Cells are indexed row by row: with 2 columns, cell (1,1) is n = 3, and if only 3
				// items exist that cell gets an empty View so the row keeps equal-weight cells.
				int n = i * columnCount + j;
				if (itemCount > n) {
					view = gridModel.getView(n);
					view.getLayoutParams();
				} else {
					view = new View(getContext());
				}
				linearLayout.addView(view, layoutParams);
				if (columnCount - 1 != j) {
					View view2 = new View(getContext());
					dividers.add(view2);
					linearLayout.addView(view2, new LinearLayout.LayoutParams(
							gridModel.getHorizontalSpacing(), -1));
				}
			}
		}
		applyTheme();
	}

	private void applyTheme() {
		ThemeManager.getInstance().getResourceProvider();
		setBackgroundColor(ResourceProvider
				.getColor("filemanager_classification_view_bg_color"));
		Iterator it = dividers.iterator();
		while (it.hasNext()) {
			View drawable = (View) it.next();
			ThemeManager.getInstance().getResourceProvider();
			drawable.setBackgroundColor(ResourceProvider
					.getColor("filemanager_classification_view_driver_color"));
		}
	}

	@Override
	public final void notify(AppEvent appEvent) {
		if (EventDispatcher.EVENT_TYPE_3 == appEvent.type) {
			applyTheme();
		}
	}
}
