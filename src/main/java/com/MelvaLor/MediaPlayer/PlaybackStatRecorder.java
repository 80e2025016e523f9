/*
 * Collects one playback's statistics as a PlayerListener. Player events append codes to opSequence
 * and record timings, video size, buffering, duration, player type and failure info in
 * package-visible fields. onBegin posts message 2 to PlaybackStatHandler, which turns the fields
 * into a submitted record and then calls reset. The static factories return a recorder only when
 * the "VideoSwitch" setting is 1; otherwise they return the shared no-op listener.
 */
package com.MelvaLor.MediaPlayer;

import android.media.MediaPlayer;
import android.os.Handler;

import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.media.stream.StreamUrlChecker;
import com.MelvaLor.webkit.WebSettings;

public final class PlaybackStatRecorder implements PlayerListener {
    /**
     * Static, so it is shared by all recorders; the handler clears it after the first record that
     * carries a source path.
     */
    static boolean sourceReported = true;

    /**
     * Field initialisers run before the constructor body, so the handler already exists when the
     * constructors call reset, which posts to it.
     */
    Handler handler = new PlaybackStatHandler(this);

    String sourcePath;
    boolean isM3u8;
    String urlHost;
    long startMillis;
    int loadTime;
    int handshakeTime;
    String handshakeInfo;
    int videoWidth;
    int videoHeight;
    boolean sizeKnown;
    String armInfo;
    protected SingleStatRecord statSession;
    private boolean started;
    String opSequence;
    private int pendingOp;
    int changeTime;
    int playTime;
    int bufferTime;
    private int lastProgress;
    private boolean playing;
    String startTime;
    int duration;
    int networkType;
    String playerType;
    String endTime;

    /**
     * Goes through the URL cache, so repeated calls for one URI return the same recorder until its
     * record is submitted.
     */
    public static PlayerListener forSource(String uri) {
        WebSettings settings = WebSettings.getInstance();
        if (settings != null && settings.getIntValue("VideoSwitch") == 1) {
            return PlayerStatManager.getPlaybackStat(uri);
        } else {
            return NoOpPlayerListener.DEFAULT;
        }
    }

    public static PlayerListener create() {
        WebSettings settings = WebSettings.getInstance();
        if (settings != null && settings.getIntValue("VideoSwitch") == 1) {
            return new PlaybackStatRecorder();
        } else {
            return NoOpPlayerListener.DEFAULT;
        }
    }

    public PlaybackStatRecorder(String source) {
        // reset sets sourcePath to null, so the source must be assigned after it.
        reset();
        sourcePath = source;
    }

    public PlaybackStatRecorder() {
        reset();
    }

    final void reset() {
        videoHeight = 0;
        videoWidth = 0;
        bufferTime = 0;
        playTime = 0;
        lastProgress = -1;
        // -1 marks a value not yet measured; the handler leaves such values out of the record.
        loadTime = -1;
        handshakeTime = -1;
        changeTime = -1;
        pendingOp = -1;
        networkType = -1;
        duration = -1;
        startMillis = 0;
        opSequence = "";
        handshakeInfo = null;
        armInfo = null;
        playerType = null;
        sourcePath = null;
        isM3u8 = false;
        started = false;
        sizeKnown = false;
        playing = false;
        statSession = null;

        // "S" is a placeholder that the handler reports as it is, without host extraction.
        urlHost = "S";

        startTime = String.valueOf(System.currentTimeMillis() / 60000);

        // networkType and armInfo stay -1 and null until the handler processes this message.
        handler.sendEmptyMessage(1);
    }

    @Override
    public final void onStart() {
        appendOp(1);
    }

    @Override
    public final void onStop() {
        appendOp(2);
    }

    @Override
    public final void onPause() {
        appendOp(3);
    }

    @Override
    public final void onSourceChanged(String source) {
        startMillis = System.currentTimeMillis();
        appendOp(0);
        sourcePath = source;
        // True for both m3u8 and m3u URLs; the handler reports it as "1" or "0".
        isM3u8 = StreamUrlChecker.isM3u8Url(source) || StreamUrlChecker.isM3uUrl(source);
    }

    @Override
    public final void onTitleChanged(String newTitle) {
        urlHost = newTitle;
    }

    @Override
    public final void onBuffering(int status) {
        // Buffering reports are ignored until onPrepared has set started.
        if (started) {
            if (loadTime == -1 && startMillis != 0) {
                // Load time is taken once, in seconds from the source change to the first
                // buffering report after prepare.
                loadTime = (int) (System.currentTimeMillis() - startMillis) / 1000;
            }

            // Every changed report counts as 250 ms.
            if (lastProgress != status) {
                // changeTime starts at -1, so after two changed reports it is 499. While playing,
                // reports 10, 10, 20 count as two changes and add 500 ms to playTime.
                changeTime += 250;
                if (playing) {
                    playTime += 250;
                } else {
                    bufferTime += 250;
                }
            }

            lastProgress = status;
        }
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        started = true;
        // The player's duration goes through onSeekComplete, which only stores it; the handler
        // later divides it by 1000.
        onSeekComplete(player.getDuration());
        appendOp(8);
    }

    @Override
    public final void onRelease() {
        appendOp(9);
    }

    @Override
    public final void onSeekComplete(int seconds) {
        if (seconds != duration) {
            duration = seconds;
        }
    }

    @Override
    public final void onResume() {
        playing = true;
        appendOp(4);
    }

    @Override
    public final void onReset() {
        playing = false;
        appendOp(5);
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        sizeKnown = true;
        videoWidth = width;
        videoHeight = height;
        appendOp(7);
    }

    @Override
    public final void onBegin() {
        handler.sendEmptyMessage(2);
    }

    @Override
    public final void onEnd() {
        appendOp(6);
    }

    @Override
    public final void onProgress(int p) {
        pendingOp = p;
    }

    @Override
    public final void onDestroy() {
        appendOp(10);
    }

    /**
     * An op that matches the value last set by onProgress is written with its marked code from
     * index op + 10, and the pending value is cleared so only one op is marked. For example,
     * onProgress(3) followed by onPause appends "u3"; a later onPause appends "3".
     */
    private void appendOp(int op) {
        if (op == pendingOp) {
            opSequence = opSequence + PlayerStatManager.CODES[op + 10];
            pendingOp = -1;
        } else {
            opSequence = opSequence + PlayerStatManager.CODES[op];
        }
    }

    @Override
    public final void onUrlChanged(String url) {
        // A null type is ignored, so the previous value is kept.
        if (url != null) {
            playerType = url;
        }
    }

    @Override
    public final void onFailed(String error) {
        if (error != null) {
            handshakeInfo = error;
            // Failure time is in tenths of a second since the last source change.
            handshakeTime = ((int) (System.currentTimeMillis() - startMillis)) / 100;
        }
    }
}
