package com.MelvaLor.plugin;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs an AudioTrackThread's work on its own looper: 2000 starts the track and pumps native PCM
 * into it (writeLoop blocks until native code reports the end), 2003 releases the track.
 */
public final class TrackHandler extends Handler {
    private final AudioTrackThread owner;

    TrackHandler(AudioTrackThread owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    public final void sendMessageWhat(int what) {
        sendEmptyMessage(what);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2000:
                AudioTrack track = owner.audioTrack;
                try {
                    track.play();
                } catch (IllegalStateException e) {
                    return;
                }
                owner.writeLoop();
                break;
            case 2003:
                owner.destroy();
                break;
            default:
                break;
        }
    }
}
