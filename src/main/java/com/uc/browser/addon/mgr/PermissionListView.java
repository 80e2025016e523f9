/*
 * Scrollable vertical list of PermissionItemView rows built from PermissionEntry objects. Callers
 * call setItems and then renderItems, which rebuilds every row from the stored copy.
 */
package com.uc.browser.addon.mgr;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

final class PermissionListView extends ScrollView {
	private ArrayList items;
	private LinearLayout container;
	
	public PermissionListView(Context context) {
		super(context);
		
		ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
		
		this.container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		
		this.addView(container);
		
		Utilities.setVerticalScrollbarThumb(this, resourceProvider.getDrawable("scrollbar_thumb.9.png"));
		Utilities.setScrollViewEdgeGlow(this, resourceProvider.getDrawable("overscroll_edge.png"), resourceProvider.getDrawable("overscroll_glow.png"));
	}
	
	/**
	 * A null argument keeps the previous list. Otherwise a shallow copy is stored, so later
	 * changes to the caller's list do not affect rendering, though the entries themselves are
	 * shared.
	 */
	public final void setItems(ArrayList items) {
		if (items != null) {
			this.items = (ArrayList) items.clone();
		}
	}
	
	/**
	 * With no items it returns before clearing, so rows already shown stay. Null entries are
	 * skipped.
	 */
	public final void renderItems() {
		if (items == null || items.size() == 0) {
			return;
		}
		this.container.removeAllViewsInLayout();
		Context context = getContext();
		PermissionEntry item;
		for (Iterator iter = this.items.iterator(); iter.hasNext();) {
			item = (PermissionEntry)iter.next();
			if (item != null) {
				PermissionItemView pi = new PermissionItemView(context, item.name, item.detail);
				container.addView(pi);
			}
		}
	}

}
