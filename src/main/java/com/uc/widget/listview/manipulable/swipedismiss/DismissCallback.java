package com.uc.widget.listview.manipulable.swipedismiss;

/**
 * Told which list positions were swiped away, once every collapse animation has ended.
 */
public interface DismissCallback {
	void onDismiss(int[] dismissPositions);
}
