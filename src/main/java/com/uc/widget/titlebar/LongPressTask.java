/*
 * Long-press runnable for AddressBarView: if the touch was not taken as a click and still lies in
 * the address input, it clears the pressed state of four backgrounds, redraws, and saves whether
 * performLongClick consumed the press in longPressed, which ShowPageTask later passes on.
 */
package com.uc.widget.titlebar;

import android.util.StateSet;

final class LongPressTask implements Runnable {
	final AddressBarView titleBar;

	LongPressTask(AddressBarView addressbarview) {
		titleBar = addressbarview;
	}

	@Override
	public final void run() {
	    if (!titleBar.clicked && AddressBarView.hitTest(titleBar.addressInputRect, titleBar.touchX, titleBar.touchY)) {
            titleBar.inputBackground.setState(StateSet.NOTHING);
            titleBar.quickBtnBackground.setState(StateSet.NOTHING);
            titleBar.separatorLine.setState(StateSet.NOTHING);
            titleBar.separatorLineWithBg.setState(StateSet.NOTHING);
            titleBar.invalidate();
	        titleBar.longPressed = titleBar.performLongClick();
	    }
	}
}
