/*
 * Dispatches message codes to VideoAddonController actions; once detach clears the controller,
 * later messages are dropped.
 */
package com.uc.androidaddon;

import android.os.Handler;
import android.os.Message;

final class AddonHandler extends Handler {

	private VideoAddonController addon = null;

	public AddonHandler(VideoAddonController controller) {
		addon = controller;
	}

	/**
	 * After this, handleMessage returns at once, so queued messages no longer reach the
	 * controller.
	 */
	public final void detach() {
	    addon = null;
	}

	@Override
	public final void handleMessage(Message msg) {
	    if (addon == null)
	        return;

		switch (msg.what) {

		case 0:
			VideoAddonController.requestFavUpdateTask(addon);
			break;

		case 2:
			VideoAddonController.sendUserGuideBitmap(addon);
			break;

		case 1:
			VideoAddonController.notifyListeners();
			break;

		case 3:
			VideoAddonController.notifyListeners();
			break;

		case 4:
			VideoAddonController.notifyListeners();
			break;

		case 5:
		    // A positive arg1 is a video ID passed to requestFavorite with false, e.g. 7 gives
		    // requestFavorite(addon, 7, false); a negative one calls requestFavUpdate(false); zero
		    // does nothing.
		    int index = msg.arg1;
	         if (index > 0) {
                 VideoAddonController.requestFavorite(addon, index, false);
		     } else if (index != 0) {
		         addon.requestFavUpdate(false); 
		     }                      
            break;
		}
	}
}
