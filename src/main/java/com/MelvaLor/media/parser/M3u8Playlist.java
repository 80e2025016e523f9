package com.MelvaLor.media.parser;

import java.io.IOException;
import java.io.Reader;

/**
 * A parsed M3U8 playlist. The player's own duration and position for HLS are replaced by the
 * playlist's: the duration is the sum of the segments, and while a seek runs the position shows
 * the seek target.
 */
public final class M3u8Playlist {
    public Info info;
    private int seekTarget = -1;

    public static final class Info {
        public boolean complete;
        public String subUri;
        public int duration;
        public boolean live;
        Reader reader;
    }

    public final boolean isLiveStream() {
        return info != null && info.live;
    }

    public final int adjustDuration(int value) {
        return (info != null && !info.live && info.duration > 0) ? info.duration : value;
    }

    public final int adjustPosition(int value) {
        return seekTarget >= 0 ? seekTarget : value;
    }

    public final int adjustSeekTarget(int value) {
        if (value < 0) {
            value = 0;
        }
        if (info != null && !info.live && info.duration > 0 && value > info.duration) {
            value = info.duration;
        }
        seekTarget = value;
        return value;
    }

    /**
     * The seek has ended: the player's position counts again.
     */
    public final void onPause() {
        seekTarget = -1;
    }

    /**
     * Closes the stream the last parse read from.
     */
    public final void close() {
        if (info != null && info.reader != null) {
            try {
                info.reader.close();
            } catch (IOException e) {
            }
            info.reader = null;
        }
    }
}
