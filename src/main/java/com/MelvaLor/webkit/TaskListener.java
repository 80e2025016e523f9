package com.MelvaLor.webkit;

import java.util.TimerTask;

import com.MelvaLor.business.stat.FlipSwipeStat;

/**
 * The delayed swipe report GestureTracker.scheduleDelayedReport queues: after 2 s with no
 * cancelReport, the swipe goes out as type 1 and the tracker starts over in the touch state.
 */
final class TaskListener extends TimerTask {
    final GestureTracker owner;
    private final GestureTracker tracker;
    private final boolean flinging;
    private final int moveCount;
    private final int avgMoveMm;
    private final int avgMove;
    private final int firstDuration;
    private final int secondDuration;
    private final int totalMm;
    private final int totalScaled;

    TaskListener(GestureTracker owner, GestureTracker tracker, boolean flinging, int moveCount, int avgMoveMm, int avgMove,
            int firstDuration, int secondDuration, int totalMm, int totalScaled) {
        this.owner = owner;
        this.tracker = tracker;
        this.flinging = flinging;
        this.moveCount = moveCount;
        this.avgMoveMm = avgMoveMm;
        this.avgMove = avgMove;
        this.firstDuration = firstDuration;
        this.secondDuration = secondDuration;
        this.totalMm = totalMm;
        this.totalScaled = totalScaled;
    }

    @Override
    public final void run() {
        FlipSwipeStat.getInstance().recordSwipe(1, flinging, moveCount, avgMoveMm, avgMove, firstDuration, secondDuration, totalMm,
                totalScaled);
        tracker.reset();
        tracker.setState(tracker.getTouchState());
    }
}
