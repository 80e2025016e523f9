package com.uc.browser.voiceinput;

import com.uc.browser.mediaplayer.VideoPlayerController;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

import java.lang.ref.WeakReference;

/**
 * Registered under id 11 (play the video). Plays the current tab's videos through their players'
 * controls, as their play button does.
 */
final class PlayVideoCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        control(true);
    }

    /** Plays or pauses the players that the tab controller made for the pages' videos. */
    static void control(boolean play) {
        WebWindow window = WebWindowController.getActiveWindow();
        if (window == null) {
            return;
        }
        for (Object ref : ((WebWindowController) window.getCallback()).mediaPlayers) {
            VideoPlayerController player = (VideoPlayerController) ((WeakReference) ref).get();
            if (player != null && play) {
                player.play();
            } else if (player != null) {
                player.pause2();
            }
        }
    }
}
