/*
 * Parses one JSON parameter into an episode ID, a url and an optional title, passes them to the
 * controller's sendPlayMessage and answers "true". Any other parameter count, or a JSON error,
 * gives an empty string.
 */
package com.uc.androidaddon;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayCommand implements Command {

    final VideoAddonController addon;

    PlayCommand(VideoAddonController controller) {
        addon = controller;
    }

    @Override
    public final String execute(String params[]) {
        if (params == null || params.length != 1) {
            return "";
        }
        int videoID = 0;
        int srcID = 0;
        int episodeID = 0;
        String title = "";
        String url = "";
        try {
            JSONObject json = new JSONObject(params[0]);
            videoID = json.getInt("videoID");
            srcID = json.getInt("srcID");
            episodeID = json.getInt("episodeID");
            url = json.getString("url");
            // The title stays an empty string when absent, while videoID, srcID, episodeID and url
            // are required.
            if (json.has("title")) {
                title = json.getString("title");
            }
        } catch (JSONException e) {
            return "";
        }
        EpisodeDescribeID id = new EpisodeDescribeID();
        id.videoId = videoID;
        id.srcId = srcID;
        id.episodeId = episodeID;
        VideoAddonController.sendPlayMessage(addon, url, title, id);
        return String.valueOf(true);
    }
}
