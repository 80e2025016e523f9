/*
 * Wraps a platform WebView.HitTestResult behind HitTestInfo; only the hit type is read from the
 * wrapped result, and every other method returns a fixed false or null.
 */
package com.uc.browser.webwindow;

import android.webkit.WebView;

/**
 * Converts Android platform WebView.HitTestResult to internal HitTestInfo
 */
public final class HitTestResultAdapter implements HitTestInfo {

	WebView.HitTestResult result;

	public HitTestResultAdapter(WebView.HitTestResult result) {
		this.result = result;
	}

	@Override
	public final boolean isValid() {
		return false;
	}

	@Override
	public final boolean isSelectable() {
		return false;
	}

	@Override
	public final boolean isLoading() {
		return false;
	}

	@Override
	public final boolean isMediaSource() {
		return false;
	}

	/**
	 * This is the only method that reads the wrapped result, so a null result given to the
	 * constructor fails here with a NullPointerException.
	 */
	@Override
	public final int getHitType() {
		return result.getType();
	}

	@Override
	public final String getExtra() {
		return null;
	}

	@Override
	public final String getLinkUrl() {
		return null;
	}

	@Override
	public final String getImageUrl() {
		return null;
	}

	@Override
	public final boolean isSpecial() {
		return false;
	}
}
