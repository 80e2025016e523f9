package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Looper;

/**
 * A page audio element's handler on the engine's looper; AudioProgressTask posts its progress
 * ticks (message 100) to it from the timer thread.
 */
public final class HTML5Audio extends Handler {
    public HTML5Audio(Looper looper) {
        super(looper);
    }
}
