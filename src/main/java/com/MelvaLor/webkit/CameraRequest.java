/*
 * Holds a result callback, an array of names and a rectangle, all set once in the constructor. The
 * getters return the stored references, so the array is shared with whoever passed it in.
 */
package com.MelvaLor.webkit;

import android.graphics.Rect;

final class CameraRequest
{
    private QueryResultCallback callback;
    private String names[];
    private Rect region;

    public CameraRequest(QueryResultCallback resultcallback3, String as[], Rect rect)
    {
        callback = resultcallback3;
        names = as;
        region = rect;
    }

    public final QueryResultCallback getCallback()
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
