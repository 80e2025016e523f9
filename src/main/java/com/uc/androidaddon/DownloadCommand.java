/*
 * Starts downloads for episodes given as JSON strings. Each string is parsed into an
 * EpisodeDescribeID and a url, all IDs are sent to the remote service in one queryStates call, and
 * a download is requested for each episode whose state allows it. The reply is a JSON array with
 * one boolean per parameter, or an empty string on any failure.
 */
package com.uc.androidaddon;

import android.os.RemoteException;

import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.mediaplayer.PlayerStats;
import com.uc.browser.mediaplayer.StatsSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DownloadCommand implements Command {

	final VideoAddonController addon;

	DownloadCommand(VideoAddonController controller) {
		addon = controller;
	}

	@Override
	public final String execute(String params[]) {
		VideoAddonController.checkService(addon);
		// Recorded before the service checks, so every call is counted even if it then returns
		// empty.
		PlayerStats.recordSourceShown(StatsSource.WEB_PAGE);
		if (addon.serviceDisabled || addon.remoteService == null)
			return "";
		String url = "";
		if (params == null || params.length <= 0) {
			return "";
		}
		try {
			// Maps each ID to its url so the download loop can look the url up after filtering.
			Map<EpisodeDescribeID, String> parsedEpisodes = new HashMap<EpisodeDescribeID, String>();
			List<EpisodeDescribeID> episodeIds = new ArrayList<EpisodeDescribeID>();
			for (int i = 0; i < params.length; i++) {
				JSONObject json = new JSONObject(params[i]);

				EpisodeDescribeID episodeDescribeId = new EpisodeDescribeID();
				episodeDescribeId.videoId = json.getInt("videoID");
				episodeDescribeId.srcId = json.getInt("srcID");
				episodeDescribeId.episodeId = json.getInt("episodeID");

				episodeIds.add(episodeDescribeId);
				url = json.getString("url");
				parsedEpisodes.put(episodeDescribeId, url);
			}
			int[] statusCodes = addon.remoteService.queryStates(episodeIds);
			// A null answer yields all false, e.g. two parameters give [false,false].
			if (null == statusCodes) {
				JSONArray json = new JSONArray();
				for (int index = 0; index < params.length; index++) {
					json.put(false);
				}
				return json.toString();
			}

			List<EpisodeDescribeID> toAdd = new ArrayList<EpisodeDescribeID>();
			for (int i = 0; i < statusCodes.length; ++i) {
				// only these states let the episode be added
				if (statusCodes[i] == 0 || statusCodes[i] == 1006 || statusCodes[i] == -1) {
					toAdd.add(episodeIds.get(i));
				}
			}

			for (EpisodeDescribeID episodeID : toAdd) {
				url = parsedEpisodes.get(episodeID);
				VideoAddonController.requestDownload(addon, url, episodeID);
			}
			// Every parameter reports true here, including episodes whose state kept them out;
			// e.g. states [0, 1002] download only the first and return [true,true].
			JSONArray json = new JSONArray();
			for (int index = 0; index < params.length; index++) {
				json.put(true);
			}
			return json.toString();
		} catch (JSONException e) {
			return "";
		} catch (RemoteException e) {
			return "";
		}
	}

}
