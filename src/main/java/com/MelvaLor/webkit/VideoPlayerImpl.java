/*
 * Wraps an ExtendedMediaPlayer, created in the constructor with this object as its
 * MediaInfoListener, and mirrors playback calls to a PlayerListener delegate and to UCFlagsLog.
 * The delegate starts as NoOpPlayerListener.DEFAULT and is replaced by a PlaybackStatRecorder once
 * setPlayerKey is called, so events before that go to the default. Playback methods act on the
 * media player first and notify the delegate second. Many other interface methods, such as
 * setPlaybackRate, enterFullScreen or teardown, touch only the delegate and the log.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.MelvaLor.MediaPlayer.NoOpPlayerListener;
import com.MelvaLor.MediaPlayer.PlaybackStatRecorder;
import com.MelvaLor.MediaPlayer.PlayerListener;
import com.MelvaLor.camera.Frame;
import com.MelvaLor.media.ExtendedMediaPlayer;
import com.MelvaLor.media.MediaInfoListener;
import com.MelvaLor.reflect.MethodUtils;
import com.MelvaLor.ucflags.UCFlagsLog;
import com.MelvaLor.utils.NetMediaUtils;

import java.io.IOException;

public final class VideoPlayerImpl implements MediaInfoListener, VideoPlayer {

    private ExtendedMediaPlayer mediaPlayer = null;

    /**
     * Receives each playback event; setPlayerKey replaces it wholesale.
     */
    private PlayerListener playerDelegate = NoOpPlayerListener.DEFAULT;

    public VideoPlayerImpl() {
        mediaPlayer = new ExtendedMediaPlayer(this);
    }

    @Override
    public final void start() {
        // The delegate hears onStart only after the media player call returns; an exception there
        // skips both the notice and the log.
        mediaPlayer.start();
        playerDelegate.onStart();
        UCFlagsLog.log( "play" );
    }

    @Override
    public final void pause() {
        mediaPlayer.pause();
        playerDelegate.onStop();
        UCFlagsLog.log( "pause" );
    }

    @Override
    public final int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public final int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public final void seekTo(int position) {
        mediaPlayer.seekTo(position);
        // A seek is reported to the delegate as onPause, and the log shows the position formatted
        // by NetMediaUtils.
        playerDelegate.onPause();
        UCFlagsLog.log( "seek to " + NetMediaUtils.formatTime(position) );
    }

    @Override
    public final boolean isPlaying () {
        return mediaPlayer.isPlaying();
    }

    @Override
    public final void reset()  {
        mediaPlayer.reset();
        // reset is reported to the delegate as onEnd, and stop below as onDestroy.
        playerDelegate.onEnd();
        UCFlagsLog.log( "reset" );
    }

    @Override
    public final void stop() {
        mediaPlayer.stop();
        playerDelegate.onDestroy();
        UCFlagsLog.log( "stopPlayback" );
    }

    @Override
    public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener);
    }

    @Override
    public final void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mediaPlayer.setOnErrorListener(listener);
    }

    @Override
    public final void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(listener);
    }

    @Override
    public final void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mediaPlayer.setOnInfoListener(l);
    }

    @Override
    public final void setDataSource(Context context, Uri source, Uri proxySource) throws IOException {
        // Both Uris go to setSourceWithHeaders; if it throws IOException, the delegate is not told
        // of the new source.
        mediaPlayer.setSourceWithHeaders(context, source, proxySource);
        playerDelegate.onSourceChanged( source.toString() );
    }

    @Override
    public final void prepareAsync() {
        mediaPlayer.prepareAsync();
        UCFlagsLog.log( "prepareAsync" );
    }

    @Override
    public final void setScreenOnWhilePlaying() {
        mediaPlayer.setScreenOnWhilePlaying(true);
    }

    @Override
    public final void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        mediaPlayer.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public final void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mediaPlayer.setOnBufferingUpdateListener(l);
    }

    @Override
    public final void setSurface(Surface surface) {
        // setSurface is called by reflection; failures are ignored
        try {
            // The player's setSurface is looked up with a Surface parameter, and the passed
            // Surface is then released; the log line runs even when either call fails.
            MethodUtils.invoke( mediaPlayer, "setSurface", new Class[] { Class.forName( "android.view.Surface" ) },
                    new Object[] { surface } );
            MethodUtils.invoke( surface, "release", null, null );
        }
        catch ( Exception e ) {
        }
        UCFlagsLog.log( "setSurface" );
    }

    @Override
    public final void release() {
        mediaPlayer.release();
        UCFlagsLog.log( "Release" );
    }

    @Override
    public final MediaPlayer getMediaPlayer() {
        // Returned as a MediaPlayer, so callers reach the ExtendedMediaPlayer through the platform
        // type.
        return mediaPlayer;
    }

    @Override
    public final void setTexture(SurfaceTexture surface) {
        // The texture is ignored; only the call is logged.
        UCFlagsLog.log( "setTexture" );
    }

    @Override
    public final VideoInfo getVideoInfo() {
        // A new VideoInfo is built on every call from the player's current size and duration.
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.width = mediaPlayer.getVideoWidth();
        videoInfo.height = mediaPlayer.getVideoHeight();
        videoInfo.duration = mediaPlayer.getDuration();
        return videoInfo;
    }

    @Override
    public final Frame getFrame() {
        // There is no frame capture, so this returns null, and fullscreen is never reported as
        // supported.
        return null;
    }

    @Override
    public final boolean isFullScreenSupported() {
        return false;
    }

    @Override
    public final void setPlaybackRate( int rate ) {
        // The rate is handed to the delegate's onSeekComplete without touching the media player.
        playerDelegate.onSeekComplete( rate );
    }

    @Override
    public final void enterFullScreen() {
        playerDelegate.onResume();
        UCFlagsLog.log( "EnterFullScreen" );
    }

    @Override
    public final void exitFullScreen() {
        playerDelegate.onReset();
        UCFlagsLog.log( "ExitFullScreen" );
    }

    @Override
    public final void reportError(int what, int extra) {
        // what and extra go to the delegate's onVideoSizeChanged and are logged; for example, what
        // 1 and extra -1004 log as Error, what = 1, extra = -1004.
        playerDelegate.onVideoSizeChanged( what, extra );
        UCFlagsLog.log( String.format( "Error, what = %d, extra = %d", what, extra ) );
    }

    @Override
    public final void teardown() {
        playerDelegate.onBegin();
        UCFlagsLog.log( "Teardown" );
    }

    @Override
    public final void setProgressMode( int mode ) {
        playerDelegate.onProgress( mode );
    }

    @Override
    public final void setPlayerKey(String key) {
        // Replaces the delegate with a recorder for this key; the previous delegate receives
        // nothing further.
        playerDelegate = PlaybackStatRecorder.forSource( key );
    }

    @Override
    public final void setStartPosition( int startPosition ) {
        playerDelegate.onBuffering( startPosition );
    }

    @Override
    public final void recordUrl( String url ) {
        playerDelegate.onTitleChanged( url );
    }

    @Override
    public final void setMediaPlayer( MediaPlayer mediaPlayer ) {
        playerDelegate.onPrepared( mediaPlayer );
    }

    @Override
    public final void resetState() {
        playerDelegate.onRelease();
    }

    @Override
    public final void releaseController() {
        PlayerListener listener = playerDelegate;
    }

    /**
     * MediaInfoListener callbacks from the ExtendedMediaPlayer: the URL goes to onUrlChanged here
     * and to onFailed for an HTTP status.
     */
    @Override
    public final void onVideoType( String url ) {
        playerDelegate.onUrlChanged( url );
    }

    @Override
    public final void onHttpStatus( String url ) {
        playerDelegate.onFailed( url );
    }
}
