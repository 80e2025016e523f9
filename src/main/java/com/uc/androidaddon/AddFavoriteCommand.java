/*
 * Command that takes one numeric video ID, passes it to the controller's requestFavorite with
 * true, and answers "true" or an empty string.
 */
package com.uc.androidaddon;

import com.uc.browser.mediaplayer.PlayerStats;
import com.uc.browser.mediaplayer.StatsSource;

final class AddFavoriteCommand implements Command {

	final VideoAddonController addon;

	AddFavoriteCommand(VideoAddonController controller) {
		addon = controller;
	}

	@Override
	public final String execute(String params[]) {
		VideoAddonController.checkService(addon);
		// The click is recorded before the service checks, so it counts even when the command then
		// returns empty.
		PlayerStats.recordSourceClicked(StatsSource.WEB_PAGE);
		if (addon.serviceDisabled || addon.remoteService == null)
			return "";
		if (params.length != 1) {
			return "";
		}
		try {
			int videoID = Integer.valueOf(params[0]);
			VideoAddonController.requestFavorite(addon, videoID, true);
		} catch (NumberFormatException e) {
			return "";
		}
		return String.valueOf(true);
	}
}
