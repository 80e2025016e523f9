/*
 * Maps an integer code to a VideoDownloadManager prompt: 0 shows the download recommendation, 1
 * the update recommendation and 2 the install prompt; any other code does nothing.
 */
package com.uc.androidaddon;

import com.uc.addon.engine.AddonListener;
import com.uc.browser.mediaplayer.VideoDownloadManager;
import com.uc.widget.dialog.DialogKind;

public abstract class AddonCommands implements AddonListener {

	public static void handleCommand(int command) {

		switch (command) {
		case 0: {
			VideoDownloadManager.getInstance().showAddonRecommend(null, DialogKind.DOWNLOAD);
		}
			break;

		case 1: {
			VideoDownloadManager.getInstance().showAddonRecommend(null, DialogKind.UPDATE);
		}
			break;
			
		case 2: {
		    VideoDownloadManager.getInstance().showAddonInstall(null, false);
		}
		    break;

		default:
			break;
		}
	}

}
