/*
 * Hides the owner's panel on any touch while it is showing, then returns false so the touched view
 * still handles the event.
 */
package com.uc.widget.titlebar;

import android.view.MotionEvent;
import android.view.View;

final class TitleBarTouchListener implements View.OnTouchListener {
	final SearchInputBar owner;
	
	TitleBarTouchListener(final SearchInputBar owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		if (owner.isPanelShowing()) {
			owner.hidePanel(false);
		}
		return false;
	}

}
