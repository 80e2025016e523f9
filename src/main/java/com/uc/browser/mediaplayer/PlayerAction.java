package com.uc.browser.mediaplayer;

/**
 * A player step held back until the video add-on is ready: execute once it is, onCancel when the
 * user declines.
 */
public interface PlayerAction {

    void execute();

    void onCancel();
}
