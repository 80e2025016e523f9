/*
 * Relays playback actions and media lifecycle notifications to a PlayerView obtained from a
 * PlayerFactory, turning each call into a PlayerEvent. If no factory is given, or the factory
 * returns null, the view stays null, every method does nothing and isReady returns false.
 * notifyLoad packs page details into a Bundle and notifyDuration boxes the duration as an Integer,
 * each passed as the event parameter.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Bundle;
import android.view.View;

public final class PlayerController {
    private PlayerView view = null;

    public PlayerController(PlayerFactory playerFactory) {
        if (playerFactory != null) {
            // The one-argument constructor always asks for a non-preview player.
            this.view = playerFactory.createPlayer(false);
        }
    }

    public PlayerController(PlayerFactory playerFactory, boolean isPreview) {
        // isPreview is passed straight through as the factory's isVideo flag.
        if (playerFactory != null) {
            this.view = playerFactory.createPlayer(isPreview);
        }
    }

    public final void play() {
        if (this.view != null) {
            this.view.onEvent(PlayerEvent.PLAY, null);
        }
    }

    public final void pause() {
        if (this.view != null) {
            this.view.onEvent(PlayerEvent.PAUSE, null);
        }
    }

    public final void seek() {
        if (this.view != null) {
            this.view.onEvent(PlayerEvent.SEEK, null);
        }
    }

    public final void enterFullscreen() {
        if (this.view != null) {
            this.view.onEvent(PlayerEvent.ENTERFULLSCREEN, null);
        }
    }

    public final void exitFullscreen() {
        if (this.view != null) {
            this.view.onEvent(PlayerEvent.EXITFULLSCREEN, null);
        }
    }

    public final void onPrepared() {
        if (this.view != null) {
            this.view.onEvent(PlayerEvent.ONPREPARED, null);
        }
    }

    public final void onCompletion() {
        if (this.view != null) {
            this.view.onEvent(PlayerEvent.ONCOMPLETION, null);
        }
    }

    public final void notifyLoad(PageInfo pageInfo) {
        if (this.view != null) {
            Bundle bundle = new Bundle();
            // Keys are pageUrl, title and videoUrl; the title comes from getDisplayTitle, so it
            // falls back to the video URL when the page has none. pageInfo must be non-null
            // whenever a view exists.
            bundle.putString("pageUrl", pageInfo.pageUrl);
            bundle.putString("title", pageInfo.getDisplayTitle());
            bundle.putString("videoUrl", pageInfo.videoUrl);
            this.view.onEvent(PlayerEvent.ONLOAD, bundle);
        }
    }

    public final void onError() {
        if (this.view != null) {
            this.view.onEvent(PlayerEvent.ONERROR, null);
        }
    }

    public final void notifyDuration(int duration) {
        if (this.view != null) {
            this.view.onEvent(PlayerEvent.ONDURATION, Integer.valueOf(duration));
        }
    }

    public final void setController(PlaybackController controller) {
        if (this.view != null) {
            // For a PlayerControlView this is the controller its buttons, seek bar and progress
            // tick act on.
            this.view.setController(controller);
        }
    }

    public final void attachView(View view) {
        if (this.view != null) {
            this.view.attachView(view);
        }
    }

    // Does nothing beyond the null check.
    public final void onSeekStart() {
        if (this.view != null) {
            PlayerView view = this.view;
        }
    }

    public final boolean isReady() {
        // With no view the player is never ready.
        return this.view != null ? this.view.isReady() : false;
    }

    // Does nothing beyond the null check.
    public final void onSeekEnd() {
        if (this.view != null) {
            PlayerView view = this.view;
        }
    }

    // Does nothing beyond the null check.
    public final void onResumeEvent() {
        if (this.view != null) {
            PlayerView view = this.view;
        }
    }

    public final void destroy() {
        if (this.view != null) {
            // The view reference is kept after ONDESTROY, so later calls still reach it.
            this.view.onEvent(PlayerEvent.ONDESTROY, null);
        }
    }
}
