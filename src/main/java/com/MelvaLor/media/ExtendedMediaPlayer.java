/*
 * Wraps the Android MediaPlayer so that its public playback calls and listener setters go through
 * a PlaybackController. The PlayerControl methods (startPlayback, seekVideo, the *Callback
 * setters, the *Directly prepares) reach the real MediaPlayer through super. Duration and position
 * are passed through the controller before callers see them. setVideoSource sends Cookie and
 * User-Agent headers when the header-taking setDataSource overload is found by reflection. It then
 * reports the video type and the collected HTTP status to the MediaInfoListener.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ExtendedMediaPlayer extends MediaPlayer
    implements PlayerControl
{

    /**
     * Looked up once in the static initializer; it is null when MediaPlayer has no public
     * setDataSource(Context, Uri, Map).
     */
    private static Method setDataSourceMethod;
    private MediaInfoListener listener;
    private PlaybackController delegate;

    public ExtendedMediaPlayer(MediaInfoListener l)
    {
        listener = null;
        delegate = new PlaybackController(this);
        listener = l;
    }

    @Override
    public final int getDuration()
    {
        return delegate.getAdjustedDuration(super.getDuration());
    }

    private static Method lookupSetDataSource()
    {
        try
        {
            return MediaPlayer.class.getMethod("setDataSource", new Class[] {
                android.content.Context.class, android.net.Uri.class, java.util.Map.class
            });
        } catch (Exception ignored)
        {
            return null;
        }
    }

    @Override
    public final void setVideoSource(MediaSource mediaSource)
        throws IOException
    {
        if (setDataSourceMethod != null)
        {
            Map headers = new HashMap();
            // The Cookie header is added only for a non-empty cookie, while User-Agent is always
            // sent, taken from getHost.
            if (mediaSource.getCookie() != null && mediaSource.getCookie().length() > 0)
            {
                headers.put("Cookie", mediaSource.getCookie());
            }
            headers.put("User-Agent", mediaSource.getHost());
            try
            {
                // Access and invocation failures of this call are rethrown as IOException.
                setDataSourceMethod.invoke(this, new Object[] {
                    mediaSource.getContext(), mediaSource.getResolvedUri(), headers
                });
            } catch (IllegalAccessException e) { throw new IOException(e); }
            catch (InvocationTargetException e) { throw new IOException(e.getCause()); }
        } else
        {
            // Without the reflected overload, neither cookie nor user agent reaches the player.
            super.setDataSource(mediaSource.getContext(), mediaSource.getResolvedUri());
        }
        // This runs after either branch; takeHttpStatus clears the stored status, so each status
        // string is reported once.
        listener.onVideoType(mediaSource.getVideoType());
        listener.onHttpStatus(mediaSource.takeHttpStatus());
    }

    @Override
    public final void setDataSource(Context context, Uri uri)
    {
        // Rejecting this overload leaves setVideoSource and setSourceWithHeaders, which take a
        // referrer, as the ways to set a source.
        throw new IllegalStateException("MediaPlayerEx need pageURI, so this function is forbidden");
    }

    public final void setSourceWithHeaders(Context context, Uri uri, Uri referrer)
        throws IOException
    {
        delegate.setSource(context, uri, referrer);
    }

    @Override
    public final int getCurrentPosition()
    {
        // MediaPlayer's own constructor asks for the position (API 19 on), before delegate is set.
        if (delegate == null)
        {
            return super.getCurrentPosition();
        }
        return delegate.getAdjustedPosition(isPlaying(), super.getCurrentPosition());
    }

    @Override
    public final void prepareDirectly()
        throws IOException
    {
        // Reaches MediaPlayer.prepare directly, unlike the overridden prepare, which goes through
        // the controller.
        super.prepare();
    }

    @Override
    public final void prepareAsyncDirectly()
    {
        super.prepareAsync();
    }

    @Override
    public final void prepare()
        throws IOException
    {
        delegate.prepare();
    }

    @Override
    public final void prepareAsync()
    {
        delegate.prepareAsync();
    }

    @Override
    public final void start()
    {
        delegate.start();
    }

    @Override
    public final void pause()
    {
        // The controller is told before the real player pauses; stop keeps the same order.
        delegate.pause();
        super.pause();
    }

    @Override
    public final void seekTo(int msec)
    {
        // Seeks are only scheduled here. Within this class, the real MediaPlayer.seekTo is reached
        // only through seekVideo.
        delegate.scheduleSeek(msec);
    }

    @Override
    public final void stop()
    {
        delegate.stop();
        super.stop();
    }

    @Override
    public final void setOnCompletionListener(android.media.MediaPlayer.OnCompletionListener onCompletionListener)
    {
        // The listener goes to the controller; a MediaPlayer listener is registered only through
        // the *Callback methods.
        delegate.setCompletionListener(onCompletionListener);
    }

    @Override
    public final void setOnPreparedListener(android.media.MediaPlayer.OnPreparedListener onPreparedListener)
    {
        delegate.setPreparedListener(onPreparedListener);
    }

    @Override
    public final void setOnErrorListener(android.media.MediaPlayer.OnErrorListener onErrorListener)
    {
        delegate.setErrorListener(onErrorListener);
    }

    @Override
    public final void startPlayback()
    {
        super.start();
    }

    @Override
    public final void seekVideo(int msec, MediaPlayer mp)
    {
        // The seek always targets this player, whatever player is passed in.
        super.seekTo(msec);
    }

    @Override
    public final void setCompletionCallback(android.media.MediaPlayer.OnCompletionListener onCompletionListener)
    {
        super.setOnCompletionListener(onCompletionListener);
    }

    @Override
    public final void setPreparedCallback(android.media.MediaPlayer.OnPreparedListener onPreparedListener)
    {
        super.setOnPreparedListener(onPreparedListener);
    }

    @Override
    public final void setErrorCallback(android.media.MediaPlayer.OnErrorListener onErrorListener)
    {
        super.setOnErrorListener(onErrorListener);
    }

    static 
    {
        // Runs once at class load, before any instance can call setVideoSource.
        setDataSourceMethod = lookupSetDataSource();
    }
}
