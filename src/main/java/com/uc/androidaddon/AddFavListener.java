package com.uc.androidaddon;

import com.uc.browser.mediaplayer.DramaDataListener;
import com.uc.browser.mediaplayer.DramaInfo;
import com.uc.browser.mediaplayer.MediaRequest;

/**
 * Owner of a favourite task queued by the add-on: when the task reaches the head of the queue it
 * is sent to the video server through the controller.
 */
final class AddFavListener implements DramaDataListener {

    final VideoAddonController addon;

    AddFavListener(VideoAddonController controller) {
        addon = controller;
    }

    @Override
    public final void onDataLoaded(MediaRequest request) {
        if (request instanceof DramaInfo) {
            addon.requestAddFav((DramaInfo) request);
        }
    }
}
