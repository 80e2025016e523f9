/*
 * Contract for a video player wrapper. It covers setting a source and preparing asynchronously,
 * playback control and position queries, the standard MediaPlayer listener setters, a surface or
 * texture to draw on, and reporting hooks such as setPlayerKey, setProgressMode, reportError and
 * recordUrl.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.MelvaLor.camera.Frame;

import java.io.IOException;

public interface VideoPlayer {

    /**
     * Takes two Uris; VideoPlayerImpl passes the second to its media player as a proxy source.
     */
    void setDataSource(Context context, Uri uri, Uri uri2) throws IOException;
    void prepareAsync();

    void setPlaybackRate(int rate);
    boolean isFullScreenSupported();
    void enterFullScreen();
    void exitFullScreen();
    void pause();
    void setStartPosition(int startPosition);
    void start();
    int getDuration();
    int getCurrentPosition();
    void seekTo(int msec);
    boolean isPlaying();
    void stop();

    void setOnErrorListener(MediaPlayer.OnErrorListener l);
    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);
    void setOnCompletionListener(MediaPlayer.OnCompletionListener l);
    void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener);
    void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l);
    void setOnInfoListener(MediaPlayer.OnInfoListener l);

    void setPlayerKey(String playerKey);
    void setTexture(SurfaceTexture surface);
    void setSurface(Surface surface);
    void setScreenOnWhilePlaying();
    void setMediaPlayer(MediaPlayer mediaPlayer);
    MediaPlayer getMediaPlayer();
    void setProgressMode(int mode);
    /**
     * Snapshot of width, height and duration; getFrame may return null, as VideoPlayerImpl's does.
     */
    VideoInfo getVideoInfo();
    Frame getFrame();

    void release();

    void reset();

    void teardown();

    void resetState();

    void releaseController();

    void reportError(int what, int extra);
    void recordUrl(String url);
}
