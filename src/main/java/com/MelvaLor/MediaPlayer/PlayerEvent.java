/*
 * Kinds of player event that PlayerController passes to a PlayerView's onEvent.
 */
package com.MelvaLor.MediaPlayer;

public enum PlayerEvent {
    PLAY,
    PAUSE,
    SEEK,
    ENTERFULLSCREEN,
    EXITFULLSCREEN,
    ONPREPARED,
    ONCOMPLETION,
    ONERROR,
    ONLOAD,
    ONDURATION,
    ONDESTROY
}
