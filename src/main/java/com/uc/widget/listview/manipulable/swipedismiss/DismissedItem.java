package com.uc.widget.listview.manipulable.swipedismiss;

import android.view.View;

/**
 * A row waiting for the batch of collapse animations to end. Rows sort by position.
 */
final class DismissedItem implements Comparable<DismissedItem> {
	final SwipeDismissTouchListener owner;
	final int position;
	final View view;

	DismissedItem(SwipeDismissTouchListener owner, int position, View view) {
		this.owner = owner;
		this.position = position;
		this.view = view;
	}

	@Override
	public int compareTo(DismissedItem other) {
		return other.position - position;
	}
}
