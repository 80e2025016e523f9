/*
 * Callbacks a home card receives on start, stop, page change, refresh and visibility change.
 */
package com.uc.browser.homepage;

public interface HomeCardCallback
{
	void onStart();
	void onStop();
	void onPageChanged(int cardId);
	void onRefresh();
	void onVisibilityChange(boolean visible);
}
