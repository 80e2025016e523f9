/*
 * Callback for page size and page spacing changes, each given as two ints.
 */
package com.uc.widget;

public abstract interface SpanChangeListener {
	public abstract void onPageSizeChanged(int width, int height);

	public abstract void onPageSpacingChanged(int horizontal, int vertical);
}
