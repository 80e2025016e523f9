/*
 * Callback contract for media notifications covering preparation, buffering, progress, seeking,
 * pausing, source, title and URL changes, failure and release; NoOpPlayerListener gives an
 * implementation that ignores them all.
 */
package com.MelvaLor.MediaPlayer;

import android.media.MediaPlayer;

public interface PlayerListener {
    void onBegin();

    void onBuffering(int i);

    void onDestroy();

    void onEnd();

    void onFailed(String str);

    void onPause();

    void onPrepared(MediaPlayer mediaPlayer);

    void onProgress(int i);

    void onRelease();

    void onReset();

    void onResume();

    void onSeekComplete(int i);

    void onSourceChanged(String str);

    void onStart();

    void onStop();

    void onTitleChanged(String str);

    void onUrlChanged(String str);

    void onVideoSizeChanged(int i, int i2);
}
