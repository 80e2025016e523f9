/*
 * Sends a click inside a UrlListItem to the item's callback, chosen by view id. The left side
 * opens mVisitURL and logs an input_box_click stat, unless isUrlPrefix accepts the title. The
 * right drawable sends onItemAction, and the right side opens mRightBtnUrl.
 */
package com.uc.widget.titlebar;

import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModel;

final class UrlItemClickListener implements View.OnClickListener {
	final UrlListItem owner;

	UrlItemClickListener(UrlListItem listItem) {
		owner = listItem;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case (R.id.left_side): {
				if (UrlListItem.isUrlPrefix(owner.info.mTitle)) {
					owner.callback.onItemAction(owner.info);
				} else {
					owner.callback.onItemUrlAction(owner.info.mVisitURL, owner.info);
					StatsModel.addCustomStats("input_box_click");
				}
				break;
			}
			case (R.id.right_drawable): {
				owner.callback.onItemAction(owner.info);
				break;
			}
			case (R.id.right_side): {
				owner.callback.onItemUrlAction(owner.info.mRightBtnUrl,	owner.info);
				break;
			}
		}
	}
}
