/*
 * Passes page details from an extras map to the remote service for a single episode. When the list
 * holds exactly one EpisodeDescribeID and a current page url is present, it sets the page info and
 * then the current url. It always returns null, and a RemoteException is swallowed.
 */
package com.uc.androidaddon;

import android.os.RemoteException;

import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.androidaddon.sdk.RemoteVideoService;

import java.util.List;
import java.util.Map;

final class ExtraTaskStarter implements ListCommand {

	final VideoAddonController addon;
	final Map extras;

	ExtraTaskStarter(VideoAddonController controller, Map extras) {
		this.addon = controller;
		this.extras = extras;
	}

	@Override
	public final Object execute(List items) {
		if (addon.serviceDisabled)
			return null;
		RemoteVideoService service = addon.remoteService;
		if (service == null)
			return null;
		try {
			if (1 == items.size()) {
				String pageUrl = (String) extras.get("EXT_CURRENT_PAGE_URL");
				String nextPgUrl = (String) extras.get("EXT_NEXT_PAGEURL");
				Integer dramaIndex = (Integer) extras.get("EXT_DRAMA_INDEX");
				if (null != pageUrl) {
					// A missing drama index defaults to 0, while the next-page url is passed as
					// found and may be null.
					if (dramaIndex == null) {
						dramaIndex = Integer.valueOf(0);
					}
					addon.remoteService.setPageInfo((EpisodeDescribeID) items.get(0), nextPgUrl,
							dramaIndex.intValue());
					addon.remoteService.setCurrentUrl((EpisodeDescribeID) items.get(0), pageUrl);
				}
			}
		} catch (RemoteException re) {
		}

		return null;
	}
}
