/*
 * Uses an HttpResolver as its task, so the source is checked with an HTTP request before playback.
 */
package com.MelvaLor.media;

public final class NetworkPlayer extends BaseMediaAssist
{
    private MediaTask resolver;

    NetworkPlayer(AssistListener request, MediaSource source)
    {
        super(request);
        resolver = HttpResolver.create(this, source);
    }

    @Override
    protected final MediaTask getTask()
    {
        return resolver;
    }
}
