/*
 * Exposes a WebKit HitTestResult as HitTestInfo by forwarding each query to it, except isValid,
 * which is fixed.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.webkit.HitTestResult;

/**
 * Converts WebKit's HitTestResult to internal HitTestInfo
 */
public final class WebResultAdapter implements HitTestInfo {

	HitTestResult webResult;

	public WebResultAdapter(HitTestResult webResult) {
		this.webResult = webResult;
	}

	@Override
	public final int getHitType() {
		return webResult.getType();
	}

	@Override
	public final String getExtra() {
		return webResult.getExtra();
	}

	@Override
	public final String getLinkUrl() {
		return webResult.getLinkUrl();
	}

	@Override
	public final String getImageUrl() {
		return webResult.getImageUrl();
	}

	@Override
	public final boolean isMediaSource() {
		return webResult.isMediaSource();
	}

	/**
	 * Always true, whereas HitTestResultAdapter always reports false, so between the two adapters
	 * isValid separates WebKit results from platform ones.
	 */
	@Override
	public final boolean isValid() {
		return true;
	}

	@Override
	public final boolean isSelectable() {
		return webResult.isSelectable();
	}
	
	@Override
	public final boolean isLoading() {
		return webResult.isLoading();
	}

	@Override
	public final boolean isSpecial() {
		return webResult.isSpecial();
	}
}
