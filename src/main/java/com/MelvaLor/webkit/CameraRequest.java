package com.MelvaLor.webkit;

import android.graphics.Rect;

/**
 * Holds a result callback with a name array and a region; the array and Rect are kept as passed,
 * not copied.
 */
final class CameraRequest
{
    private ResultCallback3 callback;
    private String names[];
    private Rect region;

    public CameraRequest(ResultCallback3 resultcallback3, String as[], Rect rect)
    {
        callback = resultcallback3;
        names = as;
        region = rect;
    }

    public final ResultCallback3 getCallback()
    {
        return callback;
    }

    public final String[] getNames()
    {
        return names;
    }

    public final Rect getRegion()
    {
        return region;
    }
}
