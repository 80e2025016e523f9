/*
 * Boolean callback for a FileViewContainer: true hands the IndexCallback to the container's
 * current view through setCallback, and false calls onIndex(0) directly instead.
 */
package com.uc.browser.filemanager.app.view;

final class ViewSwitchCallback implements BooleanCallback {
	final FileViewContainer outer;
	final IndexCallback callback;

	ViewSwitchCallback(FileViewContainer viewContainer,
			IndexCallback categoryPanel) {
		outer = viewContainer;
		callback = categoryPanel;
	}


	@Override
	public final void onResult(boolean result) {
		if (result) {
			outer.getCurrentView().setCallback(callback);
		} else {
			callback.onIndex(0);
		}
	}
}
