/*
 * Positions of the text selection menu and its two handles, passed to onSetSelectionMenuPosition.
 */
package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Selection menu position info.
 *
 */
public final class SelectionInfo {
	public Point leftTop;
	public Point rightBottom;
	public Rect leftHandle;
	public Rect rightHandle;
	
	/**
	 * Allocates all four, so they are non-null and can be filled in place.
	 */
	public SelectionInfo() {
		leftTop = new Point();
		rightBottom = new Point();
		leftHandle = new Rect();
		rightHandle = new Rect();
	}
}
