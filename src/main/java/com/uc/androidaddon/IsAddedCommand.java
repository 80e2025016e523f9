/*
 * Takes one numeric video ID and answers "true" when the remote getState returns 1, otherwise
 * "false"; bad input, a missing or disabled service or a RemoteException yields an empty string.
 */
package com.uc.androidaddon;

import android.os.RemoteException;

final class IsAddedCommand implements Command {

	final VideoAddonController addon;

	IsAddedCommand(VideoAddonController controller) {
		addon = controller;
	}

	@Override
	public final String execute(String params[]) {
		if (addon.serviceDisabled || addon.remoteService == null)
			return "";

		if (params.length != 1) {
			return "";
		}
		try {
			int videoID = Integer.valueOf(params[0]);
			int state = addon.remoteService.getState(videoID);
			if (state == 0x1)
				return String.valueOf(true);
			else
				return String.valueOf(false);
		} catch (NumberFormatException e) {
			return "";
		} catch (RemoteException e) {
			return "";
		}
	}
}
