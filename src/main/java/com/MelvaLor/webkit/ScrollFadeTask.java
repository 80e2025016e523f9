/*
 * Fades the fast-scroll thumb. The first run, in any state other than 4, starts a 200 ms fade and
 * sets state 4. Later runs invalidate the view while alpha is above 0 and set state 0 once it
 * reaches 0.
 */
package com.MelvaLor.webkit;

import android.os.SystemClock;

public final class ScrollFadeTask
    implements Runnable
{

    final FastScrollHandle handle;
    long fadeStartTime;
    long fadeDuration;

    public ScrollFadeTask(FastScrollHandle fastscrollhandle)
    {
        handle = fastscrollhandle;
    }

    final int currentAlpha()
    {
        int i;
        if (handle.getState() != 4)
        {
            i = 208;
        } else
        {
            long l = SystemClock.uptimeMillis();
            long l1 = fadeStartTime + fadeDuration;
            if (l > l1)
                i = 0;
            else
                i = (int)(208L - ((l - fadeStartTime) * 208L) / fadeDuration);
        }
        return i;
    }

    @Override
    public final void run()
    {
        if (handle.getState() != 4)
        {
            fadeDuration = 200L;
            fadeStartTime = SystemClock.uptimeMillis();
            handle.setState(4);
        } else
        if (currentAlpha() > 0)
            handle.view.invalidate();
        else
            handle.setState(0);
    }
}
