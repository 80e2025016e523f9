package com.uc.androidaddon;

import com.uc.browser.mediaplayer.DramaDataListener;
import com.uc.browser.mediaplayer.MediaRequest;

/**
 * Owner of a favourite update queued when the add-on asks for one: at the head of the queue the
 * add-on's favourites are sent to the video server.
 */
final class FavUpdateListener implements DramaDataListener {

    final VideoAddonController addon;

    FavUpdateListener(VideoAddonController controller) {
        addon = controller;
    }

    @Override
    public final void onDataLoaded(MediaRequest request) {
        addon.requestFavUpdate(true);
    }
}
