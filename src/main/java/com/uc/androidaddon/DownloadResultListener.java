package com.uc.androidaddon;

import com.uc.browser.mediaplayer.DramaDataListener;
import com.uc.browser.mediaplayer.DramaRequest;
import com.uc.browser.mediaplayer.MediaRequest;

/**
 * Owner of an episode download queued by the add-on: at the head of the queue the request asks
 * for the episode's video addresses.
 */
final class DownloadResultListener implements DramaDataListener {

    final VideoAddonController addon;

    DownloadResultListener(VideoAddonController controller) {
        addon = controller;
    }

    @Override
    public final void onDataLoaded(MediaRequest request) {
        if (request instanceof DramaRequest) {
            addon.requestFlvDownload((DramaRequest) request);
        }
    }
}
