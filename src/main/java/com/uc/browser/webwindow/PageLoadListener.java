package com.uc.browser.webwindow;

/**
 * LoadCallbackAdapter forwards all three arguments, in this order, to
 * PermissionCallback.onPermission.
 */
public interface PageLoadListener {
	/**
	 * On load callback
	 * 
	 * @param url
	 *            is the url for the loaded page
	 */
	void onPageLoad(String url, boolean isPageAccepted, boolean mainFrameLoading);
}
