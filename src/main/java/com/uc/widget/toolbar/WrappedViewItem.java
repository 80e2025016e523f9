/*
 * Hosts any view as a toolbar item with item id 30057, first removing the view from its previous
 * parent, and always reports itself as not empty.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class WrappedViewItem extends ToolbarItem {
	private View wrappedView;

	public WrappedViewItem(Context context, View view) {
		super(context, 30057, null, null, null);
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		wrappedView = view;
		addView(view);
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}
}
