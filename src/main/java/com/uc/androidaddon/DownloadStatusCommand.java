/*
 * Reports the remote download state of episodes given as JSON strings. Each parameter must carry
 * integer videoID, srcID and episodeID, and the answer is a JSON array of state codes in parameter
 * order, e.g. "[0,1005]".
 */
package com.uc.androidaddon;

import android.os.RemoteException;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DownloadStatusCommand implements Command {

	final VideoAddonController addon;

	DownloadStatusCommand(VideoAddonController controller) {
		addon = controller;
	}

	@Override
	public final String execute(String params[]) {
		if (addon.serviceDisabled || addon.remoteService == null)
			return "";
		if (params == null || params.length <= 0)
			return "";
		try {
			int[] states = null;
			List<EpisodeDescribeID> idList = new ArrayList<EpisodeDescribeID>();
			for (int i = 0; i < params.length; i++) {
				JSONObject json = new JSONObject(params[i]);
				EpisodeDescribeID episodeID = new EpisodeDescribeID();
				episodeID.videoId = json.getInt("videoID");
				episodeID.srcId = json.getInt("srcID");
				episodeID.episodeId = json.getInt("episodeID");
				idList.add(episodeID);
			}
			// All IDs go in one remote call; a null result, or one whose length differs from the
			// parameter count, returns an empty string, so each reply entry lines up with its
			// parameter.
			states = addon.remoteService.queryStates(idList);
			if (states == null)
				return "";
			if (states.length != params.length) {
				return "";
			}
			JSONArray json_res = new JSONArray();
			for (int i = 0; i < states.length; i++) {
				json_res.put(states[i]);
			}
			return json_res.toString();
		} catch (JSONException e) {
			return "";
		} catch (RemoteException e) {
			return "";
		}
	}

}
