/*
 * Click handler that asks the owning item's title bar to show the category at that item's
 * position.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	final SearchCategoryItemView owner;

	ClearClickListener(SearchCategoryItemView v) {
		this.owner = v;
	}

	@Override
	public final void onClick(android.view.View v) {
		owner.titleBar.showCategory(owner.position);
	}
}
