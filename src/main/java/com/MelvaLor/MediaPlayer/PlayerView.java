/*
 * Contract that PlayerController drives: attach to a host view, take a playback controller, report
 * readiness and handle events.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

public interface PlayerView {
    void attachView(View view);

    boolean isReady();

    void onEvent(PlayerEvent playerEvent, Object obj);

    void setController(PlaybackController playbackController);
}
