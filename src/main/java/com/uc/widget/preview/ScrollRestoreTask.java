package com.uc.widget.preview;

/**
 * Posted after the preview has been hidden: clears the pending-reset flag
 * and replays the recorded touch events.
 */
final class ScrollRestoreTask implements Runnable {
    final WebHorizonScroller webScroller;

    ScrollRestoreTask(WebHorizonScroller scroller) {
        this.webScroller = scroller;
    }

    @Override
    public final void run() {
        // Cleared before the replay so that touches arriving afterwards are no longer recorded.
        this.webScroller.pendingReset = false;
        this.webScroller.replayBufferedEvents();
    }
}
