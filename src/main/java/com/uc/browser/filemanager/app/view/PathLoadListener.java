/*
 * Receives the requested folder path and the image URI resolved for it.
 */
package com.uc.browser.filemanager.app.view;

interface PathLoadListener {
	void onLoadComplete(String requestPath, String cachePath);
}
