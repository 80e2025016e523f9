/*
 * Adapts playback timing to an M3U8 playlist. The M3u8Resolver created in the constructor is
 * returned as the task. Once notifyReady runs, its playlist becomes the cache, and duration,
 * position, seek targets and the live flag are adjusted through it. A seek target that arrives
 * before the playlist exists is stored and applied in onPrepared.
 */
package com.MelvaLor.media;

import com.MelvaLor.media.parser.M3u8Playlist;

final class CachePlayer extends BaseMediaAssist
{
    /**
     * -1 means no seek is waiting; adjustSeekTarget stores its value here while cache is still
     * null.
     */
    private int pendingPosition = -1;
    private M3u8Playlist cache;
    private M3u8Resolver resolver;

    public CachePlayer(AssistListener request, MediaSource source)
    {
        super(request);
        resolver = M3u8Resolver.create(this, source);
    }

    @Override
    protected final MediaTask getTask()
    {
        return resolver;
    }

    @Override
    public final void onPrepared()
    {
        // Only a positive stored target is replayed, so a stored 0 is left in place.
        if (cache != null && pendingPosition > 0)
        {
            cache.adjustSeekTarget(pendingPosition);
            pendingPosition = -1;
        }
    }

    @Override
    public final int adjustDuration(int value)
    {
        return cache != null ? cache.adjustDuration(value) : value;
    }

    @Override
    public final int adjustPosition(int value)
    {
        return cache != null ? cache.adjustPosition(value) : value;
    }

    @Override
    public final int adjustSeekTarget(int value)
    {
        if (cache != null)
        {
            value = cache.adjustSeekTarget(value);
        } else
        {
            // The value is returned unchanged, and the target is kept for onPrepared.
            pendingPosition = value;
        }
        return value;
    }

    @Override
    public final void onSeekEnd()
    {
        if (cache != null)
        {
            cache.onPause();
        }
    }

    @Override
    public final int getInitialSeekDelay()
    {
        // Fixed values returned through the overrides; nothing in this class reads them.
        return 550;
    }

    @Override
    public final int getRepeatSeekDelay()
    {
        return 1100;
    }

    @Override
    public final int getPollInterval()
    {
        return 1000;
    }

    @Override
    public final int getStallTimeout()
    {
        return 5000;
    }

    @Override
    public final boolean isLiveStream()
    {
        return cache != null ? cache.isLiveStream() : false;
    }

    @Override
    protected final void notifyReady()
    {
        // cache is set before the base class is notified, so any adjust call made during that
        // notification already uses the playlist.
        cache = resolver.getPlaylist();
        super.notifyReady();
    }
}
