/*
 * Builds sprite rectangles in screen pixels through chained calls: measure loads a bitmap size,
 * scaling and alignment write into a working rect, and build returns a copy of it and then starts
 * a fresh rect.
 */
package com.uc.browser.guide2;

import android.graphics.Rect;

import com.uc.browser.animsprite.AnimatedSprite;
import com.uc.util.Utilities;

public final class LayoutHelper {
	private int itemWidth;
	private int itemHeight;
	private Rect rect;
	public LayoutHelper() { 
		rect = new Rect();
	}
	
	public final LayoutHelper measure(AnimatedSprite item) {
		itemWidth = item.getBitmapWidth();
		itemHeight = item.getBitmapHeight();
		return this;
	}
	
	public final LayoutHelper centerHorizontally() {
		int left = (Utilities.cachedWidth - itemWidth) / 2; 
		rect.left = left;
		rect.right = left + itemWidth;
		return this;
	}
	
	public final LayoutHelper centerVertically() {
		int top = (Utilities.cachedHeight - itemHeight) / 2; 
		rect.top = top;
		rect.bottom = top + itemHeight;
		return this;
	}
	
	public final LayoutHelper scaleToScreen() {
		// Must run before centering, which reads the size; e.g. 640x960 on a 480-wide screen
		// becomes 480x720.
		itemHeight = Utilities.cachedWidth * itemHeight / itemWidth;
		itemWidth = Utilities.cachedWidth;
		return this;
	}
	
	public final LayoutHelper alignBottom(int bottom) {
		// The margin is given for an 800-tall design, e.g. 115 becomes 184 on a 1280-tall screen.
		int DBottom = Utilities.cachedHeight * bottom / 800;
		rect.top = Utilities.cachedHeight - DBottom - itemHeight;
		rect.bottom = Utilities.cachedHeight - DBottom;
		return this;
	}
	
	public final LayoutHelper offsetX(int offset) {
		rect.offset(offset, 0);
		return this;
	}
	
	public final Rect build() {
		Rect r = new Rect(rect);
		rect = new Rect();
		return r;
	}
}
