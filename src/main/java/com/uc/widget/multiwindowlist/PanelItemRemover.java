/*
 * Reports swipe dismissals back to the panel's model: each dismissed position is passed to
 * findItemById, and the item found is passed to the model's onItemClick.
 */
package com.uc.widget.multiwindowlist;

import com.uc.widget.listview.manipulable.swipedismiss.DismissCallback;

final class PanelItemRemover implements DismissCallback {
	
	final MultiWindowPanel panel;
	
	PanelItemRemover(MultiWindowPanel panelView) {
		this.panel = panelView;
	}

	@Override
	public void onDismiss(int[] dismissPositions) {
		for (int position : dismissPositions) {
			panel.model.onItemClick(panel.model.findItemById(position));
		}
	}

}
