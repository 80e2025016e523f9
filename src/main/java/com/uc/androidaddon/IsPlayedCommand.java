/*
 * Answers, for episodes given as JSON strings, whether the remote checkEpisodes marks each one, as
 * a JSON array of booleans in parameter order; e.g. answers true and false give "[true,false]".
 */
package com.uc.androidaddon;

import android.os.RemoteException;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IsPlayedCommand implements Command {

    final VideoAddonController addon;

    IsPlayedCommand(VideoAddonController controller) {
        addon = controller;
    }

    @Override
    public final String execute(String params[]) {
        // A missing service, empty input, malformed JSON, a RemoteException, a null answer or a
        // length mismatch returns an empty string rather than a partial array.
        if (addon.serviceDisabled || addon.remoteService == null)
            return "";

        if (params == null || params.length <= 0)
            return "";

        try {
            boolean[] dones = null;
            // Each parameter must hold integer videoID, srcID and episodeID; a missing key throws
            // JSONException, which fails the whole command.
            List<EpisodeDescribeID> idList = new ArrayList<EpisodeDescribeID>();
            for (int i = 0; i < params.length; i++) {
                JSONObject json = new JSONObject(params[i]);
                EpisodeDescribeID episodeID = new EpisodeDescribeID();
                episodeID.videoId = json.getInt("videoID");
                episodeID.srcId = json.getInt("srcID");
                episodeID.episodeId = json.getInt("episodeID");
                idList.add(episodeID);
            }
            dones = addon.remoteService.checkEpisodes(idList);
            if (dones == null)
                return "";
            // The length check keeps every reply entry matched to its parameter.
            if (dones.length != params.length) {
                return "";
            }
            JSONArray json_res = new JSONArray();
            for (int i = 0; i < dones.length; i++) {
                json_res.put(dones[i]);
            }
            return json_res.toString();
        } catch (JSONException e) {
            return "";
        }
        catch (RemoteException re) {
           return "";
        }
    }

}
