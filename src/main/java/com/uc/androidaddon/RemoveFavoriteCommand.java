/*
 * Takes one numeric video ID and calls the controller's requestFavorite with false, answering
 * "true"; a disabled or missing service, a wrong parameter count or a non-numeric ID gives an
 * empty string.
 */
package com.uc.androidaddon;

final class RemoveFavoriteCommand implements Command {

	final VideoAddonController addon;

	RemoveFavoriteCommand(VideoAddonController controller) {
		addon = controller;
	}

	@Override
	public final String execute(String params[]) {
		VideoAddonController.checkService(addon);
		if (addon.serviceDisabled || addon.remoteService == null)
			return "";
		if (params.length != 1) {
			return "";
		}
		try {
			int videoID = Integer.valueOf(params[0]);
			VideoAddonController.requestFavorite(addon, videoID, false);
		} catch (NumberFormatException e) {
			return "";
		}
		return String.valueOf(true);
	}

}
