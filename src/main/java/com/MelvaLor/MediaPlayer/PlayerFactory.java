/*
 * Chooses which PlayerView to create: the built-in PlayerControlView when the static isUseCtrlview
 * flag is set, otherwise whatever the web engine listener supplies for the isVideo flag.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;

import com.MelvaLor.webkit.WebViewEventListener;

public final class PlayerFactory {
    public static boolean isUseCtrlview = false;
    private Context context;
    private WebViewEventListener webEngine;

    public PlayerFactory(Context context, WebViewEventListener webEngine) {
        this.context = context;
        this.webEngine = webEngine;
    }

    public final PlayerView createPlayer(boolean isVideo) {
        // Returning null here leaves PlayerController with no view, so all its calls become
        // no-ops.
        if (this.context == null || this.webEngine == null) {
            return null;
        }
        if (isUseCtrlview) {
            return new PlayerControlView(this.context);
        }
        return this.webEngine.getMediaPlayerController(isVideo);
    }
}
