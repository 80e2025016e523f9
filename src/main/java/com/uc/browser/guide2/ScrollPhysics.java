/*
 * Maps the guide's negative scroll offset to pages, sprite play times and snap targets, one screen
 * width W per page, with page i resting at -(i+1)W. The first flag lets the opening snap use a
 * fixed duration.
 */
package com.uc.browser.guide2;

import com.uc.browser.animsprite.AnimatedSprite;
import com.uc.util.Utilities;

import java.util.List;

public final class ScrollPhysics {
	public static final long DURATIONS[] = {1000, 1000, 1000};  
		
	private boolean first = true;
	 
	static void animatePage(GuidePage currentPage, int scrollOffset) {
		int index = currentPage.getIndex();
		// Java's remainder keeps the sign, so it lies in (-W, 0]; e.g. offset -720 on W 480 gives
		// -240, a 500 ms play time.
		int remainder = scrollOffset % Math.abs(-Utilities.cachedWidth);
		long time = 0; 
		if( remainder == 0 && scrollOffset < 0 ) {
			time = ScrollPhysics.DURATIONS[index];
		} else {
			time = remainder * ScrollPhysics.DURATIONS[index] / -Utilities.cachedWidth;
		}
		List<AnimatedSprite> items = currentPage.getItems();
		for (AnimatedSprite item : items) {
			item.setPlayTime(time);
		}
	}
	
	final int duration(int direction, int distance) {
		int duration = 0;
		if(first) {
			duration = (int) DURATIONS[0];
			first = false; 
		} else {
			duration = (int) Math.abs( DURATIONS[direction] * distance / Utilities.cachedWidth ); 
		}
		return duration;
	}
	
	final boolean isFirst() {
		return first;
	}
	
	static int pageIndexAt(int scrollOffset) {
		// E.g. W 480: -480 is page 0, -481 and -960 page 1.
		if( scrollOffset % Math.abs(-Utilities.cachedWidth) == 0 && scrollOffset < 0) {
			// 正好停在页边界，pageIndex减一
			return scrollOffset/-Utilities.cachedWidth - 1;
		} else {
			return scrollOffset/-Utilities.cachedWidth;
		}
	}
	
	static int stepOffset(int currentIndex, int direction) {
		// Back from page 0 stays at -W; forward from page 2 stops at -3W rather than -4W.
		if( currentIndex == 0 && direction == -1 ) {
			return -Utilities.cachedWidth;
		}
		
		if( currentIndex == 2 && direction == 1 ) {
			return -Utilities.cachedWidth * 3;
		}
		
		return (currentIndex + direction + 1) * -Utilities.cachedWidth;
	}
	
	/**
	 * @return     +1 for next page; -1 for prev page; 0 for this page
	 */
	static int swipeDirection(int adjX, float xVelocity) {
		// A slow swipe on W 480 must pass 120 px; any swipe faster than 200 px/s counts.
		if( adjX < -Utilities.cachedWidth/4 || (adjX < 0 && Math.abs(xVelocity) > 200) ) {
			return 1; // 下一页
		} else if( adjX > Utilities.cachedWidth/4 || (adjX > 0 && Math.abs(xVelocity) > 200) ) {
			return -1; // 前一页
		} else {
			return 0; // 本页
		}
	}
}
