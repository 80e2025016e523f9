/*
 * Timer task that, each time it fires, obtains message 100 from the audio object and sends it to
 * that message's target.
 */
package com.MelvaLor.MediaPlayer;

import java.util.TimerTask;

final class AudioProgressTask extends TimerTask {
    final HTML5Audio audio;

    AudioProgressTask(HTML5Audio audio, byte b) {
        this(audio);
    }

    private AudioProgressTask(HTML5Audio audio) {
        super();
        this.audio = audio;
    }

    @Override
    public final void run() {
        this.audio.obtainMessage(100).sendToTarget();
    }
}
