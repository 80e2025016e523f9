/*
 * Asks the video download manager to download the named video when executed, passing the stored
 * URL in both URL positions and a referer the constructor always sets to null; cancel does
 * nothing.
 */
package com.uc.browser.webwindow;

import com.uc.browser.mediaplayer.PlayerAction;
import com.uc.browser.mediaplayer.VideoDownloadManager;

final class MediaPlayerCallback implements PlayerAction {
    final WebWindowController window;
    final String name;
    final String referer;
    final String url;

    MediaPlayerCallback(WebWindowController controller, String name, String url) {
        this.window = controller;
        this.name = name;
        this.url = url;
        this.referer = null;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void execute() {
        VideoDownloadManager.getInstance().downloadVideo(this.name, this.url, this.url, this.referer);
    }
}
