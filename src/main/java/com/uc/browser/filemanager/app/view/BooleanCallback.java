/*
 * Single-method callback that receives a boolean outcome, as implemented by ViewSwitchCallback.
 */
package com.uc.browser.filemanager.app.view;

interface BooleanCallback {
	void onResult(boolean result);
}
